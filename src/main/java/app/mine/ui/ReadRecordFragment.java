/*
 * Shows the user's article reading history as a paged news list loaded through NewsApi, and
 * tapping a row routes by that row's jump info. Loading runs onPageSelected → loadReadRecords →
 * applyNewsList → showNewsList, which sets the items and passes the list's meta to setPagingData.
 */
package app.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;

import app.base.fragment.BaseListFragment;
import app.callback.ListCallback;
import app.extras.JumpRouter;
import app.news.adapter.NewsListAdapter;

/**
 * 阅读记录
 */
public class ReadRecordFragment extends BaseListFragment<NewsListAdapter, NewsListEntity.NewsItem> {

    @Override
    public NewsListAdapter createAdapter() {
        // Starts empty; showNewsList supplies the rows.
        return new NewsListAdapter(null);
    }

    @Override
    public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootView, inflater, container, savedInstanceState);
        // 列表的数据点击处理
        setItemClickListener((parent, view, pos, id) -> {
            // A tap on a row with no item or no jump info does nothing.
            NewsListEntity.NewsItem item = getItem(pos);
            if (item == null) {
                return;
            }
            NewsListEntity.JumpInfoItem jumpInfoItem = item.getJump_info();
            if (jumpInfoItem == null) {
                return;
            }
            // Routes with the row's jump type, code, params and url; an empty string is passed
            // between params and url.
            JumpRouter.jumpByCodeString(getActivity(),
                    jumpInfoItem.getJumptype(),
                    jumpInfoItem.getCode(),
                    jumpInfoItem.getParams(),
                    "",
                    jumpInfoItem.getUrl());
        });
    }

    @Override
    public void onPageSelected(int pageNum) {
        // 获取阅读记录的数据
        loadReadRecords(pageNum);
    }


    private void loadReadRecords(int pageNum) {
        // The page number goes straight into the request; on success the entity's data goes to
        // applyNewsList.
        NewsApi.getInstance().requestArticleReadRecordList(getRequestTag(), pageNum, new ListCallback<NewsListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull NewsListEntity entity, int page) {
                applyNewsList(ReadRecordFragment.this, entity.getData());
            }
        });
    }

    /**
     * 合并列表的数据
     *
     * @param fragment 相关页面
     * @param list     列表的数据
     */
    public static void applyNewsList(ReadRecordFragment fragment, NewsListEntity.NewsList list) {
        // Static bridge from the request callback to the private showNewsList.
        fragment.showNewsList(list);
    }

    /**
     * 显示列表数据
     *
     * @param list 新闻资讯列表的数据
     */
    private void showNewsList(NewsListEntity.NewsList list) {
        // A missing list leaves both the rows and the paging state unchanged.
        if (list == null) {
            return;
        }
        setData(list.getItems());
        // Paging comes from the list's meta object, not from separate current-page and page-count
        // fields as in the follower pages.
        setPagingData(list.get_meta());
    }
}

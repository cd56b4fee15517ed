/*
 * Shows one plate's news as a paged list, choosing the request path from the plate type and
 * filling the adapter from each response. loadData builds the path and calls requestNews, whose
 * callback hands the entity's data to handleNewsList, which stores the items and the paging info.
 * A row click follows the item's jump info, marks the item read and records an analytics event.
 */
package news.list.ui;

import android.view.View;
import android.widget.AdapterView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity.JumpInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsListEntity.NewsItem;
import com.privolix.mala.sports.news.model.entity.NewsListEntity.NewsList;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import app.analytics.NewsEventTracker;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.extras.JumpRouter;
import app.news.adapter.NewsListAdapter;

import java.util.List;

/**
 * 新闻列表页面
 */
public class NewsListFragment extends BannerListFragment<NewsListAdapter, NewsItem> {

    /**
     * Packs all five values into the argument bundle through BannerListFragment.newArguments;
     * nothing is stored on the instance here.
     */
    public static NewsListFragment newInstance(String id, String title, int type,
                                               boolean showBanner, boolean showTofu) {
        NewsListFragment fragment = new NewsListFragment();

        fragment.setArguments(BannerListFragment.newArguments(id, title, type, showBanner, showTofu));

        return fragment;
    }

    /**
     * Maps the plate type to an endpoint under NEWS_BASE_URL: 18 goes to /news/topHitRateFree, 17
     * to /news/seriesWin, and any other type, such as 15, to the plain /news path.
     */
    private String buildRequestPath(int type) {
        switch (type) {
            case 18:
                return ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/news/topHitRateFree"});
            case 17:
                return ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/news/seriesWin"});
            default:
                return ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/news"});
        }
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();

        if (getActivity() == null) {
            return;
        }

        // With an empty adapter only the base refresh runs; refreshIfStale is tried only once
        // items are on screen.
        if (adapter != null && !((NewsListAdapter) adapter).isEmpty()) {
            refreshIfStale();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) {
            return;
        }

        // List positions count header views, so the header count is subtracted; with two headers,
        // position 5 reads adapter item 3.
        NewsItem item = ((NewsListAdapter) adapter).getItem(position - getHeaderCount());
        if (item == null) {
            return;
        }

        JumpInfoItem jumpInfo = item.getJump_info();
        if (jumpInfo == null) {
            return;
        }

        JumpRouter.jumpByCodeString(getActivity(), jumpInfo.getJumptype(), jumpInfo.getCode(),
                jumpInfo.getParams(), "", jumpInfo.getUrl());

        // markRead returning true means the read state changed, and only then is the list redrawn
        // to show it.
        if (adapter.markRead(item, true)) {
            adapter.notifyDataSetChanged();
        }

        NewsEventTracker.trackInfoItemClick(getContext(), getPlateName(), item);
    }

    @Override
    public void onStop() {
        // Child tags are cleared from the list view before the base onStop runs.
        if (adapter != null) {
            ((NewsListAdapter) adapter).clearChildTags(listView);
        }

        super.onStop();
    }

    @Override
    public NewsListAdapter createAdapter() {
        // The adapter starts with no data; the type-tag and continue-red flags come from
        // plateType, and the hint count is always off.
        NewsListAdapter adapter = new NewsListAdapter(null, getPlateName());
        adapter.setActivity(getActivity());
        adapter.setShowTypeTag(NewsUtils.isShowNewsTypeTag(plateType));
        adapter.setShowContinueRed(NewsUtils.isOnlyShowContinueRed(plateType));
        adapter.setShowHintCount(false);

        return adapter;
    }

    @Override
    public void loadData(int page, String timeBegin, String timeEnd) {
        String path = buildRequestPath(plateType);

        requestNews(path, page, timeBegin, timeEnd);
    }

    private void handleNewsList(NewsList list) {
        if (list == null) {
            return;
        }

        List<NewsItem> entityList = list.getItems();
        PagingData paging = list.get_meta();

        // Paging data goes to onPagingData only while a load is in progress, before the items and
        // paging are stored.
        if (isLoading()) {
            onPagingData(paging);
        }

        setData(entityList);
        setPagingData(paging);
    }

    private void requestNews(String path, int page, String timeBegin, String timeEnd) {
        NewsApi.getInstance().requestNewsList(getRequestTag(), path, page,
                timeBegin, timeEnd, new ListCallback<NewsListEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull NewsListEntity entity, int flag) {
                        handleNewsList(entity.getData());
                    }
                });
    }
}

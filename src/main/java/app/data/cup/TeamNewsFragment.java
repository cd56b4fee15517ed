/*
 * Lists news for a team. loadTeamData asks NewsApi for the team's news in the base fragment's
 * current page mode. The ListCallback success hook passes the items and paging meta back into the
 * base list. Tapping a row routes through JumpRouter using that item's jump info.
 */
package app.data.cup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;

import app.extras.JumpRouter;
import app.callback.ListCallback;
import app.news.adapter.NewsListAdapter;
import app.analytics.ScoreEventTracker;

/**
 * 球队新闻列表
 */
public class TeamNewsFragment extends TeamBaseFragment<NewsListAdapter, NewsListEntity.NewsItem> {
    @Override
    public void onVisibleDuration(String duration) {
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            ScoreEventTracker.trackTeamView( activity, activity.getSourcePage(), activity.getSourcePosition(),
                    "足球", season, subId, "方案", duration);
        }
    }

    public static TeamNewsFragment newInstance() {
        // An empty Bundle is attached so the fragment always has an arguments object, even though
        // nothing is put in it.
        Bundle args = new Bundle();
        TeamNewsFragment fragment = new TeamNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPostCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onPostCreateView(inflater, container, savedInstanceState);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // ListView positions count header views, so the header count is subtracted to index
            // the adapter; taps on headers give a negative pos and are ignored.
            int pos = position - listView.getHeaderViewsCount();
            if (null != adapter && pos >= 0 && pos < adapter.getCount()) {
                NewsListEntity.NewsItem item = adapter.getItem(pos);
                // Items without jump info do nothing when tapped.
                if (null != item && item.getJump_info() != null) {
                    NewsListEntity.JumpInfoItem jumpInfo = item.getJump_info();
                    JumpRouter.jumpByCodeString(getActivity(), jumpInfo.getJumptype(), jumpInfo.getCode(),
                            jumpInfo.getParams(), "", jumpInfo.getUrl());
                }
            }
        });
    }

    @Override
    public void onStop() {
        if (null != adapter) {
            // Child tags are cleared before super.onStop, while listView is still attached to the
            // adapter.
            adapter.clearChildTags(listView);
        }
        super.onStop();
    }

    @Override
    public NewsListAdapter createAdapter() {
        // Type tags and hint counts are turned off for this list.
        NewsListAdapter adapter = new NewsListAdapter(null, "球队主页推荐");
        adapter.setShowTypeTag(false);
        adapter.setShowHintCount(false);
        return adapter;
    }

    @Override
    public void loadTeamData(final String teamId) {
        // The paging mode comes from the base fragment, and subId is its field, so the request
        // uses whatever sub id was last set.
        requestNews(getPageMode(), teamId, subId);
    }

    private void requestNews(int mode, String teamId, String subId) {
        NewsApi.getInstance().requestTeamNewsList(
                getRequestTag(), mode, teamId, subId, new ListCallback<NewsListEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@android.support.annotation.NonNull NewsListEntity result, int totalSize) {
                        NewsListEntity.NewsList newsList = result.getData();
                        // A successful result without a data block leaves the current list and
                        // paging state unchanged.
                        if (null != newsList) {
                            setData(newsList.getItems());
                            setPagingData(newsList.get_meta());
                        }
                    }
                }
        );
    }
}

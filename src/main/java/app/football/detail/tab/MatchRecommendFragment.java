/*
 * Shows a match's recommended news as a sortable list inside the football detail screen, with a
 * header holder on top and an ad slot. createContentView builds the header, adapter and click
 * routing, and onPageSelected loads the ad, reloads the header while isLoading() holds and
 * requests a page using the current sort. The request callback binds items and paging, then
 * updateListVisibility inserts an empty-state row if needed and schedules the sort-hint check. A
 * sort change from the header and a matching event-bus envelope both restart loading from the
 * first page. The swipe refresh spinner belongs to the hosting FootballDetailActivity and is
 * fetched from it rather than owned here.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.custom.IFootballDetailTabFragment;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.base.fragment.BaseListFragment;
import app.extras.JumpRouter;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.bus.EventBusHelper;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.football.live.adapter.NewsMatchAdapter;
import football.match.header.RecommendHeaderHolder;
import app.live.view.MatchAdHolder;

import org.greenrobot.eventbus.Subscribe;

public class MatchRecommendFragment extends BaseListFragment<NewsMatchAdapter, NewsListEntity.NewsItem> implements IFootballDetailTabFragment {

    /**
     * Created with the ad frame in createContentView; loaded at the start of every onPageSelected
     * call.
     */
    public MatchAdHolder mAdHelper;
    /**
     * Set true only after super.onDataReady returns, and read back through isDataLoaded().
     */
    public boolean isDataLoaded = false;
    public FootballDetailActivity.MatchDisplayData matchData;
    /**
     * Current sort, sent with every news request; the defaults 0 and "hit_rate" apply until the
     * header's sort listener replaces them.
     */
    public int sortType = 0;
    public String sortKey = "hit_rate";
    /**
     * Built in createContentView and added as the list's header view; released in onDestroy.
     */
    public RecommendHeaderHolder header;

    // Marks the sort popup hint as shown once the header reports it, after the list has settled
    private void postDelayedCheck() {
        // A main-looper Handler keeps the delayed check on the UI thread whichever path scheduled
        // it; the 500 ms delay lets the list settle first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // isStatsActive() is checked when the delay ends, not when the check was scheduled.
            if (!isStatsActive()) {
                return;
            }

            // Once the preference is true this check does nothing again.
            if (AppPreferences.isHintMatchRecommendSortPopup()) {
                return;
            }

            if (header != null) {
                boolean load = header.loadColors();
                if (load) {
                    AppPreferences.setHintMatchRecommendSortPopup(true);
                }
            }
        }, 500);
    }

    @Override
    public void onDataReady() {
        // refreshLayout is assigned before calling super, so it is already set while the base
        // implementation runs.
        FootballDetailActivity fa = (FootballDetailActivity) getActivity();
        if (fa != null) {
            refreshLayout = fa.getRefreshLayout();
        }
        super.onDataReady();
        isDataLoaded = true;
    }

    @Override
    public void initData() {
        this.enabled2 = false;
    }

    @Override
    public void onVisibleStart() {
        super.onVisibleStart();
        if (getActivity() == null) return;
        // The hint check is only scheduled when the adapter exists and holds rows.
        if (!isEmpty()) {
            postDelayedCheck();
        }
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void onVisibleDuration(String duration) {
        MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "", "");
    }

    @Override
    public void dismissLoading() {
        // Only stops the spinner of the layout borrowed from the activity; a null layout is
        // ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void resetAdapter() {
        if (adapter != null) adapter.clear();
    }

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    @Override
    public boolean isEmpty() {
        // Also counts as empty before createContentView has created the adapter.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FootballDetailActivity fa = (FootballDetailActivity) getActivity();
        if (fa != null) {
            refreshLayout = fa.getRefreshLayout();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerOnce call in createContentView.
        EventBusHelper.unregisterIfRegistered(this);
        if (header != null) {
            header.release();
        }
    }

    @Subscribe
    public void onEventMainThread(Envelope key) {
        // Other envelope codes are ignored.
        if (key.getCode() == ResultCodes.CODE_Amount_Chase) {
            scrollToTopAndReload();
        }
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            // Child tags are cleared before the base onStop runs.
            adapter.clearChildTags(listView);
        }
        super.onStop();
    }

    @Override
    public void requestData() {
        // Every data request starts over from the first page rather than appending.
        reloadFromFirstPage();
    }

    @Override
    public void setMatchData(FootballDetailActivity.MatchDisplayData matchData) {
        this.matchData = matchData;
    }

    @Override
    public FootballDetailActivity.MatchDisplayData getMatchData() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens each time the view is created; onDestroy undoes it.
        EventBusHelper.registerOnce(this);
        View view = createView(R.layout.match_detail_recommend_layout, inflater, container);
        listView = view.findViewById(R.id.listview);

        FrameLayout layout = view.findViewById(R.id.frame_ad);
        mAdHelper = new MatchAdHolder(getActivity(), layout, 80000);
        listView.setIsShowBottomSpace(true);

        header = new RecommendHeaderHolder(getActivity(), null);
        // A new sort shows the spinner and restarts from page one, so rows ordered by the old sort
        // are not paged together with the new ones.
        header.setSortListener((sortType, sortKey) -> {
            this.sortType = sortType;
            this.sortKey = sortKey;
            showLoadingIndicator();
            reloadFromFirstPage();
        });
        listView.addHeaderView(header.getView());
        adapter = createAdapter();
        listView.setAdapter(adapter);
        initViews(view);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Positions include header views, so the header count is subtracted: with one header,
            // tapping position 1 reads adapter item 0.
            NewsListEntity.NewsItem item = adapter.getItem(position - listView.getHeaderViewsCount());
            if (item != null) {
                NewsListEntity.JumpInfoItem jumpInfo = item.getJump_info();
                if (jumpInfo != null) {
                    // Navigation is driven entirely by the item's jump info; items without it do
                    // nothing on tap.
                    JumpRouter.jumpByCodeString(getActivity(), jumpInfo.getJumptype(), jumpInfo.getCode(), jumpInfo.getParams(), "", jumpInfo.getUrl());
                }
            }
        });
        return view;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // The ad loads even when there is no match data or id.
        if (mAdHelper != null) {
            mAdHelper.load();
        }
        if (matchData == null) {
            return;
        }
        String matchId = matchData.getMatchId();
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        // The header gets the match id and reloads only while isLoading() is true; the news
        // request below runs either way.
        boolean showHeader = isLoading();
        if (showHeader) {
            if (header != null) {
                header.setMatchId(matchId);
                header.load();
            }
        }
        // The selected position is passed to the API as the screen id.
        requestRecommendNews(position, matchId, sortType, sortKey);
    }

    @Override
    public void onClick(View v) {

    }

    private void bindNewsList(NewsListEntity.NewsList newsList) {
        // A response without a list leaves both the rows and the paging state unchanged.
        if (newsList == null) return;
        setData(newsList.getItems());
        PagingData pagingData = newsList.get_meta();
        if (pagingData != null) {
            setPagingData(pagingData);
            if (header != null) {
                // The header shows the total count taken from the paging metadata.
                header.setTotalCount(pagingData.getTotalCount());
            }
        }
    }

    private void updateListVisibility() {
        // Stops here once the activity is destroyed, so no views are touched after teardown.
        if (AndroidUtils.isActivityDestroyed(getActivity())) return;
        if (adapter != null) {
            // Without this placeholder row an empty response would leave the list blank.
            if (adapter.isEmpty()) {
                // Empty-state row when nothing was loaded
                NewsListEntity.NewsItem item = new NewsListEntity.NewsItem();
                item.itemType = 9;
                item.emptyItemType = 1;
                adapter.addItem(item);
            }
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        // Runs after every finished request, successful or not, because it is called from
        // onFinish.
        postDelayedCheck();
    }

    private void requestRecommendNews(int screenId, String matchId, int keyType, String sortKey) {
        NewsApi.getInstance().requestMatchRecommendNewsList(getRequestTag(), screenId, matchId, "", keyType, sortKey,
                new ListCallback<NewsListEntity>(this, this, this) {

                    @Override
                    public void onDataLoadSuccess(@NonNull NewsListEntity response, int tag) {
                        bindNewsList(response.getData());
                    }


                    @Override
                    public void onFinish(int tag) {
                        // The base finish handling runs before the empty-state and visibility
                        // update.
                        super.onFinish(tag);
                        updateListVisibility();
                    }
                });
    }

    @Override
    public NewsMatchAdapter createAdapter() {
        NewsMatchAdapter adapter = new NewsMatchAdapter(null, "");
        adapter.setShowHintCount(false);
        return adapter;
    }

    private void scrollToTopAndReload() {
        // Only acts when rows exist: it jumps to the top, then reloads after 1000 ms.
        if (adapter != null && !adapter.isEmpty()) {
            if (listView != null) {
                listView.setSelection(0);
                listView.postDelayed(this::reloadFromFirstPage, 1000);
            }
        }
    }

    @Override
    public boolean isNeedRefresh() {
        return false;
    }

    @Override
    public void setSwipeRefreshLayout(MySwipeRefreshLayout refreshableView) {

    }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null) {
            // Skips setRefreshing when the spinner is already running.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

}

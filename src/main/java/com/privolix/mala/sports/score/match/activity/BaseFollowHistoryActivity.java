/*
 * Shows followed matches grouped by day in a sticky-header expandable list, with pull-to-refresh,
 * an empty view and a filter entry point. initView wires the views and calls setupViews, then
 * initData, and subclasses load data through the abstract loadData and loadDate. The results come
 * back through setData or showData into updateAdapter. updateAdapter keeps only groups that have
 * children, retitles them with the child count, locates today's group and hands the result to the
 * adapter. The lifecycle methods share the resumed and pendingRefresh flags, so a reload missed
 * while the app was in the background runs on the next resume.
 */
package com.privolix.mala.sports.score.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.football.adapter.MatchFollowHistoryDateAdapter;
import com.privolix.mala.sports.score.match.model.custom.MatchFollowExpandGroup;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandableAdapter;
import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;
import app.analytics.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFollowHistoryActivity<T> extends BaseFragmentActivity {
    public String selectedDate;
    public StickyTopExpandableListView listView;
    public BaseExpandableAdapter adapter;
    public int todayGroupIndex;
    public MySwipeRefreshLayout swipeRefresh;
    public TextView emptyText;
    public TextView titleText;
    public View stickyHeader;
    public ArrayList<BaseFilterActivity.MatchFilterItem> filterItems, otherFilterItems;
    public ArrayList<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem> historyItems;
    public List<List<BaseTypeItem>> sourceChildItems;
    public List<List<BaseTypeItem>> filteredChildItems;

    public ArrayList<String> dates;
    public final List<BaseExpandGroup> groups = new ArrayList<>();
    public final List<List<BaseTypeItem>> childItems = new ArrayList<>();
    public View titleBar;
    public int filterCount;
    public boolean titleClicked = false;
    public boolean resumed = false;
    public boolean pendingRefresh = false;

    public abstract void setupViews();

    @Override
    public void loadIntentExtras() {
        filterCount = getFilterCount();
    }

    /**
     * Expands each group both in the list view and in the adapter's own expanded state, so the two
     * records of which groups are open stay in step.
     */
    public final void expandAllGroups() {
        if (adapter != null && adapter.getGroupCount() > 0) {
            int size = adapter.getGroupCount();
            for (int i = 0; i < size; i++) {
                listView.expandGroup(i);
                adapter.setGroupExpanded(i, true);
            }
        }
    }

    /**
     * Used as the swipe-refresh can-refresh callback, with a tolerance under 3 px. For example,
     * a first child top of 10 with padding 8 differs by 2, which counts as top when position 0 is
     * first. An empty list uses top 0.
     */
    public final boolean isListAtTop() {
        if (listView == null) return false;
        boolean result;
        int top = (listView.getChildAt(0) == null) ? 0 : listView.getChildAt(0).getTop();
        int mListPaddingTop = listView.getListPaddingTop();
        int mFirstPosition = listView.getFirstVisiblePosition();
        result = Math.abs(top - mListPaddingTop) < 3 && mFirstPosition == 0;
        return result;
    }

    public String getCurrentMonth() {
        long now = DateUtil.currentServerMillis();
        return DateUtil.formatMillisLocal(now, "yyyy-MM");
    }


    /**
     * Gives the bottom edge of the title bar measured from below the status bar. For example, a
     * bar 120 px tall at window y 75 with a 75 px status bar gives 120 + 75 − 75 = 120. It is only
     * meaningful after layout, because before that both the height and the location are 0.
     */
    public int getHeaderOffset() {
        int[] location = new int[2];
        titleBar.getLocationInWindow(location);
        return titleBar.getHeight() + location[1] - ScreenUtils.getStatusBarHeight();
    }


    public abstract void unregisterReceivers();

    public abstract void releaseResources();

    public abstract int getEmptyIcon();


    public abstract String getDateFilter();

    public abstract int getFilterCount();

    public abstract void onFilterClick(View v);

    public void showEmpty() {
        if (emptyText != null) {
            emptyText.setText(R.string.empty);
        }
    }

    public void showLoading() {
        if (emptyText != null) {
            emptyText.setText(R.string.empty_load);
        }
    }

    public abstract void loadData(boolean showFilter);

    /**
     * When there are no children, the adapter is cleared instead of being rebuilt. The
     * todayGroupIndex passed to onGroupsReady is the caller's value, which refers to positions
     * before updateAdapter removes empty groups.
     */
    public void setData(List<BaseExpandGroup> g, List<List<BaseTypeItem>> c, final int todayGroupIndex) {
        if (c != null && c.size() > 0) {
            onGroupsReady(todayGroupIndex);
            updateAdapter(g, c);
            expandAllGroups();
        } else {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs groups with child lists by index, skips any group whose child list is missing or
     * empty, and ignores groups beyond the end of the children list. Each group must be a
     * MatchFollowExpandGroup, or the cast fails. Its title is rebuilt from dayAndWeek and its
     * child count, so a day with 3 children gets the suffix for 3.
     */
    public void updateAdapter(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        if (adapter == null) {
            return;
        }
        List<BaseExpandGroup> mG = new ArrayList<>();
        List<List<BaseTypeItem>> mC = new ArrayList<>();
        if (groups != null && children != null) {
            int groupLen = groups.size();
            int childLen = children.size();
            for (int i = 0; i < groupLen; i++) {
                if (i < childLen) {
                    List<BaseTypeItem> c = children.get(i);
                    if (c != null && c.size() > 0) {
                        MatchFollowExpandGroup currentGroup = (MatchFollowExpandGroup) groups.get(i);
                        int sub = c.size();
                        currentGroup.title = MatchTextHelper.concatWithSuffix(currentGroup.dayAndWeek, sub);
                        mG.add(currentGroup);
                        mC.add(c);
                    }
                }
            }
        }
        // Today's index is looked up in the filtered list, so it matches adapter positions after
        // empty days are removed.
        final int todayGroupIndex = findTodayPosition(mG);
        setEmptyVisibility(todayGroupIndex);
        adapter.setData(mG, mC);
        adapter.notifyDataSetChanged();
    }

    public abstract void setEmptyVisibility(final int todayGroupIndex);

    /**
     * Compares each group's dayAndWeek with the current server time formatted the same way. It
     * stores the first match in the todayGroupIndex field as well as returning it, and gives -1
     * when no group is today.
     */
    public int findTodayPosition(List<BaseExpandGroup> data) {
        int len = data.size();
        todayGroupIndex = -1;
        String now = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
        for (int i = 0; i < len; i++) {
            BaseExpandGroup group = data.get(i);
            if (group != null && now.equals(((MatchFollowExpandGroup) group).dayAndWeek)) {
                todayGroupIndex = i;
                break;
            }
        }
        return todayGroupIndex;
    }

    public abstract void refreshAdapter();

    public abstract void loadDate(String date);

    public abstract void bindListView(ListView listView);

    public abstract void initData();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.follow_match_history);

        titleBar = findViewById(R.id.title_bar);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.match_filter).setOnClickListener(this);
        findViewById(R.id.title_layout).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);

        swipeRefresh = (MySwipeRefreshLayout) findViewById(R.id.refresh);

        if (swipeRefresh != null) {//下拉刷新
            swipeRefresh.setOnRefreshListener(() -> loadDate(selectedDate));
            swipeRefresh.setCanRefreshCallback(this::isListAtTop);
        }

        listView = (StickyTopExpandableListView) findViewById(R.id.listview);
        View emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        ImageView emptyIv = (ImageView) findViewById(R.id.iv_empty_view);
        if (emptyIv != null) {
            emptyIv.setImageResource(getEmptyIcon());
        }

        // Tapping the empty view retries the load: a full load when no date is selected, otherwise
        // a reload of that date.
        emptyView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(selectedDate)) {
                loadData(false);
            } else {
                loadDate(selectedDate);
            }
        });
        listView.setEmptyView(emptyView);
        listView.setFocusable(false);
        listView.setGroupIndicator(null);

        stickyHeader = AndroidUtils.inflate(R.layout.match_result_list_group, (ViewGroup) null);
        // The sticky header is installed only when the list has no header views yet.
        if (listView.getHeaderViewsCount() <= 0) {
            listView.setStickyHeaderView(stickyHeader);
        }
        stickyHeader.setOnClickListener(v -> listView.toggleHeaderGroup());

        bindListView(listView);

        // Returning true consumes the click, so the list's own toggle does not run. The adapter's
        // expanded flag is updated alongside the list's state.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {//点击收起展开
            if (parent.isGroupExpanded(groupPosition)) {
                adapter.setGroupExpanded(groupPosition, false);
                parent.collapseGroup(groupPosition);
            } else {
                adapter.setGroupExpanded(groupPosition, true);
                parent.expandGroup(groupPosition);
            }
            return true;
        });

        setupViews();

        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Only result code 512 with data retitles the screen and loads the returned date. The
            // adapter is notified even when data is null.
            case 512:
                if (data != null) {
                    String dd = data.getStringExtra("date");
                    titleText.setText(dd + "关注的赛事");
                    loadDate(dd);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While swipeRefresh.isRefreshing() is true, back only stops the refresh indicator instead of
        // closing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.match_filter:
                onFilterClick(v);
                break;
            // The flag ignores repeat taps, so a full load starts only once until something clears
            // titleClicked.
            case R.id.title_layout:
                if (titleClicked) return;
                titleClicked = true;
                loadData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        StatisticsUtil.trackEvent(this, "mat_finished");

        // A blank date filter gives null here, following splitToList.
        dates = BaseFilterActivity.splitToList(getDateFilter());

        loadData(true);
    }

    @Override
    public void onDestroy() {
        // Receivers and resources are released before super.onDestroy.
        unregisterReceivers();
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // On every resume the adapter is redrawn and refreshAdapter runs. A reload deferred by
        // onStop then runs once, and the flag is cleared after loadData is called.
        adapter.notifyDataSetChanged();
        refreshAdapter();
        if (pendingRefresh) {
            loadData(true);
            pendingRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reload is deferred only when the whole app has left the foreground, not when another
        // screen of the app covers this one.
        if (!AndroidUtils.isAppForeground()) {
            pendingRefresh = true;
        }
        resumed = false;
    }

    public void hideRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void showRefreshing() {
        // Turns the indicator on only when it is not already showing, so repeated calls have no
        // effect.
        boolean isRefreshingVisible = swipeRefresh != null && !swipeRefresh.isRefreshing();
        if (isRefreshingVisible) {
            swipeRefresh.setRefreshing(true);
        }
    }

    /**
     * Unlike setData, this always goes through updateAdapter, so empty input still reaches
     * setEmptyVisibility and leaves the adapter with empty lists.
     */
    public void showData(List<BaseExpandGroup> g, List<List<BaseTypeItem>> c, final int todayGroupIndex) {
        if (c != null && c.size() > 0) {
            onGroupsReady(todayGroupIndex);
        }
        updateAdapter(g, c);
        expandAllGroups();
    }

    public abstract void onGroupsReady(int todayGroupIndex);

    public abstract void onChildrenReady(List<T> data);

    /**
     * Appends the match count and three tabs to the tag, so ("A", 3) gives "A (共3场)" followed by
     * three tab characters.
     */
    public static String formatTitle(String tag, int match) {
        return tag + " (共" + match + "场)\t\t\t";
    }
}

/*
 * Shows a football team's page: a collapsing header run by TeamHeaderHolder above a sticky tab
 * strip and a four-page ViewPager of team fragments, all inside a StagedScrollLayout and a
 * pull-to-refresh layout. Intent extras give the team id and name, and loadData asks the header
 * holder to load the team detail. Results come back through the TeamHeaderCallback methods, which
 * update the title, pass the loaded name and icon to every page and pick the initial tab. The
 * fields currentFragment, adapter, currentPage and shouldRefresh are shared between the scroll,
 * page-change and load callbacks, so the adapter must be built in initView before any of those
 * run.
 */
package com.privolix.mala.sports.databank.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.databank.model.entity.TeamDetailEntity;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;
import com.privolix.mala.sports.view.StagedScrollLayout;

import app.analytics.StatisticsUtil;
import app.ui.adapter.TabPagerAdapter2;
import football.databank.holder.TeamHeaderHolder;
import app.data.cup.TeamBaseFragment;
import app.data.cup.TeamInfoFragment;
import app.data.cup.TeamNewsFragment;
import app.data.cup.TeamScheduleFragment;
import app.data.cup.TeamSquadFragment;
import app.util.ScreenUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队首页
 */

public class FootballTeamActivity extends BaseFragmentActivity implements TeamHeaderHolder.TeamHeaderCallback {

    /**
     * Blank text set on the title in initView; the team name replaces it only once the header has
     * been scrolled.
     */
    public static final String EMPTY = "";


    /**
     * 默认选中赛程
     */
    public static final int DEFAULT_TAB = 2;

    /**
     * Intent extra keys written by start and read back in loadIntentExtras.
     */
    public static final String EXTRA_TEAM_ID = "team_id";
    public static final String EXTRA_TEAM_NAME = "team_name";

    public TeamHeaderHolder presenter;
    public StagedScrollLayout stagedScrollLayout;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public MySwipeRefreshLayout swipeRefreshLayout;
    public TeamBaseFragment<?, ?> currentFragment;

    public TabPagerAdapter2 adapter;
    /**
     * Page index the pager opens on, later overwritten by the tab chosen in onTeamLoaded; it
     * starts on the schedule page.
     */
    public int currentPage = DEFAULT_TAB;

    public String teamId;

    public String teamName;

    /**
     * Set by loadIntentExtras when an already-known team id is replaced by a different one, and
     * consulted by loadData to rebuild every page.
     */
    public boolean teamChanged = false;

    /**
     * False until the first onPageSelected has run, so that first selection never re-flags its
     * page for refresh.
     */
    public boolean shouldRefresh = false;

    /**
     * Skipping super means neither view nor fragment state goes into the bundle, so pages are not
     * restored by the framework and are always built fresh by initViewPager.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 有意不保存实例状态
    }

    @Override
    public void loadIntentExtras() {
        String newTeamId = this.getIntent().getStringExtra(EXTRA_TEAM_ID);
        // On the first call teamId is still null, so no change is flagged; only a second call with
        // a different id sets it, e.g. "12" followed by "34".
        if (!TextUtils.isEmpty(teamId) && !teamId.equals(newTeamId)) {
            teamChanged = true;
        }
        teamId = newTeamId;
        teamName = this.getIntent().getStringExtra(EXTRA_TEAM_NAME);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_football_team);

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        View stickyView = findViewById(R.id.sticky_view);
        stagedScrollLayout = (StagedScrollLayout) findViewById(R.id.staged_scroll);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        LinearLayout topView = (LinearLayout) findViewById(R.id.top_view);
        View headerBg = findViewById(R.id.header_bg);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        presenter = new TeamHeaderHolder(this, topView);

        // Makes the status bar transparent where supported; every margin change below runs only in
        // that case, so content drawn under the bar is pushed down by statusBarHeight.
        boolean isSupport = ScreenUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (isSupport) {
            presenter.offsetFollowButton(statusBarHeight);
            if (stickyView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stickyView.getLayoutParams();
                // The sticky view moves up by the status bar height while its title moves down by
                // the same amount, e.g. 60 px each.
                lp.topMargin = lp.topMargin - statusBarHeight;
                stickyView.setLayoutParams(lp);

                View viewStickyTitle = findViewById(R.id.view_sticky_title);
                if (viewStickyTitle.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lpStickyTitle = (LinearLayout.LayoutParams) viewStickyTitle.getLayoutParams();
                    lpStickyTitle.topMargin = lpStickyTitle.topMargin + statusBarHeight;
                    viewStickyTitle.setLayoutParams(lpStickyTitle);
                }
            }
            if (headerBg.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerBg.getLayoutParams();
                params.topMargin = statusBarHeight;
                headerBg.setLayoutParams(params);
            }
            RelativeLayout relativeTitle = (RelativeLayout) findViewById(R.id.relative_header);
            if (relativeTitle.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeTitle.getLayoutParams();
                params.topMargin = statusBarHeight;
                relativeTitle.setLayoutParams(params);
            }
        }

        presenter.setCallback(this);
        tvTitle.setText(EMPTY);
        headerBg.setAlpha(0f);
        findViewById(R.id.icon_tv_back).setOnClickListener(this);


        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> loadTeamDetail(true));
        // Pull-to-refresh is allowed only while the staged layout is scrolled fully back to its
        // top.
        swipeRefreshLayout.setCanRefreshCallback(() -> stagedScrollLayout.getScrollY() == 0);


        stagedScrollLayout.setAnchorView(stickyView);
        stagedScrollLayout.setScrollableView(viewPager);
        stagedScrollLayout.setScrollDetector(new StagedScrollLayout.ScrollDetector() {
            @Override
            public boolean canSwipeUp() {
                // A downward drag from the staged state goes to the page only when a current
                // fragment exists and its list is at its top or it is waiting to refresh.
                return currentFragment != null && (currentFragment.isListAtTop() || currentFragment.needsRefresh());
            }
        });
        // Fades the title bar in as the header scrolls away and fades the team name in the header
        // out by the opposite amount.
        stagedScrollLayout.setMyOnScrollChangeListener((v, oldl, oldt, oldx, oldy) -> {
            if (topView == null) {
                return;
            }
            int scroll = oldt;
            if (isSupport && scroll > 0) {
                // Where the bar is transparent, any positive scroll is widened by the status bar
                // height, e.g. oldt 100 with a 60 px bar counts as 160.
                scroll = scroll + statusBarHeight;
            }
            // Distance over which the fade runs; with a 600 px top view and a 200 px header
            // background it is 400, so a scroll of 160 gives alpha 0.4 and a name alpha of 0.6.
            float headerMaxScroll = topView.getHeight() - headerBg.getHeight();
            if (scroll < headerMaxScroll) {
                float alpha = scroll / headerMaxScroll;
                headerBg.setAlpha(alpha);
                tvTitle.setAlpha(alpha);
            } else {
                headerBg.setAlpha(1f);
                tvTitle.setAlpha(1f);
            }

            if (!TextUtils.isEmpty(teamName)) {
                tvTitle.setText(teamName);
            }

            if (presenter != null) {
                presenter.setNameAlpha(1f - headerBg.getAlpha());
            }
        });
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Any spinner left from the previous page is stopped before the new page takes
                // over.
                onDismiss();
                //update current fragment
                currentFragment = getFragment(position);

                //处理当前的fragment时候刷新数据
                if (currentFragment != null && currentFragment.needsRefresh()
                        && shouldRefresh) {
                    // Only pages already reporting needsRefresh are re-marked, and never on the
                    // very first selection because shouldRefresh is still false then.
                    currentFragment.markNeedsRefresh();
                }

                shouldRefresh = true;
                // Must run after currentFragment is updated; it needs adapter, which initViewPager
                // has set.
                updateTabSelection(position);

                //各个TAB的数据统计

                switch (position) {
                    case 0://新闻
                        StatisticsUtil.trackEvent(FootballTeamActivity.this, "team_home_tab_news");
                        break;

                    case 1://球员
                        StatisticsUtil.trackEvent(FootballTeamActivity.this, "team_home_tab_player");
                        break;

                    case 2://赛程
                        StatisticsUtil.trackEvent(FootballTeamActivity.this, "team_home_tab_schedule");
                        break;

                    case 3://资料
                        StatisticsUtil.trackEvent(FootballTeamActivity.this, "team_home_tab_data");
                        break;

                }
            }
        });

        initViewPager();
    }

    /**
     * No request is made without a team id; results return through the callback registered in
     * initView.
     */
    private void loadTeamDetail(boolean isPullToRefresh) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        if (presenter != null) {
            presenter.loadTeam(teamId, isPullToRefresh);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_tv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press during a refresh only stops the spinner; a second press leaves the screen.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showLoadingIndicator() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDismiss() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called by the header holder with the loaded detail; null data just stops the spinner.
     */
    @Override
    public void onTeamLoaded(TeamDetailEntity.TeamDetailData data, boolean isPullToRefresh) {

        if (data == null) {
            onDismiss();
            return;
        }
        String name = data.getTeam_name_j();
        if (!TextUtils.isEmpty(name)) {
            teamName = name;
        }
        // Every page receives the current name, the loaded one if present, otherwise the name from
        // the intent.
        updateFragmentsTeamInfo(teamName, data.getTeam_icon());
        //非刷新的页面进行Tab的选中
        if (!isPullToRefresh) {
            // The server tab is 1-based, so "3" becomes page 2, the schedule; if the helper
            // returns its default of 4, the page is 3.
            int tabPosition = TextUtil.parseIntOrDefault(data.getTab(), DEFAULT_TAB + 2) - 1;
            // Values outside the four pages, such as "0" giving -1 or "5" giving 4, fall back to
            // DEFAULT_TAB.
            if (tabPosition >= DEFAULT_TAB + 2 ||
                    tabPosition < 0) {
                tabPosition = DEFAULT_TAB;
            }
            currentPage = tabPosition;
            if (viewPager != null) {
                viewPager.setCurrentItem(tabPosition, false);
                currentFragment = getFragment(tabPosition);
            }

        }

        // 结束下拉刷新/加载更多
        if (currentFragment != null && isPullToRefresh) {
            // On a pull the current page reloads and the spinner is not stopped here; every other
            // path stops it at once.
            currentFragment.reloadFromFirstPage();
        } else {
            onDismiss();
        }

    }

    @Override
    public void onRequestStart() {
        showLoadingIndicator();
    }

    @Override
    public void onRequestFinish() {
        onDismiss();
    }

    /**
     * Pushes the loaded name and icon into each TeamBaseFragment held by the adapter; does nothing
     * before the adapter exists.
     */
    private void updateFragmentsTeamInfo(String name, String icon) {
        if (adapter == null) {
            return;
        }
        List<Fragment> fragmentList = adapter.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof TeamBaseFragment) {
                ((TeamBaseFragment) fragment).setSubId(name);
                ((TeamBaseFragment) fragment).setTeamId(icon);
            }
        }
    }

    @Override
    public void loadData() {
        // A changed team needs all pages rebuilt, because each page got its team id only when
        // created.
        if (teamChanged) {
            initViewPager();
        }
        // A non-pull load, so onTeamLoaded will also move the pager to the server-chosen tab.
        loadTeamDetail(false);
    }

    private void initViewPager() {

        if (adapter != null) {

            // Old pages are removed from the fragment manager before the new adapter is set;
            // commitAllowingStateLoss lets this run even after the activity state has been saved.
            removeAllFragments(getSupportFragmentManager());

            adapter = null;
        }
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        // Keeps all pages alive at once, which is why updates sent through adapter.getFragments
        // reach every page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The strip is bound after the adapter is set so it reads the new page titles.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage, false);
        currentFragment = getFragment(currentPage);
    }

    /**
     * Builds four pages in a fixed order; the analytics switch and the tab bounds in onTeamLoaded
     * rely on this order and count. Each page gets teamId via setSeason, teamName via setSubId and
     * the shared refresh layout.
     */
    private TabPagerAdapter2 createAdapter() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> names = new ArrayList<>();

        //新闻
        TeamBaseFragment fragmentNews = TeamNewsFragment.newInstance();
        fragmentNews.setSeason(teamId);
        fragmentNews.setSubId(teamName);
        fragmentNews.setRefreshLayout(swipeRefreshLayout);
        fragmentList.add(fragmentNews);
        names.add("方案");

        //球员
        TeamBaseFragment fragmentRivals = TeamSquadFragment.newInstance();
        fragmentRivals.setSeason(teamId);
        fragmentRivals.setSubId(teamName);
        fragmentRivals.setRefreshLayout(swipeRefreshLayout);
        fragmentList.add(fragmentRivals);
        names.add("球员");

        //赛程
        TeamBaseFragment fragmentSchedule = TeamScheduleFragment.newInstance();
        fragmentSchedule.setSeason(teamId);
        fragmentSchedule.setSubId(teamName);
        fragmentSchedule.setRefreshLayout(swipeRefreshLayout);
        fragmentList.add(fragmentSchedule);
        names.add("赛程");

        //资料
        TeamInfoFragment fragmentInfo = TeamInfoFragment.newInstance();
        fragmentInfo.setSeason(teamId);
        fragmentInfo.setSubId(teamName);
        fragmentInfo.setRefreshLayout(swipeRefreshLayout);
        fragmentList.add(fragmentInfo);
        names.add("资料");

        return new TabPagerAdapter2(getSupportFragmentManager(), fragmentList, names);
    }

    /**
     * Removes every added fragment in the manager, not only pager pages; a null or empty list
     * commits nothing.
     */
    private void removeAllFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                ft = ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 刷新赛程Fragment
     */
    private void refreshLoadedFragments() {

        // Flags only schedule pages that are not already waiting to refresh; other pages are left
        // alone.
        if (adapter != null && adapter.getCount() != 0) {


            List<Fragment> fragmentList = adapter.getFragments();
            for (Fragment fragment : fragmentList) {


                if (fragment instanceof TeamScheduleFragment) {
                    TeamScheduleFragment fragment1 = (TeamScheduleFragment) fragment;
                    if (!fragment1.needsRefresh()) {
                        fragment1.markNeedsRefresh();
                    }
                }

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair reloads the header and flags the schedule page.
        if (requestCode == 102 && resultCode == 501) {
            loadTeamDetail(false);
            refreshLoadedFragments();
        }
    }

    /**
     * 选中被选中的状态的fragment
     */
    private void updateTabSelection(int position) {
        // Exactly one page, the one at position, ends up selected; entries that are not
        // TeamBaseFragment are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getItem(i);
            if (!(fragment instanceof TeamBaseFragment)) {
                continue;
            }
            ((TeamBaseFragment) fragment).setSelected(i == position);
        }
    }

    @Override
    public void onFollowStateChanged(String teamId, boolean visibility) {
        // Forwards the visibility flag to every page; the team id argument is not consulted.
        for (Fragment fragment : adapter.getFragments()) {
            if (fragment instanceof TeamBaseFragment) {
                ((TeamBaseFragment) fragment).onUserVisible(visibility);
            }
        }
    }

    /**
     * Returns null when no adapter or pages exist or the item is not a TeamBaseFragment, so
     * callers must check for null.
     */
    private TeamBaseFragment<?, ?> getFragment(int viewPagerIndex) {
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        Fragment fragment = adapter.getItem(viewPagerIndex);
        if (!(fragment instanceof TeamBaseFragment)) {
            return null;
        }
        return (TeamBaseFragment) fragment;
    }


    /**
     * Does nothing for a null context. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top,
     * and FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, which need it to start an
     * activity.
     */
    public static void start(Context context, String teamId, String teamName, String from, String fromId) {
        if (context == null) {
            return;
        }
        Intent intent = BaseFragmentActivity.createIntent(context, FootballTeamActivity.class, from, fromId);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra(EXTRA_TEAM_NAME, teamName);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}

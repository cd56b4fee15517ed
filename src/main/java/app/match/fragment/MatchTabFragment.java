package app.match.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.ui.adapter.TabPagerAdapter;
import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.config.MatchListState;
import app.popup.MatchHintManager;
import app.util.AndroidUtils;
import app.util.CountDownTimer;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class MatchTabFragment extends BaseFragment {
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;

    public static final String MATCH_ID_KEY = "match_id";
    public static final String IS_FOLLOW_MATCH_KEY = "is_follow_match";
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public TabPagerAdapter pagerAdapter;
    // 页面对应的 tab 索引，由调用方设置，创建 viewpager 时引用 | tab index set by caller, referenced when creating viewpager
    public int initialTab;
    // 直播提示弹窗相关 | hint popup related fields
    public boolean hintShown;
    // 刷新定时器 | refresh timer
    public CountDownTimer refreshTimer;
    public MatchHintManager hintDialog;
    public final String[] tabTitles = {"", "", "", ""};
    public HashMap<String, Integer> firstFollowCounts = new HashMap<>();
    public HashMap<String, Integer> secondFollowCounts = new HashMap<>();
    public HashMap<String, String> followedMatchIds = new HashMap<>();
    public boolean followLoaded = false;

    private void setFilterVisibility(int visibility) {
        MatchMainFragment parent = getMainFragment();
        if (parent != null) parent.setFilterVisibility(visibility);
    }
    private void setHistoryVisibility(int visibility) {
        MatchMainFragment parent = getMainFragment();
        if (parent != null) parent.setHistoryVisibility(visibility);
    }
    private void refreshByState() {
        if (AndroidUtils.isAppForeground()) {
            refreshWhenLoggedIn();
        } else {
            cancelRefreshTimer();
        }
    }

    public void cancelRefreshTimer() {
        if (refreshTimer != null) refreshTimer.cancel();
    }

    /**
     * 获取当前 tab 页，没有时返回 null
     */
    public MatchMainFragment.MatchPageCallback getCurrentPage() {
        ViewPager pager = viewPager;
        if (pager == null) return null;
        int currentItem = pager.getCurrentItem();
        if (pagerAdapter.getItem(currentItem) == null) return null;
        return (MatchMainFragment.MatchPageCallback) pagerAdapter.getItem(currentItem);
    }

    /**
     * 获取父级 MatchMainFragment，如果父级不是 MatchMainFragment 则返回 null
     */
    public MatchMainFragment getMainFragment() {
        Fragment parent = getParentFragment();
        if (parent instanceof MatchMainFragment) return (MatchMainFragment) parent;
        return null;
    }

    public ViewPager getTabPager() {
        return viewPager;
    }

    public void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new CountDownTimer(86400000L, getRefreshIntervalMs()) {
                @Override
                public void onTick(long value) {
                    refreshByState();
                }
                @Override
                public void onFinish() {
                    refreshTimer = null;
                }
            };
        } else {
            refreshTimer.cancel();
        }
    }

    public boolean isRefreshIdle() {
        return refreshTimer == null || refreshTimer.isCancelled();
    }

    /**
     * @return 是否已获取收藏信息 | whether favorite status has been loaded
     */
    public boolean isFollowLoaded() {
        return followLoaded;
    }

    /**
     * 激活当前页面
     * Activate current tab page
     */
    public void notifyCurrentPageVisible() {
        MatchMainFragment.MatchPageCallback page = getCurrentPage();
        if (page != null) {
            page.setActive(true);
        }
    }

    public void setInitialTab(int tabIndex) {
        this.initialTab = tabIndex;
    }

    public void updatePageSelection() {
        // 隐藏所有页面 | hide all pages
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MatchMainFragment.MatchPageCallback core = (MatchMainFragment.MatchPageCallback) pagerAdapter.getItem(i);
            core.setVisibleState(false);
        }
        // 显示当前页面 | show current page
        MatchMainFragment.MatchPageCallback currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setVisibleState(true);
        }
    }

    /**
     * 同步我的关注 tab 的收藏数量徽章
     * Update favorites tab badge from followed match ids
     */
    public void updateTabBadge() {
        if (pagerAdapter != null) {
            String badge = (followedMatchIds != null && followedMatchIds.size() > 0)
                    ? followedMatchIds.size() + "" : "";
            pagerAdapter.setTabBadge(TAB_FOURTH, badge);
            tabStrip.notifyTabChanged(TAB_FOURTH);
        }
    }

    /**
     * 获取轮询间隔（毫秒），由子类实现
     * Get polling interval in milliseconds
     */
    public abstract long getRefreshIntervalMs();

    public void setFilterBarVisible(boolean visible) {
        if (visible) {
            // 显示历史，隐藏筛选 | show history, hide filter
            setFilterVisibility(View.GONE);
            setHistoryVisibility(View.VISIBLE);
        } else {
            // 显示筛选，隐藏历史 | show filter, hide history
            setFilterVisibility(View.VISIBLE);
            setHistoryVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // 由当前页面处理返回事件 | current page handles back
        MatchMainFragment.MatchPageCallback page = getCurrentPage();
        return page != null && page.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        MatchMainFragment.MatchPageCallback currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onClick(v);
        }
    }
    @Override
    public void onDestroy() {
        EventBusHelper.unregisterIfRegistered(this);
        super.onDestroy();
    }
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        int code = envelope.getCode();
        if (code == ResultCodes.CODE_User_UnLogin) {
            refreshMatchList();
        } else if (code == ResultCodes.CODE_Match_Tab_Reselect) { // 点击运动 tab 时激活当前页 | tab click activates current page
            notifyCurrentPageVisible();
        }
    }

    /**
     * 回到页面时刷新数据，由子类实现 | refresh data on resume
     */
    public abstract void refreshOnResume();

    /**
     * 刷新赛程列表------------- | refresh match list ----------
     */
    public abstract void refreshMatchList();

    /**
     * 定时器触发且应用在前台时刷新，由子类实现 | refresh on timer tick while app is in foreground
     */
    public abstract void refreshWhenLoggedIn();

    /**
     * 注册关注变更广播，由子类实现 | register the follow-change receiver
     */
    public abstract void registerFollowReceiver();

    /**
     * 关注状态变更，由子类实现 | follow state changed
     */
    public abstract void onFollowChanged(String matchId, boolean isFollow);

    @Override
    public void initData() {
    }

    /**
     * 各 tab 页自行加载数据 | each tab page loads its own data
     */
    @Override
    public void onDataReady() {
    }

    // 直播提示列表 | live hint list
    public final List<MatchHint> hintList = new ArrayList<>();

    /**
     * 加载收藏的比赛列表，由子类实现具体请求逻辑
     * Load followed match ids, subclass implements specific request
     */
    public abstract void loadFollowedMatches();

    /**
     * 页面可见且处于前台时显示直播提示 | show live hints when page is active and resumed
     */
    public void onHintsUpdated(List<MatchHint> hints) {
        if (isStatsActive() && isResumed() && MatchListState.showLineup && !MatchListState.showIntegral) {
            MatchHintManager.showHints(hintDialog, hints);
        }
    }

    public final HintComparator hintComparator = new HintComparator();
    /**
     * 创建 tab 页适配器------------- | create pager adapter ----------
     */
    public abstract TabPagerAdapter2 createPagerAdapter();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusHelper.registerOnce(this);
        registerFollowReceiver();
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        // 查找子组件 | find child components
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_strip);
        viewPager = (ViewPager) view.findViewById(R.id.tab_pager);

        // 设置 adapter | set adapter
        viewPager.setAdapter(createPagerAdapter());
        // 设置默认 tab | set default tab
        viewPager.setCurrentItem(initialTab);
        // 设置预加载页数 | set preload page count
        viewPager.setOffscreenPageLimit(4);
        // 更新页面可见状态 | update page visibility
        updatePageSelection();
        // 设置过滤栏可见性 | set filter bar visibility
        setFilterBarVisible(initialTab == TAB_FOURTH);
        // 绑定到 viewpager | bind to viewpager
        tabStrip.setViewPager(viewPager);
        // 初始化比赛提示弹窗管理器 | init hint dialog manager
        hintDialog = new MatchHintManager(getActivity(), viewPager);
        return view;
    }

    /**
     * 每次回到 fragment 都拉取最新收藏数据 | refresh favorites data on every resume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoginIn()) {
            loadFollowedMatches();
        }
        refreshOnResume(); // 刷新数据 | refresh data
    }

    /**
     * 按 hintType 升序排列直播提示 | order hints by hintType ascending
     */
    public static class HintComparator implements Comparator<MatchHint> {
        @Override
        public int compare(MatchHint hint1, MatchHint hint2) {
            return AndroidUtils.sign(hint1.hintType - hint2.hintType);
        }
    }

    /**
     * 保存收藏的比赛 id | store followed match ids
     */
    public void setFollowedMatches(List<String> ids) {
        if (followedMatchIds == null) followedMatchIds = new HashMap<>();
        else followedMatchIds.clear();
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                followedMatchIds.put(id, id);
            }
        }
        followLoaded = true;
    }

    public abstract void onPageAttached();

    public abstract void onTabSelected();

}

/*
 * Host fragment that switches between a football and a basketball score page under a radio-group
 * tab bar. The chosen sport is read from AppPreferences at view creation and in onDataReady. Every
 * switch goes through showSportPage, which keeps one child fragment per sport tagged by its sport
 * number, hides the others and shows or adds the target in one transaction, then saves the choice
 * back. Refresh, back presses and clicks other than on the title bar are passed to the current
 * page. A MatchTabFragment page has its refresh timer cancelled on each switch and calls back into
 * the filter and history visibility setters.
 */
package app.match.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.IconTextView;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.basketball.list.BasketballFragment;
import app.base.fragment.BaseFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.football.detail.tab.FootballScoreFragment;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

import java.util.List;

/**
 * 足球/篮球 切换选择页
 */
public class MatchMainFragment extends BaseFragment {
    public static final int TAB_SIX = 4;
    public static final int TAB_SEVEN = 5;
    public static final int TAB_EIGHT = 6;
    /** 运动类型常量 */
    public static final int SPORT_FOOTBALL = 1;
    public static final int SPORT_BASKETBALL = 2;
    /** 模式常量 */
    public static final int MODE_FOOTBALL = 1;
    public static final int MODE_BASKETBALL = 2;
    public static final int MODE_ALL = 3;
    public IconTextView settingButton;
    public IconTextView filterButton;
    public IconTextView followHistoryButton;
    public RadioGroup tabRadioGroup;
    /** 当前正在显示的运动页面，由 showSportPage() 管理 */
    public BaseFragment currentPage;
    /** 当前运动类型（用于避免重复切换） */
    public int currentSport = -1;

    /** 设置 RadioGroup 的选中项 */
    private void checkRadioButton(int checkedId) {
        if (tabRadioGroup != null) {
            tabRadioGroup.check(checkedId);
        }
    }

    private void updateTabSelection(int sportType) {
        // Only SPORT_FOOTBALL and SPORT_BASKETBALL move the check; other values keep the current
        // radio. RadioGroup.check fires the checked-change listener when the selection changes,
        // and that listener calls showSportPage.
        switch (sportType) {
            case SPORT_FOOTBALL:
                checkRadioButton(R.id.radio_btn_football);
                break;
            case SPORT_BASKETBALL:
                checkRadioButton(R.id.radio_btn_basketball);
                break;
        }
        if (settingButton != null) settingButton.setVisibility(View.VISIBLE);
    }

    /**
     * 选择默认 Tab（根据用户设置的默认运动类型）
     */
    @Override
    public void onDataReady() {
        // If createContentView already showed this sport through the radio listener, showSportPage
        // returns early here on its same-sport check.
        int savedSport = AppPreferences.getMatch();
        showSportPage(savedSport);
    }

    /**
     * 页面刷新处理：委托给当前运动页面处理
     */
    @Override
    public void onPageRefresh() {
        if (currentPage != null) {
            currentPage.onPageRefresh();
        }
    }

    /**
     * 对外方法：让外部刷新当前显示的运动主页面
     */
    public void refreshCurrentPage() {
        if (currentPage == null) return;
        // Only MatchTabFragment pages have refreshOnResume; other page types are left alone.
        if (currentPage instanceof MatchTabFragment) {
            ((MatchTabFragment) currentPage).refreshOnResume();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_main, container, false);
        view.findViewById(R.id.title_layout).setOnClickListener(this);
        settingButton = (IconTextView) view.findViewById(R.id.match_setting);
        settingButton.setOnClickListener(this);
        filterButton = (IconTextView) view.findViewById(R.id.match_filter);
        filterButton.setOnClickListener(this);
        followHistoryButton = (IconTextView) view.findViewById(R.id.match_follow_history);
        followHistoryButton.setOnClickListener(this);
        tabRadioGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
        tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // 切换运动前取消当前页面定时器 | cancel timer of current page before switching sport
            BaseFragment target = currentPage;
            if (target instanceof MatchTabFragment)
                ((MatchTabFragment) target).cancelRefreshTimer();
            // Unknown radio ids keep this default, so they switch to football.
            int newSport = 1;
            switch (checkedId) {
                case R.id.radio_btn_basketball:
                    newSport = SPORT_BASKETBALL;
                    ScoreEventTracker.trackScoreClick(getContext(), "", "");
                    break;
                case R.id.radio_btn_football:
                    newSport = SPORT_FOOTBALL;
                    ScoreEventTracker.trackScoreClick(getContext(), "", "");
                    break;
            }
            if (settingButton != null)
                settingButton.setVisibility(View.VISIBLE);
            showSportPage(newSport);
        });
        // 点击足球/篮球 tab 时通知当前页 | notify current page on football/basketball tab click
        View.OnClickListener doubleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reselect envelope is posted only when AndroidUtils.isRapidClick() returns
                // true; MatchTabFragment receives it and activates its current tab page.
                if (AndroidUtils.isRapidClick()) {
                    EventBusHelper.post(new Envelope(ResultCodes.CODE_Match_Tab_Reselect));
                }
            }
        };
        view.findViewById(R.id.radio_btn_football).setOnClickListener(doubleClickListener);
        view.findViewById(R.id.radio_btn_basketball).setOnClickListener(doubleClickListener);
        // 根据保存的运动类型选中对应 Tab | check tab of the saved sport
        int savedSport = AppPreferences.getMatch();
        // Runs after the listener is set: if this check changes the radio, the listener shows the
        // saved sport now; otherwise onDataReady shows it later.
        updateTabSelection(savedSport);
        return view;
    }

    /**
     * 显示 / 隐藏筛选按钮
     * Show/hide filter button
     */
    public void setFilterVisibility(int visibility) {
        if (filterButton != null) {
            filterButton.setVisibility(visibility);
        }
    }

    /**
     * 显示 / 隐藏关注历史按钮
     * Show/hide follow history button
     */
    public void setHistoryVisibility(int visibility) {
        if (followHistoryButton != null) {
            followHistoryButton.setVisibility(visibility);
        }
    }

    /**
     * 切换显示对应运动页面（Fragment 缓存与隐藏模式）
     * 先隐藏所有已添加的 Fragment，再显示/创建目标 Fragment，合并为单次事务提交
     */
    public void showSportPage(int sportType) {
        // No transaction is started on a destroyed activity, and choosing the sport already shown
        // does nothing, which also absorbs the repeat call from selectTab.
        if (AndroidUtils.isActivityDestroyed(getActivity())) return;
        if (currentSport == sportType) return;
        // 取消旧页面定时器 | cancel timer of old sport page
        BaseFragment oldPage = currentPage;
        if (oldPage instanceof MatchTabFragment) {
            ((MatchTabFragment) oldPage).cancelRefreshTimer();
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The tag is the sport number as text, e.g. "2" for basketball, so a page added once is
        // found and reused on later switches instead of being recreated.
        String tag = "" + sportType;
        BaseFragment newPage = (BaseFragment) fm.findFragmentByTag(tag);
        // 隐藏所有已加载的 Fragment | hide all loaded fragments
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Every added child is hidden, the cached target included; the show call below comes
            // later in the same transaction, so the target ends up visible.
            for (Fragment f : fragments) {
                if (f != null && f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        if (newPage == null) {
            switch (sportType) {
                case SPORT_BASKETBALL:
                    newPage = new BasketballFragment();
                    ScoreEventTracker.trackScoreClick(getContext(), "", "");
                    break;
                case SPORT_FOOTBALL:
                    newPage = new FootballScoreFragment();
                    ScoreEventTracker.trackScoreClick(getContext(), "", "");
                    break;
                // Any other sport value gets a football page, but under its own tag, and that
                // value is still stored as currentSport and saved.
                default:
                    newPage = new FootballScoreFragment();
                    break;
            }
            ft.add(R.id.fragment_content, newPage, tag);
        } else {
            ft.show(newPage);
        }
        // 通知目标 Fragment 已显示 | notify target fragment is showing
        if (newPage instanceof MatchTabFragment) {
            ((MatchTabFragment) newPage).onPageAttached();
            ((MatchTabFragment) newPage).onTabSelected();
        }
        // The page callbacks above run before this transaction is applied, since a commit is only
        // scheduled; commitAllowingStateLoss avoids the exception a plain commit throws after
        // state has been saved.
        ft.commitAllowingStateLoss();
        // currentSport and currentPage change only after a commit, so the early returns above
        // leave them untouched.
        currentSport = sportType;
        currentPage = newPage;
        // 持久化运动选择 | persist sport selection
        AppPreferences.setMatch(sportType);
    }

    /**
     * 外部代码调用此方法切换运动类型
     * @param sportType SPORT_FOOTBALL 或 SPORT_BASKETBALL
     */
    public void selectTab(int sportType) {
        // The radio check fires the listener, which shows the page, and the direct call then
        // returns early. When the radio does not change, as for an unknown sport, the direct call
        // does the switch.
        updateTabSelection(sportType);
        showSportPage(sportType);
    }

    /**
     * 返回键处理：优先委托给当前页面
     */
    @Override
    public boolean onBackPressed() {
        BaseFragment page = currentPage;
        // With no current page the back press is reported as unhandled.
        return page != null && page.onBackPressed();
    }

    /**
     * 点击事件处理：标题栏由本页处理，其他由当前页面处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Title-bar taps act only when isRapidClick() returns true and then activate the current
        // page's visible tab; the setting, filter and history buttons go to the current page's
        // onClick.
        if (id == R.id.title_layout) {
            if (AndroidUtils.isRapidClick()) {
                BaseFragment core = currentPage;
                if (core != null) {
                    if (core instanceof MatchTabFragment) {
                        ((MatchTabFragment) core).notifyCurrentPageVisible();
                    }
                    StatisticsUtil.trackEvent(getActivity(), "");
                }
            }
        } else {
            BaseFragment core = currentPage;
            if (core != null) {
                core.onClick(v);
            }
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 赛事 tab 子页面回调接口 | callback interface of match tab pages
     */
    public interface MatchPageCallback extends View.OnClickListener {
        /**
         * Implemented by the ViewPager pages of MatchTabFragment: notifyCurrentPageVisible calls
         * setActive, and updatePageSelection calls setVisibleState.
         */
        void setActive(boolean isActive);
        void setVisibleState(boolean isVisible);
        boolean isContentEmpty();
        boolean onBackPressed();
    }
}

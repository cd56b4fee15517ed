/*
 * Runs a football match detail screen with two parts: an upper content area and a lower tab pager.
 * The content area swaps between a live-detail fragment, two web pages and a video player. The
 * pager's tabs are chosen from the first match info that arrives. initView wires the views and
 * calls switchPage(0), which installs a FootballDetailFragment. Its onMatchLoaded callback feeds
 * applyMatchInfo, which builds the tabs on the first call and on every call pushes a refreshed
 * MatchDisplayData to all tabs. Follow state is shared through the follow request, EventBus
 * envelopes and the result intent set on exit, while StagedScrollLayout scrolling fades the header
 * and title.
 */
package com.privolix.mala.sports.score.football.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.custom.IFootballDetailTabFragment;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLineupFlagEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;
import com.privolix.mala.sports.score.match.activity.MatchDetailHelpActivity;
import com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity;
import com.privolix.mala.sports.score.match.model.custom.OnStageViewScrollListener;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.entity.SuportTeam;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;
import com.privolix.mala.sports.view.StagedScrollLayout;

import org.greenrobot.eventbus.Subscribe;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.FragmentHelper;
import app.util.Logger;
import app.util.NotificationUtil;
import app.util.PushHintHelper;
import app.ui.adapter.TabPagerAdapter;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.model.item.StatusItem;
import shared.sports.app.core.main.event.MatchScoreEvent;
import app.base.fragment.BaseFragment;
import app.base.fragment.WebFragment;
import app.match.helper.MatchTextHelper;
import app.popup.MatchHintManager;
import app.news.prefs.AppPreferences;
import app.football.detail.tab.BaseFootballTabFragment;
import app.football.detail.tab.FootballDetailFragment;
import app.football.detail.tab.FootballOddsFragment;
import app.football.detail.tab.FootballScoreFragment;
import app.football.detail.tab.MatchDataTabFragment;
import app.football.detail.tab.MatchInfoTabFragment;
import app.football.detail.tab.MatchLiveTabFragment;
import app.football.detail.tab.MatchRecommendFragment;
import app.football.detail.tab.TeamLineupTabFragment;
import app.live.view.TeamSupportHolder;
import app.match.fragment.MatchVideoFragment;
import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.browser.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * initView reads followStatusFromList, which only loadIntentExtras sets, so it relies on
 * loadIntentExtras running first. Nearly everything tied to the match (tabs, title, follow icon,
 * video) waits for the live controller's first onMatchLoaded callback.
 */
public class FootballDetailActivity extends BaseFragmentActivity {
    /**
     * These keys are written by putLaunchExtras and read back by loadIntentExtras, so both sides
     * must keep using the same constants.
     */
    public static final String MATCH_ID_KEY = "match_id";
    public static final String TAB_KEY = "tab";
    public static final String SUB_TAB_KEY = "sub_tab";
    public static final String SHOW_BET_KEY = "show_bet";
    public static final String SHOW_FOLLOW_KEY = "show_follow";
    public static final String FOLLOW_KEY = "follow";
    public static final String FOLLOW_STATUS_FROM_LIST_KEY = "follow_status_from_list";
    public static final String IS_PLAY_KEY = "is_play";
    public static final String PLAY_URL_KEY = "play_url";

    /**
     * putLaunchExtras copies these values one to one into intent extras. With the default
     * keepInStack of true, clearTop is ignored and no intent flags are set.
     */
    public static class LaunchParams {
        /**
         * -1 means no requested tab; resolveTabIndex then picks one from the match state. The
         * values 4, 6 and 7 also preselect a sub tab in buildTabAdapter.
         */
        public int tab = -1; //打开定位页记录
        public int subTab = -1; //打开具体Tab 的记录分类
        public String matchId;
        public boolean showFollow;
        public boolean showBet;
        public boolean followed = false;
        public boolean clearTop = false;
        public boolean keepInStack = true;
        public boolean followStatusFromList = false;

        public LaunchParams(String matchId, boolean showFollow, boolean showBet) {
            this.matchId = matchId;
            this.showFollow = showFollow;
            this.showBet = showBet;
        }
    }

    public enum MatchResult {
        WIN,
        DRAW,
        FAIL
    }

    public enum OddsTrend {
        RISE, LOWER, SAME
    }

    /**
     * One mutable instance is handed by reference to every tab through setMatchData.
     * applyMatchInfo replaces it with whatever MatchTextHelper.fillDetailInfo returns, then
     * pushMatchData sends the new reference to every tab again.
     */
    public static class MatchDisplayData {
        public int followStatus;
        public int period;
        public int matchType;
        public String homeTeam;
        public String awayTeam;
        public String supportDesc;
        public String matchTime;
        public String matchLabel;
        public String matchId;
        public long timestamp;
        public String teamName;
        public String roundName;
        public int supportCount;
        public int liveStatus;
        public boolean showFollow;
        public boolean showBet;
        public String sourceName;
        /**
         * Scores start as "0" and league and title as "--", so a tab that reads this before the
         * first load shows placeholders rather than null.
         */
        public String homeScore = "0";
        public String awayScore = "0";
        public int matchState = 0;
        public String leagueName = "--";
        public String scoreTitle = "--";
        public String subTitle = "";

        public int getMatchType() {
            return matchType;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setAwayScore(String awayScore) {
            this.awayScore = awayScore;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public void setSupportDesc(String desc) {
            this.supportDesc = desc;
        }

        public int getPeriod() {
            return period;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getSupportDesc() {
            return supportDesc;
        }

        public void setMatchLabel(String matchLabel) {
            this.matchLabel = matchLabel;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMatchLabel() {
            return matchLabel;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getMatchId() {
            return matchId;
        }

        public int getMatchState() {
            return matchState;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getScoreTitle() {
            return scoreTitle;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public boolean isShowBet() {
            return showBet;
        }

        public boolean isShowFollow() {
            return showFollow;
        }

        public void setMatchType(int matchType) {
            this.matchType = matchType;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }

        public String getAwayScore() {
            return awayScore;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setScoreTitle(String scoreTitle) {
            this.scoreTitle = scoreTitle;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setRoundName(String roundName) {
            this.roundName = roundName;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getRoundName() {
            return roundName;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setShowFollow(boolean showFollow) {
            this.showFollow = showFollow;
        }

        public void setShowBet(boolean showBet) {
            this.showBet = showBet;
        }

        // Team and league getters over the fields MatchTextHelper.fillDetailInfo fills.
        public int getHomeTeamId() {
            return matchType;
        }

        public int getAwayTeamId() {
            return followStatus;
        }

        public String getHomeTeamName() {
            return supportDesc;
        }

        public String getAwayTeamName() {
            return subTitle;
        }

        public String getHomeLogo() {
            return matchTime;
        }

        public String getAwayLogo() {
            return teamName;
        }

        public String getLeagueId() {
            return homeTeam;
        }

        public String getHomeTeamCode() {
            return matchLabel;
        }

        public String getAwayTeamCode() {
            return roundName;
        }
    }

    /**
     * The follow icon is drawn from this flag. It is taken from the extras only when
     * followStatusFromList is set. After that it is overwritten by every applyMatchInfo call
     * (info.getFollow() == 1), by a successful follow request and by matching EventBus follow
     * events.
     */
    public boolean followed = false;
    public IconTextView followButton;
    /**
     * Shown only for a type 2 page while WebViewHelper.isX5Ready() is false; switchPage hides it
     * in every other case.
     */
    public View fullScreenButton;

    /**
     * The fragment currently placed in R.id.fragment_content. switchPage reads it as the previous
     * page so that a WebFragment being replaced is paused first.
     */
    public BaseFragment overlayFragment;
    public MySwipeRefreshLayout refreshLayout;
    public View rootView;
    public ViewPager tabPager;
    public PagerSlidingTabStrip tabStrip;
    public View headerView;
    public TextView titleView;
    public TeamSupportHolder chatPanel;
    /**
     * The hot badge and title are applied only when this index is greater than 0, so a value of -1
     * or 0 leaves every tab unmarked.
     */
    public int hotTabIndex = -1; //聊天室tab
    public boolean hotTabShown = false;

    public StagedScrollLayout stagedScrollLayout;
    /**
     * Last vertical offset reported by stagedScrollLayout; switchPage and the delayed layout task
     * pass it to the chat panel.
     */
    public int scrollY = 0;
    /**
     * Distance over which the header fades in, computed as content height minus header height. A
     * value of 0 or less means the views were not measured yet, so it is computed lazily.
     */
    public float headerScrollRange = 0;

    /**
     * Created once on the first type 0 switch and reused afterwards. Its load callbacks drive
     * applyMatchInfo, and its ticker runs between onResume and onStop.
     */
    public FootballDetailFragment liveController;
    /**
     * primaryFragment backs page type 1, secondaryFragment type 2 and stageFragment type 3. Each
     * is created on first use and later only gets a new URL or new play parameters.
     */
    public WebFragment primaryFragment;
    public WebFragment secondaryFragment;
    public MatchVideoFragment stageFragment;

    /**
     * pageType is written on every switchPage call, even one that returns early. activePageType
     * changes only after a fragment is actually placed, and back handling reads only
     * activePageType.
     */
    public int pageType;
    public int activePageType = 0;

    public MatchDetailInfoEntity.MatchDetailInfo matchInfo;

    /**
     * Null until the tab adapter exists. While it is null, the refresh callback and the scroll
     * detector both answer false, which blocks pull-to-refresh and swipes.
     */
    public IFootballDetailTabFragment currentTabFragment;
    public OnStageViewScrollListener scrollListener;

    public boolean resumed = false;

    public String pageUrl;
    public String matchId;
    public String leagueName = "--";
    public String homeShortName;
    public String awayShortName;
    /**
     * Stays "--" until updateTitle builds a real title. It is re-applied on every scroll and page
     * switch because setTitleText ignores empty text.
     */
    public String scrollTitle = "--";
    /**
     * Header-free content height measured after layout. applyMatchInfo(info) passes it to
     * scrollListener.onStageViewInit, so it is 0 if the tabs are built before the delayed layout
     * task runs.
     */
    public int contentOffset;
    public List<Fragment> fragments;
    public TabPagerAdapter tabAdapter;
    public int initialTab;
    public int initialSubTab;
    public int defaultTabIndex;
    public boolean showBet;
    public boolean showFollow = false;
    public boolean followStatusFromList = false;
    /**
     * True from onStart until the response, failure or finish callback of the follow request.
     * onClick refuses a second follow tap while it is set.
     */
    public boolean followBusy = false;
    /**
     * Ensures the animation page is opened at most once per activity instance, however many match
     * loads arrive after kickoff.
     */
    public boolean animationPlayed;
    public MatchDisplayData matchData = new MatchDisplayData();
    /**
     * Set by onNewIntent and not cleared in this class. From then on, every page selection makes
     * the selected tab request data even when the tab says it does not need to.
     */
    public boolean forceRefresh;
    public int matchState = 0;
    public PushHintHelper followGuide;
    public MatchHintManager hintHelper;
    public HintReceiver hintReceiver;
    public MatchLiveTabFragment liveTabFragment;

    /**
     * True once the server reports that lineup data exists. restoreLineupTab does nothing until
     * then, and loadLineupFlagIfNeeded stops asking once it is set.
     */
    public boolean lineupLoaded;
    /**
     * Both indexes stay -1 unless buildTabAdapter adds the matching tab. Every method that uses
     * them checks for that first.
     */
    public int lineupTabIndex = -1;
    public int oddsTabIndex = -1;

    /**
     * Set once the user lands on the lineup tab after lineup data is known. After that,
     * applyLineupFlag no longer changes the badge.
     */
    public boolean tabPositionFixed;

    public MySwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void scrollStagedToEdge() {
        if (stagedScrollLayout != null) stagedScrollLayout.animateToEdge(true);
    }

    /**
     * Works only when an odds tab was built. The Asia sub tab is checked before the pager moves,
     * so the odds tab already shows that sub tab when it becomes current.
     */
    public void showOddsTab() {
        if (oddsTabIndex != -1 && tabPager != null) {
            IFootballDetailTabFragment tabFragment = getTabFragmentAt(oddsTabIndex);
            if (tabFragment instanceof FootballOddsFragment) {
                ((FootballOddsFragment) tabFragment).checkAsiaTab();
            }

            tabPager.setCurrentItem(oddsTabIndex);
        }
    }

    /**
     * When extras exist, they fill the launch state; when they are missing, the activity finishes
     * but the rest of the method still runs with a null matchId. On the first call fragments is
     * still null, so the loop is skipped. It only refreshes tab adapters when a tab list already
     * exists.
     */
    @Override
    public void loadIntentExtras() {

        StatisticsUtil.trackEvent(this, "football_detail_view");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matchId = bundle.getString(MATCH_ID_KEY);
            Logger.error("football match id: " + matchId);
            // This defaults to true when the extra is missing, even though the field itself starts
            // as false.
            showFollow = bundle.getBoolean(SHOW_FOLLOW_KEY, true);
            initialTab = bundle.getInt(TAB_KEY, -1);
            initialSubTab = bundle.getInt(SUB_TAB_KEY, -1);
            followStatusFromList = bundle.getBoolean(FOLLOW_STATUS_FROM_LIST_KEY, false);
            // Only a caller that says the follow status came from the list is believed. Otherwise
            // followed stays false until the first match load sets it.
            if (followStatusFromList)
                followed = bundle.getBoolean(FOLLOW_KEY, true);
            showBet = bundle.getBoolean(SHOW_BET_KEY, false);
            // Both values are consumed once by applyMatchInfo, and only after the match has
            // started.
            playOnOpen = bundle.getBoolean(IS_PLAY_KEY, false);
            playUrl = bundle.getString(PLAY_URL_KEY);
        } else {
            finish();
        }
        // A placeholder state set before any server data arrives. It is copied into matchData so
        // tabs have a state to read before the first load.
        matchState = -120;

        matchData.setMatchId(matchId);
        matchData.setMatchState(matchState);
        matchData.setLeagueName(leagueName);

        if (fragments != null && fragments.size() > 0) {
            for (int i = 0, size = fragments.size(); i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseFootballTabFragment) {
                    BaseFootballTabFragment baseFootballTabFragment = (BaseFootballTabFragment) fragment;
                    baseFootballTabFragment.refreshAdapter();
                } else if (fragment instanceof MatchRecommendFragment) {
                    ((MatchRecommendFragment) fragment).resetAdapter();
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.match_detail);

        // The screen stays on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);


        rootView = findViewById(R.id.root);
        refreshLayout = findViewById(R.id.swipe_refresh);
        tabStrip = findViewById(R.id.tab_strip);
        tabPager = findViewById(R.id.tab_pager);
        View stickyView = findViewById(R.id.sticky_view);
        stagedScrollLayout = findViewById(R.id.staged_scroll);

        findViewById(R.id.match_back).setOnClickListener(this);
        findViewById(R.id.itv_share).setOnClickListener(this);
        findViewById(R.id.error_correction).setOnClickListener(this);

        followButton = findViewById(R.id.follow);
        followButton.setOnClickListener(this);
        followButton.setVisibility(View.GONE);

        // Before the first load, the follow button is drawn only when the list supplied the
        // status. Otherwise it stays hidden until applyMatchInfo calls refreshFollowButton.
        if (followStatusFromList) {
            refreshFollowButton();
        }

        // A pull reloads the match through the live controller. If the controller does not exist
        // yet, the spinner starts but nothing is reloaded.
        refreshLayout.setOnRefreshListener(() -> {
            if (liveController != null) liveController.reloadMatch(true);
        });

        // Returning true lets a pull start a refresh. That happens only while the staged layout is
        // at scrollY 0 and the current tab reports isListAtTop(). With no current tab, pulling is
        // blocked.
        refreshLayout.setCanRefreshCallback(() -> {
            // 滑到顶部，内容可以下滑
            if (stagedScrollLayout.getScrollY() == 0 && currentTabFragment != null && currentTabFragment.isListAtTop()) {
                return true;
            }
            return false;
        });
        // The header starts fully transparent, and setHeaderAlpha(0) also makes it unclickable. It
        // is later faded in by the scroll listener.
        headerView = findViewById(R.id.header_bg);
        titleView = findViewById(R.id.tv_title);
        headerView.setOnClickListener(this);
        setHeaderAlpha(0.0F);
        titleView.setAlpha(0.0F);
        headerView.setFocusable(true);
        headerView.setFocusableInTouchMode(true);
        headerView.requestFocus();


        final ViewGroup contentView = findViewById(R.id.fragment_content);
        MatchUtils.adjustMatchVideoLayout(contentView);


        fullScreenButton = findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(this);

        // The tab pager scrolls inside the staged layout. The detector only lets a swipe start
        // when the current tab's list is at its top (up) or can still scroll up (down).
        stagedScrollLayout.setAnchorView(stickyView);
        stagedScrollLayout.setScrollableView(tabPager);
        stagedScrollLayout.setScrollDetector(new StagedScrollLayout.ScrollDetector() {
            @Override
            public boolean canSwipeUp() {
                return currentTabFragment != null && currentTabFragment.isListAtTop();
            }

            @Override
            public boolean canSwipeDown() {
                return currentTabFragment != null && currentTabFragment.canScrollUp();
            }
        });
        // Fades the header and title as the layout scrolls. Example: content height 600 and header
        // height 150 give a range of 450. scrollY 225 then gives alpha 0.5 for both, and at 450 or
        // more the header is opaque while the content view drops to alpha 0.
        stagedScrollLayout.setMyOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            FootballDetailActivity.this.scrollY = scrollY;

            // Heights are 0 before layout, so the range is recomputed until it turns positive.
            // While it is still 0, the else branch runs and shows the header fully.
            if (headerScrollRange <= 0)
                headerScrollRange = contentView.getHeight() - headerView.getHeight();
            if (headerScrollRange > 0 && scrollY < headerScrollRange) {
                float cur = scrollY * 1.0F / (headerScrollRange * 1.0F);
                setHeaderAlpha(cur);
                titleView.setAlpha(cur);
                contentView.setAlpha(1f);
                if (chatPanel != null) chatPanel.updatePanel(scrollY, View.VISIBLE);
            } else {
                setHeaderAlpha(1f);
                titleView.setAlpha(1f);
                contentView.setAlpha(0f);
                if (chatPanel != null) chatPanel.updatePanel(scrollY, View.GONE);
            }

            // The title is re-applied on every scroll so text set by updateTitle survives alpha
            // changes.
            setTitleText(scrollTitle);

            if (scrollListener != null) {
                scrollListener.onStageViewScroll(scrollY);
            }
        });

        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (chatPanel != null) chatPanel.onTabScrolled(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the current matchData before requestData, so it loads with
                // the latest match info. A position with no tab fragment still updates
                // currentTabFragment, to null.
                IFootballDetailTabFragment fragment = findTabFragment(position);
                if (fragment != null) {
                    fragment.setMatchData(matchData);
                    if (fragment.isNeedRefresh() || forceRefresh) {
                        fragment.requestData();
                    }
                    setTabSelected(position);
                }

                // trackTabView ignores null, so a null tab sends no event.
                trackTabView(fragment);
                currentTabFragment = fragment;
                defaultTabIndex = position;
                // Only when a lineup tab exists: landing on it clears its badge once data is
                // known, and landing on any other tab asks for the lineup flag if it is still
                // unknown.
                if (lineupTabIndex >= 0) {
                    if (defaultTabIndex == lineupTabIndex) {
                        restoreLineupTab();
                    } else {
                        loadLineupFlagIfNeeded();
                    }
                }
            }
        });

        // The receiver is registered here and unregistered in onDestroy. It shows hints only while
        // the activity is resumed.
        hintHelper = new MatchHintManager(this, tabPager);
        hintReceiver = new HintReceiver();
        IntentFilter intentFilter = new IntentFilter(FootballScoreFragment.HINT_ACTION);
        registerReceiver(hintReceiver, intentFilter);

        // Posted so it runs after the first layout pass, when the view heights are real. It fills
        // headerScrollRange only if the scroll listener has not already done so, and records
        // contentOffset for when the tabs are built later.
        tabPager.post(() -> {
            adjustTabPagerHeight();
            int height = contentView.getHeight();
            int offset = height - headerView.getHeight();
            if (headerScrollRange <= 0) {
                headerScrollRange = offset;
            }
            contentOffset = offset;
            if (liveTabFragment != null) liveTabFragment.setLiveHeight((int) headerScrollRange);
            if (chatPanel != null) {
                chatPanel.setContentHeight(height);
                chatPanel.setPageState(1, scrollY);
            }
        });

        // matchInfo is still null here, which type 0 does not need. This installs the live
        // controller, whose load callback starts the rest of the setup.
        switchPage(0, null, matchInfo);
        EventBusHelper.register(this);
    }

    /**
     * Clears the lineup badge only after lineupLoaded is true. It then sets tabPositionFixed, so
     * later flag results cannot show the badge again.
     */
    private void restoreLineupTab() {
        if (lineupTabIndex < 0) {
            return;
        }
        if (!lineupLoaded) {
            return;
        }
        if (tabStrip != null) {
            tabStrip.setTabBadge(lineupTabIndex, false);
        }
        tabPositionFixed = true;
    }

    private boolean isMatchInProgress() {
        return matchInfo != null && MatchTextHelper.isMatchStarted(matchInfo.getMatch_state());
    }

    /**
     * Asks the server at most until a positive answer has arrived. The request is skipped when
     * there is no match id.
     */
    private void loadLineupFlagIfNeeded() {
        if (lineupLoaded) return;
        if (!TextUtils.isEmpty(matchId)) loadLineupFlag(matchId);
    }

    /**
     * Builds the collapsed-header title from matchInfo. Short names are computed once and kept.
     * Names longer than 4 characters keep their first 4 plus "...", so a 9-letter name such as
     * "Barcelona" becomes "Barc...". A started match gives "Barc... 2:1 Real"; any other state
     * gives "Barc... VS Real".
     */
    private void updateTitle() {
        MatchDetailInfoEntity.MatchDetailInfo info = matchInfo;

        if (info == null) return;

        if (TextUtils.isEmpty(homeShortName)) {
            String name = info.getHomeName();
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 4) {
                    homeShortName = name.substring(0, 4) + "...";
                } else {
                    homeShortName = name;
                }
            }
        }
        if (TextUtils.isEmpty(awayShortName)) {
            String name = info.getAwayName();
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 4) {
                    awayShortName = name.substring(0, 4) + "...";
                } else {
                    awayShortName = name;
                }
            }
        }
        StringBuilder tmp = new StringBuilder();

        if (MatchTextHelper.isMatchStarted(info.getMatch_state())) {
            tmp.append(homeShortName)
                    .append(" ")
                    .append(info.getHome_whole_goals())
                    .append(":")
                    .append(info.getAway_whole_goals())
                    .append(" ")
                    .append(awayShortName);
        } else {
            tmp.append(homeShortName)
                    .append(" VS ")
                    .append(awayShortName);
        }

        String title = tmp.toString();

        // matchData and the title view are touched only when the text actually changed.
        if (!TextUtils.isEmpty(title) && !title.equals(scrollTitle)) {
            scrollTitle = title;

            matchData.setScoreTitle(scrollTitle);
            setTitleText(scrollTitle);
        }
    }

    // operation: 1 = follow, 2 = unfollow
    private void followMatch(int operation) {
        // A logged-out tap opens login with request code 102 and sends no request. On result 501,
        // onActivityResult reloads the match but does not repeat the follow.
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainForResult(this, 102);
            return;
        }

        FootballFollowEntity resultEntity = new FootballFollowEntity();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/live/userFollowMatch"});
        // The request posts the match id and the operation as a string ("1" or "2"). onStart shows
        // the loading spinner and sets followBusy, and onFinish clears both.
        new HttpRequest(url,
                tag, FootballFollowEntity.getParamMap(matchId, operation + ""), resultEntity, 0).build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(okhttp3.Call call, Exception e, int id) {
                followBusy = false;
            }

            @Override
            public void onFinish(int id) {
                followBusy = false;
                onDismiss();
            }

            @Override
            public void onResponse(IEntity entity, int id) {
                followBusy = false;
                FootballFollowEntity followEntity = (FootballFollowEntity) entity;
                if (followEntity != null) {
                    // errno 0 means success. Only then are the icon and followed changed, so a
                    // failed request leaves the old state on screen and shows the server's errmsg.
                    if (followEntity.getErrno() == 0) {
                        if (operation == 1) {
                            followButton.setIconText(R.string.ic_have_collect);
                            followed = true;
                            AndroidUtils.showToast("关注成功");
                            // After a successful follow, a push permission hint is shown when
                            // NotificationUtil says so. The helper is created only the first time
                            // it is needed.
                            if (NotificationUtil.shouldPromptNotification()) {
                                if (followGuide == null) {
                                    followGuide = new PushHintHelper();
                                }
                                followGuide.showPushHint(FootballDetailActivity.this);
                            }
                        } else {
                            followButton.setIconText(R.string.ic_not_collect);
                            followed = false;
                            AndroidUtils.showToast("取消关注成功");
                        }

                        // This activity also receives the event, but onFollowEvent does nothing
                        // because followed already matches.
                        EventBusHelper.post(new Envelope(followed ? ResultCodes.CODE_Football_Match_Follow : ResultCodes.CODE_Football_Match_UnFollow, matchId));
                    } else {
                        AndroidUtils.showToast(followEntity.getErrmsg());
                    }
                }
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
                showLoadingIndicator();
                followBusy = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow:
                // Ignores taps while a follow request is in flight and shows a toast instead.
                if (followBusy) {
                    AndroidUtils.showToast("请勿频繁操作");
                    return;
                }
                // The operation is chosen from the current state: a followed match sends 2
                // (unfollow), otherwise 1. followed itself changes only when the response arrives.
                followMatch(followed ? 2 : 1);
                ScoreEventTracker.trackMatchClick(this, "足球", followed ? "关注" : "取消关注", matchId, "足球详情");
                break;
            case R.id.match_back:
                // The back arrow first lets an overlay page handle back, then the current tab.
                // Only if neither takes it does it set the follow result and finish.
                if (!dispatchBackToPage()) {
                    IFootballDetailTabFragment fragment = getTabFragmentAt(tabPager.getCurrentItem());
                    if (fragment != null && fragment.onBackPressed()) {
                        return;
                    } else {
                        reportFollowResult();
                        finish();
                    }
                }

                break;
            case R.id.itv_share:
                MatchDetailInfoEntity.MatchDetailInfo matchDetailInfo = matchInfo;

                // Sharing does nothing until match info has loaded.
                if (matchDetailInfo != null)
                    MatchUtils.shareMatchPage(this, matchDetailInfo.getApp_share_url());
                break;
            // Reached only when the header is clickable, meaning its alpha is at least 0.1. The
            // tap scrolls the staged layout to its edge.
            case R.id.header_bg:
                stagedScrollLayout.animateToEdge(true);
                break;
            case R.id.full_screen:
                // Opens the current page's URL in full screen. pageUrl is set only for types 2 and
                // 3, and this button is shown only for type 2.
                MatchVideoWebActivity.startPageOfType(this, pageUrl, 1, matchId);
                StatisticsUtil.trackEvent(this, "match_detail_video_fullscreen");
                break;
            case R.id.error_correction:
                // A logged-out user is sent to login with request code 145. When onActivityResult
                // later sees result 501 with that request code, it opens the error page that was
                // asked for.
                if (UserSession.isLoginIn()) {
                    BrowserActivity.startForResult(FootballDetailActivity.this, ApiConfig.buildDataErrorUrl(1, matchId), 0);
                } else {
                    LoginMainActivity.startLoginMainForResult(this, 145);
                }
                ScoreEventTracker.trackScoreClick(FootballDetailActivity.this, "足球", "足球数据纠错按钮");
                break;
            default:
                break;
        }
    }

    /**
     * Returns true whenever the active overlay page exists, whether or not that page used the back
     * press itself. If the page does not use it, the content area returns to the type 0 live page.
     * Type 0, or a missing page, returns false so the caller keeps going.
     */
    private boolean dispatchBackToPage() {
        switch (activePageType) {
            case 2:
                if (secondaryFragment != null) {
                    if (!secondaryFragment.onBackPressed()) {
                        switchPage(0, null, matchInfo);
                    }
                    return true;
                }
                break;
            case 1:
                if (primaryFragment != null) {
                    if (!primaryFragment.onBackPressed()) {
                        switchPage(0, null, matchInfo);
                    }
                    return true;
                }
                break;
            case 3:
                // This event is recorded even when stageFragment is null and the method goes on to
                // return false.
                StatisticsUtil.trackEvent(this, "match_live_back");
                if (stageFragment != null) {
                    if (!stageFragment.onBackPressed()) {
                        switchPage(0, null, matchInfo);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * While the spinner is running, this only stops it and sets no result. Otherwise it returns
     * result code 509 with the match id and follow state, which callers that launched with request
     * code 117 receive.
     */
    private void reportFollowResult() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(MATCH_ID_KEY, matchId);
        intent.putExtra(FOLLOW_KEY, followed);
        setResult(509, intent);
    }

    @Override
    public void onBackPressed() {
        // The system back key asks the current tab first, then the overlay page, so the order
        // differs from the back arrow in onClick.
        IFootballDetailTabFragment fragment = getTabFragmentAt(tabPager.getCurrentItem());
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        if (dispatchBackToPage()) return;

        reportFollowResult();

        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean playOnOpen;
    public String playUrl;

    /**
     * The new intent's extras are not read here. The only effect is that later tab selections
     * force a data request.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forceRefresh = true;
    }

    /**
     * The live controller's ticker runs only while the activity is in the foreground. resumed
     * gates the hint broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (liveController != null)
            liveController.startTicker();

        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveController != null)
            liveController.stopTicker();
        resumed = false;
    }

    /**
     * Tears down in this order: hint manager, ticker, receiver, EventBus, chat panel and the hot
     * tab icon, before calling super.
     */
    @Override
    public void onDestroy() {
        if (hintHelper != null)
            hintHelper.release();

        if (liveController != null)
            liveController.stopTicker();

        //取消注册广播
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The try keeps that from stopping the rest of the teardown.
            unregisterReceiver(hintReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBusHelper.unregister(this);

        if (chatPanel != null) chatPanel.release();

        if (hotTabShown && tabStrip != null) {
            tabStrip.hideTabIcon(hotTabIndex);
        }

        super.onDestroy();
    }

    /**
     * Registered with EventBusHelper at the end of initView and unregistered in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(Envelope data) {
        // Handles this class's own follow codes and also the schedule's match follow codes. The
        // message is a match id.
        switch (data.getCode()) {
            case ResultCodes.CODE_Football_Match_Follow:
            case ResultCodes.CODE_Schedule_Match_Follow:
                onFollowEvent(data.getLabel(), true);
                break;
            case ResultCodes.CODE_Football_Match_UnFollow:
            case ResultCodes.CODE_Schedule_Match_UnFollow:
                onFollowEvent(data.getLabel(), false);
                break;
        }
    }

    /**
     * Ignores events for other matches and events with an empty id. The button is redrawn only
     * when the state actually flips, so repeated events cost nothing.
     */
    private void onFollowEvent(String matchId, boolean isFollow) {
        if (TextUtils.isEmpty(matchId)) return;
        if (!TextUtils.equals(matchId, this.matchId)) return;

        if (isFollow) {
            if (!followed) {
                followed = true;
                refreshFollowButton();
            }
        } else {
            if (followed) {
                followed = false;
                refreshFollowButton();
            }
        }
    }

    /**
     * The preference is written only when the delayed task runs, 300 ms later. Until then, each
     * load with info can post another start of the help page.
     */
    private void showHelpTips() {
        if (AppPreferences.isShowMatchDetailHelp2()) return;

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MatchDetailHelpActivity.start(FootballDetailActivity.this);
            AppPreferences.setShowMatchDetailHelp2(true);
        }, 300);
    }

    /**
     * The main pipeline for each load. It builds the tabs once, stores the info and follow state,
     * rebuilds matchData and pushes it to every tab, updates the title and posts a score event. It
     * then chooses between video, float video and animation, and finally updates the chat panel
     * and hot tab.
     */
    private void applyMatchInfo(MatchDetailInfoEntity.MatchDetailInfo info, boolean first) {
        if (AndroidUtils.isActivityDestroyed(this)) return;

        if (info == null) return;

        // The tab set is decided only by the first usable info. Later loads with different
        // information or lineup flags do not rebuild the adapter.
        if (tabAdapter == null || tabAdapter.getCount() <= 0) {
            applyMatchInfo(info);
        }

        matchInfo = info;
        SuportTeam supportTeam = info.getSupport_team();
        if (supportTeam != null) {
            matchData.setSupportCount(supportTeam.getSupport());
        }

        matchState = info.getMatch_state();
        // Server follow state wins over the state passed in from the list on every load.
        followed = info.getFollow() == 1;
        refreshFollowButton();
        leagueName = info.getLeagueName();

        matchData.setShowBet(showBet);
        matchData.setShowFollow(showFollow);
        matchData.setLeagueName(leagueName);
        matchData.setMatchState(matchState);

        // fillDetailInfo returns the object to keep. Tabs built earlier may hold the previous
        // reference, which is why pushMatchData resends it below.
        matchData = MatchTextHelper.fillDetailInfo(matchData, info);

        if (currentTabFragment != null) {
            currentTabFragment.setMatchData(matchData);
            // Only the first load makes the current tab request data here; later loads only update
            // its matchData.
            if (first) currentTabFragment.requestData();
            setTabSelected(defaultTabIndex);
        }

        pushMatchData(matchData);

        updateTitle();

        // Every load posts the match id, state and full-time goals, even when nothing changed.
        EventBusHelper.post(new MatchScoreEvent(matchId, matchState, info.getHome_whole_goals(), info.getAway_whole_goals()));

        // For a started match, only one video action runs per load. First comes a play request
        // from the launch extras, used once. Next comes a float video of this same match in state
        // 0, which also returns early. Otherwise the animation page opens once.
        if (MatchTextHelper.isMatchStarted(matchState)) {
            if (playOnOpen) { //打开页面时有播放，开始播放视频
                playOnOpen = false;
                if (!TextUtils.isEmpty(playUrl)) {
                    switchPage(3, playUrl, info);
                    playUrl = null;
                }
            } else if (MatchListState.floatVideoState == 0 && TextUtils.equals(MatchListState.floatMatchId, matchId)) {
                if (!TextUtils.isEmpty(MatchListState.floatVideoUrl)) {
                    // Posted before the switch to the stage page; the values of this StatusItem
                    // are passed through unchanged.
                    EventBusHelper.post(new StatusItem(1, "", "", -1));
                    switchPage(3, MatchListState.floatVideoUrl, info);
                }
                // Returning here skips the chat panel and hot tab updates for this load.
                return;
            } else if (!animationPlayed) {
                // The animation page is opened only when live video is not going to play and
                // animations are enabled. animationPlayed is set in both cases, so the check runs
                // once.
                boolean playVideo = MatchListState.zqLive && info.hasMatchLiveAddressList();
                if (!playVideo && MatchListState.showAnim) {
                    openInfoPage(info.getAnimation());
                }
                animationPlayed = true;
            }
        }
        // While the match is playing, the chat panel gets both team ids and the support data. The
        // hot badge is added once when the chat room message count counts as hot.
        if (MatchTextHelper.isPlayingStatus(matchState)) {
            //支持数据填充
            if (chatPanel != null) {
                chatPanel.setHomeId(info.getHome_id());
                chatPanel.setAwayId(info.getAway_id());
                chatPanel.setSupportTeam(supportTeam);
            }
            if (!hotTabShown && MatchUtils.isHot(info.getChat_room_msg_num()) && hotTabIndex > 0) {
                hotTabShown = true;
                if (tabAdapter != null) {
                    tabAdapter.setPageTitle(hotTabIndex, AndroidUtils.getString(R.string.ic_hot_jh));
                }
                if (tabStrip != null) {
                    tabStrip.updateTabTitle(hotTabIndex);
                    tabStrip.showTabIcon(hotTabIndex);
                }
            }
        } else {
            //聊天室活跃移除
            if (chatPanel != null) {
                // Once the match is not playing, the chat panel is released and dropped for good,
                // and the hot icon is removed.
                chatPanel.release();
                chatPanel = null;
            }
            //聊天室活跃tab图标移除
            if (hotTabShown) {
                hotTabShown = false;
                if (tabStrip != null) tabStrip.hideTabIcon(hotTabIndex);
            }
        }
    }

    /**
     * followed decides the icon, and showFollow decides whether the button is visible at all.
     */
    private void refreshFollowButton() {
        if (followed) {
            followButton.setIconText(R.string.ic_have_collect);
        } else {
            followButton.setIconText(R.string.ic_not_collect);
        }
        if (showFollow) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    private void loadLineupFlag(String matchId) {
        // Only a successful load reaches the callback. A lineup value of 1 counts as available;
        // anything else, including 0, clears the loaded flag.
        FootballDetailApi.getInstance().requestLineupFlag(getStatsHelper(), matchId, new ListCallback<FootballLineupFlagEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull FootballLineupFlagEntity result, int id) {
                FootballLineupFlagEntity.FootballLineupFlagData entity = result.getData();
                if (entity != null) {
                    applyLineupFlag(entity.getLineup() == 1);
                }
            }
        });
    }

    /**
     * Does nothing if no lineup tab was built. The badge shows only when lineup data exists and
     * that tab is not the current one, and it is left alone once tabPositionFixed is set.
     */
    private void applyLineupFlag(boolean available) {
        if (lineupTabIndex < 0) return;
        lineupLoaded = available;
        if (tabPositionFixed) {
            return;
        }

        if (tabStrip != null) {
            tabStrip.setTabBadge(lineupTabIndex, available && defaultTabIndex != lineupTabIndex);
        }
    }

    /**
     * An empty animation URL leaves the content area as it is.
     */
    private void openInfoPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        switchPage(1, url, matchInfo);
    }

    /**
     * Places the page for the given type in the content area. Type 1 is one web page and type 2 a
     * second web page that also scrolls full screen. Type 3 plays video, and any other value,
     * including 0, means the live detail. If the chosen branch produces no fragment (empty URL, or
     * null info for type 3), the method returns after resetting pageType and pageUrl, and the old
     * page stays.
     */
    private void switchPage(int type, String url, MatchDetailInfoEntity.MatchDetailInfo matchInfo) {
        pageType = type;

        BaseFragment preFragment = overlayFragment;
        BaseFragment fragment = null;
        boolean fullScreen = false;
        boolean showTitle = false;
        boolean floatScroll = false;
        pageUrl = "";
        switch (type) {
            default: {
                if (liveController == null) {
                    liveController = new FootballDetailFragment();
                    liveController.setMatchId(matchId);
                }
                // The listener is set again on every type 0 switch, so the reused controller
                // reports to this activity's current state.
                liveController.setListener(new FootballDetailFragment.DetailListener() {
                    @Override
                    public void onMatchLoaded(MatchDetailInfoEntity.MatchDetailInfo info, boolean isLoadFirst, boolean isFinished) {
                        if (AndroidUtils.isActivityDestroyed(FootballDetailActivity.this)) return;

                        applyMatchInfo(info, isLoadFirst);

                        // The lineup flag is requested only on the first load; later loads rely on
                        // the page change listener.
                        if (isLoadFirst) {
                            loadLineupFlagIfNeeded();
                        }

                        if (info != null) {
                            showHelpTips();
                        }
                    }

                    @Override
                    public void onLiveAction(int type, String url, MatchDetailInfoEntity.MatchDetailInfo matchDetailInfo) {
                        // The live page asks for web or video pages through this callback, which
                        // leads back into switchPage with the type it chooses.
                        switchPage(type, url, matchDetailInfo);
                    }
                });
                fragment = liveController;
            }
            break;
            case 2: {
                if (!TextUtils.isEmpty(url)) {
                    pageUrl = url;
                    fullScreen = true;
                    floatScroll = true;
                    if (secondaryFragment == null) {
                        secondaryFragment = WebFragment.newInstance(url, 2, matchId);
                    } else {
                        secondaryFragment.setUrl(url);
                        secondaryFragment.reloadUrl();
                    }
                    fragment = secondaryFragment;
                }
            }
            break;
            case 1: {
                if (!TextUtils.isEmpty(url)) {
                    floatScroll = true;
                    if (primaryFragment == null) {
                        primaryFragment = WebFragment.newInstance(url, 1, matchId);
                    } else {
                        primaryFragment.setUrl(url);
                        primaryFragment.reloadUrl();
                    }
                    fragment = primaryFragment;
                }
            }
            break;
            case 3: {
                // Uses the info passed in, not the field, so a video can start before the field is
                // set. Without info no player is created.
                if (!TextUtils.isEmpty(url) && matchInfo != null) {
                    fullScreen = false;
                    showTitle = true;
                    pageUrl = url;

                    if (stageFragment == null) {
                        stageFragment = MatchVideoFragment.newInstanceDefault(matchInfo.getMatch_id(), url, matchInfo.getMatch_state(), 1);
                        stageFragment.setListener(new MatchVideoFragment.VideoActionListener() {
                            @Override
                            public void onClosed() {
                                // When the player closes, the follow result is set, the same
                                // result back navigation would set.
                                reportFollowResult();
                            }

                            @Override
                            public void onDismissed() {
                                // Passes the current follow flags so the full-screen player can
                                // show the same follow state.
                                if (stageFragment != null)
                                    stageFragment.openFullScreen(followed, showFollow);
                            }

                            @Override
                            public void onViewClick(View v) {

                            }

                            @Override
                            public void onResultReturned() {
                                scrollStagedToEdge();
                            }

                            @Override
                            public void onFloatWindowRequested() {
                                // A request for a floating window puts the live detail page back
                                // in the content area.
                                switchPage(0, null, matchInfo);
                            }
                        });
                    } else {
                        stageFragment.setPlayParams(matchInfo.getMatch_id(), url, matchInfo.getMatch_state(), 1);
                    }
                    fragment = stageFragment;
                }
            }
            break;
        }

        // Nothing below runs without a new fragment, so the previous page is neither paused nor
        // replaced.
        if (fragment == null) return;

        // 隐藏webview
        if (preFragment instanceof WebFragment) {
            ((WebFragment) preFragment).pauseWebView();
        }


        // Web views are paused before replacement so the outgoing page stops its work.
        // overlayFragment and activePageType are updated only after the new fragment is placed.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.fragment_content, fragment);

        overlayFragment = fragment;
        activePageType = type;

        // Back on the live page, the chat panel is given page state 1 with the current scroll
        // offset.
        if (chatPanel != null && activePageType == 0)
            chatPanel.setPageState(1, scrollY);

        if (fullScreen && !WebViewHelper.isX5Ready()) {
            fullScreenButton.setVisibility(View.VISIBLE);
        } else {
            fullScreenButton.setVisibility(View.GONE);
        }

        // On the live page the title follows the header alpha and the live tab can scroll again.
        // On the video page the title is fully opaque, and on web pages it follows the header.
        if (titleView != null && headerView != null) {
            if (!showTitle && !floatScroll) {
                titleView.setAlpha(headerView.getAlpha());
                if (liveTabFragment != null) {
                    liveTabFragment.setLiveVisibility(View.VISIBLE);
                    liveTabFragment.setCanScrollUp(true);
                }
            } else {
                if (showTitle) {
                    titleView.setAlpha(1);
                } else {
                    titleView.setAlpha(headerView.getAlpha());
                }
                //赛事进行中 切换视频到文字直播
                if (isMatchInProgress() && liveTabFragment != null) {
                    liveTabFragment.setLiveVisibility(View.INVISIBLE);
                    if (currentTabFragment == liveTabFragment) {
                        scrollStagedToEdge();
                        liveTabFragment.setCanScrollUp(false);
                    }
                }
            }

        }
        setTitleText(scrollTitle);
    }


    /**
     * Returns null for an empty adapter or for a tab that is not an IFootballDetailTabFragment.
     * The position must be inside the adapter.
     */
    private IFootballDetailTabFragment findTabFragment(int position) {
        if (tabAdapter != null && tabAdapter.getCount() != 0) {
            Object fragment = tabAdapter.getItem(position);
            if (fragment instanceof IFootballDetailTabFragment) return (IFootballDetailTabFragment) fragment;
        }
        return null;
    }

    /**
     * Unlike findTabFragment, this casts directly, so every tab put into the adapter must
     * implement IFootballDetailTabFragment.
     */
    private IFootballDetailTabFragment getTabFragmentAt(int position) {
        if (tabAdapter != null && tabAdapter.getCount() > 0) {
            Fragment fragment = tabAdapter.getItem(position);
            if (fragment == null) return null;
            return (IFootballDetailTabFragment) fragment;
        }
        return null;
    }

    /**
     * Marks the tab at position as selected and every other tab as not selected. An out-of-range
     * position leaves all tabs unselected.
     */
    private void setTabSelected(int position) {
        if (tabAdapter == null) return;

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            Object fragment = tabAdapter.getItem(i);
            if (fragment instanceof IFootballDetailTabFragment)
                ((IFootballDetailTabFragment) fragment).setSelected(i == position);
        }
    }

    /**
     * Sizes the pager to the root height minus the tab strip. For example, 1920 − 120 gives 1800.
     * The value changes only the layout params object and takes effect on the next layout pass.
     */
    private void adjustTabPagerHeight() {
        ViewGroup.LayoutParams layoutParams = tabPager.getLayoutParams();
        layoutParams.height = rootView.getHeight() - tabStrip.getHeight();
    }

    //推送数据给各个tab页面
    private void pushMatchData(MatchDisplayData data) {
        // Sends the same MatchDisplayData reference to each tab that can take it, and skips any
        // other fragment type.
        if (tabAdapter == null) return;

        List<Fragment> fragments = tabAdapter.getFragments();
        if (fragments == null || fragments.isEmpty()) return;

        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFootballTabFragment) {
                ((BaseFootballTabFragment) fragment).setMatchData(data);
            } else if (fragment instanceof MatchRecommendFragment) {
                ((MatchRecommendFragment) fragment).setMatchData(data);
            }
        }
    }

    /**
     * Builds the adapter first, because resolveTabIndex needs tabAdapter and fragments to find and
     * check the default index.
     */
    private void applyMatchInfo(MatchDetailInfoEntity.MatchDetailInfo info) {
        if (info == null) return;

        tabAdapter = buildTabAdapter(info.getInformation() == 1, info.getLineup() == 1);
        defaultTabIndex = resolveTabIndex(info.getMatch_state(), info.getRecommend() == 1);

        if (tabPager != null) {
            tabPager.setAdapter(tabAdapter);
            // The offscreen limit equals the tab count, so every tab stays created and receives
            // pushMatchData updates.
            tabPager.setOffscreenPageLimit(tabAdapter.getCount());
            tabPager.setCurrentItem(defaultTabIndex, false);

            if (tabStrip != null) tabStrip.setViewPager(tabPager);

            if (scrollListener != null) {
                scrollListener.onStageViewInit(contentOffset);
            }
        }

        // Set directly because setCurrentItem here does not pass through the strip's page change
        // listener, which is attached only on the next line.
        currentTabFragment = findTabFragment(defaultTabIndex);
    }

    /**
     * Tabs are added in a fixed order: recommend (optional), information (optional), lineup
     * (optional), data, live, odds (optional). currentTab tracks the last index. With information
     * and lineup but no recommend, this gives information 0, lineup 1, data 2, live 3 and odds 4.
     */
    private TabPagerAdapter buildTabAdapter(boolean showInformation, boolean showLineup) {
        int currentTab = -1;

        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        boolean showRecommend = MatchListState.isZqDetailNews();

        if (showRecommend) {
            MatchRecommendFragment recommendFragment = new MatchRecommendFragment();
            recommendFragment.setMatchData(matchData);
            pages.add(recommendFragment);
            titles.add("方案");
            currentTab++;
        }

        if (showInformation) {
            BaseFootballTabFragment informationFragment = new MatchInfoTabFragment();
            informationFragment.setMatchData(matchData);
            pages.add(informationFragment);
            titles.add("情报");
            currentTab++;
        }

        if (showLineup) {
            TeamLineupTabFragment lineupFragment = new TeamLineupTabFragment();
            lineupFragment.setMatchData(matchData);
            pages.add(lineupFragment);
            titles.add("阵容");
            currentTab++;
            // lineupTabIndex is recorded only when the lineup tab is actually added.
            lineupTabIndex = currentTab;
        }

        MatchDataTabFragment dataFragment = new MatchDataTabFragment();
        dataFragment.setMatchData(matchData);
        // Requested tab values 4, 6 and 7 also preselect a sub tab, mapped from initialSubTab, in
        // the data, live and odds tabs.
        if (initialTab == 4) {
            dataFragment.setSubTab(MatchDataTabFragment.subTabIndexOf(initialSubTab));
        }
        pages.add(dataFragment);
        titles.add("数据");
        currentTab++;


        liveTabFragment = new MatchLiveTabFragment();
        liveTabFragment.setMatchData(matchData);
        pages.add(liveTabFragment);
        titles.add("直播");
        currentTab++;

        if (initialTab == 6) {
            liveTabFragment.checkTab(MatchLiveTabFragment.getTabByType(initialSubTab));
        }

        // The live tab gets the current fade range. If the layout has not been measured yet, the
        // delayed layout task in initView sets it again.
        if (headerView != null)
            liveTabFragment.setLiveHeight((int) headerScrollRange);

        if (MatchListState.isZqOdds()) {
            FootballOddsFragment oddsFragment = new FootballOddsFragment();
            oddsFragment.setMatchData(matchData);
            if (initialTab == 7) {
                oddsFragment.selectTab(FootballOddsFragment.tabIdForType(initialSubTab));
            }
            pages.add(oddsFragment);
            titles.add("指数");
            currentTab++;
            oddsTabIndex = currentTab;
        }

        String[] tabArray = new String[titles.size()];
        for (int i = 0, size = titles.size(); i < size; i++) {
            tabArray[i] = titles.get(i);
        }

        // The list is kept so loadIntentExtras and findTabIndex can scan the tabs by type.
        fragments = pages;

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), pages, tabArray);
        // The hot title is applied here too, so the hot tab keeps its title when the adapter is
        // built.
        if (hotTabIndex > 0)
            adapter.setPageTitle(hotTabIndex, AndroidUtils.getString(R.string.ic_hot_jh));
        return adapter;
    }

    /**
     * A requested tab wins if a tab of its mapped class exists. The -1 default lets a missing tab
     * fall through. Otherwise a started match opens the live tab. A match not yet started opens
     * the recommend tab, but only if that tab is enabled and the match has a recommendation; in
     * every other case it opens the data tab.
     */
    private int resolveTabIndex(int matchState, boolean hasRecommendation) {
        int index = -1;
        if (initialTab != -1) {
            index = findTabIndex(MatchTextHelper.getDataClassForType(initialTab), index);
        }

        if (index == -1) {
            boolean recommend = MatchListState.isZqDetailNews();
            if (MatchTextHelper.isMatchStarted(matchState)) {
                index = findTabIndex(MatchLiveTabFragment.class, 0);
            } else {
                if (recommend) {
                    if (hasRecommendation) {
                        index = findTabIndex(MatchRecommendFragment.class, 0);
                    } else {
                        index = findTabIndex(MatchDataTabFragment.class, 0);
                    }
                } else {
                    index = findTabIndex(MatchDataTabFragment.class, 0);
                }
            }

        }

        return clampTabIndex(index);
    }

    /**
     * Returns 0 for a negative index or when there is no adapter.
     */
    private int clampTabIndex(int index) {
        if (tabAdapter != null && index >= 0 && index <= tabAdapter.getCount()) {
            return index;
        }
        return 0;
    }

    /**
     * Returns defaultValue when no fragment of that class is in the current tab list.
     */
    private int findTabIndex(Class<?> clazz, int defaultValue) {
        return FragmentHelper.indexOfFragment(fragments, clazz, defaultValue);
    }

    /**
     * Each tab type sends its two view events; any other type, or null, sends nothing.
     */
    private void trackTabView(IFootballDetailTabFragment fragment) {
        if (fragment instanceof MatchRecommendFragment) {
            StatisticsUtil.trackEvent(this, "match_details_tab_recommend");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_recommend");
        } else if (fragment instanceof MatchInfoTabFragment) {
            StatisticsUtil.trackEvent(this, "match_details_tab_info");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_information");
        } else if (fragment instanceof MatchDataTabFragment) {
            StatisticsUtil.trackEvent(this, "match_details_tab_analyze");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_data");
        } else if (fragment instanceof MatchLiveTabFragment) {
            StatisticsUtil.trackEvent(this, "match_details_tab_live");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_live");
        } else if (fragment instanceof FootballOddsFragment) {
            StatisticsUtil.trackEvent(this, "match_details_tab_odds");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_odds");
        } else if (fragment instanceof TeamLineupTabFragment) {
            StatisticsUtil.trackEvent(this, "football_detail_tab_battle_array");
            StatisticsUtil.trackEvent(this, "c_match_detail_tab_lineup");
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Reports the visible duration together with the match id, label and source page.
        if (matchData != null)
            ScoreEventTracker.trackFootballView(FootballDetailActivity.this, getSourcePage(), getSourcePosition(), matchId, matchData.getMatchLabel(), "足球详情", "", duration);
    }

    /**
     * Empty text keeps the previous title, so the "--" placeholder is not written over a real
     * title.
     */
    private void setTitleText(CharSequence titleText) {
        if (titleView == null) return;
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    private void setHeaderAlpha(float alpha) {
        if (headerView != null) {
            headerView.setAlpha(alpha);
            // Below alpha 0.1 the header cannot be clicked, so a nearly invisible header does not
            // catch taps meant for the content under it.
            if (alpha < 0.1) {
                headerView.setClickable(false);
            } else {
                headerView.setClickable(true);
            }
        }
    }

    /**
     * Starts the screen without asking for a result. A null activity or params, or an empty match
     * id, launches nothing.
     */
    public static void launch(Activity activity, LaunchParams params, String cityId, String from) {
        if (activity == null || params == null) return;
        if (TextUtils.isEmpty(params.matchId)) return;

        Intent intent = BaseFragmentActivity.createIntent(activity, FootballDetailActivity.class, cityId, from);
        putLaunchExtras(intent, params);
        activity.startActivity(intent);
    }

    /**
     * Launches through the fragment with request code 117, so the fragment receives the 509 result
     * set on exit.
     */
    public static void launchFromFragment(Fragment fragment, LaunchParams params, String cityId, String from) {
        if (fragment == null || params == null) return;
        if (TextUtils.isEmpty(params.matchId)) return;

        Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), FootballDetailActivity.class, cityId, from);
        putLaunchExtras(intent, params);
        fragment.startActivityForResult(intent, 117);
    }

    public static void putLaunchExtras(Intent intent, LaunchParams params) {
        if (intent == null || params == null) return;
        intent.putExtra(FootballDetailActivity.MATCH_ID_KEY, params.matchId);
        intent.putExtra(FootballDetailActivity.TAB_KEY, params.tab);
        intent.putExtra(FootballDetailActivity.SUB_TAB_KEY, params.subTab);
        intent.putExtra(FootballDetailActivity.SHOW_BET_KEY, params.showBet);
        intent.putExtra(FootballDetailActivity.SHOW_FOLLOW_KEY, params.showFollow);
        intent.putExtra(FootballDetailActivity.FOLLOW_KEY, params.followed);
        intent.putExtra(FootballDetailActivity.FOLLOW_STATUS_FROM_LIST_KEY, params.followStatusFromList);
        // setFlags replaces any flags createIntent put on the intent. With clearTop the intent
        // gets CLEAR_TOP plus SINGLE_TOP, without it SINGLE_TOP alone.
        if (!params.keepInStack) {
            if (params.clearTop) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    public static void launchForResult(Activity activity, LaunchParams params, String cityId, String from) {
        if (activity == null || params == null) return;
        if (TextUtils.isEmpty(params.matchId)) return;

        Intent intent = BaseFragmentActivity.createIntent(activity, FootballDetailActivity.class, cityId, from);
        putLaunchExtras(intent, params);
        activity.startActivityForResult(intent, 117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode first and checks requestCode only inside some cases. Codes not
        // listed go to the base class.
        switch (resultCode) {
            case 501:
                if (liveController != null) {
                    liveController.reloadMatch(true);
                }
                // Completes the error-correction request made while logged out, after the reload
                // above.
                if (requestCode == 145) {
                    BrowserActivity.startForResult(FootballDetailActivity.this, ApiConfig.buildDataErrorUrl(1, matchId), 0);
                }
                break;
            case 516:
                if (data != null) {
                    String toastMsg = data.getStringExtra("message");
                    if (!TextUtils.isEmpty(toastMsg)) {
                        AndroidUtils.showToast(toastMsg);
                    }
                }
                break;
            case 517:
                // Only a live address returned for request code 131 is handed to the live
                // controller to play.
                if (requestCode == 131) {
                    if (data != null) {
                        MatchLiveAddressEntity.MatchLiveAddress address = data.getParcelableExtra("live_address");
                        if (liveController != null) liveController.playLiveAddress(address);
                    }
                }
                break;
            case 515:
                // Forwarded only while the video page is the current page; otherwise the result is
                // dropped.
                if (overlayFragment != null && overlayFragment instanceof MatchVideoFragment) {
                    ((MatchVideoFragment) overlayFragment).handleActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    public class HintReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is paused or stopped are dropped rather
            // than queued. The list is read as a raw List and passed on unchanged.
            if (hintHelper != null && resumed) {
                List messages = intent.getParcelableArrayListExtra("match_hint_list");
                if (messages != null && !messages.isEmpty()) {
                    MatchHintManager.showHints(hintHelper, messages);
                }
            }
        }
    }
}

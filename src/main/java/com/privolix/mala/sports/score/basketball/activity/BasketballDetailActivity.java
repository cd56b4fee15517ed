/*
 * Runs a basketball match detail screen: a header that fades in as the page scrolls, a pager of
 * per-match tab fragments, follow, share and data-error actions, and embedded animation, web or
 * native live video. loadIntentExtras must run before loadData, because loadData passes the stored
 * matchId to BasketballHeaderHolder and starts the red-flag request with it. The holder reports
 * back through onDataReady, which builds the tabs on the first load, refreshes the title and
 * follow icon, passes params to the current tab and may start video through showLiveVideo. Scroll
 * callbacks from the StagedScrollLayout and page changes in the pager update currentFragment,
 * currentTabIndex and scrollOffset, which the refresh and swipe checks read later. Follow changes
 * go to the server over HTTP and are also posted on the event bus, which this activity subscribes
 * to in initView.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.custom.IBasketballDetailTabFragment;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballRedFlagEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.score.match.model.custom.OnStageViewScrollListener;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;
import com.privolix.mala.sports.view.StagedScrollLayout;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.ui.adapter.TabPagerAdapter;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.model.item.StatusItem;
import app.popup.MatchHintManager;
import app.match.helper.ScoreFormatter;
import app.base.fragment.WebFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.FragmentHelper;
import app.util.Logger;
import app.util.TextUtil;
import app.basketball.list.AnalysisFragment;
import app.basketball.list.BasketballAnalyzeFragment;
import app.basketball.list.BasketballAnalyzeFragment;
import app.basketball.list.BasketballFragment;
import app.basketball.list.DetailFragment;
import app.basketball.list.FutureFragment;
import app.basketball.list.HistoryFragment;
import app.basketball.list.LineupTabFragment;
import app.basketball.header.BasketballHeaderHolder;
import app.match.fragment.MatchVideoFragment;
import app.live.view.TeamSupportHolder;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail activity that the header holder reports to, after initView sets it as the holder's
 * listener; the static accessors near the end give the anonymous listeners and callbacks below
 * access to its fields and private methods.
 */
public class BasketballDetailActivity extends BaseFragmentActivity implements BasketballHeaderHolder.HeaderListener {

    /**
     * Intent extra keys. The launch helpers and loadIntentExtras read and write them, and
     * returnResult reuses MATCH_ID_EXTRA and FOLLOW_EXTRA in the result it sends back.
     */
    public static final String FOLLOW_EXTRA = "follow";
    public static final String MATCH_ID_EXTRA = "match_id";
    public static final String PARAMS_EXTRA = "basketball_params";
    public static final String IS_PLAY_EXTRA = "is_play";
    public static final String PLAY_URL_EXTRA = "play_url";
    /**
     * Fragment tags that showLiveVideo uses both to find an existing video fragment and as
     * back-stack names, so a video fragment of a given kind is reused instead of being added a
     * second time.
     */
    public static final String ANIMATION_LIVE_TAG = "video_animation_live_tag";
    public static final String WEB_LIVE_TAG = "video_web_live_tag";
    public static final String LIVE_TAG = "video_live_tag";

    public MySwipeRefreshLayout refreshLayout;
    public StagedScrollLayout scrollLayout;
    public View headerBackground;
    public TextView titleView;
    /**
     * Header holder that loads the match and calls back into this activity. Its visibility also
     * marks whether video covers the header: showLiveVideo hides it, and the back paths show it
     * again.
     */
    public BasketballHeaderHolder presenter;
    public IconTextView followIcon;

    public ViewPager tabPager;
    public PagerSlidingTabStrip tabStrip;

    public TabPagerAdapter tabAdapter;
    /**
     * Tab fragments in pager order. createTabAdapter replaces the list, and findTabIndex searches
     * it, so the list is null until the tabs are first built.
     */
    public List<Fragment> fragments;

    public String matchId;
    public BasketballParams basketballParams;
    public MatchVideoFragment liveVideoFragment;
    public String playUrl;
    public BasketballDetailEntity.BasketballDetailData detailData;
    /**
     * Follow state as this screen knows it. updateFollowIcon and the event-bus handler set it, a
     * tap toggles relative to it, and returnResult sends it back in FOLLOW_EXTRA.
     */
    public boolean isFollowing;
    /**
     * Tab the pager currently shows. While it is null, the pull-to-refresh and swipe checks
     * refuse, and back handling skips the tab's own onBackPressed.
     */
    public IBasketballDetailTabFragment currentFragment;
    /**
     * Title text built in onDataReady. The scroll listener applies it again on every scroll event.
     */
    public CharSequence subtitle;
    public OnStageViewScrollListener scrollListener;

    /**
     * Pixels of scroll over which the header fades in: the content layout height minus the header
     * background height. It stays 0 until the layout is measured, which is why the scroll listener
     * recomputes it while it is not positive.
     */
    public float scrollRange = 0.0F;
    /**
     * The same range measured after the first layout. setupTabs passes it to the stage scroll
     * listener's onStageViewInit.
     */
    public int headerOffset;
    public MatchHintManager hintView;
    /**
     * Cleared when a video fragment is shown and set again when the header comes back on back
     * navigation.
     */
    public boolean shouldRefresh = true;
    /**
     * Set from IS_PLAY_EXTRA. The first detail load in a valid period clears it, so a play URL
     * passed at launch starts only once.
     */
    public boolean isPlayPending;
    public HintReceiver hintReceiver;

    /**
     * Seeded from the launch params and overwritten by every detail load.
     */
    public int matchState;
    public boolean forceShowFollow;
    /**
     * Makes the animation-live autoplay check in onDataReady run at most once for this activity
     * instance.
     */
    public boolean animationChecked;
    /**
     * True while the native live video (action 3) is showing. Back presses then go to that video
     * fragment instead of closing the screen.
     */
    public boolean liveMode = false;
    /**
     * Team support panel. Every use here checks for null, and the panel is released and set to
     * null when the match state allows no support data, or on destroy.
     */
    public TeamSupportHolder eventPanel;

    /**
     * Pager position of the lineup tab, or -1 when the match has none. All of the red-flag badge
     * logic does nothing while it is -1.
     */
    public int lineupTabIndex = -1;
    public int currentTabIndex;
    /**
     * Last lineup red-flag value received from the server.
     */
    public boolean tabStripActive;
    /**
     * Set once the user opens the lineup tab while its red flag is active. After that,
     * updateTabStrip stops drawing the badge.
     */
    public boolean initialTabScrolled;
    /**
     * Last vertical scroll position, kept so the event panel can be laid out again at that offset.
     */
    public int scrollOffset = 0;

    /**
     * Does nothing when the fragment is null. Otherwise it starts the screen for result with
     * request code 136, so the fragment receives the 513 result that returnResult sets.
     */
    public static void launchFromFragment(Fragment fragment, String matchId, BasketballParams params, String sourceType, String sourcePosition) {
        if (fragment == null) {
            return;
        }
        Intent intent = BaseFragmentActivity.createIntent(fragment.getContext(), BasketballDetailActivity.class, sourceType, sourcePosition);
        fillIntentExtras(intent, matchId, params);
        fragment.startActivityForResult(intent, 136);
    }

    /**
     * Does nothing when the intent is null. params may be null, in which case loadIntentExtras
     * leaves basketballParams null and resolveInitialTab uses the match state alone.
     */
    public static void fillIntentExtras(Intent intent, String matchId, BasketballParams params) {
        if (intent != null) {
            intent.putExtra(MATCH_ID_EXTRA, matchId);
            intent.putExtra(PARAMS_EXTRA, params);
        }
    }

    /**
     * Activity version of launchFromFragment, using the same request code 136 and the same null
     * guard.
     */
    public static void launchFromActivity(Activity activity, String matchId, BasketballParams basketballParams, String sourceType, String sourcePosition) {
        if (activity == null) {
            return;
        }
        Intent intent = BaseFragmentActivity.createIntent(activity, BasketballDetailActivity.class, sourceType, sourcePosition);
        fillIntentExtras(intent, matchId, basketballParams);
        activity.startActivityForResult(intent, 136);
    }

    /**
     * Starts the screen without params and without asking for a result.
     */
    public static void launch(Context context, String matchId, String sourceType, String sourcePosition) {
        launchWithParams(context, matchId, null, sourceType, sourcePosition);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launchWithParams(Context context, String matchId, BasketballParams params, String sourceType, String sourcePosition) {
        if (context == null) {
            return;
        }
        Intent intent = BaseFragmentActivity.createIntent(context, BasketballDetailActivity.class, sourceType, sourcePosition);
        fillIntentExtras(intent, matchId, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the views and wires scroll, refresh, paging, the hint receiver and event-bus
     * listeners. It does not load data; loadData does that.
     */
    @Override
    public void initView(Bundle bundle) {
        // The header, its background and the title start transparent and fade in with scroll.
        setContentView(R.layout.activity_basketball_detail);
        // Keeps the screen on for as long as this window is showing, including while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        this.refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        View stickyView = findViewById(R.id.sticky_view);
        this.scrollLayout = (StagedScrollLayout) findViewById(R.id.staged_scroll);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        this.tabPager = (ViewPager) findViewById(R.id.tab_pager);
        LinearLayout layout = (LinearLayout) findViewById(R.id.fragment_content);
        // MatchUtils resizes the content container that both the header and the video fragments
        // live in.
        MatchUtils.adjustMatchVideoLayout(layout);

        this.headerBackground = findViewById(R.id.header_bg);
        this.headerBackground.setOnClickListener(this);
        this.headerBackground.setAlpha(0);
        // setHeaderAlpha(0) also makes the header background unclickable, because the alpha is
        // below 0.1.
        setHeaderAlpha(0);

        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setAlpha(0);

        // The header holder is built over the same container that showLiveVideo later adds video
        // fragments to.
        this.presenter = new BasketballHeaderHolder(this, layout);
        this.presenter.setVisibility(View.VISIBLE);

        findViewById(R.id.itv_share).setOnClickListener(this);
        findViewById(R.id.error_correction).setOnClickListener(this);
        this.followIcon = (IconTextView) findViewById(R.id.icon_follow);
        findViewById(R.id.icon_tv_back).setOnClickListener(this);
        this.followIcon.setOnClickListener(this);
        // Tapping the content area retries loadData only while no detail data has arrived; see
        // onClick.
        layout.setOnClickListener(this);

        this.presenter.setListener(this);
        // A pull reloads the header holder, which delivers fresh data through onDataReady.
        this.refreshLayout.setOnRefreshListener(() -> refreshData());
        // Returning true lets a pull start a refresh, which happens only while the pane is at its
        // top and the current tab's list is at its top.
        this.refreshLayout.setCanRefreshCallback(() -> {
            if (scrollLayout.getScrollY() == 0 && currentFragment != null && currentFragment.isListAtTop()) {
                return true;
            }
            return false;
        });

        // The sticky view is the anchor the pane scrolls up to, and the pager supplies the inner
        // scrolling content.
        this.scrollLayout.setAnchorView(stickyView);
        this.scrollLayout.setScrollableView(tabPager);
        // Both checks ask the current tab and return false while there is no current tab, so the
        // pane does not move in either direction before the tabs exist.
        this.scrollLayout.setScrollDetector(new StagedScrollLayout.ScrollDetector() {
            @Override
            public boolean canSwipeUp() {
                if (getCurrentFragment(BasketballDetailActivity.this) != null && getCurrentFragment(BasketballDetailActivity.this).isListAtTop()) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean canSwipeDown() {
                if (getCurrentFragment(BasketballDetailActivity.this) != null && getCurrentFragment(BasketballDetailActivity.this).canScrollUp()) {
                    return true;
                }
                return false;
            }
        });
        // Fades the header in with scroll. With a range of 400 and scrollY 100, the header
        // background, the header and the title get alpha 0.25 while the content stays opaque. At
        // scrollY 400 or more, the header is fully opaque, the content layout turns fully
        // transparent and the event panel is told to hide.
        this.scrollLayout.setMyOnScrollChangeListener((scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scrollOffset = scrollY;
            // The range is computed lazily here only while it is not positive. Once the range is
            // positive it is not recomputed, and the posted runnable below also sets it.
            if (BasketballDetailActivity.this.scrollRange <= 0) {
                BasketballDetailActivity.this.scrollRange = layout.getHeight() - headerBackground.getHeight();
            }
            if (BasketballDetailActivity.this.scrollRange > 0 && ((float) scrollY) < BasketballDetailActivity.this.scrollRange) {
                float y = ((float) scrollY) / (1.0f * BasketballDetailActivity.this.scrollRange);
                BasketballDetailActivity.this.headerBackground.setAlpha(y);
                BasketballDetailActivity.this.setHeaderAlpha(y);
                BasketballDetailActivity.this.titleView.setAlpha(y);
                layout.setAlpha(1.0f);
                if (BasketballDetailActivity.this.eventPanel != null) {
                    BasketballDetailActivity.this.eventPanel.updatePanel(scrollY, View.VISIBLE);
                }
            } else {
                BasketballDetailActivity.this.headerBackground.setAlpha(1.0f);
                BasketballDetailActivity.this.setHeaderAlpha(1.0f);
                BasketballDetailActivity.this.titleView.setAlpha(1.0f);
                layout.setAlpha(0);
                if (BasketballDetailActivity.this.eventPanel != null) {
                    BasketballDetailActivity.this.eventPanel.updatePanel(scrollY, View.GONE);
                }
            }
            // Applied again on every scroll. setTitleText ignores an empty subtitle, so the title
            // stays as it was until the first load sets one.
            BasketballDetailActivity.this.setTitleText(BasketballDetailActivity.this.subtitle);
            if (scrollListener != null) {
                scrollListener.onStageViewScroll(scrollY);
            }
        });

        // Page changes drive the tab state. The new tab gets the current params, loads only if it
        // says it needs a refresh, becomes the only selected tab, is tracked for analytics, and is
        // stored as the current fragment and index.
        this.tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (eventPanel != null) {
                    eventPanel.onScroll(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                IBasketballDetailTabFragment tabFragmentAt = BasketballDetailActivity.getTabFragmentAt(BasketballDetailActivity.this, position);
                if (tabFragmentAt != null) {
                    tabFragmentAt.setParams(BasketballDetailActivity.getBasketballParams(BasketballDetailActivity.this));
                    if (tabFragmentAt.isNeedRefresh()) {
                        tabFragmentAt.requestData();
                    }
                    BasketballDetailActivity.selectTab(BasketballDetailActivity.this, position);
                }
                // These run even when the page is not a tab fragment, in which case
                // currentFragment becomes null.
                BasketballDetailActivity.onTabFragmentChanged(BasketballDetailActivity.this, tabFragmentAt);
                BasketballDetailActivity.setCurrentFragment(BasketballDetailActivity.this, tabFragmentAt);
                BasketballDetailActivity.setCurrentTabIndex(BasketballDetailActivity.this, position);
                // currentTabIndex has to be updated before this check. Landing on the lineup tab
                // clears its badge, and any other tab asks the server for the red flag again.
                if (BasketballDetailActivity.this.lineupTabIndex >= 0) {
                    if (BasketballDetailActivity.this.currentTabIndex == BasketballDetailActivity.this.lineupTabIndex) {
                        BasketballDetailActivity.this.restoreTabPosition();
                    } else {
                        BasketballDetailActivity.this.requestRedFlag(BasketballDetailActivity.this.matchId);
                    }
                }
            }
        });

        // The hint manager draws over the pager. The receiver registered here is unregistered in
        // onDestroy, and those two calls must stay paired.
        this.hintView = new MatchHintManager(this, tabPager);
        this.hintReceiver = new HintReceiver();
        registerReceiver(this.hintReceiver, new IntentFilter(BasketballFragment.HINT_ACTION));

        // Posted so that it runs after the layout pass, when heights are measured. It sets
        // scrollRange and headerOffset to the same value and gives the event panel the header
        // height.
        this.presenter.getRootView().post(() -> {
            if (eventPanel != null) {
                eventPanel.setHeaderHeight(layout.getHeight());
                eventPanel.updateLayout(1, scrollOffset);
            }
            int range = layout.getHeight() - headerBackground.getHeight();
            scrollRange = range;
            headerOffset = range;
        });
        // Registration is needed for onEventMainThread to receive follow changes, and onDestroy
        // unregisters it.
        EventBusHelper.register(this);
    }

    /**
     * Copies the launch extras into fields. The params are optional; when they are present, they
     * seed matchState and forceShowFollow before any detail data arrives.
     */
    @Override
    public void loadIntentExtras() {
        StatisticsUtil.trackEvent(this, "basketball_detail_view");
        Intent intent = getIntent();
        this.matchId = intent.getStringExtra(MATCH_ID_EXTRA);
        Logger.error("basketball match id: " + this.matchId);
        this.basketballParams = intent.getParcelableExtra(PARAMS_EXTRA);
        this.isPlayPending = intent.getBooleanExtra(IS_PLAY_EXTRA, false);
        this.playUrl = intent.getStringExtra(PLAY_URL_EXTRA);
        if (this.basketballParams != null) {
            this.matchState = this.basketballParams.eventStatus;
            this.forceShowFollow = this.basketballParams.isForcedShowFollow;
        }
    }

    /**
     * Needs matchId from loadIntentExtras. It also runs again from onClick when the content area
     * is tapped before any data has loaded.
     */
    @Override
    public void loadData() {
        this.presenter.setMatchId(this.matchId);
        refreshData();
        requestRedFlag(this.matchId);
    }

    /**
     * Reports the time the screen was visible only when launch or loaded params exist, because the
     * league id comes from them.
     */
    @Override
    public void onVisibleDuration(String duration) {
        super.onVisibleDuration(duration);
        if (this.basketballParams != null) {
            ScoreEventTracker.trackBasketballView(this, getSourcePage(), getSourcePosition(), this.matchId, this.basketballParams.leagueId, "篮球详情", "", duration);
        }
    }

    /**
     * Shared by the pull-to-refresh listener and loadData. It does nothing while the header holder
     * does not exist yet.
     */
    private void refreshData() {
        if (this.presenter != null) {
            this.presenter.reload(true, true);
        }
    }

    /**
     * Also used by the header tap and by the video fragment's onResultReturned callback.
     */
    public void scrollToTop() {
        if (this.scrollLayout != null) {
            this.scrollLayout.animateToEdge(true);
        }
    }

    /**
     * Branches on the result code, then always passes the result to the superclass after its own
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != 501) {
            switch (resultCode) {
                // Forwarded to the video fragment only while the native live video is active.
                case 515:
                    if (this.liveMode && this.liveVideoFragment != null) {
                        this.liveVideoFragment.handleActivityResult(requestCode, resultCode, intent);
                    }
                    break;
                // Shows the returned message as a toast; a missing intent or an empty message
                // shows nothing.
                case 516:
                    if (intent != null) {
                        String message = intent.getStringExtra("message");
                        if (!TextUtils.isEmpty(message)) {
                            AndroidUtils.showToast(message);
                        }
                    }
                    break;
                // Plays the returned live address, but only when it answers request code 131.
                case 517:
                    if (requestCode == 131 && intent != null) {
                        MatchLiveAddressEntity.MatchLiveAddress parcelableExtra = intent.getParcelableExtra("live_address");
                        if (this.presenter != null) {
                            this.presenter.playLiveAddress(parcelableExtra);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Result 501 reloads the match and its red flag. When it answers the login started
            // from the data-error button (request 145), it also opens the error-report page.
            if (this.presenter != null) {
                this.presenter.loadMatch(this.matchId, true, false, false);
                requestRedFlag(this.matchId);
            }
            if (requestCode == 145) {
                BrowserActivity.startForResult(this, ApiConfig.buildDataErrorUrl(2, this.matchId), 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Does nothing if the spinner is already showing. requestFollow calls it when its request
     * starts.
     */
    @Override
    public void showLoadingIndicator() {
        if (this.refreshLayout != null && !this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Hides the pull-to-refresh spinner; requestFollow calls it when its request finishes.
     */
    @Override
    public void onDismiss() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    public MySwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Receives each detail load from the header holder. requestTabData decides whether the current
     * tab reloads, and fromRefresh is not read here.
     */
    @Override
    public void onDataReady(BasketballDetailEntity.BasketballDetailData detailData, boolean requestTabData, boolean fromRefresh) {
        // Ignored once the activity is destroyed and when there is no data.
        if (!AndroidUtils.isActivityDestroyed(this) && detailData != null) {
            // Tabs are built only while the adapter is missing or empty, so later loads keep the
            // existing tabs and the user's position.
            if (tabAdapter == null || tabAdapter.getCount() <= 0) {
                this.setupTabs(detailData);
            }
            int matchState = detailData.getMatch_state();
            this.matchState = matchState;
            // ScoreFormatter merges the loaded detail into the params, and the title is built from
            // the merged params.
            this.basketballParams = ScoreFormatter.fillParams(this.basketballParams, detailData);
            subtitle = ScoreFormatter.buildTitle(this.basketballParams, 5);
            this.setTitleText(subtitle);
            this.updateFollowVisibility(detailData);
            this.detailData = detailData;
            // The current tab gets the merged params, and selection flags are set again for
            // currentTabIndex.
            if (this.currentFragment != null) {
                this.currentFragment.setParams(this.basketballParams);
                if (requestTabData) {
                    this.currentFragment.requestData();
                }
                this.selectTabFragment(currentTabIndex);
            }
            // Autoplay is considered only while the match state is a valid period.
            if (ScoreFormatter.isValidPeriod(matchState)) {
                // A play request from the launch intent is used once. The flag is cleared even
                // when playUrl is empty, and playUrl is cleared after it is dispatched.
                if (this.isPlayPending) {
                    this.isPlayPending = false;
                    if (!TextUtils.isEmpty(this.playUrl)) {
                        if (this.presenter != null) {
                            this.presenter.dispatchLiveAction(3, this.playUrl, matchState);
                        }
                        this.playUrl = null;
                    }
                } else {
                    // When the list state's selected tab is 0 and its currentSeason equals this
                    // match id, this branch posts a StatusItem and dispatches live play only if
                    // currentRound is non-empty. It returns in either case, so the support-panel
                    // update below is skipped for that load.
                    if (MatchListState.selectedTabIndex == 0 && TextUtils.equals(MatchListState.currentSeason, this.matchId)) {
                        if (!TextUtils.isEmpty(MatchListState.currentRound)) {
                            EventBusHelper.post(new StatusItem(1, "", "", -1));
                            if (this.presenter != null) {
                                this.presenter.dispatchLiveAction(3, this.playUrl, matchState);
                            }
                        }
                        return;
                    }
                    // Plays the animation URL when ads are enabled and either the splash has not
                    // been shown or there is no live address list. animationChecked is set
                    // whatever the outcome, so the check runs once.
                    if (!this.animationChecked) {
                        if ((!MatchListState.isSplashShown() || !detailData.hasMatchLiveAddressList()) && MatchListState.isAdEnabled()) {
                            playAnimationLive(detailData.getAnimation(), detailData);
                        }
                        this.animationChecked = true;
                    }
                }
            }
            // Ended or in-progress matches give the support panel the team ids, which
            // TextUtil.parseIntOrZero turns into numbers, and the support data. Any other state
            // releases the panel and drops it.
            if (ScoreFormatter.isEndedStatus(matchState) || ScoreFormatter.isValidPeriod(matchState)) {
                if (this.eventPanel != null) {
                    this.eventPanel.setHomeTeamId(TextUtil.parseIntOrZero(detailData.getHome_id()));
                    this.eventPanel.setAwayTeamId(TextUtil.parseIntOrZero(detailData.getAway_id()));
                    this.eventPanel.setSupportTeam(detailData.getSupport_team());
                }
            } else if (this.eventPanel != null) {
                this.eventPanel.release();
                this.eventPanel = null;
            }
        }
    }

    /**
     * Shows the follow icon unless the match is cancelled; forceShowFollow from the launch params
     * overrides that. Only is_follow equal to 1 counts as followed, and updateFollowIcon also
     * stores that value in isFollowing.
     */
    private void updateFollowVisibility(BasketballDetailEntity.BasketballDetailData detailData) {
        if (this.followIcon == null) {
            return;
        }
        if (this.forceShowFollow || !ScoreFormatter.isCancelledStatus(detailData.getMatch_state())) {
            this.followIcon.setVisibility(View.VISIBLE);
            updateFollowIcon(detailData.getIs_follow() == 1);
            return;
        }
        this.followIcon.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter first, because resolveInitialTab reads both tabAdapter and fragments. The
     * offscreen limit equals the tab count, so every tab page stays alive, and currentFragment is
     * assigned directly from the resolved index.
     */
    private void setupTabs(BasketballDetailEntity.BasketballDetailData detailData) {
        if (detailData != null) {
            this.tabAdapter = createTabAdapter(detailData.getInformation() == 1, detailData.getLineup() == 1);
            this.currentTabIndex = resolveInitialTab(detailData.getMatch_state(), detailData.getRecommend() == 1);
            if (this.tabPager != null) {
                this.tabPager.setAdapter(this.tabAdapter);
                this.tabPager.setOffscreenPageLimit(this.tabAdapter.getCount());
                this.tabPager.setCurrentItem(currentTabIndex, false);
                if (this.tabStrip != null) {
                    this.tabStrip.setViewPager(this.tabPager);
                }
                if (this.scrollListener != null) {
                    this.scrollListener.onStageViewInit(this.headerOffset);
                }
            }
            this.currentFragment = getTabFragment(currentTabIndex);
        }
    }

    @Override
    public void onLiveAction(int action, String url, BasketballDetailEntity.BasketballDetailData detailData) {
        showLiveVideo(action, url, detailData);
    }

    /**
     * Returns null when there is no adapter or no tabs, or when the fragment at that position does
     * not implement the tab interface.
     */
    private IBasketballDetailTabFragment getTabFragment(int position) {
        if (this.tabAdapter == null || this.tabAdapter.getCount() == 0) {
            return null;
        }
        Fragment item = this.tabAdapter.getItem(position);
        if (item instanceof IBasketballDetailTabFragment) {
            return (IBasketballDetailTabFragment) item;
        }
        return null;
    }

    /**
     * Does nothing for an empty URL. Otherwise it shows the URL as action 1, the animation web
     * page.
     */
    private void playAnimationLive(String url, BasketballDetailEntity.BasketballDetailData detailData) {
        if (!TextUtils.isEmpty(url)) {
            showLiveVideo(1, url, detailData);
        }
    }

    /**
     * Ignores a null or empty title, so the previous text stays.
     */
    private void setTitleText(CharSequence charSequence) {
        if (this.titleView != null && !TextUtils.isEmpty(charSequence)) {
            this.titleView.setText(charSequence);
        }
    }

    /**
     * Priority order: a tabId in the params, mapped to a tab class; otherwise the match state. A
     * known status opens the live tab, and otherwise the data tab opens unless both the news
     * switch and the recommend flag are on, which selects the recommend tab. For example, with
     * tabId -1, a state that is not known, news on and recommend 1, the recommend tab is chosen,
     * which is position 0 when it exists.
     */
    private int resolveInitialTab(int matchState, boolean hasAnalysis) {
        int selected = 0;
        int currentIndex = -1;
        if (this.basketballParams != null && this.basketballParams.tabId != -1) {
            // The lookup uses -1 as its default, and a -1 result falls through to the state-based
            // choice.
            currentIndex = findTabIndex(ScoreFormatter.classForType(this.basketballParams.tabId), -1);
        }
        if (currentIndex == -1) {
            boolean detailNewsType = MatchListState.isLqDetailNews();
            if (ScoreFormatter.isKnownStatus(matchState)) {
                selected = findTabIndex(FutureFragment.class, 0);
            } else if (!detailNewsType || !hasAnalysis) {
                selected = findTabIndex(BasketballAnalyzeFragment.class, 0);
            } else {
                selected = findTabIndex(DetailFragment.class, 0);
            }
        } else {
            selected = currentIndex;
        }
        return clampTabIndex(selected);
    }

    /**
     * Keeps an index from 0 up to the adapter count inclusive and returns 0 for anything else, or
     * when there is no adapter; for example, -1 becomes 0.
     */
    private int clampTabIndex(int index) {
        return this.tabAdapter != null && index >= 0 && index <= this.tabAdapter.getCount() ? index : 0;
    }

    /**
     * Searches the list that createTabAdapter builds, so it is only meaningful after the tabs
     * exist.
     */
    private int findTabIndex(Class<?> cls, int defaultIndex) {
        return FragmentHelper.indexOfFragment(this.fragments, cls, defaultIndex);
    }

    /**
     * Sends one analytics event for each of the four known tab types. The lineup and history tabs
     * send nothing.
     */
    private void trackTabView(IBasketballDetailTabFragment selectedTab) {
        if (selectedTab instanceof DetailFragment) {
            StatisticsUtil.trackEvent(this, "basketball_detail_tab_recommend");
        } else if (selectedTab instanceof BasketballAnalyzeFragment) {
            StatisticsUtil.trackEvent(this, "basketball_detail_tab_analyze");
        } else if (selectedTab instanceof FutureFragment) {
            StatisticsUtil.trackEvent(this, "basketball_detail_tab_live");
        } else if (selectedTab instanceof AnalysisFragment) {
            StatisticsUtil.trackEvent(this, "basketball_detail_tab_odds");
        }
    }

    /**
     * Hides the header, then picks a tag and a fragment from the action: 1 is the animation web
     * page, 2 is a web live page and 3 is native video, which also turns on liveMode. An existing
     * fragment with that tag is reused and refreshed with the new URL or play params. Otherwise a
     * new fragment is added to the content container and to the back stack under the tag. With
     * action 3 and null detailData, the method returns before committing, with the header already
     * hidden and liveMode already set.
     */
    private void showLiveVideo(int action, String url, BasketballDetailEntity.BasketballDetailData detailData) {
        Fragment fragment;
        String tag = "";
        if (this.presenter != null) {
            this.presenter.setVisibility(View.GONE);
        }
        this.shouldRefresh = false;
        switch (action) {
            case 1:
                tag = ANIMATION_LIVE_TAG;
                break;
            case 2:
                tag = WEB_LIVE_TAG;
                break;
            case 3:
                tag = LIVE_TAG;
                this.liveMode = true;
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing == null) {
            switch (action) {
                case 1:
                    fragment = WebFragment.newInstance(url, 3, this.matchId);
                    tag = ANIMATION_LIVE_TAG;
                    break;
                case 2:
                    fragment = WebFragment.newInstance(url, 4, this.matchId);
                    tag = WEB_LIVE_TAG;
                    break;
                case 3:
                    if (detailData != null) {
                        this.liveVideoFragment = MatchVideoFragment.newInstanceDefault(detailData.getEvent_id(), url, detailData.getMatch_state(), 2);
                        // Video callbacks: a float-window request leaves live mode and sets the
                        // screen's result, and closing leaves live mode before running back
                        // handling so that back takes the header-restore path. A returned result
                        // scrolls the pane to the top, and dismissal opens full screen with the
                        // current follow state and whether the follow icon is visible.
                        this.liveVideoFragment.setListener(new MatchVideoFragment.VideoActionListener() {
                            @Override
                            public void onFloatWindowRequested() {
                                BasketballDetailActivity.setLiveMode(BasketballDetailActivity.this, false);
                                BasketballDetailActivity.returnResultOf(BasketballDetailActivity.this);
                            }

                            @Override
                            public void onClosed() {
                                BasketballDetailActivity.setLiveMode(BasketballDetailActivity.this, false);
                                BasketballDetailActivity.this.onBackPressed();
                            }

                            @Override
                            public void onResultReturned() {
                                BasketballDetailActivity.this.scrollToTop();
                            }

                            @Override
                            public void onDismissed() {
                                if (BasketballDetailActivity.getFollowIcon(BasketballDetailActivity.this) != null) {
                                    BasketballDetailActivity.getLiveVideoFragment(BasketballDetailActivity.this)
                                            .openFullScreen(BasketballDetailActivity.checkFollowingOf(BasketballDetailActivity.this),
                                            BasketballDetailActivity.getFollowIcon(BasketballDetailActivity.this).getVisibility() == View.VISIBLE);
                                }
                            }

                            @Override
                            public void onViewClick(View view) {
                            }
                        });
                        fragment = this.liveVideoFragment;
                    } else {
                        fragment = null;
                    }
                    break;
                default:
                    fragment = null;
                    break;
            }
            if (fragment == null) {
                return;
            }
            transaction.add(R.id.fragment_content, fragment, tag);
            transaction.addToBackStack(tag);
        } else {
            // Reuse path: native video only gets new play params when detailData is present, and
            // web fragments load the new URL.
            if (action == 3) {
                if (this.liveVideoFragment != null && detailData != null) {
                    this.liveVideoFragment.setPlayParams(detailData.getEvent_id(), url, detailData.getMatch_state(), 2);
                }
            } else if (existing instanceof WebFragment) {
                ((WebFragment) existing).setUrl(url);
                ((WebFragment) existing).reloadUrl();
            }
            transaction.show(existing);
        }
        // commitAllowingStateLoss lets the transaction commit even after state has been saved,
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public static MatchVideoFragment getLiveVideoFragment(BasketballDetailActivity activity) {
        return activity.liveVideoFragment;
    }

    /**
     * Below 0.1 alpha the header background stops taking clicks, so a nearly invisible header does
     * not catch the tap that would scroll to top. For example, 0.05 is not clickable and 0.1 is.
     */
    private void setHeaderAlpha(float alpha) {
        if (this.headerBackground != null) {
            this.headerBackground.setAlpha(alpha);
            if (alpha < 0.1) {
                this.headerBackground.setClickable(false);
            } else {
                this.headerBackground.setClickable(true);
            }
        }
    }

    /**
     * Handles every click listener wired in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Logged-in users go straight to the error-report page. Others log in first with
            // request 145, and onActivityResult then opens the page on result 501. The click is
            // tracked in both cases.
            case R.id.error_correction:
                if (UserSession.isLoginIn()) {
                    BrowserActivity.startForResult(this, ApiConfig.buildDataErrorUrl(1, this.matchId), 0);
                } else {
                    LoginMainActivity.startLoginMainForResult(this, 145);
                }
                ScoreEventTracker.trackScoreClick(this, "篮球", "篮球数据纠错按钮");
                return;
            case R.id.fragment_content:
                if (this.detailData == null) {
                    loadData();
                    return;
                }
                return;
            case R.id.header_bg:
                scrollLayout.animateToEdge(true);
                return;
            // Requires login, using request 102, and loaded detail data. The new state is the
            // opposite of isFollowing.
            case R.id.icon_follow:
                if (!UserSession.isLoginIn()) {
                    LoginMainActivity.startLoginMainForResult(this, 102);
                    return;
                } else if (this.detailData != null) {
                    boolean follow = !this.isFollowing;
                    requestFollow(this.matchId, UserSession.getUserId(), follow);
                    ScoreEventTracker.trackMatchClick(this, "篮球", follow ? "关注" : "取消关注", this.matchId, "篮球详情");
                    return;
                } else {
                    return;
                }
            // Same steps as the last branches of onBackPressed, without stopping the refresh
            // spinner or giving the current tab a chance to handle back.
            case R.id.icon_tv_back:
                if (this.liveMode) {
                    if (this.liveVideoFragment != null) {
                        this.liveVideoFragment.onBackPressed();
                    }
                } else if (this.presenter == null || this.presenter.getVisibility() == View.VISIBLE) {
                    returnResult();
                    super.onBackPressed();
                } else {
                    this.presenter.setVisibility(View.VISIBLE);
                    if (this.eventPanel != null) {
                        this.eventPanel.updateLayout(1, scrollOffset);
                    }
                    this.shouldRefresh = true;
                    returnResult();
                    super.onBackPressed();
                }
                return;
            case R.id.itv_share:
                if (this.detailData != null) {
                    MatchUtils.shareMatchPage(this, this.detailData.getApp_share_url());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Checks login again, then posts event_id, uid and type, which is "1" to follow and "2" to
     * unfollow. The spinner shows on start and hides on finish.
     */
    private void requestFollow(String id, String uid, boolean isFollow) {
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainForResult(this, 102);
            return;
        }
        HashMap<String, String> createPublicParams = BaseEntity.createPublicParams();
        createPublicParams.put("event_id", id);
        createPublicParams.put("uid", uid);
        createPublicParams.put("type", isFollow ? "1" : "2");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/basketball/followEvent"});
        BaseEntity entity = new BaseEntity();
        new HttpRequest(url, this.tag, createPublicParams, entity, 0).build().enqueue(new EntityCallback() {
            @Override
            public void onFinish(int id) {
                BasketballDetailActivity.this.onDismiss();
            }

            @Override
            public void onStart(Request request, int id) {
                BasketballDetailActivity.this.showLoadingIndicator();
            }

            @Override
            public void onResponse(IEntity baseEntity, int id) {
                BaseEntity response = (BaseEntity) baseEntity;
                if (response != null) {
                    // Only errno 0 counts as success. It updates detailData, the icon and
                    // isFollowing, then posts the change with the match id. This activity's own
                    // handler then finds isFollowing already matching and does nothing.
                    if (response.getErrno() == 0) {
                        if (isFollow) {
                            AndroidUtils.showToastResource(R.string.follow_success);
                        } else {
                            AndroidUtils.showToastResource(R.string.cancel_follow_success);
                        }
                        if (BasketballDetailActivity.this.detailData != null) {
                            BasketballDetailActivity.this.detailData.setIs_follow(isFollow ? 1 : 2);
                        }
                        BasketballDetailActivity.this.updateFollowIcon(isFollow);
                        EventBusHelper.post(new Envelope(isFollow ? ResultCodes.CODE_Basketball_Match_Follow : ResultCodes.CODE_Basketball_Match_UnFollow, BasketballDetailActivity.getMatchId(BasketballDetailActivity.this)));
                        return;
                    }
                    // A nonzero errno shows the server message, or the generic error string when
                    // that message is empty. A null response and onFailed show nothing.
                    AndroidUtils.showToastWithFallbackResId(response.getErrmsg(), R.string.request_error);
                }
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception exception, int id) {
            }
        });
    }

    public static String getMatchId(BasketballDetailActivity activity) {
        return activity.matchId;
    }

    /**
     * Sets result 513 with the match id and the follow state. It runs before each close from back
     * handling and when the video moves to a floating window.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(MATCH_ID_EXTRA, this.matchId);
        intent.putExtra(FOLLOW_EXTRA, this.isFollowing);
        setResult(513, intent);
    }

    private boolean checkFollowing() {
        return this.isFollowing;
    }

    /**
     * Keeps isFollowing and the icon glyph in step; every follow-state change in this class goes
     * through here.
     */
    private void updateFollowIcon(boolean isFollow) {
        this.isFollowing = isFollow;
        if (this.followIcon != null) {
            if (isFollow) {
                this.followIcon.setIconText(R.string.ic_have_collect);
            } else {
                this.followIcon.setIconText(R.string.ic_not_collect);
            }
        }
    }

    /**
     * Tab order: recommend when the news switch is on, history when hasInformation is set, lineup
     * when hasLineup is set, then data and live on every call, then odds when the odds switch is
     * on. With every option on that gives six tabs, and the data tab sits at position 3. Each tab
     * shares the pull-to-refresh layout and gets the match id.
     */
    private TabPagerAdapter createTabAdapter(boolean hasInformation, boolean hasLineup) {
        ArrayList<String> titles = new ArrayList<>();
        this.fragments = new ArrayList();
        int lastTabIndex = -1;
        if (MatchListState.isLqDetailNews()) {
            IBasketballDetailTabFragment detailTab = new DetailFragment();
            detailTab.setSwipeRefreshLayout(this.refreshLayout);
            detailTab.setEventId(this.matchId);
            this.fragments.add(detailTab.getFragment());
            titles.add(AndroidUtils.getString(R.string.match_tab_recommend));
            lastTabIndex = 0;
        }
        if (hasInformation) {
            IBasketballDetailTabFragment historyTab = HistoryFragment.newInstance();
            historyTab.setSwipeRefreshLayout(this.refreshLayout);
            historyTab.setEventId(this.matchId);
            this.fragments.add(historyTab.getFragment());
            titles.add("情报");
            lastTabIndex++;
        }
        if (hasLineup) {
            IBasketballDetailTabFragment lineupTab = new LineupTabFragment();
            lineupTab.setSwipeRefreshLayout(this.refreshLayout);
            lineupTab.setEventId(this.matchId);
            lineupTab.setParams(this.basketballParams);
            this.fragments.add(lineupTab.getFragment());
            titles.add("阵容");
            // The lineup tab comes right after whichever optional tabs precede it. With the
            // recommend tab on and info off, lastTabIndex is 0 and lineup is 1. With recommend off
            // and info on, lastTabIndex goes from -1 to 0 and lineup is 1. With both off, lineup is
            // 0. lineupTabIndex stays -1 when there is no lineup tab, and the red-flag logic checks
            // for that.
            this.lineupTabIndex = lastTabIndex + 1;
            lastTabIndex = this.lineupTabIndex;
        }
        BasketballAnalyzeFragment analyzeTab = new BasketballAnalyzeFragment();
        // tabId 4 in the params preselects a sub-tab inside the data tab.
        if (this.basketballParams != null && this.basketballParams.tabId == 4) {
            analyzeTab.selectTab(BasketballAnalyzeFragment.tabIdFor(this.basketballParams.subTabId));
        }
        analyzeTab.setSwipeRefreshLayout(this.refreshLayout);
        analyzeTab.setEventId(this.matchId);
        analyzeTab.setParams(this.basketballParams);
        this.fragments.add(analyzeTab.getFragment());
        titles.add("数据");
        IBasketballDetailTabFragment futureTab = new FutureFragment();
        futureTab.setSwipeRefreshLayout(this.refreshLayout);
        futureTab.setEventId(this.matchId);
        this.fragments.add(futureTab.getFragment());
        titles.add("直播");
        if (MatchListState.isLqOdds()) {
            AnalysisFragment analysisTab = new AnalysisFragment();
            // tabId 7 in the params preselects a sub-tab inside the odds tab.
            if (this.basketballParams != null && this.basketballParams.tabId == 7) {
                analysisTab.selectTab(AnalysisFragment.tabIdFor(this.basketballParams.subTabId));
            }
            analysisTab.setSwipeRefreshLayout(this.refreshLayout);
            analysisTab.setEventId(this.matchId);
            this.fragments.add(analysisTab.getFragment());
            titles.add("指数");
        }
        // Titles were added in the same order as the fragments, so each title index matches its
        // page.
        String[] titleArray = new String[titles.size()];
        for (int index = 0; index < titles.size(); index++) {
            titleArray[index] = titles.get(index);
        }
        return new TabPagerAdapter(getSupportFragmentManager(), this.fragments, titleArray);
    }

    /**
     * Starts the header holder's timer; onPause stops it, so it runs only while the screen is
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.startTimer();
        }
    }

    /**
     * Asks the holder to reload when the screen comes back from being stopped; the method name
     * says it skips live matches.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (this.presenter != null) {
            this.presenter.reloadIfNotLive();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.stopTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the header holder, hints, receiver, event-bus registration and support panel.
     * unregisterReceiver pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.hide();
        }
        if (this.hintView != null) {
            this.hintView.release();
        }
        unregisterReceiver(this.hintReceiver);
        EventBusHelper.unregister(this);
        if (this.eventPanel != null) {
            this.eventPanel.release();
            this.eventPanel = null;
        }
    }

    // Basketball match followed or unfollowed
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            case ResultCodes.CODE_Basketball_Match_Follow:
                if (!TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(this.matchId) && !this.isFollowing) {
                    this.isFollowing = true;
                    updateFollowIcon(this.isFollowing);
                    return;
                }
                return;
            case ResultCodes.CODE_Basketball_Match_UnFollow:
                if (!TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(this.matchId) && this.isFollowing) {
                    this.isFollowing = false;
                    updateFollowIcon(this.isFollowing);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Order of handling: a running refresh spinner is stopped and the press is consumed. Then the
     * current tab may consume it, then native video gets it. A visible header means no video is
     * showing, so the result is set and default handling runs. Otherwise the header and support
     * panel come back before the result is set and default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
            return;
        }
        if (this.currentFragment == null || !this.currentFragment.onBackPressed()) {
            if (this.liveMode) {
                if (this.liveVideoFragment != null) {
                    this.liveVideoFragment.onBackPressed();
                }
            } else if (this.presenter == null || this.presenter.getVisibility() == View.VISIBLE) {
                returnResult();
                super.onBackPressed();
            } else {
                this.presenter.setVisibility(View.VISIBLE);
                if (this.eventPanel != null) {
                    this.eventPanel.updateLayout(1, scrollOffset);
                }
                this.shouldRefresh = true;
                returnResult();
                super.onBackPressed();
            }
        }
    }

    /**
     * isForeground comes from the base activity; the hint receiver uses it to skip hints while the
     * screen is not in front.
     */
    public static boolean isActivityVisible(BasketballDetailActivity activity) {
        return activity.isForeground;
    }

    public static MatchHintManager getHintView(BasketballDetailActivity activity) {
        return activity.hintView;
    }

    /**
     * Shows match hints from the broadcast only while the hint manager exists and the screen is in
     * front. A missing or empty list is ignored.
     */
    public class HintReceiver extends BroadcastReceiver {
        public HintReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BasketballDetailActivity.getHintView(BasketballDetailActivity.this) != null && BasketballDetailActivity.isActivityVisible(BasketballDetailActivity.this)) {
                List hints = intent.getParcelableArrayListExtra("basketball_hint_list");
                if (hints != null && !hints.isEmpty()) {
                    MatchHintManager.showHints(BasketballDetailActivity.getHintView(BasketballDetailActivity.this), hints);
                }
            }
        }
    }

    /**
     * Marks the tab at position as selected and every other tab as unselected. A position with no
     * tab leaves them all unselected.
     */
    private void selectTabFragment(int position) {
        if (this.tabAdapter != null) {
            for (int i = 0; i < this.tabAdapter.getCount(); i++) {
                Fragment item = this.tabAdapter.getItem(i);
                if (item instanceof IBasketballDetailTabFragment) {
                    ((IBasketballDetailTabFragment) item).setSelected(i == position);
                }
            }
        }
    }

    /**
     * The request carries this activity's request tag. On success, lineup_red equal to 1 turns the
     * badge on and any other value turns it off, and missing data leaves it unchanged. It runs on
     * load, after result 501 and on each selection of a tab other than lineup.
     */
    private void requestRedFlag(String id) {
        BasketballDetailApi.getInstance().requestTeamRedData(getRequestTag(), id, new ListCallback<BasketballRedFlagEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull BasketballRedFlagEntity data, int pageNum) {
                BasketballRedFlagEntity.BasketballRedFlagData redFlagData = data.getData();
                if (redFlagData != null) {
                    updateTabStrip(redFlagData.getLineup_red() == 1);
                }
            }
        });
    }

    /**
     * Stores the red-flag state, and does so only when a lineup tab exists. The badge shows when
     * the state is active and the lineup tab is not current. For example, with the lineup at
     * position 2 and tab 0 showing, an active flag shows the badge; once the user has opened the
     * lineup tab, the badge is no longer set here.
     */
    private void updateTabStrip(boolean active) {
        if (this.lineupTabIndex >= 0) {
            this.tabStripActive = active;
            if (!this.initialTabScrolled && this.tabStrip != null) {
                this.tabStrip.setTabBadge(this.lineupTabIndex, active && this.currentTabIndex != this.lineupTabIndex);
            }
        }
    }

    /**
     * Runs only when a lineup tab exists and its red flag is active. It clears the badge and sets
     * initialTabScrolled, which keeps updateTabStrip from showing the badge again.
     */
    private void restoreTabPosition() {
        if (this.lineupTabIndex < 0) {
            return;
        }
        if (!this.tabStripActive) {
            return;
        }
        if (this.tabStrip != null) {
            this.tabStrip.setTabBadge(this.lineupTabIndex, false);
        }
        this.initialTabScrolled = true;
    }

    /**
     * The body is empty and skips the super call, so nothing, including fragment state, is written
     * to the bundle.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Static accessors used by the anonymous listeners and callbacks above. The setters return the
     * value they store.
     */
    public static IBasketballDetailTabFragment getTabFragmentAt(BasketballDetailActivity activity, int position) {
        return activity.getTabFragment(position);
    }

    public static BasketballParams getBasketballParams(BasketballDetailActivity activity) {
        return activity.basketballParams;
    }

    public static int setCurrentTabIndex(BasketballDetailActivity activity, int index) {
        activity.currentTabIndex = index;
        return index;
    }

    public static IBasketballDetailTabFragment setCurrentFragment(BasketballDetailActivity activity, IBasketballDetailTabFragment selectedTab) {
        activity.currentFragment = selectedTab;
        return selectedTab;
    }

    public static IBasketballDetailTabFragment getCurrentFragment(BasketballDetailActivity activity) {
        return activity.currentFragment;
    }

    public static void onTabFragmentChanged(BasketballDetailActivity activity, IBasketballDetailTabFragment selectedTab) {
        activity.trackTabView(selectedTab);
    }

    public static void restoreTabPositionOf(BasketballDetailActivity activity) {
        activity.restoreTabPosition();
    }

    public static int getLineupTabIndex(BasketballDetailActivity activity) {
        return activity.lineupTabIndex;
    }

    public static int getCurrentTabIndex(BasketballDetailActivity activity) {
        return activity.currentTabIndex;
    }

    public static void requestRedFlag(BasketballDetailActivity activity, String id) {
        activity.requestRedFlag(id);
    }

    public static IconTextView getFollowIcon(BasketballDetailActivity activity) {
        return activity.followIcon;
    }

    public static TeamSupportHolder getEventPanel(BasketballDetailActivity activity) {
        return activity.eventPanel;
    }

    public static void setFollowState(BasketballDetailActivity activity, boolean isFollow) {
        activity.updateFollowIcon(isFollow);
    }

    public static boolean checkFollowingOf(BasketballDetailActivity activity) {
        return activity.checkFollowing();
    }

    public static void returnResultOf(BasketballDetailActivity activity) {
        activity.returnResult();
    }

    public static BasketballDetailEntity.BasketballDetailData getDetailData(BasketballDetailActivity activity) {
        return activity.detailData;
    }

    /**
     * Used by the video callbacks to leave live mode before they set the result or run back
     * handling.
     */
    public static boolean setLiveMode(BasketballDetailActivity activity, boolean liveMode) {
        activity.liveMode = liveMode;
        return liveMode;
    }

    public static void selectTab(BasketballDetailActivity activity, int position) {
        activity.selectTabFragment(position);
    }

    /**
     * Passes a red-flag state through updateTabStrip, with the same lineup and initialTabScrolled
     * rules.
     */
    public static void setTabStripState(BasketballDetailActivity activity, boolean active) {
        activity.updateTabStrip(active);
    }
}

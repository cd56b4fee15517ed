/*
 * Shows a match's live tab: a radio group with a live event tab and an immediate odds tab, each
 * backed by its own FootballLiveFragment child. Loading runs as a chain. requestData or a timer
 * tick calls loadLive, the live event request finishes, requestLiveData follows, and applyLiveData
 * stores the payload and hands it to the visible child. applyLiveData also starts a 3-second
 * refresh timer that runs only while the match has started and the tab is selected. Pause, stop,
 * deselection or the app going to the background stops it. The latest payload and the chosen tab
 * are kept in fields, so a child shown later, or a view built again, gets them at once.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.custom.IFootballDetailTabFragment;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveEventEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.analytics.StatisticsUtil;
import app.config.MatchListState;
import app.base.fragment.BaseFragment;
import app.match.helper.MatchTextHelper;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.live.view.MatchAdHolder;

import okhttp3.Request;

import java.util.List;

/**
 * 赛况界面（包含赛况和即时赔率）
 */
public class MatchLiveTabFragment extends BaseFootballTabFragment {

    public static final int TAB_LIVE_EVENT = R.id.radio_btn_event_live;
    public static final int TAB_IMMEDIATE_ODDS = R.id.radio_btn_immediate_odds;
    /**
     * The id of the checked radio button. Before the view exists, checkTab writes it here and
     * createContentView applies it.
     */
    public int checkedTab;
    public CountDownTimer refreshTimer;
    /**
     * Set by onStop when the app has gone to the background. onResume uses it for one full reload
     * and then clears it.
     */
    public boolean resumeRefresh;
    /**
     * Returned by canScrollUp and changed only through setCanScrollUp.
     */
    public boolean canScrollUpFlag;


    public RadioGroup tabGroup;
    public View liveBottomView;
    /**
     * The last requested bottom height, stored so createContentView can apply it when the view did
     * not yet exist.
     */
    public int pendingHeight;
    /**
     * The child currently shown, if it implements IFootballDetailTabFragment. It stays null until
     * the first showTabFragment.
     */
    public IFootballDetailTabFragment liveTabFragment;

    /**
     * The latest non-null live payload, given to each child as it is shown.
     */
    public FootballDetailLiveEntity.FootballDetailLive liveData;
    public MatchAdHolder adHelper;

    public MatchLiveTabFragment() {
        checkedTab = TAB_LIVE_EVENT;
        canScrollUpFlag = true;
    }

    public static int getTabByType(int type) {
        // Type 63 maps to the odds tab only when odds play is on. Any other type, or 63 with odds
        // play off, gives the live event tab.
        if (type == 63 && MatchListState.isZqPlayOdds()) {
            return TAB_IMMEDIATE_ODDS;
        }
        return TAB_LIVE_EVENT;
    }

    @Override
    public void onDataReady() {
        FootballDetailActivity activity = (FootballDetailActivity) getActivity();
        if (activity != null) {
            matchData = activity.matchData;
        }

        if (adHelper != null) {
            adHelper.refreshAd();
        }

        // Fetches only when the child has no data. Having no child counts as empty, so the first
        // call always fetches.
        if (isEmpty()) {
            requestData();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshAdapter() {
        if (liveTabFragment instanceof FootballLiveFragment) {
            ((FootballLiveFragment) liveTabFragment).refreshAdapter();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void stopRefreshTimer() {
        CountDownTimer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startRefreshTimer() {
        // 86,400,000 ms at a 3,000 ms interval allows up to 28,800 ticks before onFinish runs.
        long timeRemaining = 86400000L; // 重复24小时
        long interval = 3000L; // 每隔3秒

        FootballDetailActivity.MatchDisplayData data = this.matchData;
        // If the match has not started or the tab is not selected, nothing is started and any
        // existing timer is left as it is.
        if (data != null && MatchTextHelper.isMatchStarted(data.getMatchState()) && this.selected) {
            CountDownTimer timer = this.refreshTimer;

            // The timer is created once and then reused by later calls.
            if (timer == null) {
                timer = new CountDownTimer(timeRemaining, interval) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick checks again: going to the background, the match not having
                        // started, or deselection stops the timer. onResume or setSelected(true)
                        // starts it again.
                        if (!AndroidUtils.isAppForeground()) {
                            stopRefreshTimer();
                            return;
                        }
                        FootballDetailActivity.MatchDisplayData data = matchData;

                        if (data == null || !MatchTextHelper.isMatchStarted(data.getMatchState()) || !selected) {
                            stopRefreshTimer();
                            return;
                        }
                        // Passes true so the event request's onStart shows no loading indicators
                        // during the periodic refresh.
                        MatchLiveTabFragment.this.loadLive(true, matchData.getMatchId());

                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field when the timer ends lets the next applyLiveData start
                        // a new one.
                        refreshTimer = null;
                    }
                };
                this.refreshTimer = timer;
            }
            // Cancels first so a running countdown restarts from the full duration instead of
            // running twice.
            timer.cancel();
            timer.startNow();
        }
    }

    public void setLiveHeight(int height) {
        // Stored even when there is no view yet; createContentView applies it later.
        pendingHeight = height;
        View liveView = liveBottomView;
        if (liveView != null) {
            ViewGroup.LayoutParams params = liveView.getLayoutParams();
            params.height = height;
            liveBottomView.setLayoutParams(params);
        }
    }

    public void setLiveVisibility(int visibility) {
        View liveView = this.liveBottomView;
        if (liveView != null) {
            liveView.setVisibility(visibility);
        }
    }

    @Override
    public boolean isListAtTop() {
        if (liveTabFragment != null) {
            return liveTabFragment.isListAtTop();
        }
        return false;
    }

    @Override
    public boolean canScrollUp() {
        return canScrollUpFlag;
    }

    /**
     * 切换比赛赛况的tab
     *
     */
    public void checkTab(int tab) {
        switch (tab) {
            // Checking the radio button fires the change listener. Without a view, only checkedTab
            // is set.
            case TAB_LIVE_EVENT:
                if (tabGroup != null) {
                    tabGroup.check(tab);
                } else {
                    checkedTab = tab;
                }
                break;

            case TAB_IMMEDIATE_ODDS:
                // The odds tab is ignored while odds play is off. Ids other than the two tabs are
                // ignored as well.
                if (MatchListState.isZqPlayOdds()) {
                    if (tabGroup != null) {
                        tabGroup.check(tab);
                    } else {
                        checkedTab = tab;
                    }
                }
                break;
            default:

        }
    }

    public void setCanScrollUp(boolean canScrollUp) {
        canScrollUpFlag = canScrollUp;
    }


    @Override
    public boolean isEmpty() {
        if (liveTabFragment != null) {
            return liveTabFragment.isEmpty();
        }
        return true;
    }

    @Override
    public boolean isNeedRefresh() {
        FootballDetailActivity.MatchDisplayData data = matchData;

        // With match data, the need to refresh follows the playing status; without it, the base
        // class decides.
        if (data != null) {
            return MatchTextHelper.isPlayingStatus(data.getMatchState());
        }
        return super.isNeedRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRefreshTimer();
        refreshTimer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
        // Makes up for the updates missed in the background with one full, non-silent reload.
        if (resumeRefresh) {
            requestData();
            resumeRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!AndroidUtils.isAppForeground()) {
            resumeRefresh = true;
        }
        stopRefreshTimer();
    }

    @Override
    public void requestData() {
        String id = getMatchId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // false means a visible load: the event request's onStart shows the loading indicators.
        loadLive(false, id);
    }

    private void loadLive(boolean bool, String id) {
        requestLiveEvent(id, bool);
    }

    @Override
    public void setMatchData(FootballDetailActivity.MatchDisplayData matchData) {
        super.setMatchData(matchData);
        if (liveTabFragment != null) {
            liveTabFragment.setMatchData(matchData);
        }
    }

    private boolean isEventLiveChecked() {
        if (tabGroup == null) {
            // Before the view is built, the live event tab is taken as checked.
            return true;
        }
        return tabGroup.getCheckedRadioButtonId() == R.id.radio_btn_event_live;
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            startRefreshTimer();
        } else {
            stopRefreshTimer();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.match_detail_live_list, inflater, container);
        liveBottomView = view.findViewById(R.id.live_bottom);
        if (pendingHeight > 0) {
            setLiveHeight(pendingHeight);
        }
        tabGroup = view.findViewById(R.id.rg_tab);
        FrameLayout flAd = view.findViewById(R.id.frame_ad);
        adHelper = new MatchAdHolder(getActivity(), flAd, 80004);

        // Checked before the listener is attached, so this first check logs no event. The initial
        // child is shown by the explicit call at the end of this method.
        tabGroup.check(checkedTab);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Ignores a repeat of the id already current.
            if (checkedTab == checkedId) {
                return;
            }
            checkedTab = checkedId;
            showTabFragment(checkedId);

            switch (checkedId) {
                case TAB_LIVE_EVENT:
                    StatisticsUtil.logMatchDetail(getContext(), "c_match_detail_tab_live_tab_event_live");
                    break;
                case TAB_IMMEDIATE_ODDS:
                    StatisticsUtil.logMatchDetail(getContext(), "c_match_detail_tab_live_tab_im_odds");
                    break;
            }
        });

        // With odds play off the whole bar is hidden, and the live event tab stays the only
        // content.
        if (MatchListState.isZqPlayOdds()) {
            tabGroup.setVisibility(View.VISIBLE);
        } else {
            tabGroup.setVisibility(View.GONE);
        }

        showTabFragment(checkedTab);
        return view;
    }

    private void showTabFragment(int tab) {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment = null;
        // The radio id as a tag gives each tab its own child instance, even though both use
        // FootballLiveFragment.
        String tag = "" + tab;
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment instanceof BaseFragment) {
            fragment = (BaseFragment) existingFragment;
        }
        List<Fragment> liveFragmentList = fragmentManager.getFragments();
        if (liveFragmentList != null && liveFragmentList.size() > 0) {
            // Hides every added child before showing the one for this tab.
            for (Fragment child : liveFragmentList) {
                if (child != null && child.isAdded()) {
                    transaction.hide(child);
                }
            }
        }
        // For any other id no fragment is made, and the method returns before commit, so the
        // queued hides are dropped.
        if (fragment == null && (tab == TAB_LIVE_EVENT || tab == TAB_IMMEDIATE_ODDS)) {
            fragment = FootballLiveFragment.newInstance();
        }

        if (fragment == null) {
            return;
        }
        boolean isLiveTab = fragment instanceof IFootballDetailTabFragment;
        if (isLiveTab) {
            ((IFootballDetailTabFragment) fragment).setMatchData(matchData);
        }
        if (fragment instanceof FootballLiveFragment) {
            boolean isEventLiveTabChecked = isEventLiveChecked();
            ((FootballLiveFragment) fragment).setEventMode(isEventLiveTabChecked);
            // Gives a newly shown child the cached payload, so it shows data without waiting for
            // the next request.
            if (liveData != null) {
                ((FootballLiveFragment) fragment).setLiveDetail(liveData, isEventLiveTabChecked);
            }
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_content, fragment, tag);
        }
        transaction.commitAllowingStateLoss();

        // Runs after the commit is queued. The commit itself can still be pending.
        fragment.onPageRefresh();

        if (isLiveTab) {
            liveTabFragment = (IFootballDetailTabFragment) fragment;
        }
    }

    /**
     * 显示比赛赛况数据
     */
    private void applyLiveData(FootballDetailLiveEntity.FootballDetailLive live) {
        // A null payload is ignored, and the previous liveData and the timer are left as they are.
        if (live == null) {
            return;
        }

        liveData = live;

        if (liveTabFragment instanceof FootballLiveFragment) {
            ((FootballLiveFragment) liveTabFragment).setLiveDetail(live, isEventLiveChecked());
        }

        // 前面没有timer时添加
        if (refreshTimer == null) {
            // Only the first payload, or the first after the timer has finished, starts the timer.
            // Later payloads leave the running timer alone.
            startRefreshTimer();
        }
    }

    /**
     * 获取比赛赛况事件
     */
    private void requestLiveEvent(String id, boolean isSwitchTabShow) {
        FootballDetailApi.getInstance().requestLiveEvent(getRequestTag(), id, new ResultCallback<FootballLiveEventEntity>() {
            @Override
            public void onSuccess(@NonNull FootballLiveEventEntity entity, int statusCode) {
                FootballLiveEventEntity.FootballLiveEventData data = entity.getData();
                // An event response without data changes nothing. Live data is still requested in
                // onFinish.
                if (data == null) {
                    return;
                }
                if (liveTabFragment instanceof FootballLiveFragment) {
                    ((FootballLiveFragment) liveTabFragment).setTextEvents(data.getEvent_list());
                }
            }

            @Override
            public void onStart(Request call, int statusCode) {
                // Periodic timer loads pass true and skip every loading indicator.
                if (isSwitchTabShow) {
                    return;
                }
                // The page-level indicator shows only when there is no data yet. The child shows
                // its own loading state as well.
                if (isEmpty()) {
                    showLoadingIndicator();
                }
                if (liveTabFragment instanceof FootballLiveFragment) {
                    ((FootballLiveFragment) liveTabFragment).showLoading();
                }
            }

            @Override
            public void onFinish(int statusCode) {
                // onFinish runs after success or failure, so the live data request always follows
                // the event request. The two are never in flight at the same time.
                MatchLiveTabFragment.this.requestLiveData(id);
            }

            @Override
            public void onFailed(int statusCode, String extraMsg, int failedCode) {

            }
        });
    }

    /**
     * 获取比赛赛况
     */
    private void requestLiveData(String id) {
        FootballDetailApi.getInstance().requestLiveData(getRequestTag(), id, new ResultCallback<FootballDetailLiveEntity>() {
            @Override
            public void onSuccess(@NonNull FootballDetailLiveEntity entity, int statusCode) {
                applyLiveData(entity.getData());
            }

            @Override
            public void onStart(Request call, int statusCode) {
            }

            @Override
            public void onFailed(int statusCode, String extraMsg, int failedCode) {
            }

            @Override
            public void onFinish(int statusCode) {
                if (liveTabFragment instanceof FootballLiveFragment) {
                    ((FootballLiveFragment) liveTabFragment).showEmpty();
                }
                // Closes the page-level indicator that the event request's onStart may have shown.
                dismissLoading();
            }
        });
    }
}

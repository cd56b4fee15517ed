/*
 * Lists upcoming basketball matches and lets the user follow or unfollow them from the list.
 * loadData installs an item-click callback on the adapter that calls followMatch and flips the
 * row's flag at once. followMatch then confirms the change with the server, tells the host
 * fragment, or puts the flag back. The remaining overrides store this tab's filter, display-mode
 * and bet/disclose/information switches in AppPreferences, so the base list fragment reads and
 * writes them without knowing which tab it serves.
 */
package app.basketball.list;

import android.support.v4.app.FragmentActivity;

import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowEntity;

import app.news.prefs.AppPreferences;
import app.config.ApiConfig;
import app.score.list.MatchPromptHeader;
import app.callback.EntityCallback;
import app.util.NotificationUtil;
import app.util.AndroidUtils;
import app.basketball.adapter.BasketballResultAdapter;
import app.analytics.ScoreEventTracker;
import app.net.http.request.HttpRequest;

import okhttp3.Request;
import okhttp3.Call;

public class BasketballFutureListFragment extends BasketballMatchListFragment {

    /**
     * Sends a follow (what 1) or unfollow (what 2) request for one match. Without a login it opens
     * the login screen and returns before any request, so nothing is changed. A reply with errno 0
     * is passed to the host fragment. Any other errno, or a network failure, restores the entity's
     * earlier flag.
     */
    public void followMatch(final BasketballEntity followed, final int what) {
        final String matchId = followed.getMatchId();
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainFromFragment(BasketballFutureListFragment.this, 102);
            return;
        }
        MatchFollowEntity entity = new MatchFollowEntity();
        final String followUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/followEvent");
        new HttpRequest(followUrl, tag,
                MatchFollowEntity.getParamMap(matchId, String.valueOf(what)),
                entity, 0)
                .build().enqueue(new EntityCallback() {
            @Override
            public void onFinish(int requestCode) {
                BasketballFutureListFragment.this.dismissLoading();
            }

            @Override
            public void onStart(Request call, int requestCode) {
                BasketballFutureListFragment.this.showLoading();
            }

            @Override
            public void onResponse(IEntity response, int requestCode) {
                if (response == null) {
                    return;
                }
                MatchFollowEntity matchFollowEntity = (MatchFollowEntity) response;
                if (matchFollowEntity.getErrno() == 0) {
                    // The host is looked up only when the reply arrives, so a null host is
                    // possible and is skipped.
                    FollowParentCallback host = getHostFragment();
                    if (host != null) {
                        // Only a new follow may show the notification prompt, and only when the
                        // activity is a MainTabActivity.
                        if (what == 1) {
                            host.onFollowChanged(matchId, true);
                            if (NotificationUtil.shouldPromptNotification()) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof MainTabActivity) {
                                    ((MainTabActivity) activity).showNotificationPrompt();
                                }
                            }
                        } else {
                            host.onFollowChanged(matchId, false);
                        }
                    }
                } else {
                    AndroidUtils.showToast("");
                    // Rolls back the change loadData made before the request. For example, a
                    // failed follow (what 1) sets isFollow back to false.
                    restoreFollowState(followed, what);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int requestCode) {
                restoreFollowState(followed, what);
            }
        });
    }

    /** Puts back the follow flag the entity had before the request: 2 means it was followed. */
    private void restoreFollowState(BasketballEntity entity, int what) {
        entity.isFollow = what == 2;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentTab() {
        // The base class passes this value to the BasketballResultAdapter constructor.
        return 3;
    }

    @Override
    public void onVisibleDuration(String duration) {
        ScoreEventTracker.trackScorePageView(getContext(), "", "", duration);
    }

    @Override
    public String getSportTag() {
        return AppPreferences.getBsktbSFilterList();
    }

    @Override
    public boolean isLoadingState() {
        // The loading state lives in a static flag on MatchPromptHeader, not in this fragment, so
        // it is shared with whatever else reads that header flag.
        return MatchPromptHeader.getCompeteLotteryEnabled();
    }

    @Override
    public void setFilterTitle(String tag) {
        AppPreferences.setBsktbSFilterList(tag);
    }

    @Override
    public void setMatchTypeState(int matchType) {
        AppPreferences.setBsktbSFilterMode(matchType);
    }

    @Override
    public void setListState(int mode) {
        AppPreferences.setBsktbSShowType(mode);
    }

    @Override
    public void setBetOnly(boolean betOnly) {
        AppPreferences.setBsktbSFilterByBet(betOnly);
    }

    @Override
    public void setDiscloseOnly(boolean discloseOnly) {
        AppPreferences.setBsktbSFilterByDisclose(discloseOnly);
    }

    @Override
    public void setInformationOnly(boolean informationOnly) {
        AppPreferences.setBasketballScheduleFilterByInformation(informationOnly);
    }

    @Override
    public void setLoading(boolean active) {
        MatchPromptHeader.setCompeteLotteryEnabled(active);
    }

    @Override
    public int getMatchType() {
        return AppPreferences.getBsktbSFilterMode();
    }

    @Override
    public boolean isBetOnly() {
        return AppPreferences.isBsktbSFilterByBet();
    }

    @Override
    public boolean isDiscloseOnly() {
        return AppPreferences.isBsktbSFilterByDisclose();
    }

    @Override
    public boolean isInformationOnly() {
        return AppPreferences.isBasketballScheduleFilterByInformation();
    }

    @Override
    public int getSelectedTab() {
        return AppPreferences.getBsktbSShowType();
    }

    @Override
    public boolean isHistoryMode() {
        // Returning false makes the base class request the "future" schedule, hand its adapter and
        // entities to the host, and leave the date strip unreversed.
        return false;
    }

    @Override
    public void loadData() {
        // The base class assigns the adapter before it calls loadData, so this cast sees the
        // list's adapter. If the adapter is null, no click callback is installed.
        BasketballResultAdapter bsktAdapter = (BasketballResultAdapter) adapter;
        if (bsktAdapter != null) {
            bsktAdapter.setItemClickCallback((view, eventContainer, position) -> {
                BasketballEntity entity = (BasketballEntity) eventContainer;
                // The current flag decides the request: a followed match is unfollowed (2),
                // otherwise it is followed (1).
                if (entity.isFollow) {
                    followMatch(entity, 2);
                } else {
                    followMatch(entity, 1);
                }
                // The flag is flipped right away only for logged-in users, because followMatch
                // returns early for everyone else. If the request later fails, restoreFollowState
                // sets it back.
                if (UserSession.isLoginIn()) {
                    entity.isFollow = !entity.isFollow;
                    ((BasketballResultAdapter) adapter).notifyDataSetChanged();
                }
                // Reads isFollow after the flip, so the tracked value reflects the new state.
                String whichFollow = entity.isFollow ? "" : "";
                ScoreEventTracker.trackMatchClick(getContext(), "", whichFollow, entity.getMatchId(), "");
            });
        }
    }

}

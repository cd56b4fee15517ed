/*
 * One class serves two pages, chosen by the ARG_SCHEDULE argument; without arguments it is the
 * results page. Every override for sport type, URL, filter list, filter mode, show type, flag
 * filters and prompt flags branches on isSchedulePage to read or write its own preference, so the
 * two pages never share settings. On the schedule page a follow tap sends a request, flips the
 * flag before the answer and puts it back on failure; the parent FootballScoreFragment is told of
 * successes, and its followedMatchIds drive refreshFollowState. A match tap opens
 * FootballDetailActivity with the list's follow state and a page label.
 */
package app.football.detail.tab;

import android.os.Bundle;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;

import java.util.HashMap;

import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.football.live.adapter.FootballResultAdapter;
import app.net.http.request.HttpRequest;
import app.news.prefs.AppPreferences;
import app.score.list.MatchPromptHeader;
import app.util.AndroidUtils;
import okhttp3.Call;
import okhttp3.Request;

/**
 * The day-by-day football list of the match tab: the results page ("/match/result", list type 2)
 * or, made by newSchedulePage, the schedule page ("/match/future", list type 3). Each page keeps
 * its own show type, filter mode, filter list and flag filters in the preferences, and its own
 * "first prompt shown" flag in MatchPromptHeader.
 */
public class FootballHistoryFragment extends MatchListFragment {

    public static final String ARG_SCHEDULE = "schedule_page";

    /**
     * The argument is read on every isSchedulePage call, so it has to be in the bundle before the
     * fragment is used; a fragment made with the plain constructor stays a results page.
     */
    public static FootballHistoryFragment newSchedulePage() {
        FootballHistoryFragment fragment = new FootballHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SCHEDULE, true);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isSchedulePage() {
        Bundle args = getArguments();
        // No arguments, or arguments without the key, give false, the results page.
        return args != null && args.getBoolean(ARG_SCHEDULE, false);
    }

    @Override
    public boolean isResultMode() {
        return !isSchedulePage();
    }

    @Override
    public int getSportType() {
        // Schedule gives 3 and results 2; the same number goes to FootballResultAdapter in
        // createAdapter.
        return isSchedulePage() ? 3 : 2;
    }

    @Override
    public String getMatchDay() {
        return ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL,
                isSchedulePage() ? ApiConfig.MATCH_FUTURE_PATH : ApiConfig.MATCH_RESULT_PATH);
    }

    /**
     * The schedule page shows a follow star on each match; tapping it follows or unfollows the
     * match (login first) and flips the star at once.
     */
    @Override
    public FootballResultAdapter createAdapter() {
        FootballResultAdapter resultAdapter = new FootballResultAdapter(null, getSportType());
        if (isSchedulePage()) {
            resultAdapter.setFootballListener((view, entity, position) -> {
                // Without a login the login screen opens with request code 102 and the star is
                // left as it was.
                if (!UserSession.isLoginIn()) {
                    LoginMainActivity.startLoginMainFromFragment(this, 102);
                    return;
                }
                // The type is chosen from the flag before it flips: a followed match sends 2, an
                // unfollowed one sends 1. The flag flips and the list redraws at once, before the
                // server answers.
                followMatch(entity, entity.isFollow ? 2 : 1);
                entity.isFollow = !entity.isFollow;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return resultAdapter;
    }

    /**
     * type 1 follows, 2 unfollows; on success the score fragment counts the change, on failure
     * the entity's follow flag is put back.
     */
    private void followMatch(final FootballEntity entity, final int type) {
        final String matchId = entity.getMatchId();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/live/userFollowMatch");
        // The type goes to the parameter map as a string, "1" or "2".
        HashMap<String, String> params = FootballFollowEntity.getParamMap(matchId, "" + type);
        new HttpRequest(url, tag, params, new FootballFollowEntity(), 0).build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int code) {
            }

            @Override
            public void onResponse(IEntity response, int code) {
                FootballFollowEntity result = (FootballFollowEntity) response;
                // A null response changes nothing, so the flipped flag stays.
                if (result == null) {
                    return;
                }
                // errno 0 is success; the parent gets the match id and true when the match is now
                // followed (type 1).
                if (result.getErrno() == 0) {
                    FootballScoreFragment parent = getParentTabFragment();
                    if (parent != null) {
                        parent.onFollowChanged(matchId, type == 1);
                    }
                } else {
                    // Toast built from errmsg, with request_error as the fallback resource, then
                    // the flag is put back.
                    AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
                    restoreFollowState(entity, type);
                }
            }

            @Override
            public void onFailed(Call call, Exception exception, int code) {
                // A failed call also puts the flag back, as a server error does.
                restoreFollowState(entity, type);
            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    /** Puts back the follow flag the entity had before the request: type 2 means it was followed. */
    private void restoreFollowState(FootballEntity entity, int type) {
        // Example: an unfollow sends type 2, so the match was followed and the flag becomes true
        // again; type 1 sets it back to false.
        entity.isFollow = type == 2;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getFilterKey() {
        // Reads the filter list that showMessage stores for the same page.
        return isSchedulePage() ? AppPreferences.getScheduleFilterList() : AppPreferences.getResultFilterList();
    }

    @Override
    public void showMessage(String filterList) {
        if (isSchedulePage()) {
            AppPreferences.setScheduleFilterList(filterList);
        } else {
            AppPreferences.setResultFilterList(filterList);
        }
    }

    @Override
    public int getMatchType() {
        // Reads the filter mode written by setFilterType for the same page.
        return isSchedulePage() ? AppPreferences.getScheduleFilterMode() : AppPreferences.getResultFilterMode();
    }

    @Override
    public void setFilterType(int type) {
        if (isSchedulePage()) {
            AppPreferences.setScheduleFilterMode(type);
        } else {
            AppPreferences.setResultFilterMode(type);
        }
    }

    @Override
    public int getSortType() {
        // Reads the show type written by setSelectedIndex for the same page.
        return isSchedulePage() ? AppPreferences.getScheduleShowType() : AppPreferences.getResultShowType();
    }

    @Override
    public void setSelectedIndex(int index) {
        if (isSchedulePage()) {
            AppPreferences.setScheduleShowType(index);
        } else {
            AppPreferences.setResultShowType(index);
        }
    }

    @Override
    public boolean isBetOnly() {
        return isSchedulePage() ? AppPreferences.isScheduleFilterByBet() : AppPreferences.isResultFilterByBet();
    }

    @Override
    public void setBetOnly(boolean betOnly) {
        if (isSchedulePage()) {
            AppPreferences.setScheduleFilterByBet(betOnly);
        } else {
            AppPreferences.setResultFilterByBet(betOnly);
        }
    }

    @Override
    public boolean isDisclosedOnly() {
        return isSchedulePage() ? AppPreferences.isScheduleFilterByDisclose() : AppPreferences.isResultFilterByDisclose();
    }

    @Override
    public void setDisclosedOnly(boolean disclosedOnly) {
        if (isSchedulePage()) {
            AppPreferences.setScheduleFilterByDisclose(disclosedOnly);
        } else {
            AppPreferences.setResultFilterByDisclose(disclosedOnly);
        }
    }

    @Override
    public boolean isInfoOnly() {
        return isSchedulePage() ? AppPreferences.isFootballScheduleFilterByInformation()
                : AppPreferences.isFootballResultFilterByInformation();
    }

    @Override
    public void setInfoOnly(boolean infoOnly) {
        if (isSchedulePage()) {
            AppPreferences.setFootballScheduleFilterByInformation(infoOnly);
        } else {
            AppPreferences.setFootballResultFilterByInformation(infoOnly);
        }
    }

    @Override
    public boolean isFilterActive() {
        // Schedule reads the single-session flag and results the lottery-filter flag of
        // MatchPromptHeader; setLoadingDone writes the same pair.
        return isSchedulePage() ? MatchPromptHeader.getSingleSessionEnabled() : MatchPromptHeader.getLotteryFilterEnabled();
    }

    @Override
    public void setLoadingDone(boolean done) {
        if (isSchedulePage()) {
            MatchPromptHeader.setSingleSessionEnabled(done);
        } else {
            MatchPromptHeader.setLotteryFilterEnabled(done);
        }
    }

    @Override
    public void openMatchDetail(FootballEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // The second value tells the detail page whether it comes from the schedule, and the bet
        // flag is true only when getIsBet is 1.
        FootballDetailActivity.LaunchParams params = new FootballDetailActivity.LaunchParams(entity.getMatchId(),
                isSchedulePage(), entity.getIsBet() == 1);
        params.followed = entity.isFollow;
        // The detail page starts with the list's follow flag instead of its own.
        params.followStatusFromList = true;
        // The page label and the row position, as a string, go along with the launch.
        FootballDetailActivity.launchFromFragment(this, params, isSchedulePage() ? "足球赛程tab" : "足球赛果tab", "" + position);
    }

    /**
     * Marks each listed match followed or not from the score fragment's followed ids, after a
     * follow changed elsewhere.
     */
    public void refreshFollowState() {
        FootballScoreFragment parent = getParentTabFragment();
        // Without a parent or with no items there is nothing to mark.
        if (parent == null || AndroidUtils.isListEmpty(sourceItems)) {
            return;
        }
        HashMap<String, String> followedIds = parent.followedMatchIds;
        // Only FootballEntityItem rows are touched; other item types in sourceItems are skipped.
        for (BaseTypeItem item : sourceItems) {
            if (item instanceof FootballEntityItem) {
                FootballEntity entity = ((FootballEntityItem) item).entity;
                if (entity != null) {
                    // A match is followed only when its id is a key of the parent's map; a null
                    // map marks every match unfollowed.
                    entity.isFollow = followedIds != null && followedIds.containsKey(entity.getMatchId());
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Lists the teams a user follows and lets the viewer follow or unfollow each team. loadPage
 * fetches a page from the team follow list endpoint and feeds it to the base list. A row button
 * follows at once, or for a team already followed goes through the base unfollow dialog. Both
 * paths end in followTeam, which posts the change, finds the row again by team id, updates it and
 * offers a one-key dialog for that team's schedule. Event bus messages refresh the list on login
 * and update clickedItem when a matching follow change is reported.
 */
package app.mine.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.databank.model.entity.TeamMatchFollowEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.entity.FollowTeamListEntity;
import com.privolix.mala.sports.score.football.model.entity.FollowTeamListEntity.FollowTeamItem;

import app.analytics.StatisticsUtil;
import app.config.ApiConfig;
import app.news.prefs.AppPreferences;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.football.live.adapter.FollowTeamAdapter;
import app.ui.dialog.CommonDialog;

import okhttp3.Request;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注队伍
 */
public class FollowTeamFragment extends FollowListFragment<FollowTeamAdapter, FollowTeamListEntity.FollowTeamItem> {

    //一周的毫秒数
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 *1000L;

    /**
     * Set on row click. Only team follow and unfollow events whose label equals this team_id
     * update it.
     */
    public FollowTeamListEntity.FollowTeamItem clickedItem;

    /**
     * Shared by the follow and cancel one-key dialogs. Each show call resets the title, message
     * and both buttons, so the setup of the last caller is what appears.
     */
    public CommonDialog oneKeyDialog;
    /**
     * Created on the first showPushPrompt call and reused afterwards.
     */
    public CommonDialog pushPromptDialog;

    /**
     * Arguments start empty; the user id arrives through setUserId instead.
     */
    public static FollowTeamFragment newInstance() {
        FollowTeamFragment fragment = new FollowTeamFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        // is_fans "1" means the viewer already follows the team, so unfollowing needs confirmation
        // through showUnfollowDialog. Following is sent at once.
        adapter.setItemClickCallback((view, item, position) -> {
            //点击关注或取消关注按钮
            if (adapter != null && position < adapter.getCount()) {
                FollowTeamItem team = adapter.getItem(position);
                if ("1".equals(team.getIs_fans())) {
                    showUnfollowDialog(team.getTeam_id(), position);
                } else {
                    followTeam(team.getTeam_id(), true, position);
                }
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list has one header row from FollowListFragment, so the raw position is shifted
            // down. Tapping the first team gives raw 1, adjusted 0, and a tap on the header gives
            // -1 and is ignored.
            position = position - listView.getHeaderViewsCount();
            if (adapter != null && position >= 0 && position < adapter.getCount()) {
                clickedItem = adapter.getItem(position);
                // The position sent is the adjusted one, as a string, together with a fixed source
                // label.
                FootballTeamActivity.start(getActivity(), clickedItem.getTeam_id(), clickedItem.getTeam_name(),
                        "足球球队关注列表", position + "");
            }
        });
    }

    @Override
    public void onUnfollow(String teamId, int position) {
        // Reached from the confirm button of the base unfollow dialog.
        followTeam(teamId, false, position);
    }

    /**
     * An empty teamId returns before any request. flag is "1" to follow and "0" to unfollow. uid
     * is the signed-in user, not the list owner held in userId. The loading indicator opened in
     * onStart is closed in onFinish, and onFailed only chooses the toast text from isFollow.
     */
    private void followTeam(final String teamId, final boolean isFollow, final int position) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        final String uid = UserSession.getUserId();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("team_id", teamId);
        params.put("uid", uid);
        params.put("flag", isFollow ? "1" : "0");
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/follow");
        HttpRequest request = new HttpRequest(url, tag, params, new BaseEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int requestId) {
                FollowTeamFragment.this.showLoadingIndicator();
            }

            @Override
            public void onFailed(Call httpCall, Exception e, int requestId) {
                if (isFollow) {
                    AndroidUtils.showToastResource(R.string.follow_failed);
                } else {
                    AndroidUtils.showToastResource(R.string.cancel_follow_failed);
                }
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                BaseEntity data = (BaseEntity) entity;
                if (data != null) {
                    // errno 0 means success. Any other value shows the server message, with
                    // request_error as the fallback.
                    if (data.getErrno() == 0) {
                        // The list may have been refreshed or shrunk while the request ran, so the
                        // row is looked up again by team id.
                        FollowTeamItem item = findItemByTeamId(teamId);
                        if (item == null) {
                            return;
                        }
                        // The row changes before the one-key dialog appears, and the dialog uses
                        // the team name from the row found again.
                        updateFollowState(item, isFollow);
                        if (isFollow) {
                            // 关注批量操作弹框
                            showFollowDialog(teamId, uid, item.getTeam_name());
                        } else {
                            // 取消关注批量操作弹框
                            showCancelDialog(teamId, uid, item.getTeam_name());
                        }

                    } else {
                        AndroidUtils.showToastById(data.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFinish(int requestId) {
                FollowTeamFragment.this.dismissLoading();
            }
        });
    }

    /**
     * Linear scan that returns the first row whose team_id equals teamId. It returns null when the
     * adapter is missing or no row matches. teamId is non-null here because followTeam returns on
     * empty ids.
     */
    private FollowTeamItem findItemByTeamId(String teamId) {
        if (adapter == null) {
            return null;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            FollowTeamItem item = adapter.getItem(i);
            if (item != null && teamId.equals(item.getTeam_id())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Every callback below touches the indicator and status only while isLoading() reports true.
     */
    private void loadFollowList(int page, String uid) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", page + "");
        params.put("uid", uid);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/getFollowTeam");
        HttpRequest request =   new HttpRequest(url, getRequestTag(), params, new FollowTeamListEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int requestId) {
                if (isLoading()) {
                    FollowTeamFragment.this.showLoadingIndicator();
                    showStatus(FollowTeamFragment.this, R.string.empty_load);
                }
            }


            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                if (isLoading()) {
                    showError();
                }
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                FollowTeamListEntity data = (FollowTeamListEntity) entity;
                if (data != null) {
                    if (data.getErrno() == 0) {
                        // The page rows go to setData, and onPageLoaded receives 1 as the page
                        // count for every successful response.
                        setData(data.getData());
                        onPageLoaded(page, 1);
                    } else {
                        AndroidUtils.showToastWithFallbackResId(
                                data.getErrmsg(), R.string.request_error);
                    }
                }
                // Runs after both successful and error responses, replacing the empty_load status
                // set in onStart.
                if (isLoading()) {
                    showStatus(FollowTeamFragment.this, R.string.empty);
                }
            }

            @Override
            public void onFinish(int requestId) {
                if (isLoading()) {
                    FollowTeamFragment.this.dismissLoading();
                }
            }
        });


    }

    @Override
    public void loadPage(int pageNum, String uid) {
        loadFollowList(pageNum, uid);
    }

    /**
     * Static helper that forwards the string resource id to notifyItemAt on the given fragment.
     */
    public static void showStatus(FollowTeamFragment followTeamFragment, int emptyload) {
        followTeamFragment.notifyItemAt(emptyload);
    }

    /**
     * 关注或取消关注之后的页面状态
     */
    private void updateFollowState(FollowTeamItem item, boolean isFollowed) {
        // On the signed-in user's own list, a follow reloads the whole list and an unfollow
        // removes the row. On any other list the row stays, and only its fan count and is_fans
        // flag change. For example, a team with 10 fans on another user's list becomes 11 fans
        // with is_fans "1" after a follow, and 9 with "0" after an unfollow.
        if (item == null || adapter == null) {
            return;
        }
        if (isFollowed) {
            if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
                // 如果是自己的关注列表，刷新列表
                onPageRefresh();
            } else {
                item.setFans_num(item.getFans_num() + 1);
                item.setIs_fans("1");
            }
        } else {
            if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
                // 如果是自己的关注列表，从列表移除
                adapter.removeItem(item);
            } else {
                item.setFans_num(item.getFans_num() - 1);
                item.setIs_fans("0");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示批量操作弹框(取消关注)
     */
    private void showCancelDialog(final String tid, final String uid, String name) {
        // Returns without showing anything once the fragment has no context.
        if (getContext() == null) {
            return;
        }
        if (oneKeyDialog == null) {
            oneKeyDialog = CommonDialog.create(getContext());
        }
        // The title is cleared because the follow variant of this shared dialog sets one.
        oneKeyDialog.setTitle("");
        oneKeyDialog.setMessage(AndroidUtils.formatString(
                R.string.cancel_follow_team_message_hint, name));
        // Here the negative button runs the one-key action and the positive button keeps the
        // schedule, the reverse of showFollowDialog.
        oneKeyDialog.setNegativeButton(R.string.one_key_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unfollowSchedule(tid, uid);
                StatisticsUtil.trackEvent(getContext(), "team_match_onekey_cancel_follow");
            }
        });
        oneKeyDialog.setPositiveButton(R.string.withhold_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        oneKeyDialog.show();
    }

    /**
     * 取消关注
     */
    private void unfollowSchedule(String tid, String uid) {
        // Success and failure only show toasts; no list row changes.
        HashMap<String, String> params = TeamMatchFollowEntity.getParams(tid, uid);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/unFollowTeamSchedule");
        HttpRequest request = new HttpRequest(url, tag, params, new TeamMatchFollowEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int requestId) {
                FollowTeamFragment.this.showLoadingIndicator();
            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.one_key_cancel_follow_failed);
            }

            @Override
            public void onFinish(int requestId) {
                FollowTeamFragment.this.dismissLoading();
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                TeamMatchFollowEntity data = (TeamMatchFollowEntity) entity;
                if (data != null) {
                    if (data.getErrno() == 0) {
                        AndroidUtils.showToastResource(R.string.one_key_cancel_follow_success);
                    } else {
                        AndroidUtils.showToastById(data.getErrmsg(), R.string.request_error);
                    }
                }
            }
        });
    }

    /**
     * 显示批量操作弹框(关注)
     */
    private void showFollowDialog(final String teamId, final String uid, String teamName) {
        if (getContext() == null) {
            return;
        }
        if (oneKeyDialog == null) {
            oneKeyDialog = CommonDialog.create(getContext());
        }
        oneKeyDialog.setTitle(R.string.follow_team_success_title);
        oneKeyDialog.setMessage(AndroidUtils.formatString(
                R.string.follow_team_message_hint, teamName));
        oneKeyDialog.setNegativeButton(R.string.withhold_follow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // In this variant the positive button runs the one-key follow, and the negative button
        // only closes.
        oneKeyDialog.setPositiveButton(R.string.one_key_follow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                followSchedule(teamId, uid);
                StatisticsUtil.trackEvent(getContext(), "team_match_onekey_follow");
            }
        });

        oneKeyDialog.show();

    }

    /**
     * 关注
     */
    private void followSchedule(String teamId, String uid) {
        HashMap<String, String> params = TeamMatchFollowEntity.getParams(teamId, uid);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/followTeamSchedule");
        HttpRequest request = new HttpRequest(url, tag, params, new TeamMatchFollowEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int requestId) {
                FollowTeamFragment.this.showLoadingIndicator();
            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.one_key_follow_failed);
            }

            @Override
            public void onFinish(int requestId) {
                FollowTeamFragment.this.dismissLoading();
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                TeamMatchFollowEntity data = (TeamMatchFollowEntity) entity;
                if (data != null) {
                    if (data.getErrno() == 0) {
                        AndroidUtils.showToastResource(R.string.one_key_follow_success);
                    } else {
                        AndroidUtils.showToastById(data.getErrmsg(), R.string.request_error);
                    }
                }
            }
        });
    }

    /**
     * True only when pushes for followed items are off and isWeekElapsed holds.
     */
    private boolean needsPushPrompt() {
        return !AppPreferences.isPushMyFollowed() && isWeekElapsed();
    }

    /**
     * ONE_WEEK_MILLIS is 7*24*60*60 = 604800 seconds times 1000L, computed as a long: 604,800,000
     * ms. A stored time of 0, with nothing recorded for this user, counts as elapsed. Otherwise
     * server time must be at least that much later, so a prompt recorded at T allows the next one
     * from T + 604,800,000.
     */
    private boolean isWeekElapsed() {
        long lastPromptTime = AppPreferences.getMatchPushPrompt(UserSession.getUserId());
        long cur = DateUtil.currentServerMillis() - lastPromptTime;
        return lastPromptTime == 0 || cur >= ONE_WEEK_MILLIS;
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Login triggers onPageRefresh, and codes not listed are ignored.
        switch (envelope.getCode()) {
            case ResultCodes.CODE_User_Login:
                onPageRefresh();
                break;
            case ResultCodes.CODE_Team_Follow:
                if (clickedItem != null && !TextUtils.isEmpty(envelope.getLabel()) &&
                        envelope.getLabel().equals(clickedItem.getTeam_id())) {
                    updateFollowState(clickedItem, true);
                }
                break;
            case ResultCodes.CODE_Team_UnFollow:
                if (clickedItem != null && !TextUtils.isEmpty(envelope.getLabel()) &&
                        envelope.getLabel().equals(clickedItem.getTeam_id())) {
                    updateFollowState(clickedItem, false);
                }
                break;
        }
    }

    @Override
    public FollowTeamAdapter createAdapter() {
        // Starts with no data; rows arrive through setData after the first load.
        return new FollowTeamAdapter(null);
    }

    /**
     * 开启比赛推送提示框
     */
    private void showPushPrompt() {
        if (getContext() == null) {
            return;
        }
        if (pushPromptDialog == null) {
            pushPromptDialog = CommonDialog.create(getContext());
        }
        pushPromptDialog.setMessage(R.string.open_match_push_prompt);
        // Choosing open turns on pushes for followed items, and either button closes the dialog.
        pushPromptDialog.setNegativeButton(R.string.status_open, (dialog, which) -> {
            dialog.dismiss();
            AppPreferences.setPushMyFollowed(true);
        });
        pushPromptDialog.setPositiveButton(R.string.status_not_yet, (dialog, which) -> dialog.dismiss());
        //记录弹框提示时间
        pushPromptDialog.setOnDismissListener(dialog -> recordPushPromptShown());
        // The dismiss listener records the time on every close, whichever button was used, so each
        // showing restarts the one-week wait checked by isWeekElapsed.
        pushPromptDialog.show();
    }

    /**
     * 记录推送提示框显示时间
     */
    private void recordPushPromptShown() {
        // Stored per user id and in server time, the same clock isWeekElapsed compares against.
        AppPreferences.setMatchPushPrompt(UserSession.getUserId(), DateUtil.currentServerMillis());
    }

}

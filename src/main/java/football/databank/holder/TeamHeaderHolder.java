/*
 * Drives the header of a team page: it loads the team's details, shows the avatar, background,
 * name and follow state, and lets a logged-in user follow or unfollow the team. loadTeam must run
 * first, because it stores the teamId that the root-view retry and the follow requests use. A
 * confirmed follow toggle updates the icon and posts a bus event. It then opens a dialog offering
 * to follow or unfollow the team's match schedule with one tap, which sends one more request.
 * Network steps report to an optional TeamHeaderCallback, which hide removes.
 */
package football.databank.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.entity.TeamDetailEntity;
import com.privolix.mala.sports.databank.model.entity.TeamMatchFollowEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.view.IconTextView;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.banner.ViewHolder;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.ui.binding.ViewBinder;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import image.glide.ImageLoader;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;

/**
 * 球队头部
 */

public class TeamHeaderHolder extends ViewHolder<TeamDetailEntity.TeamDetailData> {
    public ImageView avatarView;
    public TextView nameView;
    public IconTextView followView;
    /**
     * One dialog instance is created lazily and shared by the follow and unfollow prompts. Each
     * prompt overwrites its title, message and both buttons every time it opens.
     */
    public CommonDialog confirmDialog;
    /**
     * Set by loadTeam and used by refreshTeam and by every follow request.
     */
    public String teamId;
    /**
     * Only a non-empty name overwrites it, so otherwise it keeps an older value, or null before
     * any name arrives.
     */
    public String teamName;
    public TeamDetailEntity.TeamDetailData teamData;
    /**
     * Current follow state as last shown on the icon; it decides whether the next tap follows or
     * unfollows.
     */
    public boolean following;
    public TeamHeaderCallback callback;

    public TeamHeaderHolder(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_team_header;
    }

    @Override
    public void initViews(View fromView) {
        avatarView = fromView.findViewById(R.id.iv_team_avatar);
        nameView = fromView.findViewById(R.id.tv_team_name);
        followView = fromView.findViewById(R.id.icon_text_follow);
        followView.setOnClickListener(v -> onFollowClicked());
        // Tapping anywhere on the header retries the load, but only while no team data has been
        // bound yet.
        fromView.setOnClickListener(v -> {
            if (teamData == null) {
                refreshTeam();
            }
        });
    }

    /**
     * 向下偏移
     *
     * @param topOffset
     */
    public void offsetFollowButton(int topOffset) {
        if (followView == null) {
            return;
        }
        if (followView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) followView.getLayoutParams();
            // The offset is added to the existing margin, so calls add up: two calls with 10 move
            // the button down 20 px in total. Params of any other type are left untouched.
            layoutParams.topMargin += topOffset;
            // Setting the params again makes the view request a new layout, so the margin change
            // shows.
            followView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindData(TeamDetailEntity.TeamDetailData item) {
        teamData = item;
        String name_j = item.getTeam_name_j();
        if (!TextUtils.isEmpty(name_j)) {
            teamName = name_j;
        }
        ImageLoader.loadDefault(avatarView, item.getTeam_icon(), R.drawable.default_team_icon, false);
        ViewBinder.loadImage(getRootView(), R.id.iv_team_background, item.getBg_image(), R.drawable.team_header_bg, true);
        nameView.setText(teamName);
        // Only the exact string "1" counts as following; any other value, including null, shows
        // the add-follow icon and sets following to false.
        updateFollowIcon("1".equals(item.getIs_fans()));
    }

    public void setCallback(TeamHeaderCallback callback) {
        this.callback = callback;
    }

    public void setNameAlpha(float alpha) {
        if (nameView != null) {
            nameView.setAlpha(alpha);
        }
    }

    private void refreshTeam() {
        // Without a teamId from an earlier loadTeam there is nothing to retry.
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        loadTeam(teamId, false);
    }

    @Override
    public void hide() {
        // After the callback is cleared, responses that arrive later can still update the views
        // but no longer notify the listener, since every notification is null-checked.
        if (callback != null) {
            setCallback(null);
            callback = null;
        }
    }

    public void loadTeam(String teamId, boolean refresh) {
        this.teamId = teamId;
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("team_id", teamId);
        params.put("uid", UserSession.getUserId());
        String baseUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/home");
        TeamDetailEntity entity = new TeamDetailEntity();
        HttpRequest request = new HttpRequest(baseUrl, tag, params, entity, 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int tryTimes) {
                if (callback != null) {
                    callback.onRequestStart();
                }
            }

            @Override
            public void onResponse(IEntity httpEntity, int tryTimes) {
                TeamDetailEntity responseEntity = (TeamDetailEntity) httpEntity;
                TeamDetailEntity.TeamDetailData data = null;
                if (responseEntity != null) {
                    if (responseEntity.getErrno() == 0) {
                        data = responseEntity.getData();
                        // Only a zero errno binds the data. A nonzero errno shows the server
                        // message, or the generic request error text when there is none, and
                        // leaves data null.
                        setData(data);
                    } else {
                        AndroidUtils.showToastWithFallbackResId(responseEntity.getErrmsg(), R.string.request_error);
                    }
                }
                // onTeamLoaded runs after every response, with null data for a null entity or an
                // error code, and the failure path below also reports null. This is how loadTeam
                // reports that it is done, passing refresh through unchanged.
                if (callback != null) {
                    callback.onTeamLoaded(data, refresh);
                }
            }

            @Override
            public void onFailed(Call call, Exception httpError, int tryTimes) {
                if (callback != null) {
                    callback.onTeamLoaded(null, refresh);
                }
            }
        });
    }

    private void onFollowClicked() {
        // A logged-out user is sent to the login screen with request code 102 instead of any
        // request being sent.
        if (UserSession.isLoginIn()) {
            // A tap is ignored until team data with a team id has been bound, although the request
            // itself uses the teamId stored by loadTeam.
            if (teamData == null || TextUtils.isEmpty(teamData.getTeam_id())) {
                return;
            }
            // The direction comes from the current state: when following, flag false is sent to
            // unfollow, otherwise flag true to follow. Each branch also logs the matching
            // analytics event.
            if (following) {
                requestFollow(teamId, false);
                ScoreEventTracker.trackTeamClick(getContext(), "足球", "取消关注", teamId, teamName);
            } else {
                requestFollow(teamId, true);
                ScoreEventTracker.trackTeamClick(getContext(), "足球", "关注", teamId, teamName);
            }
        } else {
            LoginMainActivity.startLoginMainForResult(getActivity(), 102);
        }
    }

    private void requestFollow(String teamId, boolean flag) {
        // The user id is read once and carried into applyFollow, so the follow-up schedule dialog
        // acts for the same user as this request.
        final String uid = UserSession.getUserId();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("team_id", teamId);
        params.put("uid", uid);
        // flag true is sent as "1" and false as "0".
        params.put("flag", flag ? "1" : "0");
        String followUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/follow");
        BaseEntity followEntity = new BaseEntity();
        HttpRequest followRequest = new HttpRequest(followUrl, tag, params, followEntity, 0);
        followRequest.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int tryTimes) {
                if (callback != null) {
                    callback.onRequestStart();
                }
            }

            @Override
            public void onResponse(IEntity httpEntity, int tryTimes) {
                BaseEntity responseEntity = (BaseEntity) httpEntity;
                if (responseEntity != null) {
                    if (responseEntity.getErrno() == 0) {
                        // The icon and state change only after the server confirms with errno 0;
                        // any other outcome leaves them as they were.
                        applyFollow(teamId, uid, flag);
                    } else {
                        AndroidUtils.showToastWithFallbackResId(responseEntity.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception httpError, int tryTimes) {
                // The failure toast names the action that was attempted.
                if (flag) {
                    AndroidUtils.showToastResource(R.string.follow_failed);
                } else {
                    AndroidUtils.showToastResource(R.string.cancel_follow_failed);
                }
            }

            @Override
            public void onFinish(int tryTimes) {
                // Pairs the onStart notification above, letting the callback end whatever progress
                // display it began.
                if (callback != null) {
                    callback.onRequestFinish();
                }
            }
        });
    }

    private void applyFollow(final String teamId, final String uid, boolean flag) {
        // Updating the icon also flips following, so the next tap reverses this action.
        updateFollowIcon(flag);
        // The team follow or unfollow event carries the team id.
        EventBusHelper.post(new Envelope(flag ? ResultCodes.CODE_Team_Follow : ResultCodes.CODE_Team_UnFollow, teamId));
        // After a follow, the user is offered to follow the team's schedule as well; after an
        // unfollow, the offer is to drop it.
        if (flag) {
            showFollowDialog(teamId, uid, teamName);
        } else {
            showCancelFollowDialog(teamId, uid, teamName);
        }
    }

    private void updateFollowIcon(boolean flag) {
        following = flag;
        if (flag) {
            followView.setIconText(R.string.ic_has_follow_new);
        } else {
            followView.setIconText(R.string.ic_add_follow_new);
        }
    }

    private void showFollowDialog(final String teamId, final String uid, String teamName) {
        // Skipped when the activity is already destroyed, since a dialog cannot be shown on it.
        // The follow itself has already been applied by then.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(getActivity());
        }
        confirmDialog.setTitle(R.string.follow_team_success_title);
        confirmDialog.setMessage(AndroidUtils.formatString(R.string.follow_team_message_hint, teamName));
        confirmDialog.setNegativeButton(R.string.withhold_follow, (dialog, which) -> dialog.dismiss());
        // Only the positive button sends the schedule follow request and logs its event; the
        // negative one just closes the dialog.
        confirmDialog.setPositiveButton(R.string.one_key_follow, (dialog, which) -> {
            dialog.dismiss();
            followSchedule(teamId, uid);
            StatisticsUtil.trackEvent(getActivity(), "team_match_onekey_follow");
        });
        confirmDialog.show();
    }

    private void showCancelFollowDialog(final String teamId, final String uid, String teamName) {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(getActivity());
        }
        // The title is cleared because the shared dialog may still hold the follow-success title
        // from an earlier prompt.
        confirmDialog.setTitle("");
        confirmDialog.setMessage(AndroidUtils.formatString(R.string.cancel_follow_team_message_hint, teamName));
        // Here the negative button performs the schedule unfollow and the positive one keeps the
        // schedule, the reverse of the follow prompt's buttons.
        confirmDialog.setNegativeButton(R.string.one_key_cancel, (dialog, which) -> {
            dialog.dismiss();
            unfollowSchedule(teamId, uid);
            StatisticsUtil.trackEvent(getActivity(), "team_match_onekey_cancel_follow");
        });
        confirmDialog.setPositiveButton(R.string.withhold_cancel, (dialog, which) -> dialog.dismiss());
        confirmDialog.show();
    }

    private void followSchedule(String teamId, String uid) {
        HashMap<String, String> requestParams = TeamMatchFollowEntity.getParams(teamId, uid);
        String followScheduleUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/followTeamSchedule");
        TeamMatchFollowEntity requestEntity = new TeamMatchFollowEntity();
        HttpRequest scheduleRequest = new HttpRequest(followScheduleUrl, tag, requestParams, requestEntity, 0);
        scheduleRequest.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int tryTimes) {
                if (callback != null) {
                    callback.onRequestStart();
                }
            }

            @Override
            public void onResponse(IEntity httpEntity, int tryTimes) {
                // On errno 0 the user gets a success toast and the callback learns that the team's
                // schedule is now followed. Other codes show the server message.
                BaseEntity responseEntity = (TeamMatchFollowEntity) httpEntity;
                if (responseEntity != null) {
                    if (responseEntity.getErrno() == 0) {
                        AndroidUtils.showToastResource(R.string.one_key_follow_success);
                        if (callback != null) {
                            callback.onFollowStateChanged(teamId, true);
                        }
                    } else {
                        AndroidUtils.showToastWithFallbackResId(responseEntity.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception httpError, int tryTimes) {
                AndroidUtils.showToastResource(R.string.one_key_follow_failed);
            }

            @Override
            public void onFinish(int tryTimes) {
                if (callback != null) {
                    callback.onRequestFinish();
                }
            }
        });
    }

    private void unfollowSchedule(String teamId, String uid) {
        HashMap<String, String> params = TeamMatchFollowEntity.getParams(teamId, uid);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/unFollowTeamSchedule");
        TeamMatchFollowEntity entity = new TeamMatchFollowEntity();
        HttpRequest request = new HttpRequest(url, tag, params, entity, 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request httpCall, int tryTimes) {
                if (callback != null) {
                    callback.onRequestStart();
                }
            }

            @Override
            public void onResponse(IEntity httpEntity, int tryTimes) {
                TeamMatchFollowEntity responseEntity = (TeamMatchFollowEntity) httpEntity;
                if (responseEntity != null) {
                    // Mirrors followSchedule, reporting false to onFollowStateChanged on success.
                    if (responseEntity.getErrno() == 0) {
                        AndroidUtils.showToastResource(R.string.one_key_cancel_follow_success);
                        if (callback != null) {
                            callback.onFollowStateChanged(teamId, false);
                        }
                    } else {
                        AndroidUtils.showToastWithFallbackResId(responseEntity.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception httpError, int tryTimes) {
                AndroidUtils.showToastResource(R.string.one_key_cancel_follow_failed);
            }

            @Override
            public void onFinish(int tryTimes) {
                if (callback != null) {
                    callback.onRequestFinish();
                }
            }
        });
    }


    /**
     * Implemented by the page that hosts the header. onRequestStart fires for every request, while
     * onRequestFinish fires for the follow and schedule requests. onTeamLoaded gets null data
     * whenever the team load did not succeed.
     */
    public interface TeamHeaderCallback {
        void onTeamLoaded(TeamDetailEntity.TeamDetailData teamDetailData, boolean refresh);

        void onFollowStateChanged(String teamId, boolean follow);

        void onRequestStart();

        void onRequestFinish();
    }
}

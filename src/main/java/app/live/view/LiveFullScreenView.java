/*
 * Full-screen live player with back, play/pause and follow controls on top of AbstractVideoPlayer.
 * The play icon follows the player through onPlayingState and onStoppedState, and the play button
 * switches between setPaused(true) and play(true). A follow tap checks login, then sends a
 * football or basketball follow request chosen by playMode. followBusy blocks new taps from
 * request start until a response or failure. On success applyFollowState updates the icon and the
 * followed flag, shows a toast and posts an EventBus envelope so other screens can sync.
 */
package app.live.view;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.score.match.activity.MatchVideoNativeActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowEntity;
import com.privolix.mala.sports.view.IconTextView;

import app.analytics.ScoreEventTracker;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.config.ApiConfig;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.NotificationUtil;
import app.util.PushHintHelper;

public class LiveFullScreenView extends AbstractVideoPlayer implements View.OnClickListener {

    //播放控件
    public IconTextView playButton;
    //关注控件
    public IconTextView followButton;
    //是否已关注
    public boolean followed;
    // 推送通知提示 popup to prompt user to enable push notification after successful follow
    public PushHintHelper popupHelper;
    // 关注请求中，防止重复提交 prevent duplicate clicks while follow request is in-flight
    public boolean followBusy = false;

    public LiveFullScreenView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_live_full_screen;
    }

    @Override
    public void onStatusText(String status) {
        // LiveFullScreenView 不需要显示状态文字 | no status text display needed
    }

    @Override
    public void initViews(View view) {
        SurfaceView previewView = (SurfaceView) view.findViewById(R.id.preview_view);
        coverView = view.findViewById(R.id.jihai_progress);
        playButton = (IconTextView) view.findViewById(R.id.play);
        followButton = (IconTextView) view.findViewById(R.id.follow);
        // 初始化播放器 init player
        initPlayer(previewView);
        // add click listens 添加回退、播放暂停点击事件监听
        view.findViewById(R.id.back).setOnClickListener(this);
        // The back, play and follow views are used without null checks, so the layout must provide
        // all three ids.
        playButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * 更新关注控件显示状态
     * Update follow icon and visibility
     *
     * @param isFollowed   是否已关注 whether followed
     * @param show         是否显示 whether to show
     */
    public void updateFollowVisibility(boolean isFollowed, boolean show) {
        if (followButton != null) {
            // Hiding leaves the followed flag as it was; only the shown branch updates it through
            // updateFollowIcon.
            if (show) {
                // 显示时同时设置关注状态和可见性 set follow state and visibility
                updateFollowIcon(isFollowed);
                followButton.setVisibility(View.VISIBLE);
            } else {
                // 隐藏关注按钮 hide follow button
                followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放中，修改播放icon
     */
    @Override
    public void onPlayingState() {
        if (playButton != null) playButton.setIconText(R.string.ic_media_pause);
    }

    /**
     * 未在播放时，修改播放icon
     */
    @Override
    public void onStoppedState() {
        if (playButton != null) playButton.setIconText(R.string.ic_media_play);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            Activity activity = getActivity();
            // Back acts only when the host is MatchVideoNativeActivity, sending the playing result
            // before the activity finishes; with any other host the tap does nothing.
            if (activity instanceof MatchVideoNativeActivity) {
                ((MatchVideoNativeActivity) activity).sendPlayingResult();
                activity.finish();
            }
        } else if (id == R.id.follow) {
            if (followBusy) return;
            // The request asks for the inverse of followed, e.g. followed false sends a follow;
            // taps while a request is pending are dropped.
            toggleFollow(!followed);
        } else if (id == R.id.play) {
            if (isPlaying()) {
                setPaused(true);
            } else {
                play(true);
            }
        }
    }

    /**
     * 切换关注状态
     * Toggle follow status
     */
    private void toggleFollow(boolean isFollow) {
        if (!UserSession.isLoginIn()) {
            // 用户未登录，跳转登录页面 user not logged in, redirect to login page
            LoginMainActivity.startLoginMainForResult(getActivity(), 102);
            return;
        }
        // playMode 1 uses the football endpoint and 2 the basketball one; any other mode sends
        // nothing after the login check.
        if(playMode == 1){
            requestFootballFollow(isFollow);

            String eventType = isFollow ? "" : "";
            ScoreEventTracker.trackMatchClick(getContext(), "", eventType, playId, "");
        }else if(playMode == 2){
            requestBasketballFollow(isFollow);
        }
    }

    /**
     * 发送篮球追赛事件
     * @param flag true：关注，false：取消关注
     */
    private void requestBasketballFollow(boolean flag) {
        if(playMode == 2){
            String Url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/followEvent");

            String eventType = flag ? "" : "";
            ScoreEventTracker.trackMatchClick(getContext(), "", eventType, playId, "");

            if (!UserSession.isLoginIn()) {
                // 用户未登录，跳转登录页面
                LoginMainActivity.startLoginMainForResult(getActivity(), 102);
                return;
            }
            // The server gets type 1 for follow and 2 for unfollow; the football request uses the
            // same mapping.
            int type = flag ? 1 : 2;
            MatchFollowEntity entity = new MatchFollowEntity();
            HttpRequest request = new HttpRequest(Url, tag, MatchFollowEntity.getParamMap(playId, String.valueOf(type)), entity, 0);
            request.build().enqueue(new EntityCallback() {

                @Override
                public void onFinish(int requestId) {
                    callActivityRefresh();
                }

                @Override
                public void onStart(okhttp3.Request call, int requestId) {
                    // The basketball path marks busy in onStart and clears it in onResponse or
                    // onFailed; its onFinish only calls callActivityRefresh.
                    postFollowEventBusy();
                    followBusy = true;
                }

                @Override
                public void onResponse(IEntity response, int requestId) {
                    followBusy = false;
                    // A null response returns after followBusy is already cleared, leaving the
                    // icon and followed as they were.
                    if (response == null) return;
                    MatchFollowEntity result = (MatchFollowEntity) response;
                    // errno 0 means success; any other value shows the server message through
                    // showToastWithFallbackResId with R.string.request_error, and the follow state
                    // does not change.
                    if (result.getErrno() == 0) {
                        applyFollowState(flag);
                    } else {
                        AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
                    }
                }

                @Override
                public void onFailed(okhttp3.Call call, Exception e, int requestId) {
                    followBusy = false;
                }
            });
        }
    }

    /**
     * 发送足球追赛事件
     * Request football follow/unfollow event
     */
    private void requestFootballFollow(boolean isFollow) {
        int status = isFollow ? 1 : 2;
        FootballFollowEntity entity = new FootballFollowEntity();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/live/userFollowMatch");
        HttpRequest request = new HttpRequest(url, tag, FootballFollowEntity.getParamMap(playId, "" + status), entity, 0);
        request.build().enqueue(new EntityCallback() {

            @Override
            public void onStart(okhttp3.Request call, int requestId) {
                ((MatchVideoNativeActivity) getActivity()).showLoading();
                followBusy = true;
            }

            @Override
            public void onResponse(IEntity response, int requestId) {
                followBusy = false;
                FootballFollowEntity result = (FootballFollowEntity) response;
                if (result != null) {
                    if (result.getErrno() == 0) {
                        applyFollowState(isFollow);
                        // 关注时检查是否需要提示开启推送 prompt to enable push notification on follow
                        if (isFollow && NotificationUtil.shouldPromptNotification()) {
                            if (popupHelper == null) {
                                popupHelper = new PushHintHelper();
                            }
                            popupHelper.showPushHint(getActivity());
                        }
                    } else {
                        AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception e, int requestId) {
                followBusy = false;
            }

            @Override
            public void onFinish(int requestId) {
                followBusy = false;
                ((MatchVideoNativeActivity) getActivity()).hideLoading();
            }
        });
    }

    /**
     * Shared success step for both sports: the icon and followed flag change first, then the
     * toast, then the EventBus envelope for playId.
     */
    private void applyFollowState(boolean flag) {
        updateFollowIcon(flag);
        if (flag) {
            AndroidUtils.showToast("");
        } else {
            AndroidUtils.showToast("取消关注成功");
        }
        postFollowEvent(flag);
    }

    /**
     * 获取关注事件码，根据模式和关注状态返回对应码
     * Get follow event code based on play mode and follow status
     */
    private int getFollowEventCode(boolean isFollow) {
        // Only playMode 2 selects basketball codes; every other mode, including 1, gets the
        // football codes.
        if (isFollow) {
            return (playMode == 2) ? ResultCodes.CODE_Basketball_Match_Follow : ResultCodes.CODE_Football_Match_Follow;
        } else {
            return (playMode == 2) ? ResultCodes.CODE_Basketball_Match_UnFollow : ResultCodes.CODE_Football_Match_UnFollow;
        }
    }

    /**
     * 发送关注状态变更事件
     * Post follow status change event
     */
    private void postFollowEvent(boolean isFollow) {
        int eventCode = getFollowEventCode(isFollow);
        // The envelope carries playId so subscribers can tell which match changed.
        EventBusHelper.post(new Envelope(eventCode, playId));
    }

    /**
     * 更新关注控件图标
     * Update follow icon state
     */
    public void updateFollowIcon(boolean isFollow) {
        // With followButton null nothing changes, not even the followed flag.
        if (followButton != null) {
            this.followed = isFollow;
            if (isFollow) {
                followButton.setIconText(R.string.ic_have_collect);
            } else {
                followButton.setIconText(R.string.ic_not_collect);
            }
        }
    }
}

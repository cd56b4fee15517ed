/*
 * Shows a match's live video inside a host activity, or a not-started or ended image when the
 * match state does not allow playback. initData reads the creation arguments into fields,
 * createContentView builds a VideoLivePanel only for a playable match, and onDataReady starts it;
 * later player calls check for that panel being null. Lifecycle callbacks pause, resume and
 * release the panel. StatusItem events of type 0 on the event bus resume, switch, stop or restart
 * it. Back press and the close button can hand playback to a floating-window service through the
 * VideoActionListener supplied with setListener.
 */
package app.match.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.service.VideoPlayerService;
import com.privolix.mala.sports.score.match.activity.MatchVideoNativeActivity;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.base.fragment.BaseFragment;
import app.bus.EventBusHelper;
import app.live.view.VideoLivePanel;
import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.model.item.StatusItem;
import app.news.prefs.AppPreferences;
import app.permission.PlayPermissionChecker;
import app.util.AndroidUtils;

import org.greenrobot.eventbus.Subscribe;

public class MatchVideoFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back by initData; both sides must use the same
     * keys.
     */
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_PLAY_URL = "play_url";
    private static final String ARG_MATCH_STATE = "match_state";
    private static final String ARG_MATCH_TYPE = "match_type";
    private static final String ARG_SHOW_CLOSE = "show_close";
    private static final String ARG_SUPPORT_FULL_SCREEN = "support_full_screen";
    private static final String ARG_USE_FLOAT_WINDOW_PLAY = "use_float_window_play";
    private static final String ARG_SUPPORT_MUTE_MODE = "support_mute_mode";
    public String matchId;
    public String playUrl;
    public int matchState;
    /**
     * Types 1 and 2 select the football and basketball rules in isPlayable, isVideoEnded and
     * onVisibleDuration. Any other value is a generic match that is always playable.
     */
    public int matchType = 1;
    /**
     * Created only for a playable match in createContentView; it stays null otherwise.
     */
    public VideoLivePanel videoPlayer;
    public VideoActionListener listener;

    public boolean showClose;
    public boolean supportFullScreen = true;
    public boolean useFloatWindowPlay = true;
    public boolean supportMuteMode;
    /**
     * Created on the first floating-window attempt and reused after that.
     */
    public PlayPermissionChecker playPermission;

    @Override
    public void onVisibleDuration(String duration) {
        String sportName = (matchType == 1 ? "足球" : (matchType == 2 ? "篮球" : "通用赛事"));
        ScoreEventTracker.trackLiveView(getContext(), sportName, "视频直播", matchId, "", duration);
    }

    /**
     * Does nothing when no listener is set. Otherwise the listener is told first, and the activity
     * is finished unless it is already finishing.
     */
    private void closeActivity() {
        if (null != listener) {
            listener.onClosed();
            Activity activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Hands playback to VideoPlayerService when the match is playable, the panel exists and needs
     * no reload, and the permission check passes. The local player is then released so only the
     * service plays, and the activity closes. Without permission, onFloatWindowRequested is called
     * unless the remind preference is set, and the activity stays open. Every other case just
     * closes. The event is tracked on every path.
     */
    private void showFloatWindow() {
        if (isPlayable(matchType, matchState)) {
            if (null != videoPlayer && !videoPlayer.needsReload()) {
                if (null == playPermission) {
                    playPermission = new PlayPermissionChecker(() -> {
                    });
                }
                if (playPermission.checkPermission(getActivity())) {
                    VideoPlayerService.start(getActivity(), matchId, playUrl, matchType);
                    videoPlayer.releasePlayer();
                    closeActivity();
                } else {
                    if (!AppPreferences.isRemindFloatWindow()) {
                        if (null != listener) {
                            listener.onFloatWindowRequested();
                        }
                    }
                }
            } else {
                closeActivity();
            }
        } else {
            closeActivity();
        }
        StatisticsUtil.trackEvent(getContext(), "match_live_float_window");
    }

    /**
     * Packs every option into the arguments bundle; the fields are only filled from it when
     * initData runs.
     */
    public static MatchVideoFragment newInstance(String matchId, String url, int matchState, int matchType,
                                                 boolean showClose, boolean supportFullScreen, boolean useFloatWindowPlay, boolean supportMuteMode) {
        MatchVideoFragment frag = new MatchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MATCH_ID, matchId);
        bundle.putString(ARG_PLAY_URL, url);
        bundle.putInt(ARG_MATCH_STATE, matchState);
        bundle.putInt(ARG_MATCH_TYPE, matchType);
        bundle.putBoolean(ARG_SHOW_CLOSE, showClose);
        bundle.putBoolean(ARG_SUPPORT_FULL_SCREEN, supportFullScreen);
        bundle.putBoolean(ARG_USE_FLOAT_WINDOW_PLAY, useFloatWindowPlay);
        bundle.putBoolean(ARG_SUPPORT_MUTE_MODE, supportMuteMode);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Defaults: close button shown, full screen and floating window allowed, mute control hidden.
     */
    public static MatchVideoFragment newInstanceDefault(String matchId, String url,
                                                        int matchState, int matchType) {
        return newInstance(matchId, url, matchState, matchType, true, true, true, false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createView(R.layout.fragment_match_video, inflater, container);
        ImageView noVideo = (ImageView) contentView.findViewById(R.id.no_video);
        ViewGroup videoContent = (ViewGroup) contentView.findViewById(R.id.video_content);
        View close = contentView.findViewById(R.id.close);
        // Decided once, here, from the fields; a later setPlayParams does not create or remove the
        // panel.
        boolean isPlayable = isPlayable(matchType, matchState);
        if (isPlayable) {
            videoContent.setVisibility(View.VISIBLE);
            noVideo.setVisibility(View.GONE);
            videoPlayer = new VideoLivePanel(getActivity(), videoContent);
            videoPlayer.setListener(listener);
            videoPlayer.setFullScreenButtonVisible(supportFullScreen);
            videoPlayer.setVoiceVisible(supportMuteMode);
        } else {
            videoContent.setVisibility(View.GONE);
            noVideo.setVisibility(View.VISIBLE);
            // Only states recognised as not started get the not-started image; any other
            // non-playable state shows the ended image.
            boolean notStarted = isVideoNotStarted(matchType, matchState);
            if (notStarted) {
                noVideo.setImageResource(R.drawable.video_not_start);
            } else {
                noVideo.setImageResource(R.drawable.video_end);
            }
        }
        close.setOnClickListener(this);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        return contentView;
    }

    @Override
    public void initData() {
        // Without arguments the field defaults stay. With arguments, a missing match type reads as
        // 0, which isPlayable treats as always playable, while full screen and floating window
        // default to true.
        Bundle bundle = getArguments();
        if (null != bundle) {
            matchId = bundle.getString(ARG_MATCH_ID);
            playUrl = bundle.getString(ARG_PLAY_URL);
            matchState = bundle.getInt(ARG_MATCH_STATE);
            matchType = bundle.getInt(ARG_MATCH_TYPE);
            showClose = bundle.getBoolean(ARG_SHOW_CLOSE);
            supportFullScreen = bundle.getBoolean(ARG_SUPPORT_FULL_SCREEN, true);
            useFloatWindowPlay = bundle.getBoolean(ARG_USE_FLOAT_WINDOW_PLAY, true);
            supportMuteMode = bundle.getBoolean(ARG_SUPPORT_MUTE_MODE);
        }
    }

    public void setMuted(boolean muted) {
        if (null != videoPlayer) {
            videoPlayer.setBottomVisible(muted);
        }
    }

    /**
     * This only updates fields. The player picks them up at the next onDataReady or level-0 event.
     */
    public void setPlayParams(String id, String url, int state, int type) {
        matchId = id;
        playUrl = url;
        matchState = state;
        matchType = type;
    }

    /**
     * Posts a type 1 StatusItem before playing; this fragment's own subscriber ignores it because
     * it only reacts to type 0.
     */
    @Override
    public void onDataReady() {
        if (null != videoPlayer) {
            EventBusHelper.post(new StatusItem(1, "", "", -1));
            videoPlayer.playVideo(matchId, playUrl, matchType);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (useFloatWindowPlay) {
            showFloatWindow();
        }
        return true;
    }

    private void handleOrientation(int orientation) {
        // Undefined or landscape orientation switches to the full-screen layout
        boolean fullScreen = orientation == Configuration.ORIENTATION_UNDEFINED
                || orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (null != videoPlayer) {
            videoPlayer.setFullScreenLayout(fullScreen);
        }
    }

    /**
     * Passes the current match id, URL and type along with the given flags.
     */
    public void openFullScreen(boolean muted, boolean useFloatWindowPlay) {
        MatchVideoNativeActivity.launch(getActivity(), matchId, playUrl, muted, useFloatWindowPlay, matchType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button does not finish anything itself; it only calls the listener's
        // onFloatWindowRequested and tracks the tap.
        if (id == R.id.close) {
            if (null != listener) {
                listener.onFloatWindowRequested();
            }
            StatisticsUtil.trackEvent(getContext(), "match_live_close");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoPlayer) {
            videoPlayer.reapplyPauseState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != videoPlayer) {
            videoPlayer.reapplyPauseState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != videoPlayer) {
            videoPlayer.startPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientation(newConfig.orientation);
    }

    @Override
    public void onDestroy() {
        // The player may already have been released earlier by the floating-window path or a level
        // -1 event.
        super.onDestroy();
        if (null != videoPlayer) {
            videoPlayer.releasePlayer();
        }
    }

    @Subscribe
    public void onEventMainThread(StatusItem item) {
        if (null == item) {
            return;
        }
        if (item.getType() != 0) {
            return;
        }
        if (null == videoPlayer) {
            return;
        }
        int msg = item.getLevel();
        switch (msg) {
            case -1: {
                if (null != listener) {
                    listener.onFloatWindowRequested();
                }
                videoPlayer.releasePlayer();
            }
            break;
            case 0: {
                // Level 0 resumes when label and detail match the current matchId and playUrl;
                // otherwise it plays the event's URL under the current matchId. playUrl is not
                // updated, so later comparisons use the original URL. Example: with current (m1,
                // u1), event (m1, u1) resumes and event (m1, u2) plays u2. Events with an empty
                // URL or label are dropped.
                String url = item.getDetail();
                String mid = item.getLabel();
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mid)) {
                    break;
                }
                if (TextUtils.equals(mid, matchId) && TextUtils.equals(url, playUrl)) {
                    videoPlayer.resume();
                } else {
                    EventBusHelper.post(new StatusItem(1, "", "", -1));
                    videoPlayer.playVideo(matchId, url, matchType);
                }
            }
            break;
            case 1: {
                videoPlayer.reapplyPauseState();
            }
            break;
            case 2: {
                videoPlayer.stopPlayback();
            }
            break;
            case 3: {
                // Level 3 applies only to the current match: it stops, reopens the URL and shows a
                // toast. An empty URL or label, or another match's id, is ignored.
                String url = item.getDetail();
                String mid = item.getLabel();
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mid) || !TextUtils.equals(mid, matchId)) {
                    break;
                }
                videoPlayer.stopPlayback();
                videoPlayer.openUrl();
                AndroidUtils.showToast("从头重新播放");
            }
            break;
            default: {
                break;
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 515 is handled. A null Intent means no replay, while an Intent without
        // the isPlaying extra counts as playing and triggers a fresh play. The listener is told in
        // both cases.
        if (resultCode == 515) {
            boolean shouldReplay = data != null && data.getBooleanExtra("isPlaying", true);
            if (shouldReplay) {
                if (videoPlayer != null) {
                    videoPlayer.stopPlayback();
                    videoPlayer.playVideo(matchId, playUrl, matchType);
                }
            }
            if (null != listener) {
                listener.onResultReturned();
            }
        }
    }

    /**
     * Also passes the listener to an existing panel, so it can be set before or after
     * createContentView.
     */
    public void setListener(VideoActionListener listener) {
        this.listener = listener;
        if (null != videoPlayer) {
            videoPlayer.setListener(listener);
        }
    }

    /**
     * Unknown match types are always playable, and isVideoNotStarted reports them as started.
     */
    private boolean isPlayable(int matchType, int matchState) {
        boolean isPlayable = true;
        switch (matchType) {
            case 1:
                isPlayable = MatchTextHelper.isMatchStarted(matchState);
                break;
            case 2:
                isPlayable = ScoreFormatter.isValidPeriod(matchState);
                break;
            default:
                break;
        }
        return isPlayable;
    }

    /**
     * Unknown types return false, which would pick the ended image; isPlayable returns true for
     * them, so that branch is not reached.
     */
    private boolean isVideoNotStarted(int matchType, int matchState) {
        boolean isVideoNotStarted = false;
        switch (matchType) {
            case 1:
                isVideoNotStarted = MatchTextHelper.isNotYetPlayedStatus(matchState);
                break;
            case 2:
                // In basketball 0, -2 and -5 are the states not played yet, and -1 is finished.
                isVideoNotStarted = ScoreFormatter.isEndedStatus(matchState);
                break;
            default:
                break;
        }
        return isVideoNotStarted;
    }

    /**
     * Callbacks the host implements. This fragment calls onClosed before finishing,
     * onFloatWindowRequested from the close button, the back path and level -1 events, and
     * onResultReturned after a 515 result. The same object is also given to the panel.
     */
    public interface VideoActionListener {
        void onClosed();

        void onViewClick(View v);

        void onDismissed();

        void onFloatWindowRequested();

        void onResultReturned();
    }
}

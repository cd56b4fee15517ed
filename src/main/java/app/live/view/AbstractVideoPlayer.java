package app.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.player.bean.ErrorInfo;
import com.privolix.mala.sports.app.service.VideoPlayerService;

import app.banner.ViewHolder;
import app.player.PlayerWrapper;

/**
 * A live video view of a match: the floating window (LiveFloatView), the full screen player
 * (LiveFullScreenView) and the panel in the match header (VideoLivePanel). It owns the player,
 * shows it on the subclass's SurfaceView, and reports its play state: 0 playing, 8 paused, -1
 * stopped (dispatchState, with the onPlayingState / onStoppedState / onStatusText hooks).
 * A pause chosen by the user survives the host's pause and resume.
 */
public abstract class AbstractVideoPlayer extends ViewHolder<String> {

    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSED = 8;
    public static final int STATE_STOPPED = -1;

    public PlayerWrapper player;
    public SurfaceHolder surfaceHolder;
    /**
     * The loading cover over the video, hidden once the picture shows.
     */
    public View coverView;
    public String playId;
    public String playUrl;
    /**
     * 1 football, 2 basketball.
     */
    public int playMode = 1;
    /**
     * The basketball event status handed to the detail page the floating window reopens.
     */
    public int lastPosition;
    public int state = STATE_STOPPED;
    public boolean userPaused;
    public boolean muted;

    public AbstractVideoPlayer(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public abstract void onStatusText(String status);

    /**
     * Creates the player and shows it on previewView once its surface exists.
     */
    public void initPlayer(SurfaceView previewView) {
        player = new PlayerWrapper(getContext(), new PlayerWrapper.PlayerListener() {
            @Override
            public void onRenderingStart() {
                super.onRenderingStart();
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                callActivityRefresh();
            }

            @Override
            public void onStateChanged(int newState) {
                super.onStateChanged(newState);
                if (player != null) {
                    player.updatePlayingState(newState);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                dispatchState(STATE_STOPPED);
                onStatusText("播放失败");
            }
        }, false);
        player.setMute(muted);
        if (previewView != null) {
            previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    if (player != null) {
                        player.setSurfaceHolder(holder);
                        player.redraw();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (player != null) {
                        player.redraw();
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (player != null) {
                        player.setSurfaceHolder(null);
                    }
                }
            });
        }
    }

    @Override
    public void bindData(String url) {
        playVideo(playId, url, playMode);
    }

    public View getFloatLayout() {
        return getRootView();
    }

    /**
     * Plays url of match matchId (matchType 1 football, 2 basketball) from its start.
     */
    public void playVideo(String matchId, String url, int matchType) {
        playId = matchId;
        playUrl = url;
        playMode = matchType;
        userPaused = false;
        openUrl();
    }

    /**
     * Opens the current url from its start.
     */
    public void openUrl() {
        if (TextUtils.isEmpty(playUrl)) {
            onStatusText("暂无直播");
            return;
        }
        if (player == null) {
            initPlayer(null);
            if (surfaceHolder != null) {
                player.setSurfaceHolder(surfaceHolder);
            }
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        onStatusText("加载中");
        player.playUrl(playUrl);
        dispatchState(STATE_PLAYING);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Plays again after a pause; a player that was stopped or released reopens the url.
     */
    public void play(boolean byUser) {
        if (byUser) {
            userPaused = false;
        }
        if (player == null || state == STATE_STOPPED) {
            openUrl();
            return;
        }
        player.start();
        dispatchState(STATE_PLAYING);
    }

    /**
     * A pause or play chosen by the user.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            userPaused = true;
            if (player != null) {
                player.pause();
            }
            dispatchState(STATE_PAUSED);
        } else {
            play(true);
        }
    }

    public void resume() {
        play(true);
    }

    /**
     * Pauses while the host is paused or stopped.
     */
    public void reapplyPauseState() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            dispatchState(STATE_PAUSED);
        }
    }

    /**
     * Plays again when the host resumes, unless the user paused.
     */
    public void startPlayback() {
        if (userPaused || state != STATE_PAUSED) {
            return;
        }
        play(false);
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        dispatchState(STATE_STOPPED);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        dispatchState(STATE_STOPPED);
    }

    /**
     * True when nothing is loaded, so the video would have to be opened again.
     */
    public boolean needsReload() {
        return player == null || TextUtils.isEmpty(playUrl) || state == STATE_STOPPED;
    }

    public void updateState(int state) {
        dispatchState(state);
    }

    public void dispatchState(int state) {
        this.state = state;
        if (state == STATE_PLAYING) {
            onPlayingState();
        } else {
            onStoppedState();
            onStatusText(state == STATE_PAUSED ? "已暂停" : "");
        }
    }

    public void onPlayingState() {
    }

    public void onStoppedState() {
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setMute(muted);
        }
        onMuteChanged(muted);
    }

    /**
     * Called after the sound was switched; subclasses update their icon.
     */
    public void onMuteChanged(boolean mute) {
    }

    /**
     * Ends the floating window's service, which stops and releases this player.
     */
    public void finishHostService() {
        VideoPlayerService.stop(getContext());
    }

    /**
     * A follow request started: the host shows its loading state until callActivityRefresh.
     */
    public void postFollowEventBusy() {
        callActivityLoad();
    }
}

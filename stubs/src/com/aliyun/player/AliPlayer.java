/*
 * Stand-in for the Aliyun video player (com.aliyun.player, not on Maven Central; the real one decodes with
 * native libraries). This player decodes and shows nothing: it walks through the player states
 * (idle 0, initialized 1, prepared 2, started 3, paused 4, stopped 5, error 7) as it is driven and
 * reports each change to its listeners on the main thread. Preparing without a source reports an error.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private UrlSource source;
    private PlayerConfig config = new PlayerConfig();
    private SurfaceHolder display;
    /**
     * The scale mode here, like mute and logEnabled below it, is stored but never read, so none of
     * the three changes anything; the Aliyun player scales the picture, mutes the sound and writes
     * its log by them.
     */
    private ScaleMode scaleMode = ScaleMode.SCALE_TO_FILL;
    private boolean mute;
    private boolean logEnabled;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    AliPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        moveTo(STATE_INITIALIZED);
    }

    /**
     * Any non-empty URI counts as prepared at once, whereas the Aliyun player first opens the
     * stream and reports an error if it cannot load it.
     */
    public void prepare() {
        if (source == null || TextUtils.isEmpty(source.getUri())) {
            moveTo(STATE_ERROR);
            final ErrorInfo error = new ErrorInfo(-1, "no data source");
            handler.post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(error);
                }
            });
            return;
        }
        moveTo(STATE_PREPARED);
        handler.post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_STARTED) {
            moveTo(STATE_STARTED);
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            moveTo(STATE_PAUSED);
        }
    }

    public void stop() {
        if (state != STATE_IDLE) {
            moveTo(STATE_STOPPED);
        }
    }

    /**
     * Empty here; the Aliyun player repaints its current frame.
     */
    public void redraw() {
    }

    public void release() {
        source = null;
        display = null;
        moveTo(STATE_IDLE);
    }

    private void moveTo(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        handler.post(() -> {
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(newState);
            }
        });
    }
}

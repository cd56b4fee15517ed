/*
 * Runs a floating live-video player window as a started service. onCreate registers for event-bus
 * messages and close-system-dialogs broadcasts and shows the float window at the bottom corner;
 * onStartCommand stores the match id, stream URL and match type and starts playback. StatusItem
 * events of type 1, audio-focus changes and home, recents or lock broadcasts then switch, pause,
 * resume, restart or stop playback through the LiveFloatView. Incoming events are compared against
 * matchId and liveUrl, and onDestroy undoes the registrations and tears the player down.
 */
package com.privolix.mala.sports.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;

import android.support.annotation.Nullable;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.FloatLayout;

import app.model.item.StatusItem;
import app.bus.EventBusHelper;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.FloatWindow;
import app.live.view.LiveFloatView;

import org.greenrobot.eventbus.Subscribe;

/**
 *   视频播放 服务
 */
public class VideoPlayerService extends Service {

    public final String serviceName = VideoPlayerService.class.getName();

    public AudioManager audioManager;// 音频管理器

    /**
     * Created once in onCreate. Every playback helper returns early when it is null.
     */
    public LiveFloatView floatView;// 悬浮播放器

    /**
     * Replaced on each start intent; event handling compares an event's label against it.
     */
    public String matchId;// 赛事ID

    public HomeKeyReceiver homeKeyReceiver;

    public String liveUrl;

    /**
     * Defaults to 1 when the start intent carries no match_type.
     */
    public int matchType; // 赛事类型

    /**
     * 启动服务
     *
     * @param matchId 赛事ID
     * @param url     视频地址
     */
    public static void start(Context context, String matchId, String url, int matchType) {
        // Both the stream URL and the match id must be non-empty, or nothing is started.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(matchId)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerService.class);
        intent.putExtra("match_id", matchId);
        intent.putExtra("live_url", url);
        intent.putExtra("match_type", matchType);
        context.startService(intent);
    }

    /**
     * 停止服务
     */
    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerService.class);
        // Stopping the service runs onDestroy, which removes the window and releases the player.
        context.stopService(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBusHelper.registerOnce(this);// 注册全局消息处理

        floatView = new LiveFloatView(VideoPlayerService.this, null);// 创建窗口悬浮
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取音频管理器

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key, recents or lock closes
        // system dialogs; HomeKeyReceiver pauses playback on those reasons.
        IntentFilter mHomeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeKeyFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(homeKeyReceiver, mHomeKeyFilter);

        int floatWidth = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_316px);
        int floatHeight = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_180px);
        int floatBottomHeight = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_148px);
        int bottomVirtualKeyHeight = ScreenUtils.hasNoHardwareKeys() ? ScreenUtils.getNavigationBarHeight() : 0;
        // Places the window at the bottom corner. For example, on a 1080×1920 screen with a
        // 316×180 window, a 148 bottom gap, no navigation bar and a 60 status bar, x = 1080−316 =
        // 764 and y = 1920−180−148−60 = 1532.
        int y = ScreenUtils.getScreenLongSide() -  floatHeight - floatBottomHeight;

        int x = ScreenUtils.getScreenShortSide() - floatWidth;
        y -= (bottomVirtualKeyHeight + ScreenUtils.getStatusBarHeight());

        try {
            // If the window cannot be shown, the user gets a toast and the service stops itself.
            FloatWindow.show(getApplicationContext(), (FloatLayout) floatView.getFloatLayout(), x, y);
        }catch (Exception e){
            AndroidUtils.showToast("小窗播放失败，暂不支持！");
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {

        // Receivers and bus registration are removed first, so no event reaches a player that is
        // being torn down. Playback is stopped before the player is released.
        unregisterReceiver(homeKeyReceiver);

        EventBusHelper.unregisterIfRegistered(this);// 停止接收全局消息

        stopStream();// 停止视频播放

        releasePlayer();//  销毁播放器

        if (audioManager != null) {// 释放焦点
            // Abandons focus with the same listener object used in requestAudioFocus.
            audioManager.abandonAudioFocus(focusListener);
            audioManager = null;
        }

        FloatWindow.remove();
        super.onDestroy();
    }

    // 监听全局消息
    @Subscribe
    public void onEventMainThread(StatusItem data) {
        if (null == data) {
            return;
        }
        // Only type-1 status items concern this player; all others are ignored.
        if (data.getType() != 1) {
            return;
        }
        if (null == floatView) {
            return;
        }

        String oldId = data.getLabel();
        String newId = data.getDetail();
        int state = data.getLevel();
        //0代表切换，1代表暂停，2和-1代表停止，3代表从头重新播放
        switch (state) {
            // A switch needs both ids. The same match and the same URL resume playback; anything
            // else plays newId under the current matchId, and liveUrl keeps the URL from the start
            // intent.
            case 0: {
                if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(oldId)) {

                    if (TextUtils.equals(oldId, matchId)
                            && TextUtils.equals(newId, liveUrl)) {
                        resumePlayback();
                    } else {// 播放新的视频
                        startPlayback(matchId, newId);
                    }
                }
            }
            break;

            case 1: {
                // A pause for a different match is ignored.
                if (TextUtils.equals(oldId, matchId)) {
                    pausePlayback();// 失去焦点
                }
            }
            break;

            case 3: {// 从头重新播放
                // A restart is honoured only for the current match.
                if (!TextUtils.equals(oldId, matchId)) {
                    return;
                }
                restartPlayback();
            }
            break;

            // Both -1 and 2 stop the service, which ends playback through onDestroy.
            case -1:
            case 2: { // 终止播放
                stopSelf();
            }
            break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent arrives when the system restarts the sticky service; the previous match
        // fields are kept and playback is not restarted.
        if (intent == null) {
            return START_STICKY;
        }
        matchId = intent.getStringExtra("match_id");
        liveUrl = intent.getStringExtra("live_url");
        matchType = intent.getIntExtra("match_type", 1);

        startPlayback(matchId, liveUrl);

        return START_STICKY;
    }

    private void startPlayback(String matchId, String url) {
        if (floatView == null) {
            return;
        }

        // Focus is requested before playback, so focusListener can pause and resume this player
        // later.
        requestAudioFocus();
        floatView.playVideo(matchId, url, matchType);
    }

    private void stopStream() {
        if (floatView != null) {
            floatView.stopPlayback();
        }
    }

    private void releasePlayer(){
        if (floatView != null) {
            floatView.releasePlayer();
        }
    }

    private void reopenStream() {
        if (floatView == null) {
            return;
        }
        requestAudioFocus();
        floatView.openUrl();
    }

    private void pausePlayback() {
        if (floatView == null) {
            return;
        }
        // Pausing neither requests nor abandons audio focus.
        floatView.reapplyPauseState();// 暂停播放
        floatView.updateState(8);// 更新状态
    }

    private void resumePlayback() {
        if (floatView == null) {
            return;
        }
        requestAudioFocus();
        floatView.resume();
        floatView.updateState(0);
    }

    private void restartPlayback() {
        // Stops the stream, then asks the view to reopen its current URL, so playback starts again
        // from the beginning.
        stopStream();
        reopenStream();
        AndroidUtils.showToast("从头重新播放");
    }

    /**
     * Only a gain or a permanent or temporary loss acts; other focus changes are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener
            = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: //获得焦点
                    resumePlayback();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS: //永久 丢失焦点如被其他播放器抢占)
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //暂时丢失焦点
                    pausePlayback();
                    break;

            }
        }
    };

    private void requestAudioFocus() {
        if (audioManager != null) {// 请求焦点
            // Requests lasting focus on the music stream; the result is not checked, and playback
            // starts either way.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        public static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Only the home-key, recents and lock reasons pause playback; other dialog-closing
                // reasons are ignored.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)
                        || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)
                        || SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    pausePlayback();
                }
            }
        }
    }

}

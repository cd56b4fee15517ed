/*
 * Wraps an AliPlayer. The constructor creates it from the application context and registers one
 * PlayerListener for prepared, error, state, loading and video-size events. Callers then drive
 * playback through playUrl, start, pause, stop and release. The playing flag is tracked locally:
 * each control method sets it whether or not the player exists, and updatePlayingState lets a
 * state-change handler overwrite it with the player's reported state. PlayerListener is an
 * abstract base that logs every callback under TAG, so subclasses override only the events they
 * act on.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import app.util.Logger;

/**
 * description 阿里云播放器
 */
public class PlayerWrapper {
    public static final String TAG = "JHMediaPlayer";

    /**
     * Public, so callers can reach the SDK player directly and bypass the playing flag.
     */
    public AliPlayer player;
    /**
     * Mirrors the last command, not confirmed playback. For example, playUrl sets it true even if
     * preparation later fails, and it stays true until another call changes it.
     */
    public boolean playing;

    public PlayerWrapper(Context context,PlayerListener playerListener,boolean openLog) {
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // Only these five listener roles are registered here. Rendering start, completion, info,
        // track, seek, subtitle and snapshot callbacks are not wired by this constructor.
        player.setOnPreparedListener(playerListener);
        player.setOnErrorListener(playerListener);
        player.setOnStateChangedListener(playerListener);
        player.setOnLoadingStatusListener(playerListener);
        player.setOnVideoSizeChangedListener(playerListener);
        player.enableLog(openLog);
        // Fills the whole surface, so the aspect ratio can be stretched.
        player.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);

    }
    //未使用View，传入SurfaceHolder
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Nothing renders until a holder is set. With a null player the call is skipped silently.
        if (player != null)player.setDisplay(surfaceHolder);
    }
    //设置referrer
    public void setReferrer(String referrer) {
        // The current config is read, edited and written back, so all other settings are kept.
        PlayerConfig config = player.getConfig();
        config.mReferrer = referrer;
        player.setConfig(config);
    }

    //重绘画面
    public void redraw() {
        if (player != null) player.redraw();
    }
    //释放画面
    public void release() {
        // The flag is cleared even when player is null. The field still holds the released player
        // afterwards.
        if (player != null) player.release();
        playing = false;
    }

    public void start() {
        if (player != null) player.start();
        playing = true;
    }

    public void stop() {
        if (player != null) player.stop();
        playing = false;
    }

    // 3: started state
    public void updatePlayingState(int states){
        // Only the value 3 counts as playing, per the comment above. Passing 3 gives true, and any
        // other value, such as 4, gives false.
        if(states == 3){
            playing = true;
        }else{
            playing = false;
        }
    }

    public void playUrl(String src){
        if (player != null){
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(src);
            // The source is set before prepare, and start is issued right after prepare in the
            // same call, without waiting for onPrepared.
            player.setDataSource(urlSource);
            player.prepare();
            player.start();
        }
        // Set to true even when player is null and nothing was started.
        playing = true;
    }

    public void pause(){
        if (player != null) player.pause();
        playing = false;
    }

    public boolean isPlaying(){
        // Reads the local flag only and never queries the player.
        return playing;
    }

    public void setMute(boolean mute){
        if (player != null) player.setMute(mute);
    }

    // 监听 AliPlayer 各种信息
    public static abstract class PlayerListener implements IPlayer.OnPreparedListener,
            IPlayer.OnRenderingStartListener,
            IPlayer.OnStateChangedListener,
            IPlayer.OnCompletionListener,
            IPlayer.OnLoadingStatusListener,
            IPlayer.OnErrorListener,
            IPlayer.OnTrackReadyListener,
            IPlayer.OnInfoListener,
            IPlayer.OnVideoSizeChangedListener,
            IPlayer.OnSeekCompleteListener,
            IPlayer.OnTrackChangedListener,
            IPlayer.OnSubtitleDisplayListener,
            IPlayer.OnSnapShotListener {
        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo){
            // The message joins whichever of track and error are non-null. With only an error it
            // becomes "onChangedFail()_ errorInfo_code:..." with a leading space, and with neither
            // it is just the prefix.
            String trackInfoMsg = "";
            if(trackInfo != null){
                trackInfoMsg = "trackInfo_vodPlayUrl:"+trackInfo.getVodPlayUrl()+",desc:"+trackInfo.getDescription();
            }
            String errorInfoMsg = "";
            if(errorInfo != null){
                errorInfoMsg = " errorInfo_code:"+errorInfo.getCode()+",extra:"+errorInfo.getExtra();
            }
            String msg = trackInfoMsg+errorInfoMsg;
            Logger.debug(TAG, "onChangedFail()_"+msg);
        }
        @Override
        public void onChangedSuccess(TrackInfo trackInfo){
            // A null trackInfo logs the bare method prefix.
            String trackInfoMsg = "";
            if(trackInfo != null){
                trackInfoMsg = "trackInfo_vodPlayUrl:"+trackInfo.getVodPlayUrl()+",desc:"+trackInfo.getDescription();
            }
            String msg = trackInfoMsg;
            Logger.debug(TAG, "onChangedSuccess()_"+msg);
        }

        @Override
        public void onCompletion() {
            Logger.debug(TAG, "onCompletion()");
        }
        @Override
        public void onError(ErrorInfo errorInfo) {
            // A null errorInfo leaves the suffix empty.
            String errorInfoMsg = "";
            if(errorInfo != null){
                errorInfoMsg = "code:"+errorInfo.getCode()+",extra:"+errorInfo.getExtra();
            }
            String msg = errorInfoMsg;
            Logger.debug(TAG, "onInfo()_"+msg);
        }
        @Override
        public void onInfo(InfoBean infoBean) {
            String infoBeanMsg = "";
            if(infoBean != null){
                // Logs the info code and its extra message, or an empty suffix when infoBean is
                // null.
                infoBeanMsg = "code:"+infoBean.getCode()+",msg:"+infoBean.getExtraMsg();
            }
            String msg = infoBeanMsg;
            Logger.debug(TAG, "onInfo()_"+msg);
        }

        @Override
        public void onLoadingBegin() {
            Logger.debug(TAG, "onLoadingBegin()");
        }

        @Override
        public void onLoadingEnd() {
            Logger.debug(TAG, "onLoadingEnd()");
        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {
            // Logs on every progress update, so output grows with buffering frequency.
            Logger.debug(TAG, "onLoadingProgress()_percent:"+percent+",kbps:"+kbps);
        }

        @Override
        public void onPrepared() {
            Logger.debug(TAG, "onPrepared()");
        }

        @Override
        public void onRenderingStart() {
            Logger.debug(TAG, "onRenderingStart()");
        }

        @Override
        public void onSeekComplete() {
            Logger.debug(TAG, "onSeekComplete()");
        }

        @Override
        public void onSnapShot(Bitmap bitmap, int width, int height) {
            // Only the dimensions are logged. The bitmap is neither stored nor recycled here.
            Logger.debug(TAG, "onSnapShot()_width:"+width+",height:"+height);
        }

        @Override
        public void onStateChanged(int newState) {
            // Logs the raw state number. A subclass override can pass newState on to
            // updatePlayingState.
            Logger.debug(TAG, "onStateChanged()_newState:"+newState);
        }

        @Override
        public void onSubtitleHide(long id) {
            Logger.debug(TAG, "onSubtitleHide()_id:"+id);
        }

        @Override
        public void onSubtitleShow(long id, String data) {
            // The subtitle text is logged verbatim along with its id.
            Logger.debug(TAG, "onSubtitleShow()_id:"+id+",data:"+data);
        }

        @Override
        public void onTrackReady(MediaInfo mediaInfo) {

            String mediaInfoMsg = "";
            if(mediaInfo != null){
                // Video id, title and duration are concatenated into one line, or left empty when
                // mediaInfo is null.
                mediaInfoMsg = "mediaInfo_videoId:"+mediaInfo.getVideoId()+",title:"+mediaInfo.getTitle()
                        +",duration:"+mediaInfo.getDuration();
            }
            String msg = mediaInfoMsg;
            Logger.debug(TAG, "onTrackReady()_"+msg);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Logs the new dimensions only. Scaling stays as set in the constructor.
            Logger.debug(TAG, "onVideoSizeChanged()_width:"+width+",height:"+height);
        }
    }

}

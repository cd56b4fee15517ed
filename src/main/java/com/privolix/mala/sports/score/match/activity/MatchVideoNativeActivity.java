/*
 * Plays a match stream full screen in a LiveFullScreenView and reports back whether it was still
 * playing when the user leaves with back. launch packs the match id, URL, follow flags and match
 * type into extras that loadIntentExtras reads. initView builds the player from the follow flags,
 * registers an accelerometer listener and subscribes to the event bus; onDestroy releases the
 * player and undoes both registrations. Follow and unfollow bus events for this match id keep the
 * player's follow icon current, while the accelerometer listener switches the screen between the
 * two landscape orientations.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.live.view.LiveFullScreenView;

import org.greenrobot.eventbus.Subscribe;

public class MatchVideoNativeActivity extends BaseFragmentActivity {

    public String matchId;
    public String playUrl;
    public LiveFullScreenView player;
    /**
     * Both flags start false and are replaced by intent extras; following then changes only
     * through follow and unfollow bus events.
     */
    public boolean showFollow = false;
    public boolean following = false;
    public int matchType = 1;
    private SensorManager sensorManager;
    private OrientationListener orientationListener;

    /**
     * Silently does nothing when the activity is null or either the match id or the URL is empty.
     * The extra keys must match those read in loadIntentExtras, and request code 0 is what the
     * caller later sees with result code 515.
     */
    public static void launch(Activity activity, String matchId, String playUrl, boolean isFollowing, boolean isShowFollow, int matchType) {
        if (activity != null && !TextUtils.isEmpty(matchId) && !TextUtils.isEmpty(playUrl)) {
            Intent intent = new Intent(activity, MatchVideoNativeActivity.class);
            intent.putExtra("match_id", matchId);
            intent.putExtra("play_url", playUrl);
            intent.putExtra("is_show_follow", isShowFollow);
            intent.putExtra("is_follow", isFollowing);
            intent.putExtra("match_type", matchType);
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void loadData() {
        // Needs the player created in initView.
        player.playVideo(matchId, playUrl, matchType);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("match_id");
        playUrl = intent.getStringExtra("play_url");
        showFollow = intent.getBooleanExtra("is_show_follow", false);
        following = intent.getBooleanExtra("is_follow", false);
        // Falls back to 1, the same value as the field's initial value, when the extra is absent.
        matchType = intent.getIntExtra("match_type", 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * If player is null the intent carries no isPlaying extra, so the receiver reads whatever
     * default it supplies.
     */
    public void sendPlayingResult() {
        Intent intent = new Intent();
        if (player != null) {
            intent.putExtra("isPlaying", player.isPlaying());
        }
        setResult(515, intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, because a
        // result set after finishing would not reach the caller.
        sendPlayingResult();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.releasePlayer();
        }
        if (sensorManager != null && orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
            // Clearing the listener's activity makes any sensor event that still arrives return
            // early instead of changing the orientation of a destroyed activity.
            orientationListener.activity = null;
        }
        EventBusHelper.unregisterIfRegistered(this);
    }

    /**
     * A match follow sets following to true and an unfollow sets it to false. Events with an empty
     * label or a label for another match id are ignored.
     */
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Any other code falls through the switch with no effect.
        switch (envelope.getCode()) {
            case ResultCodes.CODE_Football_Match_Follow:
                if (!TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(matchId)) {
                    following = true;
                    if (player != null) {
                        player.updateFollowIcon(following);
                    }
                }
                break;
            case ResultCodes.CODE_Football_Match_UnFollow:
                if (!TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(matchId)) {
                    following = false;
                    if (player != null) {
                        player.updateFollowIcon(following);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing and stopping both call the same method, so the player is paused whether the
            // activity is only covered or fully hidden.
            player.reapplyPauseState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.startPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.reapplyPauseState();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so this must stay ahead of
        // the player's content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player = new LiveFullScreenView(this, null);
        setContentView(player.getRootView());
        // Reads following and showFollow, so the intent extras must already have been loaded at
        // this point or both stay false.
        player.updateFollowVisibility(following, showFollow);

        // When the sensor service is missing no listener is created, and onDestroy's null checks
        // skip the unregister step.
        SensorManager sManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        if (sManager != null) {
            Sensor sensor = sManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager = sManager;
            orientationListener = new OrientationListener(this);
            // SENSOR_DELAY_UI keeps the update rate modest while still reacting to rotation within
            // a fraction of a second.
            sManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        EventBusHelper.registerOnce(this);
    }

    // 根据加速度传感器切换横屏方向
    public static class OrientationListener implements SensorEventListener {
        /**
         * Only DIRECTION_NONE (0) and DIRECTION_INVALID (-1) are ever assigned to orientation
         * here, and neither falls inside the two switching ranges below, so both leave the
         * requested orientation unchanged.
         */
        public static final int DIRECTION_NONE = 0;
        public static final int DIRECTION_LEFT = 1;
        public static final int DIRECTION_RIGHT = 2;
        public static final int DIRECTION_INVALID = -1;
        /**
         * Public so onDestroy can clear it; while it is null every event is ignored.
         */
        public Activity activity;

        public OrientationListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int orientation = DIRECTION_NONE;
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Squared length of the gravity component lying in the screen plane.
            float magnitude = x * x + y * y;

            // Rejects readings where the device lies nearly flat: the in-plane part must be at
            // least half the z part, roughly a 27 degree tilt. Flat on a table gives x = y = 0 and
            // z about -9.8, so 0 >= 96 fails and the result is DIRECTION_INVALID.
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29578F;
                // The constant converts radians to degrees.
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Upright portrait gives values (0, 9.8, 0): atan2(9.8, 0) is 90 degrees, so
                // orientation is 0. Lying with the left edge down gives x = -9.8, y = 0: atan2(0,
                // -9.8) is 180, so orientation is -90 and becomes 270 after the loops below.
                orientation = 90 - Math.round(angle);
                while (orientation >= 360) { // 0:初始方向（头向上，竖屏状态），顺时针递增
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            } else {
                orientation = DIRECTION_INVALID;
            }

            if (activity == null) {
                return;
            }
            // Bounds are exclusive; 90 selects reverse landscape and 270 plain landscape. Angles
            // near 0 or 180 and invalid readings request nothing, so once landscape the screen
            // stays landscape and portrait is never requested.
            if (orientation > 45 && orientation < 135) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 225 && orientation < 315) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            //do nothing
        }
    }
}

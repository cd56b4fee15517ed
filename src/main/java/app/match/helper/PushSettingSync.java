/*
 * Keeps the user's push-notification switches in AppPreferences and the server's per-device push
 * configuration in step, through one endpoint, /api/andDeviceConf, with a "scene" of "set" or
 * "get". uploadPushSet reads every switch from AppPreferences, sends them as "1"/"0" strings, and
 * on success clears the football and basketball "modified" flags. fetchPushSet asks the server for
 * the stored configuration, and its success callback writes it back through applyPushSet, which
 * hands off to applyPushSetFlags. Both requests are signed the same way, from the device id, a
 * server-time stamp in seconds and the scene.
 */
package app.match.helper;

import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.settings.model.entity.PushSetEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.config.ApiConfig;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.news.prefs.AppPreferences;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.TextUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushSettingSync {

    /**
     * Public entry point for pushing a server-supplied PushSet into local preferences;
     * fetchPushSet's callback goes through here, and all work happens in applyPushSetFlags.
     */
    public static void applyPushSet(PushSetEntity.PushSet pushSet) {
        applyPushSetFlags(pushSet);
    }

    /**
     * Sends nothing when no user is logged in, so a signed-out device never overwrites the server
     * configuration. The tag is passed to HttpRequest with the request.
     */
    public static void uploadPushSet(String tag) {
        String uid = UserSession.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String deviceId = DeviceInfo.getDeviceId();
        // Seconds since the epoch, taken from the server-adjusted clock and not the raw device
        // clock; for example 12345678 ms becomes "12345". The same string goes into both "t" and
        // the sign input, so they always agree.
        final String time = String.valueOf(DateUtil.currentServerMillis() / 1000);
        Map<String, String> params = new LinkedHashMap<>(BaseEntity.createPublicParams());
        // Removing the key before putting it moves "device" to the end of the LinkedHashMap's
        // insertion order; a plain put on an existing key would keep its old position and replace
        // only the value.
        params.remove("device");
        params.put("device", deviceId);
        params.put("t", time);
        params.put("uid", uid);
        String setScene = "set";
        params.put("scene", setScene);
        // The signature is the MD5 of what ApiConfig builds from the exact deviceId, time and
        // scene values placed in the map above. Changing any one of them without the others
        // changes the signature.
        params.put("sign", TextUtil.md5String(ApiConfig.buildDeviceSceneParams(deviceId, time, setScene)));
        // fb_score and bkb_score are always sent as "1"; no preference controls them.
        params.put("fb_score", "1");
        params.put("bkb_score", "1");
        // Each switch is sent as "1" when on and "0" when off. applyPushSetFlags reads the same
        // keys back and treats only 1 as on, so a value survives an upload and fetch unchanged.
        params.put("no_disturb", AppPreferences.isNoBotherMode() ? "1" : "0");
        params.put("news", AppPreferences.isPushNewsMsg() ? "1" : "0");
        params.put("replay", AppPreferences.isPushReplyMsg() ? "1" : "0");
        params.put("coupon", AppPreferences.isPushRedPacketMsg() ? "1" : "0");
        params.put("group_chat", AppPreferences.isPushAuthorLiveRoomMsg() ? "1" : "0");
        params.put("is_bbs", AppPreferences.isPushCommunityMsg() ? "1" : "0");
        params.put("soccer_kick_off", AppPreferences.isPushFootballStart() ? "1" : "0");
        params.put("soccer_halftime", AppPreferences.isPushFootballHalf() ? "1" : "0");
        params.put("soccer_finish", AppPreferences.isPushFootballOver() ? "1" : "0");
        params.put("soccer_goal", AppPreferences.isPushFootballGoal() ? "1" : "0");
        params.put("soccer_yellow", AppPreferences.isPushFootballYellow() ? "1" : "0");
        params.put("soccer_red", AppPreferences.isPushFootballRed() ? "1" : "0");
        params.put("soccer_corner", AppPreferences.isPushFootballCorner() ? "1" : "0");
        params.put("soccer_lineup", AppPreferences.isPushFootballLineup() ? "1" : "0");
        params.put("soccer_bulletin", AppPreferences.isPushFootball15Minutes() ? "1" : "0");
        params.put("basketball_kick_off", AppPreferences.isPushBsktStart() ? "1" : "0");
        params.put("basketball_quarter", AppPreferences.isPushBsktSection() ? "1" : "0");
        params.put("basketball_finish", AppPreferences.isPushBsktOver() ? "1" : "0");

        final String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/andDeviceConf");
        HttpRequest request = new HttpRequest(url, tag, params, new BaseEntity(), 0);
        // Only the success path is overridden. The modified flags are therefore cleared only after
        // the server accepts the upload, and any other outcome leaves them set. The FLAG_4192
        // envelope tells EventBus subscribers that the upload finished.
        request.build().enqueue(new ListCallback<BaseEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull BaseEntity data, int type) {
                EventBusHelper.post(new Envelope(ResultCodes.FLAG_4192));
                AppPreferences.setFootballPushSetModified(false);
                AppPreferences.setBasketballPushSetModified(false);
            }
        });
    }

    /**
     * Unlike uploadPushSet, this method does not check uid, so the caller must pass a valid one.
     * It uses the same parameter and signature scheme with scene "get" and parses the reply into a
     * PushSetEntity.
     */
    public static void fetchPushSet(String tag, String uid) {
        String deviceId = DeviceInfo.getDeviceId();
        final String time = String.valueOf(DateUtil.currentServerMillis() / 1000);
        Map<String, String> params = new LinkedHashMap<>(BaseEntity.createPublicParams());
        params.remove("device");
        params.put("device", deviceId);
        params.put("t", time);
        params.put("uid", uid);
        String getScene = "get";
        params.put("scene", getScene);
        params.put("sign", TextUtil.md5String(ApiConfig.buildDeviceSceneParams(deviceId, time, getScene)));

        final String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/andDeviceConf");
        HttpRequest request = new HttpRequest(url, tag, params, new PushSetEntity(), 0);
        request.build().enqueue(new ListCallback<PushSetEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull PushSetEntity data, int type) {
                applyPushSet(data.getData());
            }
        });
    }

    /**
     * A null PushSet leaves every preference unchanged. For each field, only the exact value 1
     * turns the switch on; 0, 2 or any other number turns it off. The field-to-preference pairs
     * mirror the upload keys, for example soccer_bulletin to PushFootball15Minutes and coupon to
     * PushRedPacketMsg.
     */
    public static void applyPushSetFlags(PushSetEntity.PushSet pushSet) {
        if (pushSet == null) {
            return;
        }
        AppPreferences.setPushNewsMsg(pushSet.getNews() == 1);
        AppPreferences.setPushReplyMsg(pushSet.getReplay() == 1);
        AppPreferences.setPushRedPacketMsg(pushSet.getCoupon() == 1);
        AppPreferences.setNoBotherMode(pushSet.getNo_disturb() == 1);
        AppPreferences.setPushAuthorLiveRoomMsg(pushSet.getGroup_chat() == 1);
        AppPreferences.setPushCommunityMsg(pushSet.getIs_bbs() == 1);

        AppPreferences.setPushFootballStart(pushSet.getSoccer_kick_off() == 1);
        AppPreferences.setPushFootballHalf(pushSet.getSoccer_halftime() == 1);
        AppPreferences.setPushFootballOver(pushSet.getSoccer_finish() == 1);
        AppPreferences.setPushFootball15Minutes(pushSet.getSoccer_bulletin() == 1);
        AppPreferences.setPushFootballGoal(pushSet.getSoccer_goal() == 1);
        AppPreferences.setPushFootballYellow(pushSet.getSoccer_yellow() == 1);
        AppPreferences.setPushFootballRed(pushSet.getSoccer_red() == 1);
        AppPreferences.setPushFootballCorner(pushSet.getSoccer_corner() == 1);
        AppPreferences.setPushFootballLineup(pushSet.getSoccer_lineup() == 1);

        AppPreferences.setPushBsktStart(pushSet.getBasketball_kick_off() == 1);
        AppPreferences.setPushBsktSection(pushSet.getBasketball_quarter() == 1);
        AppPreferences.setPushBsktOver(pushSet.getBasketball_finish() == 1);
    }
}

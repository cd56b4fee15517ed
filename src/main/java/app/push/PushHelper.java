/*
 * Sets up and drives the Umeng push agent through static methods. preInit runs the early
 * UMConfigure step. register wires the registration, notification and click handlers plus the
 * MiPushRegistar and HuaWeiRegister channels. The remaining methods toggle push and manage aliases
 * and tags. A successful registration stores the device token in a shared static field that
 * getDeviceToken reads, and notifications and clicks are handed to PushNotificationRouter for
 * badge updates and screen routing.
 */
package app.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.privolix.mala.sports.MainApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.Logger;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    public static final String TAG = "UmPushHelper";

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Null until a registration callback delivers a non-empty token; it then keeps that value for
     * the life of the process.
     */
    public static String deviceToken = null;

    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use it in one expression.
     */
    public static String setDeviceToken(String deviceToken) {
        PushHelper.deviceToken = deviceToken;
        return deviceToken;
    }

    /**
     * SDK 사전 초기화.
     */
    public static void preInit(Context context) {
        try {
            // Any throwable from pre-initialisation is printed and swallowed, so startup continues
            // even if this step fails.
            UMConfigure.preInit(context, APP_KEY, AppInfoUtils.getChannel());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void register(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setPushCheck(false);

        mPushAgent.setDisplayNotificationNumber(0);

        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Logger.debug(TAG, "deviceToken:" + deviceToken);
                // A null or empty token returns early, so a token stored by an earlier successful
                // registration is never overwritten with an empty one.
                if (TextUtils.isEmpty(deviceToken)) {
                    return;
                }
                setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // 등록 실패 시 로그만 남긴다
                Logger.debug(TAG, "s:" + s + ",s1:" + s1);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                String customMessage = uMessage.custom;
                Logger.debug(TAG, "getNotification_customMessage:" + customMessage);
                // Badge handling runs only for a non-empty custom payload. The default
                // notification is still built by the superclass either way, so the badge update
                // never replaces the normal notification.
                if (!TextUtils.isEmpty(customMessage)) {
                    PushNotificationRouter.applyBadge(context, customMessage);
                }
                return super.getNotification(context, uMessage);
            }

        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // The superclass handling runs first. The raw custom payload, which may be empty,
                // is then passed to the router with no check.
                super.dealWithCustomAction(context, uMessage);
                String customMessage = uMessage.custom;
                Logger.debug(TAG, "dealWithCustomAction_customMessage:" + customMessage);

                PushNotificationRouter.routePushMessage(context, customMessage);
            }
        });

        // 샤오미 채널 등록
        MiPushRegistar.register(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        // 메인 프로세스에서만 화웨이 채널 등록
        if (AndroidUtils.isMainProcess(context)) {
            // Uses the application instance rather than the passed context, unlike MiPushRegistar
            // above, which runs in every process that calls register.
            HuaWeiRegister.register(MainApplication.getInstance());
        }
    }


    public static void onAppStart(Context context) {
        try {
            // Catches Exception only, so an Error from onAppStart still propagates, whereas
            // preInit catches every Throwable.
            PushAgent.getInstance(context).onAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPushEnabled(Context context, boolean enable) {
        // Chooses enable for true and disable for false on the same agent; neither outcome is
        // passed back to the caller.
        if (enable) {
            PushAgent.getInstance(context).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        } else {
            PushAgent.getInstance(context).disable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    public static void addAlias(Context context, String alias, String aliasType) {
        // A null or empty alias returns before the agent is touched, but aliasType is not checked.
        // setAlias and deleteAlias use the same guard.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        PushAgent.getInstance(context).addAlias(alias, aliasType, (isSuccess, message) -> {
        });
    }

    public static void setAlias(Context context, String alias, String aliasType) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        PushAgent.getInstance(context).setAlias(alias, aliasType, (isSuccess, message) -> {
        });
    }

    public static void deleteAlias(Context context, String alias, String aliasType) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        PushAgent.getInstance(context).deleteAlias(alias, aliasType, (isSuccess, message) -> {
        });
    }

    public static void addTags(Context context, String... tags) {
        // Tags are forwarded as the varargs array with no empty check, unlike the alias methods,
        // so an empty call still reaches the tag manager.
        PushAgent.getInstance(context).getTagManager().addTags((isSuccess, result) -> {

        }, tags);
    }

    public static void deleteTags(Context context, String... tags) {
        PushAgent.getInstance(context).getTagManager().deleteTags((isSuccess, result) -> {

        }, tags);
    }

    public static void getTags(Context context) {
        PushAgent.getInstance(context).getTagManager().getTags((isSuccess, result) -> {

        });
    }

}

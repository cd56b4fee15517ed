/*
 * Turns a push payload into badge changes and screen launches. routePushMessage opens a targeted
 * screen when MainTabActivity is running and the default launch intent otherwise. Both paths tag
 * the intent with a source-page label and the payload's click id under PUSH_UNIQUE_ID_KEY, and
 * reportPushOpen later reads that same extra to send an open event.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.entity.PushJumpEntity;
import com.privolix.mala.sports.app.model.network.AppService;

import app.callback.ListCallback;
import app.extras.JumpRouter;
import app.util.BadgeUtil;
import app.extras.IntentNavigator;

/**
 * umeng 푸시 데이터를 해석하고, 앱 실행 상태에 따라 해당 화면을 연다.
 */
public class PushNotificationRouter {
    public static void routePushMessage(Context context, String msg) {
        try {
            // If the parsed entity or the resulting intent is null, nothing is launched. Any
            // throwable from either branch is printed and swallowed.
            if (MainApplication.isActivityRunning(MainTabActivity.class)) {
                // 앱이 실행 중이면 지정된 화면을 띄운다
                PushJumpEntity jumpEntity = PushJumpEntity.parse(msg);
                if (jumpEntity == null) {
                    return;
                }
                // The jump type, code, params and url from the payload choose the target intent.
                Intent intent = JumpRouter.createIntentForTypeAndCode(context, jumpEntity.getJump_type(), jumpEntity.getJump_code(), jumpEntity.getJump_params(), jumpEntity.getUrl(), false);
                if (intent != null) {
                    putPushExtras(intent, jumpEntity);
                    IntentNavigator.startActivitySafely(context, intent);
                }
            } else {
                // start application
                Intent intent = JumpRouter.createDefaultMatchIntent(context);
                // When MainTabActivity is not running, the raw payload is carried unparsed under
                // push_data, alongside the extras added next.
                intent.putExtra("push_data", msg);
                putPushExtrasFromJson(intent, msg);
                // startActivity
                IntentNavigator.startActivitySafely(context, intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 배지 표시
     */
    public static void applyBadge(Context context, String pushMessage) {
        try {
            PushJumpEntity jumpEntity = PushJumpEntity.parse(pushMessage);
            if (jumpEntity == null) {
                return;
            }
            // 배지 수가 0보다 크면 설정하고, 아니면 지운다.
            int badgeCount = jumpEntity.getBadge();
            // A count above zero sets the badge, and zero or a negative count clears it. A payload
            // with badge 3 shows 3, and one with badge 0 removes the badge.
            if (badgeCount > 0) {
                BadgeUtil.setBadgeCount(context, badgeCount);
            } else {
                BadgeUtil.clearBadge(context);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static final String PUSH_UNIQUE_ID_KEY = "push_unique_id";

    public static void putPushExtras(Intent intent, PushJumpEntity jumpEntity) {
        if (intent == null) {
            return;
        }
        // The source-page label is added for any non-null intent, even when the entity is null or
        // has no click id. The click id is added only when it is non-empty.
        intent.putExtra("key_umeng_source_page", "\u63a8\u9001");
        if (jumpEntity != null) {
            String clickId = jumpEntity.getClick_id();
            if (!TextUtils.isEmpty(clickId)) {
                intent.putExtra(PUSH_UNIQUE_ID_KEY, clickId);
            }
        }
    }


    public static void putPushExtrasFromJson(Intent intent, String pushData) {
        if (intent == null) {
            return;
        }
        intent.putExtra("key_umeng_source_page", "\u63a8\u9001");
        // Works like putPushExtras but parses the JSON first; a payload that parses to null still
        // gets the source-page label.
        PushJumpEntity jumpEntity = PushJumpEntity.parse(pushData);
        if (jumpEntity != null) {
            String clickId = jumpEntity.getClick_id();
            if (!TextUtils.isEmpty(clickId)) {
                intent.putExtra(PUSH_UNIQUE_ID_KEY, clickId);
            }
        }
    }

    public static void reportPushOpen(String device, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only intents carrying a non-empty click id under PUSH_UNIQUE_ID_KEY produce a request,
        // so launches whose payload had no click id are never reported.
        if (!intent.hasExtra(PUSH_UNIQUE_ID_KEY)) {
            return;
        }
        String pushId = intent.getStringExtra(PUSH_UNIQUE_ID_KEY);
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        AppService.requestAddPushOpenEvent(device, pushId, ListCallback.EMPTY_CALLBACK);
    }

}

/*
 * Handles a tapped push notification. It reads the "custom" payload from the JSON "body" extra,
 * hands it to the router, and always finishes.
 */
package com.privolix.mala.sports.third.push;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;

import app.push.PushNotificationRouter;

import org.json.JSONObject;

public class PushNotifyActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Defaults to "" so the router is still called when the extra is missing or empty.
        String custom = "";
        try {
            String body = intent.getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                JSONObject bodyJson = new JSONObject(body);
                // The nested object is preferred. For example, {"body":{"custom":"a"}} yields "a",
                // and {"custom":"b"} yields "b".
                JSONObject inner = bodyJson.optJSONObject("body");
                if (inner != null) {
                    custom = inner.optString("custom", "");
                } else {
                    custom = bodyJson.optString("custom", "");
                }
            }
            PushNotificationRouter.routePushMessage(this, custom);
        } catch (Exception e) {
            // A JSON parse error skips routing entirely.
            e.printStackTrace();
        } finally {
            // In finally, so the activity closes whether or not routing succeeded.
            finish();
        }

    }
}

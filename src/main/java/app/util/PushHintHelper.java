/*
 * Shows a reusable dialog asking the user to turn on notifications, and records the answer in the
 * AppPreferences values that NotificationUtil.shouldPromptNotification reads.
 */
package app.util;

import android.app.Activity;

import com.privolix.mala.sports.R;

import app.news.prefs.AppPreferences;
import app.ui.dialog.CommonDialog;

public class PushHintHelper {
    public CommonDialog dialog;

    public void showPushHint(Activity activity) {
        // The dialog is created once, with the first activity passed, and reused; a call while it
        // is showing does nothing.
        if (dialog == null) {
            dialog = CommonDialog.create(activity);
        }

        if (dialog.isShowing()) {
            return;
        }

        dialog.setTitle(R.string.push_hint_title);
        dialog.setMessage(R.string.push_hint);
        dialog.setCheckBoxText(R.string.update_remind);
        dialog.setNegativeButton(R.string.push_open_not_now, (dialog1, which) -> {
            // Checking the box turns the hint off for good. Either way, the dismissal time is
            // stored in server milliseconds, which holds off the next prompt for a day.
            if (dialog.isChecked()) {
                AppPreferences.setNeedOpenNotifyHint(false);
            }
            AppPreferences.setOpenNotifyHint(DateUtil.currentServerMillis());
            dialog1.dismiss();
        });
        dialog.setPositiveButton(R.string.push_open_not, (dialog1, which) -> {
            try {
                dialog1.dismiss();
                // Dismisses first, then opens the system notification settings for this app.
                NotificationUtil.openNotificationSettings(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }
}

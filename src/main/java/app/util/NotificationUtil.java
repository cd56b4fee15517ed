/*
 * Builds and posts notifications, manages channels on Android O and later, and decides when to ask
 * the user to turn notifications on. showNotification calls buildNotification, which picks sound
 * and vibration defaults from the no-bother preference and DateUtil.isDaytime and passes them to
 * buildCompatNotification. On O and later, it registers a high-importance channel before notify.
 * shouldPromptNotification combines the system setting with two AppPreferences values that
 * PushHintHelper writes, and openNotificationSettings opens the matching settings screen.
 */
package app.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;

import app.news.prefs.AppPreferences;

import java.util.Random;

public class NotificationUtil {
    /**
     * Channel ids are the package name plus a fixed suffix.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String DEFAULT_CHANNEL_ID = AndroidUtils.getPackageName() + ".default";
    @SuppressWarnings("WeakerAccess")
    public static final String UPDATE_CHANNEL_ID = AndroidUtils.getPackageName() + ".update";

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showNotification(Context context, String title, String desc, PendingIntent clickIntent, String channelId) {
        Notification notification = buildNotification(context, title, desc, clickIntent, channelId);
        if (notification == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.visibility = Notification.VISIBILITY_PUBLIC;
        }

        // Each call draws a fresh id from a generator seeded with the current time, so successive
        // notifications normally stack rather than replace each other. Two calls in the same
        // millisecond get the same seed and therefore the same id.
        Random random = new Random();
        random.setSeed(System.currentTimeMillis());
        int id = random.nextInt();
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return;
        }

        try {
            // The channel is created on every post, with the app name and high importance. For an
            // existing id, the system keeps the settings the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createChannel(channelId, AndroidUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                registerChannel(notificationManager, channel);
            }

            // Failures from channel creation or notify are printed and swallowed, so the caller
            // gets no sign that nothing was shown.
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int randomId() {
        // Non-negative, from 0 up to Integer.MAX_VALUE - 1.
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    public static Notification buildNotification(Context context, String title, String desc, PendingIntent clickIntent,
                                                 String channel) {
        // An empty title returns null, which showNotification treats as nothing to post; an empty
        // description becomes "".
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }

        Notification notification;
        Uri soundUri = null;
        // In no-bother mode outside hours 9 to 22, the notification keeps every default except
        // sound and vibration and gets no sound. Otherwise it keeps every default except sound,
        // and the default notification ringtone is set directly on it. The inverted masks keep all
        // other default flags.
        if (AppPreferences.isNoBotherMode() && !DateUtil.isDaytime()) {
            // 免扰模式下非白天时段不响铃、不震动
            //noinspection ConstantConditions
            notification = buildCompatNotification(context, channel, title, desc, com.privolix.mala.sports.R.drawable.app_icon,
                    clickIntent, ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE), true, null);
        } else {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            //noinspection ConstantConditions
            notification = buildCompatNotification(context, channel, title, desc, com.privolix.mala.sports.R.drawable.app_icon,
                    clickIntent, ~Notification.DEFAULT_SOUND, true, null);
        }

        // Set only on the branch that keeps sound, so quiet notifications carry none.
        if (soundUri != null) {
            // deprecated
            notification.sound = soundUri;
        }

        return notification;
    }

    public static boolean isNotOppoDevice() {
        // True for every brand except one equal to "oppo" ignoring case, including a null brand.
        return !"oppo".equalsIgnoreCase(DeviceInfo.getBrand());
    }

    public static Notification buildCompatNotification(Context context, String channel, CharSequence title, CharSequence text,
                                                       int iconResId, PendingIntent clickIntent, int defaultFlag, boolean autoCancel,
                                                       String group) {
        // The channel id is passed to the builder only on O and later, where the system needs one
        // to show the notification.
        NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationCompat.Builder(context, channel)
                : new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setContentIntent(clickIntent)
                .setDefaults(defaultFlag)
                .setAutoCancel(autoCancel)
                .setWhen(System.currentTimeMillis())
                .setTicker(text)
        ;
        // A group is set only when one is given.
        if (!TextUtils.isEmpty(group)) {
            builder.setGroup(group);
        }
        return builder.build();
    }

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        // Returns null below O; registerChannel accepts that null and does nothing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationChannel(id, name, importance)
                : null;
    }

    public static void registerChannel(NotificationManager manager, NotificationChannel channel) {
        if (manager == null || channel == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(channel);
        }
    }

    public static boolean areNotificationsEnabled() {
        NotificationManagerCompat compat = NotificationManagerCompat.from(MainApplication.getAppContext());
        return compat.areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // O and later put the package in Settings.EXTRA_APP_PACKAGE. Lollipop up to O use the
            // "app_package" and "app_uid" extras on the same action. Older versions open the app's
            // details page instead.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }

        // If no activity handles the intent, the exception is caught and printed rather than
        // thrown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldPromptNotification() {
        // No prompt when notifications are already on or the user has turned the hint off.
        if (areNotificationsEnabled()) {
            return false;
        }
        if (!AppPreferences.isNeedOpenNotifyHint()) {
            return false;
        }

        // The stored value is PushHintHelper's dismissal time in server milliseconds. Within a day
        // of it, this returns false; past a day, it clears the value to 0 and returns true.
        // Example: dismissed 25 hours ago gives true, 23 hours ago gives false, and 0 (never
        // dismissed) gives true.
        long lastTimeMillis = AppPreferences.getOpenNotifyHint();
        if (lastTimeMillis > 0) {
            if (DateUtil.currentServerMillis() - lastTimeMillis > DateUtil.MILLIS_PER_DAY) {
                AppPreferences.setOpenNotifyHint(0);
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
}

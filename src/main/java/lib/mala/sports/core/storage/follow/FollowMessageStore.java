/*
 * Keeps read counts in a private SharedPreferences file, one int per key built from the user,
 * sport, type and item id. Each call opens the preferences again through the application context.
 */
package lib.mala.sports.core.storage.follow;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AndroidUtils;

/**
 * Remembers, per signed-in user, how many messages a followed community item had when the user
 * last saw it, so a higher count can be shown as new.
 */
public class FollowMessageStore {

    private static final String PREFS_NAME = "follow_message_store";

    private static SharedPreferences getPrefs() {
        return AndroidUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String userId, int sportId, int uType, String id) {
        // A null user gives an empty prefix. For example, user "u1", sport 2, type 3 and id "9"
        // give "u1_2_3_9".
        return (userId == null ? "" : userId) + "_" + sportId + "_" + uType + "_" + id;
    }

    /**
     * 0 when nothing is stored.
     */
    public static int getReadCount(String userId, int sportId, int uType, String id) {
        return getPrefs().getInt(key(userId, sportId, uType, id), 0);
    }

    public static void saveReadCount(String userId, int sportId, int uType, String id, int count) {
        // apply writes to disk asynchronously, but a read right after already sees the new value
        // in memory.
        getPrefs().edit().putInt(key(userId, sportId, uType, id), count).apply();
    }
}

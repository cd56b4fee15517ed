package app.score.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageCountEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ResultCallback;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

/**
 * Keeps the signed-in user's message counts ("/user/getMsgInfo") for the mine tab and the message
 * center. The server's counts only grow, so what the user has already seen is kept per user as a
 * baseline: the unread number of a kind is its count minus its baseline. Every new count posts
 * event FLAG_4193.
 */
public class UserMessageManager {

    public static final String KIND_SYSTEM = "system";
    public static final String KIND_SERVICE = "service";

    private static final String PREFS_NAME = "user_message_read";

    public interface CountCallback {
        void onCountLoaded(UserMessageCountEntity.UserMessageCount count);
    }

    private static class Holder {
        static final UserMessageManager INSTANCE = new UserMessageManager();
    }

    public static UserMessageManager getInstance() {
        return Holder.INSTANCE;
    }

    public UserMessageCountEntity.UserMessageCount count;

    public UserMessageCountEntity.UserMessageCount getCount() {
        return count;
    }

    /**
     * Loads the counts; callback (may be null) hears the new counts.
     */
    public void requestCount(String tag, final CountCallback callback) {
        if (!UserSession.isLoginIn()) {
            return;
        }
        UserApi.getInstance().requestUserMessageCount(tag, new ResultCallback<UserMessageCountEntity>() {
            @Override
            public void onSuccess(@NonNull UserMessageCountEntity entity, int requestType) {
                if (entity.getData() == null) {
                    return;
                }
                count = entity.getData();
                EventBusHelper.post(new Envelope(ResultCodes.FLAG_4193));
                if (callback != null) {
                    callback.onCountLoaded(count);
                }
            }

            @Override
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    public void loadCountWithoutCallback(String tag) {
        requestCount(tag, null);
    }

    /**
     * The notifications were opened: their current count becomes the user's baseline, so the mine
     * tab's badge counts from here.
     */
    public void cacheInformCount(String userId) {
        if (count != null) {
            AppPreferences.setHintMyNotificationCount(userId, count.getInform_num());
        }
    }

    /**
     * The total of the message center's kinds: system and service messages.
     */
    public int getMessageUnreadCount() {
        return getUnreadCount(KIND_SYSTEM) + getUnreadCount(KIND_SERVICE);
    }

    public int getUnreadCount(String kind) {
        int total = getTotal(kind);
        return Math.max(0, total - getPrefs().getInt(key(kind), 0));
    }

    /**
     * Takes the current counts of the message center's kinds as seen.
     */
    public void markAllRead() {
        if (count == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key(KIND_SYSTEM), getTotal(KIND_SYSTEM));
        editor.putInt(key(KIND_SERVICE), getTotal(KIND_SERVICE));
        editor.apply();
        EventBusHelper.post(new Envelope(ResultCodes.FLAG_4193));
    }

    /**
     * The messages of one kind were opened.
     */
    public void markRead(String kind) {
        if (count == null) {
            return;
        }
        getPrefs().edit().putInt(key(kind), getTotal(kind)).apply();
    }

    private int getTotal(String kind) {
        if (count == null) {
            return 0;
        }
        return KIND_SYSTEM.equals(kind) ? count.getSystem_num() : count.getService_num();
    }

    private static String key(String kind) {
        return UserSession.getUserId() + "_" + kind;
    }

    private static SharedPreferences getPrefs() {
        return AndroidUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

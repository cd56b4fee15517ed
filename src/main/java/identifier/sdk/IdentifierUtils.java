/*
 * Static helpers that each fetch the shared IdentifierIdClient for the given context and return
 * the result of one of its queries, so callers need no client reference.
 */
package identifier.sdk;

import android.content.Context;

/**
 * 获取标识符的工具类
 */
public class IdentifierUtils {
    // 是否支持
    public static boolean isIdentifierSupported(Context context) {
        return IdentifierIdClient.getInstance(context).isSupported();
    }

    // 获取ID
    public static String getIdentifier(Context context) {
        return IdentifierIdClient.getInstance(context).getId();
    }

    // 获取备用ID
    public static String getIdentifierAlt(Context context) {
        return IdentifierIdClient.getInstance(context).getIdAlt();
    }
    
    // 获取指定key的ID
    public static String getIdentifierFor(Context context, String identifierKey) {
        return IdentifierIdClient.getInstance(context).getIdFor(identifierKey);
    }

    /**
     * Delegates to getIdWithKey rather than getIdFor, so the two key-based helpers may return
     * different results for the same key.
     */
    public static String getIdentifierWithKey(Context context, String key) {
        return IdentifierIdClient.getInstance(context).getIdWithKey(key);
    }
}

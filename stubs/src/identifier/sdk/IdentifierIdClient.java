/*
 * Stand-in for the device maker's identifier (OAID) service client that the app's
 * identifier.sdk.IdentifierObserver and IdentifierUtils call. No such system service exists here,
 * so the client reports itself unsupported and has no id to give.
 */
package identifier.sdk;

import android.content.Context;

public class IdentifierIdClient {
    private static IdentifierIdClient instance;

    public final Context context;

    private IdentifierIdClient(Context context) {
        this.context = context;
    }

    public static synchronized IdentifierIdClient getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierIdClient(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }

    public String getId() {
        return null;
    }

    public String getIdAlt() {
        return null;
    }

    public String getIdFor(String identifierKey) {
        return null;
    }

    public String getIdWithKey(String key) {
        return null;
    }

    /**
     * IdentifierObserver reports a change of the id behind clientId and identifierKey. Nothing is
     * cached here, so there is nothing to refresh.
     */
    public void notifyChange(int clientId, String identifierKey) {
    }
}

/*
 * Forwards content-change notifications to an IdentifierIdClient, tagged with the client id and
 * identifier key given at construction, so the client can tell which registration fired.
 */
package identifier.sdk;

import android.database.ContentObserver;
import android.util.Log;

/**
 * IdentifierId的内容观察者
 */
public class IdentifierObserver extends ContentObserver {
    public static final String TAG = "VMS_IDLG_SDK_Observer";

    public IdentifierIdClient client;
    public int clientId;
    public String identifierKey;

    public IdentifierObserver(IdentifierIdClient client, int clientId, String identifierKey) {
        // A null handler means onChange runs on whatever thread delivers the notification instead
        // of being posted to a looper.
        super(null);
        this.client = client;
        this.clientId = clientId;
        this.identifierKey = identifierKey;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdentifierIdClient current = client;
        if (current != null) {
            current.notifyChange(clientId, identifierKey);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}

/*
 * Gives callers one shared login-flow object through a nested holder. It also defines a callback
 * interface that delivers a string result, and a debug log helper tagged with the fully qualified
 * class name.
 */
package app.auth;

import android.app.Activity;

import app.util.Logger;

public class LoginFlowManager {

    public final String TAG = LoginFlowManager.class.getName();

    public static LoginFlowManager getInstance() {
        return LoginManagerHolder.getInstance();
    }

    public LoginFlowManager() {
    }

    public interface LoginCallback {
        void onResult(String result);
    }

    public static class LoginManagerHolder {
        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        public static LoginFlowManager instance = new LoginFlowManager();

        public static LoginFlowManager getInstance() {
            return instance;
        }
    }

    private void log(String log) {
        Logger.debug(TAG, log);
    }
    
    public void prepare() {

    }

    public void release() {

    }

    public void requestLogin(Activity activity, String operator, LoginCallback callback) {
    }
}

/*
 * Singleton that allows one captcha-settings request at a time, guarded by the requesting flag,
 * and reports the outcome only through toasts. requestGeetestValidateParams builds the scene's url
 * and sends a request with empty parameters, tagged TAG. Both result callbacks clear the flag.
 * prepare() cancels requests carrying that tag and also clears the flag, so a new request may
 * start.
 */
package app.auth;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.StringEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;

import java.util.HashMap;

import app.callback.ResultCallback;
import app.net.http.HttpClient;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

/**
 * The app's side of the Geetest slide captcha, used where the server asks for it (verify mode 2,
 * scenes "login" and "sms"). It loads the captcha settings of the scene ("/api/getGeeTestInfo",
 * the captcha's api1). Solving the captcha is the Geetest SDK's part, which this build does not
 * carry, so no captcha can be passed here: the user is told the check is not available and the
 * callback, which would receive the validation result, is never called.
 */
public class GT3GeetestManager {

    /**
     * Also used as the HTTP tag, which lets prepare() cancel the requests sent under it.
     */
    public static final String TAG = "GT3GeetestManager";

    /**
     * Receives the validation result (the gt_code sent with the request) once the captcha was
     * solved.
     */
    public interface ValidateCallback {
        void onValidated(String gtCode);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class Holder {
        static final GT3GeetestManager INSTANCE = new GT3GeetestManager();
    }

    public static GT3GeetestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True from the send until a result callback or prepare() clears it. While it is set, new
     * requests are ignored.
     */
    public boolean requesting;

    /**
     * Drops a captcha still loading, before a new one or when its screen goes away.
     */
    public void prepare() {
        HttpClient.getInstance().cancelByTag(TAG);
        requesting = false;
    }

    public void requestGeetestValidateParams(final Activity activity, String scene, final ValidateCallback callback) {
        // A call made while a load is running returns silently; it is not queued.
        if (activity == null || requesting) {
            return;
        }
        requesting = true;
        String url = UserAccountService.getInstance().getGeeTestVerifyUrl(scene);
        new HttpRequest(url, TAG, new HashMap<String, String>(), new StringEntity(), 0).build()
                .enqueue(new ResultCallback<StringEntity>() {
                    @Override
                    public void onSuccess(@NonNull StringEntity entity, int requestType) {
                        requesting = false;
                        // The settings arrived, but the captcha that would use them cannot be
                        // shown, so the check is not passed.
                        if (!AndroidUtils.isActivityDestroyed(activity)) {
                            AndroidUtils.showToastResource(R.string.geetest_unavailable);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, int requestType) {
                        requesting = false;
                        if (!AndroidUtils.isActivityDestroyed(activity)) {
                            AndroidUtils.showToastResource(R.string.request_error);
                        }
                    }
                });
    }
}

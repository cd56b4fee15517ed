/*
 * Wraps a phone-number auth helper behind one shared manager. init builds, configures and stores
 * the helper, and the other instance methods forward to it only once it exists. Results come back
 * through the TokenResultListener passed to init. LoginTokenListener parses each JSON payload into
 * an AliLoginAuthResultEntity and reposts it through AndroidUtils.getHandler() to subclass
 * callbacks, while isFallbackCode tests a result code against a fixed set.
 */
package app.auth;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.privolix.mala.sports.mine.account.model.entity.AliLoginAuthResultEntity;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;

import app.util.JsonParser;
import app.util.AndroidUtils;

/**
 * Title: OneClickLoginManager.java<br>
 * Describe: 一键登录管理类<br>
 */
public class OneClickLoginManager {

    public static OneClickLoginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 消失一键登录页面
     */
    public void dismissLoginPage() {
        // Every forwarding method checks authHelper first, so calls made before init succeeds do
        // nothing instead of throwing. Here the page is quit before its loading indicator is
        // hidden.
        if (authHelper != null) {
            authHelper.quitLoginPage();
            authHelper.hideLoginLoading();
        }
    }

    /**
     * 清空回调
     */
    public void clearAuthListener() {
        if (authHelper != null) {
            authHelper.setAuthListener(null);
        }
    }

    /**
     * 监测环境是否可以进行一键登录
     */
    public void checkEnvironment() {
        if (authHelper != null) {
            authHelper.checkEnvAvailable(2);
        }
    }

    /**
     * 拉去Token
     *
     * @param context
     */
    public void requestLoginToken(Context context) {
        if (authHelper != null) {
            authHelper.getLoginToken(context, 5000);
        }
    }

    /**
     * 判断结果码是否属于需要降级处理的code
     *
     * @param code 降级结果码
     * @return true / false
     */
    public boolean isFallbackCode(String code) {
        // Returns true only for the eleven listed codes. A null or unlisted code, such as
        // "600000", falls through to false because each comparison calls equals on the literal.
        if ("600002".equals(code) || "600004".equals(code) || "600005".equals(code)
                || "600006".equals(code) || "600007".equals(code) || "600009".equals(code)
                || "600010".equals(code) || "600011".equals(code) || "600013".equals(code)
                || "600014".equals(code) || "600017".equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化AuthHelper
     *
     * @param authListener
     */
    public void init(Context context, TokenResultListener authListener) {
        try {
            // All setup runs on a local helper, and authHelper is assigned only after the last
            // step. If any step throws, the catch leaves authHelper unchanged (null on a first
            // call), and the forwarding methods stay inert.
            PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(context, authListener);
            helper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
            helper.getReporter().setLoggerEnable(false);
            // The UI gets a black status bar, a 24 by 24 return icon scaled with FIT_XY, the
            // app_icon logo, a visible checkbox with privacy state true, and a hidden
            // switch-account option.
            AuthUIConfig.Builder configBuilder = new AuthUIConfig.Builder()
                    .setStatusBarColor(Color.BLACK)
                    .setWebViewStatusBarColor(Color.BLACK)
                    .setNavReturnImgWidth(24)
                    .setNavReturnImgHeight(24)
                    .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
                    .setNavText("登录")
                    .setLogoImgPath("app_icon")
                    .setCheckboxHidden(false)
                    .setPrivacyState(true)
                    .setSwitchAccHidden(true);
            helper.setAuthUIConfig(configBuilder.create());
            authHelper = helper;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**********************************************引导登录回调管理********************************************/

    /**
     * 解析认证结果，并通过 Handler 分发给子类回调
     */
    public abstract static class LoginTokenListener implements TokenResultListener {

        @Override
        public void onTokenFailed(String jsonString) {
            // A payload that parses to null is dropped with no callback. Otherwise a failure is
            // always reported as onAuthResult(false, ...), whatever its code.
            AliLoginAuthResultEntity authResult = JsonParser.getInstance().fromJson(jsonString, AliLoginAuthResultEntity.class);
            if (authResult == null) {
                return;
            }
            // Posting means the subclass callback runs later on that handler's thread rather than
            // inside this listener method.
            AndroidUtils.getHandler().post(() -> {
                onAuthResult(false, authResult);
            });
        }

        @Override
        public void onTokenSuccess(String jsonString) {
            AliLoginAuthResultEntity authResult = JsonParser.getInstance().fromJson(jsonString, AliLoginAuthResultEntity.class);
            if (authResult == null) {
                return;
            }
            String resultCode = authResult.getCode();
            // Only two codes produce a callback: "600000" goes to onAuthResult and "600024" to
            // onSecondaryAuth, both with true. A payload with any other code, for example
            // "600001", is ignored.
            if ("600000".equals(resultCode)) {
                AndroidUtils.getHandler().post(() -> {
                    onAuthResult(true, authResult);
                });
            } else if ("600024".equals(resultCode)) {
                AndroidUtils.getHandler().post(() -> {
                    onSecondaryAuth(true, authResult);
                });
            }
        }

        /**
         * 结果码为600024时的回调
         *
         * @param success 认证成功标识
         * @param result  认证结果结构体
         */
        public abstract void onSecondaryAuth(boolean success, AliLoginAuthResultEntity result);

        /**
         * 认证结果回调
         *
         * @param success 认证成功结果
         * @param result  认证结果结构体
         */
        public abstract void onAuthResult(boolean success, AliLoginAuthResultEntity result);
    }

    /**
     * 阿里返回结果码管理
     */
    public static class AuthResultCodes extends ResultCode {

    }

    /**********************************************基础方法属性******************************************/

    /**
     * 阿里一键登录认证实体对象
     */
    public PhoneNumberAuthHelper authHelper;

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialised, which the first getInstance call
         * triggers.
         */
        public final static OneClickLoginManager instance = new OneClickLoginManager();

        public static OneClickLoginManager getInstance() {
            return instance;
        }
    }
}

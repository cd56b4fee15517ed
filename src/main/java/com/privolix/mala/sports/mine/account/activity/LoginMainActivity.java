/*
 * Runs an SMS-code login screen that also offers one-tap login through OneClickLoginManager.
 * loadData fetches the "sms" verify mode into captchaMode and starts the one-tap environment
 * check. The get-code tap sends an SMS in the way the mode requires, adding the photo code in mode
 * 1, and a sent code starts a 120-second resend countdown. The login tap checks the protocol flag
 * and the inputs, then logs in with phone and SMS code. One-tap results come back through the
 * listener set in startOneKeyAuth, and a token from them is exchanged for a user. Every login made
 * on this screen ends in onLoginSuccess, which stores the user, posts the login event and finishes
 * with 501.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.model.entity.AliLoginAuthResultEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.analytics.StatisticsUtil;
import app.auth.OneClickLoginManager;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.BitmapCallback;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.config.StatusCodes;
import app.extras.IntentNavigator;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.StringValidator;

import okhttp3.Request;
import okhttp3.Call;

/**
 * 手机号
 * 验证码登录
 */
public class LoginMainActivity extends BaseFragmentActivity {

    public EditText phoneEdit;
    public LinearLayout codeLayout;
    public ImageView photoCodeView;
    public ClearableEditText photoCodeEdit;

    public EditText smsCodeEdit;
    public TextView getCodeButton;

    public CheckedTextView protocolCheckBox;
    public Button oneKeyLoginButton;

    /**
     * Created lazily in startCountDown and set back to null by its own onFinish, so the next send
     * builds a fresh one. It is cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;

    // 服务器决定的验证方式
    public int captchaMode = -1;
    /**
     * Toggled by both the clause text and the check box. Both login buttons refuse to proceed
     * while it is false. initView sets it true again with the box checked.
     */
    public boolean protocolAgreed = true;
    /**
     * 一键登录标识.
     */
    public boolean aliAuthActive;

    /**
     * 开始授权
     */
    private void startOneKeyAuth() {
        // aliAuthActive is false until the first one-tap result after init has been handled. That
        // first result only changes the button's visibility, with no dialog or toast.
        // handleAliAuthResult and setOneKeyVisible then set it true, so later failures are
        // reported to the user.
        aliAuthActive = false;
        // The listener forwards each callback's flag and entity unchanged: onSecondaryAuth only
        // affects the button, while onAuthResult handles tokens and error codes.
        OneClickLoginManager.getInstance().init(

                AndroidUtils.getContext(),
                new OneClickLoginManager.LoginTokenListener() {

                    @Override
                    public void onSecondaryAuth(boolean isError, AliLoginAuthResultEntity authEntity) {
                        setOneKeyVisible(isError);
                    }

                    @Override
                    public void onAuthResult(boolean isError, AliLoginAuthResultEntity authEntity) {
                        handleAliAuthResult(isError, authEntity);
                    }

                });

        // Called after init has registered the listener, so the check's result has somewhere to
        // go.
        OneClickLoginManager.getInstance().checkEnvironment();
    }

    /**
     * 请求一键登录凭证, 登录
     */
    private void loginByOneKey(String token) {
        // Exchanges a one-tap token for a user. Success goes through onLoginSuccess, the same as
        // SMS login.
        UserAccountService.getInstance().requestOneKeyLogin(getRequestTag(), token,
                new ListCallback<GetUserInfoEntity>(this, true) {
                    @Override
                    public void onStart(Request request, int which) {
                        LoginMainActivity.this.onResult(true, false);
                    }

                    @Override
                    public void onDataLoadSuccess(@NonNull GetUserInfoEntity response, int requestType) {
                        onLoginSuccess(response.getData());
                    }
                });
    }

    // 根据验证方式拉取验证码
    private void requestCodeByMode(int mode, String phoneNo) {

        // Mode -1 means no mode is known yet, so the tap only fetches it and sends nothing; the
        // user taps again. Mode 0 sends without a photo code. Mode 1 needs a typed code from the
        // visible row. If the row is hidden, it is revealed with a fresh image and the tap ends.
        // Any other mode does nothing.
        switch (mode) {
            case -1:
                // 尚未获取验证方式， 先请求
                loadSmsVerifyMode();
                break;

            case 0:
                sendSmsCode(phoneNo, null);
                 break;

            case 1:
                // A visible row with an empty field only shows a toast; no SMS is sent.
                if (codeLayout != null && codeLayout.isShown()) {
                    String createCode = photoCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(createCode)) {
                        AndroidUtils.showToastResource(R.string.hint_photo_code);
                    } else {
                        sendSmsCode(phoneNo, createCode);
                    }
                } else {
                    // 提示用户输入图形验证码
                    AndroidUtils.showToastResource(R.string.hint_photo_code);
                        if (codeLayout != null) {
                            codeLayout.setVisibility(View.VISIBLE);
                        }
                    loadPhotoCode();
                }

                break;

            default:
                break;
        }
    }

    /**
     * The button stays disabled for 120000 ms. Each 1000 ms tick shows the whole seconds left, for
     * example 119500 ms shows 119. onFinish restores the label, re-enables the button and drops
     * the timer.
     */
    private void startCountDown() {
        // 倒计时结束后才允许再次发送请求
        getCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (getCodeButton != null) {
                        String tips = LoginMainActivity.this.getString(R.string.current_seconds, "" + millisUntilFinished / 1000);
                        getCodeButton.setText(tips);
                    }
                }

                @Override
                public void onFinish() {
                    if (getCodeButton != null) {
                        getCodeButton.setText(LoginMainActivity.this.getString(R.string.msg_again));
                        getCodeButton.setEnabled(true);
                    }

                    countDownTimer = null;
                }
            };
        }

        // Cancelling first makes a send during a running countdown restart it from the full 120
        // seconds instead of leaving two countdowns driving the label.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Unlike LoginActivity, this uses setContentView, so the base class's setContentLayout
        // title setup is not applied.
        setContentView(R.layout.mine_register_main);

        phoneEdit = (EditText) findViewById(R.id.et_mobile);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        photoCodeView = (ImageView) findViewById(R.id.iv_photo_code);
        photoCodeEdit = (ClearableEditText) findViewById(R.id.edt_auth_code);

        smsCodeEdit = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.get_code);

        protocolCheckBox = (CheckedTextView) findViewById(R.id.check_select);
        oneKeyLoginButton = (Button) findViewById(R.id.btn_one_key_login);

        // Tapping the content area hides the soft keyboard.
        findViewById(R.id.layout_content).setOnClickListener((View.OnClickListener) AndroidUtils::hideKeyboard);

        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_login_clause).setOnClickListener(this);

        protocolCheckBox.setOnClickListener(this);
        photoCodeView.setOnClickListener(this);

        // The protocol and privacy links open in BrowserActivity at the H5 base URL joined with a
        // fixed path.
        findViewById(R.id.tv_user_protocol).setOnClickListener(view -> {
                    BrowserActivity.startBrowser(this,
                            ApiConfig.joinStrings(new String[]{ApiConfig.H5_BASE_URL, "/page/login#step99"}));
                }
        );

        findViewById(R.id.tv_privacy_policy).setOnClickListener(view -> {
                    BrowserActivity.startBrowser(this,
                            ApiConfig.joinStrings(new String[]{ApiConfig.H5_BASE_URL, "/page/text?type=privacy"}));
                }
        );

        // 一键登录
        oneKeyLoginButton.setOnClickListener(view -> {
            // The token arrives later through the listener from startOneKeyAuth. Loading stays up
            // until handleAliAuthResult hides it or passes a token to loginByOneKey.
            if (!protocolAgreed) {
                AndroidUtils.showToastResource(R.string.protocol_hint2);
                return;
            }
            showLoading();
            OneClickLoginManager.getInstance().requestLoginToken(AndroidUtils.getContext());
        });

        // 默认点击同意
        protocolAgreed = true;
        protocolCheckBox.setChecked(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // 当前获取验证方式， 是为了实时加载短信验证、图形验证接口
        // 并再次登录时， 直接根据当前状态访问
        loadSmsVerifyMode();
        startOneKeyAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 501 from request 103 or 104 is handled like onLoginSuccess: the login envelope is
        // posted and 501 is passed on.
        if ((requestCode == 103
                || requestCode == 104)
                && resultCode == 501) {
            EventBusHelper.post(new Envelope(ResultCodes.CODE_User_Login));
            setResult(501);
            finish();
        }
        // The base handler still runs for every result, including after finish has been called
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;

            case R.id.iv_photo_code:
                loadPhotoCode();
                break;

            case R.id.get_code:

                String phoneNo = phoneEdit.getText().toString().trim();
                if (!StringValidator.isPhoneLengthValid(phoneNo)) {
                    return;
                }

                // captchaMode alone decides what this tap does; requestCodeByMode reads it.
                requestCodeByMode(captchaMode, phoneNo);
                break;

            // The checks run in order: protocol, phone, SMS code, then photo code. Each failure
            // ends the tap.
            case R.id.bt_login:
                if (!protocolAgreed) {
                    AndroidUtils.showToastResource(R.string.protocol_hint2);
                    return;
                }

                String loginPhoneNo = phoneEdit.getText().toString().trim();
                String smsCode = smsCodeEdit.getText().toString().trim();
                if (!StringValidator.isPhoneLengthValid(loginPhoneNo)) {
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    AndroidUtils.showToastResource(R.string.phone_code_null_hint);
                    return;
                }

                // 图形验证码布局显示的， 需要验证
                if (codeLayout.isShown() && TextUtils.isEmpty(photoCodeEdit.getText().toString().trim())) {
                    AndroidUtils.showToastResource(R.string.hint_photo_code);
                    return;
                }

                loginBySms(loginPhoneNo, smsCode);
                break;

            case R.id.tv_login_clause:
            case R.id.check_select:
                // The box always mirrors the flag, whichever of the two views was tapped.
                protocolAgreed = !protocolAgreed;
                protocolCheckBox.setChecked(protocolAgreed);
                break;
        }
    }

    /**
     * 拉取图形验证码
     */
    private void loadPhotoCode() {
        // Same "login" image request as LoginActivity's, but a failed fetch here shows a
        // request-error toast.
        UserAccountService.getInstance().requestPhotoCode(getRequestTag(), "login",
                new BitmapCallback() {
                    @Override
                    public void onFailed(Call call, Exception e, int which) {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }

                    @Override
                    public void onResponse(Bitmap response, int which) {
                        if (photoCodeView != null) {
                            photoCodeView.setImageBitmap(response);
                        }
                    }
                });
    }

    /**
     * Uses the "sms" scene, unlike LoginActivity's "login" scene.
     */
    private void loadSmsVerifyMode() {
        UserAccountService.getInstance().requestVerifyMode(getRequestTag(), "sms",
                new ListCallback<UserAccountVerifyModeEntity>(null, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity response, int requestType) {
                        applyVerifyMode(response.getData());
                    }
                });
    }

    private void applyVerifyMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        // Unlike LoginActivity, a reply without data resets the mode to -1, so the next get-code
        // tap fetches it again. A photo mode reveals the row and loads an image at once.
        captchaMode = (data != null) ? data.getCaptcha_mode() : -1;
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(captchaMode)) {
            if (codeLayout != null) {
                codeLayout.setVisibility(View.VISIBLE);
            }
            loadPhotoCode();
        }
    }

    /**
     * 发送短信验证码
     * 根据验证模式，拉取验证码
     */
    private void sendSmsCode(String phoneNo, String createCode) {
        // Sends the phone number, the fixed "l" and "sms" arguments, the photo code (null in mode
        // 0) and null. Only success starts the countdown, so a failed send leaves the button
        // enabled.
        UserAccountService.getInstance().requestSmsCode(getRequestTag(), phoneNo, "l", "sms", createCode, null,
                new ListCallback<BaseEntity>(this, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull BaseEntity response, int requestType) {
                        AndroidUtils.showToastResource(R.string.mine_sms_code_send_success);
                        startCountDown();
                    }

                    @Override
                    public void onFailed(int errorNo, String msg, int requestType) {
                        // The base failure handling runs first. A 100104 then switches to mode 1
                        // and reveals the photo-code layout with a fresh image, even from mode 0.
                        super.onFailed(errorNo, msg, requestType);
                        // 需要图形验证码时， 显示并拉取
                        if (errorNo == StatusCodes.CODE_100104
                                && codeLayout != null) {
                            captchaMode = 1;
                            codeLayout.setVisibility(View.VISIBLE);
                            loadPhotoCode();
                        }
                    }
                });
    }

    /**
     * 短信验证码登录
     */
    private void loginBySms(String phoneNo, String sms) {
        // The success path is the same as one-tap login: it goes through onLoginSuccess.
        UserAccountService.getInstance().requestMobileSmsLogin(getRequestTag(), phoneNo, sms,
                new ListCallback<GetUserInfoEntity>(this, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull GetUserInfoEntity response, int requestType) {
                        onLoginSuccess(response.getData());
                    }
                });
    }

    /**
     * Stores the user, posts event CODE_User_Login and finishes with 501 for the caller.
     */
    private void onLoginSuccess(User userData) {
        AndroidUtils.showToastResource(R.string.login_success);
        // 登录时, 保存用户信息
        UserSession.loginIn(userData);
        // Posted after storing the user, so receivers of the login event find the session already
        // filled.
        EventBusHelper.post(new Envelope(ResultCodes.CODE_User_Login));

        // 返回登录状态
        setResult(501);
        finish();
    }

    /**
     * 处理一键登录授权结果
     */
    private void handleAliAuthResult(boolean authSuccess, AliLoginAuthResultEntity authResult) {
        // needHideLoading turns false only when a token goes to loginByOneKey. A success with an
        // empty token just closes the page and hides loading. On failure, fallback codes hide the
        // button. 600008 shows the button, plus the data dialog once aliAuthActive is set. Any
        // other code except 700000 shows the button, plus a toast naming the code and a closed
        // auth page once aliAuthActive is set. 700000 changes nothing.
        boolean needHideLoading = true;
        if (authSuccess) {
            // 操作成功
            OneClickLoginManager.getInstance().dismissLoginPage();

            String token = authResult.getToken();
            if (!TextUtils.isEmpty(token)) {
                // 一键登录
                loginByOneKey(token);
                needHideLoading = false;
            }
        } else {
            // code错误码
            String authCode = authResult.getCode();
            if (OneClickLoginManager.getInstance().isFallbackCode(authCode)) {
                // 一键未启动/不可用
                if (oneKeyLoginButton != null) oneKeyLoginButton.setVisibility(View.GONE);
            } else if ("600008".equals(authCode)) {
                // 提示开启数据网络
                if (oneKeyLoginButton != null) oneKeyLoginButton.setVisibility(View.VISIBLE);
                if (aliAuthActive) {
                    showDataRoamingDialog();
                }
            } else if (!"700000".equals(authCode)) {
                if (oneKeyLoginButton != null) oneKeyLoginButton.setVisibility(View.VISIBLE);
                if (aliAuthActive) {
                    AndroidUtils.showToast(AndroidUtils.formatString(R.string.ali_login_fail, authCode));
                    // 关闭授权页
                    OneClickLoginManager.getInstance().dismissLoginPage();
                }
            }
        }

        // Set after every result, so only the first result after init stays quiet.
        aliAuthActive = true;
        if (needHideLoading) {
            hideLoading();
        }
    }

    /**
     * 当认证失败时, 显示数据流量对话框
     */
    private void showDataRoamingDialog() {
        // Auth results arrive asynchronously and may come after this screen is gone, so no dialog
        // is built then.
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }

        CommonDialog commonDialog = CommonDialog.create(this);
        commonDialog.setTitle(R.string.settings_dialog_hint);
        commonDialog.setMessage(R.string.please_agree_use_data_roaming);
        commonDialog.setPositiveButton(R.string.go_to_setting, (dialog, which) -> {
            // Opens the system's app-details settings through IntentNavigator, then closes the
            // dialog.
            IntentNavigator.startPackageAction(this, "android.settings.APPLICATION_DETAILS_SETTINGS");
            dialog.dismiss();
        });
        commonDialog.setNegativeButton(R.string.i_will_think_again, (dialog, which) -> {
            dialog.dismiss();
        });
        // Not cancelable, so it closes only through one of its two buttons.
        commonDialog.setCancelable(false);

        commonDialog.show();
    }

    /**
     * Only ever shows the button and never hides it. It also sets aliAuthActive, so later failures
     * are reported.
     */
    private void setOneKeyVisible(boolean visible) {
        if (visible && oneKeyLoginButton != null) {
            oneKeyLoginButton.setVisibility(View.VISIBLE);
        }
        aliAuthActive = true;
    }

    /**
     * Stops the countdown and detaches the listener, so neither calls into this destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止倒计时并移除授权监听
        cancelCountDown();
        OneClickLoginManager.getInstance().clearAuthListener();
    }

    /**
     * A null context is ignored. An Activity gets CLEAR_TOP with SINGLE_TOP; any other context
     * needs NEW_TASK to start an activity. Each start records the "user_login_main" event.
     */
    public static void startLoginMainFromContext(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginMainActivity.class);

        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        StatisticsUtil.trackEvent(context, "user_login_main");
    }

    /**
     * Always takes the Activity branch of startLoginMainFromContext, or returns early on null.
     */
    public static void startLoginMain(Activity activity) {
        startLoginMainFromContext(activity);
    }

    /**
     * Same as the Activity branch of startLoginMainFromContext, without the instanceof check.
     */
    public static void startFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        StatisticsUtil.trackEvent(activity, "user_login_main");
    }

    /**
     * A login on the new screen finishes with result 501, delivered to the caller's
     * onActivityResult with req.
     */
    public static void startLoginMainForResult(Activity activity, int req) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivityForResult(intent, req);
        StatisticsUtil.trackEvent(activity, "user_login_main");
    }

    /**
     * The result goes to the fragment's own onActivityResult. A null fragment, or one with no
     * activity, is ignored.
     */
    public static void startLoginMainFromFragment(Fragment fragment, int req) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, req);
        StatisticsUtil.trackEvent(fragment.getActivity(), "user_login_main");
    }

}

/*
 * Drives a find-password screen that resets the login password using an SMS code. loadData fetches
 * the captcha mode into captchaMode and, for a signed-in user, loads the profile to show which
 * number the code will go to. The send button follows captchaMode: it refetches the mode, asks for
 * a photo code, runs the LoginFlowManager check or sends directly. sendSmsCode builds the passport
 * request itself, adding either the photo code with its cryptcode cookie or the gt_code, and
 * starts a 120-second countdown on success. The next button checks the inputs, and resetPassword
 * posts an MD5 of the new password with the SMS code, signs the user in and hands over to the
 * login screen.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.model.entity.PhotoCodeEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetSmsVerifyCodeEntity;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.view.ClearableEditText;
import com.privolix.mala.sports.view.IconTextView;

import app.config.ApiConfig;
import app.config.StatusCodes;
import app.net.http.HttpClient;
import app.callback.BitmapCallback;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.StringValidator;
import app.util.TextUtil;
import app.auth.LoginFlowManager;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseFragmentActivity {

    public ClearableEditText verityCodeInput;  //验证码输入框
    public ClearableEditText photoCodeInput;   //图片验证码输入框
    public ImageView photoCodeImage;   //图片验证码
    public ClearableEditText passwordInput;    //登录密码输入框
    public ClearableEditText passwordAgainInput;   //再次输入登录密码输入框
    public LinearLayout findPwdLayout;      //图片验证码布局
    public TextView hintText; //提示语
    public IconTextView passwordToggle;  //密码是否可见
    public IconTextView passwordAgainToggle;     //再次输入密码是否可见
    public Button sendCodeButton;  //发送验证码按钮

    /**
     * Shared by startCountDown, cancelCountDown and onDestroy. It is null until a send succeeds
     * and again after each countdown finishes.
     */
    public CountDownTimer countDownTimer;

    /**
     * 是否显示①输入新密码②确认密码中的密码明文
     */
    public boolean passwordVisible = false, passwordAgainVisible = false;

    /**
     * 当前是哪一种验证码模式
     */
    public int captchaMode = -1;


    /**
     * 启动找回密码页面
     *
     * @param from 要跳转的页面
     */
    public static void launch(Activity from) {
        // Does nothing for a null caller. CLEAR_TOP with SINGLE_TOP reuses an instance already in
        // the task and clears the activities above it.
        if (from == null) {
            return;
        }
        Intent to = new Intent(from, FindPasswordActivity.class);
        to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        to.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(to);
    }

    /**
     * 取消定时器
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 107 closes this screen as well. The result is still passed
        // on to the base class afterwards.
        if (requestCode == 107 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setContentLayout(R.layout.mine_find_pwd, AndroidUtils.getString(R.string.find_pwd), null);

        hintText = findViewById(R.id.hint);
        verityCodeInput = findViewById(R.id.verity_code);
        photoCodeInput = findViewById(R.id.edt_auth_code);
        photoCodeImage = findViewById(R.id.iv_photo_code);
        findPwdLayout = findViewById(R.id.find_pwd_layout);
        passwordInput = findViewById(R.id.password1);
        passwordAgainInput = findViewById(R.id.password_again);
        passwordToggle = findViewById(R.id.pwd_show_state1);
        passwordAgainToggle = findViewById(R.id.pwd_show_state_again);
        sendCodeButton = findViewById(R.id.send_code);

        // Every listener is this activity, so onClick separates the taps by view id.
        passwordToggle.setOnClickListener(this);
        passwordAgainToggle.setOnClickListener(this);
        photoCodeImage.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // The mode fetch always runs. The profile fetch runs only when UserSession reports a
        // login, so a signed-out user keeps the hint text from the layout.
        loadVerifyMode();
        if (UserSession.isLoginIn()) {
            loadUserInfo();
        }
    }

    /**
     * 获取验证码模式
     */
    private void loadVerifyMode() {
        UserAccountService.getInstance()
                .requestVerifyMode(getRequestTag(), "sms", new ListCallback<UserAccountVerifyModeEntity>(null, true) {

                    @Override
                    public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity, int total) {
                        applyVerifyMode(entity.getData());
                    }
                });
    }

    /**
     * A null data block leaves captchaMode at -1, so the next send tap refetches it. For a photo
     * mode, findPwdLayout is shown and an image is loaded at once. findPwdLayout is used directly,
     * so initView must already have run.
     */
    private void applyVerifyMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData verifyModeData) {
        int captchaMode = -1;

        if (verifyModeData != null) {
            captchaMode = verifyModeData.getCaptcha_mode();
        }
        this.captchaMode = captchaMode;
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(captchaMode)) {
            findPwdLayout.setVisibility(View.VISIBLE);
            loadPhotoCode();
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Stores the server user in UserSession and reads it back from there. If that user has a
        // mobile number, the hint is rewritten to name it.
        UserApi.getInstance().requestUserInfo(getRequestTag(), new ListCallback<GetUserInfoEntity>(this, true) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity entity, int total) {
                User serverUser = entity.getData();
                if (serverUser == null) {
                    return;
                }
                UserSession.getInstance().setUser(serverUser);
                User result = UserSession.getInstance().getUser();
                if (result == null) {
                    return;
                }
                String mobile = result.getMobile();
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                String hint = "向手机" + mobile + "发送验证码";

                // The text before the number is three characters long, so the colour span runs
                // from index 3 to 3 plus the number's length. For an 11-digit number, indexes 3 up
                // to 14 are coloured.
                SpannableString msp = TextUtil.applyColorSpan(hint, 3, 3 + mobile.length(),
                        AndroidUtils.getColor(R.color.ml_main_red_color));
                if (hintText != null) {
                    hintText.setText(msp);
                }
            }
        });
    }

    /**
     * 获取验证码图片
     */
    public void loadPhotoCode() {
        // Builds the captcha request for scene findpwdwap with only the public parameters. The
        // loading indicator shows from onStart to onFinish. A failure shows the generic error and
        // keeps the previous image.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/captcha?scene=findpwdwap"});
        PhotoCodeEntity entity = new PhotoCodeEntity();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        HttpRequest request = new HttpRequest(url, tag, params, entity, 0);

        request.build().enqueue(new BitmapCallback() {
            @Override
            public void onResponse(Bitmap bitmap, int total) {
                if (photoCodeImage != null) {
                    photoCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(Call request, Exception e, int total) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onStart(Request request, int total) {
                showLoading();
            }

            @Override
            public void onFinish(int total) {
                hideLoading();
            }
        });

    }

    /**
     * Disables the send button, shows the remaining seconds on each 1000 ms tick and re-enables it
     * with the retry text after 120000 ms.
     */
    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendCodeButton != null) {
                        // Integer division truncates, so 119500 ms left shows as 119.
                        String seconds = "" + millisUntilFinished / 1000L;
                        String text = getString(R.string.current_seconds, seconds);
                        sendCodeButton.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    if (sendCodeButton != null) {
                        sendCodeButton.setText(getString(R.string.msg_again));
                        sendCodeButton.setEnabled(true);
                    }
                    // Clearing the field makes the next startCountDown create a new timer.
                    countDownTimer = null;
                }
            };
        }

        // Cancelling first means a timer still running starts again from the full 120 seconds
        // instead of continuing.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code://验证码验证
                // Mode -1 only refetches the mode and sends nothing. In mode 1 the first tap
                // reveals the photo-code row and loads an image, and a later tap sends with the
                // typed code. Mode 0 sends without any code. Any other value does nothing.
                switch (captchaMode) {
                    case -1:
                        loadVerifyMode();
                        break;
                    case 1:
                        if (findPwdLayout.isShown()) {
                            String photoCode = photoCodeInput.getText().toString().trim();
                            if (TextUtils.isEmpty(photoCode)) {
                                AndroidUtils.showToastResource(R.string.hint_photo_code);
                            } else {
                                sendSmsCode(photoCode, null);
                            }
                        } else {
                            findPwdLayout.setVisibility(View.VISIBLE);
                            loadPhotoCode();
                        }
                        break;
                    // Mode 2 hands control to LoginFlowManager. The SMS is sent only when its
                    // callback delivers a code, which is passed as the second (gt_code) argument.
                    case 2:
                        // 极验证成功后发送短信
                        LoginFlowManager.getInstance().requestLogin(this, "sms", gtCode -> sendSmsCode(null, gtCode));
                        break;
                    case 0:
                        sendSmsCode(null, null);
                        break;
                }
                break;
            case R.id.lly_left:
                finish();
                break;
            case R.id.next:
                // All three values are trimmed, so spaces at either end of a password are dropped
                // before the comparison and the hashing.
                String verifyCode = verityCodeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String passwordAgain = passwordAgainInput.getText().toString().trim();
                // While the photo-code row is visible, an empty photo code blocks submission. Only
                // its presence is checked here.
                if (findPwdLayout.isShown()) {
                    String photoCode = photoCodeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(photoCode)) {
                        AndroidUtils.showToastResource(R.string.hint_photo_code);
                        return;
                    }
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    AndroidUtils.showToast("验证码不能为空");
                    return;
                }

                // An invalid password ends the tap here, and this method shows no toast of its own
                // for it.
                if (!StringValidator.isValidPassword(password)) {//密码
                    return;
                }

                if (!TextUtils.equals(password, passwordAgain)) {
                    AndroidUtils.showToastResource(R.string.password_not_same_hint);
                    return;
                }

                resetPassword(verifyCode, password);
                break;
            case R.id.pwd_show_state1:
                // Each toggle flips its own flag and changes the icon to match.
                // PasswordTransformationMethod masks the text, and HideReturnsTransformationMethod
                // shows it in plain text.
                if (passwordVisible) {
                    passwordToggle.setIconText(AndroidUtils.getString(R.string.ic_pwd_hide));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    passwordToggle.setIconText(AndroidUtils.getString(R.string.ic_pwd_show));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                break;
            case R.id.pwd_show_state_again:
                if (passwordAgainVisible) {
                    passwordAgainToggle.setIconText(AndroidUtils.getString(R.string.ic_pwd_hide));
                    passwordAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordAgainVisible = false;
                } else {
                    passwordAgainToggle.setIconText(AndroidUtils.getString(R.string.ic_pwd_show));
                    passwordAgainInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordAgainVisible = true;
                }
                break;
            case R.id.iv_photo_code:
                loadPhotoCode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        // prepare is called on destroy as well as on pause, so LoginFlowManager is reset whichever
        // way the screen goes away.
        LoginFlowManager.getInstance().prepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginFlowManager.getInstance().prepare();
    }

    /**
     * 发送验证码到用户手机短信
     *
     * @param codeGraphic 图形验证码
     * @param codeGeetest 极验证码
     */
    private void sendSmsCode(String codeGraphic, String codeGeetest) {
        // Starts from the request parameters GetSmsVerifyCodeEntity builds for action set_pwd with
        // a null first argument, then adds whichever verification code was supplied. With both
        // codes null, as in mode 0, only those base parameters are sent.
        GetSmsVerifyCodeEntity entity = new GetSmsVerifyCodeEntity();
        String action = "set_pwd";
        HashMap<String, String> params = entity.getParamMap(entity.createRequestParams(null, action));
        // A photo code must travel with the cryptcode value from the cookie store for the captcha
        // URL. If that cookie is missing, a toast is shown and the method returns before any
        // request or loading indicator starts.
        if (!TextUtils.isEmpty(codeGraphic)) {
            params.put("code", codeGraphic);
            String urlCaptcha = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/captcha?scene=modpwd"});
            String cookie = HttpClient.getCookieValue(urlCaptcha, "cryptcode");//提取cookies的cryptcode字段
            if (TextUtils.isEmpty(cookie)) {
                AndroidUtils.showToast("cookies is null");
                return;
            }
            params.put("cryptcode", cookie);
        }

        // A gt_code from LoginFlowManager is sent together with client_type native.
        if (!TextUtils.isEmpty(codeGeetest)) {
            params.put("gt_code", codeGeetest);
            params.put("client_type", "native");
        }
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/api/send"});
        HttpRequest request = new HttpRequest(url, tag, params, entity, 0);

        request.build().enqueue(new EntityCallback() {
            @Override
            public void onResponse(IEntity entity, int requestId) {
                GetSmsVerifyCodeEntity response = (GetSmsVerifyCodeEntity) entity;
                if (response != null) {
                    // errno 0 shows success and starts the countdown, so the button stays enabled
                    // after any failed send. Other errors show the server message, or the generic
                    // error when that message is empty, and a null response shows the generic
                    // error.
                    if (response.getErrno() == 0) {
                        AndroidUtils.showToastResource(R.string.send_short_code_success);
                        startCountDown();
                    } else if (response.getErrno() == StatusCodes.CODE_100104) {     //图形验证
                        AndroidUtils.showToast(response.getErrmsg());
                        // Switching to mode 1 and showing the row means the next send tap goes
                        // through the photo-code branch with the image just loaded.
                        captchaMode = 1;
                        findPwdLayout.setVisibility(View.VISIBLE);
                        loadPhotoCode();
                    } else {
                        AndroidUtils.showToastOrDefault(response.getErrmsg(),
                                getString(R.string.request_error));
                    }
                } else {
                    AndroidUtils.showToastResource(R.string.request_error);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onStart(Request call, int requestId) {
                showLoading();
            }

            @Override
            public void onFinish(int requestId) {
                hideLoading();
            }
        });
    }

    //重置密码
    private void resetPassword(String verifycode, String pw) {
        // Repeats the emptiness checks so a direct call with a blank code or password sends
        // nothing.
        if (TextUtils.isEmpty(verifycode) || TextUtils.isEmpty(pw)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the MD5 hex digest of the password is sent, under newpwd, together with the SMS
        // code under smscode.
        params.put("newpwd", AndroidUtils.md5Hex(pw));
        params.put("smscode", verifycode);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/setPwd"});
        GetUserInfoEntity entity = new GetUserInfoEntity();
        HttpRequest request = new HttpRequest(url, tag, params, entity, 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onResponse(IEntity entity, int requestId) {
                GetUserInfoEntity response = (GetUserInfoEntity) entity;
                if (response != null) {
                    if (response.getErrno() == 0) {
                        // The reply's user data signs the user in. ChangePasswordActivity,
                        // AccountSecurityActivity and SetActivity are then closed, the login
                        // screen is started for result with request code 103, and this screen
                        // finishes.
                        UserSession.loginIn(response.getData());
                        AndroidUtils.showToastResource(R.string.hint_set_password_success);
                        MainApplication.finishActivity(ChangePasswordActivity.class);
                        MainApplication.finishActivity(AccountSecurityActivity.class);
                        MainApplication.finishActivity(SetActivity.class);
                        LoginMainActivity.startLoginMainForResult(FindPasswordActivity.this, 103);
                        finish();
                    } else {
                        AndroidUtils.showToastOrDefault(response.getErrmsg(), getString(R.string.request_error));
                    }

                } else {
                    AndroidUtils.showToastResource(R.string.request_error);
                }

            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onStart(Request call, int requestId) {
                showLoading();
            }

            @Override
            public void onFinish(int requestId) {
                hideLoading();
            }
        });

    }

}

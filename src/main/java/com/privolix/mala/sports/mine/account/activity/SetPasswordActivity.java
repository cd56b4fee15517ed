/*
 * Runs the step where the user enters an SMS code and a new password twice for a known phone
 * number. On success the returned user is logged in and the login main screen opens. On load it
 * starts a 120-second resend countdown and asks the server for a captcha mode. That mode, held in
 * captchaMode, decides whether the resend button sends directly, sends with an image code, or
 * sends after a LoginFlowManager check. The send button, image code row and countdown timer are
 * shared state that the SMS callbacks update, for example by showing and reloading the image code
 * after a failed send.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.model.entity.PhotoCodeEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.auth.LoginFlowManager;
import app.config.ApiConfig;
import app.callback.BitmapCallback;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.StringValidator;
import app.util.TextUtil;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写验证码，设置密码
 */
public class SetPasswordActivity extends BaseFragmentActivity {

    /**
     * Phone number read from MOBILE_NO_KEY. The hint text, every SMS request and the submit check
     * all use it.
     */
    public String mobileNo;

    /**
     * Created lazily by startCountDown and set back to null by its own onFinish, so each finished
     * countdown is followed by a fresh timer.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set by requestVerifyMode. Mode 0 sends the SMS as it is, mode 1 with the image code, and
     * mode 2 runs LoginFlowManager first. Any other value, including the default -1, makes the send
     * button do nothing.
     */
    public int captchaMode = -1;

    /**
     * Last image code read from photoCodeEdit. It stays null until the user presses send while the
     * image code row is visible.
     */
    public String photoCode;

    public static final String MOBILE_NO_KEY = "mobile_no";

    public ImageView photoCodeImage;

    public LinearLayout photoCodeLayout;

    public ClearableEditText photoCodeEdit;
    public ClearableEditText verityCodeEdit;

    public Button sendCodeButton;

    public ClearableEditText passwordEdit;

    public ClearableEditText passwordAgainEdit;

    @Override
    public void loadData() {
        // The send button starts disabled under a running countdown. startCountDown needs
        // sendCodeButton to be already bound by initView.
        startCountDown();
        // Until this reply arrives, captchaMode stays -1.
        requestVerifyMode();
    }

    @Override
    public void loadIntentExtras() {
        this.mobileNo = getIntent().getStringExtra(MOBILE_NO_KEY);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_register_set_password, AndroidUtils.getString(R.string.set_password), null);
        TextView hint = (TextView) findViewById(R.id.hint);
        String lead = "已向手机";
        String tail = "发送验证码";
        StringBuilder sb = new StringBuilder();
        sb.append(lead);
        sb.append(mobileNo);
        sb.append(tail);
        String hintText = sb.toString();
        // The colour span covers only the phone number. With the four-character lead and an
        // 11-digit number it runs from index 4 to 15.
        int stIndex = lead.length();
        hint.setText(TextUtil.applyColorSpan(hintText, stIndex, stIndex + mobileNo.length(), AndroidUtils.getColor(R.color.ml_main_red_color)));
        this.verityCodeEdit = (ClearableEditText) findViewById(R.id.verity_code);
        this.sendCodeButton = (Button) findViewById(R.id.send_code);
        this.passwordEdit = (ClearableEditText) findViewById(R.id.password);
        this.passwordAgainEdit = (ClearableEditText) findViewById(R.id.password_again);

        this.photoCodeImage = (ImageView) findViewById(R.id.iv_photo_code);
        this.photoCodeLayout = (LinearLayout) findViewById(R.id.linear_photo_code);
        this.photoCodeEdit = (ClearableEditText) findViewById(R.id.edit_photo_code);

        // The image, the send button and the complete button all route their clicks to onClick.
        this.photoCodeImage.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.send_code:
                // Without a phone number, no send is attempted in any mode.
                if (TextUtils.isEmpty(mobileNo)) {
                    return;
                }
                switch (captchaMode) {
                    case 0:
                        sendSmsCode(mobileNo, null, null);
                        break;
                    case 1:
                        // In mode 1 the first press, while the row is still hidden, sends with
                        // whatever photoCode holds (null at first) and reveals the row. Later
                        // presses require a non-empty typed code.
                        if (photoCodeLayout.isShown()) {
                            this.photoCode = photoCodeEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(this.photoCode)) {
                                AndroidUtils.showToastResource(R.string.hint_photo_code);
                                return;
                            }
                        }
                        photoCodeLayout.setVisibility(View.VISIBLE);
                        sendSmsCode(mobileNo, photoCode, null);
                        break;
                    case 2:
                        // The third sendSmsCode argument is the value LoginFlowManager passes to
                        // this callback.
                        LoginFlowManager.getInstance().requestLogin(SetPasswordActivity.this, "sms",
                                validCode -> sendSmsCode(mobileNo, null, validCode));
                        break;
                }
                break;
            case R.id.iv_photo_code:
                loadPhotoCode();
                break;
            case R.id.complete:
                String verityCode = verityCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verityCode)) {
                    AndroidUtils.showToast("验证码不能为空");
                    return;
                }
                // After trimming, the SMS code must be exactly six characters. For example,
                // "12345" and "1234567" are both rejected with a toast.
                if(verityCode.length() != 6){
                    AndroidUtils.showToast("请输入长度为6的验证码");
                    return;
                }
                String newPassword = passwordEdit.getText().toString().trim();
                String newPassword2 = passwordAgainEdit.getText().toString().trim();
                if (!TextUtils.equals(newPassword, newPassword2)) {
                    AndroidUtils.showToastResource(R.string.password_not_same_hint);
                    return;
                }
                // No toast is shown here when StringValidator rejects the password.
                if (!StringValidator.isValidPassword(newPassword)) {
                    return;
                }
                submitNewPassword(mobileNo, verityCode, newPassword);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the LoginFlowManager singleton used by mode 2 and cancels the countdown, whose
        // ticks write to this screen's button.
        LoginFlowManager.getInstance().release();
        cancelCountDown();
    }

    /**
     * Starts the screen for a result with the CLEAR_TOP and SINGLE_TOP flags, passing the phone
     * number under MOBILE_NO_KEY.
     */
    public static void start(Activity activity, int requestCode, String mobileNo) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra(MOBILE_NO_KEY, mobileNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    private void applyCaptchaMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        // Missing data maps to -1. A mode that UserAccountVerifyModeEntity treats as a photo mode
        // loads the first image code straight away.
        this.captchaMode = data != null ? data.getCaptcha_mode() : -1;
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(captchaMode)) {
            loadPhotoCode();
        }
    }

    private void requestVerifyMode() {
        UserAccountService.getInstance()
                .requestVerifyMode(getRequestTag(), "sms", new ListCallback<UserAccountVerifyModeEntity>(null, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity, int requestId) {
                        applyCaptchaMode(entity.getData());
                    }
                });
    }

    private void loadPhotoCode() {
        String apiPath = ApiConfig.PASSPORT_BASE_URL;
        // The captcha address is PASSPORT_BASE_URL followed by /captcha?scene=default, sent with
        // the shared public parameters.
        apiPath = ApiConfig.joinStrings(new String[]{apiPath, "/captcha?scene=default"});
        PhotoCodeEntity entity = new PhotoCodeEntity();
        Map<String, String> params = BaseEntity.createPublicParams();
        final HttpRequest req = new HttpRequest(apiPath, this.tag, params, entity, 0);
        // The response is delivered as a bitmap and shown in photoCodeImage. A loading indicator
        // covers the request from onStart to onFinish, and a failure only shows a toast.
        req.build().enqueue(new BitmapCallback() {
            @Override
            public void onResponse(Bitmap bitmap, int requestId) {
                if (photoCodeImage != null) {
                    photoCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onStart(Request request, int requestId) {
                SetPasswordActivity.this.showLoading();
            }

            @Override
            public void onFinish(int requestId) {
                SetPasswordActivity.this.hideLoading();
            }

            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.request_error);
            }
        });
    }

    private void sendSmsCode(String mobileNo, final String prePhotoCode, final String vcodePre) {
        UserAccountService.getInstance()
                .requestSmsCode(getRequestTag(),
                        mobileNo, "l", "sms", prePhotoCode, vcodePre, new ListCallback<BaseEntity>(this, true) {

                            @Override
                            public void onDataLoadSuccess(@NonNull BaseEntity entity, int requestId) {
                                AndroidUtils.showToastResource(R.string.mine_sms_code_send_success);
                                // A successful send restarts the 120-second countdown, which
                                // disables the button again.
                                startCountDown();
                            }

                            @Override
                            public void onFailed(Call call, Exception e, int requestId) {
                                AndroidUtils.showToastResource(R.string.request_error);
                            }

                            // Server-side errors run the base handling first. Then they re-enable
                            // the send button and show and reload the image code, so a later mode
                            // 1 send can carry one.
                            @Override
                            public void onFailed(int errorCode, String errorMessage, int requestId) {
                                super.onFailed(errorCode, errorMessage, requestId);
                                if (sendCodeButton != null) {
                                    sendCodeButton.setEnabled(true);
                                }
                                if(photoCodeLayout != null){
                                    photoCodeLayout.setVisibility(View.VISIBLE);
                                    loadPhotoCode();
                                }
                            }
                        });
    }

    private void submitNewPassword(String mobileNo, String verityCode, String newPassword) {
        // All three values must be non-empty. The password is sent as its MD5 hex digest under
        // newpwd, and the code goes under smscode.
        if (TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(verityCode) || TextUtils.isEmpty(newPassword)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("newpwd", AndroidUtils.md5Hex(newPassword));
        params.put("smscode", verityCode);
        String apiPath = ApiConfig.PASSPORT_BASE_URL;
        apiPath = ApiConfig.joinStrings(new String[]{apiPath, "/user/setPwd"});
        final HttpRequest req = new HttpRequest(apiPath, this.getRequestTag(), params, new GetUserInfoEntity(), 0);
        req.build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(Call call, Exception e, int requestId) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onFinish(int requestId) {
                SetPasswordActivity.this.hideLoading();
            }

            @Override
            public void onStart(Request request, int requestId) {
                SetPasswordActivity.this.showLoading();
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                GetUserInfoEntity info = (GetUserInfoEntity) entity;
                String errorMsg = info.getErrmsg();
                int errno = info.getErrno();
                // errno 0 means success: the returned user data starts the session, the login main
                // screen opens and this screen closes. Any other errno shows the server's errmsg,
                // or the generic request error when errmsg is empty.
                if (errno == 0) {
                    UserSession.loginIn(info.getData());
                    LoginMainActivity.startLoginMain(SetPasswordActivity.this);
                    AndroidUtils.showToastResource(R.string.hint_set_password_success);
                    SetPasswordActivity.this.finish();
                } else {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        AndroidUtils.showToast(errorMsg);
                    } else {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }
                }
            }
        });
    }

    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            // Counts down 120,000 ms in 1,000 ms steps. A tick with 119,400 ms left shows "119"
            // through the current_seconds string, because of integer division.
            countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendCodeButton != null) {
                        String seconds = (millisUntilFinished / 1000) + "";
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
                    // Clearing the field makes the next startCountDown build a new timer.
                    countDownTimer = null;
                }
            };
        }
        // A call made while a countdown is running reuses that timer, cancelling it and starting
        // it again.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

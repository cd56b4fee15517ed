/*
 * Screen where the user enters an SMS code sent to a phone number and binds that number either to
 * the signed-in account or to a third-party OAuth sign. loadIntentExtras reads the number, bind
 * code and old-account flag and creates the third-party login helper. initView builds the hint
 * from the number. loadData fetches the captcha mode and starts the resend countdown. The send
 * button then follows captchaMode (none, image code or token flow), and the complete button picks
 * the plain or OAuth bind request. Login success, from the helper or from activity results
 * 103/104, binds the device to the user and refreshes the cached user.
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
import com.privolix.mala.sports.mine.user.model.entity.GetSmsVerifyCodeEntity;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.third.login.ThirdPlatformLoginHelper;
import com.privolix.mala.sports.view.ClearableEditText;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.config.ApiConfig;
import app.config.StatusCodes;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.net.http.HttpClient;
import app.net.http.request.HttpRequest;
import app.callback.BitmapCallback;
import app.callback.ListCallback;
import app.callback.EntityCallback;
import app.auth.LoginFlowManager;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.Logger;
import app.util.TextUtil;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 手机号和三方登录绑定页Act
 */
public class VerifyCodeSetPasswordActivity extends BaseFragmentActivity {
    /**
     * Extra keys shared by start, which writes them, and loadIntentExtras, which reads them back.
     */
    public static final String MOBILE_NO = "mobile_no";
    public static final String BIND_CODE = "bind_code";
    public static final String IS_OLD = "is_old";
    public String mobileNo;//手机号
    /**
     * When equal to "old", the image-code and token branches request the SMS with type "b" instead
     * of "oauth_b".
     */
    public String isOld;
    public ClearableEditText verifyCodeInput;
    public Button sendCodeButton;
    /**
     * Created lazily by startCountDown, set back to null by its own onFinish, and cancelled in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Empty selects bindMobile on completion; otherwise it is sent as oauth_sign by
     * bindOauthMobile.
     */
    public String bindCode;//oauth code

    /**
     * Hidden until an image code is needed, either on the first send tap in mode 1 or after the
     * server answers CODE_100104.
     */
    public LinearLayout photoCodeLayout;
    public ClearableEditText photoCodeInput;
    public ImageView photoCodeImage;

    public ThirdPlatformLoginHelper thirdPlatformLoginHelper;

    /**
     * Filled by setCaptchaMode from the server and forced to 1 when sendSmsCode gets CODE_100104.
     */
    public int captchaMode = -1;//验证码形式（-1 未获取 0-无验证码 1-图片验证码 2-极验）

    /**
     * Posts the device id, a seconds timestamp, the uid and an MD5 signature of those three to
     * /api/andDeviceUser. Every exit finishes the activity: the two early returns when no user or
     * uid is available, and the callback's onFinish after success or failure.
     */
    private void bindDeviceToUser() {
        if (!UserSession.isLoginIn()) {
            finish();
            return;
        }
        User user = UserSession.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            finish();
            return;
        }
        String deviceId = DeviceInfo.getDeviceId();
        // Server milliseconds divided by 1000 with integer division, e.g. 12345678 ms gives
        // "12345".
        String data = String.valueOf(DateUtil.currentServerMillis() / 1000);
        String uid = user.getUid();
        LinkedHashMap<String, String> params = new LinkedHashMap<>(BaseEntity.createPublicParams());
        // Removing first matters for a LinkedHashMap: a plain put on an existing key keeps its old
        // position, while remove then put moves "device" after the public params, just ahead of t,
        // uid and sign.
        params.remove("device");
        params.put("device", deviceId);
        params.put("t", data);
        params.put("uid", uid);
        // The signature source is built from the same three values placed in params and is hashed
        // before being added as "sign".
        String sign = ApiConfig.buildDeviceUidParams(deviceId, data, uid);
        params.put("sign", TextUtil.md5String(sign));

        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/api/andDeviceUser"});
        new HttpRequest(
                url, tag, params, new BaseEntity(), 0
        )
                .build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onFinish(int id) {
                        finish();
                    }

                    @Override
                    public void onResponse(IEntity response, int id) {
                        BaseEntity resp = (BaseEntity) response;
                        // A null response or non-zero errno is ignored silently; the activity
                        // still closes through onFinish.
                        if (resp == null || resp.getErrno() != 0) {
                            return;
                        }
                        Logger.debug("用户id与设备绑定成功");
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void loadIntentExtras() {
        mobileNo = getIntent().getStringExtra(MOBILE_NO);
        bindCode = getIntent().getStringExtra(BIND_CODE);
        isOld = getIntent().getStringExtra(IS_OLD);

        thirdPlatformLoginHelper = new ThirdPlatformLoginHelper(this) {
            @Override
            public void onLoginSucceeded(String thirdPartyPlatformName) {
                // Same result code that onActivityResult passes on for request codes 103 and 104,
                // so callers see one value for a successful login.
                setResult(501);
                AndroidUtils.showToast("微信登录成功");
                bindDeviceToUser();
                refreshUserInfo();
            }
        };
    }

    /**
     * Does nothing when logged out; otherwise replaces the session user with the fetched one,
     * keeping the old user if the response carries none.
     */
    private void refreshUserInfo() {
        if (!UserSession.isLoginIn()) {
            return;
        }
        UserApi.getInstance().requestUserInfo(getRequestTag(), new ListCallback<GetUserInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity resp, int requestId) {
                User user = resp.getData();
                if (user == null) {
                    return;
                }
                UserSession.getInstance().setUser(user);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103 || requestCode == 104) {
            if (resultCode == 501) {
                setResult(501);
                bindDeviceToUser();
                refreshUserInfo();
                EventBusHelper.post(new Envelope(ResultCodes.CODE_User_Login));
            }
        } else {
            if (thirdPlatformLoginHelper != null) {
                thirdPlatformLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData() {
        requestVerifyMode();
        startCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.iv_photo_code:
                loadPhotoCode();
                break;
            case R.id.send_code:
                if (TextUtils.isEmpty(mobileNo)) {
                    return;
                }
                // -1 means the mode is not known yet: this tap only re-requests it, and the user
                // must tap again once it arrives.
                if (captchaMode != -1) {
                    int captchaType = captchaMode;
                    if (captchaType == 1) {
                        // In mode 1 the first tap only reveals and loads the image code; a later
                        // tap with a non-empty code sends the SMS.
                        if (photoCodeLayout.isShown()) {
                            String photoCode = photoCodeInput.getText().toString().trim();
                            if (TextUtils.isEmpty(photoCode)) {
                                AndroidUtils.showToastResource(R.string.hint_photo_code);
                                return;
                            }
                            if (!TextUtils.isEmpty(isOld)&& isOld.equals("old")){
                                sendSmsCode(mobileNo, photoCode, null, "b");
                            }else {
                                sendSmsCode(mobileNo, photoCode, null, "oauth_b");
                            }
                        } else {
                            photoCodeLayout.setVisibility(View.VISIBLE);
                            loadPhotoCode();
                        }

                        return;
                    } else if (captchaType == 0) {
                        sendSmsCode(mobileNo, null, null, "oauth_b");
                        return;
                    } else if (captchaType == 2) {
                        // Mode 2 first runs the token flow for the "sms" scene and only sends the
                        // SMS from its callback, passing the returned gtCode.
                        LoginFlowManager.getInstance().requestLogin(this, "sms", gtCode -> {
                            if (!TextUtils.isEmpty(isOld)&& isOld.equals("old")){
                                sendSmsCode(mobileNo, null, gtCode, "b");
                            }else {
                                sendSmsCode(mobileNo, null, gtCode, "oauth_b");
                            }
                        });
                        return;
                    }
                } else {
                    requestVerifyMode();
                }
                // Any other known mode value reaches here and does nothing.
                break;
            case R.id.complete:
                String verifyCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    AndroidUtils.showToast("验证码不能为空");
                    return;
                }
                // An empty bindCode means a plain phone bind for the current account; a non-empty
                // one binds the phone to that OAuth sign.
                if (TextUtils.isEmpty(bindCode)) {
                    bindMobile(verifyCode);
                } else {
                    bindOauthMobile(verifyCode, bindCode);
                }
        }

    }

    private void requestVerifyMode() {
        // Asks for the captcha mode of the "sms" scene; the result is stored through
        // setCaptchaMode.
        UserAccountService.getInstance().requestVerifyMode(getRequestTag(), "sms", new ListCallback<UserAccountVerifyModeEntity>(null, true) {
            @Override
            public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity resp, int requestId) {
                setCaptchaMode(resp.getData());
            }
        });
    }

    private void setCaptchaMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        // A missing payload resets the mode to -1, so the next send tap asks again instead of
        // sending.
        captchaMode = data != null ? data.getCaptcha_mode() : -1;
    }

    private void startCountDown() {
        // Disables the button, then (re)starts a 120000 ms timer ticking every 1000 ms whose label
        // shows whole seconds left, e.g. 119500 ms shows "119". Calling cancel before startNow
        // restarts a running timer from the full duration instead of leaving two runs.
        sendCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendCodeButton != null) {
                        String sec = "" + millisUntilFinished / 1000;
                        String hintTimer = getString(R.string.current_seconds, sec);
                        sendCodeButton.setText(hintTimer);
                    }
                }

                @Override
                public void onFinish() {
                    if (sendCodeButton != null) {
                        sendCodeButton.setText(getString(R.string.msg_again));
                        sendCodeButton.setEnabled(true);
                    }
                    // Clearing the field lets the next startCountDown build a fresh timer.
                    countDownTimer = null;
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    private void cancelCountDown() {
        // Stops ticks that would otherwise keep updating the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void loadPhotoCode() {
        // Fetches the image code as a bitmap with the public params, showing loading around the
        // request. The server's cryptcode cookie for this same URL is what sendSmsCode later sends
        // with the typed code.
        String url = getPhotoCodeUrl();
        PhotoCodeEntity entity = new PhotoCodeEntity();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        new HttpRequest(
                url, tag, params, entity, 0
        )
                .build()
                .enqueue(new BitmapCallback() {
                    @Override
                    public void onStart(Request request, int id) {
                        showLoading();
                    }

                    @Override
                    public void onFinish(int id) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        // The view may be null when the response arrives, so the bitmap is only
                        // set when it exists.
                        if (photoCodeImage != null) {
                            photoCodeImage.setImageBitmap(response);
                        }
                    }
                });
    }

    private String getPhotoCodeUrl() {
        // The image request and the cookie lookup in sendSmsCode both use this URL; if the two
        // differed, the cookie would not be found.
        return ApiConfig.joinStrings(new String[]{
                ApiConfig.PASSPORT_BASE_URL,
                "/captcha?scene=default"});
    }

    private void sendSmsCode(String mobileNo, String photoCode, String gt_code, String type) {
        // Builds params from the number and type, adds the typed image code with its cryptcode
        // cookie and the token with client_type "native" when present, and posts to /api/send.
        if (TextUtils.isEmpty(mobileNo)) {
            return;
        }
        GetSmsVerifyCodeEntity entity = new GetSmsVerifyCodeEntity();
        HashMap<String, String> params = entity.getParamMap(entity.createRequestParams(mobileNo, type));
        if (!TextUtils.isEmpty(photoCode)) {
            params.put("code", photoCode);
            String photoCodeUrl = getPhotoCodeUrl();
            String cookie = HttpClient.getCookieValue(photoCodeUrl, "cryptcode");
            // Without a stored cookie the image code is still sent, only without cryptcode.
            if (!TextUtils.isEmpty(cookie)) {
                params.put("cryptcode", cookie);
            }
        }
        if (!TextUtils.isEmpty(gt_code)) {
            params.put("gt_code", gt_code);
            params.put("client_type", "native");
        }
        String url = ApiConfig.joinStrings(new String[]{
                ApiConfig.PASSPORT_BASE_URL,
                "/api/send"
        });
        new HttpRequest(
                url, tag, params, entity, 0
        )
                .build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int id) {
                        showLoading();
                    }

                    @Override
                    public void onFinish(int id) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }

                    @Override
                    public void onResponse(IEntity response, int id) {
                        BaseEntity entity = (GetSmsVerifyCodeEntity) response;
                        if (entity == null) {
                            AndroidUtils.showToastResource(R.string.request_error);
                        } else if (entity.getErrno() == 0) {
                            AndroidUtils.showToastResource(R.string.send_short_code_success);
                            startCountDown();
                        } else if (entity.getErrno() == StatusCodes.CODE_100104) {
                            AndroidUtils.showToast(entity.getErrmsg());
                            captchaMode = 1;
                            photoCodeLayout.setVisibility(View.VISIBLE);
                            loadPhotoCode();
                        } else {
                            // Falls back to the generic error text when errmsg is empty, and
                            // re-enables the button so the user can retry at once.
                            AndroidUtils.showToastOrDefault(entity.getErrmsg(), getString(R.string.request_error));
                            if (sendCodeButton != null) {
                                sendCodeButton.setEnabled(true);
                            }
                        }
                    }
                });
    }

    private void bindMobile(String verifyCode) {
        // Posts the number and SMS code to /user/bindmobile; success returns RESULT_OK and closes
        // the screen, and any failure only shows the server message or a generic error.
        if (TextUtils.isEmpty(mobileNo)) {
            return;
        }
        BaseEntity entity = new BaseEntity();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("mobile", mobileNo);
        params.put("smscode", verifyCode);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/bindmobile"});
        new HttpRequest(
                url, tag, params, entity, 0
        )
                .build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int id) {
                        showLoading();
                    }

                    @Override
                    public void onFinish(int id) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }

                    @Override
                    public void onResponse(IEntity response, int id) {
                        BaseEntity entity = (BaseEntity) response;
                        if (entity == null) {
                            AndroidUtils.showToastResource(R.string.request_error);
                            return;
                        }
                        String message = entity.getErrmsg();
                        int errno = entity.getErrno();
                        if (errno == 0) {
                            AndroidUtils.showToastResource(R.string.hint_bind_phonenum_suucess);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(message)) {
                                AndroidUtils.showToast(message);
                            } else {
                                AndroidUtils.showToastResource(R.string.request_error);
                            }
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_bind_mobile_set_password,
                AndroidUtils.getString(R.string.title_bind_phonenum),
                null);
        TextView hintTextView = (TextView) findViewById(R.id.hint);
        int color = AndroidUtils.getColor(R.color.ml_main_red_color);
        String content = "已向手机" + mobileNo + "发送验证码";
        // 手机号紧跟在四个字的前缀之后
        CharSequence msg = TextUtil.applyColorSpan(content, 4, mobileNo.length() + 4, color);
        hintTextView.setText(msg);

        verifyCodeInput = (ClearableEditText) findViewById(R.id.verity_code);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        photoCodeLayout = (LinearLayout) findViewById(R.id.linear_photo_code);
        photoCodeInput = (ClearableEditText) findViewById(R.id.edit_photo_code);
        photoCodeImage = (ImageView) findViewById(R.id.iv_photo_code);
        photoCodeImage.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thirdPlatformLoginHelper != null) {
            thirdPlatformLoginHelper.unregister();
        }
        cancelCountDown();
    }

    /**
     * Starts the screen for a result; the request code chosen by the caller comes back in its
     * onActivityResult.
     */
    public static void start(Activity activity, int requestCode, String mobileNo, String bindCode, String isOld) {
        Intent intent = new Intent(activity, VerifyCodeSetPasswordActivity.class);
        intent.putExtra(MOBILE_NO, mobileNo);
        intent.putExtra(BIND_CODE, bindCode);
        intent.putExtra(IS_OLD,isOld);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top, clearing anything above it,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 手机与oauth绑定
     *
     * @param verifyCode 验证码
     * @param oauthSign  oauth
     */
    private void bindOauthMobile(String verifyCode, String oauthSign) {
        // Posts the number, SMS code and OAuth sign to /oauth/mobile; nothing is sent for an empty
        // number.
        if (TextUtils.isEmpty(mobileNo)) {
            return;
        }
        BaseEntity entity = new BaseEntity();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("mobile", mobileNo);
        params.put("smscode", verifyCode);
        params.put("oauth_sign", oauthSign);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/oauth/mobile"});
        new HttpRequest(
                url, tag, params, entity, 0
        )
                .build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int id) {
                        showLoading();
                    }

                    @Override
                    public void onFinish(int id) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }

                    @Override
                    public void onResponse(IEntity response, int id) {
                        BaseEntity baseEntity = (BaseEntity) response;
                        if (baseEntity == null) {
                            AndroidUtils.showToastResource(R.string.request_error);
                            return;
                        }
                        int errno = baseEntity.getErrno();
                        if (errno == 0) {
                            //request bindWechat
                            if (thirdPlatformLoginHelper != null) {
                                thirdPlatformLoginHelper.bindThirdPlatform(SHARE_MEDIA.WEIXIN);
                            } else {
                                finish();
                            }
                        } else {
                            // Shows errmsg, or the generic error resource when it is empty; the
                            // screen stays open for another try.
                            AndroidUtils.showToastWithFallbackResId(
                                    baseEntity.getErrmsg(), R.string.request_error
                            );
                        }
                    }
                });
    }
}

/*
 * Collects a phone number, clears whatever verification step the server asks for, and requests an
 * SMS code that binds the number to the account. loadData asks for the captcha mode of the "sms"
 * scene. applyVerifyModeData stores that mode in captchaMode and, in photo mode, shows the captcha
 * row and loads its image; the image's cookie carries the cryptcode that sendSmsCode later
 * forwards. The next button branches on captchaMode to send directly, to demand a typed photo
 * code, or to run GT3GeetestManager first. A successful send opens VerifyCodeSetPasswordActivity
 * with request code 124, and the result from that screen closes this one.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.model.entity.PhotoCodeEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.custom.UserMobileBindEvent;
import com.privolix.mala.sports.mine.user.model.entity.GetSmsVerifyCodeEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.config.ApiConfig;
import app.config.StatusCodes;
import app.analytics.StatisticsUtil;
import app.auth.GT3GeetestManager;
import app.bus.EventBusHelper;
import app.net.http.HttpClient;
import app.callback.BitmapCallback;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import app.util.StringValidator;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 绑定/解绑手机号前的输入手机号界面
 * 
 */
public class BindMobilePhoneActivity extends BaseFragmentActivity{
    /**
     * The inputs and the captcha row are looked up in initView, and onClick and the request
     * callbacks rely on that having run.
     */
    public ClearableEditText  phoneEditText;
    public ClearableEditText photoCodeEditText;
    public ImageView      photoCodeImage;
    public LinearLayout   bindPhoneLayout;//绑定手机显示的防机器人布局
    /**
     * Kept in a field so showBindDialog can tell whether a prompt is already open, and so the
     * negative button can dismiss it.
     */
    public CommonDialog dialog;
    /**
     * phone, photoCode and gtCode hold the values from the last attempt, so the association prompt
     * can resend the same request with affirm set to 1.
     */
    public String    phone;
    public String    bindPhone;
    /**
     * Compared with the literal "true". When it matches, codes are requested with bind type
     * oauth_b instead of b.
     */
    public String    weChatBindPhone;
    public String    photoCode;
    public String    gtCode;
    /**
     * The launch source read in initData. It is 0 when absent, and a successful bind posts a
     * UserMobileBindEvent only when it is 1 or 2.
     */
    public int        bindSrc;

    public static final String WECHAT_BIND_PHONE_KEY = "weChat_bind_phone";
    public static final String BIND_PHONE_KEY = "bind_phone";
    public static final String BIND_SRC_KEY     = "bind_src";//当前启动来源

    // 图形验证码模式
    public int captchaMode = -1;

    /**
     * Fetches the captcha mode as soon as the screen loads, so a tap on next usually finds
     * captchaMode already set.
     */
    @Override
    public void loadData() {
        requestVerifyMode();
    }

    @Override
    public void initData() {
        // getInt yields 0 when bind_src was not put, as with startWithWeChatPhone. A missing
        // Bundle leaves bindSrc at its default of 0.
        Bundle bundle = getIntent().getExtras();
        Intent intent = getIntent();
        weChatBindPhone = intent.getStringExtra(WECHAT_BIND_PHONE_KEY);
        bindPhone = intent.getStringExtra(BIND_PHONE_KEY);
        if (bundle != null) {
            bindSrc = bundle.getInt(BIND_SRC_KEY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 124 is the request code sendSmsCode uses to open VerifyCodeSetPasswordActivity. Any
        // other request code, or a cancelled result, leaves this screen open.
        if (requestCode == 124 && //绑定手机，获取短信结果
                resultCode == RESULT_OK) {
            if(bindSrc == 1 || bindSrc == 2) {
                //绑定手机来源
                EventBusHelper.post(new UserMobileBindEvent(bindSrc));
            }
            // Hands RESULT_OK on to whichever caller started this screen for a result, then closes
            // it.
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo_code:
                loadPhotoCode();
                break;
            case R.id.btn_next:         // 下一步
                // The number is trimmed and its length checked before anything else. If the length
                // fails, the method returns without a toast of its own.
                phone = phoneEditText.getText().toString().trim();
                if(!StringValidator.isPhoneLengthValid(phone)){
                    return;
                }
                if(bindPhoneLayout.isShown()){
                    photoCode = photoCodeEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(photoCode)) {
                        AndroidUtils.showToastResource(R.string.hint_photo_code);
                        return;
                    }
                }
                // captchaMode -1 means the mode is not known yet, either from the initial value or
                // from a null response. In that case the tap only re-requests the mode, and the
                // user has to tap next again.
                switch (captchaMode) {
                    case -1:
                        requestVerifyMode();
                        break;
                    case 1: // 图形验证码
                        // On the first tap in photo mode the row is still hidden, so the tap
                        // reveals it and loads an image instead of sending. The SMS request goes
                        // out on a later tap, once a code is typed.
                        if (bindPhoneLayout.isShown()) {
                            photoCode = photoCodeEditText.getText().toString().trim();
                            if (TextUtils.isEmpty(photoCode)) {
                                AndroidUtils.showToastResource(R.string.hint_photo_code);
                                return;
                            }
                            if (!TextUtils.isEmpty(weChatBindPhone) && weChatBindPhone.equals("true")) {
                                sendSmsCode(phone, photoCode, null, null, "oauth_b");
                            } else {
                                sendSmsCode(phone, photoCode, null, null, "b");
                            }
                        } else {
                            bindPhoneLayout.setVisibility(View.VISIBLE);
                            loadPhotoCode();
                        }
                        break;
                    // Mode 0 needs no captcha and always uses bind type b.
                    case 0:
                        sendSmsCode(phone, null, null, null, "b");
                        break;
                    // The lambda runs once GT3GeetestManager hands back a result string. That
                    // string is kept in gtCode so the association prompt can reuse it in a resend.
                    case 2:
                        // 极验验证通过后发送验证码
                        GT3GeetestManager.getInstance().requestGeetestValidateParams(this, "sms", gt -> {
                            gtCode = gt;
                            if (!TextUtils.isEmpty(weChatBindPhone) && weChatBindPhone.equals("true")) {
                                sendSmsCode(phone, null, gtCode, null, "oauth_b");
                            } else {
                                sendSmsCode(phone, null, gtCode, null, "b");
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            case R.id.lly_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        GT3GeetestManager.getInstance().prepare();
    }

    /**
     * The next button and the captcha image are the only views given this activity as click
     * listener here. Tapping the image reloads it through onClick.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_bind_mobile_phone_layout, AndroidUtils.getString(R.string.title_bind_phonenum), null);

        Button btnSendSmsMessage = (Button)findViewById(R.id.btn_next);
        photoCodeImage = (ImageView) findViewById(R.id.iv_photo_code);
        photoCodeEditText = (ClearableEditText) findViewById(R.id.edit_photo_code);
        phoneEditText = (ClearableEditText) findViewById(R.id.edt_set_phone_num);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.bind_phone_layout);

        btnSendSmsMessage.setOnClickListener(this);
        photoCodeImage.setOnClickListener(this);
    }

    /**
     * 发送验证码
     * @param bindType 类型:b为绑定手机;oauth_b为微信登录绑定手机
     * @param affirm 确认关联时为 1
     */
    private void sendSmsCode(String phone, String photoCode, String gtCode, String affirm, String bindType){
        // An empty number sends nothing. This also covers a resend from the prompt before any
        // number was stored.
        if(TextUtils.isEmpty(phone)){
            return;
        }
        GetSmsVerifyCodeEntity entity = new GetSmsVerifyCodeEntity();
        // GetSmsVerifyCodeEntity builds the base parameters from the number and bind type, and the
        // same entity instance is handed to HttpRequest below.
        HashMap<String, String> params = entity.getParamMap(entity.createRequestParams(phone, bindType));
        params.put("affirm", affirm);
        // A photo code is sent together with the cryptcode cookie that the image response left for
        // getCaptchaUrl, so loadPhotoCode must have run first. If the cookie is absent, the code
        // is sent without it.
        if (!TextUtils.isEmpty(photoCode)) {
            params.put("code", photoCode);
            String cryptCode = HttpClient.getCookieValue(getCaptchaUrl(), "cryptcode");
            if(!TextUtils.isEmpty(cryptCode)){
                params.put("cryptcode", cryptCode);
            }
        }
        // A behavioral result adds gt_code together with client_type native.
        if(!TextUtils.isEmpty(gtCode)){
            params.put("gt_code", gtCode);
            params.put("client_type", "native");
        }
        String captchaUrl = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/api/send"});
        HttpRequest request = new HttpRequest(captchaUrl, tag, params, entity, 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onResponse(IEntity entity, int id) {
                GetSmsVerifyCodeEntity result = (GetSmsVerifyCodeEntity) entity;
                if (result != null){
                    // Errno 277 opens the association prompt, which lets the user resend the
                    // request with affirm 1.
                    if(result.getErrno() == StatusCodes.CODE_277){
                        //该手机号已有账号，是否与该微信进行关联
                        showBindDialog();
                    } else if (result.getErrno() == 0){
                        // The code entry screen is opened with request code 124. This screen stays
                        // below it and closes in onActivityResult once the number is bound.
                        VerifyCodeSetPasswordActivity.start(BindMobilePhoneActivity.this,
                                124, BindMobilePhoneActivity.this.phone, bindPhone, weChatBindPhone);
                        AndroidUtils.showToastResource(R.string.send_short_code_success);
                    } else if (result.getErrno() == StatusCodes.CODE_100104) {
                        AndroidUtils.showToast(result.getErrmsg());
                        captchaMode = 1;
                        bindPhoneLayout.setVisibility(View.VISIBLE);
                        loadPhotoCode();
                    } else {
                        AndroidUtils.showToastOrDefault(result.getErrmsg(),
                                getString(R.string.request_error));
                    }
                } else {
                    AndroidUtils.showToastResource(R.string.request_error);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            // The loading overlay is shown in onStart and hidden in onFinish, so it covers the
            // request whether it succeeds or fails.
            @Override
            public void onStart(Request httpRequest, int id) {
                showLoading();
            }

            @Override
            public void onFinish(int id) {
                hideLoading();
            }
        });

    }

    private void showBindDialog() {
        // Returns early while a prompt is still showing, so repeated 277 responses never stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }else {
            dialog = CommonDialog.create(this);
            dialog.setTitle(getResources().getString(R.string.dialog_hint));
            dialog.setMessage("该手机号为示例应用已有账号，是否与该微信进行关联？");
            dialog.setPositiveButton(R.string.bind_phone_now, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Resends with affirm 1 using the stored phone, photoCode and gtCode. The
                        // reply goes through the same callback in sendSmsCode.
                        if ("true".equals(weChatBindPhone)){
                            sendSmsCode(phone, photoCode, gtCode, "1", "oauth_b");
                        }else {
                            sendSmsCode(phone, photoCode, gtCode, "1", "b");
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setNegativeButton(R.string.bind_new_phone, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses through the activity's field, which refers to the same dialog as
                    // the parameter.
                    BindMobilePhoneActivity.this.dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shared by loadPhotoCode and sendSmsCode, because the cookie lookup for cryptcode has to use
     * the same URL that served the image.
     */
    private String getCaptchaUrl() {
        return ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/captcha?scene=default"});
    }

    /**
     * A null payload leaves captchaMode at -1, so the next tap on next asks the server again.
     */
    private void applyVerifyModeData(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        int mode = -1;
        if (data != null) {
            mode = data.getCaptcha_mode();
        }
        captchaMode = mode;

        if(UserAccountVerifyModeEntity.isPhotoVerifyMode(mode)){
            bindPhoneLayout.setVisibility(View.VISIBLE);
            loadPhotoCode();
        }
    }

    /**
     * Runs on image taps, in photo mode and after error 100104. The bitmap is applied only while
     * photoCodeImage is set, and a failure only shows a toast.
     */
    private void loadPhotoCode() {
        String captchaUrl = getCaptchaUrl();
        PhotoCodeEntity entity = new PhotoCodeEntity();
        HashMap<String, String> params = BaseEntity.createPublicParams();
        HttpRequest request = new HttpRequest(captchaUrl, tag, params, entity, 0);
        request.build().enqueue(new BitmapCallback() {
            @Override
            public void onStart(Request httpRequest, int id) {
                showLoading();
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                if(photoCodeImage != null) {
                    photoCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onFinish(int id) {
                hideLoading();
            }
        });
    }

    /**
     * Only a successful load reaches applyVerifyModeData. On any other outcome captchaMode keeps
     * its previous value.
     */
    private void requestVerifyMode() {
        UserAccountService.getInstance().requestVerifyMode(getRequestTag(), "sms", new ListCallback<UserAccountVerifyModeEntity>(null, true) {
            @Override
            public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity, int id) {
                applyVerifyModeData(entity.getData());
            }
        });
    }

    /**
     * Starts with bind source 0, so a successful bind posts no UserMobileBindEvent.
     */
    public static void startWithPhone(Activity activity, int requestCode, String bindPhone, String weChat_bind_phone) {
        startWithSrc(activity, requestCode, 0, bindPhone, weChat_bind_phone);
    }

    /**
     * 启动绑定手机号界面
     *
     * @param activity    界面的Activity
     * @param requestCode 请求码
     * @param bindSrc     当前启动来源
     * @param weChat_bind_phone 标识是否是用微信绑定的手机号 true 表示是从微信登录的
     */

    public static void startWithSrc(Activity activity, int requestCode, int bindSrc, String bindPhone, String weChat_bind_phone) {
        // A null activity is ignored. CLEAR_TOP together with SINGLE_TOP reuses an instance
        // already in the task instead of stacking a second one, and each start through here is
        // also tracked as an analytics event.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, BindMobilePhoneActivity.class);
        intent.putExtra(BIND_PHONE_KEY, bindPhone);
        intent.putExtra(BIND_SRC_KEY, bindSrc);
        intent.putExtra(WECHAT_BIND_PHONE_KEY, weChat_bind_phone);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
        StatisticsUtil.trackEvent(activity, "usr_bound_cellphoneno_current");
    }

    /**
     * Passes source 0 with no bind phone and no WeChat flag, so codes are requested with bind type
     * b.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        startFromFragmentWithSrc(fragment, requestCode, 0);
    }

    /**
     * Puts no bind_src extra, so bindSrc reads as 0. Unlike startWithSrc and
     * startFromFragmentWithSrc, it logs no analytics event.
     */
    public static void startWithWeChatPhone(Activity activity, int requestCode, String weChat_bind_phone) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, BindMobilePhoneActivity.class);
        intent.putExtra(WECHAT_BIND_PHONE_KEY, weChat_bind_phone);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the Intent from the fragment's context but starts it through the fragment, so the
     * result comes back to the fragment's onActivityResult.
     */
    public static void startFromFragmentWithSrc(Fragment fragment, int requestCode, int bindSrc) {
        if (fragment == null) {
            return;
        }

        Intent intent = new Intent(fragment.getContext(), BindMobilePhoneActivity.class);
        intent.putExtra(BIND_SRC_KEY, bindSrc);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
        StatisticsUtil.trackEvent(fragment.getContext(), "usr_bound_cellphoneno_current");
    }
}

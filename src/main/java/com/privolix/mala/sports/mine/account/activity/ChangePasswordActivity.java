/*
 * Lets a signed-in user change the login password. The three password fields are checked locally,
 * and whatever verification the server asks for is cleared before submitting. loadData fetches the
 * captcha mode of the "login" scene. applyVerifyModeData stores that mode in captchaMode and, in
 * photo mode, loads the modpwd captcha image and shows its row. The confirm button validates the
 * input and branches on captchaMode to submit directly, with a typed photo code, or after
 * GT3GeetestManager returns a result. On success the session ends, the login screen opens and the
 * settings screens behind it are closed.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;
import com.privolix.mala.sports.view.IconTextView;

import app.config.ApiConfig;
import app.config.StatusCodes;
import app.auth.GT3GeetestManager;
import app.callback.BitmapCallback;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.StringValidator;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 修改登录密码Activity
 */
public class ChangePasswordActivity extends BaseFragmentActivity{
    /**
     * These views are bound in initView, and onClick and the callbacks rely on that having run.
     */
    public ClearableEditText oldPasswordInput;
    public ClearableEditText newPasswordInput;
    public ClearableEditText newPasswordAgainInput;
    public ClearableEditText authCodeInput;
    public ImageView photoCodeImage;
    public IconTextView newPasswordVisibilityIcon;
    public IconTextView oldPasswordVisibilityIcon;
    public IconTextView confirmPasswordVisibilityIcon;
    public LinearLayout changePasswordLayout;
    /**
     * Each flag records whether its field currently shows plain text, and each eye icon flips only
     * its own flag.
     */
    public boolean oldPasswordVisible, newPasswordVisible, newPasswordAgainVisible;

    // 图形验证码模式
    public int captchaMode = -1;

    @Override
    public void loadData() {
        requestVerifyMode();
    }

    /**
     * Resets all three visibility flags to false, the hidden state that the toggles in onClick
     * expect to start from.
     */
    @Override
    public void initData() {
        oldPasswordVisible = false;
        newPasswordVisible = false;
        newPasswordAgainVisible = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_left:
                finish();
                break;
            // The hidden state uses the text class with the password variation. The shown state
            // sets only the visible-password variation, and the icon text swaps between
            // ic_pwd_hide and ic_pwd_show.
            case R.id.ic_old_password_visibility:
                if(oldPasswordVisible){
                    oldPasswordVisible = false;
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordVisibilityIcon.setIconText(R.string.ic_pwd_hide);
                } else {
                    oldPasswordVisible = true;
                    oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordVisibilityIcon.setIconText(R.string.ic_pwd_show);
                }
                break;
            // Same toggle pattern for the confirmation field, driven by
            // confirmPasswordVisibilityIcon and newPasswordAgainVisible.
            case R.id.ic_new_password_visibility_again:
                if(newPasswordAgainVisible){
                    newPasswordAgainVisible = false;
                    newPasswordAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordVisibilityIcon.setIconText(R.string.ic_pwd_hide);
                } else {
                    newPasswordAgainVisible = true;
                    newPasswordAgainInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordVisibilityIcon.setIconText(R.string.ic_pwd_show);
                }
                break;
            case R.id.ic_new_password_visibility:
                if(newPasswordVisible){
                    newPasswordVisible = false;
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordVisibilityIcon.setIconText(R.string.ic_pwd_hide);
                } else {
                    newPasswordVisible = true;
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordVisibilityIcon.setIconText(R.string.ic_pwd_show);
                }
                break;
            case R.id.confirm:
                // All three inputs are trimmed, so leading or trailing spaces never count toward a
                // password.
                String oldPassword = oldPasswordInput.getText().toString().trim();
                String newPassword = newPasswordInput.getText().toString().trim();
                String newPasswordAgain = newPasswordAgainInput.getText().toString().trim();
                // The checks run in order and stop at the first failure: old empty, new empty, new
                // equal to old, confirmation different, then StringValidator.isValidPassword. For
                // example, old abc123 with new abc123 only produces the same-password toast and
                // sends nothing.
                if (TextUtils.isEmpty(oldPassword)) {
                    AndroidUtils.showToastResource(R.string.hint_old_password);
                } else if (TextUtils.isEmpty(newPassword)) {
                    AndroidUtils.showToastResource(R.string.hint_new_password);
                } else if(TextUtils.equals(oldPassword, newPassword)){
                    AndroidUtils.showToastResource(R.string.password_new_and_old_same_hint);
                } else if (!TextUtils.equals(newPassword, newPasswordAgain)) {
                    AndroidUtils.showToastResource(R.string.password_not_same_hint);
                } else if(StringValidator.isValidPassword(newPassword)) {
                    // -1 means the mode is not known yet, so the tap only re-requests it and the
                    // user has to confirm again.
                    switch (captchaMode) {
                        case -1:
                            requestVerifyMode();
                            break;
                        case 1: // 图形验证码
                            // If the captcha row is already visible, a typed code is required and
                            // sent. Otherwise the row is revealed, its image is loaded, and the
                            // change is submitted without a code.
                            if (changePasswordLayout.isShown()) {
                                String authCode = authCodeInput.getText().toString().trim();
                                if (TextUtils.isEmpty(authCode)) {
                                    AndroidUtils.showToastResource(R.string.hint_photo_code);
                                    return;
                                } else {
                                    changePassword(oldPassword, newPassword, authCode, null);
                                }
                            } else {
                                changePasswordLayout.setVisibility(View.VISIBLE);
                                loadPhotoCode();
                                changePassword(oldPassword, newPassword, null, null);
                            }
                            break;
                        // Mode 0 submits with neither a photo code nor a behavioral result.
                        case 0:
                            changePassword(oldPassword, newPassword, null, null);
                            break;
                        // The behavioral check also uses the "login" scene, and its result string
                        // is passed to changePassword as gtParams.
                        case 2:
                            // 极验验证通过后提交修改
                            GT3GeetestManager.getInstance().requestGeetestValidateParams(this, "login", gt -> changePassword(oldPassword, newPassword, null, gt));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.find_pwd:
                FindPasswordActivity.launch(this);
                break;
            case R.id.iv_photo_code:
                loadPhotoCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
        GT3GeetestManager.getInstance().prepare();
    }

    /**
     * Binds the views and routes clicks on the image, the three eye icons, confirm and find_pwd to
     * onClick.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_change_password_layout, AndroidUtils.getString(R.string.modify_password), null);
        authCodeInput = (ClearableEditText) findViewById(R.id.edt_auth_code);
        photoCodeImage = (ImageView) findViewById(R.id.iv_photo_code);
        oldPasswordInput = (ClearableEditText) findViewById(R.id.edt_old_password);
        newPasswordInput = (ClearableEditText) findViewById(R.id.edt_new_password);
        newPasswordAgainInput = (ClearableEditText) findViewById(R.id.edt_new_password_again);
        changePasswordLayout = (LinearLayout) findViewById(R.id.change_password_layout);
        oldPasswordVisibilityIcon = (IconTextView) findViewById(R.id.ic_old_password_visibility);
        newPasswordVisibilityIcon = (IconTextView) findViewById(R.id.ic_new_password_visibility);
        confirmPasswordVisibilityIcon = (IconTextView) findViewById(R.id.ic_new_password_visibility_again);

        photoCodeImage.setOnClickListener(this);
        oldPasswordVisibilityIcon.setOnClickListener(this);
        newPasswordVisibilityIcon.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.find_pwd).setOnClickListener(this);
        confirmPasswordVisibilityIcon.setOnClickListener(this);
    }

    /**
     * 启动修改密码界面
     */
    public static void startChangePassword(Activity activity) {
        // A null activity is ignored. CLEAR_TOP together with SINGLE_TOP reuses an instance
        // already in the task, and this variant asks for no result.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The same start with a request code, so the caller receives the RESULT_OK that is set on
     * success.
     */
    public static void startChangePasswordForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts through the fragment, so the result returns to the fragment's onActivityResult.
     */
    public static void startChangePasswordFromFragment(Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }

        Intent intent = new Intent(fragment.getContext(), ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A null payload leaves captchaMode at -1, so the next tap on confirm asks the server again.
     */
    private void applyVerifyModeData(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        int mode = -1;
        if (data != null) {
            mode = data.getCaptcha_mode();
        }
        captchaMode = mode;

        if(UserAccountVerifyModeEntity.isPhotoVerifyMode(mode)){
            loadPhotoCode();
            changePasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestVerifyMode() {
        // Uses the "login" scene, the same name passed to GT3GeetestManager in onClick. Only a
        // successful load updates captchaMode.
        UserAccountService.getInstance().requestVerifyMode(getRequestTag(), "login", new ListCallback<UserAccountVerifyModeEntity>(null, true) {
            @Override
            public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity, int id) {
                applyVerifyModeData(entity.getData());
            }
        });
    }

    /**
     * 加载图形验证码
     */
    public void loadPhotoCode(){
        // The modpwd scene path must stay the same as the one changePassword passes to
        // UserAccountService.changePassword.
        String captchaUrl = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/captcha?scene=modpwd"});
        // Runs on image taps, in photo mode and after error 100104. The bitmap is applied only
        // while photoCodeImage is set, and a failure only shows a toast.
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
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param verifyCode 图形验证码
     * @param gtParams 行为验证码
     */
    private void changePassword(String oldPassword, String newPassword, String verifyCode, String gtParams) {
        // verifyCode and gtParams may each be null, depending on the branch of captchaMode that
        // called this. The modpwd scene path is sent along with them.
        UserAccountService.getInstance().changePassword(tag, oldPassword, newPassword, verifyCode, gtParams, "/captcha?scene=modpwd").enqueue(new EntityCallback() {
            @Override
            public void onResponse(IEntity entity, int id) {
                BaseEntity result = (BaseEntity) entity;
                if (result == null) {
                    AndroidUtils.showToastResource(R.string.request_error);
                    return;
                }
                String msg = result.getErrmsg();
                // Errno 0 ends the local session, opens LoginMainActivity, closes any open
                // SetActivity and AccountSecurityActivity screens, and finishes this screen with
                // RESULT_OK.
                if (result.getErrno() == 0) {
                    UserSession.loginOut();
                    LoginMainActivity.startFromActivity(ChangePasswordActivity.this);
                    AndroidUtils.showToastResource(R.string.hint_change_password_success);

                    MainApplication.finishActivity(SetActivity.class);
                    MainApplication.finishActivity(AccountSecurityActivity.class);
                    setResult(RESULT_OK);
                    finish();
                } else if (result.getErrno() == StatusCodes.CODE_100104) {
                    AndroidUtils.showToast(msg);
                    loadPhotoCode();
                } else {
                    // Other errors show the server message, or the generic request error when that
                    // message is empty.
                    if(!TextUtils.isEmpty(msg)){
                        AndroidUtils.showToast(msg);
                    } else {
                        AndroidUtils.showToastResource(R.string.request_error);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
            }
        });
    }

}

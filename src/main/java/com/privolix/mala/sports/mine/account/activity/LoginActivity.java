/*
 * Runs a phone-and-password login screen whose extra checks depend on a verification mode fetched
 * from the server. loadData fetches the mode, and applyVerifyMode stores it in captchaMode; a
 * photo mode reveals the photo-code row and loads its image. The login tap validates the inputs
 * and makes sure a mode has been fetched. It then logs in directly in modes 0 and 1, or first runs
 * LoginFlowManager's check and logs in with the token it returns in mode 2. A successful reply
 * stores the user in UserSession and finishes with result 501, while some error codes reopen the
 * verification steps.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.analytics.AppEventTracker;
import app.auth.LoginFlowManager;
import app.callback.BitmapCallback;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.config.StatusCodes;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import app.util.StringValidator;

import okhttp3.Request;
import okhttp3.Call;

public class LoginActivity extends BaseFragmentActivity {


    /**
     * Bound in initView. onClick reads them without null checks, so it relies on initView having
     * run; the network callbacks guard photoCodeView because they may arrive later.
     */
    public ClearableEditText mobileEdit;
    public ClearableEditText passwordEdit;
    public LinearLayout codeLayout;
    public ClearableEditText authCodeEdit;
    public ImageView photoCodeView;

    // 服务端返回的验证方式
    public int captchaMode = -1;
    /**
     * Set true only when a verify-mode fetch succeeds, and never reset. Until then the login tap
     * just starts another fetch and returns.
     */
    public boolean verifyRequired;
    /**
     * Kept in a field so showPwdErrorDialog can tell whether its dialog is already on screen.
     */
    public CommonDialog hintDialog;

    /**
     * 显示密码错误
     */
    private void showPwdErrorDialog() {
        // Repeated wrong-password replies while the dialog is up keep the visible one instead of
        // stacking a second dialog.
        if (hintDialog != null && hintDialog.isShowing()) {
            return;
        }
        hintDialog = CommonDialog.create(this);
        hintDialog.setTitle(getResources().getString(R.string.dialog_hint));
        hintDialog.setMessage(R.string.login_by_pwd_error_title_hint);
        // Opens LoginMainActivity on top of this screen; this screen is not finished here.
        hintDialog.setPositiveButton(R.string.find_pwd_login, (dialog, which) -> {
            LoginMainActivity.startLoginMain(this);
        });
        hintDialog.setNegativeButton(R.string.login_by_pwd_error_left_hint, (dialog, which) -> {
            hintDialog.dismiss();
        });
        hintDialog.show();
    }

    /**
     * A successful login calls setResult(501), so the caller's onActivityResult sees req with 501.
     * A null activity is ignored. CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
     * stacking a new one.
     */
    public static void startForResult(Activity activity, int req) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivityForResult(intent, req);
    }

    /**
     * Fetches a new image for the "login" scene into photoCodeView. A failed fetch leaves the old
     * image in place and shows nothing.
     */
    private void refreshPhotoCode() {
        UserAccountService.getInstance().requestPhotoCode(getRequestTag(), "login",
                new BitmapCallback() {
            @Override
            public void onFailed(Call call, Exception e, int which) {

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
     * Fetches the "login" verify mode. On success it marks verifyRequired before applying the
     * data, so the next login tap goes past the fetch step.
     */
    private void loadVerifyMode() {
        UserAccountService.getInstance().requestVerifyMode(getRequestTag(), "login",
                new ListCallback<UserAccountVerifyModeEntity>(null, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity response, int requestType) {
                        verifyRequired = true;
                        applyVerifyMode(response.getData());
                    }
                });
    }

    /**
     * A null data keeps the previous captchaMode: -1 on the first fetch, or the last known mode
     * later. Nothing in this class hides the code row again, so once revealed it stays for the
     * life of the screen.
     */
    private void applyVerifyMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {
        // 保存返回的验证方式
        captchaMode = (null != data) ? data.getCaptcha_mode() : captchaMode;
        // 图形验证码
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(captchaMode)) {
            showCodeLayout();
        }
    }

    /**
     * Called from applyVerifyMode and on a CODE_100100 reply. The null guard covers calls made
     * before initView has bound the row.
     */
    private void showCodeLayout() {
        if (codeLayout == null) {
            return;
        }
        codeLayout.setVisibility(View.VISIBLE);
        // 显示之前， 需重新获取
        refreshPhotoCode();
    }

    @Override
    public void loadData() {
        // 当前获取验证方式， 是为了实时加载短信验证、图形验证接口
        // 并再次登录时， 直接根据当前状态访问
        loadVerifyMode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;

            case R.id.login:
                // 访问用户账号，邮箱，手机号， 登录
                String username =  mobileEdit.getText().toString().trim();
                // An invalid number ends the tap here without a toast from this method.
                if (!StringValidator.isPhoneLengthValid(username)) {
                    return;
                }

                String password =  passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    AndroidUtils.showToastResource(R.string.input_your_password);
                    return;
                }

                // 图形验证码布局显示时， 需要用户输入
                String createCode = null;
                // isShown is true only when the row and all its ancestors are visible. So a photo
                // code is demanded only after applyVerifyMode or a CODE_100100 reply has revealed
                // the row.
                if (codeLayout.isShown()) {
                    createCode =  authCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(createCode)) {
                        AndroidUtils.showToastResource(R.string.hint_photo_code);
                        return;
                    }
                }

                // 尚未获取验证方式时， 先请求验证方式
                if (!verifyRequired) {
                    loadVerifyMode();
                    return;
                }

                // The mode can still be -1 after a fetch that carried no data. The tap then
                // reloads the image and fetches the mode again, and the user must tap again.
                if (captchaMode == -1) {
                    refreshPhotoCode();
                    loadVerifyMode();
                    return;
                }

                // Modes 0 and 1 log in straight away with the typed photo code, or null when the
                // row is hidden, and no token. A mode other than 0, 1, 2 or -1 ends the tap
                // without any request.
                if (captchaMode == 0
                        || captchaMode == 1) {
                    final String createCodeFinal = createCode;
                    requestLogin(username, password, createCodeFinal, null);
                } else if (captchaMode == 2) {
                    // 先完成验证， 再登录
                    String finalCreateCode = createCode;
                    // The lambda runs when LoginFlowManager hands back a token. createCode is
                    // reassigned above, so it is copied into a final local that the lambda may
                    // capture.
                    LoginFlowManager.getInstance().requestLogin(this, "login",
                            token -> requestLogin(username, password, finalCreateCode, token));
                }
                break;

            case R.id.iv_photo_code:
                refreshPhotoCode();
                break;
        }
    }

    /**
     * 手机号密码登录
     * @param username
     * @param password
     * @param createCode
     * @param token
     */
    private void requestLogin(String username, String password, String createCode, String token) {
        // Builds the call and enqueues it with an EntityCallback. onStart shows loading and
        // onFinish hides it, and onResponse branches on errno.
        UserAccountService.getInstance()
                .requestMobileLogin(getRequestTag(), username, password, "login", createCode, token)
                .enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request request, int which) {
                        LoginActivity.this.showLoading();
                    }

                    @Override
                    public void onResponse(IEntity entity, int which) {
                        // The cast relies on the service parsing the reply as GetUserInfoEntity. A
                        // null entity ends quietly, with no toast and no tracking.
                        GetUserInfoEntity response = (GetUserInfoEntity) entity;
                        if (response == null) {
                            return;
                        }

                        switch (response.getErrno()) {

                            case 0:
                                // The user is stored before the toast, tracking and finish, so the
                                // caller handling 501 can already read the session.
                                UserSession.loginIn(response.getData());

                                AndroidUtils.showToastResource(R.string.login_success);
                                trackLogin("1");
                                setResult(501);
                                finish();

                                break;

                            // The dialog and a fresh mode fetch both run. If the server now asks
                            // for a photo code or a token step, the next tap follows it.
                            case StatusCodes.CODE_212:
                                // 用户名或密码错误
                                showPwdErrorDialog();
                                // 请求验证方式来控制登录验证流程
                                loadVerifyMode();
                                break;
                            // The row's visibility is left as it is; only its image is reloaded.
                            case StatusCodes.CODE_100104:
                                // 刷新图形验证码
                                AndroidUtils.showToast(response.getErrmsg());
                                refreshPhotoCode();
                                break;

                            // After this the row is visible, so the next login tap demands a typed
                            // photo code.
                            case StatusCodes.CODE_100100:
                                AndroidUtils.showToast(response.getErrmsg());
                                showCodeLayout();
                                break;

                            // Only this branch and onFailed record result "0". The three handled
                            // error codes above send no tracking event.
                            default:
                                AndroidUtils.showToast(response.getErrmsg());
                                trackLogin("0");
                                break;
                        }
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int which) {
                        AndroidUtils.showToastResource(R.string.request_error);
                        trackLogin("0");
                    }

                    @Override
                    public void onFinish(int which) {
                        LoginActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Sends fixed event labels together with result "1" on success or "0" on failure.
     */
    private void trackLogin(String result) {
        AppEventTracker.trackLogin(this,
                "登录", "手机号", result);
    }

    /**
     * Only the login button and the photo image get this activity as their click listener here.
     * The row starts hidden and appears only once a mode or a reply asks for it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_login, AndroidUtils.getString(R.string.login), null);

        mobileEdit = (ClearableEditText) findViewById(R.id.mobile_no);
        passwordEdit = (ClearableEditText) findViewById(R.id.password);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        authCodeEdit = (ClearableEditText) findViewById(R.id.edt_auth_code);
        photoCodeView = (ImageView) findViewById(R.id.iv_photo_code);

        findViewById(R.id.login).setOnClickListener(this);
        photoCodeView.setOnClickListener(this);

        codeLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    /**
     * Calls prepare on the shared LoginFlowManager singleton, which the mode-2 login path also
     * uses, after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginFlowManager.getInstance().prepare();
    }

}

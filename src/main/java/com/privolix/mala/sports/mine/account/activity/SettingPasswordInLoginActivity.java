/*
 * Changes the password of a signed-in user. Two password fields each have an icon that switches
 * the field between masked and plain input, tracked in oldPasswordVisible and newPasswordVisible.
 * The confirm button checks the input and submits it through
 * UserAccountService.settingPasswordInLogin. On success the login main screen opens, and the
 * settings and account security screens close along with this one.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.view.ClearableEditText;
import com.privolix.mala.sports.view.IconTextView;

import app.callback.EntityCallback;
import app.util.AndroidUtils;
import app.util.StringValidator;

import okhttp3.Call;

/**
 * 设置密码
 * 登录状态下
 */
public class SettingPasswordInLoginActivity extends BaseFragmentActivity {

    public ClearableEditText oldPasswordEdit;

    public IconTextView oldPasswordToggle;

    public ClearableEditText newPasswordEdit;

    public IconTextView newPasswordToggle;

    /**
     * False means the field is masked, so the next tap on its icon reveals it.
     */
    public boolean oldPasswordVisible;

    public boolean newPasswordVisible;

    @Override
    public void loadIntentExtras() {
        // Both fields start masked on every launch.
        oldPasswordVisible = false;
        newPasswordVisible = false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_set_password_in_login_layout,
                AndroidUtils.getString(R.string.set_password), null);

        oldPasswordToggle = (IconTextView) findViewById(R.id.ic_old_password_visibility);
        newPasswordToggle = (IconTextView)findViewById(R.id.ic_new_password_visibility);
        oldPasswordEdit = (ClearableEditText)findViewById(R.id.edt_old_password);
        newPasswordEdit = (ClearableEditText)findViewById(R.id.edt_new_password);

        oldPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);

        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.confirm:
                String oldPassword = oldPasswordEdit.getText().toString().trim();
                String newPassword = newPasswordEdit.getText().toString().trim();
                // Each field is checked for emptiness and shows the same input_your_password
                // toast.
                if (TextUtils.isEmpty(oldPassword)) {
                    AndroidUtils.showToastResource(R.string.input_your_password);
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    AndroidUtils.showToastResource(R.string.input_your_password);
                    return;
                }
                if (!TextUtils.equals(oldPassword, newPassword)) {
                    AndroidUtils.showToastResource(R.string.password_not_same_hint);
                    return;
                }
                // A password that StringValidator rejects stops the submit without a toast here.
                if (!StringValidator.isValidPassword(newPassword)) {
                    return;
                }
                // Only the second field's text is sent to the server.
                submitPassword(newPassword);
                break;
            case R.id.ic_old_password_visibility:
                // Masking sets text input with the password variation. Revealing sets only the
                // visible-password variation. The icon text switches between ic_pwd_hide and
                // ic_pwd_show to match.
                if (oldPasswordVisible) {
                    oldPasswordVisible = false;
                    oldPasswordEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordToggle.setIconText(R.string.ic_pwd_hide);
                } else {
                    oldPasswordVisible = true;
                    oldPasswordEdit
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordToggle.setIconText(R.string.ic_pwd_show);
                }
                break;
            case R.id.ic_new_password_visibility:
                // Same toggle as above, applied to the second field and its own flag and icon.
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                    newPasswordEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordToggle.setIconText(R.string.ic_pwd_hide);
                } else {
                    newPasswordVisible = true;
                    newPasswordEdit
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordToggle.setIconText(R.string.ic_pwd_show);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Ignores a null activity. Otherwise it starts the screen with the CLEAR_TOP and SINGLE_TOP
     * flags, not for a result.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SettingPasswordInLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private void submitPassword(String newPassword) {
        // The request is tagged with this.tag and carries only the new password.
        UserAccountService.getInstance()
                .settingPasswordInLogin(this.tag, newPassword)
                .enqueue(new EntityCallback() {
            @Override
            public void onFailed(Call call, Exception e, int requestId) {
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                BaseEntity data = (BaseEntity) entity;
                // A null entity shows request_error. A non-zero errno passes the server's errmsg
                // to showToastOrDefault with request_error as the fallback.
                if (data != null) {
                    int errno = data.getErrno();
                    // On errno 0 the login main screen starts first. Then SetActivity and
                    // AccountSecurityActivity are closed through MainApplication before this
                    // screen sets RESULT_OK and finishes.
                    if (errno == 0) {
                        LoginMainActivity.startFromActivity(SettingPasswordInLoginActivity.this);
                        AndroidUtils.showToastResource(R.string.hint_set_password_success);
                        MainApplication.finishActivity(SetActivity.class);
                        MainApplication.finishActivity(AccountSecurityActivity.class);
                        SettingPasswordInLoginActivity.this.setResult(Activity.RESULT_OK);
                        SettingPasswordInLoginActivity.this.finish();
                    } else {
                        String errorMsg = data.getErrmsg();
                        AndroidUtils.showToastOrDefault(errorMsg, SettingPasswordInLoginActivity.this.getString(R.string.request_error));
                    }
                } else {
                    AndroidUtils.showToastResource(R.string.request_error);
                }
            }
        });
    }

    @Override
    public void loadData() {
    }
}

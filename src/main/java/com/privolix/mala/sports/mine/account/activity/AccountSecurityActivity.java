/*
 * Shows the account's bound mobile number and opens the phone-number screen for it. loadData first
 * displays the number held by UserSession. When the user is logged in, it then fetches fresh user
 * info, stores it back into the session and updates the display. showMobile also caches the number
 * in the mobile field, which onClick needs before it will open PhoneNumberActivity.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.analytics.StatisticsUtil;
import app.callback.ListCallback;
import app.util.AndroidUtils;

/**
 * 账户与安全
 */
public class AccountSecurityActivity extends BaseFragmentActivity {

    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task instead of stacking a
        // new one. setFlags comes first because it replaces any existing flags, while addFlags ORs
        // more in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        StatisticsUtil.trackEvent(context, "usr_account_safe_current");
    }

    public TextView phoneStatusView;

    public String mobile;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_account_seurity_layout, AndroidUtils.getString(R.string.title_account_seurity), null);
        phoneStatusView = findViewById(R.id.tv_bind_phone_status);
        findViewById(R.id.layout_mobile_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lly_left) {
            finish();
        } else if (id == R.id.layout_mobile_settings) {
            // 处理手机号码
            String mobile = this.mobile;
            // If no mobile has been cached yet, or the user has none, the tap does nothing.
            if (!TextUtils.isEmpty(mobile)) {
                PhoneNumberActivity.startPhoneNumberActivity(this, mobile);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 124 triggers a reload; any other result keeps the
        // number already shown.
        if (requestCode == 124 && resultCode == RESULT_OK) {
            // reload user info
            if (UserSession.isLoginIn()) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void loadData() {
        showMobile(UserSession.getInstance().getUser());
        if (UserSession.isLoginIn()) {
            loadUserInfo();
        }
    }


    @Override
    public void initListener() {

    }

    private void loadUserInfo() {
        UserApi.getInstance().requestUserInfo(getRequestTag(), new ListCallback<GetUserInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity result, int reqStatusCode) {
                User data = result.getData();
                // A null payload leaves both the session and the screen unchanged.
                if (data != null) {
                    UserSession.getInstance().setUser(data);
                    applyUser(AccountSecurityActivity.this, data);
                }
            }
        });
    }

    private void showMobile(User user) {
        // Returns before touching the mobile field, so a null user keeps any number cached
        // earlier.
        if (user == null) {
            return;
        }

        String mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            // Shows the not_set text, but the empty value is still stored below, which turns the
            // click action into a no-op.
            phoneStatusView.setText(R.string.not_set);
        } else {
            phoneStatusView.setText(mobile);
        }
        this.mobile = mobile;
    }

    public static void applyUser(AccountSecurityActivity context, User user) {
        context.showMobile(user);
    }

}

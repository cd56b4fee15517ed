/*
 * Shows the settings screen and routes each row tap to another screen, a web page, the logout
 * dialog, or the log-upload and user-copy helpers. Log upload reads today's log file, sends its
 * bytes through FileUploadHelper, and reports success through logHandler. That handler runs on the
 * main looper, so hiding the loading view and showing the toast happen on the UI thread. Logout
 * asks for confirmation first, then clears the session through UserSession and closes the screen.
 */
package com.privolix.mala.sports.mine.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.mine.account.activity.AccountSecurityActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;

import app.config.ApiConfig;
import app.extras.IntentNavigator;
import app.upload.FileUploadHelper;
import app.upload.FileUploadOptions;
import app.util.AndroidUtils;
import app.util.FileManager;
import app.mine.ui.SettingsFragment;
import app.analytics.StatisticsUtil;
import app.ui.dialog.CommonDialog;
import app.settings.ui.PushSetFragment;

import java.util.Date;

public class SetActivity extends BaseFragmentActivity {
    /**
     * Bundle key shared by the upload callback and logHandler for the uploaded file URL.
     */
    public final String logUrlKey = "logUrl";
    public CommonDialog logoutDialog;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends the
     * message. It always hides the loading view, and shows the success toast only when a URL came
     * back.
     */
    public Handler logHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String logUrl = bundle.getString(logUrlKey);
            hideLoading();
            if (!TextUtils.isEmpty(logUrl)) {
                AndroidUtils.showToast("日志上传成功");
            }
        }
    };

    /**
     * A null activity is ignored; CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
     * stacking another.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_setting_layout, AndroidUtils.getString(R.string.setting));
        findViewById(R.id.account_safety).setOnClickListener(this);
        findViewById(R.id.general).setOnClickListener(this);
        findViewById(R.id.push_set).setOnClickListener(this);
        findViewById(R.id.layout_about_us).setOnClickListener(this);
        findViewById(R.id.layout_privacy_policy).setOnClickListener(this);
        findViewById(R.id.layout_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        View uploadLogView = findViewById(R.id.layout_upload_log);
        View copyUser = findViewById(R.id.layout_copy_user);
        uploadLogView.setVisibility(View.GONE);
        copyUser.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.push_set:
                // Each in-app navigation case logs its own statistics event after starting the
                // target; the web-page rows log none.
                IntentNavigator.startFragment(this, PushSetFragment.class, AndroidUtils.getString(R.string.push_set));
                StatisticsUtil.trackEvent(this, "mine_tab_push_settings");
                break;
            case R.id.general:
                IntentNavigator.startFragment(this, SettingsFragment.class, AndroidUtils.getString(R.string.title_general));
                StatisticsUtil.trackEvent(this, "mine_tab_common");
                break;
            case R.id.account_safety:
                AccountSecurityActivity.start(this);
                StatisticsUtil.trackEvent(this, "mine_tab_account_safe");
                break;
            case R.id.layout_about_us:
                AboutActivity.start(this);
                StatisticsUtil.trackEvent(this, "mine_tab_about_us");
                break;
            case R.id.layout_privacy_policy:
                BrowserActivity.startBrowser(this, ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/text?type=privacy"));
                break;
            case R.id.layout_user_protocol:
                BrowserActivity.startBrowser(this, ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/login#step99"));
                break;
            case R.id.layout_upload_log:
                uploadLog();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                // The logout event is tracked when the dialog opens, before the user confirms.
                StatisticsUtil.trackEvent(this, "usr_login_out_current");
                break;
            case R.id.layout_copy_user:
                copyUserInfo();
                break;
            default:
                break;
        }
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    private void showLogoutDialog() {
        // A visible dialog blocks a new one; otherwise a fresh dialog replaces the previous
        // reference each time.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            return;
        }
        logoutDialog = CommonDialog.create(this);
        logoutDialog.setTitle(R.string.exit_hint);
        logoutDialog.setMessage(R.string.exit_account_dialog_message);
        logoutDialog.setPositiveButton(R.string.confirm, (dialog, which) -> {
            try {
                dialog.dismiss();
                // Logout runs before finish. An exception in either step is printed and leaves the
                // screen open.
                UserSession.loginOut();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        logoutDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> logoutDialog.dismiss()
        );
        logoutDialog.show();
    }

    private void copyUserInfo() {
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            // Copies the nickname and uid joined by an underscore; for example, nickname nick and
            // uid 1001 give nick_1001. With no user, a toast is shown instead.
            AndroidUtils.copyToClipboard(user.getNickname() + "_" + user.getUid());
        } else {
            AndroidUtils.showToast("用户信息为空");
        }
    }

    private void uploadLog() {
        String logFilePath = FileManager.getLogFilePath(AndroidUtils.getContext(), new Date());
        // With no log path for today, the method returns before any loading view appears.
        if (TextUtils.isEmpty(logFilePath)) {
            return;
        }
        // The file is read for the current date again, separately from the path check above.
        byte[] fileBytes = FileManager.readLogFile(AndroidUtils.getContext(), new Date());

        // The bytes are uploaded with a generic binary content type through the user upload
        // options.
        FileUploadOptions options = FileUploadOptions.createUserOptions("application/octet-stream")
                .setFileBytes(fileBytes);

        FileUploadHelper.getInstance().upload(options, new FileUploadHelper.UploadCallbackAdapter() {
            @Override
            public void onStart(String requestId) {
                // The loading view appears only once the upload reports that it has started.
                showLoading();
            }

            @Override
            public void onSuccess(PutObjectRequest request, String url) {
                // The URL is handed to logHandler in a Bundle instead of touching views here, so
                // the UI work runs on the main thread.
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(logUrlKey, url);
                msg.setData(bundle);
                getLogHandler(SetActivity.this).sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, String errorMessage) {
                hideLoading();
                AndroidUtils.showToastResource(R.string.file_upload_failed_hint);
            }
        });
    }

    /**
     * Static accessor the upload callback uses to reach this activity's handler.
     */
    public static Handler getLogHandler(SetActivity activity) {
        return activity.logHandler;
    }
}

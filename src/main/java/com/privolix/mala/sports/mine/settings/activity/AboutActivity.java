/*
 * Shows the about screen: the app version, an optional company line, and rows that open web pages
 * or check for a newer build. A tap on the current-version row calls checkVersion, whose reply
 * passes through notifyVersionUpdate to showUpdateDialog; that method compares version codes and,
 * once the user confirms, hands the download URL to UpdateApkService. While alive, the activity is
 * registered on the event bus. A TextItem event carrying an APK path stores the path in apkPath
 * and asks for install permission, and onActivityResult installs that file once permission is
 * granted.
 */
package com.privolix.mala.sports.mine.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.app.service.UpdateApkService;
import com.privolix.mala.sports.mine.settings.model.entity.VersionEntity;

import app.model.item.TextItem;
import app.bus.EventBusHelper;
import app.callback.ListCallback;
import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.FileManager;
import app.analytics.StatisticsUtil;
import app.ui.dialog.CommonDialog;
import app.config.ApiConfig;
import app.config.MatchListState;

import java.io.File;

public class AboutActivity extends BaseFragmentActivity {
    /**
     * Request code that ties the install-permission request to its result in onActivityResult.
     */
    private static final int INSTALL_PACKAGES_REQUEST_CODE = 144;
    public String apkPath;
    public CommonDialog updateDialog;

    /**
     * A null activity is ignored. CLEAR_TOP with SINGLE_TOP brings an existing instance forward
     * rather than stacking a second one, and the statistics event is logged on every call.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

        StatisticsUtil.trackEvent(context, "usr_about_jihai_current");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_about_layout, AndroidUtils.getString(R.string.about));

        TextView version = (TextView) findViewById(R.id.version);
        TextView company = (TextView) findViewById(R.id.tv_company);
        findViewById(R.id.layout_current_version).setOnClickListener(this);
        findViewById(R.id.team_introduction).setOnClickListener(this);
        findViewById(R.id.version_history).setOnClickListener(this);
        String aboutCompanyName = "";
        // The version name is shown with a leading V. The company line is shown only when
        // MatchListState returns a non-empty name; otherwise it is removed from the layout.
        version.setText("V" + AppInfoUtils.getVersionName());
        if (!TextUtils.isEmpty(aboutCompanyName = MatchListState.getCompany())) {
            company.setText(aboutCompanyName);
            company.setVisibility(View.VISIBLE);
        } else {
            company.setVisibility(View.GONE);
        }
        // Registration lets onInstallPermissionEvent receive events; onDestroy undoes it.
        EventBusHelper.registerOnce(this);
    }

    private void checkVersion() {
        AppService.requestAppVersion(getRequestTag(), new ListCallback<VersionEntity>(this, true) {
            @Override
            public void onDataLoadSuccess(@NonNull VersionEntity data, int cursor) {
                VersionEntity.VersionBean info = data.getData();
                // A reply whose data is null ends without any dialog or toast.
                if (info == null) return;
                AboutActivity.notifyVersionUpdate(AboutActivity.this, info.getVcode(), info.getText(), info.getDownloadurl());
            }
        });
    }

    /**
     * Static entry point that forwards to the private showUpdateDialog of the given activity.
     */
    public static void notifyVersionUpdate(AboutActivity activity, int versionCode, String text, String downloadUrl) {
        activity.showUpdateDialog(versionCode, text, downloadUrl);
    }

    public void installApk(String downloadUrl) {
        UpdateApkService.start(this, downloadUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Installs only when the result is OK and permission is actually granted; a cancelled or
        // denied request shows a hint. With permission granted but no stored apkPath, nothing is
        // installed and no hint is shown.
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE) {
            boolean isShowHint = true;
            if (resultCode == RESULT_OK && PermissionHelper.hasInstallPermission(this)) {
                isShowHint = false;
                if (!TextUtils.isEmpty(apkPath)) {
                    FileManager.installApk(this, new File(apkPath));
                }
            }
            if (isShowHint) {
                AndroidUtils.showToastResource(R.string.app_upgrade_cancel_hint);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // lly_left closes the screen.
            case R.id.lly_left:
                finish();
                break;
            case R.id.layout_current_version:
                checkVersion();
                break;
            case R.id.team_introduction:
                BrowserActivity.startBrowser(this, ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/text?type=abstract"));
                break;
            case R.id.version_history:
                BrowserActivity.startBrowser(this, ApiConfig.joinStrings(ApiConfig.H5_BASE_URL, "/page/text?type=appinfo"));
                break;
            default:
                break;
        }
    }

    /**
     * 接收是否允许安装应用的权限回调
     */
    @Subscribe
    public void onInstallPermissionEvent(TextItem info) {
        // Keeps the path from the event so that onActivityResult can install the file after the
        // permission screen returns.
        apkPath = info.getText();
        PermissionHelper.requestInstallPermission(this, INSTALL_PACKAGES_REQUEST_CODE);
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    private void showUpdateDialog(int vCode, String version, String downloadUrl) {
        // Example: with installed code 120 and server code 121 the dialog is offered, while server
        // code 121 against installed 121 or 122 shows only the up-to-date toast. An empty
        // description then shows nothing at all.
        int currentVCode = AppInfoUtils.getVersionCode();
        //当前版本高或相等, 更新提示
        if (currentVCode >= vCode) {
            //当前已经是最新版本了
            AndroidUtils.showToast("当前已经是最新版本了");
            return;
        }
        if (TextUtils.isEmpty(version)) {
            return;
        }
        // The dialog is created once and reused; if it is already up, a second check does nothing.
        if (updateDialog == null) {
            updateDialog = CommonDialog.create(this);
        }
        if (updateDialog.isShowing()) {
            return;
        }
        // Each space in the description becomes a line break, so "Faster load Bug fixes" shows as
        // four lines: Faster, load, Bug, fixes. Consecutive spaces give empty lines.
        String[] tmpdesc = version.split(" ");
        StringBuilder reBuilder = new StringBuilder();
        for (int i = 0; i < tmpdesc.length; i++) {
            String tmp = tmpdesc[i];
            reBuilder.append(tmp);
            if (i != tmpdesc.length - 1) {
                reBuilder.append("\n");
            }
        }
        updateDialog.setTitle("是否更新？");
        updateDialog.setMessage(reBuilder.toString());
        // Confirm dismisses the dialog and starts the download service only when the URL is
        // non-empty.
        updateDialog.setPositiveButton(R.string.confirm, (dialog, which) -> {
            try {
                dialog.dismiss();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    installApk(downloadUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        updateDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> updateDialog.dismiss()
        );
        updateDialog.show();
    }
}

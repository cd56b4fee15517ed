/*
 * Dialog-style activity that offers an app update. The negative button closes it. The positive
 * button requests the latest version info; when the response carries data, it starts the APK
 * download service if a download URL is present and then closes.
 */
package com.privolix.mala.sports.third.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.app.service.UpdateApkService;
import com.privolix.mala.sports.mine.settings.model.entity.VersionEntity;

import app.callback.ListCallback;

public class PushDialogActivity extends BaseFragmentActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.push_dialog);
        // Both buttons route through this activity's onClick.
        findViewById(R.id.btn_negative).setOnClickListener(this);
        findViewById(R.id.btn_positive).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // No Used
    }

    @Override
    public void initData() {
        // No Used
    }

    private void checkUpdate(){
        AppService.requestAppVersion(getStatsHelper(), new ListCallback<VersionEntity>(this, true) {
            @Override
            public void onDataLoadSuccess(@NonNull VersionEntity response, int what) {
                VersionEntity.VersionBean v = response.getData();
                // When the response has no data, the dialog stays open so the user can retry or
                // cancel.
                if(v != null){
                    String url = v.getDownloadurl();
                    if (!TextUtils.isEmpty(url)) {
                        downloadApk(url);
                    }
                    // Finishes whenever data exists, even if the URL was empty and no download
                    // started.
                    finish();
                }
            }
        });
    }

    public void downloadApk(String url) {
        // The download runs in a service, so it continues after this activity finishes.
        UpdateApkService.start(this, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                finish();
                break;
            case R.id.btn_positive:
                checkUpdate();
                break;
            default:
                break;
        }
    }
}

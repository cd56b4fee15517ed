/*
 * Decides where the app goes at launch: privacy consent, guide, advertisement or deep link. If the
 * app already has a task root, it only forwards a deep link and closes. Otherwise initData shows a
 * consent dialog until consent is stored; agreeing requests permissions, and either permission
 * result calls continueLaunch. launchFlow starts background config requests, then either forwards
 * a deep link or calls routeNext. routeNext sends new installs and upgrades to the guide. Everyone
 * else gets an ad wait on the shared handler, which loadAdBitmap restarts with a longer delay once
 * an ad image arrives. Skip, an ad click or the timeout then opens MainTabActivity.
 */
package com.privolix.mala.sports.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity;

import app.analytics.StatisticsUtil;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.extras.JumpRouter;
import app.news.prefs.AppPreferences;
import app.score.list.MatchSettingsHelper;
import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.LogRecorder;
import app.util.ScreenUtils;
import app.util.SpanUtil;
import app.util.TextUtil;
import ui.span.DataClickableSpan;
import image.glide.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseFragmentActivity
{
    /**
     * First wait after routeNext. The splash ends after this long if no ad image is shown in the
     * meantime.
     */
    public static final long adDurationMillis = 4000L;
    /**
     * Replaces the first wait once an ad bitmap is ready, counted from that moment. For example,
     * an image ready at 1.5 s ends the splash at 6.5 s.
     */
    public static final long splashTimeoutMillis = 5000L;
    public final Handler handler = new Handler();
    public ImageView adImage;
    public View bottomLayout;
    /**
     * Stays null until routeNext assigns it; cancelTimeout checks for null because skip, destroy
     * and deep links can come earlier.
     */
    public Runnable timeoutTask;
    public ImageView skipButton;
    /**
     * Set only when an ad bitmap has been shown; ad and bottom clicks do nothing while it is null.
     */
    public JumpListEntity.JumpItem pendingJump;

    private SpannableStringBuilder buildPrivacyText()
    {
        int colorBlack = AndroidUtils.getColor(R.color.text_black_color);
        int colorBlue = AndroidUtils.getColor(R.color.text_blue_color3);
        // Each span opens an H5 page, built from ApiConfig.H5_BASE_URL plus a fixed path, in
        // BrowserActivity. The second span is the privacy policy and this one is the user
        // agreement.
        DataClickableSpan userAgreementSpan = new DataClickableSpan<Object>(null, colorBlue)
        {
            @Override
            public void onSpanClicked(View widget, Object data)
            {
                String url = ApiConfig.joinStrings(new String[] { ApiConfig.H5_BASE_URL, "/page/login#step99" });
                BrowserActivity.startBrowser(SplashActivity.this, url);
            }
        };
        DataClickableSpan privacySpan = new DataClickableSpan<Object>(null, colorBlue)
        {
            @Override
            public void onSpanClicked(View widget, Object data)
            {
                String url = ApiConfig.joinStrings(new String[] { ApiConfig.H5_BASE_URL, "/page/text?type=privacy" });
                BrowserActivity.startBrowser(SplashActivity.this, url);
            }
        };

        SpanUtil.SpanBuilder builder = SpanUtil.create("");
        builder.append("欢迎使用麻辣体育！\n请充分阅读")
               .color(colorBlack)
               .append("《隐私政策》").clickable(privacySpan)
               .append("和").color(colorBlack).append("《麻辣体育用户协议》").clickable(userAgreementSpan)
               .append("，点击“同意并继续”按钮代表您已同意前述协议及下列约定：\n"
                       + "为了保障您的帐号安全，我们会申请系统权限收集设备信息；\n"
                       + "为了给您提供缓存服务，我们会申请系统存储权限。")
               .color(colorBlack);
        return builder.build();
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState)
    {
        // A non-root launch means another activity of the app already started the task. The intent
        // is handed to handleDeepLink with finishAfter false, because this method finishes the
        // splash itself right after.
        if (!isTaskRoot())
        {
            handleDeepLink(false);
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        adImage = findViewById(R.id.iv_advertisement);
        bottomLayout = findViewById(R.id.ly_splash_bottom);
        skipButton = findViewById(R.id.iv_skip);

        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        // The bottom area is sized from the short side of the screen. On a 1080 px short side this
        // gives 324 px.
        layoutParams.height = (int)(ScreenUtils.getScreenShortSide() * 0.3f);
        bottomLayout.setLayoutParams(layoutParams);
        adImage.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private void showPrivacyDialog()
    {
        if (AndroidUtils.isActivityDestroyed(this))
        {
            return;
        }

        CommonDialog dialog = CommonDialog.create(this);
        dialog.setWidthRatio(0.8f);
        dialog.setContentLayout(R.layout.app_privacy_policy_dialog_layout);
        View rootLayout = dialog.getRootLayout();

        if (rootLayout != null)
        {
            TextView tvContent = rootLayout.findViewById(R.id.tv_content);
            tvContent.setText(buildPrivacyText());
            // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            View agreeTextView = rootLayout.findViewById(R.id.tv_agree);
            // Consent is saved before anything else, so the next launch skips this dialog. The app
            // is initialised here only in the main process. Request code 0 needs no dedicated
            // handling, because both permission callbacks continue the launch.
            agreeTextView.setOnClickListener(v ->
            {
                dialog.dismiss();
                AppPreferences.setAppPrivacyPolicyAgree(true);
                if (AndroidUtils.isMainProcess(AndroidUtils.getContext()))
                {
                    MainApplication.initialize(AndroidUtils.getContext(), false);
                }
                requestPermissions(0,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                StatisticsUtil.trackEventValue(SplashActivity.this, "request_permission", "开启");
            });
            View notAgreeTextView = rootLayout.findViewById(R.id.tv_not_agree);
            // Declining closes the splash without launching anything, and consent stays unsaved.
            notAgreeTextView.setOnClickListener(v ->
            {
                dialog.dismiss();
                finish();
            });
        }

        // Both flags are off, so the dialog can only be closed through the agree or decline
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void initData()
    {
        if (!AppPreferences.isAppPrivacyPolicyAgree())
        {
            showPrivacyDialog();
            return;
        }
        continueLaunch();
    }

    @Override
    public void onPermissionsGranted(int requestCode,
                                     @NonNull String[] perms)
    {
        super.onPermissionsGranted(requestCode, perms);
        continueLaunch();
    }

    /**
     * Denial does not stop launch; the flow continues exactly as it does after a grant.
     */
    @Override
    public void onPermissionsDenied(int requestCode,
                                    @NonNull String[] perms)
    {
        continueLaunch();
    }

    private void continueLaunch()
    {
        launchFlow();
    }

    private void launchFlow()
    {
        requestCloudConfig();
        MatchSettingsHelper.requestFootballOddsCompanies();
        MatchSettingsHelper.requestBasketballOddsCompanies();

        // A handled deep link has already opened the main tab and the target, so the guide and the
        // ad are skipped.
        if (handleDeepLink(true))
        {
            return;
        }
        routeNext();
    }

    private void routeNext()
    {
        // Goes to the guide when the stored version code is lower than the current one. For
        // example, stored 120 and current 121 gives true. GuideMainActivity writes the new value
        // when its start button is pressed.
        boolean isNew = AppInfoUtils.getVersionCode() > AppPreferences.getAppVer();
        if (AppPreferences.isFirstRun() || isNew)
        {
            AppPreferences.setHintFollowCanPush(false);
            GuideMainActivity.start(this);
            finish();
            return;
        }

        if (adImage != null) adImage.setVisibility(View.VISIBLE);
        if (bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);

        loadAd();
        timeoutTask = () ->
        {
            AppPreferences.setFirstRun(false);
            finishSplash();
        };
        handler.postDelayed(timeoutTask, adDurationMillis);
    }

    private void loadAd()
    {
        // Only the first returned item is used, and only if it has a non-empty image url.
        AppService.requestAppAd(getRequestTag(),
                2,
                new ListCallback<JumpListEntity>(null)
                {
                    @Override
                    public void onDataLoadSuccess(@NonNull JumpListEntity res,
                                                  int flag)
                    {
                        JumpListEntity.JumpItem jump
                                = AndroidUtils.safeGet(res.getData(), 0);
                        if (jump != null && !TextUtils.isEmpty(jump.getImgurl()))
                        {
                            String imgUrl = jump.getImgurl();
                            loadAdBitmap(jump, imgUrl);
                        }
                    }
                });
    }

    @Override
    public void onLoadComplete()
    {
    }

    // The back key is consumed while the splash screen is shown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        if (viewId == R.id.iv_skip)
        {
            // The pending timeout is removed first, so finishSplash does not run a second time
            // when the delay fires.
            cancelTimeout();
            AppPreferences.setFirstRun(false);
            finishSplash();
        } else if ((viewId == R.id.iv_advertisement
                || viewId == R.id.ly_splash_bottom) && pendingJump != null)
        {
            cancelTimeout();
            AppPreferences.setFirstRun(false);
            openJump(pendingJump);
            // Reporting runs after openJump, which has already called finish; the activity object
            // is still used as the context.
            reportAdEvent(this, pendingJump.getId());
        }
    }

    @Override
    public void onDestroy()
    {
        // Removing the callback stops a queued timeout from opening the main tab after this
        // activity is destroyed.
        cancelTimeout();
        super.onDestroy();
    }

    private void loadAdBitmap(JumpListEntity.JumpItem jump, String imgUrl)
    {
        ImageLoader.loadBitmap(AndroidUtils.getContext(),
                imgUrl,
                new ImageLoader.NoOpCallback<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Object model,
                                                boolean isLocal)
                    {
                        // The image can arrive after the activity is gone; in that case nothing is
                        // shown and no timer is restarted.
                        if (AndroidUtils.isActivityDestroyed(SplashActivity.this))
                        {
                            return;
                        }
                        if (adImage != null)
                        {
                            adImage.setImageBitmap(resource);
                        }
                        // The jump becomes clickable only once its picture is on screen.
                        pendingJump = jump;
                        scheduleTimeout();
                    }
                });
    }

    /**
     * The pending wait is cancelled before reposting, so only one timeout is ever queued. It
     * reuses the timeoutTask built in routeNext.
     */
    private void scheduleTimeout()
    {
        cancelTimeout();
        handler.postDelayed(timeoutTask, splashTimeoutMillis);
        if (skipButton != null)
        {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    private void cancelTimeout()
    {
        if (timeoutTask != null)
        {
            handler.removeCallbacks(timeoutTask);
        }
    }

    private void finishSplash()
    {
        enterMainTab();
        finish();
    }

    private void enterMainTab()
    {
        MainTabActivity.start(this);
        LogRecorder.reset();
    }

    /**
     * The main tab is started before the ad target, so the target opens on top of it.
     */
    private void openJump(JumpListEntity.JumpItem jump)
    {
        enterMainTab();
        JumpRouter.jumpToItem(this, jump);
        finish();
    }

    private void reportAdEvent(Context context, String id)
    {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        StatisticsUtil.trackEventParams(context, "splash_ads", map);
    }

    private void requestCloudConfig()
    {
        AppService.requestCloudControlData("_cloud_control",
                new ListCallback<MatchListInfoEntity>(null)
                {
                    @Override
                    public void onDataLoadSuccess(@NonNull MatchListInfoEntity res,
                                                  int flag)
                    {
                        MatchListState.applyMatchList(res);
                    }
                });
    }

    /**
     * Returns true only for a VIEW intent whose data url-decodes to a non-empty string that
     * JumpRouter turns into an intent. If any check fails, it returns false and has no side
     * effects.
     */
    private boolean handleDeepLink(boolean finishAfter)
    {
        Intent intent = getIntent();
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null)
        {
            return false;
        }
        String url = TextUtil.urlDecode(intent.getData().toString());
        if (TextUtils.isEmpty(url))
        {
            return false;
        }
        Intent deepLink = JumpRouter.createIntentFromUri(this, Uri.parse(url));
        if (deepLink == null)
        {
            return false;
        }
        cancelTimeout();
        if (finishAfter)
        {
            // The main tab is started before the deep-link target, so the target opens on top of
            // it.
            finishSplash();
        }
        startActivity(deepLink);
        return true;
    }
}

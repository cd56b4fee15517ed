/*
 * Builds a diagnostics screen showing the app, device, memory, storage and root-check details. It
 * also shows the current user and the statistics device id, each with a copy button, plus test
 * buttons for a video page, a match hint popup and clickable text spans. onViewCreated caches the
 * info TextView, wires every button and then fills the text through showAppInfo, so the field must
 * be set before that call. The span demo builds an image span and a coloured text span, and each
 * shows a toast when tapped through SpanMovementMethod.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;

import app.analytics.StatisticsUtil;
import app.base.fragment.BaseSwipeRefreshFragment;
import app.popup.MatchHintManager;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.BitmapUtils;
import app.util.DeviceInfo;
import app.util.FileManager;
import app.util.RootDetector;
import app.util.ScreenUtils;
import ui.span.DataClickableSpan;
import ui.span.DataImageSpan;
import ui.span.SpanMovementMethod;

/**
 * 调试信息页面
 */
public class DebugInfoFragment extends BaseSwipeRefreshFragment {

    /**
     * Holds the TextView that showAppInfo writes to. It is assigned in onViewCreated before
     * showAppInfo runs.
     */
    public TextView appInfoText;
    /**
     * The id is kept in a field so the copy button's lambda copies the same value that was
     * displayed.
     */
    public String umengDeviceId;

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appInfoText = (TextView) view.findViewById(R.id.tv_app_info);

        TextView umengText = (TextView) view.findViewById(R.id.tv_umeng);
        umengDeviceId = StatisticsUtil.getDeviceInfo(getContext());
        umengText.setText("友盟设备id：" + umengDeviceId);
        view.findViewById(R.id.btn_copy_umeng).setOnClickListener(v -> AndroidUtils.copyToClipboard(umengDeviceId));

        TextView userText = (TextView) view.findViewById(R.id.tv_user);
        User user = UserSession.getInstance().getUser();
        // With no logged-in user, the user text stays at its layout default. The copy button still
        // works and reports the empty case with a toast.
        if (user != null) {
            userText.setText("用户名：" + user.getNickname() + "\nID：" + user.getUid() + "\n手机号：" + user.getMobile());
        }
        view.findViewById(R.id.btn_copy_user_info).setOnClickListener(v -> showUserInfo());

        view.findViewById(R.id.btn_test_live).setOnClickListener(v -> openTestVideo());

        view.findViewById(R.id.btn_show_user_card).setOnClickListener(v -> showUserCard());

        view.findViewById(R.id.btn_match_hint).setOnClickListener(v -> showMatchHint(v));

        TextView spanText = (TextView) view.findViewById(R.id.tv_test_span);
        spanText.setText(buildSpanText());
        // A movement method is needed so taps on the spans reach their onSpanClicked handlers.
        // Without it the spans render but do not react.
        spanText.setMovementMethod(SpanMovementMethod.getInstance());

        showAppInfo();
    }

    /**
     * 显示比赛事件（测试）
     */
    private void showMatchHint(View v) {
        MatchHintManager manager = new MatchHintManager(getActivity(), v);
        MatchHint hint = MatchHint.getTestInstance();
        manager.showHint(hint);
    }

    /**
     * 显示用户卡片（空实现）
     */
    private void showUserCard() {
    }

    /**
     * 读取 app 信息，显示到屏幕
     */
    private void showAppInfo() {
        Context ctx = AndroidUtils.getContext();
        // The text is built in one pass at creation. Memory figures are bytes divided by 1024 with
        // integer division, so 268435456 bytes shows as 262144 KB.
        String appInfo = "应用名称：" + AndroidUtils.getString(R.string.app_name)
                + "\n版本信息：" + AppInfoUtils.getVersionName()
                + "\n渠道信息：" + AppInfoUtils.getChannel()
                + "\n应用包名：" + ctx.getPackageName()
                + "\n设备 ID：" + DeviceInfo.getDeviceId()
                + "\n是否线上环境：是\n \n" + ScreenUtils.getScreenInfo()
                + "\n状态栏高度：" + ScreenUtils.getStatusBarHeight() + "px"
                + "\n导航栏高度：" + ScreenUtils.getNavigationBarHeight() + "px"
                + "\n字号缩放比例：" + ScreenUtils.getFontScale()
                + "\n "
                + "\n最大可用内存：" + Runtime.getRuntime().maxMemory() / 1024 + " KB"
                + "\n当前可用内存：" + Runtime.getRuntime().totalMemory() / 1024 + " KB"
                + "\n当前空闲内存：" + Runtime.getRuntime().freeMemory() / 1024 + " KB"
                + "\n可用处理器数量：" + Runtime.getRuntime().availableProcessors()
                + "\n "
                + "\n厂商 : " + Build.MANUFACTURER
                + "\n设备品牌 : " + DeviceInfo.getBrand()
                + "\n手机型号 : " + DeviceInfo.getModel()
                + "\n系统版本 : " + Build.VERSION.SDK_INT
                + "\nIMEI: " + DeviceInfo.getPhoneImei()
                + "\nANDROID ID : " + DeviceInfo.getAndroidId(ctx)
                + "\n设备序列号 : " + DeviceInfo.getSerialNumber(ctx)
                + "\n应用包路径：" + ctx.getPackageCodePath()
                + "\n "
                + "\n设备文件路径：" + FileManager.describeStorage(ctx)
                + "\n "
                + "\n缓存目录：" + FileManager.getCacheRoot(ctx)
                + "\n文件目录：" + FileManager.getFilesRoot(ctx, null)
                + "\n "
                + "\n设备tags：" + Build.TAGS
                + "\n设备是否Root：" + RootDetector.isRooted()
                + "\n设备是否安装Xposed：" + RootDetector.hasXposed()
                + "\n设备是否安装Substrate：" + RootDetector.hasSubstrate()
                + "\nLog日志目录：" + FileManager.getLogDir(AndroidUtils.getContext())
                + "\n";

        // The null check keeps the method from failing if it runs without the view having been
        // bound.
        if (appInfoText != null) {
            appInfoText.setText(appInfo);
        }
    }

    /**
     * 读取用户信息，复制到剪切板
     */
    private void showUserInfo() {
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            // The copied text is nickname, uid and mobile on separate lines, with no labels,
            // unlike the on-screen text.
            String userInfo = user.getNickname()
                    + "\n" + user.getUid()
                    + "\n" + user.getMobile();
            AndroidUtils.copyToClipboard(userInfo);
        } else {
            AndroidUtils.showToast("用户信息为空");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    /**
     * 打开测试视频
     */
    private void openTestVideo() {
        String url = "http://203.0.113.26/See%20You%20Again.mp4";
        String title = "";
        // The page type is fixed at 1, and the title is an empty string.
        MatchVideoWebActivity.startPageOfType(getActivity(), url, 1, title);
    }

    /**
     * 创建图例
     */
    public static DataImageSpan createImageSpan(int resId, int w, int h) {
        Drawable ic = AndroidUtils.getDrawable(resId);
        // The drawable is rasterised and rewrapped so the span draws a bitmap scaled to the given
        // w by h bounds, not the drawable's own size.
        Bitmap bmp = BitmapUtils.toBitmap(ic);
        BitmapDrawable bd = new BitmapDrawable(AndroidUtils.getResources(), bmp);
        bd.setBounds(0, 0, w, h); // 最后两个参数表示图例的宽和高

        DataImageSpan span = new DataImageSpan(bd, 0, null) {
            @Override
            public void onSpanClicked(View view, Object data) {
                AndroidUtils.showToast("图片点中了");
            }
        };
        return span;
    }

    /**
     * 创建了一个包含两个点击对象的超文本
     */
    private SpannableStringBuilder buildSpanText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        {
            // Sizes come from sp, so the icon scales with the user's font scale: 40 by 16 sp.
            int w = ScreenUtils.spToPxRounded(40.0F);
            int h = ScreenUtils.spToPxRounded(16.0F);
            DataImageSpan span = createImageSpan(R.drawable.user_tag_master, w, h);
            builder.append("flag");
            // The four placeholder characters "flag" are covered by the image span. On an empty
            // builder the range is 0 to 4.
            builder.setSpan(span, builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space is appended after the span is set, and EXCLUSIVE_EXCLUSIVE keeps the span
            // from growing over it.
            builder.append(" ");
        }

        {
            String clickableText = "点我点我";
            builder.append(clickableText);
            DataClickableSpan span = new DataClickableSpan<String>("文字点中了", Color.RED) {
                @Override
                public void onSpanClicked(View view, String text) {
                    AndroidUtils.showToast(text);
                }
            };
            // The range relies on the clickable text being exactly four characters. After "flag "
            // (5 characters), it covers 5 to 9.
            builder.setSpan(span, builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}

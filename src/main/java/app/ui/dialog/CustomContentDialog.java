/*
 * Shows caller-supplied views inside a themed dialog whose width is a fraction of the screen's
 * short side. The constructor inflates dialog_custom_content, finds its linear_content container
 * and sizes the window. setContent and setContentLayout then replace whatever that container holds
 * and return the dialog for chaining.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

/**
 * 可自定义内容的对话框
 * <p>
 * 功能描述：对话框，内容可以自定义
 * <p>样式见：JiHiDialog
 *
 */

public class CustomContentDialog extends Dialog {

    public static final float DEFAULT_WIDTH_RATIO = 0.72f;
    public LinearLayout contentLayout;
    /**
     * Fraction of the short side used for the window width; init replaces zero or negative values
     * with DEFAULT_WIDTH_RATIO.
     */
    public float widthRatio;

    public CustomContentDialog(Context context, float widthRatio) {
        super(context, R.style.JiHiDialog);
        this.widthRatio = widthRatio;
        // The layout is inflated with the application context rather than the dialog's own.
        init(context.getApplicationContext());
    }

    /**
     * 创建对话框，默认的宽度是屏幕短边的72%
     */
    public static CustomContentDialog create(Context context) {
        return create(context, DEFAULT_WIDTH_RATIO);
    }

    private void init(final Context context) {
        View view = View.inflate(context, R.layout.dialog_custom_content, null);
        setContentView(view);
        contentLayout = (LinearLayout) view.findViewById(R.id.linear_content);
        // Example: a ratio of 0 becomes 0.72, so a 1080 px short side gives (int)(1080 × 0.72) =
        // 777 px.
        if(widthRatio <=0){
            widthRatio = DEFAULT_WIDTH_RATIO;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = (int) (ScreenUtils.getScreenShortSide() * widthRatio);
            lp.width = width;
            window.setAttributes(lp);
        }


    }

    /**
     * 创建对话框
     * @param context 上下文
     * @param widthRatio 宽度，以屏幕短边为基准
     * @return CustomContentDialog
     */
    public static CustomContentDialog create(Context context, float widthRatio) {
        return new CustomContentDialog(context, widthRatio);
    }

    /**
     * 设置内容View
     * @param view 自定义的View
     * @return CustomContentDialog
     */
    public CustomContentDialog setContent(View view) {
        // Earlier content is cleared first, so only the latest view is shown.
        if(contentLayout.getChildCount()>0){
            contentLayout.removeAllViews();
        }
        contentLayout.addView(view);
        return this;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * 设置中间内容区域的背景
     */
    public void setBackgroundResource(int resId) {
        if(contentLayout!=null){
            contentLayout.setBackgroundResource(resId);
        }
    }

    public CustomContentDialog setContentLayout(int layoutResID) {
        setContent(AndroidUtils.inflateView(layoutResID));
        return this;
    }
}

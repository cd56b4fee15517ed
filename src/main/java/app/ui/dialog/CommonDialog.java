/*
 * Builds a modal dialog from the dialog_custom layout and sizes it to a fraction of the screen's
 * short side. The title, checkbox and both buttons start hidden, and each setter reveals its part.
 * Message text goes into a ScrollView that the first message call creates inside the content
 * container; later calls only replace the text. Both buttons share one click listener, which
 * forwards the tap to the stored positive or negative listener. The static showDialog helpers
 * dismiss the dialog they last created, which is tracked through a weak reference, and showOnce
 * uses a static key set so the same key is not shown twice while its dialog is open.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.SwitchWebView;

import app.match.helper.WebViewHelper;
import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 通用对话框
 * <p>
 * 功能描述：支持标题、消息、按钮及自定义布局，宽度是屏幕短边的72%
 */
public class CommonDialog extends Dialog {
    /**
     * 默认对话框宽度是屏幕短边的72%，短边就是正常竖屏状态下手机的宽度
     */
    public static final float DEFAULT_WIDTH_RATIO = 0.72f;
    /**
     * Text size in sp passed to TextView.setTextSize for every message view created here.
     */
    public static final float MESSAGE_TEXT_SIZE = 14f;
    /**
     * 消息区域最大高度相对屏幕长边的比率
     */
    public static final float MAX_HEIGHT_RATIO = 0.5f;
    /**
     * Default listener for the one-argument button setters: it only closes the dialog, and going
     * through dismiss() also releases a showOnce key.
     */
    public final DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();
    /**
     * Weak reference to the dialog that showDialog last created, so dismissCurrent can close it
     * without keeping the dialog and its Context alive.
     */
    public static WeakReference<CommonDialog> currentDialog;
    public LinearLayout rootLayout;
    public TextView titleView;
    public FrameLayout messageContainer;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    public CheckedTextView checkBox;
    /**
     * Key given to showOnce; dismiss() removes it from shownKeys so the same key can be shown
     * again.
     */
    public String currentKey;
    public View splitLine;

    /**
     * Keys of showOnce dialogs that are currently open; the set is static, so every instance
     * shares it.
     */
    public static HashSet<String> shownKeys = new HashSet<>();

    /**
     * Shared by both buttons: it picks the listener by view id and passes the matching
     * DialogInterface button constant. It does not dismiss the dialog itself, so a listener must
     * call dismiss, as dismissListener does.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_positive && positiveListener != null) {
                positiveListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            if (view.getId() == R.id.btn_negative && negativeListener != null) {
                negativeListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    };

    public CommonDialog(Context context) {
        super(context);
        init();

    }

    /**
     * Sets the theme on the dialog's context and then installs the layout. bindViews must run
     * after setContentView because findViewById only searches the installed content. Touching
     * outside does not cancel the dialog.
     */
    private void init() {

        getContext().setTheme(R.style.JiHiDialog);
        setContentView(AndroidUtils.inflateView(R.layout.dialog_custom));
        setWidthRatio(DEFAULT_WIDTH_RATIO);
        setCanceledOnTouchOutside(false);
        // setCustomContent and setBackgroundResource act on this container.
        rootLayout = (LinearLayout) findViewById(R.id.linear_dialog_content);
        bindViews();
    }

    /**
     * 设置标题，为空时隐藏标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty treats null as empty too, so setTitle(null) hides the title.
        if (!TextUtils.isEmpty(title)) {
            setTitleVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setText(title);
            }
        } else {
            setTitleVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // A resource id is always shown, with no empty check.
        setTitleVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    /**
     * 设置单个按钮，此时样式会修改，按钮拉伸为满宽度，去除分割线
     */
    public void setSingleButtonStyle() {
        // Only the positive button's background and the split line change; the negative button
        // keeps whatever visibility it had.
        if (splitLine != null) {
            splitLine.setVisibility(View.GONE);
        }
        if (positiveButton != null) {
            positiveButton.setBackgroundDrawable(AndroidUtils.getDrawable(R.drawable.dialog_one_btn));
        }
    }

    public void setNegativeTextColor(int color) {
        if (negativeButton != null) {
            negativeButton.setTextColor(color);
        }
    }

    public void setMessage(int msgId) {
        setMessage(AndroidUtils.getString(msgId));
    }

    /**
     * Closes the dialog last registered by showDialog if it is still reachable, then clears the
     * reference so a second call does nothing. Like showDialog, it is synchronized on the class,
     * so the dismiss-then-register sequence is not interleaved between threads.
     */
    public synchronized static void dismissCurrent() {
        if (currentDialog != null && currentDialog.get() != null) {
            currentDialog.get().dismiss();
            currentDialog.clear();
        }
    }

    /**
     * 设置宽度
     *
     * @param ratio 相对短边的宽度比率
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a short side of 1080 px × 0.72 = 777.6, which the cast truncates to 777 px.
            // Only the width changes; the height keeps the window's existing value.
            int width = (int) (ScreenUtils.getScreenShortSide() * ratio);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    synchronized public static CommonDialog create(Context context) {
        return new CommonDialog(context);

    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        checkBox = (CheckedTextView) findViewById(R.id.check);
        messageContainer = (FrameLayout) findViewById(R.id.content);
        positiveButton = (TextView) findViewById(R.id.btn_positive);
        splitLine = findViewById(R.id.split_line);
        negativeButton = (TextView) findViewById(R.id.btn_negative);

        // Parts that no setter ever touches stay out of the layout.
        setTitleVisibility(View.GONE);
        if (checkBox != null) {
            // CheckedTextView does not toggle itself on click, so this listener flips the state.
            checkBox.setOnClickListener(view -> {
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
            });
        }

        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
            positiveButton.setOnClickListener(buttonClickListener);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
            negativeButton.setOnClickListener(buttonClickListener);
        }

    }

    private void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /**
     * 设置背景
     */
    public void setBackgroundResource(int resId) {
        if (rootLayout == null) {
            return;
        }
        rootLayout.setBackgroundResource(resId);

    }

    /**
     * Replaces everything in rootLayout with the given view, and returns silently if the root was
     * not found.
     */
    public void setCustomContent(View view) {
        if (rootLayout == null) {
            return;
        }
        if (rootLayout.getChildCount() > 0) {
            rootLayout.removeAllViews();
        }
        rootLayout.addView(view);
    }

    /**
     * 设置自定义布局
     *
     * @param layoutResId layout id,内部会自动填充根布局，即rootLayout
     */
    public void setContentLayout(int layoutResId) {
        View view = AndroidUtils.inflateView(layoutResId);
        setCustomContent(view);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Clears the message area, including any ScrollView added by a message setter, and puts a web
     * view there at a fixed height of half the screen's long side (e.g. 2340 px × 0.5 = 1170 px).
     * Before loading, WebViewHelper adds its common parameters to the URL.
     */
    public void showWebContent(String url) {
        if (messageContainer == null) {
            return;
        }
        messageContainer.removeAllViews();
        SwitchWebView webView = new SwitchWebView(getContext());
        webView.configureWebView(false);
        webView.setTextZoom(150);
        int height = (int) (ScreenUtils.getScreenLongSide() * MAX_HEIGHT_RATIO);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;
        // Converts 6 sp to pixels for a small gap above the page.
        layoutParams.topMargin = ScreenUtils.spToPxRounded(6.0f);
        webView.setLayoutParams(layoutParams);
        messageContainer.addView(webView);
        String realUrl = WebViewHelper.appendCommonParams(url);
        webView.loadUrl(realUrl);
    }


    /**
     * 设置消息内容
     *
     * @param message 消息字符串
     */
    public void setMessage(CharSequence message) {
        // Zero spacing leaves the TextView's default line spacing.
        setMessageWithSpacing(message, 0);
    }

    /**
     * 设置消息内容（支持行间距）
     *
     * @param message 消息字符串
     * @param lineSpacingExtra 额外行间距，大于0时生效
     */
    public void setMessageWithSpacing(CharSequence message, float lineSpacingExtra) {
        // The ScrollView and TextView are built only on the first message call. Later calls, even
        // with a different lineSpacingExtra, only replace the text. This path needs the
        // messageContainer that bindViews looks up.
        if (null == messageView) {
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundDrawable(null);
            scrollView.setVerticalScrollBarEnabled(false);
            int padding = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_14px);
            scrollView.setPadding(0, padding, 0, padding);
            scrollView.setClipToPadding(false);
            // Wrap-content keeps short messages compact; the height cap is applied after layout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(params);
            messageView = new TextView(getContext());
            messageView.setTextColor(getContext().getResources().getColor(R.color.text_black_color));
            messageView.setTextSize(MESSAGE_TEXT_SIZE);
            if (lineSpacingExtra > 0) {
                messageView.setLineSpacing(lineSpacingExtra, 1.0f);
            }
            // Horizontal padding is twice the vertical: for example, a 10 px dimension gives 20 px
            // left and right and 10 px top and bottom.
            messageView.setPadding(padding * 2, padding, padding * 2, padding);
            scrollView.addView(messageView);
            messageContainer.addView(scrollView);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            // Posted so it runs after the first layout pass, when getHeight() reports the measured
            // height. If the content is taller than half the long side (e.g. 1200 px against a cap
            // of 1170 px on a 2340 px screen), the height is fixed at the cap and the text
            // scrolls; otherwise the wrap-content height stays.
            scrollView.post(() -> {
                int height = (int) (ScreenUtils.getScreenLongSide() * MAX_HEIGHT_RATIO);
                if (scrollView.getHeight() > height) {
                    layoutParams.height = height;
                }
                scrollView.setLayoutParams(layoutParams);
            });

        }
        messageView.setText(message);
    }
    /**
     * 设置HTML格式的消息内容
     *
     * @param message 消息字符串
     */
    private void setHtmlMessage(CharSequence message) {
        // Uses the same lazy build as setMessageWithSpacing, but the ScrollView fills the
        // container and spacing_large pads every side. Html.fromHtml turns the tags into styling,
        // and because toString() is called, message must not be null.
        if (null == messageView) {
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundDrawable(null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(params);
            int padding = AndroidUtils.getDimensionPixelOffset(R.dimen.spacing_large);
            messageView = new TextView(getContext());
            messageView.setTextColor(getContext().getResources().getColor(R.color.text_black_color));
            messageView.setTextSize(MESSAGE_TEXT_SIZE);
            messageView.setPadding(padding, padding, padding, padding);
            scrollView.addView(messageView);
            messageContainer.addView(scrollView);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            scrollView.post(() -> {
                int height = (int) (ScreenUtils.getScreenLongSide() * MAX_HEIGHT_RATIO);
                if (scrollView.getHeight() > height) {
                    layoutParams.height = height;
                }
                scrollView.setLayoutParams(layoutParams);
            });

        }
        messageView.setText(Html.fromHtml(message.toString()));
    }

    /**
     * 设置消息文本对齐方式
     *
     * @param gravity Gravity 常量，如 Gravity.LEFT, Gravity.CENTER
     */
    public void setMessageGravity(int gravity) {
        // Has no effect before a message is set, because messageView is created lazily.
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * 设置消息内容，指定消息区域在容器中的对齐方式
     *
     * @param message 消息字符串
     * @param gravity Gravity 常量，如 Gravity.LEFT, Gravity.CENTER
     */
    public void setMessageWithGravity(CharSequence message, int gravity) {
        // The gravity positions the ScrollView inside the container, not the text within it;
        // setMessageGravity aligns the text. It only takes effect when this call creates the
        // message view; if one already exists, only the text changes.
        if (null == messageView) {
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundDrawable(null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(params);
            int padding = AndroidUtils.getDimensionPixelOffset(R.dimen.spacing_large);
            messageView = new TextView(getContext());
            messageView.setTextColor(getContext().getResources().getColor(R.color.text_black_color));
            messageView.setTextSize(MESSAGE_TEXT_SIZE);
            messageView.setPadding(padding, padding, padding, padding);
            scrollView.addView(messageView);
            messageContainer.addView(scrollView);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.gravity = gravity;
            scrollView.post(() -> {
                int height = (int) (ScreenUtils.getScreenLongSide() * MAX_HEIGHT_RATIO);
                if (scrollView.getHeight() > height) {
                    layoutParams.height = height;
                }
                scrollView.setLayoutParams(layoutParams);
            });

        }
        // Converting to String drops any spans the CharSequence carried.
        messageView.setText(message.toString());
    }

    /**
     * 设置消息文字大小
     *
     * @param textSizeSp 文字大小，单位 sp
     */
    public void setMessageTextSize(float textSizeSp) {
        // Has no effect before a message is set, because messageView is created lazily.
        if (messageView != null) {
            messageView.setTextSize(textSizeSp);
        }
    }

    /**
     * 设置标题及其对齐方式，标题为空时不处理
     *
     * @param gravity Gravity 常量，如 Gravity.CENTER
     */
    public void setTitleWithGravity(CharSequence title, int gravity) {
        // Unlike setTitle, an empty title leaves the current visibility unchanged instead of
        // hiding the title.
        if (!TextUtils.isEmpty(title)) {
            setTitleVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setText(title);
                titleView.setGravity(gravity);
            }
        }
    }

    /**
     * 获取勾选状态
     *
     * @return 是否勾选
     */
    public boolean isChecked() {
        // Returns false when the layout has no checkbox.
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }

    /**
     * 设置勾选框文字
     *
     * @param resId 文字资源 ID
     */
    public void setCheckBoxText(int resId) {
        // Setting the text is what reveals the checkbox; setCheckBoxChecked alone does not.
        if (checkBox != null) {
            checkBox.setText(resId);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置勾选框默认状态
     *
     * @param checked 是否勾选
     */
    public void setCheckBoxChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * Uses dismissListener, so a tap only closes the dialog.
     */
    public void setPositiveButton(int titleId) {
        setPositiveButton(titleId, dismissListener);
    }

    /**
     * listener 为 null 时点击不做任何处理
     */
    public void setPositiveButton(int textId, final OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setText(textId);
            positiveButton.setVisibility(View.VISIBLE);
        }
        // The listener is stored even when the button view is missing; a later setter replaces it,
        // and null makes taps do nothing.
        this.positiveListener = listener;
    }

    /**
     * 设置 positive 按钮的背景资源
     *
     * @param resId 背景资源 ID
     */
    public void setPositiveBackgroundResource(int resId) {
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(resId);
        }
    }

    /**
     * Empty or null text hides the button instead of showing a blank one.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setText(text);
            if (TextUtils.isEmpty(text)) {
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);
            }

        }
        this.positiveListener = listener;
    }

    public void setNegativeButton(int titleId) {
        setNegativeButton(titleId, dismissListener);
    }

    /**
     * listener 为 null 时点击不做任何处理
     */
    public void setNegativeButton(int textId, final OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setText(textId);
            negativeButton.setVisibility(View.VISIBLE);
        }
        this.negativeListener = listener;
    }

    /**
     * 设置 negative 按钮的背景资源
     *
     * @param resId 背景资源 ID
     */
    public void setNegativeBackgroundResource(int resId) {
        if (negativeButton != null) {
            negativeButton.setBackgroundResource(resId);
        }
    }

    /**
     * Unlike the positive String overload, this shows the button even for empty text.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }
        this.negativeListener = listener;
    }

    /**
     * Any previously registered dialog is dismissed before the context check, so a null context
     * still closes the old dialog and shows nothing. The new dialog is registered before show() so
     * that a later dismissCurrent can close it.
     */
    public synchronized static void showDialog(Context context, int titleId, int messageId, int negativeButton, OnClickListener negativeListener, int positiveButton, OnClickListener positiveListener) {
        dismissCurrent();
        if (context == null) {
            return;
        }
        CommonDialog dialog = CommonDialog.create(context);
        currentDialog = new WeakReference<>(dialog);
        dialog.setTitle(titleId);
        dialog.setMessage(messageId);
        dialog.setNegativeButton(negativeButton, negativeListener);
        dialog.setPositiveButton(positiveButton, positiveListener);
        dialog.show();
    }

    /**
     * Resolves the ids to strings and goes through the String overload, so the message renders as
     * HTML and only a positive button appears.
     */
    public synchronized static void showDialog(Context context, int titleId, int messageId, int positiveButton, OnClickListener positiveListener) {
        showDialog(context, AndroidUtils.getString(titleId), AndroidUtils.getString(messageId), AndroidUtils.getString(positiveButton), positiveListener);
    }

    /**
     * Uses the HTML message path and the single-button style; no negative button is set, so it
     * stays hidden as bindViews left it.
     */
    public synchronized static void showDialog(Context context, String title, String message, String positiveButton, OnClickListener positiveListener) {
        dismissCurrent();
        if (context == null) {
            return;
        }
        CommonDialog dialog = CommonDialog.create(context);
        currentDialog = new WeakReference<>(dialog);
        dialog.setTitle(title);
        dialog.setHtmlMessage(message);
        dialog.setPositiveButton(positiveButton, positiveListener);
        dialog.setSingleButtonStyle();
        dialog.show();
    }

    /**
     * Frees the showOnce key before closing so the key can be shown again. Dialogs never passed to
     * showOnce have no key and skip the removal.
     */
    @Override
    public void dismiss() {
        if (!TextUtils.isEmpty(currentKey)) {
            shownKeys.remove(currentKey);
        }
        super.dismiss();
    }

    /**
     * Returns without showing if an open dialog already holds the same key. The key is recorded
     * before show(). If show() throws, the key is removed so a later attempt can succeed, and the
     * exception is printed rather than rethrown.
     */
    public void showOnce(final String key) {
        this.currentKey = key;
        if (shownKeys.contains(currentKey)) {
            return;
        }
        try {
            shownKeys.add(currentKey);
            show();
        } catch (Exception e) {
            shownKeys.remove(currentKey);
            e.printStackTrace();
        }
    }

}

/*
 * Drives a title bar with left, center and right slots plus expand areas on each side, all found
 * by resource id inside a root view. Callers first store content with setData and any text sizes,
 * then call bind or bindActivity, which looks the views up, applies the stored data and attaches
 * one click listener to each clickable slot. Data is dispatched by runtime type: in the side slots
 * a Drawable or Integer becomes an icon, and a String becomes icon-font text when
 * FontHelper.isHtmlEntity accepts it. Setters that touch views do nothing until bind has filled
 * the view fields.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.FontHelper;
import app.util.ScreenUtils;

public class TitleBar {
    /**
     * Content kept until the next bind; each may be null, which hides its slot, a Drawable, an
     * Integer resource id or a String, with per-slot handling in the setXData methods.
     */
    public Object leftData;
    public Object centerData;
    public Object rightData;
    public Object expandData;
    /**
     * Passed through ScreenUtils.toPixels like the custom sizes; used for icon-font text when no
     * custom size is set.
     */
    public static final float DEFAULT_TEXT_SIZE = 11f;

    public static final int LEFT_LAYOUT_ID = R.id.lly_left;
    public static final int LEFT_EXPAND_ID = R.id.linear_left_expand;

    public static final int RIGHT_LAYOUT_ID = R.id.fly_right;
    public static final int RIGHT_EXPAND_ID = R.id.linear_right_expand;

    public View headerView;
    public View rightExpandView;
    public TextView rightExpandText;
    public ViewGroup rightLayout;
    public TextView rightText;
    public TextView rightIconText;
    public ImageView rightIcon;

    public View leftLayout;
    public View leftExpandView;
    public TextView leftExpandText;
    public TextView leftIconText;
    public ImageView leftIcon;

    public TextView centerText;
    public ImageView centerIcon;

    /**
     * Zero or negative means unset, so the default size applies. These are read when data is
     * applied, so set them before bind or before calling a setXData method.
     */
    public float leftTextSize = 0;
    public float centerTextSize = 0;
    public float rightTextSize = 0;
    public float expandTextSize = 0;

    /**
     * Binds against the window's decor view so ids anywhere in the activity layout are found; a
     * null activity or window ends in bind(null), which does nothing.
     */
    public void bindActivity(Activity activity, View.OnClickListener listener) {
        View v = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                v = window.getDecorView();
            }
        }
        bind(v, listener);
    }

    /**
     * Each lookup may return null when the layout lacks that id, and later uses check the field
     * first. The casts throw if an id belongs to a view of another type.
     */
    private void bindViews(View view) {
        headerView = view.findViewById(R.id.header);

        leftLayout = view.findViewById(LEFT_LAYOUT_ID);
        leftIconText = (TextView) view.findViewById(R.id.tv_left_icon);
        leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        leftExpandView = view.findViewById(LEFT_EXPAND_ID);
        leftExpandText = (TextView) view.findViewById(R.id.tv_left_expand);

        centerText = (TextView) view.findViewById(R.id.tv_center);
        centerIcon = (ImageView) view.findViewById(R.id.iv_center);

        rightLayout = (ViewGroup) view.findViewById(RIGHT_LAYOUT_ID);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        rightIconText = (TextView) view.findViewById(R.id.tv_right_icon);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        rightExpandView = view.findViewById(RIGHT_EXPAND_ID);
        rightExpandText = (TextView) view.findViewById(R.id.tv_right_expand);
    }

    /**
     * Order matters: bindViews must fill the fields before any setter reads them, and the stored
     * data fields must already hold the content. The same listener goes to every slot, so clicks
     * are told apart by view id, such as LEFT_LAYOUT_ID or RIGHT_EXPAND_ID.
     */
    public void bind(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        bindViews(view);

        setLeftDataAndListener(leftData, listener);

        if (leftExpandView != null) {
            leftExpandView.setOnClickListener(listener);
        }

        bindCenter(centerData, listener);

        setRightDataAndListener(rightData, listener);

        if (rightLayout != null) {
            rightLayout.setOnClickListener(listener);
        }

        // The expand listener is set here as well as inside setExpandData, because setExpandData
        // returns before attaching it for null or unsupported data.
        setExpandData(expandData, listener);
        if (rightExpandView != null) {
            rightExpandView.setOnClickListener(listener);
        }
    }

    public void setData(Object leftData, Object centerData, Object rightData) {
        // Passes null expand data, so the right expand area is hidden at the next bind.
        setData(leftData, centerData, rightData, null);
    }

    public void setData(Object leftData, Object centerData,
                        Object rightData, Object expandData) {
        // Only stores the values; nothing changes on screen until bind runs again.
        this.leftData = leftData;
        this.centerData = centerData;
        this.rightData = rightData;
        this.expandData = expandData;
    }

    /**
     * LEFT
     **/

    private void setLeftDataAndListener(Object leftData, View.OnClickListener listener) {
        setLeftData(leftData);
        setLeftClickListener(listener);
    }

    /**
     * CENTER
     **/

    private void bindCenter(Object centerData, View.OnClickListener listener) {
        setCenterData(centerData);
        setCenterClickListener(listener);
    }

    /**
     * Runs after setCenterData in bindCenter, so the center text ends up visible even when null
     * data has just hidden it.
     */
    private void setCenterClickListener(View.OnClickListener listener) {
        if(centerText == null) {
            return;
        }
        centerText.setOnClickListener(listener);
        if (centerText.getVisibility() != View.VISIBLE) {
            centerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RIGHT
     **/

    private void setRightDataAndListener(Object rightData, View.OnClickListener listener) {
        setRightData(rightData);
        setRightLayoutClickListener2(listener);
    }

    /**
     * EXPAND
     **/

    private void setExpandData(Object expandData, View.OnClickListener listener) {
        // Needs both the container and its text; without either the expand area keeps whatever
        // state it has.
        if (rightExpandView == null || rightExpandText == null) {
            return;
        }

        if (expandData == null) {
            rightExpandView.setVisibility(View.GONE);
            rightExpandText.setVisibility(View.GONE);
            return;
        }

        // An Integer here is a string resource id passed to setText, unlike the side slots where
        // it is an image resource.
        if (expandData instanceof Integer) {
            rightExpandText.setText((int) expandData);
            rightExpandView.setVisibility(View.VISIBLE);
            rightExpandText.setVisibility(View.VISIBLE);
        } else if (expandData instanceof String) {
            String expandString = (String) expandData;
            if (TextUtils.isEmpty(expandString)) {
                rightExpandView.setVisibility(View.GONE);
                rightExpandText.setVisibility(View.GONE);
                return;
            }
            // Strings always go through setTextWithSize, so a custom or default size is applied in
            // pixels.
            if (expandTextSize > 0) {
                setTextWithSize(rightExpandText, expandString, expandTextSize);
            } else {
                setTextWithDefaultSize(rightExpandText, expandString);
            }
            rightExpandView.setVisibility(View.VISIBLE);
            rightExpandText.setVisibility(View.VISIBLE);
        } else {
            rightExpandView.setVisibility(View.GONE);
            rightExpandText.setVisibility(View.GONE);
            return;
        }

        // Reached only when content is shown; the hiding branches return before the listener is
        // attached.
        rightExpandView.setOnClickListener(listener);
    }

    public void setHeaderVisibility(int visibility) {
        if (headerView != null) {
            headerView.setVisibility(visibility);
        }
    }

    public View getHeader() {
        return headerView;
    }

    /**
     * Returns 0 before layout as well as when there is no header view.
     */
    public int getHeaderHeight() {
        return headerView != null ? headerView.getHeight() : 0;
    }

    public void setHeaderBackground(int color) {
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
    }

    public TextView getExpandText() {
        return rightExpandText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ViewGroup getRightLayout() {
        return rightLayout;
    }

    public TextView getLeftExpandText() {
        return leftExpandText;
    }

    public void setExpandVisibility(int visibility) {
        if (rightExpandView != null) {
            rightExpandView.setVisibility(visibility);
        }
    }

    public void setExpandClickListener(View.OnClickListener listener) {
        if (rightExpandView != null) {
            rightExpandView.setOnClickListener(listener);
        }
    }

    /**
     * Only the right text and right layout change; left and center slots keep their state.
     */
    public void setEnabled(boolean enabled) {
        if (rightText != null) {
            rightText.setEnabled(enabled);
        }
        if (rightLayout != null) {
            rightLayout.setEnabled(enabled);
        }
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        if (rightLayout != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows both the text and its container, so a hide from an earlier setExpandData with null is
     * undone.
     */
    public void setExpandText(int text) {
        if (rightExpandText != null) {
            rightExpandText.setText(text);
            rightExpandText.setVisibility(View.VISIBLE);
            setExpandVisibility(View.VISIBLE);
        }
    }

    public void setExpandText(CharSequence text) {
        if (rightExpandText != null) {
            rightExpandText.setText(text);
            rightExpandText.setVisibility(View.VISIBLE);
            setExpandVisibility(View.VISIBLE);
        }
    }

    /**
     * FontHelper.setIconHtml renders the markup; visibility is forced on as in setExpandText.
     */
    public void setExpandHtmlText(String text) {
        if (rightExpandText != null) {
            FontHelper.setIconHtml(rightExpandText, text);
            rightExpandText.setVisibility(View.VISIBLE);
            setExpandVisibility(View.VISIBLE);
        }
    }

    public void setRightText(int text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            setRightVisibility(View.VISIBLE);
        }
    }

    public void setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            setRightVisibility(View.VISIBLE);
        }
    }

    public void setRightHtmlText(String text) {
        if (rightText != null) {
            FontHelper.setIconHtml(rightText, text);
            rightText.setVisibility(View.VISIBLE);
            setRightVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the layout's children; rightText, rightIcon and rightIconText keep referring to the
     * removed views, so later setRightData calls change views no longer shown.
     */
    public void setRightView(View v) {
        if (rightLayout != null) {
            rightLayout.removeAllViews();
            rightLayout.addView(v);
        }
    }

    public void setLeftExpandVisibility(int visible) {
        if (leftExpandView != null) {
            leftExpandView.setVisibility(visible);
        }
    }

    public boolean isLeftExpandVisible() {
        return (leftExpandView != null) && (leftExpandView.getVisibility() == View.VISIBLE);
    }

    /**
     * Stored only; takes effect the next time setExpandData runs, which happens in bind.
     */
    public void setExpandTextSize(float textSize) {
        expandTextSize = textSize;
    }

    /**
     * Applies at once, in the given TypedValue unit.
     */
    public void setLeftExpandTextSizeWithUnit(int unit, float textSize) {
        if (leftExpandText != null) {
            leftExpandText.setTextSize(unit, textSize);
        }
    }

    public void setLeftTextSize(float textSize) {
        leftTextSize = textSize;
    }

    /**
     * Only the container's visibility changes; the text view's own visibility is left as it is.
     */
    public void setLeftExpandText(CharSequence text) {
        if (leftExpandText != null) {
            leftExpandText.setText(text);
            setLeftExpandVisibility(View.VISIBLE);
        }
    }

    public void setLeftExpandText(int text) {
        if (leftExpandText != null) {
            leftExpandText.setText(text);
            setLeftExpandVisibility(View.VISIBLE);
        }
    }

    public void setRightTextSize(float textSize) {
        rightTextSize = textSize;
    }

    public void setExpandTextSizeWithUnit(int unit, float textSize) {
        if (rightExpandText != null) {
            rightExpandText.setTextSize(unit, textSize);
        }
    }

    public void setLeftExpandHtmlText(String text) {
        if (leftExpandText != null) {
            FontHelper.setIconHtml(leftExpandText, text);
            setLeftExpandVisibility(View.VISIBLE);
        }
    }

    public void setCenterTextSize(float textSize) {
        centerTextSize = textSize;
    }

    /**
     * Applies immediately in the given unit, unlike setCenterTextSize, which only stores a value
     * for the next data update.
     */
    public void setCenterTextSizeWithUnit(int unit, float textSize) {
        if (centerText != null) {
            centerText.setTextSize(unit, textSize);
        }
    }

    public void setRightTextSizeWithUnit(int unit, float textSize) {
        if (rightText != null) {
            rightText.setTextSize(unit, textSize);
        }
    }

    /**
     * Text and icon share the center slot: showing one hides the other, and setCenterIcon does the
     * reverse.
     */
    public void setCenterText(int centerText) {
        if (this.centerText != null) {
            this.centerText.setVisibility(View.VISIBLE);
            this.centerText.setText(centerText);
        }
        if (centerIcon != null) {
            centerIcon.setVisibility(View.GONE);
        }
    }

    public void setCenterText(CharSequence centerText) {
        if (this.centerText != null) {
            this.centerText.setVisibility(View.VISIBLE);
            this.centerText.setText(centerText);
        }
        if (centerIcon != null) {
            centerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty html is ignored, leaving the current center content in place.
     */
    public void setCenterHtmlText(String centerHtml) {
        if (TextUtils.isEmpty(centerHtml)) {
            return;
        }
        if (centerText != null) {
            centerText.setVisibility(View.VISIBLE);
            FontHelper.setIconHtml(centerText, centerHtml);
        }
        if (centerIcon != null) {
            centerIcon.setVisibility(View.GONE);
        }
    }

    public void setCenterAlpha(float alpha) {
        if (centerText != null) {
            centerText.setAlpha(alpha);
        }
    }

    public void setCenterIcon(int centerIcon) {
        if (this.centerIcon != null) {
            this.centerIcon.setVisibility(View.VISIBLE);
            this.centerIcon.setImageResource(centerIcon);
        }
        if (centerText != null) {
            centerText.setVisibility(View.GONE);
        }
    }

    public void setCenterMaxEms(int ems) {
        if (centerText != null) {
            centerText.setMaxEms(ems);
        }
    }

    /**
     * Only String data is shown; other non-null types leave the text as it was. Icon-font strings
     * are sized in pixels through setTextWithSize, while plain strings take centerTextSize via
     * TextView.setTextSize(float), which reads it as sp.
     */
    public final void setCenterData(Object data) {
        if (centerText == null) {
            return;
        }
        if (data == null) {
            centerText.setVisibility(View.GONE);
            return;
        }
        if (data instanceof String) {
            String s = (String) data;
            if (FontHelper.isHtmlEntity(s)) {
                if (centerTextSize > 0) {
                    setTextWithSize(centerText, s, centerTextSize);
                } else {
                    setTextWithDefaultSize(centerText, s);
                }
            } else {
                if (centerTextSize > 0) {
                    centerText.setTextSize(centerTextSize);
                }
                centerText.setText(s);
            }
        }
    }

    /**
     * Drawable and Integer both show rightIcon, the Integer as an image resource id. Strings show
     * either rightIconText or rightText, and other types only make the layout visible.
     */
    public final void setRightData(Object data) {
        if (rightText == null || rightIcon == null || rightIconText == null) {
            return;
        }
        if (data == null) {
            rightLayout.setVisibility(View.GONE);
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        if (data instanceof Drawable) {
            rightIcon.setImageDrawable((Drawable) data);
            rightText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else if (data instanceof Integer) {
            rightIcon.setImageResource((Integer) data);
            rightText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else if (data instanceof String) {
            String s = (String) data;
            // Icon-font text gets a size, custom or DEFAULT_TEXT_SIZE, while plain text keeps the
            // size from the layout.
            if (FontHelper.isHtmlEntity(s)) {
                if (rightTextSize > 0) {
                    setTextWithSize(rightIconText, s, rightTextSize);
                } else {
                    setTextWithDefaultSize(rightIconText, s);
                }
                rightIconText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setText(s);
                rightIconText.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Works like setRightData, but a String that FontHelper.isHtmlEntity rejects changes nothing
     * except making the layout visible, leaving icon and text visibility untouched.
     */
    public final void setLeftData(Object data) {
        if (leftIconText == null || leftIcon == null || leftLayout == null) {
            return;
        }
        if (data == null) {
            leftLayout.setVisibility(View.GONE);
            return;
        }
        leftLayout.setVisibility(View.VISIBLE);

        if (data instanceof Drawable) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageDrawable((Drawable) data);
            leftIconText.setVisibility(View.GONE);
        } else if (data instanceof Integer) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource((Integer) data);
            leftIconText.setVisibility(View.GONE);
        } else if (data instanceof String) {
            String s = (String) data;
            if (FontHelper.isHtmlEntity(s)) {
                if (leftTextSize > 0) {
                    setTextWithSize(leftIconText, s, leftTextSize);
                } else {
                    setTextWithDefaultSize(leftIconText, s);
                }
                leftIconText.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the whole left layout is clickable; the left expand view gets the listener separately
     * in bind.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    /**
     * DEFAULT_TEXT_SIZE is passed unconverted, like the custom sizes; setTextWithSize converts it
     * through toPixels.
     */
    private void setTextWithDefaultSize(TextView textView, String string) {
        setTextWithSize(textView, string, DEFAULT_TEXT_SIZE);
    }

    /**
     * Converts size with ScreenUtils.toPixels and sets it in px. Strings starting with "&#" are
     * rendered as html through FontHelper.setIconHtml so numeric character references become
     * glyphs; others are set as plain text.
     */
    private void setTextWithSize(TextView textView, String string, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.toPixels(size));
        if (string.startsWith("&#")) {
            FontHelper.setIconHtml(textView, string);
        } else {
            textView.setText(string);
        }
    }

    /**
     * Same as setRightLayoutClickListener; bind reaches it through setRightDataAndListener and
     * then sets the same listener again on rightLayout.
     */
    private void setRightLayoutClickListener2(View.OnClickListener listener) {
        if (rightLayout != null) {
            rightLayout.setOnClickListener(listener);
        }
    }
}

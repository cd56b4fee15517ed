/*
 * Applies typefaces to TextViews and renders icon-font glyphs from HTML character references. Each
 * FontType constant wraps either a built-in Typeface or one loaded from an asset font. The apply
 * methods set that typeface on one TextView or on every TextView under a ViewGroup. setIconHtml
 * pairs the icon font with Html.fromHtml, so a reference such as "&#x41;" is shown as the glyph at
 * that code point.
 */
package app.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 字体设置工具
 */
public class FontHelper {
    /**
     * 小尺寸的文字大小
     */
    public static final float ICON_SIZE_SMALL = 16.32f;
    /**
     * 大尺寸的文字大小
     */
    public static final float ICON_SIZE_LARGE = 18f;

    /**
     * font格式的字体的Html实体字符映射前缀
     */
    public static final String HTML_ENTITY_PREFIX = "&#";

    /**
     * 字体类型
     */
    public enum FontType {
        DEFAULT(Typeface.DEFAULT), DEFAULT_BOLD(Typeface.DEFAULT_BOLD),
        SANS_SERIF(Typeface.SANS_SERIF), SERIF(Typeface.SERIF),
        /**
         * MALA_ICON loads its font from assets in the constructor, so the context returned by
         * AndroidUtils.getContext must be ready before FontType is first used.
         */
        MONOSPACE(Typeface.MONOSPACE), MALA_ICON("fonts/iconfont.ttf");

        public static final int STYLE_NORMAL = Typeface.NORMAL;
        public static final int STYLE_BOLD = Typeface.BOLD;
        public static final int STYLE_ITALIC = Typeface.ITALIC;
        public static final int STYLE_BOLD_ITALIC = Typeface.BOLD_ITALIC;
        public Typeface mTypeface;

        /**
         * Only String and Typeface arguments are handled, so any other type leaves mTypeface null.
         */
        FontType(Object o) {
            if (o instanceof String) {
                mTypeface = Typeface.createFromAsset(AndroidUtils.getContext().getAssets(), (String) o);
            } else if (o instanceof Typeface) {
                mTypeface = (Typeface) o;
            }
        }

        /**
         * @return 对应的Typeface
         */
        public Typeface getTypeFace() {
            return mTypeface;
        }
    }

    /**
     * 应用字体样式
     *
     * @param vg
     * @param activity
     * @param typeface
     */
    public static void applyTypefaceRecursive(ViewGroup vg, Activity activity, FontType typeface) {
        Typeface typeFace = typeface.getTypeFace();
        // Only direct children are iterated, and nested groups are handled by recursion. Views
        // that are neither TextViews nor ViewGroups are left unchanged.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeFace);
            } else if (v instanceof ViewGroup) {
                applyTypefaceRecursive((ViewGroup) v, activity, typeface);
            }
        }
    }

    /**
     * 变更view的字体样式
     *
     * @param view
     * @param fontType
     */
    public static void applyTypeface(View view, FontType fontType) {
        Typeface typeFace = fontType.getTypeFace();
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeFace);
        }
    }

    /**
     * 变更view的字体样式-带参数style(Bold,Italiic..)
     *
     * @param view
     * @param fontType
     */
    public static void applyTypefaceStyle(View view, FontType fontType, int style) {
        Typeface typeFace = fontType.getTypeFace();
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeFace, style);
        }
    }

    /**
     * 从HTML格式的字符串中读取右字符并设置并且设置成TextView的文字
     *
     * @param tv       所要设置的TextView
     * @param iconHtml HTML格式的字符串
     */
    @SuppressWarnings("deprecation")
    public static void setIconHtml(TextView tv, String iconHtml) {
        // The icon font must be set for the decoded characters to show as icons and not as the
        // default font's glyphs.
        tv.setTypeface(FontType.MALA_ICON.getTypeFace());
        tv.setText(Html.fromHtml(iconHtml));
    }

    /**
     * 判断是否HTML中的字符映射符号
     *
     * @param txt
     * @return true是HTML中的字符映射符号，否则false
     */
    public static boolean isHtmlEntity(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return false;
        }
        // Only the "&#" prefix is checked, so "&#x41;" and "&#" both count, while named references
        // like "&amp;" do not.
        if (txt.startsWith(HTML_ENTITY_PREFIX)) {
            return true;
        }
        return false;
    }
}

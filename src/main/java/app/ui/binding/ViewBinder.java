/*
 * Binds data into the child views of a row or other container through static setters, each
 * addressed by a parent view and a child id. Every setter first resolves the child with
 * findCachedView, which keeps an id-to-view SparseArray in the parent's tag. A recycled parent
 * therefore pays for findViewById once per id. When the parent is null or the id is not found, the
 * setter does nothing. The parent's tag belongs to this class; any other tag object makes the
 * lookup throw ClassCastException.
 */
package app.ui.binding;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.view.IconTextView;

import app.match.helper.MatchTextHelper;
import app.match.helper.ImageLoadHelper;
import image.glide.ImageLoader;
import image.glide.ScaledImageTarget;
import app.util.TextUtil;

public class ViewBinder {
    
    /**
     * 缓存 View 查找
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parent, int viewId) {
        // A null parent turns every setter into a no-op, because each one checks the returned
        // child for null.
        if (parent == null) return null;
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        // The first call on a parent creates the cache and attaches it; later calls reuse it, so
        // the cache lives as long as the view.
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A miss is also stored as null, and get returns null for it, so an id absent from the
        // layout is searched again on every call.
        if (childView == null) {
            childView = parent.findViewById(viewId);
            // Cached entries are never refreshed; if a child is later removed or replaced, the old
            // reference keeps being returned.
            viewHolder.put(viewId, childView);
        }
        // The cast to T is unchecked, so a mismatched target type fails at the caller's
        // assignment, e.g. asking for an ImageView with the id of a TextView.
        return (T) childView;
    }
   
    /**
     * 设置文本（格式化小数）
     */
    public static void setTextFormatted(View parent, int viewId, float value) {
        // Formats to two places before the lookup, so the formatting runs even when the view is
        // missing.
        String formatted = TextUtil.formatDoubleWithOptions(value, 2, false);
        TextView view = findCachedView(parent, viewId);
        if (view != null) view.setText(formatted);
    }

    /**
     * 设置文本（字符串）
     */
    public static void setTextString(View parent, int viewId, String text) {
        // No null check on text; TextView shows an empty string for null.
        TextView view = findCachedView(parent, viewId);
        if (view != null) view.setText(text);
    }

    /**
     * 设置文本资源并显示
     */
    public static void setTextResVisible(View parent, int viewId, int resId) {
        TextView view = findCachedView(parent, viewId);
        if (view != null) {
            // Forces VISIBLE on every call and never hides the view, so callers that need hiding
            // use setVisibility.
            view.setVisibility(View.VISIBLE);
            view.setText(resId);
        }
    }

    /**
     * 设置文本颜色
     */
    public static void setTextColor(View parent, int viewId, int color) {
        TextView view = findCachedView(parent, viewId);
        // color is an ARGB int, not a color resource id; passing a resource id would show an
        // unrelated color.
        if (view != null) view.setTextColor(color);
    }

    /**
     * 设置最大宽度（ems）
     */
    public static void setMaxEms(View parent, int viewId, int maxEms) {
        TextView view = findCachedView(parent, viewId);
        // The cap is in ems, so it scales with the text size instead of being a fixed pixel width.
        if (view != null) view.setMaxEms(maxEms);
    }

    /**
     * 设置文本资源
     */
    public static void setTextRes(View convertView, int viewId, int resId) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /**
     * 设置文本，数字转字符串
     */
    public static void setTextInt(View convertView, int viewId, int value) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // String.valueOf avoids setText(int), which would treat the number as a string
            // resource id and fail or show the wrong text.
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * 设置背景资源
     */
    public static void setBackgroundRes(View convertView, int viewId, int resId) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // resId is a drawable resource; 0 removes the background.
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 设置背景颜色
     */
    public static void setBackgroundColor(View convertView, int viewId, int color) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // Expects an ARGB color int, not a resource id.
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置可见性
     */
    public static void setVisibility(View convertView, int viewId, int visibility) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置格式化数值并着色
     */
    public static void setTextFormattedColor(View convertView, int viewId, float value, int color) {
        // This uses TextUtil.formatFloatTwoDecimals, a different formatter from setTextFormatted and
        // setDecimalAndColor.
        String formatted = TextUtil.formatFloatTwoDecimals(value);
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(formatted);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置文本CharSequence
     */
    public static void setCharSequenceText(View convertView, int viewId, CharSequence text) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(View convertView, int viewId, String url, int placeholder, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // Delegates to ImageLoader.loadCenterCrop without touching visibility; loadImageEx is
            // the variant that goes through ImageLoadHelper instead.
            ImageLoader.loadCenterCrop(imageView, url, placeholder, withAnim);
        }
    }

    /**
     * 设置浮点数值并着色
     */
    public static void setTextFloatColor(View convertView, int viewId, float value, int color) {
        // Same formatter and the same two steps as setTextFormattedColor, so both give identical
        // output for the same value and color.
        String formatted = TextUtil.formatFloatTwoDecimals(value);
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(formatted);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置文本带ICON
     */
    public static void setTextWithDrawables(View convertView, int viewId, String text, 
                                           int left, int top, int right, int bottom) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(text);
            // Each int is a drawable resource id drawn at its intrinsic size on that side; 0
            // leaves that side empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * 设置可见性带文本
     */
    public static void setVisibilityText(View convertView, int viewId, String text, int visibility) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // Visibility is applied first, and the text is set even when hiding, so it is already
            // in place if the view is shown later.
            textView.setVisibility(visibility);
            textView.setText(text);
        }
    }

    /**
     * 设置SpannableString
     */
    public static void setSpannableText(View convertView, int viewId, SpannableString text) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置文本隐藏方式
     */
    public static void setTextOrHide(View convertView, int viewId, String text) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // Null or empty text hides with INVISIBLE, which keeps the view's space in the layout,
            // unlike the GONE used by the other hide helpers; the old text remains.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * 设置图片资源
     */
    public static void setImageRes(View convertView, int viewId, int resId) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 设置小数格式化
     */
    public static void setDecimalText(View convertView, int viewId, float value) {
        // Plain-text counterpart of setTextFloatColor: same formatter, no color change.
        String formatted = TextUtil.formatFloatTwoDecimals(value);
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(formatted);
        }
    }

    /**
     * 加载图片或隐藏
     */
    public static void loadImageOrHide(View convertView, int viewId, String url, 
                                      int placeholder, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // A null or empty url hides the view with GONE and starts no load.
            if (!TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadCenterCrop(imageView, url, placeholder, withAnim);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置TextView双属性
     */
    public static void setTextAndColor(View convertView, int viewId, String text, int color) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置文本且联动关联视图显示/隐藏
     */
    public static void setTextToggleView(View convertView, int viewId, String text, int toggleViewId) {
        TextView textView = findCachedView(convertView, viewId);
        // Both ids resolve through the same parent cache; the partner view changes only when the
        // text view itself exists.
        View toggleView = findCachedView(convertView, toggleViewId);
        if (textView != null) {
            // Example: text "" hides both views, while text "5" sets and shows both, so the
            // partner never shows without the text.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                if (toggleView != null) toggleView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                if (toggleView != null) toggleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置格式化字符串并着色
     */
    public static void setDecimalAndColor(View convertView, int viewId, float value, int color) {
        // Colored counterpart of setTextFormatted, with the same formatter arguments plus a text
        // color.
        String formatted = TextUtil.formatDoubleWithOptions(value, 2, false);
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setText(formatted);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置CharSequence或隐藏
     */
    public static void setCharSequenceOrHide(View convertView, int viewId, CharSequence text) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // Null or zero-length text hides with GONE; otherwise the CharSequence is set as
            // given, spans included.
            if (text != null && text.length() > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置IconTextView图标
     */
    public static void setIconRes(View convertView, int viewId, int iconRes) {
        // The id must name an IconTextView; any other view type throws ClassCastException at this
        // assignment.
        IconTextView view = findCachedView(convertView, viewId);
        if (view != null) {
            view.setIconText(iconRes);
        }
    }

    /**
     * 设置文本并着色
     */
    public static void setTextResAndColor(View convertView, int viewId, int resId, int color) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // resId is a string resource and color an ARGB int; swapping them compiles but shows
            // the wrong result.
            textView.setText(resId);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置带比较的文本显示逻辑
     */
    public static void setTextIfDifferent(View convertView, int viewId, String text, String compareText) {
        TextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            // Example: text "2-1" with compareText "2-1" is hidden; with compareText null it is
            // shown, since equals(null) is false. Hidden views keep their previous text.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else if (text.equals(compareText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * 加载图片无可见性控制
     */
    public static void loadImageNoCheck(View convertView, int viewId, String url, 
                                       int placeholder, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // Uses ImageLoader.loadDefault rather than loadCenterCrop, and passes an empty url
            // through unchanged.
            ImageLoader.loadDefault(imageView, url, placeholder, withAnim);
        }
    }

    /**
     * 设置IconTextView图标文本
     */
    public static void setIconText(View convertView, int viewId, String iconText) {
        IconTextView view = findCachedView(convertView, viewId);
        if (view != null) {
            view.setIconText(iconText);
        }
    }

    /**
     * 设置图标并显示文本
     */
    public static void setIconResVisible(View convertView, int viewId, int iconRes) {
        IconTextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setIconText(iconRes);
        }
    }

    /**
     * 设置IconTextView双属性
     */
    public static void setIconTextAndColor(View convertView, int viewId, int iconText, int color) {
        IconTextView textView = findCachedView(convertView, viewId);
        if (textView != null) {
            textView.setIconText(iconText);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置背景Drawable
     */
    public static void setBackgroundDrawable(View convertView, int viewId, Drawable drawable) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // A null drawable removes the background.
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置可点击状态
     */
    public static void setClickable(View convertView, int viewId, boolean clickable) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    /**
     * 设置点击监听
     */
    public static void setOnClickListener(View convertView, int viewId, View.OnClickListener listener) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // Android marks the view clickable when a listener is set; passing null removes the
            // listener but leaves the view clickable.
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设置长按监听
     */
    public static void setOnLongClickListener(View convertView, int viewId, View.OnLongClickListener listener) {
        View view = findCachedView(convertView, viewId);
        if (view != null) {
            // As with clicks, setting a listener marks the view long-clickable, and null does not
            // undo that.
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * 加载图片带缩放类型
     */
    public static void loadImageScaled(View convertView, int viewId, String url, int placeholder,
                                      ImageView.ScaleType scaleType, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // Loads into a ScaledImageTarget that receives scaleType in both of its scale-type
            // arguments with both flags false; the null argument goes to loadBitmapInto unchanged.
            ImageLoader.loadBitmapInto(imageView, url, placeholder,
                    new ScaledImageTarget(imageView, scaleType, scaleType, false, false),
                    null, withAnim);
        }
    }

    /**
     * 加载图片带额外参数和缩放类型
     */
    public static void loadImageSized(View convertView, int viewId, String url, int placeholder,
                                     int width, ImageView.ScaleType scaleType, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // Only a width is passed here; loadImageWithSize is the path that takes both
            // dimensions.
            ImageLoader.loadWithValueTransform(imageView, url, placeholder, width, scaleType, null, withAnim);
        }
    }

    /**
     * 加载图片（封装方法）
     */
    public static void loadImageEx(View convertView, int viewId, String url, int placeholder, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            ImageLoadHelper.loadCenterCrop(imageView, url, placeholder, withAnim);
        }
    }

    /**
     * 加载图片（带额外参数）
     */
    public static void loadImageWithSize(View convertView, int viewId, String url, int placeholder,
                                        int width, int height, boolean withAnim) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // Routes through ImageLoadHelper rather than ImageLoader, passing width and height
            // together.
            ImageLoadHelper.loadCroppedWithParams(imageView, url, placeholder, width, height, withAnim);
        }
    }

    /**
     * 设置ColorFilter
     */
    public static void setColorFilter(View convertView, int viewId, ColorFilter colorFilter) {
        ImageView imageView = findCachedView(convertView, viewId);
        if (imageView != null) {
            // A null filter clears any filter applied earlier to this image view.
            imageView.setColorFilter(colorFilter);
        }
    }
}

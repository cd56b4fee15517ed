/*
 * Wraps one RecyclerView row view so a binder can set its children by view id through chained
 * calls. Each setter finds the child with findView, which caches lookups per id in viewCache, and
 * casts it to the type the setter needs. The setter then applies one change and returns this, so
 * calls can be strung together. When no child has the id, the setter does nothing and the chain
 * carries on. Rows are built from an existing view with create, or from a layout resource with
 * inflate.
 */
package app.ui.recycler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found for it. findView fills it lazily and nothing here clears
     * it, so a row reused for other data keeps the same child views.
     */
    public SparseArray<View> viewCache;
    public Context context;
    public View rootView;

    public ItemHolder(Context context, View view) {
        super(view);
        rootView = view;
        this.context = context;
        viewCache = new SparseArray<>();
    }

    public static ItemHolder create(Context context, View view) {
        return new ItemHolder(context, view);
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Shows the text when it has at least one character. For null or empty text the view gets
     * hideViewVisibility (e.g. View.GONE or View.INVISIBLE) and keeps whatever text it had before.
     */
    public ItemHolder setTextOrHide(int id, CharSequence text, int hideViewVisibility) {
        TextView view = findView(id);
        if (view != null) {
            if (text != null && text.length() > 0) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(hideViewVisibility);
            }
        }
        return this;
    }

    public ItemHolder setTextAndShow(int id, int resId) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(resId);
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ItemHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return this;
    }

    public ItemHolder setImageDrawable(int id, Drawable drawable) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * Checks viewCache first and searches the row's view tree only on a miss. A miss stores the
     * result, but a stored null reads back as null, so ids absent from the row are searched again
     * on every call. The cast is unchecked, so asking for the wrong view type fails with
     * ClassCastException where the result is used.
     */
    public <T extends View> T findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = this.itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public ItemHolder setImageResource(int id, int drawableId) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
        return this;
    }

    public ItemHolder setText(int id, CharSequence content) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(content);
        }
        return this;
    }

    public ItemHolder setTextResource(int id, int stringId) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(stringId);
        }

        return this;
    }

    /**
     * Picks the TextView overload by API level. The single-argument form exists from Android M
     * (API 23); older versions need the Context form, hence the deprecation suppression.
     */
    @SuppressWarnings("deprecation")
    public ItemHolder setTextAppearance(int id, int styleId) {
        TextView view = findView(id);
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setTextAppearance(styleId);
            } else {
                view.setTextAppearance(view.getContext(), styleId);
            }
        }

        return this;
    }

    public ItemHolder setTextColor(int id, int color) {
        TextView view = findView(id);
        if (view != null) {
            view.setTextColor(color);
        }

        return this;
    }

    public ItemHolder setTextColor(int id, ColorStateList color) {
        TextView view = findView(id);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    /**
     * TextView takes a plain float size in scaled sp; use setTextSizeWithUnit to give pixels or
     * dp.
     */
    public ItemHolder setTextSize(int id, float size) {
        TextView view = findView(id);
        if (view != null) {
            view.setTextSize(size);
        }
        return this;
    }

    public ItemHolder setTextSizeWithUnit(int id, int unit, float size) {
        TextView view = findView(id);
        if (view != null) {
            view.setTextSize(unit, size);
        }

        return this;
    }

    public ItemHolder setTextAndColor(int id, CharSequence content, int color) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(content);
            view.setTextColor(color);
        }

        return this;
    }

    public ItemHolder setTextAndSize(int id, CharSequence content, float size) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(content);
            view.setTextSize(size);
        }
        return this;
    }

    /**
     * Takes drawable resource ids, where 0 leaves that side empty; each drawable is sized to its
     * intrinsic bounds.
     */
    public ItemHolder setCompoundDrawablesRes(int id, int left, int top, int right, int bottom) {
        TextView view = findView(id);
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

        return this;
    }

    public ItemHolder setCompoundDrawablePadding(int id, int padding) {
        TextView view = findView(id);
        if (view != null) {
            view.setCompoundDrawablePadding(padding);
        }

        return this;
    }

    public ItemHolder setCompoundDrawables(int id, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView view = findView(id);
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

        return this;
    }

    public ItemHolder setMovementMethod(int id, MovementMethod method) {
        TextView view = findView(id);
        if (view != null) {
            view.setMovementMethod(method);
        }

        return this;
    }

    public ItemHolder setLinksClickable(int id, boolean clickable) {
        TextView view = findView(id);
        if (view != null) {
            view.setLinksClickable(clickable);
        }

        return this;
    }

    /**
     * Links are built from the text the view holds now, so call this after the text is set.
     */
    public ItemHolder addLinks(int id, int mask) {
        TextView view = findView(id);
        if (view != null) {
            Linkify.addLinks(view, mask);
        }

        return this;
    }

    /**
     * Covers web URLs, phone numbers, e-mail and map addresses in one call.
     */
    public ItemHolder linkifyAll(int id) {
        return addLinks(id, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
    }

    public ItemHolder setTypeface(int id, Typeface typeface) {
        TextView view = findView(id);
        if (view != null) {
            view.setTypeface(typeface);
            // OR-ing keeps the paint flags already set and adds subpixel text positioning for the
            // new typeface.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    /**
     * Applies one typeface to each listed id in turn; passing no ids changes nothing.
     */
    public ItemHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        for (int id : viewIds) {
            setTypeface(id, typeface);
        }

        return this;
    }

    public ItemHolder setVisible(int id, int visible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visible);
        }

        return this;
    }

    public ItemHolder setViewVisibility(int rId, int visible) {
        View vb = findView(rId);
        if (vb != null) {
            vb.setVisibility(visible);
        }

        return this;
    }

    /**
     * A missing view reports View.GONE, so callers cannot tell an absent child from a hidden one.
     */
    public int getVisibility(int rId) {
        View vb = findView(rId);
        if (vb != null) {
            return vb.getVisibility();
        }

        return View.GONE;
    }

    public ItemHolder setEnabled(int rId, boolean enable) {
        View vb = findView(rId);
        if (vb != null) {
            vb.setEnabled(enable);
        }

        return this;
    }

    public ItemHolder setBackgroundResource(int id, int backgroundId) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundResource(backgroundId);
        }

        return this;
    }

    public ItemHolder setBackgroundColor(int id, int color) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }

        return this;
    }

    public ItemHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * attachToRoot is false, so parent only supplies the layout params; RecyclerView adds the row
     * to itself later.
     */
    public static ItemHolder inflate(Context context, ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ItemHolder(context, view);
    }

}

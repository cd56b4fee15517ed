/*
 * A HorizontalScrollView that passes every change of scroll position, after the base class has
 * handled it, to one optional listener.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public OnCustomScrollListener scrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain HorizontalScrollView; l and oldl
        // are the new and previous horizontal offsets.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScrollListener(OnCustomScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public interface OnCustomScrollListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }
}

/*
 * A FrameLayout that always reports a square size, taking its measured width as its height.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children were already measured by super against the original height spec, so only this
        // layout's own height changes to match the width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}

/*
 * ProgressBar whose indeterminate drawable is a CircleProgressDrawable built in code; the
 * one-argument constructor delegates with null attributes, so both paths install it.
 */
package com.privolix.mala.sports.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

/**
 * Circular progress indicator.
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        CircleProgressDrawable drawable = new CircleProgressDrawable(getContext(), AndroidUtils.getColor(R.color.progress_color));
        // progress_bg goes into the drawable's color field, which initPaints applies to the track
        // ring.
        drawable.setColor(AndroidUtils.getColor(R.color.progress_bg));
        setIndeterminateDrawable(drawable);
    }
}

/*
 * Sizes the list's width to its content when the parent does not fix that width. onMeasure asks
 * measureWidestRow for the widest adapter row, adds the horizontal padding, caps the result at any
 * AT_MOST limit, and hands the normal ListView measurement an EXACTLY spec. On every such pass
 * each adapter row is built and measured, with one view kept per view type for reuse.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose wrap_content width is the width of its widest row (plus padding), so a popup
 * holding it is as wide as its longest entry.
 */
public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under EXACTLY the parent has already fixed the width, so no rows are built or measured.
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = measureWidestRow() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                // Example: widest row 300px plus 16px padding on each side gives 332; with a
                // parent limit of 250 the width becomes 250.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            // Turning the spec into EXACTLY makes ListView use the computed width instead of its
            // own wrap_content rule.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureWidestRow() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            // With no adapter the width is the padding alone.
            return 0;
        }
        int maxWidth = 0;
        // Each slot holds the last row built for one view type and is passed back as convertView,
        // so the adapter can reuse it. There is always at least one slot, even when the type count
        // is 0.
        View[] recycled = new View[Math.max(1, adapter.getViewTypeCount())];
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            // A type outside the slot range, such as a negative one, gets no recycled view and is
            // never stored.
            View convert = type >= 0 && type < recycled.length ? recycled[type] : null;
            View row = adapter.getView(i, convert, this);
            if (type >= 0 && type < recycled.length) {
                recycled[type] = row;
            }
            // Rows built here were never added to a parent and may carry no layout params, so
            // default ones are given before measuring.
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(generateDefaultLayoutParams());
            }
            // UNSPECIFIED on both axes lets each row report its natural width, unaffected by the
            // list's current size.
            row.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, row.getMeasuredWidth());
        }
        return maxWidth;
    }
}

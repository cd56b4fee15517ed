/*
 * Lets the host decide when a pull may start a refresh. setCanRefreshCallback wraps
 * CanRefreshCallback in SwipeRefreshLayout's child-scroll-up callback, inverting the answer, and
 * canRefresh reads back the same state the layout uses.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose pull gesture can be gated by the host: the callback answers whether
 * the content is at its top, i.e. whether a pull may start a refresh. Without a callback the
 * layout asks its child as usual.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface CanRefreshCallback {
        /**
         * @return true when the content is at its top and a pull may refresh
         */
        boolean canRefresh();
    }

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null callback restores the default check on the child view.
     */
    public void setCanRefreshCallback(final CanRefreshCallback callback) {
        if (callback == null) {
            setOnChildScrollUpCallback(null);
        } else {
            // The answer is inverted because SwipeRefreshLayout asks whether the child can still
            // scroll up. canRefresh true means it cannot, and only then does a pull begin.
            setOnChildScrollUpCallback((parent, child) -> !callback.canRefresh());
        }
    }

    /**
     * True when the content is at its top, so a pull would start a refresh.
     */
    public boolean canRefresh() {
        // canChildScrollUp consults the callback installed above when one is set, so this follows
        // the host's rule and not only the child's.
        return !canChildScrollUp();
    }
}

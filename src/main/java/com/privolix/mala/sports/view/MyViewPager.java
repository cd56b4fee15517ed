/*
 * Gates ViewPager's touch handling with one flag. When switchable is false, both touch hooks
 * return false without running the ViewPager code, so drags never turn pages and touches stay with
 * the pages' own views.
 */
package com.privolix.mala.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be turned off. Pages can still be changed in code
 * (setCurrentItem), e.g. from a tab strip.
 */
public class MyViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves as a normal ViewPager until told otherwise.
     */
    private boolean switchable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false turns swiping off: touches are then left to the pages themselves.
     */
    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    /**
     * Sets the same flag as setSwitchable.
     */
    public void setCanScroll(boolean canScroll) {
        setSwitchable(canScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: with swiping off, the super call is skipped, so the pager never starts
        // tracking a drag.
        return switchable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return switchable && super.onTouchEvent(ev);
    }
}

/*
 * Connects a ViewPager to a CommonNavigator through one page-change listener. Scroll events move
 * the line, and selections update the titles and are then passed to the OnIndicatorChangeListener.
 * Either side may be set first. Whichever setter completes the pair pushes the pager's current
 * item to the navigator, so the starting selection shows without waiting for a page event.
 */
package com.privolix.mala.sports.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts a CommonNavigator and keeps it in step with a ViewPager. The OnIndicatorChangeListener
 * hears each page the user moves to.
 */
public class TabPagerIndicator extends FrameLayout {

    public interface OnIndicatorChangeListener {
        void onIndicatorChanged(int position);
    }

    private CommonNavigator navigator;
    private ViewPager viewPager;
    private OnIndicatorChangeListener onIndicatorChangeListener;

    /**
     * A single instance, so setViewPager can remove exactly this listener from the old pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (navigator != null) {
                navigator.onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (navigator != null) {
                navigator.onPageSelected(position);
            }
            if (onIndicatorChangeListener != null) {
                onIndicatorChangeListener.onIndicatorChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabPagerIndicator(Context context) {
        super(context);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again does nothing; a different one replaces the current
        // view, and null just clears it.
        if (this.navigator == navigator) {
            return;
        }
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewPager != null) {
                navigator.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        this.onIndicatorChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops it from driving this indicator; passing null only
        // detaches.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            if (navigator != null) {
                navigator.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }
}

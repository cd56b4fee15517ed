/*
 * Holds a ViewPager and its PagerAdapter together with the indicator settings. CommonNavigator
 * calls getCount and getTitleView while rebuilding and reads the indicator getters on every draw.
 * Indicator settings therefore show at the next redraw. Text size and padding, which getTitleView
 * applies, reach only titles built after the change, that is after the navigator's next setAdapter
 * or setAdjustMode.
 */
package com.privolix.mala.sports.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.privolix.mala.sports.view.indicator.title.IPagerTitleView;
import com.privolix.mala.sports.view.indicator.title.IndicatorTitleView;

/**
 * Supplies a CommonNavigator with one title per page of a pager adapter (its page titles) and with
 * the look of the line under the selected title. A tap on a title shows that page. Subclasses may
 * wrap the titles, e.g. in a BadgePagerTitleView.
 */
public class TabNavigatorAdapter {

    /** The line spans the whole title view. */
    public static final int INDICATOR_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int INDICATOR_WRAP_CONTENT = 1;
    /** The line has the indicator width, centred under the title. */
    public static final int INDICATOR_EXACTLY = 2;

    private final ViewPager viewPager;
    private final PagerAdapter pagerAdapter;
    /**
     * With the default true the indicator style and width are ignored until setFillEnabled(false).
     */
    private boolean fillEnabled = true;
    private int indicatorStyle = INDICATOR_MATCH_EDGE;
    /**
     * Zero by default, so INDICATOR_EXACTLY draws nothing visible until a width is set.
     */
    private float indicatorWidth;
    /**
     * Zero or less lets the navigator use 2dp.
     */
    private float indicatorHeight;
    /**
     * Zero or less keeps the TextView's own size; zero or less padding means 10dp.
     */
    private float textSize;
    private float textPadding;

    public TabNavigatorAdapter(ViewPager viewPager, PagerAdapter pagerAdapter) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
    }

    public int getCount() {
        // Without a pager adapter the navigator builds no titles.
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }

    /**
     * An IndicatorTitleView with the page title; tapping it selects the page.
     */
    public IPagerTitleView getTitleView(Context context, final int index) {
        IndicatorTitleView titleView = new IndicatorTitleView(context);
        // A missing pager adapter or a null page title gives an empty title rather than null text.
        CharSequence title = pagerAdapter == null ? null : pagerAdapter.getPageTitle(index);
        titleView.setText(title == null ? "" : title);
        if (textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The cast truncates: at density 2.75 the 10dp default becomes 27 pixels on each side.
        int padding = textPadding > 0 ? (int) textPadding
                : (int) (10 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, 0, padding, 0);
        // A tap only moves the pager; the title colours and the line then change through the
        // pager's listener in TabPagerIndicator, not here.
        titleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    /**
     * true (the default) draws the line across the whole title whatever the indicator style.
     */
    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    /**
     * {@link #INDICATOR_MATCH_EDGE}, {@link #INDICATOR_WRAP_CONTENT} or {@link #INDICATOR_EXACTLY}.
     */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    /** In pixels; used by {@link #INDICATOR_EXACTLY}. */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    /** In pixels. */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /** Title text size in pixels. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** Horizontal padding of each title in pixels. */
    public void setTextPadding(float textPadding) {
        this.textPadding = textPadding;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }
}

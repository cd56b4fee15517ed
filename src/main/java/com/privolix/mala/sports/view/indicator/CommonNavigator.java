/*
 * Lays out one title view per adapter entry in a horizontal LinearLayout inside a
 * HorizontalScrollView, and draws the indicator line itself after the titles. TabPagerIndicator
 * feeds it the pager's scroll and selection events. These store the current page and fraction in
 * scrollPosition and scrollOffset, which TitleContainer.dispatchDraw reads to interpolate the line
 * between two titles. setAdapter and setAdjustMode both rebuild every title from scratch and keep
 * the previous selection, clamped to the new count. Outside adjust mode the scroll view also
 * follows the pager, keeping the moving point between the two title centres in the middle of the
 * view.
 */
package com.privolix.mala.sports.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.privolix.mala.sports.view.indicator.title.IPagerTitleView;
import com.privolix.mala.sports.view.indicator.title.IndicatorTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of titles a TabPagerIndicator shows, built from a TabNavigatorAdapter, with a line
 * under the selected title that follows the pager while it scrolls. In adjust mode the titles
 * share the width equally; otherwise they keep their widths and the row scrolls.
 */
public class CommonNavigator extends FrameLayout {

    /**
     * Read only by rebuild and onPageScrolled, so setAdjustMode must rebuild for existing titles
     * to get the new layout params.
     */
    private boolean adjustMode;
    private TabNavigatorAdapter adapter;
    /**
     * Holds only the titles that are Views, in container order, so index i here normally matches
     * child i of titleContainer.
     */
    private final List<IPagerTitleView> titleViews = new ArrayList<>();
    private final TitleContainer titleContainer;
    private final HorizontalScrollView scrollView;
    /**
     * -1 means nothing selected yet; onPageSelected then sends onDeselected to every title other
     * than the new one.
     */
    private int selectedIndex = -1;
    /**
     * scrollPosition is the page the line starts from; scrollOffset is how far, from 0 to 1, it
     * has moved toward the next title.
     */
    private int scrollPosition;
    private float scrollOffset;

    public CommonNavigator(Context context) {
        this(context, false);
    }

    public CommonNavigator(Context context, boolean adjustMode) {
        super(context);
        this.adjustMode = adjustMode;
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the container to the full width when the titles are narrower,
        // which the equal weights of adjust mode rely on.
        scrollView.setFillViewport(true);
        titleContainer = new TitleContainer(context);
        scrollView.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        rebuild();
    }

    public void setAdapter(TabNavigatorAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public TabNavigatorAdapter getAdapter() {
        return adapter;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titleViews.size() ? titleViews.get(index) : null;
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // A title that is not a View cannot be added to the container and is skipped, so it
            // never enters titleViews.
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) titleView, lp);
            titleViews.add(titleView);
        }
        // Resetting selectedIndex makes onPageSelected deselect all the freshly built titles
        // except the chosen one. Example: old selection 5 and a new count of 3 give
        // onPageSelected(2); an index past the titles actually added is ignored by onPageSelected.
        int selected = selectedIndex;
        selectedIndex = -1;
        onPageSelected(selected < 0 ? 0 : Math.min(selected, count - 1));
    }

    /**
     * Moves the line between titles while the pager scrolls.
     */
    void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        titleContainer.invalidate();
        // Example: title centres at 100 and 300 with offset 0.25 give 150; in a 200-wide scroll
        // view that becomes scrollTo(50). At the last title, next is the same child, so the centre
        // stays put.
        if (!adjustMode && position >= 0 && position < titleContainer.getChildCount()) {
            View child = titleContainer.getChildAt(position);
            View next = position + 1 < titleContainer.getChildCount() ? titleContainer.getChildAt(position + 1) : child;
            float center = child.getLeft() + child.getWidth() / 2f
                    + positionOffset * ((next.getLeft() + next.getWidth() / 2f) - (child.getLeft() + child.getWidth() / 2f));
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    void onPageSelected(int position) {
        if (position < 0 || position >= titleViews.size()) {
            return;
        }
        // Only the previously selected title is deselected, or every title when none was, so
        // unchanged titles are not notified again.
        int total = titleViews.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                titleViews.get(i).onSelected(i, total);
            } else if (i == selectedIndex || selectedIndex < 0) {
                titleViews.get(i).onDeselected(i, total);
            }
        }
        selectedIndex = position;
        // A zero offset puts the line squarely under the new title even when no further scroll
        // callback arrives.
        scrollPosition = position;
        scrollOffset = 0f;
        titleContainer.invalidate();
    }

    /**
     * Holds the titles and draws the indicator line over their bottom edge.
     */
    private class TitleContainer extends LinearLayout {
        /**
         * Reused on every draw; only its colour changes.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        TitleContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn after the children, so the line lies over the bottom edge of the titles.
            super.dispatchDraw(canvas);
            if (adapter == null || getChildCount() == 0) {
                return;
            }
            // The position is clamped to the children; at the last title next equals position, so
            // any offset leaves the line still. Example: from [0, 100] to [100, 250] at offset 0.5
            // gives left 50 and right 175.
            int position = Math.max(0, Math.min(scrollPosition, getChildCount() - 1));
            int nextPosition = Math.min(position + 1, getChildCount() - 1);
            float[] from = lineOf(position);
            float[] to = lineOf(nextPosition);
            float left = from[0] + (to[0] - from[0]) * scrollOffset;
            float right = from[1] + (to[1] - from[1]) * scrollOffset;
            float density = getResources().getDisplayMetrics().density;
            // A height of zero or less falls back to 2dp; half the height as the corner radius
            // gives the line round ends.
            float height = adapter.getIndicatorHeight() > 0 ? adapter.getIndicatorHeight() : 2 * density;
            rect.set(left, getHeight() - height, right, getHeight());
            IPagerTitleView selected = getPagerTitleView(position);
            // The colour comes from the title at the start position when it is an
            // IndicatorTitleView; otherwise the constant used is the same as IndicatorTitleView's
            // default selected colour.
            paint.setColor(selected instanceof IndicatorTitleView
                    ? ((IndicatorTitleView) selected).getSelectedColor() : 0xFFE53935);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        }

        /**
         * Returns the line's [left, right] for one title in container coordinates; fill enabled
         * overrides every style.
         */
        private float[] lineOf(int index) {
            View child = getChildAt(index);
            float left = child.getLeft();
            float right = child.getRight();
            if (adapter.isFillEnabled()) {
                return new float[]{left, right};
            }
            switch (adapter.getIndicatorStyle()) {
                case TabNavigatorAdapter.INDICATOR_WRAP_CONTENT: {
                    IPagerTitleView titleView = getPagerTitleView(index);
                    if (titleView != null) {
                        // Content edges are relative to the title, so the child's left is added to
                        // put them in container coordinates.
                        return new float[]{left + titleView.getContentLeft(), left + titleView.getContentRight()};
                    }
                    return new float[]{left, right};
                }
                case TabNavigatorAdapter.INDICATOR_EXACTLY: {
                    // The width is capped at the title's width. Example: a title spanning 80 to
                    // 200 with width 40 is centred on 140 and gives 120 to 160; a width of 0 draws
                    // nothing visible.
                    float width = Math.min(adapter.getIndicatorWidth(), right - left);
                    float center = (left + right) / 2f;
                    return new float[]{center - width / 2f, center + width / 2f};
                }
                default:
                    return new float[]{left, right};
            }
        }
    }
}

/*
 * Builds one TabView per pager page inside a horizontal LinearLayout, listens to the pager through
 * PageListener, and draws the underline and indicator in its own onDraw. setViewPager needs a
 * pager whose adapter is already set; notifyDataSetChanged rebuilds all tabs, and bindTab re-reads
 * one. PageListener stores the page position and offset, which onDraw interpolates for the
 * indicator and scrollToChild uses to centre the tab, then forwards each event to the delegate.
 * onMeasure decides on every pass whether tabs share the width by weight or keep their natural
 * widths.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip of tab titles bound to a ViewPager: a tap selects the page, and a line under
 * the current tab follows the pager's scrolling. Tabs fill the width equally when they fit, and
 * scroll otherwise. A tab can carry a red dot (setTabBadge), a count badge read from an adapter
 * implementing {@link TabBadgeProvider} (notifyTabChanged), and an icon after its title
 * (showTabIcon/hideTabIcon; from an adapter implementing {@link IconTabProvider}, else a small dot).
 * <p>
 * android:textSize and android:textColor (a selector with state_selected) style the titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Implemented by pager adapters that keep a badge text per tab ("" or null = none). */
    public interface TabBadgeProvider {
        String getTabBadge(int position);
    }

    /** Implemented by pager adapters that have an icon for a tab (0 = none). */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * The order here sets the TypedArray indices: 0 is textSize and 1 is textColor.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final LinearLayout tabsContainer;
    /**
     * A single listener instance, so setViewPager can detach it from the previous pager.
     */
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ColorStateList textColor;
    private float textSize;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    /**
     * Together with currentPositionOffset, holds the page being left and the fraction (0 to 1)
     * toward the next page, as onPageScrolled reports them.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The last value passed to scrollTo, kept so repeated identical scrolls are skipped.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the container to the strip's width when tabs are narrower, which
        // lets weighted tabs fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this flag is cleared, and the underline and indicator
        // are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        density = getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Defaults to 15sp in pixels, matching the COMPLEX_UNIT_PX used when styling tabs.
        textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        textColor = a.getColorStateList(1);
        a.recycle();
        // Without android:textColor a selector is built: the first state set matches selected tabs
        // and the empty set matches all others.
        if (textColor == null) {
            textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFE53935, 0xFF666666});
        }
        indicatorHeight = (int) (2 * density);
        // Kept at least 1px: at density 1.5, 0.5*1.5 = 0.75 truncates to 0 and the underline would
        // vanish.
        underlineHeight = Math.max(1, (int) (0.5f * density));
        tabPadding = (int) (12 * density);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the old pager first stops its page events from moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // Without an adapter the strip shows no tabs and registers no listener, so setViewPager
        // has to be called again once an adapter is set.
        if (pager == null || pager.getAdapter() == null) {
            tabsContainer.removeAllViews();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds every tab from the pager adapter's titles and badges.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own final copy of the index.
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            });
            // Tabs start at WRAP_CONTENT; onMeasure may switch them to width 0 with weight 1.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bindTab(i);
        }
        // Tabs restart at the pager's current page with no partial offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateSelection(currentPosition);
        // Posted because tab positions exist only after layout; scrolling now would see every left
        // edge as 0.
        post(() -> scrollToChild(currentPosition, 0));
    }

    /**
     * Re-reads the title and the badge of one tab from the adapter.
     */
    public void notifyTabChanged(int position) {
        // The title is read through updateTabTitle, and the badge only when the adapter implements
        // TabBadgeProvider.
        bindTab(position);
    }

    /**
     * Re-reads the title of one tab from the adapter.
     */
    public void updateTabTitle(int position) {
        TabView tab = getTab(position);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (tab != null && adapter != null) {
            CharSequence title = adapter.getPageTitle(position);
            // A null title shows as empty text.
            tab.setText(title == null ? "" : title);
        }
    }

    /**
     * Shows or hides a red dot at the top right of the tab's title.
     */
    public void setTabBadge(int position, boolean show) {
        TabView tab = getTab(position);
        if (tab != null) {
            // The dot is drawn only while the badge text is empty, so a count badge takes
            // precedence over it.
            tab.dot = show;
            tab.invalidate();
        }
    }

    public void showTabIcon(int position) {
        TabView tab = getTab(position);
        if (tab == null) {
            return;
        }
        Drawable icon = null;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // The icon comes from the adapter when it returns a non-zero resource id; otherwise a 6dp
        // oval dot is built.
        if (adapter instanceof IconTabProvider) {
            int resId = ((IconTabProvider) adapter).getPageIconResId(position);
            if (resId != 0) {
                icon = ContextCompat.getDrawable(getContext(), resId);
            }
        }
        if (icon == null) {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(0xFFFF6D00);
            int size = (int) (6 * density);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            icon = dot;
        }
        tab.setCompoundDrawablePadding((int) (3 * density));
        // Places the icon to the right of the title, replacing any earlier one.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    public void hideTabIcon(int position) {
        TabView tab = getTab(position);
        if (tab != null) {
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private TabView getTab(int position) {
        // Out-of-range positions give null, so the public per-tab methods ignore them.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TabView) tabsContainer.getChildAt(position);
    }

    private void bindTab(int position) {
        TabView tab = getTab(position);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (tab == null || adapter == null) {
            return;
        }
        updateTabTitle(position);
        if (adapter instanceof TabBadgeProvider) {
            tab.badge = ((TabBadgeProvider) adapter).getTabBadge(position);
            tab.invalidate();
        }
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the strip its own width, which the comparison below needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tabs that fit are stretched to share the width equally; wider sets keep their widths.
        int width = getMeasuredWidth();
        int count = tabsContainer.getChildCount();
        if (count == 0 || width == 0) {
            return;
        }
        int total = 0;
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            // An UNSPECIFIED width yields each tab's natural width, whatever weight it currently
            // has.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            total += tab.getMeasuredWidth();
        }
        // Example: in a 360px strip, tabs of 80, 90 and 100 (270 total) expand to 120 each by
        // weight; tabs totalling 400 keep their widths and the strip scrolls.
        boolean expand = total <= width;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            int wantWidth = expand ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            float wantWeight = expand ? 1f : 0f;
            // Params are set only when they change, because setLayoutParams requests a new layout
            // and would otherwise trigger another measure on every pass.
            if (lp.width != wantWidth || lp.weight != wantWeight) {
                lp.width = wantWidth;
                lp.weight = wantWeight;
                tabsContainer.getChildAt(i).setLayoutParams(lp);
            }
        }
        // The second pass measures the container with the updated widths and weights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        // The faint underline spans the whole container, which is wider than the strip when the
        // tabs scroll.
        indicatorPaint.setColor(0x1A000000);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);

        // min keeps the index valid when currentPosition points past the last tab.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation: at offset 0.25, moving from a tab at 0..120 to one at 120..240
            // draws the indicator at 30..150.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // The indicator takes the selected text colour, falling back to the default colour.
        indicatorPaint.setColor(textColor.getColorForState(new int[]{android.R.attr.state_selected},
                textColor.getDefaultColor()));
        // Insetting by the tab padding limits the line to the title's text area.
        float inset = tabPadding;
        canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, indicatorPaint);
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Keeps the selected tab roughly centred while the strip scrolls.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // The offset in pixels slides the centring target across the tab as the page
                // moves.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // the indicator moves to the selected tab even when no scroll frames follow (a jump without animation)
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
            updateSelection(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the strip snaps to the pager's current item, clearing any
            // leftover offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * A tab title that draws its own badge: a red dot, or a red pill with the badge text.
     */
    private static class TabView extends TextView {
        /**
         * Set directly by setTabBadge and bindTab, which then invalidate the tab.
         */
        boolean dot;
        String badge;
        private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF badgeRect = new RectF();

        TabView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            boolean hasText = !TextUtils.isEmpty(badge);
            if (!dot && !hasText) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            float textWidth = getPaint().measureText(getText().toString());
            // The title is centred (Gravity.CENTER with equal side padding), so its right edge is
            // half the view width plus half the text width.
            float textRight = (getWidth() + textWidth) / 2f;
            // Approximates the text's top as the vertical centre minus half the text size.
            float textTop = (getHeight() - getTextSize()) / 2f;
            badgePaint.setColor(0xFFF44336);
            if (hasText) {
                badgePaint.setTextSize(10 * density);
                float h = 14 * density;
                // The pill is never narrower than it is tall, so a single digit draws a circle;
                // longer text widens it with 4dp on each side.
                float w = Math.max(h, badgePaint.measureText(badge) + 8 * density);
                badgeRect.set(textRight, textTop - h / 2f, textRight + w, textTop + h / 2f);
                canvas.drawRoundRect(badgeRect, h / 2f, h / 2f, badgePaint);
                badgePaint.setColor(0xFFFFFFFF);
                badgePaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = badgePaint.getFontMetrics();
                canvas.drawText(badge, badgeRect.centerX(),
                        badgeRect.centerY() - (fm.ascent + fm.descent) / 2f, badgePaint);
            } else {
                float r = 3 * density;
                // The dot is centred one radius right of the text's edge, at the text's top.
                canvas.drawCircle(textRight + r, textTop, r, badgePaint);
            }
        }
    }
}

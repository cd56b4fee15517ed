/*
 * ExpandableListView that pins a header view over its top edge for the group of the first visible
 * row, and toggles groups through an adapter that also implements StickyHeaderAdapter and keeps
 * its own expand record. On each scroll and layout, the packed position of the first visible item
 * becomes a header state. updateStickyHeader then has the adapter bind the header and measures and
 * positions it, and dispatchDraw paints it over the rows while drawHeader is set. Because the
 * header is painted rather than laid out as a row, dispatchTouchEvent sends a short release inside
 * it to one of up to four registered button views or to toggleHeaderGroup. Group clicks go to
 * onGroupClick, or after enableRightOnlyExpand only count when the press began in the row's
 * right-hand strip; canCollapse can block collapsing.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import app.ui.adapter.BaseExpandableAdapter;
import app.util.ScreenUtils;
import app.util.Logger;

public class StickyTopExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * Position of the last ACTION_DOWN, used to tell a tap from a drag on release and by
     * isDownInView.
     */
    public float downX;
    public float downY;

    /**
     * Its left and top are subtracted from a button's global visible rect before that rect is
     * compared with event coordinates.
     */
    public Rect offsetRect = new Rect();
    /**
     * Scratch rect shared by both hit tests.
     */
    public Rect hitRect = new Rect();

    /**
     * The adapter's own record of a group's expansion, kept alongside the list's state and
     * preferred by isTypeExpand.
     */
    public enum GroupType {
        TYPE_COLLIPSE, TYPE_EXPAND
    }

    /**
     * Implemented by the list's adapter, which setAdapter casts to this type; updateHeader
     * receives the alpha to use (0 to 255) as diff and the expand flag from isTypeExpand as zero.
     */
    public interface StickyHeaderAdapter {

        /**
         * HEADER_PUSHED_UP has updateStickyHeader slide the header up and fade it as the next
         * group's row approaches.
         */
        static enum HeaderState {
            NO_LAYOUT, HEADER_GONE, HEADER_VISIBLE, HEADER_PUSHED_UP
        }

        /**
         * Set the groupType
         */
        void setGroupType(int groupPosition, GroupType type);

        /**
         * Its answer decides whether a click collapses or expands, independent of the list's own
         * expanded flag.
         */
        GroupType getGroupExpandState(int groupPosition);

        /**
         * Update the header view for the supplied <code>position</code>.
         */
        void updateHeader(StickyTopExpandableListView expandableListView, View headerView, int groupPosition, int childPosition, int diff, boolean zero);
    }

    /**
     * Receives the list's scroll callbacks, which this view handles itself and forwards after
     * updating the header.
     */
    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * Full alpha, passed whenever the header is not being pushed up.
     */
    public static final int OPAQUE_ALPHA = 255;

    /**
     * When false, collapseGroup and the default group click never collapse, and header taps do
     * nothing at all.
     */
    public boolean canCollapse = true;
    public View stickyHeaderView;
    public StickyHeaderAdapter headerAdapter;

    /**
     * Measured size of the header cached in onMeasure; it also bounds the tap area measured from
     * the list's top-left corner.
     */
    public int stickyHeaderWidth;
    public int stickyHeaderHeight;

    /**
     * Set while the header should be painted over the rows and answer taps.
     */
    public boolean drawHeader;

    // 仅右侧区域可展开/折叠时, 点击区域左侧的偏移量
    public int rightInset;
    /**
     * When true, hit tests on group rows and on the header start rightInset pixels right of the
     * view's left edge.
     */
    public boolean expandOnlyRight;

    public boolean isExpandOnlyRight() {
        return expandOnlyRight;
    }

    /**
     * State of the last layout-time computation; starting at NO_LAYOUT makes the first onLayout
     * with a header and adapter lay the header out.
     */
    public StickyHeaderAdapter.HeaderState headerState = StickyHeaderAdapter.HeaderState.NO_LAYOUT;
    /**
     * Header children that receive taps directly; a RadioGroup gets normal dispatch instead of
     * performClick.
     */
    public View firstHeaderButton;
    public View secondHeaderButton;
    public View thirdHeaderButton;
    public View fourthHeaderButton;

    // 滑动监听器
    public ScrollListener scrollListener;

    /**
     * -100 matches no group position, so the first updateStickyHeader treats the group as changed.
     */
    public int lastGroup = -100;

    /**
     * 一级目录是否折叠
     */
    @Override
    public boolean collapseGroup(int groupPosition) {
        // Returns false without collapsing while collapsing is disabled.
        if (canCollapse) {
            return super.collapseGroup(groupPosition);

        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawHeader) {
            // Drawn after the rows so the header appears on top of them.
            drawChild(canvas, stickyHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Remembered for tap detection and for the right-only check of where the press
                // began.
                downX = ev.getX();
                downY = ev.getY();

                break;
            case MotionEvent.ACTION_UP: {
                // Dispatch buttons taps to them since we are in charge of dispatching all motion events for them
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                float totalXMovement = Math.abs(x - downX);
                float totalYMovement = Math.abs(y - downY);

                // Every release goes through dispatchHeaderTouch, which falls back to normal
                // dispatch outside the header.
                return dispatchHeaderTouch(ev, x, y, totalXMovement, totalYMovement);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean expandGroup(int groupPosition) {
        return super.expandGroup(groupPosition);
    }

    public View getStickyHeaderView() {
        return stickyHeaderView;
    }

    public int getStickyHeaderViewHeight() {
        return stickyHeaderHeight;
    }

    private void init() {
        // Left offset of the right-hand strip: the screen's short side minus 28sp; e.g. 1080 px
        // minus 84 px gives 996, so on a full-width row only x from 996 upward responds when
        // expandOnlyRight is set.
        rightInset = ScreenUtils.getScreenShortSide() - ScreenUtils.spToPxRounded(28.0F);
        // Resolves to AbsListView's setter, because this class implements
        // AbsListView.OnScrollListener and not ScrollListener, so list scroll events arrive at
        // onScroll here.
        setOnScrollListener(this);
        setOnGroupClickListener(this);
        // Runs after the current message, so if an adapter has been set by then every group starts
        // expanded; adapters set later are not expanded by this.
        post(() -> {
            if (headerAdapter != null && headerAdapter instanceof ExpandableListAdapter) {
                ExpandableListAdapter adapter = (ExpandableListAdapter) headerAdapter;
                int groupCount = adapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    expandGroup(i);
                }
            }
        });
    }


    public boolean isDownInView(View target) {
        // Uses the press position, not the release, so the right-only rule looks at where the
        // touch started.
        return isPointInView(target, (int) downX, (int) downY);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger.error("onGroupClick");
        // Decided from the adapter's record, not isGroupExpanded; a collapse is skipped entirely
        // when canCollapse is false.
        if (headerAdapter.getGroupExpandState(groupPosition) == GroupType.TYPE_EXPAND) {
            if (canCollapse) {
                headerAdapter.setGroupType(groupPosition, GroupType.TYPE_COLLIPSE);
                parent.collapseGroup(groupPosition);
            }
        } else {
            headerAdapter.setGroupType(groupPosition, GroupType.TYPE_EXPAND);
            parent.expandGroup(groupPosition);
            // Selecting the group after expanding it brings its row to the top of the list.
            parent.setSelectedGroup(groupPosition);
        }
        // Returning true stops the list's built-in toggle from also running.
        return true;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // sticky shows the first visible item
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        StickyHeaderAdapter.HeaderState myState = computeHeaderState(groupPosition, childPosition);
        // The header is laid out here only when the computed state changes; updateStickyHeader
        // then binds it and forces its position.
        if (stickyHeaderView != null && headerAdapter != null && myState != headerState) {
            headerState = myState;
            stickyHeaderView.layout(0, 0, stickyHeaderWidth, stickyHeaderHeight);
        }
        updateStickyHeader(groupPosition, childPosition, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (stickyHeaderView != null) {
            // Measured with the list's own specs; the cached size drives the header's layout,
            // drawing and tap area.
            measureChild(stickyHeaderView, widthMeasureSpec, heightMeasureSpec);
            if (firstHeaderButton != null) {
                measureChild(firstHeaderButton, widthMeasureSpec, heightMeasureSpec);
            }
            stickyHeaderWidth = stickyHeaderView.getMeasuredWidth();
            stickyHeaderHeight = stickyHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header follows the group of the first visible row as the list scrolls; forwarding to
        // scrollListener happens afterwards.
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        updateStickyHeader(groupPosition, childPosition, false);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for adapters that do not implement
        // StickyHeaderAdapter.
        headerAdapter = (StickyHeaderAdapter) adapter;
    }

    public void setCanCollapse(boolean canCollapse) {
        this.canCollapse = canCollapse;
    }

    public void setExpandOnlyRight(boolean expandOnlyRight) {
        this.expandOnlyRight = expandOnlyRight;
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setStickyHeaderView(View view) {
        this.stickyHeaderView = view;
        // Width matches the list and height wraps content, so onMeasure gets the header's natural
        // height.
        stickyHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        if (stickyHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private boolean isPointInView(View targetView, int x, int y) {
        if (targetView == null) {
            return false;
        }
        // Uses the view's layout position in this list, with the left edge moved right by
        // rightInset in right-only mode.
        hitRect.left = targetView.getLeft() + (expandOnlyRight ? rightInset : 0);
        hitRect.right = targetView.getRight();
        hitRect.top = targetView.getTop();
        hitRect.bottom = targetView.getBottom();
        return hitRect.contains(x, y);
    }

    public void setAllHeaderButtons(View firstButton, View secondButt, View thirdButton, final View fourthButton) {
        this.firstHeaderButton = firstButton;
        this.secondHeaderButton = secondButt;
        this.thirdHeaderButton = thirdButton;
        this.fourthHeaderButton = fourthButton;
    }

    /**
     * Leaves fourthHeaderButton as it was.
     */
    public void setHeaderButtons(View firstButton, View secondButt, View thirdButton) {
        this.firstHeaderButton = firstButton;
        this.secondHeaderButton = secondButt;
        this.thirdHeaderButton = thirdButton;
    }

    private boolean dispatchHeaderTouch(MotionEvent ev, int x, int y, float totalXMovement, float totalYMovement) {
        // Notify all touch events to the buttons (for press states) and full view width clicks to the header clickable view
        if (!drawHeader || x > stickyHeaderWidth || y > stickyHeaderHeight || totalXMovement > stickyHeaderWidth || totalYMovement > stickyHeaderHeight) {
            return super.dispatchTouchEvent(ev);
        }
        if (stickyHeaderView != null) {
            if (isPointInGlobalBounds(firstHeaderButton, x, y)) {
                // Buttons are checked in order from first to fourth and the first hit wins; a
                // RadioGroup gets normal dispatch so its own buttons handle the release, while
                // other views get a synthetic click.
                if (firstHeaderButton instanceof RadioGroup) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    return firstHeaderButton.performClick();
                }
            } else if (isPointInGlobalBounds(secondHeaderButton, x, y)) {
                if (secondHeaderButton instanceof RadioGroup) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    return secondHeaderButton.performClick();
                }
            } else if (isPointInGlobalBounds(thirdHeaderButton, x, y)) {
                if (thirdHeaderButton instanceof RadioGroup) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    return thirdHeaderButton.performClick();
                }
            } else if (isPointInGlobalBounds(fourthHeaderButton, x, y)) {
                if (fourthHeaderButton instanceof RadioGroup) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    return fourthHeaderButton.performClick();
                }
            } else if (isPointInView(stickyHeaderView, x, y)) {
                toggleHeaderGroup();
            }
        } else {
            return true;
        }
        // Releases inside the header are consumed even when nothing was hit, so rows beneath do
        // not receive them.
        return true;
    }

    private boolean isPointInGlobalBounds(View targetView, int x, int y) {
        if (targetView == null) {
            return false;
        }
        // Global visible rect in screen coordinates, shifted by offsetRect for comparison with
        // event coordinates.
        targetView.getGlobalVisibleRect(hitRect);
        hitRect.left -= offsetRect.left;
        hitRect.right -= offsetRect.left;
        hitRect.top -= offsetRect.top;
        hitRect.bottom -= offsetRect.top;
        return hitRect.contains(x, y);
    }

    public StickyTopExpandableListView(Context context) {
        super(context);
        init();
    }

    public StickyTopExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyTopExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 仅允许点击右边区域展开折叠
     */
    public void enableRightOnlyExpand(boolean isRight) {
        // Replaces the group click listener set in init, so onGroupClick is no longer called.
        expandOnlyRight = isRight;
        setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Acts only when the press began inside the row's hit rect (the right strip when
            // isRight is true); any other tap on a group row is consumed and does nothing.
            if (isDownInView(v)) {
                if (headerAdapter instanceof BaseExpandableAdapter) {
                    BaseExpandableAdapter adapter = (BaseExpandableAdapter) headerAdapter;
                    // Uses the list's expanded flag here and writes the result back through
                    // setGroupExpanded.
                    boolean isExpand = parent.isGroupExpanded(groupPosition);
                    if (isExpand) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                    }
                    adapter.setGroupExpanded(groupPosition, !isExpand);
                }
            }
            return true;
        });
    }

    public void toggleHeaderGroup() {

        Logger.error("headerViewClick");
        // Ignore if groups are not allowed to collapse
        if (!canCollapse) {
            return;
        }
        int firstVisibleFlatPos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(this.getExpandableListPosition(firstVisibleFlatPos));
        // Negative when the first visible row belongs to no group.
        if (firstVisibleGroupPos < 0) {
            return;
        }
        if (headerAdapter.getGroupExpandState(firstVisibleGroupPos) == GroupType.TYPE_EXPAND) {
            headerAdapter.setGroupType(firstVisibleGroupPos, GroupType.TYPE_COLLIPSE);
            collapseGroup(firstVisibleGroupPos);
        } else {
            headerAdapter.setGroupType(firstVisibleGroupPos, GroupType.TYPE_EXPAND);
            expandGroup(firstVisibleGroupPos);
            // Selecting the group after expanding it brings its row to the top.
            setSelectedGroup(firstVisibleGroupPos);
        }
        // Rebinds at once with full alpha, childPosition -1 and the adapter's new expand record,
        // without waiting for the next scroll.
        headerAdapter.updateHeader(StickyTopExpandableListView.this, this.stickyHeaderView, firstVisibleGroupPos, -1, OPAQUE_ALPHA, isTypeExpand(firstVisibleGroupPos));
    }

    public StickyHeaderAdapter.HeaderState computeHeaderState(int groupPosition, int childPosition) {
        // With no group, the header is hidden.
        if (groupPosition < 0) {
            return StickyHeaderAdapter.HeaderState.HEADER_GONE;
        }
        // Finds the next group's row on screen by turning its flat position into a child index.
        View firstVisibleChild = getChildAt(getFlatListPosition(getPackedPositionForGroup(groupPosition + 1)) - getFirstVisiblePosition());
        if (firstVisibleChild == null) {
            // Whether or not that row is on screen, the header is hidden only when the first
            // visible row is a collapsed group's own row (childPosition -1), and shown otherwise.
            if (childPosition == -1 && !isGroupExpanded(groupPosition)) {
                return StickyHeaderAdapter.HeaderState.HEADER_GONE;
            }
            return StickyHeaderAdapter.HeaderState.HEADER_VISIBLE;
        }
        int headerHeight = stickyHeaderView != null ? stickyHeaderView.getHeight() : 0;
        int top = firstVisibleChild.getTop();
        if (childPosition == -1 && !isGroupExpanded(groupPosition)) {
            return StickyHeaderAdapter.HeaderState.HEADER_GONE;
        } else {
            return StickyHeaderAdapter.HeaderState.HEADER_VISIBLE;
        }
    }

    private boolean isTypeExpand(int groupPosition) {
        // Prefers the adapter's record; the list's flag is used only when there is no adapter.
        if (headerAdapter != null) {
            return (headerAdapter.getGroupExpandState(groupPosition) == GroupType.TYPE_EXPAND);
        } else {
            return isGroupExpanded(groupPosition);
        }
    }

    public void updateStickyHeader(int groupPosition, int childPosition, boolean forceUpdate) {

        // Nothing to show without a header, an adapter, or at least one group; the group count is
        // read through ExpandableListAdapter.
        if (stickyHeaderView == null || headerAdapter == null || ((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
            return;
        }

        if (((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
            return;
        }

        StickyHeaderAdapter.HeaderState headerState = computeHeaderState(groupPosition, childPosition);
        switch (headerState) {
            case HEADER_GONE: {
                drawHeader = false;
                // A header that never got a size is bound to group 0 and measured and laid out
                // once, so it has dimensions when it next becomes visible; this is not repeated
                // while the group stays the same.
                if (stickyHeaderView.getHeight() == 0 && lastGroup != groupPosition) {
                    // in case a header is not anymore present and it never had any chance to update,i.e,we quick scroll...should be rare
                    headerAdapter.updateHeader(StickyTopExpandableListView.this, stickyHeaderView, 0, childPosition, OPAQUE_ALPHA, isTypeExpand(groupPosition));
                    final int stickyHeaderWidthSpec = MeasureSpec.makeMeasureSpec(stickyHeaderWidth, MeasureSpec.EXACTLY);
                    stickyHeaderView.measure(stickyHeaderWidthSpec, stickyHeaderHeight);
                    stickyHeaderView.layout(0, 0, stickyHeaderWidth, stickyHeaderHeight);
                }
                break;
            }
            case HEADER_VISIBLE: {
                headerAdapter.updateHeader(StickyTopExpandableListView.this, stickyHeaderView, groupPosition, childPosition, OPAQUE_ALPHA, isTypeExpand(groupPosition));
                // Remeasures only when the group changes; otherwise the previous measurement is
                // kept.
                if (lastGroup != groupPosition) {
                    final int stickyHeaderWidthSpec = MeasureSpec.makeMeasureSpec(stickyHeaderWidth, MeasureSpec.EXACTLY);
                    stickyHeaderView.measure(stickyHeaderWidthSpec, this.stickyHeaderHeight);
                }
                // Lays the header out again when it was moved, e.g. pushed up earlier, or when
                // called from onLayout.
                if (stickyHeaderView.getTop() != 0 || forceUpdate) {
                    stickyHeaderView.layout(0, 0, stickyHeaderWidth, stickyHeaderHeight);
                }
                drawHeader = true;
                break;
            }
            case HEADER_PUSHED_UP: {
                // Pushes the header up by its overlap with the next group's row and fades it to
                // match; e.g. a header 120 high with that row's top at 90 gives y -30 and alpha
                // 255 * 90 / 120 = 191.
                View firstVisibleChild = getChildAt(getFlatListPosition(getPackedPositionForGroup(groupPosition + 1)) - getFirstVisiblePosition());
                int y;
                int alpha;
                if (firstVisibleChild != null) {
                    int bottom = firstVisibleChild.getTop();
                    int headerHeight = stickyHeaderView.getHeight();
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = OPAQUE_ALPHA * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = OPAQUE_ALPHA;
                    }
                } else {
                    y = 0;
                    alpha = OPAQUE_ALPHA;
                }
                headerAdapter.updateHeader(StickyTopExpandableListView.this, stickyHeaderView, groupPosition, childPosition, alpha, isTypeExpand(groupPosition));
                if (stickyHeaderView.getTop() != y) {
                    stickyHeaderView.layout(0, y, stickyHeaderWidth, stickyHeaderHeight + y);
                }
                drawHeader = true;
                break;
            }
            default:
                break;
        }
        // Recorded so the next call can tell whether the group changed; a layout is then
        // requested.
        lastGroup = groupPosition;
        this.requestLayout();
    }

}

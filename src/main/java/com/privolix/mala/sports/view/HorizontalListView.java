/*
 * Lays out adapter views in one horizontal row and creates only the items that cover the visible
 * width. Drags, flings and scrollToX change scrollPosition or drive the Scroller and then request
 * layout. onLayout turns the gap between the last laid-out offset and the new position into a
 * shift dx, scraps children that left the view, adds adapter views at both edges reusing scrap,
 * and places the row from leftOffset. Adapter or data changes reset this shared state.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

    //第一个子View的左边距
    public int leftOffset = 0;

    //scroll偏移值 = 默认为scrollPosition
    public int displayOffset = 0;

    //scroll偏移值
    public int scrollPosition = 0;

    //最大滑动位置
    public int maxScrollX = Integer.MAX_VALUE;

    //滑动手势探测
    public GestureDetector gestureDetector;

    //滑动动画
    public Scroller scroller;

    public ListAdapter adapter;

    //滑动时左右边缘临界View下标
    public int firstPosition = -1;

    public int lastPosition = 0;

    /**
     * Views scrapped by removeOffscreenChildren wait here and are passed back to adapter.getView
     * as the convert view; poll yields null when the queue is empty.
     */
    public Queue<View> scrapViews = new LinkedList<View>();

    //listView内滑动的临界值
    public static int touchSlop;
    /**
     * Content-space point recorded on ACTION_DOWN; ACTION_UP uses it both for the distance test
     * and to find the tapped child.
     */
    public Point pressPoint;
    /**
     * Set under the view's lock by the data observer and consumed by the next onLayout, which
     * rebuilds the children while keeping the scroll offset.
     */
    public boolean dataChanged = false;

    public OnLayoutTouchCallback onLayoutTouchCallback;

    public OnItemClickListener itemClickListener;
    public OnItemSelectedListener itemSelectedListener;

    public DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, invalidation also drops the scroll position: resetView returns to
            // item 0 and clears the children at once.
            resetView();
            invalidate();
            requestLayout();
        }
    };

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stopping the fling on touch-down lets a finger catch a moving row; returning true
            // keeps the detector tracking the rest of the gesture.
            return stopFling(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return flingScroll(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises the position and
                // moves content left; onLayout turns the change into dx.
                scrollPosition += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }
    };


    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // reset builds the Scroller and GestureDetector that the layout and touch paths use, so it
        // runs before any event can arrive.
        reset();

        double densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Static, so each new instance overwrites it for all of them. It is compared with a
        // squared distance: at 480 dpi it is 1500, so a tap may drift about 38 pixels.
        touchSlop = (int) (densityDpi / 160.0 * 500.0);
    }


    public void clearScrap() {
        scrapViews.clear();
    }

    public synchronized void reset() {
        this.firstPosition = -1;
        this.lastPosition = 0;
        this.leftOffset = 0;
        this.displayOffset = 0;
        this.scrollPosition = 0;
        this.maxScrollX = Integer.MAX_VALUE;
        this.scroller = new Scroller(getContext());
        this.gestureDetector = new GestureDetector(getContext(), gestureListener);
    }


    public synchronized void resetView() {
        reset();
        removeAllViewsInLayout();
        requestLayout();
    }


    public synchronized void scrollToX(int position) {
        // Animates from the current position to the target; onLayout reads the Scroller and
        // reposts layout until it finishes, clamping to 0..maxScrollX.
        scroller.startScroll(this.scrollPosition, 0, position - this.scrollPosition, 0);
        requestLayout();
    }


    @Override
    public synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (adapter == null) {
            return;
        }

        // Rebuild after a data change: children are recreated from item 0 at offset 0, and
        // scrollPosition is set to the old displayOffset so dx scrolls the new row back to the
        // same place.
        if (dataChanged) {
            int offset = this.displayOffset;
            reset();
            removeAllViewsInLayout();
            this.scrollPosition = offset;
            dataChanged = false;
        }

        if (scroller.computeScrollOffset()) {
            scrollPosition = scroller.getCurrX();
        }

        // Clamping also stops the Scroller so a fling does not keep pushing past either end.
        if (scrollPosition > maxScrollX) {
            scrollPosition = maxScrollX;
            scroller.forceFinished(true);
        }
        if (scrollPosition < 0) {
            scrollPosition = 0;
            scroller.forceFinished(true);
        }

        // Example: displayOffset 100 and scrollPosition 130 give dx = -30, so every child moves 30
        // pixels left.
        int dx = displayOffset - scrollPosition;

        // Scrapping first frees views for reuse and settles the edges the fill starts from;
        // placement waits until the child list is final.
        removeOffscreenChildren(dx);
        fillFromEdges(dx);
        layoutChildren(dx);

        displayOffset = scrollPosition;

        // Reposting layout each frame is what advances a running fling or scrollToX animation.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressPoint = new Point(getScrollX() + (int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A release near the press counts as a tap; the child containing the press point
                // gets the click and selection callbacks, and the layout-touch callback fires for
                // any tap.
                if (!isFarFromPress(new Point(getScrollX() + (int) ev.getX(), (int) ev.getY()))) {
                    Rect rect = new Rect();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        int left = child.getLeft();
                        int right = child.getRight();
                        int top = child.getTop();
                        int bottom = child.getBottom();
                        rect.set(left, top, right, bottom);
                        if (rect.contains(pressPoint.x, pressPoint.y)) {
                            int postition = firstPosition + 1 + i;
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(this, child, postition, adapter.getItemId(postition));
                            }
                            if (itemSelectedListener != null) {
                                itemSelectedListener.onItemSelected(this, child, postition, adapter.getItemId(postition));
                            }
                            break;
                        }
                    }
                    if (onLayoutTouchCallback != null) {
                        onLayoutTouchCallback.onLayoutTouch();
                    }
                }
                break;
        }
        gestureDetector.onTouchEvent(ev);
        // Every event, including the two handled above, reaches the detector, and consuming it
        // keeps this view receiving the rest of the gesture.
        return true;
    }


    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }


    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public View getSelectedView() {
        return null;
    }


    public void setSelection(int position) {
    }


    public void setOnLayoutTouchCallback(OnLayoutTouchCallback onLayoutTouchCallback) {
        this.onLayoutTouchCallback = onLayoutTouchCallback;
    }


    /**
     * 添加并测量子控件
     */
    public void addAndMeasure(View child, int idx) {
        // Missing params default to MATCH_PARENT; the child is measured at most the row's width
        // and height, and layoutChildren uses that measured size.
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends at the right edge and 0 prepends at the left; adding inside layout
        // avoids another layout request.
        addViewInLayout(child, idx, params, true);

        int itemWidth = MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.AT_MOST);
        int itemHeight = MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.AT_MOST);
        child.measure(itemWidth, itemHeight);
    }


    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        resetView();
    }


    /**
     * 滑动时，将已经不显示出来的child view移除掉
     */
    public void removeOffscreenChildren(int dx) {
        View child = getChildAt(0);
        // Children whose right edge ends at or left of 0 after the shift are scrapped; leftOffset
        // grows by each width so it still marks the first remaining child's left edge.
        while (child != null && (child.getRight() + dx) <= 0) {
            leftOffset += child.getMeasuredWidth();
            scrapViews.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Children starting at or past the view width after the shift are scrapped, and
        // lastPosition steps back so a later fill can recreate them.
        while (child != null && (child.getLeft() + dx) >= getWidth()) {
            scrapViews.offer(child);
            removeViewInLayout(child);
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }


    /**
     * 填充Child View 到两端
     */
    public void fillFromEdges(int dx) {

        View child = this.getChildAt(getChildCount() - 1);
        // Edges come from the children before the shift; with no children both fills start at
        // leftOffset.
        int right = child != null ? child.getRight() : leftOffset;
        fillRight(right, dx);

        child = this.getChildAt(0);
        int left = child != null ? child.getLeft() : leftOffset;
        fillLeft(left, dx);
    }


    /**
     * 填充Child View 到右端
     */
    public void fillRight(int right, int dx) {
        // With no children this starts from leftOffset. It stops at the view's right edge or at
        // the last item.
        while ((right + dx) < getWidth() && lastPosition < adapter.getCount()) {
            View newRight = adapter.getView(lastPosition, scrapViews.poll(), this);
            addAndMeasure(newRight, -1);
            right += newRight.getMeasuredWidth();
            //总宽度 = 已经显示的Child View总宽度 + 未显示的View总宽度
            if (lastPosition == adapter.getCount() - 1) {
                // The scroll range is known once the final item exists. Example: displayOffset 0
                // and right reaching 1500 in a 1080-wide view give maxScrollX 420.
                maxScrollX = displayOffset + right - getWidth();
            }
            lastPosition++;
        }
    }

    /**
     * 填充Child View 到左端
     */
    public void fillLeft(int left, int dx) {
        // Prepends while the shifted left edge is still inside the view and an earlier item
        // exists; leftOffset moves back by each new width.
        while ((left + dx) > 0 && firstPosition >= 0) {
            View newLeft = adapter.getView(firstPosition, scrapViews.poll(), this);
            addAndMeasure(newLeft, 0);

            left -= newLeft.getMeasuredWidth();
            firstPosition -= 1;
            leftOffset -= newLeft.getMeasuredWidth();
        }
    }

    /**
     * 按leftOffset从左到右依次布局子控件
     */
    public void layoutChildren(int dx) {
        if (getChildCount() > 0) {
            // leftOffset now holds the first child's new left; children are placed edge to edge
            // from it, all at top 0.
            leftOffset += dx;
            int left = leftOffset;
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int right = left + child.getMeasuredWidth();
                int bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
                left = right;
            }
        }
    }


    public boolean isFarFromPress(Point point) {

        if (pressPoint != null) {
            // Squared distance against touchSlop; with no recorded press every release counts as
            // far, so no tap is reported.
            return (point.x - pressPoint.x) * (point.x - pressPoint.x) + (point.y - pressPoint.y) * (point.y - pressPoint.y) >= touchSlop;
        }

        return true;
    }


    /**
     * 手指滑动
     */
    public boolean flingScroll(float velocityX) {
        // Velocity is negated because scrollPosition grows as content moves left; the fling stays
        // within 0..maxScrollX.
        synchronized (this) {
            //快速滑动，松手后产生惯性滑动效果
            scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        }
        requestLayout();
        return true;
    }


    /**
     * 手指按下时突然停止
     */
    public boolean stopFling(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }


    /**
     * Called for every tap on this view, after any item callbacks.
     */
    public interface OnLayoutTouchCallback {
        void onLayoutTouch();
    }
}

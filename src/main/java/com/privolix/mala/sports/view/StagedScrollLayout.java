/*
 * Vertical LinearLayout that scrolls its own content between two resting offsets: 0 (IDLE) and the
 * anchor view's top (STAGED). At STAGED the anchor sits at the layout's top edge, and the
 * scrollable view fills the space below it because its height is reset on every layout.
 * onInterceptTouchEvent records the down point and velocity, and takes over a mostly vertical drag
 * once it passes the slop and shouldStartVerticalScroll allows that direction for the current
 * state, with an optional ScrollDetector able to refuse it. onTouchEvent then follows the finger
 * through handleVerticalDrag, clamped to that range, and on release handleFling animates to either
 * edge with the Scroller when the vertical speed is high enough. computeScroll drives that
 * animation and, when the Scroller is not running, derives IDLE or STAGED from the offset.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import android.support.v4.view.ViewConfigurationCompat;

import app.ui.listener.OnScrollChangeListener;

import java.util.ArrayList;

public class StagedScrollLayout extends LinearLayout {

    // 手势滑动状态
    public static final int STATE_IDLE = 0;
    /**
     * SCROLLING means a drag has been taken over and the offset lies between 0 and the anchor's
     * top. STAGED means the offset has reached the anchor's top. FLINGING is set in handleFling
     * when a release starts an animation to an edge.
     */
    public static final int STATE_SCROLLING = 1;
    public static final int STATE_STAGED = 2;
    public static final int STATE_FLINGING = 3;

    /**
     * Duration in ms of an animation over the full distance from 0 to the anchor's top; shorter
     * moves get a proportional share in computeScrollDuration.
     */
    public static final double SCROLL_DURATION_FACTOR = 500;

    /**
     * Coordinates of the previous event seen by either touch handler; onTouchEvent measures each
     * drag step from lastY, and requestDisallowInterceptTouchEvent compares these with the down
     * point.
     */
    public int lastX;
    public int lastY;
    /**
     * Gesture start, set on ACTION_DOWN in onInterceptTouchEvent; shouldStartVerticalScroll
     * measures direction from here, and resetTouchState zeroes downY at the end of a gesture.
     */
    public int downX;
    public int downY;

    /**
     * 最小触发fling的速度
     */
    public int minFlingVelocity;

    /**
     * 最大触发fling的速度
     */
    public int maxFlingVelocity;

    /**
     * 开始拦截滑动的最小距离
     */
    public int touchSlop;

    /**
     * 监听滑动动作
     */
    public app.ui.listener.OnScrollChangeListener scrollChangeListener;

    /**
     * 滑动监测
     */
    public ScrollDetector scrollDetector;

    /**
     * 滚动控制
     */
    public Scroller scroller;

    /**
     * 固定显示视图
     *
     * @see #setAnchorView(View)
     */
    public View anchorView;

    /**
     * 可滚动视图
     *
     * @see #setScrollableView(View)
     */
    public View scrollableView;

    /**
     * 速度追踪器
     */
    public VelocityTracker velocityTracker;

    /**
     * 当前滑动状态
     */
    public int scrollState = STATE_IDLE;

    /**
     * Views whose touches this layout leaves alone while IDLE; their hit rects are compared with
     * the raw event position.
     */
    public ArrayList<View> excludedViews = new ArrayList<>();

    /**
     * Reused for each excluded-view hit test, so no Rect is allocated during touch handling.
     */
    public Rect hitRect = new Rect();

    public StagedScrollLayout(Context context) {
        this(context, null);
    }

    public StagedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads slop and fling thresholds from ViewConfiguration and forces vertical orientation,
        // so children stack from top to bottom.
        init();
    }

    /**
     * STAGED状态下由检测器决定是否处理滑动
     * @return {@link ScrollDetector#canSwipeUp()}
     */
    private boolean detectorAllowsUp() {
        // With no detector set, a downward finger move in STAGED is always allowed.
        return scrollDetector != null ? scrollDetector.canSwipeUp() : true;
    }

    /**
     * 读取MoveEvent判断是否应拦截
     * @param event
     * @return
     */
    private boolean shouldStartVerticalScroll(MotionEvent event) {

        // 竖直方向偏移量
        float delT = event.getY() - downY;
        // 水平方向偏移量
        float delX = event.getX() - downX;

        // 纯横向滑动不处理
        if(Math.abs(delT) < Math.abs(delX)) {
            // Uses total movement since the down point, so a gesture that has travelled farther
            // sideways than vertically is left to the children; e.g. dx 40 and dy 25 give false.
            return false;
        }

        // 是否向上滑动
        boolean swipingUp = delT < 0;
        // IDLE takes an upward finger move, and a downward one only once the content is already
        // scrolled, both subject to canSwipeDown; SCROLLING keeps any direction; STAGED takes only
        // downward moves, subject to canSwipeUp; FLINGING and unknown states take nothing.
        // handleFling reuses this check, so a release only animates when its direction is allowed
        // for the current state.
        boolean allowStart = true;
        switch(scrollState) {
            case STATE_IDLE:
                // 向下滑动且已在顶部时不处理, 检测器不允许时也不处理
                allowStart = (swipingUp || getScrollY() > 0) && detectorAllowsDown();
                break;
            case STATE_SCROLLING:
                break;
            case STATE_STAGED:
                // 只处理向下滑动
                allowStart = !swipingUp && detectorAllowsUp();
                break;
            default:
                allowStart = false;
                break;
        }

        return allowStart;
    }

    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // A drag must cover half of the platform's paging touch slop before it can be intercepted.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc) / 2;
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());

        setOrientation(VERTICAL);
    }

    /**
     * Called on ACTION_DOWN so a new gesture's velocity never includes samples from the previous
     * one.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Needed on MOVE and UP because the tracker is recycled and set to null at the end of each
     * gesture.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the platform pool on UP or CANCEL; the next user obtains a new one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Height left for the scrollable view below the anchor.
     */
    private int getScrollableHeight() {
        // Example: a layout height of 1200 and an anchor height of 200 give 1000, so with the
        // scrollable view directly under the anchor, both together fill the layout once the
        // content is scrolled to the anchor's top.
        return anchorView != null ? getHeight() - anchorView.getHeight() : getHeight();
    }

    private void resetTouchState() {
        // STAGED survives the end of a gesture, so the next touch is judged from the anchored
        // position; every other state returns to IDLE here.
        if (scrollState != STATE_STAGED) {
            scrollState = STATE_IDLE;
        }
        lastY = downY = 0;
    }

    /**
     * 根据滚动位置更新状态
     */
    private void updateScrollState() {
        // Offsets strictly between 0 and the anchor's top leave the state unchanged.
        if (getScrollY() <= 0) {
            scrollState = STATE_IDLE;
        } else if (getScrollY() >= anchorView.getTop()) {
            scrollState = STATE_STAGED;
        }
    }

    public void addExcludedView(View view) {
        excludedViews.add(view);
    }

    /**
     * Advances the scroller; once it is done, updates the state from the scroll position.
     */
    @Override
    public void computeScroll() {
        // Moves the content to the Scroller's current position and invalidates to get another
        // computeScroll on the next frame; once the Scroller is finished, this branch is skipped
        // on every draw and the state follows the offset instead.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            invalidate();
        } else {
            updateScrollState();
        }
    }

    /**
     * @return {@link #scrollableView}
     */
    public View getScrollableView() {
        return scrollableView;
    }

    /**
     * 拦截处理滑动
     *
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Ignore events when flinging.
        if (scrollState == STATE_FLINGING) {
            // Defers to LinearLayout's default while the state is FLINGING, so children receive
            // events as usual.
            return super.onInterceptTouchEvent(event);
        }

        // Don't intercept events when idle and touching an excluded view.
        if (scrollState == STATE_IDLE){
            // While IDLE, an event inside any excluded view returns before the tracking below, so
            // it neither records a down point nor adds velocity samples.
            for (View view : excludedViews) {
                view.getHitRect(hitRect);
                if(hitRect.contains((int)event.getX(), (int)event.getY())){
                    return false;
                }
            }
        }

        boolean shouldIntercept = false;

        int action = event.getAction();
        int eventY = (int) event.getY();
        int eventX = (int) event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录本次Down坐标
                lastY = eventY;
                downY = eventY;
                lastX = eventX;
                downX = eventX;
                // DOWN is never intercepted; it only starts tracking for this gesture.
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);

                // 达到滑动阈值 且监测器不拦截
                if (Math.abs(lastY - downY) > touchSlop && shouldStartVerticalScroll(event)) {
                    // After this returns true, the rest of the gesture goes to onTouchEvent rather
                    // than here.
                    scrollState = STATE_SCROLLING;
                    // 拦截该事件
                    shouldIntercept = true;
                }

                lastY = eventY;
                lastX = eventX;
                break;
            case MotionEvent.ACTION_UP:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                // A release seen here means no MOVE was intercepted; a fast enough allowed flick
                // still animates the layout to an edge.
                handleFling(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                resetTouchState();
                break;
        }

        return shouldIntercept;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resizes the scrollable view after each layout pass to the space left under the anchor.
        adjustScrollableHeight();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if(scrollChangeListener != null){
            // Forwards every offset change, including those from drags and from the Scroller
            // animation.
            scrollChangeListener.onScrollChanged(this, l, t, oldL, oldT);
        }

    }

    /**
     * 消耗处理MoveEvent
     * fling时总是返回true
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Ignore events when flinging.
        if (scrollState == STATE_FLINGING) {
            // Consumes events without moving the content while the state is FLINGING.
            return true;
        }

        // We're not set up to handle this yet.
        if (scrollableView == null || anchorView == null) {
            // Without both views there is no anchor offset to clamp against, so the layout handles
            // touches as a plain LinearLayout.
            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_MOVE:

                ensureVelocityTracker();
                velocityTracker.addMovement(event);

                // Follows the finger by the distance since the previous event.
                handleVerticalDrag(event);

                break;

            case MotionEvent.ACTION_UP:
                // The UP sample itself is not added to the tracker here; velocity comes from the
                // earlier MOVE events.
                handleFling(event);
                // fall through

            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                resetTouchState();
                break;
        }

        // Updated after every event, so the next MOVE's step in handleVerticalDrag is relative to
        // this one.
        lastY =  (int) event.getY();
        lastX =  (int) event.getX();

        // Returning true for DOWN keeps the rest of the gesture coming here when the layout itself
        // is touched and no child takes it.
        return super.onTouchEvent(event) || action == MotionEvent.ACTION_DOWN;
    }

    /**
     * Passes the request on to the parent only while the gesture is more horizontal than vertical.
     * This allows horizontally scrolling views to work inside the layout.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // At DOWN both differences are zero, so the request is dropped and this layout can still
        // intercept a vertical drag later.
        if (Math.abs(lastY - downY) < Math.abs(lastX - downX)) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * The view that sticks to the top of the layout after scrolling.
     * @param anchorView
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setMyOnScrollChangeListener(app.ui.listener.OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setScrollDetector(ScrollDetector scrollDetector) {
        this.scrollDetector = scrollDetector;
    }

    /**
     * Its layout height is overwritten on each layout by adjustScrollableHeight.
     */
    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * 抬起时速度足够则进入fling状态
     */
    private void handleFling(MotionEvent event) {

        // Reuses the start rule with the total movement from the down point, so a release in a
        // direction the current state refuses never flings.
        if (!shouldStartVerticalScroll(event)) {
            return;
        }

        // Pixels per second, capped at the platform maximum.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityY = velocityTracker.getYVelocity();

        // A slower release leaves the content where the drag stopped.
        if (Math.abs(velocityY) >= minFlingVelocity){
            // 速度满足条件执行fling 状态=STATE_FLINGING
            scrollState = STATE_FLINGING;
            // 向下滑动 velocityY > 0 时滚回顶部
            boolean toTop = velocityY > 0;
            // Positive velocity means the finger moved down, which animates back to offset 0;
            // otherwise the animation goes to the anchor's top.
            animateToEdge(toTop);
        }

    }

    /**
     * scrollBy跟随手势滚动 会改变getScrollY()的值
     * @param event
     */
    private void handleVerticalDrag(MotionEvent event) {

        // Step since the previous event, not since the down point.
        float delT = event.getY() - lastY;
        // Remaining distance to the STAGED position; e.g. an anchor top of 400 and scrollY 390
        // leave 10.
        int currentScroll = anchorView != null ? anchorView.getTop() - getScrollY() : 0;
        int delTabs = (int) Math.abs(delT);

        boolean scrollingUp = delT < 0;

        // Upward steps are clamped to the remaining distance: with 10 left and a step of 25, the
        // content moves 10, lands exactly on the anchor's top, and the state becomes STAGED.
        if (scrollingUp && currentScroll > 0) {
            if (currentScroll <= delTabs) {
                scrollBy(getScrollX(), currentScroll);
                scrollState = STATE_STAGED;
            } else {
                scrollBy(getScrollX(), delTabs);
            }
        } else if (!scrollingUp && getScrollY() >= 0) {
            // STAGED向下拖动 -> SCROLLING
            if(scrollState == STATE_STAGED) {
                scrollState = STATE_SCROLLING;
            }

            // Downward steps are clamped so the offset never goes below 0; e.g. scrollY 15 and a
            // step of 40 scroll by -15.
            delTabs = getScrollY() <= delTabs? -getScrollY() : -delTabs;
            scrollBy(getScrollX(), delTabs);
        }

    }

    /**
     * {@link ScrollDetector#canSwipeDown()}
     */
    private boolean detectorAllowsDown() {
        return scrollDetector != null ? scrollDetector.canSwipeDown() : true;
    }

    /**
     * Animate the scroll to the top or to the anchor view.
     *
     * 根据当前状态自动调整位置 执行scroller
     * {@link #handleFling(MotionEvent)}
     * @param toTop
     */
    public void animateToEdge(boolean toTop) {

        int currY = getScrollY();

        // toTop: finalY = 0 - currY -> IDLE
        // 否则: finalY = anchorView.top - currY -> STAGED
        int finalY = toTop? 0 - currY : anchorView != null? anchorView.getTop() - currY : 0;
        // startScroll takes a distance, not a destination; e.g. scrollY 150 with an anchor top of
        // 400 and toTop false scrolls by 250 over 250 / 400 * 500 = 312 ms.
        scroller.startScroll(getScrollX(), currY, getScrollX(), finalY, computeScrollDuration(Math.abs(finalY)));
        // Invalidation starts the computeScroll cycle that drives the Scroller.
        invalidate();
    }

    /**
     * 计算该次滑动持续时间 动画
     * @param deltaY abs value of either top or bottom
     * @return duration of the scroll
     */
    private int computeScrollDuration(int deltaY) {
        // Duration is proportional to the distance as a share of the anchor's top; e.g. 100 of 400
        // gives 125 ms, and the full 400 gives 500 ms.
        double fraction = deltaY / ((double) (anchorView != null ? anchorView.getTop() : 0));
        return (int)(fraction * SCROLL_DURATION_FACTOR);
    }

    /**
     * 对 {@link #scrollableView}大小进行调整(外部)
     */
    private void adjustScrollableHeight() {
        if(scrollableView != null){
            LinearLayout.LayoutParams params = (LayoutParams) scrollableView.getLayoutParams();
            // Layout params are replaced only when the height differs, since setLayoutParams
            // requests another layout.
            if (params.height != getScrollableHeight()) {
                params.height = getScrollableHeight();
                scrollableView.setLayoutParams(params);
            }
        }
    }

    /**
     * Maps the IDLE, SCROLLING and STAGED constants to labels; FLINGING and any other value give
     * an empty string.
     */
    private String stateName(int state) {
        switch (state) {
            case 0:
                return "IDLE";
            case 1:
                return "SCROLLING";
            case 2:
                return "STAGED";
            default:
                return "";
        }
    }

    /**
     * Override to specify scrolling behavior.
     */
    public abstract static class ScrollDetector {
        /**
         * Consulted in STAGED before a downward finger move is taken over; returning false leaves
         * it to the children.
         */
        public abstract boolean canSwipeUp();

        /**
         * Consulted in IDLE before a drag is taken over; the default allows it.
         */
        public boolean canSwipeDown() {
            return true;
        }
    }

}

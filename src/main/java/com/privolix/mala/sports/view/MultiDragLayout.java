/*
 * Lets the user drag each child of a frame layout and, on release, snaps it to the nearer left or
 * right screen edge. The children found at inflation are kept in children, with a saved position
 * per child in childPositions at the same index. A ViewDragHelper does the dragging, clamped
 * inside the layout. onViewReleased computes the snapped spot, stores it and settles the view
 * there, and computeScroll advances the settle each frame. Later layout passes put each child back
 * at its saved position.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiDragLayout extends FrameLayout {

    public List<View> children = new ArrayList<>();

    /**
     * Matches children by index; filled with the inflated positions on the first layout, then
     * updated by snapToEdge.
     */
    public List<Point> childPositions = new ArrayList<>();

    public boolean positionsCaptured;

    public ViewDragHelper dragHelper;

    /**
     * Taken from the short and long screen sides, so these are portrait width and height whatever
     * the orientation.
     */
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;

    /**
     * Gaps kept from the screen edges when a child snaps; all zero until setBounds.
     */
    public int boundRight;
    public int boundLeft;
    public int boundTop;
    public int boundBottom;

    @Override
    public void computeScroll() {
        // While the helper settles a released view it moves it one step; invalidating brings
        // another computeScroll on the next frame.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public MultiDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        screenWidth = ScreenUtils.getScreenShortSide();

        screenHeight = ScreenUtils.getScreenLongSide();

        statusBarHeight = ScreenUtils.getStatusBarHeight();


        dragHelper = ViewDragHelper.create(this, 1.0F, new ViewDragHelper.Callback() {

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return isChild(child);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {

                // Left stays between the padding and the width minus the child's width; a 1080
                // wide layout and a 200 wide child with no padding give 0 to 880.
                int min = getPaddingLeft();

                int max = getWidth() - getChildWidth(child);
                return Math.min(Math.max(left, min), max);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

                int min = getPaddingTop();

                int max = getHeight() - getChildHeight(child);

                return Math.min(Math.max(top, min), max);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {

                snapToEdge(releasedChild);

            }

        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Only views present at inflation are tracked; views added later can't be dragged.
        if (children.isEmpty()) {

            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                children.add(getChildAt(i));
                childPositions.add(new Point());
            }

        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (dragHelper != null) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The first pass records where the frame layout placed each child; after that its own
        // placement is overridden.
        if (!positionsCaptured) {

            int size = children.size();

            for (int i = 0; i < size; i++) {
                View child = children.get(i);
                Point point = childPositions.get(i);
                point.x = child.getLeft();
                point.y = child.getTop();
            }
            positionsCaptured = true;
        } else {

            int size = children.size();

            for (int i = 0; i < size; i++) {
                View child = children.get(i);
                // The child under the finger keeps the spot the helper gave it, so a relayout
                // during a drag doesn't pull it back.
                if (dragHelper != null && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING
                        && dragHelper.getCapturedView() == child) {
                    continue;
                }
                Point point = childPositions.get(i);
                child.layout(point.x, point.y, point.x + child.getMeasuredWidth(),
                        point.y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean allow = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside every child goes to the normal handling and starts no drag; later
            // events of a gesture always reach the helper.
            allow = isTouchInChild(event.getX(), event.getY());
        }

        if (allow) {
            if (dragHelper != null) {
                dragHelper.processTouchEvent(event);
                return true;
            }

        }

        return super.onTouchEvent(event);
    }


    /**
     * The side is chosen from the view's on-screen x: left when 0 <= x < screenWidth / 2,
     * otherwise right.
     */
    private void snapToEdge(View view) {

        int location[] = new int[2];

        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];


        //左靠边
        boolean toLeft = x < screenWidth / 2 && x >= 0;

        // Removes the status bar height from the screen y before it is clamped.
        y -= statusBarHeight;

        int size = children.size();

        for (int i = 0; i < size; i++) {

            View child = children.get(i);
            if (child == view) {

                Point point = childPositions.get(i);

                if (toLeft) {
                    point.x = boundLeft;
                } else {
                    // Example: screenWidth 1080, child width 200 and boundRight 16 give x = 864.
                    point.x = screenWidth - child.getWidth() - boundRight;
                }

                if (y < boundTop) {
                    point.y = boundTop;
                } else {
                    // y is kept between boundTop and the screen height less the child's height and
                    // boundBottom.
                    point.y = Math.min(y, screenHeight - child.getHeight() - boundBottom);
                }


                if (dragHelper != null) {
                    // These screen-based values are used as layout coordinates, which line up when
                    // the layout starts at the screen's left edge just under the status bar.
                    dragHelper.settleCapturedViewAt(point.x, point.y);

                }

                invalidate();

                break;
            }
        }

    }

    private boolean isChild(View view) {

        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (view == children.get(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 0 for a view not in children; tryCaptureView captures only children, so the clamp
     * gets real widths.
     */
    private int getChildWidth(View view) {

        int width = 0;

        int size = children.size();
        for (int i = 0; i < size; i++) {

            View child = children.get(i);

            if (view == child) {
                return child.getWidth();
            }
        }

        return width;
    }

    private int getChildHeight(View view) {

        int height = 0;

        int size = children.size();
        for (int i = 0; i < size; i++) {

            View child = children.get(i);

            if (view == child) {
                return child.getHeight();
            }
        }

        return height;
    }


    /**设置子View吸附到边缘时与屏幕四边保持的距离*/
    public void setBounds(int left, int top, int right, int bottom){
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
    }


    private boolean isTouchInChild(float x, float y) {

        int size = children.size();

        for (int i = 0; i < size; i++) {
            View child = children.get(i);
            // Strict comparisons, so a touch exactly on a child's border does not count as inside
            // it.
            if (x > child.getLeft() && x < child.getLeft() + child.getWidth()) {
                if (y > child.getTop() && y < child.getTop() + child.getHeight()) {
                    return true;
                }
            }
        }

        return false;
    }
}

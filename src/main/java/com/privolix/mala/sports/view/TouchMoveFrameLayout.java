/*
 * Lets a view inside an AbsoluteLayout be dragged within its parent, be moved to anchor positions,
 * and still report quick taps as clicks. Position lives in AbsoluteLayout.LayoutParams x and y,
 * which every move writes back with setLayoutParams, so the parent must use those params. With
 * touchable off, touches get normal FrameLayout handling and the listener becomes a regular click
 * listener. With touchable on, onTouchEvent tracks the drag itself and calls the listener only for
 * a short tap without movement.
 */
package com.privolix.mala.sports.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

public class TouchMoveFrameLayout extends FrameLayout {

    /**
     * Used only by handleSwipe, separate from downX and downY in onTouchEvent.
     */
    public float touchStartX, touchStartY;
    /**
     * Point recorded by moveTo while either coordinate is 0; moveTo places the view's bottom-right
     * corner on such points.
     */
    public int anchorX, anchorY;
    public static final int SWIPE_THRESHOLD = 10;


    public boolean touchable;
    public float downX, downY;
    public long downTime;
    public boolean moved = false;
    /**
     * Read on touches while still 0, and used to keep drags inside the parent.
     */
    public int parentWidth = 0;
    public int parentHeight = 0; 
    public OnClickListener clickListener;
    public AbsoluteLayout.LayoutParams layoutParams;

    public TouchMoveFrameLayout(Context context) {
        this(context, null);
    }

    public TouchMoveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the view so its bottom-right corner lands on (x, y). A call made while an anchor
     * coordinate is 0 records (x, y) as the anchor and jumps there. Later calls animate x over 300
     * ms and set y at once: with width 100 and lp.x 0, moveTo(400, 300) moves lp.x from 0 to 300
     * by 300 times the animated fraction.
     */
    public void moveTo(int x, int y) {
        boolean hasMoved = true;
        if (this.anchorX == 0 || this.anchorY == 0) {
            anchorX = x;
            anchorY = y;
            hasMoved = false;
        }

        int targetX = x - getWidth();
        int targetY = y - getHeight();
        final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
        if (lp.x != targetX || lp.y != targetY) {
            if (hasMoved) {
                final int start = lp.x;
                final float dx =  (targetX - start);
                ObjectAnimator animator;
                // A move to the right keeps the translation at 0; a move to the left starts it at
                // -dx and eases it back to 0 while the layout x changes.
                if (dx > 0) {
                    animator = ObjectAnimator.ofFloat(this, "translationX", 0f, 0f);
                } else {
                    animator = ObjectAnimator.ofFloat(this, "translationX", -dx, 0f);
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        if (fraction <= 1) {
                            lp.x = (int) (start + dx * fraction);
                            lp.y = targetY;
                            setLayoutParams(lp);
                        }
                    }
                });
                animator.setDuration(300);
                animator.start();
            } else {
                lp.x = targetX;
                lp.y = targetY;
                setLayoutParams(lp);
            }
        }

    }

    /**
     * Reacts only to mostly vertical moves more than 10 px from the down point. A downward swipe
     * puts the right edge on the anchor; an upward one puts it one width further right.
     */
    public void handleSwipe(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchStartX;
                float dy = event.getY() - touchStartY;
                if (Math.abs(dx) >= Math.abs(dy)) {
                    break;
                }
                if (dy > SWIPE_THRESHOLD) {
                    moveTo(anchorX, anchorY);
                } else if (dy < -SWIPE_THRESHOLD) {
                    moveTo(anchorX + getWidth(), anchorY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call setTouchable first: with touchable on, the listener is only stored and onTouchEvent
     * calls it itself.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.clickListener = listener;
        if (!touchable) {
            setOnClickListener(clickListener);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Caches the params on the first touch; drags write into this same object.
     */
    private void ensureLayoutParams() {
        if (layoutParams == null) {
            layoutParams = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) return super.onTouchEvent(event);
        ensureLayoutParams();
        if (parentWidth == 0) {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View pView = (View) parent;
                parentWidth = pView.getWidth();
                parentHeight = pView.getHeight();
            }
        }

        // Raw positions are screen coordinates, so subtracting the touch point inside the view
        // gives the new left and top edges.
        int initialX = (int) event.getRawX();
        int initialY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                moved = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                final long time = System.currentTimeMillis();
                // A tap counts only without movement and within 200 ms of the down event.
                if (!moved && (time - downTime < 200) && clickListener != null) {
                    clickListener.onClick(this);
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Until a drag starts, a move is ignored while either axis has changed by 3 px or
                // less, so a drag begins only once both pass that limit.
                if (!moved && (Math.abs(downX - x) <= 3 || Math.abs(downY - y) <= 3)) break;
                int layoutX = (int) (initialX - downX);
                int layoutY = (int) (initialY - downY);
                // Clamps the left edge into [0, parentWidth - width]: with parent 1080 and width
                // 200, a computed 950 becomes 880.
                if (layoutX < 0) {
                    layoutX = 0;
                } else {
                    if ((layoutX + getWidth()) > parentWidth) {
                        layoutX = parentWidth - getWidth();
                    }
                }
                if (layoutY < 0) {
                    layoutY = 0;
                } else {
                    if ((layoutY + getHeight()) > parentHeight) {
                        layoutY = parentHeight - getHeight();
                    }
                }
                layoutParams.x = layoutX;
                layoutParams.y = layoutY;
                setLayoutParams(layoutParams);
                moved = true;
                // The gesture keeps arriving despite false, because the down event returned true.
                return false;
            default:
                // Cancel and any other action clear the drag flag.
                moved = false;
                break;
        }

        return super.onTouchEvent(event);
    }
}

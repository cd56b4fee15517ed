/*
 * A FrameLayout shown through the WindowManager that the user can drag around the screen or tap.
 * setParams must supply the window's LayoutParams before any drag, because each move writes the
 * new position into them and passes them to updateViewLayout. Taps are told apart from drags by
 * movement and press time, then sent to the listener that setOnClickListener stores.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 可拖动的WindowManager View
 */

public class FloatLayout extends FrameLayout {
    public final WindowManager windowManager;

    public WindowManager.LayoutParams windowParams;

    public boolean dragging = false;

    public float downX;

    public float downY;

    public long downTime;

    public long upTime;

    public View.OnClickListener clickListener;

    public boolean isDragging() {
        return dragging;
    }

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw values are screen positions while getX and getY are relative to this view, so raw
        // minus down keeps the touch point under the finger: raw 300 and down 20 place the window
        // at x 280.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // A drag starts only when the finger moves more than 3 px on either axis. setParams
                // must have been called first.
                if (Math.abs(downX - moveX) > 3 || Math.abs(downY - moveY) > 3) {
                    this.windowParams.x = (int) (x - downX);
                    this.windowParams.y = (int) (y - downY);
                    windowManager.updateViewLayout(this, this.windowParams);
                    dragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // A press counts as a click only if no drag happened and it lasted under 200 ms.
                if (!dragging && (upTime - downTime) < 200) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                dragging = false;
                break;
            default:
                dragging = false;
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }
}

/*
 * Base for the package's popups: a transparent, focusable window whose bound items pass the tapped
 * view to one listener and then close the window. It also has a helper that places content below
 * an anchor, or above the anchor when the screen has too little room below.
 */
package app.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util.ScreenUtils;

public class BasePopup extends PopupWindow implements View.OnClickListener {
    public OnMenuItemClickListener listener;

    public void applyDefaults() {
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        OnMenuItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onMenuItemClick(v);
        }

        // Every bound item closes the popup after the listener runs, including when no listener is
        // set.
        dismiss();
    }

    public static int[] calculateAnchorPosition(View anchor, View contentView) {
        int[] pos = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = anchor.getHeight();
        int longSide = ScreenUtils.getScreenLongSide();
        int shortSide = ScreenUtils.getScreenShortSide();
        contentView.measure(0, 0);
        int h = contentView.getMeasuredHeight();
        int w = contentView.getMeasuredWidth();

        // The room below is the screen's long side minus the anchor's bottom. For example, a long
        // side of 1920, an anchor top of 1700 and a height of 100 leave 120, so 300 px of content
        // goes above, at y 1400. The x value puts the content's right edge on the short side.
        if ((longSide - location[1] - height) < h) {
            // 下方空间不足，显示在锚点上方
            pos[0] = shortSide - w;
            pos[1] = location[1] - h;
        } else {
            // 显示在锚点下方
            pos[0] = shortSide - w;
            pos[1] = location[1] + height;
        }
        return pos;
    }

    /**
     * A null content view or a missing id binds nothing and raises no error.
     */
    public void bindClick(View contentView, int id) {
        if (contentView == null) {
            return;
        }
        View view = contentView.findViewById(id);
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view);
    }
}

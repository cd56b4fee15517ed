/*
 * Shows a popup below an anchor view with its right edge lined up with the anchor's right edge. It
 * sets the arrow image's right margin so the arrow sits at the middle of the anchor's width.
 * Calling showAnchored while the popup is open closes it instead. Subclasses must assign triangle
 * before showAnchored runs.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ArrowPopuWindow
 */
@SuppressLint("NewApi")
public class ArrowPopup extends BasePopup implements View.OnClickListener {

    public ImageView triangle;
    public int triangleWidth;

    public void showAnchored(final View anchored) {
        if (!isShowing()) {
            final int anchorWidth = anchored.getWidth();

            // The arrow's width is only known after layout, so the margin is set in a posted task.
            // For example, an anchor of 120 px and an arrow of 30 px give a right margin of 45.
            triangle.post(new Runnable() {
                @Override
                public void run() {
                    triangleWidth = triangle.getWidth();
                    LinearLayout.LayoutParams leftMargin =
                            (LinearLayout.LayoutParams) triangle.getLayoutParams();
                    leftMargin.rightMargin = (anchorWidth - triangleWidth) / 2;
                    triangle.setLayoutParams(leftMargin);
                }
            });

            getContentView().measure(0, 0);

            int measuredWidth = getContentView().getMeasuredWidth();
            // Before KitKat this offset aligns the right edges. For example, a 120 px anchor and
            // 300 px of content give -180; newer versions get the same alignment from
            // Gravity.RIGHT.
            int xoffset = anchorWidth - measuredWidth;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                showAsDropDown(anchored, xoffset, 0);
            else
                showAsDropDown(anchored, 0, 0, Gravity.RIGHT);

        } else {
            dismiss();
        }
    }


}

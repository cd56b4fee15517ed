/*
 * A callback that reports a view's new and previous horizontal and vertical scroll offsets.
 */
package app.ui.listener;

import android.view.View;

public interface OnScrollChangeListener {
    void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

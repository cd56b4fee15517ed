/*
 * Has the same two methods as AbsListView's scroll listener: one for scroll-state changes and one
 * for changes in the visible range of items.
 */
package app.ui.listener;

import android.widget.AbsListView;

public interface OnListScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}

/*
 * Refreshes the visible rows of a ListView on each countdown tick by passing every on-screen data
 * row and its adapter item to the subclass's bindItem, skipping header views. When the list or the
 * adapter is missing, the tick cancels the countdown instead.
 */
package app.score.list;

import android.view.View;
import android.widget.ListView;

import app.ui.adapter.BaseListAdapter;

public abstract class ListItemBinder<T> extends MatchListBase {
    public BaseListAdapter<T> adapter;
    public ListView listView;

    public ListItemBinder(BaseListAdapter<T> baseListAdapter) {
        this.adapter = baseListAdapter;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onCountDownTick() {
        ListView listView = this.listView;
        if (listView != null) {
            BaseListAdapter<T> baseListAdapter = this.adapter;
            if (baseListAdapter != null) {
                // The header count is cached in listType and read from the list only while it is
                // 0, so a list with no headers is queried again on every tick.
                int cachedHeaderCount = this.listType;
                if (cachedHeaderCount == 0) {
                    this.listType = listView.getHeaderViewsCount();
                }
                this.lotteryType = this.listView.getChildCount();
                int firstVisiblePosition = this.listView.getFirstVisiblePosition();
                int visibleCount = this.lotteryType;
                int headerCount = this.listType;
                // Header rows still on screen are not data rows: with 2 headers, first visible
                // position 1 and 5 children, visibleCount becomes 5 - (2 - 1) = 4 and
                // startPosition is 0.
                if (firstVisiblePosition < headerCount) {
                    visibleCount -= headerCount - firstVisiblePosition;
                }
                int startPosition = firstVisiblePosition >= headerCount ? firstVisiblePosition - headerCount : 0;
                for (int offset = 0; offset < visibleCount; offset++) {
                    int currentHeaderCount = this.listType;
                    // Child indexes count from the first view on screen, so visible headers are
                    // skipped by adding headerCount - firstVisiblePosition; in the example above
                    // the children read are 1 to 4.
                    View childAt = firstVisiblePosition < currentHeaderCount ? this.listView.getChildAt((currentHeaderCount - firstVisiblePosition) + offset) : this.listView.getChildAt(offset);
                    if (childAt != null) {
                        int position = startPosition + offset;
                        if (position > baseListAdapter.getCount() - 1) {
                            return;
                        }
                        T item = this.adapter.getItem(position);
                        if (item != null) {
                            bindItem(childAt, item);
                        }
                    } else {
                        return;
                    }
                }
                return;
            }
        }
        cancelCountDown();
    }

    public abstract void bindItem(View view, T item);
}

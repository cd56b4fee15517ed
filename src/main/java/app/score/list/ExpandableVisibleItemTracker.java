/*
 * Rebinds the visible child rows of up to two chosen groups of an ExpandableListView on each
 * countdown tick, and records which children and views it rebound. Rows of firstGroup are always
 * refreshed, and rows of secondGroup too while the hour is below groupLimit. The countdown is
 * cancelled when the list or adapter is missing or empty, or when no usable group is set.
 * Subclasses implement bindChildView and may override the hooks that run around each pass.
 */
package app.score.list;

import android.view.View;
import android.widget.ExpandableListView;

import app.ui.adapter.ExpandableDataSource;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableVisibleItemTracker<G, C> extends MatchListBase {
    public ExpandableDataSource<G, C> adapter;
    public ExpandableListView listView;
    public List<View> visibleViews;
    public List<C> visibleChildren;
    public int firstGroup = -1; // 需要遍历的第一个组
    public int secondGroup = -1; // 当前小时小于 groupLimit 时也遍历的第二个组
    /**
     * Rows of secondGroup are refreshed only while the hour is 0, 1 or 2.
     */
    public final int groupLimit = 3;

    public ExpandableVisibleItemTracker(ExpandableDataSource<G, C> adapter) {
        this.adapter = adapter;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    public void setFirstGroup(int firstGroup) {
        this.firstGroup = firstGroup;
    }

    public void setSecondGroup(int secondGroup) {
        this.secondGroup = secondGroup;
    }

    public List<View> getVisibleViews() {
        return visibleViews;
    }

    public List<C> getVisibleChildren() {
        return visibleChildren;
    }

    @Override
    public void onCountDownTick() {
        if (listView == null || adapter == null || adapter.isEmpty()) {
            cancelCountDown();
            return;
        }

        int currentHour = TextUtil.parseIntOrZero(DateUtil.formatHour(System.currentTimeMillis()));
        if (currentHour < groupLimit) {
            // Before groupLimit the tick goes on if either group is set; from groupLimit on, only
            // firstGroup counts.
            if (firstGroup < 0 && secondGroup < 0) {
                cancelCountDown();
                return;
            }
        } else if (firstGroup < 0) {
            cancelCountDown();
            return;
        }

        if (!listView.isGroupExpanded(firstGroup) && !listView.isGroupExpanded(secondGroup)) {
            return;
        }

        if (listType == 0) {
            listType = listView.getHeaderViewsCount();
        }

        lotteryType = listView.getChildCount();

        int firstVisiblePosition = listView.getFirstVisiblePosition();

        onRefreshStart();

        final List<C> additionalVisibleChildren = new ArrayList<>();
        final List<View> additionalVisibleViews = new ArrayList<>();
        for (int i = 0; i < lotteryType; i++) {
            View view = listView.getChildAt(i);

            if (view == null) {
                return;
            }

            long pos = listView.getExpandableListPosition(firstVisiblePosition + i);
            if (pos == 2L) {
                continue;
            }

            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
            if (groupPos < 0) {
                continue;
            }

            // Rows outside firstGroup are skipped unless the hour is below groupLimit and the row
            // is in secondGroup. At hour 1 a secondGroup row is kept; at hour 10 it is not.
            if (groupPos != firstGroup
                && (currentHour >= groupLimit || groupPos != secondGroup)) {
                continue;
            }

            int childPos = ExpandableListView.getPackedPositionChild(pos);
            // A negative child position marks a group header row, which is skipped.
            if (childPos < 0) {
                continue;
            }
            C child = (C) adapter.getChild(groupPos, childPos);
            if (child == null) {
                continue;
            }

            bindChildView(view, child);
            additionalVisibleChildren.add(child);
            additionalVisibleViews.add(view);
            // The fields take the new lists only once a row matches, so a pass with no matching
            // rows keeps the previous lists.
            visibleChildren = additionalVisibleChildren;
            visibleViews = additionalVisibleViews;
        }

        onRefreshEnd();
    }

    /**
     * Called for each matching visible row with its child item, before the row is recorded.
     */
    public abstract void bindChildView(View view, C child);

    public void onRefreshStart() {}
    public void onRefreshEnd() {}
}

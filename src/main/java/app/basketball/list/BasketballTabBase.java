package app.basketball.list;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.custom.IBasketballDetailTabFragment;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.base.fragment.BaseFragment;

/**
 * Base of the tab pages of the basketball detail screen (BasketballDetailActivity). It holds the
 * event id, the match params and the screen's shared pull-to-refresh layout. A page loads its data
 * when it is first shown selected and empty; the screen asks it again on refresh.
 */
public abstract class BasketballTabBase extends BaseFragment implements IBasketballDetailTabFragment {

    public String eventId;
    public BasketballParams params;
    public MySwipeRefreshLayout refreshLayout;
    public boolean selected;
    public boolean viewReady;

    /**
     * Inflates a page layout under the title-bar data of BaseFragment.createView.
     */
    public View inflateContentView(int layoutId, LayoutInflater inflater, ViewGroup container,
                                   Object leftData, Object centerData, Object rightData) {
        return createView(layoutId, inflater, container, leftData, centerData, rightData);
    }

    /**
     * Shows the shared refresh spinner while a page loads.
     */
    public void startRefreshing() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataReady() {
        viewReady = true;
        if (selected && isEmpty()) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public BasketballParams getParams() {
        return params;
    }

    @Override
    public void setParams(BasketballParams params) {
        this.params = params;
    }

    @Override
    public boolean isParamsValid() {
        return params != null;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * A page becoming selected loads its data if it has none yet and its view is ready.
     */
    @Override
    public void setSelected(boolean selected) {
        boolean wasSelected = this.selected;
        this.selected = selected;
        if (selected && !wasSelected && viewReady && isEmpty()) {
            requestData();
        }
    }

    @Override
    public MySwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void setSwipeRefreshLayout(MySwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean canScrollUp() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Pages whose content changes during a match ask again each time they are selected.
     */
    @Override
    public boolean isNeedRefresh() {
        return false;
    }

    /**
     * Whether the list shows its first row at the top, so a pull may refresh the screen.
     */
    public static boolean isListAtTop(ListView listView) {
        if (listView == null) {
            return false;
        }
        int top = listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
        return Math.abs(top - listView.getListPaddingTop()) < 3 && listView.getFirstVisiblePosition() == 0;
    }

    /**
     * Opens every group after new data was bound.
     */
    public static void expandAll(ExpandableListView listView, ExpandableListAdapter adapter) {
        if (listView == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}

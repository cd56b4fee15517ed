/*
 * Gives every basketball detail tab page the same loading lifecycle. A page inflates its list
 * through inflateListPage and bindEmptyView. Its requestData passes a PageLoad, which drives the
 * refresh spinner and the empty view's text through start, success, failure and finish. A load is
 * started either by onDataReady, once the view exists, or by setSelected when the page becomes
 * visible; both need the page to be selected and empty, so whichever of the two sees both
 * conditions first does the load. The event id, params and refresh layout are plain fields set by
 * the hosting screen and read back through the interface getters.
 */
package app.basketball.list;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.custom.IBasketballDetailTabFragment;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.base.fragment.BaseFragment;
import app.basketball.adapter.BasketballExpandableGroupBase;
import app.callback.ResultCallback;
import app.util.AndroidUtils;

import okhttp3.Request;

/**
 * Base of the tab pages of the basketball detail screen (BasketballDetailActivity). It holds the
 * event id, the match params and the screen's shared pull-to-refresh layout. A page loads its data
 * when it is first shown selected and empty; the screen asks it again on refresh.
 */
public abstract class BasketballTabBase extends BaseFragment implements IBasketballDetailTabFragment {

    public String eventId;
    public BasketballParams params;
    public MySwipeRefreshLayout refreshLayout;
    /**
     * Set only by setSelected; onDataReady loads only when this is already true.
     */
    public boolean selected;
    /**
     * Set once onDataReady runs; until then setSelected does not load, because the adapter and
     * empty view are not built yet.
     */
    public boolean viewReady;
    /**
     * The text of the list page's empty view: loading, nothing, or failed (tap to load again).
     */
    public TextView emptyText;

    /**
     * Inflates a page layout under the title-bar data of BaseFragment.createView.
     */
    public View inflateContentView(int layoutId, LayoutInflater inflater, ViewGroup container,
                                   Object leftData, Object centerData, Object rightData) {
        return createView(layoutId, inflater, container, leftData, centerData, rightData);
    }

    /**
     * Inflates a list page: a layout with the list (listview) and its empty view (empty_view, text tv_empty).
     */
    public View inflateListPage(int layoutId, LayoutInflater inflater, ViewGroup container) {
        View root = inflateContentView(layoutId, inflater, container, null, null, null);
        // PageLoad writes to this view without a null check, so a list page must pass through here
        // before any request starts.
        emptyText = root.findViewById(R.id.tv_empty);
        return root;
    }

    /**
     * The empty view shows in place of the list while it has no rows; a tap on it loads again.
     */
    public void bindEmptyView(View root) {
        View emptyView = root.findViewById(R.id.empty_view);
        // The tap calls the subclass's requestData, so a retry after a failure sends the same
        // request as the first load.
        emptyView.setOnClickListener(v -> requestData());
        ((AdapterView<?>) root.findViewById(R.id.listview)).setEmptyView(emptyView);
    }

    /**
     * Hands the list its adapter, with the adapter's group header as the one that sticks to the top.
     */
    public static void setStickyAdapter(StickyTopExpandableListView listView, BasketballExpandableGroupBase adapter) {
        // The sticky header is inflated from the adapter's own group layout, so it matches the
        // group rows it stands in for.
        listView.setStickyHeaderView(AndroidUtils.inflateView(adapter.getLayoutId()));
        listView.setAdapter(adapter);
    }

    /**
     * The answer to a list page's load: the refresh spinner runs while it is under way, the empty view tells
     * of it, and onLoaded binds what came.
     */
    public abstract class PageLoad<T> extends ResultCallback<T> {

        /**
         * Called only on success, before the empty text changes; a subclass that binds nothing
         * leaves the empty view showing that text.
         */
        public abstract void onLoaded(@NonNull T data);

        @Override
        public void onStart(Request request, int requestId) {
            startRefreshing();
            // While a load runs, the empty view shows the loading text instead of the last result.
            emptyText.setText(R.string.empty_load);
        }

        @Override
        public void onSuccess(@NonNull T data, int requestId) {
            // onLoaded runs first, so if it fills the list the list covers the empty view, and the
            // new text shows only when nothing was bound.
            onLoaded(data);
            emptyText.setText(R.string.empty);
        }

        @Override
        public void onFailed(int code, String message, int requestId) {
            // Rows bound by an earlier load stay in place; the text offers a tap, which
            // bindEmptyView wires to requestData.
            emptyText.setText(R.string.empty_failed_reload);
        }

        @Override
        public void onFinish(int requestId) {
            stopRefreshing();
        }
    }

    /**
     * Shows the shared refresh spinner while a page loads.
     */
    public void startRefreshing() {
        // The isRefreshing check keeps a spinner that a pull already started from being set a
        // second time.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        // Stopping needs no isRefreshing check, so every stop reaches the layout when one is set.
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
        // A page that is not selected waits for setSelected, and a page that already holds rows
        // does not reload here.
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
        // Only a null params counts as invalid; none of its fields are checked.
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
        // Keeping the old value means only a change from false to true loads; selecting a page
        // that is already selected does nothing.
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
        // The base answer is false, so a page reloads on selection only when empty; FutureFragment
        // overrides this to return true while its match is in play.
        return false;
    }

    /**
     * Whether the list shows its first row at the top, so a pull may refresh the screen.
     */
    public static boolean isListAtTop(ListView listView) {
        if (listView == null) {
            // Before the view is built there is no list, and the answer is false.
            return false;
        }
        // With no child drawn, top is 0. Example: list padding 8 and a first child at 10 gives a
        // gap of 2, under 3, so the list is at top; a child at 12 gives 4, so it is not.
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
        // getGroupCount is read on every pass, so zero groups expand nothing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}

/*
 * Drives a paged list inside a swipe-to-refresh layout. bindViews finds the list and refresh views
 * and attaches the adapter; initViews, pull-to-refresh and onHostReady all go through
 * reloadFromFirstPage. A load is requested by calling onPageSelected with the page index held in
 * the shared PageCounter, and the result comes back through setPagingData or onPageLoaded, which
 * store the page range and clear the loading flag. Scrolling to the last row while idle, or
 * tapping the footer, calls tryLoadMore, which advances the counter while pages remain. setItems
 * replaces the data for the first page and appends it for later pages.
 */
package app.base.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.LoadState;
import app.score.list.PageCounter;
import app.ui.listener.OnListScrollListener;

import java.util.List;

public abstract class PagingListFragment<Adapter extends BaseListAdapter<T>,T>
        extends BaseDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener, PageCounter.PageListener {
    public MySwipeRefreshLayout refreshLayout;
    public LoadMoreListView listView;
    /**
     * Holds the adapter position of the last visible row; it is updated on every scroll and
     * compared with the last adapter position to trigger load-more.
     */
    public int currentPage;
    public OnListScrollListener pageListener;
    /**
     * Holds the page state: it is reset for a reload, advanced for load-more and updated from each
     * loaded page's range.
     */
    public final PageCounter paginator = new PageCounter();
    public Adapter adapter;
    /**
     * True from reloadFromFirstPage until onPageRangeChanged; while it is set, onReset will not
     * advance to a next page.
     */
    public boolean loading;
    /**
     * Set by setLoadingVisible and returned by isEnd; when true, the scroll listener allows
     * pull-to-refresh only at the top of the list.
     */
    public boolean refreshEnabled = true;
    /**
     * When false, onActivityCreated skips the colour scheme and the second refresh-listener
     * registration; bindViews registers the listener regardless.
     */
    public boolean swipeRefreshEnabled = true;

    public Adapter getAdapter() { return adapter;}

    @Override
    public void initViews() {
        reloadFromFirstPage();
    }

    public void setupScrollListener() {
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(pageListener != null){
                    pageListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // For example, with rows 10 to 14 visible, firstVisibleItem 10 and
                // visibleItemCount 5 give 14.
                currentPage = firstVisibleItem + visibleItemCount - 1;
                if (isEnd()) {
                    boolean enable = true;
                    View firstChild = view.getChildAt(firstVisibleItem);
                    // Pull-to-refresh stays enabled only when the first row is at index 0 with its
                    // top edge at 0, so a downward drag in mid-list scrolls instead of refreshing.
                    if (firstVisibleItem != 0 || firstChild != null && firstChild.getTop() != 0)
                        enable = false;
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(enable);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(pageListener != null){
                    pageListener.onScrollStateChanged(view,scrollState);
                }
                // With 20 rows lastPosition is 19, so load-more fires only when scrolling stops
                // with row 19 visible last and load-more switched on. An empty adapter gives -1
                // and a missing one 0.
                int lastPosition = 0;
                ListAdapter adapter = (listView != null) ? listView.getAdapter() : null;
                if (adapter != null) {
                    lastPosition = adapter.getCount() - 1;
                }
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        && (currentPage == lastPosition) && isLoadMoreEnabled()) {
                    tryLoadMore();
                }
            }
        });
        // A footer tap is a second way to request the next page, subject to the same load-more
        // switch.
        listView.setOnFootClickListener(v -> {
            if (isLoadMoreEnabled()) {
                tryLoadMore();
            }
        });
    }

    @Override
    public void setLoadingVisible(boolean refreshable) {
        // Remembers the value for isEnd and applies it to the refresh layout at once.
        refreshEnabled = refreshable;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(refreshable);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Switches the list's load-more behaviour through setLoadMoreEnabled; isLoadMoreEnabled
        // reads it back.
        if (listView != null) {
            listView.setLoadMoreEnabled(visible);
        }
    }

    @Override
    public int getPageMode() {
        // The counter's current page is the value handed to onPageSelected for each request.
        return paginator.getCurrent();
    }

    /**
     * Load the next page unless a refresh is pending
     */
    @Override
    public void onReset() {
        if (loading) return;
        paginator.next();
        onPageSelected(getPageMode());
    }

    public void setPagingData(PagingData pagingData) {
        if (pagingData != null) {
            // A null result is ignored, which leaves loading set and the page range unchanged.
            onPageLoaded(pagingData.getCurrentPage(), pagingData.getPageCount());
        }
    }

    public void setPageListener(OnListScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    public void onHostReady() {
        reloadFromFirstPage();
    }

    @Override
    public boolean isLoading() { return paginator.isFirstPage(); }

    @Override
    public boolean isRefreshing() { return paginator.hasNext(); }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners were already set in bindViews. Setting them again replaces them rather
        // than adding duplicates.
        setupScrollListener();
        if (swipeRefreshEnabled) {
            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                        R.color.holo_orange_light, R.color.holo_red_light);
                refreshLayout.setOnRefreshListener(this);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // While the spinner is showing, back only stops it and is reported as handled; otherwise
        // the press passes on.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.post(()-> refreshLayout.setRefreshing(false));
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnd() {
        return refreshEnabled;
    }

    @Override
    public void reloadFromFirstPage() {
        // Setting loading before the request blocks onReset until onPageRangeChanged records the
        // new range.
        paginator.reset();
        loading = true;
        onPageSelected(getPageMode());
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return listView != null && listView.isLoadMoreEnabled();
    }

    @Override
    public boolean isDataEmpty() { return adapter == null || adapter.isEmpty(); }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null) {
            // The change is posted to the view's queue so that it applies after pending layout;
            // the isRefreshing check avoids posting again while the spinner is already on.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.post(()-> refreshLayout.setRefreshing(true));
            }
        }else {
            super.showLoadingIndicator();
        }
    }

    @Override
    public void dismissLoading() {
        if (refreshLayout != null) {
            refreshLayout.post(()-> refreshLayout.setRefreshing(false));
        }else{
            super.dismissLoading();
        }
    }

    /**
     * Show next page data
     */
    private void tryLoadMore() {
        if (listView == null) {
            return;
        }
        // With pages left, the footer shows loading and onReset requests the next page; otherwise
        // the footer shows that nothing more is available.
        if (isRefreshing()) {
            listView.setLoadState(LoadState.LOADING);
            onReset();
        } else {
            listView.setLoadState(LoadState.NO_MORE);
        }
    }

    // 集成BaseListAdapter

    public T getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    public void setItems(List<T> items) {
        if (adapter == null) {
            return;
        }
        // The first page replaces the adapter's data, and later pages are appended to it.
        if (isLoading()) {
            adapter.setData(items);
        } else {
            adapter.addData(items);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void onRefresh() {
        reloadFromFirstPage();
    }

    @Override
    public void onPageRangeChanged(int pageIndex, int pageCount) {
        paginator.setPageState(pageIndex, pageCount);
        // Clearing loading here lets onReset advance again.
        loading = false;
    }

    public void onPageLoaded(int pageIndex, int pageCount) {
        onPageRangeChanged(pageIndex, pageCount);
        if (listView != null) {
            // The footer is reset to START_LOAD when more pages remain and to NO_MORE after the
            // last page.
            listView.setLoadState(isRefreshing() ? LoadState.START_LOAD : LoadState.NO_MORE);
        }
    }

    /**
     * Create Adapter instance
     */
    public abstract Adapter createAdapter();

    @Override
    public void bindViews(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either lookup may return null, and this class checks each view before using it.
        refreshLayout = contentView.findViewById(R.id.refresh);
        listView = contentView.findViewById(R.id.listview);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        setupScrollListener();
        bindEmptyView(contentView,listView);
        // Subclasses get the list through onListViewCreated before the adapter is attached.
        onListViewCreated(contentView,listView);
        // An existing adapter is reused rather than replaced, then attached to the new list.
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Default hook that does nothing; subclasses override it to work on the list before the
     * adapter is set.
     */
    public void onListViewCreated(View root,ListView listView){}
    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.app_load_more_list;
    }
}

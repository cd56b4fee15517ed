/*
 * Base for fragments that show a paged LoadMoreListView inside a MySwipeRefreshLayout, with an
 * adapter built by the subclass. initContentView finds both views by id, binds the empty view,
 * calls the onViewsReady hook and installs the adapter from createAdapter. onActivityCreated then
 * sets up the refresh colours, the refresh listener and the scroll listener. Scrolling to the
 * bottom or tapping the footer drives loadMore, which sets the footer's LoadState and, when
 * isRefreshing() holds, starts the next request through onReset. Page results arrive through
 * setData, which replaces or appends rows, and through setPagingData, which passes the page range
 * up and sets the footer state.
 */
package app.base.fragment;

import android.os.Bundle;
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
import app.ui.listener.OnListScrollListener;
import app.ui.binding.LoadState;

import java.util.List;

/**
 * @fileName BaseListFragment
 * @usage 抽离 adapter 和 listview 的生命周期绑定
 */
public abstract class BaseListFragment<Adapter extends BaseListAdapter<T>, T> extends RefreshFragment {

    /**
     * Set by id in initContentView; it is null before then, or if the layout lacks R.id.listview,
     * which is why most methods here check it first.
     */
    public LoadMoreListView listView;

    public Adapter adapter;

    /**
     * Last adapter position on screen, written by onScroll and compared in onScrollStateChanged
     * with the last index to decide whether to load more.
     */
    public int lastVisiblePosition;

    /**
     * Optional extra listener; each scroll callback is forwarded to it before this class does its
     * own handling.
     */
    public OnListScrollListener footer;

    /**
     * When false, onActivityCreated skips the refresh colours and the refresh listener, so set it
     * before that callback runs.
     */
    public boolean enabled2 = true;

    public void clearAdapter() {
        if (adapter != null)
            adapter.clear();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return adapter != null ? adapter.getData() : null;
    }

    public int getHeaderCount() {
        return listView != null ? listView.getHeaderViewsCount() : 0;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With isRefreshing() true the footer shows LOADING and onReset issues the next request;
     * otherwise the footer only switches to NO_MORE.
     */
    public void loadMore() {
        if (listView == null)
            return;
        if (isRefreshing()) {
            listView.setLoadState(LoadState.LOADING);
            onReset();
        } else {
            listView.setLoadState(LoadState.NO_MORE);
        }
    }

    public void scrollToTop() {
        if (isDataEmpty())
            return;
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void initScrollListener() {
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (footer != null) {
                    footer.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Example: firstVisibleItem 12 with 8 visible items gives position 19.
                int lastVisiblePos = firstVisibleItem + visibleItemCount - 1;
                lastVisiblePosition = lastVisiblePos;
                if (!isEnd())
                    return;
                // Pull-to-refresh is only allowed while the list sits at its very top
                View firstVisibleChild = view.getChildAt(firstVisibleItem);
                boolean enabled = (firstVisibleItem == 0 && (firstVisibleChild == null || firstVisibleChild.getTop() == 0));
                if (refreshLayout != null)
                    refreshLayout.setEnabled(enabled);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (footer != null) {
                    footer.onScrollStateChanged(view, scrollState);
                }
                // Example: an adapter with 20 rows gives bottomPos 19, so an idle stop with
                // lastVisiblePosition 19 loads more if enabled. With no adapter bottomPos is 0,
                // and an empty adapter gives -1.
                ListAdapter adapter = listView != null ? listView.getAdapter() : null;
                int bottomPos = (adapter != null ? adapter.getCount() - 1 : 0);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == bottomPos && isLoadMoreEnabled()) {
                    loadMore();
                }
            }
        });
        // A tap on the footer goes through the same isLoadMoreEnabled gate as scrolling to the bottom.
        listView.setOnFootClickListener(v -> {
            if (isLoadMoreEnabled())
                loadMore();
        });
    }

    public boolean isListAtTop() {
        if (listView == null)
            return false;
        // Counts as at the top when the first child lies within 3 pixels of the top padding and
        // position 0 is first; for example, top 10 and padding 8 differ by 2 and pass. With no
        // children, top is taken as 0.
        int top = (listView.getChildAt(0) != null) ? listView.getChildAt(0).getTop() : 0;
        int padding = listView.getListPaddingTop();
        int position = listView.getFirstVisiblePosition();
        return Math.abs(top - padding) < 3 && position == 0;
    }

    public boolean canScrollUp() {
        return true;
    }

    public void setNoMoreText(int text) {
        if (listView != null) {
            listView.setFooterNoMoreText(text);
        }
    }

    /**
     * Despite its name, this turns the list's load-more footer on or off, and isLoadMoreEnabled
     * reads that setting back.
     */
    @Override
    public void setEmptyVisible(boolean enabled) {
        if (listView != null) {
            listView.setLoadMoreEnabled(enabled);
        }
    }

    public boolean isContentEmpty() {
        return isDataEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (enabled2) {
            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(
                        R.color.holo_blue_bright, R.color.holo_green_light,
                        R.color.holo_orange_light, R.color.holo_red_light);
                refreshLayout.setOnRefreshListener(this);
            }
        }
        // Needs listView already set; while it is still null, no scroll listener or footer
        // listener is installed.
        initScrollListener();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Stops a running refresh and consumes the back press by returning true; otherwise returns
        // false without asking the superclass.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return listView != null ? listView.isLoadMoreEnabled() : false;
    }

    @Override
    public boolean isDataEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Passes the page range up first, then shows START_LOAD if isRefreshing() holds or NO_MORE
     * otherwise.
     */
    public void onPageLoaded(int page, int pageCount) {
        onPageRangeChanged(page, pageCount);
        if (listView != null) {
            listView.setLoadState(isRefreshing() ? LoadState.START_LOAD : LoadState.NO_MORE);
        }
    }

    @Override
    public void initContentView(View v, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        refreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.refresh);
        listView = (LoadMoreListView) v.findViewById(R.id.listview);

        // The empty view and the onViewsReady hook run before createAdapter, so adapter is still
        // unset inside onViewsReady.
        bindEmptyView(v, listView);
        onViewsReady(v, listView);

        adapter = createAdapter();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void dismissLoading() {
        if (refreshLayout != null) {
            // Posted, so the change runs later from the view's message queue and not inside the
            // current call.
            refreshLayout.post(() -> refreshLayout.setRefreshing(false));
        } else {
            super.dismissLoading();
        }
    }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null) {
            // Skips the post when a refresh is already showing, so repeated calls queue nothing.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            }
        } else {
            super.showLoadingIndicator();
        }
    }

    public void notifyItemAt(int position) {
        getPageStateHelper().setEmptyTextRes(position);
    }

    public T getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    private int getScrollOffset(ListView listView) {
        View view = listView.getChildAt(0);
        if (view == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        return -view.getTop() + firstVisiblePosition * view.getHeight();
    }

    public void initViews(View v) {
        bindEmptyView(v, listView);
    }

    public void setPagingData(PagingData pagingData) {
        // Null paging data is ignored, and the footer keeps its current state.
        if (pagingData == null)
            return;
        onPageLoaded(pagingData.getCurrentPage(), pagingData.getPageCount());
    }

    public void setFooter(OnListScrollListener footer) {
        this.footer = footer;
    }

    public void setData(List<T> data) {
        if (adapter == null) {
            return;
        }
        // The first page (isLoading()) replaces the current data; a later page is appended.
        // With no adapter the data is dropped.
        if (isLoading()) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
    }

    public void onViewsReady(View v, ListView listView) {
    }

    public abstract Adapter createAdapter();

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void setItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (listView != null) {
            listView.setOnItemLongClickListener(listener);
        }
    }

    /**
     * initContentView looks up R.id.refresh and R.id.listview in this layout; if either is absent,
     * the matching field stays null.
     */
    @Override
    public @android.support.annotation.LayoutRes
    int getLayoutRes() {
        return R.layout.app_load_more_list;
    }
}

/*
 * Base activity that pages a list through a PageCounter, with a load-more list view and a
 * swipe-refresh layout. Pull-to-refresh, retry, empty-view clicks and loadData all go through
 * reloadFromFirstPage, which resets the pager and calls onPageSelected with the current page. The
 * subclass supplies rows to updateList and page info to handlePagingData, which stores the page
 * range, clears the loading flag and sets the footer state. When scrolling stops on the last
 * adapter row with load-more enabled, updateLoadState advances the pager through onReset if
 * another page exists.
 */
package com.privolix.mala.sports.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.LoadState;
import app.score.list.PageCounter;
import app.ui.listener.OnListScrollListener;

import java.util.List;

public abstract class BasePagingFragmentActivity<Adapter extends BaseListAdapter<T>, T>
        extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, PageCounter.PageListener {

    /**
     * Set in onScroll as firstVisibleItem + visibleItemCount - 1; for example, first 10 and 5
     * visible gives 14.
     */
    public int lastVisibleItem;
    public LoadMoreListView loadMoreListView;
    public MySwipeRefreshLayout swipeRefreshLayout;

    public OnListScrollListener scrollListener;
    public final PageCounter pager = new PageCounter();
    /**
     * True from reloadFromFirstPage until onPageRangeChanged; while set, onReset will not advance
     * the pager, so load-more cannot request a page before the first-page result arrives.
     */
    public boolean loading = false;
    /**
     * Mirrors setLoadingVisible; isEnd returns it, and onScroll only adjusts the swipe layout
     * while it is true.
     */
    public boolean refreshEnabled = true;

    public Adapter adapter;

    public Adapter getAdapter() {
        return adapter;
    }


    @Override
    public void onRetry() {
        reloadFromFirstPage();
    }

    public void attachListToDecor() {
        bindEmptyView(getWindow().getDecorView(), loadMoreListView);
    }

    public void updateLoadState() {
        if (loadMoreListView == null) {
            return;
        }
        // isRefreshing means pager.hasNext(), so only then is the footer set to LOADING and the
        // next page requested; otherwise it shows NO_MORE.
        if (isRefreshing()) {
            loadMoreListView.setLoadState(LoadState.LOADING);
            onReset();
        } else {
            loadMoreListView.setLoadState(LoadState.NO_MORE);
        }
    }

    public void initScrollListener() {
        if (loadMoreListView == null) {
            return;
        }
        loadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                if (isEnd()) {
                    View c = view.getChildAt(firstVisibleItem);
                    // Pull-to-refresh is allowed only at the very top: first position is 0 and
                    // that child's top is 0, or there is no such child.
                    boolean enabled = firstVisibleItem == 0
                            && (c == null || c.getTop() == 0);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(enabled);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // With no adapter max stays 0; with 20 rows max is 19, so idling with
                // lastVisibleItem 19 counts as reaching the end.
                int max = 0;
                ListAdapter adapter = loadMoreListView != null ? loadMoreListView.getAdapter() : null;
                if (adapter != null) {
                    max = adapter.getCount() - 1;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == max) {
                    // 加载更多数据
                    if (isLoadMoreEnabled()) {
                        updateLoadState();
                    }
                    // Empty hook for subclasses, called on every idle at the end, whether or not
                    // load-more is enabled.
                    onScrollIdle(view, scrollState);
                }
            }
        });
    }

    public void onScrollIdle(AbsListView view, int scrollState) {

    }

    @Override
    public void onDismiss() {
        if (swipeRefreshLayout != null) {
            // Posted so the spinner is cleared from the view's message queue; without a swipe
            // layout the parent's dismissal runs.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        } else {
            super.onDismiss();
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        refreshEnabled = visible;
        if (swipeRefreshLayout != null) {
            // Also turns the pull-to-refresh gesture on or off.
            swipeRefreshLayout.setEnabled(visible);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (loadMoreListView != null) {
            // Empty visibility here toggles the list's load-more footer.
            loadMoreListView.setLoadMoreEnabled(visible);
        }
    }

    @Override
    public int getPageMode() {
        return pager.getCurrent();
    }

    @Override
    public void onReset() {
        if (loading) {
            return;
        }
        // Advance first so getPageMode returns the new page number passed to onPageSelected.
        pager.next();
        onPageSelected(getPageMode());
    }

    @Override
    public void onEmptyClick() {
        reloadFromFirstPage();
    }

    /**
     * The first load is the first page.
     */
    @Override
    public void loadData() {
        reloadFromFirstPage();
    }

    @Override
    public boolean isLoading() {
        // True on the first page, which makes updateList replace rows instead of appending.
        return pager.isFirstPage();
    }

    @Override
    public boolean isRefreshing() {
        return pager.hasNext();
    }

    @Override
    public void onBackPressed() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            // Stop any spinner before the default back handling.
            swipeRefreshLayout.setRefreshing(false);
        }
        super.onBackPressed();
    }

    @Override
    public boolean isEnd() {
        return refreshEnabled;
    }

    @Override
    public void reloadFromFirstPage() {
        // Reset before onPageSelected so getPageMode reports the first page; loading is set first
        // so a scroll-triggered onReset is ignored meanwhile.
        pager.reset();
        loading = true;
        onPageSelected(getPageMode());
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreListView != null && loadMoreListView.isLoadMoreEnabled();
    }

    @Override
    public boolean isDataEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void initViews() {
        initScrollListener();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // Registering this activity routes pull gestures to onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }


    @Override
    public void showLoadingIndicator() {
        if (swipeRefreshLayout != null) {
            if (!swipeRefreshLayout.isRefreshing()) {
                // Only started when not already spinning, posted to the view's queue; without a
                // swipe layout the parent indicator is shown.
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            }
        } else {
            super.showLoadingIndicator();
        }
    }


    @Override
    public void onRefresh() {
        reloadFromFirstPage();
    }

    @Override
    public void onPageRangeChanged(int min, int max) {
        pager.setPageState(min, max);
        // Page range received, so load-more may advance again.
        loading = false;
    }


    public void updateList(List<T> dataList) {
        if (adapter == null) {
            return;
        }
        // isLoading reports pager.isFirstPage(): that page replaces the rows, a later page is
        // appended.
        if (isLoading()) {
            adapter.setData(dataList);
        } else {
            adapter.addData(dataList);
        }
        adapter.notifyDataSetChanged();
    }

    public void onPageLoaded(int firstPageIndex, int lastPageIndex) {
        onPageRangeChanged(firstPageIndex, lastPageIndex);
        if (loadMoreListView != null) {
            // Checked after the pager update: START_LOAD if another page remains, else NO_MORE.
            loadMoreListView.setLoadState(
                    isRefreshing() ? LoadState.START_LOAD : LoadState.NO_MORE);
        }
    }

    public void handlePagingData(PagingData pagingData) {
        if (pagingData != null) {
            // With null data nothing is called, so the range is not updated and loading keeps its
            // value.
            onPageLoaded(pagingData.getCurrentPage(), pagingData.getPageCount());
        }
    }

    public void setScrollListener(OnListScrollListener listener) {
        scrollListener = listener;
    }
}

/*
 * Runs page-by-page loading for an expandable list under a swipe-refresh layout. A pull, onRefresh
 * or onDataReady resets to page 1 and calls the subclass's loadData; stopping at the last row or
 * tapping the footer advances currentPage and calls loadData again. The subclass passes results to
 * setData, which replaces the adapter's data on page 1 and appends otherwise. It also calls
 * setPageInfo or setPagingData, which set the footer state and hasMore and clear the loading flag
 * that blocks overlapping requests.
 */
package app.base.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.view.LoadMoreExpandListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.ExpandableDataSource;
import app.ui.binding.LoadState;
import app.ui.listener.OnListScrollListener;
import app.util.Logger;

import java.util.List;

/**
 * 
 * 可扩展列表的分页Fragment,有下拉刷新,上拉加载数据，下拉刷新功能
 */
public abstract class PagedListFragment<T extends ExpandableDataSource<G, C>, G, C>
        extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * listView and refreshLayout must be assigned by the subclass before onActivityCreated.
     * Otherwise no scroll or footer listeners and no refresh callback are installed.
     */
    public LoadMoreExpandListView listView;
    public MySwipeRefreshLayout refreshLayout;

    /**
     * 首项/尾项索引
     */
    public int firstVisible, lastVisible;

    /**
     * pageCount starts at 0. Until setPageInfo runs, the check currentPage >= pageCount holds, so
     * the footer logic shows NO_MORE instead of loading more.
     */
    public int currentPage = 1, pageCount;
    public boolean loading = false, hasMore = false;

    /**
     * A pull refresh, onRefresh and reloadFromFirstPage all reload from page 1.
     */
    @Override
    public void onDataReady() {
        reloadFromFirstPage();
    }

    /**
     * 分页数据适配器
     */
    public T adapter;

    public OnListScrollListener footer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setupListeners();
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void setupListeners() {

        if (listView == null) {
            return;
        }

        listView.setOnScrollListener(new StickyTopExpandableListView.ScrollListener() {

            @Override
            public void onScroll(AbsListView view, int visibleItemCount, int firstVisibleItem,
                                 int totalItemCount) {

                if (footer != null) {
                    footer.onScroll(view, visibleItemCount, firstVisibleItem, totalItemCount);
                }

                firstVisible = firstVisibleItem;
                // Index of the last row on screen; for example, first 10 with 5 visible gives 14.
                lastVisible = firstVisibleItem + visibleItemCount - 1;

                View v = view.getChildAt(visibleItemCount);
                // Swipe-to-refresh is enabled only when the listener reports zero here and the
                // child at that index is missing or flush with the top. Otherwise it is disabled,
                // so a drag scrolls the list.
                if (visibleItemCount == 0 && (v == null || v.getTop() == 0)) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (footer != null) {
                    footer.onScrollStateChanged(view, scrollState);
                }

                int lastPos = listView.getAdapter().getCount() - 1;
                // Reaching the last adapter row resizes the footer whatever the scroll state.
                if (lastVisible == lastPos) {
                    listView.adjustFooterHeight();
                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisible == lastPos) {
                        if (currentPage >= pageCount) {
                            // 已经是最后一页，则根本不需要显示“更多”字样.
                            listView.setLoadState(LoadState.NO_MORE);
                        } else if (!loading && hasMore) {
                            // Loading stays true until setPageInfo clears it, so further idle
                            // events cannot request a second page. Example: currentPage 2 with
                            // pageCount 5 shows LOADING and requests page 3.
                            listView.setLoadState(LoadState.LOADING);
                            loading = true;
                            currentPage += 1;
                            loadData();
                        }
                    }
                }
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer follows the same rules as reaching the end by scrolling,
                // without needing the list to be at the last row.
                if (currentPage >= pageCount) {
                    // 已经是最后一页，则根本不需要显示“更多”字样.
                    listView.setLoadState(LoadState.NO_MORE);
                } else if (!loading && hasMore) {
                    // 如果点击“更多”
                    listView.setLoadState(LoadState.LOADING);
                    loading = true;
                    currentPage += 1;
                    loadData();
                }
            }
        };
        listView.setOnFootClickListener(clickListener);
    }

    public boolean isContentEmpty() {
        return this.adapter == null || this.adapter.getGroupCount() <= 0;
    }

    @Override
    public boolean onBackPressed() {
        // While the refresh spinner is showing, back only stops the spinner and is reported as
        // handled.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            return true;
        }
        return false;
    }

    public void reloadFromFirstPage() {
        Logger.debug("refreshFirstPage");
        loading = true;
        // Setting currentPage to 1 before loadData makes the following setData replace the list
        // instead of appending.
        currentPage = 1;
        loadData();
    }

    public abstract void loadData();

    /**
     * 设置列表的数据
     *
     * @param groups   分组数据
     * @param children 子项数据
     */
    public void setData(List<G> groups, List<List<C>> children) {
        if (adapter == null) {
            return;
        }

        // currentPage was already advanced before loadData ran, so it names the page these rows
        // belong to: 1 replaces, anything higher appends.
        if (currentPage == 1) {
            // 首次加载数据
            adapter.setData(groups, children);
        } else {
            adapter.addData(groups, children);
        }
        adapter.notifyDataSetChanged();
    }

    public void setPageInfo(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;

        if (listView != null) {
            // Example: setPageInfo(3, 3) shows NO_MORE and leaves hasMore false; setPageInfo(1, 4)
            // shows START_LOAD and sets hasMore.
            if (this.currentPage >= this.pageCount) {
                // 已经是最后一页，则根本不需要显示“更多”字样.
                listView.setLoadState(LoadState.NO_MORE);
            } else {
                listView.setLoadState(LoadState.START_LOAD);
            }
        }

        if (this.currentPage < this.pageCount) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Clearing loading here is what lets the next scroll or footer tap fetch another page.
        this.loading = false;
    }

    @Override
    public void dismissLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * showLoadingIndicator shows the refresh spinner and dismissLoading hides it.
     */
    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 列表的分页数据
     *
     * @param data 分页对象
     */
    public void setPagingData(PagingData data) {
        // A null PagingData leaves the page state, and with it the loading flag, unchanged.
        if (data != null) {
            setPageInfo(data.getCurrentPage(), data.getPageCount());
        }
    }

    @Override
    public void onRefresh() {
        reloadFromFirstPage();
    }
}

/*
 * Adds paged loading of an expandable, pull-to-refresh list to BaseFragment. createContentView
 * inflates the layout, wires the list, empty view, sticky header and adapter, and installs scroll
 * and footer listeners. A shared PagingCursor and the loadingMore flag then coordinate three
 * paths: refresh resets and loads the current page, loadMore advances the page when scrolling
 * idles at the last row or the footer is tapped, and pullRefresh advances the index. Subclasses
 * implement loadPage and loadIndex, report completion through onLoadFinished or onLoadSuccess, and
 * pass results to applyData, which replaces, appends or inserts by cursor state and load kind.
 */
package app.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.view.LoadMorePullRefreshExpandListView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.util.AndroidUtils;
import app.ui.adapter.BaseExpandableAdapter;
import app.score.list.PagingCursor;
import app.ui.listener.OnListScrollListener;
import app.ui.binding.LoadState;

import java.util.List;

public abstract class BaseListFragment2 extends BaseFragment {
    /**
     * One cursor for both directions: page numbers for loads at the bottom and an index for loads
     * at the top, with starting values from setDefaults.
     */
    public final PagingCursor pageLoader;
    public BaseExpandableAdapter listAdapter;
    public LoadMorePullRefreshExpandListView listView;
    public OnListScrollListener scrollListener;
    /**
     * Last row seen in onScroll, compared with the adapter's last position when scrolling stops.
     */
    public int lastVisibleIndex;
    /**
     * Set by loadMore and refresh and cleared by onLoadFinished and onLoadSuccess; while set,
     * loadMore and pullRefresh do nothing, so a subclass that never reports completion blocks
     * further loads.
     */
    public boolean loadingMore;

    public BaseListFragment2() {
        pageLoader = new PagingCursor();
    }

    public void bindViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public abstract BaseExpandableAdapter createAdapter();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createView(getLayoutId(), inflater, container);
        // The layout must hold a LoadMorePullRefreshExpandListView with id listview, or the cast
        // and the calls below fail.
        listView = (LoadMorePullRefreshExpandListView) contentView.findViewById(R.id.listview);
        // Pulling down loads the next index through pullRefresh rather than resetting the list.
        listView.setOnPullRefreshListener(new LoadMorePullRefreshExpandListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
        bindEmptyView(contentView, listView);
        // Tapping the empty or error view resets the cursor and reloads.
        getPageStateHelper().getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Runs before the adapter is created, so the hook sees a list without an adapter.
        onListViewCreated(contentView, listView);

        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
        listAdapter.bindListView(listView);
        listView.setFocusable(false);
        listView.setGroupIndicator(null);
        View stickyHeader = AndroidUtils.inflate(getStickyHeaderLayoutId(), (ViewGroup) null);
        // A null header leaves the list without one; tapping the header toggles its group.
        if (stickyHeader != null) {
            listView.setStickyHeaderView(stickyHeader);
            stickyHeader.setOnClickListener(v -> listView.toggleHeaderGroup());
        }
        bindViews(contentView, inflater, container, savedInstanceState);

        // Installed after bindViews, so it replaces any scroll listener a subclass set on the list
        // there.
        setupScrollListener();
        return contentView;
    }

    public abstract int getStickyHeaderLayoutId();

    public void onListViewCreated(View rootView, ListView listView) {
    }

    public int getLayoutId() {
        return R.layout.app_pll_refresh_load_more_list;
    }

    /**
     * Estimates scroll offset assuming every row has the first child's height: position 3, height
     * 100 and top -40 give 40 + 300 = 340; an empty list gives 0.
     */
    private int computeScrollY(ListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    public abstract void loadIndex(int index);

    public abstract void loadPage(int page);

    public abstract void onScrollState(int scrollState);

    /**
     * Stores the page count, ends the in-flight state and sets the footer to load-more or no-more
     * from the cursor.
     */
    public void onLoadFinished(int page, int pageCount) {
        pageLoader.setPage(page, pageCount);
        loadingMore = false;
        if (listView != null) {
            listView.setLoadState(pageLoader.hasMorePages() ? LoadState.START_LOAD : LoadState.NO_MORE);
        }
    }

    /**
     * Counterpart for index loads: stores index and total, closes the pull header and enables
     * loading at the top only while items remain; unlike onLoadFinished it needs listView to
     * exist.
     */
    public void onLoadSuccess(int index, int totalCount) {
        pageLoader.setIndexAndTotal(index, totalCount);
        loadingMore = false;
        listView.hideHeader();
        listView.setLoadHeadMoreEnable(pageLoader.hasMoreItems());
    }

    /**
     * Expands each group both in the list and in the adapter's own record so the two agree.
     */
    public final void expandAllGroups() {
        if (listAdapter != null && listAdapter.getGroupCount() > 0) {
            int groupCount = listAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
                listAdapter.setGroupExpanded(i, true);
            }
        }
    }

    /**
     * Cursor state wins: a reset cursor replaces all data, otherwise page results are appended and
     * index results inserted; nothing happens before the adapter exists.
     */
    public void applyData(boolean isOnLoadFinished, List<BaseExpandGroup> listGroup, List<List<BaseTypeItem>> listChild) {
        if (listAdapter != null) {
            if (isReset()) {
                listAdapter.setData(listGroup, listChild);
            } else if (isOnLoadFinished) {
                listAdapter.addData(listGroup, listChild);
            } else {
                listAdapter.insertData(listGroup, listChild);
            }
        }
    }

    public void loadMore() {
        if (!loadingMore) {
            if (pageLoader.hasMorePages()) {
                // The page is advanced before loadPage, so with page 1 and more pages left,
                // loadPage receives 2.
                pageLoader.nextPage();
                listView.setLoadState(LoadState.LOADING);
                loadingMore = true;
                loadPage(pageLoader.getPage());
            } else {
                listView.setLoadState(LoadState.NO_MORE);
            }
        }
    }

    public void pullRefresh() {
        // Skipped while a page load runs; it does not set loadingMore itself.
        if (!loadingMore && pageLoader.hasMoreItems()) {
            pageLoader.nextIndex();
            loadIndex(pageLoader.getIndex());
        }
    }

    public void refresh() {
        // Reached from onDataReady, the empty view and showLoadingText.
        pageLoader.reset();
        loadingMore = true;
        loadPage(pageLoader.getPage());
    }

    public void stopRefreshing() {
        if (listView != null) {
            listView.hideHeader();
        }
    }

    public boolean isReset() {
        return pageLoader.isReset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        setupScrollListener();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the list is loading, closing the header instead.
        if (listView != null && listView.isLoading()) {
            listView.hideHeader();
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
    }

    public void setDefaults(int index, int page) {
        pageLoader.setDefaults(index, page);
    }

    public void setEmptyTextRes(int resId) {
        getPageStateHelper().setEmptyTextRes(resId);
    }

    public void setScrollListener(OnListScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setupScrollListener() {
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new StickyTopExpandableListView.ScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // E.g. first row 10 with 5 visible gives 14.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }

                ListAdapter adapter = null;
                if (listView != null) {
                    adapter = listView.getAdapter();
                }
                // count is the last adapter position, e.g. 15 rows give 14 and match a
                // lastVisibleIndex of 14; with no adapter it stays 0, so an idle list whose last
                // visible index is 0 still calls loadMore.
                int count = 0;
                if (adapter != null) {
                    count = adapter.getCount() - 1;
                }
                // Idle at the last item: load the next page
                if (scrollState == 0 && lastVisibleIndex == count) {
                    loadMore();
                }
                // The subclass hook runs on every state change, after any loadMore.
                BaseListFragment2.this.onScrollState(scrollState);
            }
        });
        // Tapping the footer loads the next page by hand.
        listView.setOnFootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    public void onDataReady() {
        // First load, run from the post made in onActivityCreated.
        refresh();
    }

    @Override
    public void showLoadingText() {
        // The base class's empty hook becomes a full reload here.
        refresh();
    }

    @Override
    public void onClick(View v) {
    }
}

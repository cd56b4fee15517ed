/*
 * Base for fragments that show a paged MyRecyclerView inside a MySwipeRefreshLayout, with an
 * adapter supplied by the subclass. initContentView finds both views, hooks up the refresh
 * listener, binds the empty view, installs the layout manager and adapter, and then adds the
 * scroll listener. When scrolling stops at the bottom while load-more is enabled and
 * isRefreshing() holds, onReset requests the next page and marks the LoadMoreFooter as LOADING.
 * setData replaces or appends rows, and onPageRangeChanged sets the footer to START_LOAD or
 * NO_MORE.
 */
package app.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.recycler.MyRecyclerView;

import app.ui.binding.LoadState;
import app.banner.LoadMoreFooter;
import app.ui.recycler.DataAdapter;

import java.util.List;

/**
 * @fileName BaseRecyclerFragment
 * @usage 抽离 adapter 和 recyclerView 的生命周期绑定
 */
public abstract class BaseRecyclerFragment<Adapter extends DataAdapter<T>, T> extends RefreshFragment {

    public MyRecyclerView recyclerView;

    public Adapter adapter;

    /**
     * Created lazily by createFooterView and null until then; while it is null, setLoadState only
     * notifies the adapter and the scroll guard skips the footer check.
     */
    public LoadMoreFooter footer;

    /**
     * Load-more switch, written by setEmptyVisible and read by isLoadMoreEnabled.
     */
    public boolean loadMoreEnabled = true;

    /**
     * Starts true and is updated only when scrolling goes idle; it is true when the list cannot
     * scroll further up.
     */
    public boolean scrolledToTop = true;

    public boolean isScrolledToTop() {
        return scrolledToTop;
    }

    public void initScrollListener() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolledToTop = !recyclerView.canScrollVertically(-1);
                }
                // Each guard returns early: when load-more is off, when isRefreshing() is false,
                // when a pull-to-refresh is running, or when the footer already shows loading, so
                // no new request starts while another is shown as running.
                if (!isLoadMoreEnabled() || !isRefreshing()) {
                    return;
                }
                if ((refreshLayout != null && refreshLayout.isRefreshing()))
                    return;
                if (footer != null && footer.isLoading())
                    return;
                // Load the next page once scrolling stops at the bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    onReset();
                }
            }
        });
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    public abstract Adapter createAdapter();

    public Adapter getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return adapter != null ? adapter.getData() : null;
    }

    /**
     * Makes the footer on the first call and reuses it afterwards, giving its root view full-width
     * RecyclerView.LayoutParams with wrapped height.
     */
    public View createFooterView() {
        if (footer == null) {
            footer = new LoadMoreFooter(getContext(), null);
        }
        View footerView = footer.rootView;
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footerView;
    }

    public LoadMoreFooter getFooter() {
        return footer;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public T getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemAt(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * True when the list cannot scroll further up; this is read live from the view rather than
     * taken from scrolledToTop.
     */
    public boolean isListAtTop() {
        if (recyclerView == null)
            return false;
        return !recyclerView.canScrollVertically(-1);
    }

    public boolean canScrollUp() {
        return true;
    }

    public void setRefreshBackground(int color) {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setEmptyVisible(boolean b) {
        // Only the flag is stored, and isLoadMoreEnabled reads it. The view itself is not changed here.
        loadMoreEnabled = b;
    }

    @Override
    public void onReset() {
        // Runs the superclass reset first, then sets the footer to LOADING.
        super.onReset();
        setLoadState(LoadState.LOADING);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public boolean isDataEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void initContentView(View v, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        refreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.refresh);
        recyclerView = (MyRecyclerView) v.findViewById(R.id.recycler_view);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        bindEmptyView(v, recyclerView);

        // The layout manager is set before the adapter, and the scroll listener is added last,
        // once recyclerView has been looked up.
        setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        setAdapter(adapter);
        initScrollListener();
    }

    @Override
    public void onPageRangeChanged(int page, int pageCount) {
        super.onPageRangeChanged(page, pageCount);
        setLoadState(isRefreshing() ? LoadState.START_LOAD : LoadState.NO_MORE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(manager);
        }
    }

    public void setAdapter(Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Pushes the state to the footer if one exists, then calls notifyItemChanged at the position
     * given by getItemCount().
     */
    private void setLoadState(LoadState state) {
        if (footer != null) {
            footer.setLoadState(state);
        }
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount());
        }
    }

    public void setData(List<T> data) {
        if (adapter == null) {
            return;
        }
        // The first page (isLoading()) replaces the data; a later page is appended. With no
        // adapter the data is dropped.
        if (isLoading()) {
            adapter.setData(data);
        } else {
            adapter.addItems(data);
        }
    }

    /**
     * Listeners go to the adapter, so a call made before initContentView creates the adapter is
     * dropped.
     */
    public void setItemClickListener(DataAdapter.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setItemLongClickListener(DataAdapter.OnItemLongClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemLongClickListener(listener);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_recycler_list_layout;
    }
}

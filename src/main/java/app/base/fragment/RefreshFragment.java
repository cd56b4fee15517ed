/*
 * Pairs a swipe-refresh layout with a PageCounter. A pull, an empty-view tap, a page refresh or
 * onDataReady resets the counter and asks onPageSelected for the first page. onReset advances to
 * the next page unless a load is in progress, and onPageRangeChanged stores the current page and
 * count and clears the loading flag. createContentView inflates getLayoutRes() and passes the view
 * to initContentView, where refreshLayout can be assigned.
 */
package app.base.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.LayoutRes;

import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.score.list.PageCounter;

/**
 * 可以下拉刷新的视图
 */
public abstract class RefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PageCounter.PageListener {

    public final PageCounter pagingHelper = new PageCounter();
    public MySwipeRefreshLayout refreshLayout;

    public boolean loading;

    public boolean refreshEnabled = true;

    @Override
    public void onDataReady() {
        reloadFromFirstPage();
    }

    /**
     * 初始化内容视图，用于实现
     */
    public abstract void initContentView(View main, LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = createView(getLayoutRes(), inflater, container);
        initContentView(main, inflater, container, savedInstanceState);
        return main;
    }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                // Deferred with post so it runs on the view's message queue; without a refresh
                // layout, the base class indicator is used.
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            }
        } else {
            super.showLoadingIndicator();
        }
    }

    @Override
    public void dismissLoading() {
        if (refreshLayout != null) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(false));
        } else {
            super.dismissLoading();
        }
    }

    @Override
    public void setLoadingVisible(boolean visiable) {
        // The flag is stored even when refreshLayout is null; isEnd returns it.
        refreshEnabled = visiable;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(visiable);
        }
    }

    @Override
    public int getPageMode() {
        return pagingHelper.getCurrent();
    }

    @Override
    public boolean onBackPressed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // Back is consumed while refreshing, and the spinner is stopped on the next message.
            refreshLayout.post(() -> refreshLayout.setRefreshing(false));
            return true;
        }
        return false;
    }

    @Override
    public void reloadFromFirstPage() {
        pagingHelper.reset();
        loading = true;
        // getPageMode returns the counter's current page, so after reset this requests the first
        // page.
        onPageSelected(getPageMode());
    }

    @Override
    public void onReset() {
        // Ignored while loading is true, so repeated triggers before onPageRangeChanged cannot
        // skip pages.
        if (loading) {
            return;
        }
        pagingHelper.next();
        onPageSelected(getPageMode());
    }

    @Override
    public boolean isLoading() {
        return pagingHelper.isFirstPage();
    }

    @Override
    public boolean isRefreshing() {
        return pagingHelper.hasNext();
    }

    @Override
    public void onEmptyClick() {
        reloadFromFirstPage();
    }

    /**
     * A list page asked to refresh (its tab tapped again, a delayed refresh) reloads from the first page.
     */
    @Override
    public void onPageRefresh() {
        reloadFromFirstPage();
    }

    @Override
    public boolean isEnd() {
        return refreshEnabled;
    }

    @Override
    public void onPageRangeChanged(int current, int pageCount) {
        pagingHelper.setPageState(current, pageCount);
        // The only place in this class where loading returns to false.
        loading = false;
    }

    @Override
    public void onRefresh() {
        reloadFromFirstPage();
    }
}

/*
 * Replaces the base fragment's loading indicator with the spinner of a MySwipeRefreshLayout
 * whenever refreshLayout is set, and falls back to the superclass when it is null.
 * createContentView inflates getLayoutId() and hands the view to onViewCreated, where a subclass
 * can assign refreshLayout before the view is returned.
 */
package app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.view.MySwipeRefreshLayout;

/**
 * Owns the refresh layout. Subclasses supply the layout resource and bind views in
 * onViewCreated.
 */
public abstract class BaseSwipeRefreshFragment extends BaseFragment {

    public MySwipeRefreshLayout refreshLayout;

    public MySwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated view is passed to onViewCreated before it is returned, so subclass fields
        // are set by then.
        View v = createView(getLayoutId(), inflater, parent);
        onViewCreated(v, inflater, parent, savedInstanceState);
        return v;
    }

    @Override
    public void showLoadingIndicator() {
        if (refreshLayout != null) {
            // No post is queued when the spinner is already showing.
            if (!refreshLayout.isRefreshing()) {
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
    public boolean onBackPressed() {
        // A running refresh is stopped through a post and the press is consumed; otherwise the
        // superclass decides.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(false));
            return true;
        }
        return super.onBackPressed();
    }

    public abstract @android.support.annotation.LayoutRes
    int getLayoutId();

    public abstract void onViewCreated(View container, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    @Override
    public void onClick(View view) {
    }
}

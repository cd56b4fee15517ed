/*
 * RecyclerView that shows either itself or a separate empty view, depending on whether its adapter
 * has items. It forwards header and footer calls when the adapter is a DataAdapter. setAdapter
 * registers an observer whose every callback recomputes the empty state, and it also recomputes
 * that state at once.
 */
package com.privolix.mala.sports.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import android.support.annotation.Nullable;

import app.ui.recycler.DataAdapter;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public View emptyView;
    public boolean adapterObserverRegistered;

    /**
     * Every override funnels into onChanged(), so any notification recomputes the empty state.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int fromPosition, int toPosition) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    /**
     * Updates the visibility of the empty view.
     */
    public void updateEmptyState() {
        // Nothing is toggled without an empty view. setEmptyView triggers no recheck, so a view
        // set after setAdapter waits for the next adapter notification.
        if (emptyView == null)
            return;
        Adapter adapter = getAdapter();
        boolean isEmpty;
        // A DataAdapter decides emptiness itself. Any other adapter counts as empty when it is
        // null or when getItemCount() returns 0.
        if (adapter instanceof DataAdapter) {
            isEmpty = ((DataAdapter) adapter).isEmpty();
        } else {
            isEmpty = adapter == null || adapter.getItemCount() == 0;
        }
        // Example: an adapter with 0 items hides this list as GONE and shows the empty view, and a
        // null adapter does the same.
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Header and footer support comes only from a DataAdapter. With any other adapter, or none,
     * counts are 0 and the add methods do nothing, so set the DataAdapter first.
     */
    public int getFooterViewCount() {
        Adapter adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            return ((DataAdapter) adapter).getFooterCount();
        }
        return 0;
    }

    public int getHeaderViewCount() {
        Adapter adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            return ((DataAdapter) adapter).getHeaderCount();
        }
        return 0;
    }

    public void addHeaderView(View headerView) {
        Adapter adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            ((DataAdapter) adapter).addHeaderView(headerView);
        }
    }

    public void addFooterView(View footerView) {
        Adapter adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            ((DataAdapter) adapter).addFooterView(footerView);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Allows one registration in total: only the first non-null adapter gets the observer, so
        // later adapters' notifications do not update the empty state.
        if (!adapterObserverRegistered && adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            adapterObserverRegistered = true;
        }
        // Runs on every call, including a null adapter, so the empty state matches the new adapter
        // without waiting for a notification.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}

package com.privolix.mala.sports.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import b.b.a.g0;

import app.ui.recycler.DataAdapter;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @g0 AttributeSet attrs) {
        super(context, attrs);
    }

    public View emptyView;
    public boolean adapterObserverRegistered;

    /**
     * Every override funnels into a(), so any notification recomputes the empty state.
     */
    public i dataObserver = new i() {
        @Override
        public void a() {
            updateEmptyState();
        }

        @Override
        public void b(int positionStart, int itemCount) {
            a();
        }

        @Override
        public void c(int fromPosition, int toPosition) {
            a();
        }

        @Override
        public void a(int positionStart, int itemCount) {
            a();
        }

        @Override
        public void a(int positionStart, int itemCount, Object payload) {
            a();
        }

        @Override
        public void a(int fromPosition, int toPosition, int itemCount) {
            a();
        }
    };

    /**
     * Updates the visibility of the empty view.
     */
    public void updateEmptyState() {
        // Without an empty view, the list's visibility is never changed here.
        if (emptyView == null)
            return;
        g_2 adapter = getAdapter();
        boolean isEmpty;
        // A DataAdapter decides emptiness itself. Any other adapter counts as empty when it is
        // null or when a() returns 0.
        if (adapter instanceof DataAdapter) {
            isEmpty = ((DataAdapter) adapter).isEmpty();
        } else {
            isEmpty = adapter == null || adapter.a() == 0;
        }
        // The list and the empty view are always set to opposite visibilities.
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public int getFooterViewCount() {
        g_2 adapter = getAdapter();
        // Header and footer calls only reach a DataAdapter. Otherwise counts are 0 and adds do
        // nothing.
        if (adapter instanceof DataAdapter) {
            return ((DataAdapter) adapter).getFooterViewCount();
        }
        return 0;
    }

    public int getHeaderViewCount() {
        g_2 adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            return ((DataAdapter) adapter).getHeaderViewCount();
        }
        return 0;
    }

    public void addHeaderView(View headerView) {
        g_2 adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            ((DataAdapter) adapter).addHeaderView(headerView);
        }
    }

    public void addFooterView(View footerView) {
        g_2 adapter = getAdapter();
        if (adapter instanceof DataAdapter) {
            ((DataAdapter) adapter).addFooterView(footerView);
        }
    }

    @Override
    public void setAdapter(g_2 adapter) {
        super.setAdapter(adapter);
        // The flag limits registration to once, on the first non-null adapter.
        if (!adapterObserverRegistered && adapter != null) {
            adapter.a(dataObserver);
            adapterObserverRegistered = true;
        }
        // Refreshes at once, so a null adapter shows the empty view.
        dataObserver.a();
    }

    /**
     * This does not refresh visibility. That waits for the next setAdapter or data notification.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}

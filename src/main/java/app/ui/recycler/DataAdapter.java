/*
 * A RecyclerView adapter that lays out header views, then data items, then footer views, and maps
 * adapter positions to data indexes by subtracting the header count. Header and footer views are
 * stored under view type keys starting at 100000 and 200000, which lets onCreateViewHolder
 * recognize them by type. Every other type is resolved through the DelegateManager, which supplies
 * the layout and the binding for each item. Grid and staggered layouts are adjusted so headers and
 * footers span the full row. Data edits optionally re-sort through getComparator and then refresh
 * the whole list.
 */
package app.ui.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.ui.listener.ItemClickListener;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

    //top base
    public final static int HEADER_TYPE_BASE = 10_0000;

    //foot base
    public final static int FOOTER_TYPE_BASE = 20_0000;

    /**
     * Sorted by key, and keys are assigned in increasing order, so index i holds the i-th view
     * added.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View child, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewGroup parent, View child, int position);
    }

    public OnItemLongClickListener onItemLongClickListener;

    public OnItemClickListener onItemClickListener;

    public ItemClickListener.ItemClickCallback<T> itemWrapperListener;

    public List<T> data;

    public DelegateManager<T> delegateManager;

    public DataAdapter(List<T> data) {
        this.data = data;
        delegateManager = new DelegateManager<>();
        // When getComparator returns non-null, the list passed in is sorted in place right away.
        sortData();
    }

    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Header and footer types are checked first. Delegate types must stay below 100000 so they
        // never collide with these keys. The stored view itself becomes the holder's item view.
        if (headerViews.get(viewType) != null) {
            return ItemHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ItemHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return createDelegateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        // In a staggered grid, full span makes header and footer rows stretch across every column;
        // other layout params are left alone.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lps = (StaggeredGridLayoutManager.LayoutParams) params;
                lps.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        // Header and footer views carry their own content, so nothing is bound for them. Data rows
        // are shifted by the header count: with 2 headers, adapter position 4 binds data index 2.
        if (isHeaderPosition(position)) {
             return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        bindDelegateItem(holder, position - getHeaderCount());

    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            // For headers, the adapter position equals the index into headerViews. Footers
            // subtract both headers and data so the first footer maps to index 0: with 2 headers
            // and 3 items, position 5 is footer index 0 with type 200000.
            return headerViews.keyAt(position);
        } else if(isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getDataCount());
        }

        position -= getHeaderCount();
        // With no delegates, the base adapter's type is returned. Otherwise the first delegate
        // that accepts the item decides the type.
        if (hasDelegates()) {
            return delegateManager.getItemViewType(getItem(position), position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so data rows still use its spans, while headers and
            // footers take manager.getSpanCount().
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return DataAdapter.this.getSpanSize(gridLayoutManager, lookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Hook for subclasses to set up a newly created item holder.
     * @param holder holder
     * @param itemView itemview
     */
    public void onAttachExtraView(ItemHolder holder, View itemView) {}

    @Override
    public int getItemCount() {
        // Footers come after all data items, so with empty data they follow the headers directly.
        return getDataCount() + getHeaderCount() + getFooterCount();
    }

    /**
     * Header and footer rows take the full span count. Other rows defer to the earlier lookup, or
     * take one column when there was none. With 3 columns, a header returns 3.
     */
    public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup, int position) {
        int type = getItemViewType(position);
        if (headerViews.get(type) != null) {
            return manager.getSpanCount();
        }

        if (footerViews.get(type) != null) {
            return manager.getSpanCount();
        }

        if (lookup != null) {
            return lookup.getSpanSize(position);
        }

        return 1;
    }

    public void addHeaderView(View headerView) {
        // The key is the current size plus the base, so headers get 100000, 100001 and so on, and
        // they show in the order added. No adapter notification is sent here.
        headerViews.put(headerViews.size() + HEADER_TYPE_BASE, headerView);
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addFooterView(View footerView) {
        footerViews.put(footerViews.size() + FOOTER_TYPE_BASE, footerView);
    }

    private boolean isFooterPosition(int position) {
        // Every position at or past the end of the data counts as a footer, so positions must stay
        // below getItemCount.
        return position >= getHeaderCount() + getDataCount();
    }

    public ItemHolder createDelegateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A delegate must be registered for every type that is not a header or footer, or
        // getItemViewLayoutId is called on null.
        ItemDelegate<T> delegate = delegateManager.getDelegate(viewType);
        ItemHolder holder = ItemHolder.inflate(parent.getContext(), parent, delegate.getItemViewLayoutId());
        // The subclass hook runs on each delegate-created holder before its listeners are
        // attached.
        onAttachExtraView(holder, holder.itemView);
        attachItemListeners(parent, holder, viewType);
        return holder;
    }

    public void attachItemListeners(ViewGroup parent, ItemHolder holder, int viewType) {
        // Subclasses can override isClickable to leave rows of some types without click handlers.
        if (!isClickable(viewType)) {
            return;
        }

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            // Reads holder.getAdapterPosition() when the click happens, not a position captured at creation, and
            // subtracts the header count so listeners get a data index. With 2 headers, 5 becomes
            // 3.
            onItemClickListener.onItemClick(parent, v, holder.getAdapterPosition() - getHeaderCount());
        });

        holder.itemView.setOnLongClickListener(v -> {

            // Returning false when no listener is set leaves the long press unconsumed.
            if (onItemLongClickListener == null) {
                return false;
            }

            return onItemLongClickListener.onItemLongClick(parent, v, holder.getAdapterPosition() - getHeaderCount());
        });
    }

    public boolean isClickable(int viewType) {
        return true;
    }

    public void bindDelegateItem(ItemHolder holder, int position) {
        // getItem returns null for out-of-range positions, and null items are skipped, so nothing
        // is bound in either case.
        T item = getItem(position);
        if (item != null) {
            delegateManager.convert(holder, item, position);
        }
    }

    public int getDataCount() {
        return data != null ? data.size() : 0;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for negative or past-end positions. position is a data
        // index, not an adapter position.
        if (isInvalidPosition(position)) {
            return null;
        }
        return data.get(position);
    }

    private boolean isInvalidPosition(int position) {
        return position < 0 || position >= getDataCount();
    }


    public void clear() {
        if (data == null) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    public boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }


    public void sortData() {
        // Sorting runs only with a non-null comparator and a non-empty list, and Collections.sort
        // reorders that shared list in place.
        Comparator<T> comparator = getComparator();
        if (comparator == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        Collections.sort(data, comparator);
    }

    public Comparator<T> getComparator() {
        return null;
    }

    /**
     * The list is kept by reference, sorted in place, and then the whole view is refreshed.
     */
    public void setData(List<T> data) {
        this.data = data;
        sortData();
        notifyDataSetChanged();
    }

    /**
     * Items are dropped while data is null, so setData or the constructor must supply a list
     * first.
     */
    public void addItem(T item) {
        if (data == null) {
            return;
        }
        data.add(item);
        sortData();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {

        if (items == null || items.isEmpty()) {
            return;
        }

        if (data == null) {
            return;
        }

        data.addAll(items);
        sortData();
        notifyDataSetChanged();
    }

    public void addItems(int position, List<T> items) {

        if (items == null || items.isEmpty()) {
            return;
        }

        if (data == null) {
            return;
        }

        // When a comparator exists, the sort that follows may move the inserted items away from
        // position.
        data.addAll(position, items);
        sortData();
        notifyDataSetChanged();
    }

    public void removeItem(T t) {
        if (data == null || t == null) {
            return;
        }

        // Removes the first element that equals t; the order of the remaining items is unchanged,
        // so no re-sort is needed.
        data.remove(t);
        notifyDataSetChanged();
    }

    public void removeItemAt(int adapterPosition) {
        // adapterPosition is checked against the data range, so it must be a data index from 0 to
        // getDataCount() - 1, not offset by headers.
        if (isInvalidPosition(adapterPosition)) {
            return;
        }
        if (data == null) {
            return;
        }
        data.remove(adapterPosition);
        notifyDataSetChanged();
    }

    public void insertItem(int adapterPosition, T t) {
        // Here the index may equal getDataCount(), which appends. Unlike addItem, no re-sort
        // follows, so the item stays exactly where it was inserted.
        if (data == null || adapterPosition < 0 || adapterPosition > getDataCount() || t == null) {
            return;
        }

        data.add(adapterPosition, t);
        notifyDataSetChanged();
    }

    /**
     * Wraps the click of one child view so the callback receives the item and this position, which
     * is fixed at call time. Nothing happens without a wrapper listener or when the holder lacks
     * that view.
     */
    public void setItemWrapper(ItemHolder holder, int viewId, int position, T t) {
        if (itemWrapperListener == null) {
            return;
        }

        View view = holder.findView(viewId);
        if (view == null) {
            return;
        }


        holder.setOnClickListener(viewId, new ItemClickListener(position, t, itemWrapperListener));
    }

    public void setItemWrapperListener(ItemClickListener.ItemClickCallback<T> itemWrapperListener) {
        this.itemWrapperListener = itemWrapperListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The delegate takes the next free view type counting up from 0, and the adapter is returned
     * for chaining.
     */
    public DataAdapter<T> addDelegate(ItemDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    public DataAdapter<T> addDelegate(int viewType, ItemDelegate<T> delegate) {
        delegateManager.addDelegate(viewType, delegate);
        return this;
    }


}

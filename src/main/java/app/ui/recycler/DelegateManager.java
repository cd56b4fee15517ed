/*
 * Keeps item delegates in a sparse array keyed by view type, and answers, for each item, which
 * type it has and which delegate binds it. Both lookups scan delegates in ascending key order, and
 * the first whose isForViewType accepts the item wins. Type choice and binding therefore agree as
 * long as isForViewType gives the same answer for the same item and position.
 */
package app.ui.recycler;

import android.support.v4.util.SparseArrayCompat;

public class DelegateManager<T> {

    public SparseArrayCompat<ItemDelegate<T>> delegates = new SparseArrayCompat<>();

    /**
     * The new delegate's view type is the getDelegateCount() value at the time of adding, or the
     * next unused view type above it. A null delegate is ignored.
     */
    public DelegateManager<T> addDelegate(ItemDelegate<T> delegate) {
        // Probing starts at the current size and moves upward. With types 0 and 2 taken, size is 2
        // and type 2 is taken, so the new type is 3.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public int getItemLayoutId(int viewType) {
        return getDelegate(viewType).getItemViewLayoutId();
    }

    public DelegateManager<T> removeDelegate(ItemDelegate<T> delegate) {
        if (delegate == null) {
            return this;
        }
        // indexOfValue compares by reference, so only the same delegate instance is removed, and
        // only its first entry.
        int indexToRemove = delegates.indexOfValue(delegate);
        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    public int indexOfDelegate(ItemDelegate<T> delegate) {
        return delegates.indexOfValue(delegate);
    }

    public DelegateManager<T> addDelegate(int viewType, ItemDelegate<T> delegate) {
        // An existing type is never replaced; the call is ignored.
        if (delegates.get(viewType) == null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public DelegateManager<T> removeDelegate(int viewType) {
        // The result of delegates.indexOfKey is used as an index, with a negative value meaning the type is
        // absent.
        int indexToRemove = delegates.indexOfKey(viewType);
        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // When no delegate accepts the item, type 0 is returned, which is also the first
        // auto-assigned type.
        return 0;
    }

    public void convert(ItemHolder holder, T item, int position) {
        int size = delegates.size();
        for (int i = 0; i < size; i++) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                // Binding stops at the first match, the same choice getItemViewType made; when
                // nothing matches, nothing is bound.
                delegate.bindViewHolder(holder, item, position);
                return;
            }
        }

    }

    public ItemDelegate<T> getDelegate(int viewType) {
        return delegates.get(viewType);
    }
}

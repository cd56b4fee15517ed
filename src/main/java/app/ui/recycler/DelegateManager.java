package app.ui.recycler;

import b.b.h.m.r;

public class DelegateManager<T> {

    /**
     * Keyed by view type.
     */
    public r<ItemDelegate<T>> delegates = new r<>();

    /**
     * The new delegate's view type is the getDelegateCount() value at the time of adding. A null
     * delegate is ignored.
     */
    public DelegateManager<T> addDelegate(ItemDelegate<T> delegate) {
        int viewType = delegates.b();
        if (delegate != null) {
            delegates.c(viewType, delegate);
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
        int indexToRemove = delegates.a(delegate);
        if (indexToRemove >= 0) {
            delegates.f(indexToRemove);
        }
        return this;
    }

    public int indexOfDelegate(ItemDelegate<T> delegate) {
        return delegates.a(delegate);
    }

    /**
     * Keeps any delegate already registered for viewType instead of replacing it.
     */
    public DelegateManager<T> addDelegate(int viewType, ItemDelegate<T> delegate) {
        if (delegates.b(viewType) == null) {
            delegates.c(viewType, delegate);
        }
        return this;
    }

    public DelegateManager<T> removeDelegate(int viewType) {
        // The result of delegates.c is used as an index, with a negative value meaning the type is
        // absent.
        int indexToRemove = delegates.c(viewType);
        if (indexToRemove >= 0) {
            delegates.f(indexToRemove);
        }
        return this;
    }

    public int getDelegateCount() {
        return delegates.b();
    }

    /**
     * Returns 0 when no delegate accepts the item.
     */
    public int getItemViewType(T item, int position) {
        for (int i = delegates.b() - 1; i >= 0; i--) {
            ItemDelegate<T> delegate = delegates.g(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.d(i);
            }
        }
        return 0;
    }

    /**
     * Binds with the first delegate that accepts the item only. Nothing is bound when none
     * accepts.
     */
    public void convert(ItemHolder holder, T item, int position) {
        int size = delegates.b();
        for (int i = 0; i < size; i++) {
            ItemDelegate<T> delegate = delegates.g(i);
            if (delegate.isForViewType(item, position)) {
                delegate.bindViewHolder(holder, item, position);
                return;
            }
        }

    }

    public ItemDelegate<T> getDelegate(int viewType) {
        return delegates.b(viewType);
    }
}

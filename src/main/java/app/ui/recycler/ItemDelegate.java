package app.ui.recycler;

import b.b.a.a0;

public interface ItemDelegate<T> {

    @a0 int getItemViewLayoutId();

    void bindViewHolder(ItemHolder holder, T t, int position);

    /**
     * Decides whether this delegate handles the item at this position.
     */
    boolean isForViewType(T item, int position);
}

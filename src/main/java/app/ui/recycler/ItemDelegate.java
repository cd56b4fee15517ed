/*
 * Contract for one kind of row: its layout, its binding, and whether it accepts an item.
 */
package app.ui.recycler;

import android.support.annotation.LayoutRes;

public interface ItemDelegate<T> {

    @LayoutRes int getItemViewLayoutId();

    void bindViewHolder(ItemHolder holder, T t, int position);

    boolean isForViewType(T item, int position);
}

/*
 * Adapter for lists whose rows all look the same. The constructor registers one delegate that
 * accepts every item, takes its layout from getLayoutId and binds through bindItem, so subclasses
 * implement only those two methods.
 */
package app.ui.recycler;

import android.support.annotation.LayoutRes;

import java.util.List;

public abstract class SingleTypeAdapter<T> extends DataAdapter<T> {

    public SingleTypeAdapter(List<T> data) {
        super(data);
        addDefaultDelegate();
    }

    public void addDefaultDelegate() {
        // The manager is still empty when the constructor calls this, so the delegate gets view
        // type 0. Because it accepts every item, any delegate added later with a higher type is
        // never chosen.
        addDelegate(new ItemDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return getLayoutId();
            }

            @Override
            public void bindViewHolder(ItemHolder holder, T t, int position) {
                bindItem(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindItem(ItemHolder holder, T item, int position);

}

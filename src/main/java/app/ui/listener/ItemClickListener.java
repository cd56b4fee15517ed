/*
 * A click listener that holds an item and its position, and passes both with the clicked view to a
 * callback on each click. A null callback makes clicks do nothing.
 */
package app.ui.listener;

import android.view.View;

public class ItemClickListener<T> implements View.OnClickListener {
    public int position;
    public T item;
    public ItemClickCallback<T> callback;

    /**
     * The fields are public, so a reused view's listener can be pointed at another item and
     * position without a new instance.
     */
    public ItemClickListener(int position, T item, ItemClickCallback<T> callback) {
        this.position = position;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onItemClick(v, item, position);
        }
    }

    public interface ItemClickCallback<T> {

        void onItemClick(View v, T item, int position);
    }
}

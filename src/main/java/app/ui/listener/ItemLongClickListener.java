/*
 * A long-click listener that holds an item and its position, and forwards both with the view to a
 * callback.
 */
package app.ui.listener;

import android.view.View;

public class ItemLongClickListener<T> implements View.OnLongClickListener {
    public int position;
    public T item;
    public ItemLongClickCallback<T> callback;

    public ItemLongClickListener(int position, T item, ItemLongClickCallback<T> callback) {
        this.position = position;
        this.item = item;
        this.callback = callback;
    }

    /**
     * Returns the callback's answer, so the callback decides whether the long click is consumed.
     * With no callback it returns false and the view handles the long click as usual.
     */
    @Override
    public boolean onLongClick(View v) {
        if (null != callback) {
            return callback.onItemLongClick(v, item, position);
        }
        return false;
    }

    public interface ItemLongClickCallback<T> {

        boolean onItemLongClick(View v, T item, int position);
    }
}

/*
 * A click listener for lists split into sections. It holds an item with its row position and
 * section index, and passes all three with the clicked view to a callback.
 */
package app.ui.listener;

import android.view.View;

public class PositionedClickListener<T> implements View.OnClickListener {
    // view的单元格
    public int position;
    // view所属的section
    public int section;
    public T item;
    public ItemClickCallback<T> callback;

    public PositionedClickListener(int position, int section, T item, ItemClickCallback callback) {
        this.position = position;
        this.section = section;
        this.item = item;
        this.callback = callback;
    }

    /**
     * Does nothing when no callback is set. Position is passed before section, matching the
     * callback's parameter order.
     */
    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onItemClick(v, item, position, section);
        }
    }

    public interface ItemClickCallback<T> {

        void onItemClick(View v, T item, int position, int section);
    }
}

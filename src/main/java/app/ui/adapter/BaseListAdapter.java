/*
 * Holds the rows in one list field. Every mutator edits that list and then calls
 * notifyDataSetChanged, so the ListView re-reads getCount and getItem. Sorting goes through
 * sortItems, which asks getComparator again on each call, so a subclass may change the ordering
 * rule between updates. The selection is a plain index kept beside the rows. Subclasses draw rows
 * in getView and can use obtainView and itemClickCallback there.
 */
package app.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A ListView adapter over a list of T. The list handed in is kept (not copied), so changes made to
 * it by the owner show after notifyDataSetChanged. When getComparator() gives a comparator, the
 * rows are sorted by it whenever rows are set or added.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Public, and replaced as a whole by setData, so never keep this reference. addItem, addData,
     * removeItem and clear need a list that supports adding and removing.
     */
    public List<T> items;
    public final LayoutInflater inflater = LayoutInflater.from(AndroidUtils.getContext());
    public ItemClickListener.ItemClickCallback<T> itemClickCallback;
    /**
     * The highlighted row, -1 for none.
     */
    public int selection = -1;

    public BaseListAdapter(List<T> items) {
        // A null list becomes an empty ArrayList, so getCount and the mutators never see null. A
        // given list is sorted in place, which reorders the caller's list too.
        this.items = items != null ? items : new ArrayList<T>();
        sortItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its row after a sort or a
        // removal.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<T> getData() {
        return items;
    }

    /**
     * Replaces all rows; null empties the list.
     */
    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<T>();
        sortItems();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // With a comparator, the new rows are sorted together with the old ones, so they do
            // not stay at the end.
            items.addAll(data);
            sortItems();
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        sortItems();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element equal to item. The list is not redrawn when nothing
        // matched.
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Null keeps the rows in the order they were given.
     */
    public Comparator<T> getComparator() {
        return null;
    }

    private void sortItems() {
        Comparator<T> comparator = getComparator();
        // Lists of zero or one row are left as they are.
        if (comparator != null && items.size() > 1) {
            Collections.sort(items, comparator);
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        // The index is not checked against getCount and is not shifted when rows are added,
        // removed or sorted.
        this.selection = selection;
        onPositionChanged(selection);
        notifyDataSetChanged();
    }

    /**
     * Told the new highlighted row before the list redraws.
     */
    public void onPositionChanged(int position) {
    }

    public void setItemClickCallback(ItemClickListener.ItemClickCallback<T> callback) {
        this.itemClickCallback = callback;
        // Redraws, so getView runs again for the visible rows.
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView when there is one, otherwise inflates layoutRes. The row is inflated
     * against a detached parent so the size its root declares is kept when the list adds it.
     */
    public View obtainView(View convertView, @LayoutRes int layoutRes) {
        if (convertView != null) {
            // Returned untouched, so the caller must rebind every field the row shows.
            return convertView;
        }
        return inflater.inflate(layoutRes, new FrameLayout(inflater.getContext()), false);
    }
}

/*
 * Every row shares one layout, so any convertView the list offers can be reused as it is. bindItem
 * must set every view in the row, because a recycled row still shows its old item.
 */
package app.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A BaseListAdapter whose rows all use one layout: getView reuses or inflates getLayoutId() and
 * hands the row to bindItem.
 */
public abstract class SingleLayoutListAdapter<T> extends BaseListAdapter<T> {

    public SingleLayoutListAdapter(List<T> items) {
        super(items);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindItem(int position, View view, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = obtainView(convertView, getLayoutId());
        bindItem(position, view, getItem(position));
        return view;
    }
}

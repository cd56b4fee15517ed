package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter with one page per item, all from one layout, and a title per page. The page
 * views stay known by position so one page can be bound again in place.
 */
public abstract class BaseContextListAdapter<T> extends PagerAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public List<T> items;
    public List<String> titles;
    public final SparseArray<View> itemViews = new SparseArray<>();

    public BaseContextListAdapter(Context context, List<T> items, List<String> titles) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items != null ? items : new ArrayList<T>();
        this.titles = titles != null ? titles : new ArrayList<String>();
    }

    @LayoutRes
    public abstract int getItemLayoutRes();

    public abstract void bindItemView(ViewGroup parent, int position, View convertView, T value);

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The page view of position, null while that page is not created.
     */
    public View findItemView(int position) {
        return itemViews.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(getItemLayoutRes(), container, false);
        T item = getItem(position);
        if (item != null) {
            bindItemView(container, position, view, item);
        }
        container.addView(view);
        itemViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        itemViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

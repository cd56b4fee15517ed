/*
 * Lists past search keywords, one string per row, in a single-layout list.
 */
package app.adapter;

import android.view.View;

import com.privolix.mala.sports.R;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

public class SearchHistoryAdapter extends SingleLayoutListAdapter<String> {
    public SearchHistoryAdapter(List<String> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_data_football_league_search_history_list;
    }

    @Override
    public void bindItem(int position, View convertView, String item) {
        // Binds from getItem(position) rather than the item argument, through the or-hide binder
        // on tv_search_key.
        ViewBinder.setTextOrHide(convertView, R.id.tv_search_key, getItem(position));
    }
}

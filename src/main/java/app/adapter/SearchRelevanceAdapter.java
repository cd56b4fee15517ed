/*
 * Lists suggested search words: getLayoutId gives the row layout, and bindItem writes each item's
 * getWord into tv_name.
 */
package app.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceItem;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

public class SearchRelevanceAdapter extends SingleLayoutListAdapter<FootballDataSearchRelevanceItem> {
    public SearchRelevanceAdapter(List<FootballDataSearchRelevanceItem> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_football_league_search_relation_list;
    }

    @Override
    public void bindItem(int position, View convertView, FootballDataSearchRelevanceItem item) {
        // Only the word is shown; no other field of the item is read here.
        ViewBinder.setTextString(convertView, R.id.tv_name, item.getWord());
    }
}

/*
 * Shows search results as a flat list that mixes section titles with country and league entries.
 * Each SearchResultItem carries its own viewType; getItemViewType reports it, and getView switches
 * on it to pick a layout. Titles use a title layout with an optional divider. Country and league
 * rows share one list layout and differ only in which name they show.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchEntity.FootballDataSearchItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<SearchResultAdapter.SearchResultItem> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_COUNTRY = 1;
    public static final int TYPE_LEAGUE = 2;
    public static final int TYPE_TEAM = 3;

    /**
     * A plain holder: title and showDivider are read for title rows, and footballItem for country
     * and league rows.
     */
    public static class SearchResultItem {
        public String title;
        public boolean showDivider;
        public int viewType;
        public FootballDataSearchItem footballItem;

        public SearchResultItem(int viewType, FootballDataSearchItem footballItem, String title, boolean showDivider) {
            this.viewType = viewType;
            this.footballItem = footballItem;
            this.title = title;
            this.showDivider = showDivider;
        }

        /**
         * Static accessors that getView uses for title rows instead of reading the fields
         * directly.
         */
        public static String getTitle(SearchResultItem item) {
            return item.title;
        }

        public static boolean isDividerVisible(SearchResultItem item) {
            return item.showDivider;
        }
    }

    public SearchResultAdapter(List<SearchResultItem> items) {
        super(items);
    }

    @Override
    public int getViewTypeCount() {
        // View types must stay below this count. TYPE_TEAM is 3, so the count is 4.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item reports TYPE_TITLE.
        SearchResultItem item = getItem(position);
        if (item != null) {
            return item.viewType;
        }

        return TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        SearchResultItem searchResultItem = items.get(position);
        FootballDataSearchItem item;
        switch(searchResultItem.viewType) {
            case TYPE_TITLE:
                ret = obtainView(convertView, R.layout.item_football_league_search_result_title);
                ViewBinder.setTextString(ret, R.id.tv_title, SearchResultItem.getTitle(searchResultItem));
                // Uses GONE when showDivider is false, so the hidden divider leaves no gap.
                int visibility = SearchResultItem.isDividerVisible(searchResultItem) ? View.VISIBLE : View.GONE;
                ViewBinder.setVisibility(ret, R.id.mv_divider, visibility);
                break;

            case TYPE_COUNTRY:
                ret = obtainView(convertView, R.layout.item_football_league_search_result_list);
                item = searchResultItem.footballItem;
                if (item != null) {
                    // Country rows show getCountry_name; league rows below use getName_j in the
                    // same text view.
                    ViewBinder.setTextString(ret, R.id.tv_name, item.getCountry_name());
                }
                break;

            case TYPE_LEAGUE:
                ret = obtainView(convertView, R.layout.item_football_league_search_result_list);
                item = searchResultItem.footballItem;
                if (item != null) {
                    ViewBinder.setTextString(ret, R.id.tv_name, item.getName_j());
                }
                break;

            // Any other type, TYPE_TEAM included, gets the list layout with no text bound to it.
            default:
                ret = obtainView(convertView, R.layout.item_football_league_search_result_list);
                break;
        }

        return ret;
    }
}

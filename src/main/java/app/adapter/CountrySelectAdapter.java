/*
 * Shows a list of countries where at most one row is highlighted as the current choice. Each
 * country is wrapped in a SelectableCountry that carries a selected flag. selectPosition rewrites
 * those flags and refreshes the list, and getView reads them back when it styles each row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.CountryItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

/**
 * 国家选择
 */
public class CountrySelectAdapter extends BaseListAdapter<CountrySelectAdapter.SelectableCountry> {

    public CountrySelectAdapter(List<SelectableCountry> items) {
        super(items);
    }

    /**
     * Clears every flag before setting the chosen one, so after a successful call exactly one item
     * is selected. An empty list, or a position for which getItem returns null, leaves all flags
     * and the display unchanged.
     */
    public void selectPosition(int position) {
        if (isEmpty()) {
            return;
        }
        SelectableCountry country = getItem(position);
        if (null != country) {
            for (SelectableCountry c : items) {
                c.setSelected(false);   //不高亮
            }
            country.setSelected(true);  //高亮
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_country_select_list, parent, false);
        }

        SelectableCountry score = items.get(position);
        if (null != score) {
            CountryItem country = SelectableCountry.getCountry(score);
            if (null != country) {
                ViewBinder.setTextString(convertView, R.id.tv_column_category, country.getCountryName());
            }
            // Both branches set visibility and background, so a recycled row never keeps the
            // highlight of the item it showed before.
            if (score.isSelected()) {   //高亮
                ViewBinder.setVisibility(convertView, R.id.view_selected, View.VISIBLE);
                ViewBinder.setBackgroundRes(convertView, R.id.tv_column_category, R.color.white);
            } else {
                ViewBinder.setVisibility(convertView, R.id.view_selected, View.GONE);
                ViewBinder.setBackgroundRes(convertView, R.id.tv_column_category, R.color.bg_news_match_gray);
            }
        }
        return convertView;
    }

    public static class SelectableCountry {
        public CountryItem country;
        public boolean selected;

        /**
         * A null country leaves the field null, and getView then skips the name text for that row.
         */
        public SelectableCountry(CountryItem country) {
            if (null != country) {
                this.country = country;
            }
        }

        /**
         * Reads the field of the given wrapper; getView calls it only after checking the wrapper
         * for null.
         */
        public static CountryItem getCountry(SelectableCountry score) {
            return score.country;
        }

        public boolean isSelected() {
            return selected;
        }

        public CountryItem getCountry() {
            return country;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}

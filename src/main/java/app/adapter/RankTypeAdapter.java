/*
 * Shows a single-choice list of ranking types, where the selected entry is the one whose isChecked
 * flag is true. selectByKey and selectPosition rewrite that flag on every non-null entry and then
 * call notifyDataSetChanged so the list redraws. getView reads the flag to set the checked text
 * and to show either the selection marker or the right-hand divider.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataRankType;

import app.ui.binding.ViewBinder;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 排行榜类型列表适配器
 */

public class RankTypeAdapter extends BaseListAdapter<DataRankType> {


    public RankTypeAdapter(List<DataRankType> items) {
        super(items);
    }


    /**
     * Compares keys with equals, so key and each non-null entry must have a non-null key. Every
     * entry whose key matches is checked, so duplicate keys would all appear selected.
     */
    public void selectByKey(DataRankType key) {

        if(isEmpty()){
            return;
        }

        for (int i = 0, size = items.size(); i < size; i++) {
            DataRankType t = items.get(i);
            if (t != null) {
                if (t.getKey().equals(key.getKey())) {
                    t.isChecked = true;
                } else {
                    t.isChecked = false;
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * A pos outside 0 to size-1 unchecks every entry, which leaves nothing selected.
     */
    public void selectPosition(int pos) {

        if(isEmpty()){
            return;
        }

        for (int i = 0, size = items.size(); i < size; i++) {
            DataRankType t = items.get(i);
            if (t != null) {
                if (i == pos) {
                    t.isChecked = true;
                } else {
                    t.isChecked = false;
                }
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_data_rank_type, null);

        final DataRankType item = items.get(position);

        if(item == null) return convertView;

        final CheckedTextView checkedText = (CheckedTextView) ViewBinder.findCachedView(convertView, R.id.checked_text);
        checkedText.setText(item.getName());
        checkedText.setChecked(item.isChecked);

        // Exactly one of the marker and the divider is visible, so a selected row hides its
        // right-hand line.
        if(item.isChecked){
            ViewBinder.setVisibility(convertView, R.id.select_view, View.VISIBLE );
            ViewBinder.setVisibility(convertView, R.id.right_line, View.GONE );
        }else {
            ViewBinder.setVisibility(convertView, R.id.select_view, View.GONE );
            ViewBinder.setVisibility(convertView, R.id.right_line, View.VISIBLE );
        }

        return convertView;

    }
}

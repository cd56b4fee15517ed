/*
 * Adapter for the basketball results list, which mixes date separator rows with match rows. Rows
 * of TYPE_DATE are inflated and titled here, and any other type is passed to a
 * BasketballCollectBinder. The overriding setters keep that binder in step with the adapter's
 * click callback, selected row and display mode.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;

import app.score.list.BasketballCollectBinder;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

import java.util.List;

/**
 * 篮球·赛果列表
 */
public class BasketballResultAdapter extends BaseListAdapter<BasketballEntity> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_EXTRA = 2;
    /**
     * Starts at 1 whatever mode the constructor receives, since that argument goes only to the
     * binder; setDisplayMode updates both.
     */
    public int displayMode = 1;
    public final BasketballCollectBinder itemDelegate;

    public BasketballResultAdapter(List<BasketballEntity> list, int mode) {
        super(list);
        itemDelegate = new BasketballCollectBinder(inflater, mode);
    }

    public View getDateView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the list's layout params apply.
            convertView = inflater.inflate(R.layout.match_result_list_date_item, parent, false);
        }

        BasketballEntity itemData = getItem(position);
        if (itemData != null) {
            ViewBinder.setTextString(convertView, R.id.date, itemData.getSplitItemTitle());
        }

        return convertView;
    }

    @Override
    public void setItemClickCallback(ItemClickListener.ItemClickCallback<BasketballEntity> listener) {
        super.setItemClickCallback(listener);
        itemDelegate.setCollectListener(listener);
    }

    @Override
    public void setSelection(int selection) {
        super.setSelection(selection);
        // The binder is told the selected row as well, since it draws the match rows.
        itemDelegate.setSelectRow(selection);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        itemDelegate.setMode(displayMode);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entity; in getView, TYPE_ITEM and TYPE_EXTRA both go to the
        // binder.
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        int entryType = getItemViewType(position);
        if (entryType == TYPE_DATE) {
            itemView = getDateView(position, convertView, parent);
        } else {
            BasketballEntity itemInfo = getItem(position);
            itemView = itemDelegate.getCollectRowView(position, convertView, parent, itemInfo);
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, matching TYPE_ITEM, TYPE_DATE and TYPE_EXTRA; every item's type must be
        // below 3 for view recycling.
        return 3;
    }

}

/*
 * Shows a per-team table with logo, team name, match total, and three count and rate pairs. Each
 * field is bound straight from the item's string getters. When the base adapter holds an
 * itemClickCallback, the team area of each row gets a click listener carrying that row's position
 * and item.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataSizeEntity.DataSizeItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

import java.util.List;

public class SizeAdapter extends BaseListAdapter<DataSizeItem>{
    public SizeAdapter(List<DataSizeItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;

        if (ret == null) {
            // Inflated with no parent view whenever convertView is null.
            ret = inflater.inflate(R.layout.item_data_ranking_list_daxiao, null);
        }

        DataSizeItem entity = items.get(position);
        if (entity != null) {
            ViewBinder.loadImageScaled(ret, R.id.iv_team_logo, entity.getTeam_icon(),
                    R.drawable.default_team_icon, ScaleType.FIT_CENTER, false);

            ViewBinder.setTextString(ret, R.id.tv_team_name, entity.getTeam_name());
            ViewBinder.setTextString(ret, R.id.tv_match_count, entity.getTotal());
            // The three counts and the three rates below go to fixed text views in getter order:
            // D, Z, X, then Dl, Zl, Xl.
            ViewBinder.setTextString(ret, R.id.tv_match_big_count, entity.getD());
            ViewBinder.setTextString(ret, R.id.tv_match_go_count, entity.getZ());
            ViewBinder.setTextString(ret, R.id.tv_match_small_count, entity.getX());
            ViewBinder.setTextString(ret, R.id.tv_match_big_rate, entity.getDl());
            ViewBinder.setTextString(ret, R.id.tv_match_go_rate, entity.getZl());
            ViewBinder.setTextString(ret, R.id.tv_match_small_rate, entity.getXl());

            // A new ItemClickListener is built on every bind, so a recycled row reports its
            // current position and entity, not those it first showed.
            if (itemClickCallback != null) {
                ViewBinder.findCachedView(ret, R.id.linear_team).setOnClickListener(new ItemClickListener<>(position, entity, itemClickCallback));
            }
        }

        return ret;
    }
}

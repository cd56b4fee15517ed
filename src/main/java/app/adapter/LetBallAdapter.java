/*
 * Fills one list row per team with that team's handicap record. getView reuses the recycled row or
 * inflates a new one, reads the entry at the position and writes the team logo, team name, match
 * total and eight count columns into the row through ViewBinder. The inflater, items and
 * itemClickCallback come from BaseListAdapter. When a callback is set, a listener is attached to
 * the team area of the row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataLetBallEntity;

import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * @类功能描述 让球攻防率列表适配器

 */

public class LetBallAdapter extends BaseListAdapter<DataLetBallEntity.DataLetBallItem> {

    public LetBallAdapter(List<DataLetBallEntity.DataLetBallItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_data_ranking_list_let_ball, null);

        final DataLetBallEntity.DataLetBallItem item = items.get(position);//按列表位置，获取当前实体对象

        // A null entry leaves the row untouched, so a recycled row still shows the texts of
        // whatever entry it held before.
        if (item != null) {
            ViewBinder.loadImageScaled(convertView, R.id.iv_team_logo, item.getTeam_icon(),
                    R.drawable.default_team_icon,ImageView.ScaleType.FIT_CENTER, false);
            ViewBinder.setTextString(convertView, R.id.tv_team_name, item.getTeam_name());
            ViewBinder.setTextString(convertView, R.id.tv_match_total, item.getTotal());
            ViewBinder.setTextString(convertView, R.id.tv_up, item.getS());
            ViewBinder.setTextString(convertView, R.id.tv_flat, item.getP());
            ViewBinder.setTextString(convertView, R.id.tv_down, item.getX());

            ViewBinder.setTextString(convertView, R.id.tv_win, item.getYp());
            ViewBinder.setTextString(convertView, R.id.tv_go, item.getZp());
            ViewBinder.setTextString(convertView, R.id.tv_lose, item.getSp());
            ViewBinder.setTextString(convertView, R.id.tv_only_win, item.getZs());

            // The listener is built again on every bind and attached only to the team area.
            // Because of this, a recycled row reports its current position and entry, not the ones
            // it was first built for.
            if (itemClickCallback != null) {
                ViewBinder.findCachedView(convertView, R.id.linear_team).setOnClickListener(
                        new ItemClickListener<DataLetBallEntity.DataLetBallItem>(
                                position, item, itemClickCallback));
            }
        }

        return convertView;
    }
}

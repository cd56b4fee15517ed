/*
 * Shows one row per letter, each holding a grid of match filter options. bindItem puts the row's
 * letter in its text view and gives the grid a new MatchFilterAdapter over that row's filter
 * items. Clicks in any grid go to the single listener set on this adapter, along with the clicked
 * view, the filter item and its position in that row's grid.
 */
package app.football.live.adapter;

import android.view.View;
import android.widget.GridView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballFilterItem;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

/*
足球筛选适配器
 */
public class FootballFilterAdapter extends SingleLayoutListAdapter<FootballFilterItem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_football_filter_list;
    }

    public FootballFilterAdapter(List<FootballFilterItem> data) {
        super(data);
    }

    @Override
    public void bindItem(int position, View view, FootballFilterItem item) {
        ViewBinder.setTextString(view,R.id.tv_item_letter,item.getLetter());
        GridView gridView  = (GridView) ViewBinder.findCachedView(view,R.id.grid_view);
        MatchFilterAdapter matchFilterAdapter = new MatchFilterAdapter(item.getFilterItems());
        // The listener field is read when a cell is clicked, not when the row is bound, so a
        // listener set after binding still gets clicks; while it is null, clicks are dropped.
        matchFilterAdapter.setItemClickCallback((itemClick, item1, pos) -> {
            if (listener != null){
                listener.onItemClick(itemClick,item1,pos);
            }
        });
        gridView.setAdapter(matchFilterAdapter);
    }
    public OnFilterItemClickListener listener;

    public  interface OnFilterItemClickListener {
        void onItemClick(View view, BaseFilterActivity.MatchFilterItem item, int position);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Renders a flat list that mixes match rows with date separator rows. getItemViewType takes each
 * item's type field; getView sends type 0 to a FootballAdapter renderer, created in the
 * constructor with the lottery type, and type 1 to renderDate. The listener, mode and position
 * methods forward to that renderer, so they affect match rows only.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.match.model.custom.MatchResultSplitItem;

import app.score.list.FootballAdapter;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.List;

public class FootballResultAdapter extends BaseListAdapter<BaseTypeItem> {

    /**
     * Only types 0 and 1 are rendered, and getViewTypeCount returns 2 to cover them.
     */
    public static final int TYPE_FOOTBALL = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_UNUSED = 2;

    /**
     * This field is public, so it can be replaced from outside; the forwarding methods check it
     * for null before use.
     */
    public FootballAdapter footballRenderer;

    public FootballResultAdapter(List<BaseTypeItem> items, int lotType) {
        super(items);
        footballRenderer = new FootballAdapter(
                AndroidUtils.getLayoutInflater(), lotType);
    }

    /**
     * Inflates the date layout only when there is no recycled view. Any non-null item at a date
     * position must be a MatchResultSplitItem, or the cast throws ClassCastException.
     */
    private View renderDate(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_result_list_date_item,
                    parent, false);
        }

        BaseTypeItem item = getItem(position);
        if (item != null) {
            MatchResultSplitItem splitItem = (MatchResultSplitItem) item;
            if (splitItem != null) {
                ViewBinder.setTextString(convertView, R.id.date, splitItem.date);
            }
        }

        return convertView;
    }

    /**
     * The callback is handed to the renderer as its collect listener.
     */
    public void setFootballListener(ItemClickListener.ItemClickCallback<FootballEntity> callback) {
        if (footballRenderer != null) {
            footballRenderer.setCollectListener(callback);
        }
    }

    public void setFootballMode(int lotType) {
        if (footballRenderer != null) {
            footballRenderer.setLotteryType(lotType);
        }
    }


    /**
     * The selected row is the one last opened; the renderer shows it pressed.
     */
    @Override
    public void onPositionChanged(int position) {
        if (footballRenderer != null) {
            footballRenderer.scoreColor(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields -1, which is Adapter.IGNORE_ITEM_VIEW_TYPE, so that row is not
        // recycled and getView returns convertView untouched, or an empty view when there is none.
        BaseTypeItem item = getItem(position);
        return item == null ? -1 : item.type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View target = convertView;
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_FOOTBALL:
                BaseTypeItem item = getItem(position);
                FootballEntity footballData = null;
                // An item of type 0 that is not a FootballEntityItem passes null entity data to
                // the renderer.
                if(item instanceof FootballEntityItem){
                    footballData = ((FootballEntityItem) item).entity;
                }
                target = footballRenderer.getView(position, convertView,
                        parent, footballData);
                break;
            case TYPE_DATE:
                target = renderDate(position, convertView, parent);
                break;
            default:
                if (target == null) {
                    target = new View(parent.getContext());
                }
                break;
        }

        return target;
    }
}

/*
 * Renders legend entries for a score board, each as a colour swatch next to a name. getView reuses
 * the recycled row or inflates the explain layout. It then paints the swatch from the item's
 * colour string and sets the title. ScoreBoardAdapter2 creates one of these for each footer's
 * legend grid.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataScoreBoardEntity.DataExplainItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.List;

public class ExplainAdapter extends BaseListAdapter<DataExplainItem> {
    /**
     * Compared case-insensitively, so "#FFFF00" is also swapped for GOLD_COLOUR before parsing.
     */
    public static final String YELLOW_COLOUR = "#ffff00";
    public static final String GOLD_COLOUR = "#fad400";

    public int transparentColor = AndroidUtils.getColor(R.color.transparent);

    public ExplainAdapter(List<DataExplainItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;

        if (ret == null) {
            ret = inflater.inflate(R.layout.item_data_score_board_explain_list, null);
        }

        DataExplainItem item = items.get(position);
        if (item != null) {
            String colour = item.getColour();
            // A null or empty colour leaves the swatch transparent instead of reaching the
            // Color.BLACK default passed to the parser below.
            if (!TextUtils.isEmpty(colour)) {
                int resourceColor;
                if (YELLOW_COLOUR.equalsIgnoreCase(colour)) {
                    colour = GOLD_COLOUR;
                }
                resourceColor = TextUtil.parseColorOrDefault(colour, Color.BLACK);

                ViewBinder.setBackgroundColor(ret, R.id.shape_tv_explain, resourceColor);
            } else {
                ViewBinder.setBackgroundColor(ret, R.id.shape_tv_explain, transparentColor);
            }

            ViewBinder.setTextString(ret, R.id.tv_explain_title, item.getName());
        }

        return ret;
    }
}

/*
 * Renders a league score board from ScoreBoardRow entries, each a standings row or a footer.
 * getItemViewType reads each row's own viewType, and getView switches on it. Standings rows show a
 * coloured rank badge, logo, counts, goal figures and points, and tint the row of the followed or
 * focused team. Footers show a legend grid through ExplainAdapter plus an intro text. The two team
 * ids given to the constructor decide the tint.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataScoreBoardEntity.DataExplainItem;
import com.privolix.mala.sports.databank.model.entity.DataScoreBoardEntity.DataScoreBoardItem;
import com.privolix.mala.sports.view.NoScrollGridView;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.List;

public class ScoreBoardAdapter2 extends BaseListAdapter<ScoreBoardAdapter2.ScoreBoardRow> {
    /**
     * One list entry whose viewType decides which fields getView reads: scoreItem for TYPE_ITEM,
     * explainItems and introText for TYPE_FOOTER.
     */
    public static class ScoreBoardRow {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_FOOTER = 1;
        public static final int TYPE_HEADER = 2;

        public DataScoreBoardItem scoreItem;
        public String introText;
        public List<DataExplainItem> explainItems;

        public int viewType;
    }

    /**
     * The same colour swap as in ExplainAdapter, so rank badges and legend swatches agree.
     */
    public static final String YELLOW_COLOUR = "#ffff00";
    public static final String GOLD_COLOUR = "#fad400";

    public int whiteTextColor = AndroidUtils.getColor(R.color.text_white_color);
    public int blackTextColor = AndroidUtils.getColor(R.color.text_black_color);
    public int transparentColor = AndroidUtils.getColor(R.color.transparent);
    public int matchHintBgColor = AndroidUtils.getColor(R.color.match_hint_item_bg);
    /**
     * A drawable resource id, not a colour. Untinted rows restore it with setBackgroundRes, so a
     * recycled tinted row loses its highlight.
     */
    public int itemBackgroundRes = R.drawable.btn_item_white;

    /**
     * Either id, when non-empty and equal to a row's getTeam_id, gives that row matchHintBgColor.
     */
    public String followedTeamId, focusedTeamId;

    public ScoreBoardAdapter2(List<ScoreBoardRow> items, String followedTeamId, String focusedTeamId) {
        super(items);
        this.followedTeamId = followedTeamId;
        this.focusedTeamId = focusedTeamId;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to TYPE_ITEM instead of throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position).viewType;
        }

        return ScoreBoardRow.TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;

        ScoreBoardRow row = items.get(position);
        // The type is taken from the row, so the recycled convertView was built for the same type
        // and is reused without checking its layout.
        int rowType = getItemViewType(position);
        switch(rowType) {
            case ScoreBoardRow.TYPE_ITEM:
                if (ret == null) {
                    ret = inflater.inflate(R.layout.item_data_score_board_list, null);
                }

                if (row != null) {
                    DataScoreBoardItem entity = row.scoreItem;
                    if (entity != null) {
                        int resourceColor;
                        String colour = entity.getColour();

                        // A non-empty colour gives white rank text on the parsed colour, with
                        // Color.BLACK passed as the fallback; no colour gives black text on
                        // transparent.
                        if (!TextUtils.isEmpty(colour)) {
                            ViewBinder.setTextAndColor(ret, R.id.shape_tv_ranking, entity.getRank(), whiteTextColor);
                            if (YELLOW_COLOUR.equalsIgnoreCase(colour)) {
                                colour = GOLD_COLOUR;
                            }
                            resourceColor = TextUtil.parseColorOrDefault(colour, Color.BLACK);

                            ViewBinder.setBackgroundColor(ret, R.id.shape_tv_ranking, resourceColor);
                        } else {
                            ViewBinder.setTextAndColor(ret, R.id.shape_tv_ranking, entity.getRank(), blackTextColor);
                            ViewBinder.setBackgroundColor(ret, R.id.shape_tv_ranking, transparentColor);
                        }

                        ViewBinder.loadImageScaled(ret, R.id.iv_team_logo, entity.getTeam_icon(),
                                R.drawable.default_team_icon, ScaleType.FIT_CENTER, false);

                        ViewBinder.setTextString(ret, R.id.tv_team_name, entity.getTeam_name());

                        // Total and the three counts are bound as the entity's strings, unchanged,
                        // into the session views.
                        ViewBinder.setTextString(ret, R.id.tv_session, entity.getTotal());
                        ViewBinder.setTextString(ret, R.id.tv_session_win, entity.getS());
                        ViewBinder.setTextString(ret, R.id.tv_session_flat, entity.getP());
                        ViewBinder.setTextString(ret, R.id.tv_session_lose, entity.getF());

                        // Shows getDf and getSf separated by a slash, so 12 and 5 show as "12/5".
                        ViewBinder.setTextString(ret, R.id.tv_jin_shi_ball, entity.getDf() + "/" + entity.getSf());

                        ViewBinder.setTextString(ret, R.id.tv_score, entity.getJf());

                        // The followed team is checked first, but both matches get the same tint;
                        // only rows matching neither id use itemBackgroundRes.
                        if (!TextUtils.isEmpty(followedTeamId) && followedTeamId.equals(entity.getTeam_id())) {
                            ViewBinder.setBackgroundColor(ret, R.id.linear_item_data, matchHintBgColor);
                        } else if (!TextUtils.isEmpty(focusedTeamId) && focusedTeamId.equals(entity.getTeam_id())) {
                            ViewBinder.setBackgroundColor(ret, R.id.linear_item_data, matchHintBgColor);
                        } else {
                            ViewBinder.setBackgroundRes(ret, R.id.linear_item_data, itemBackgroundRes);
                        }
                    }
                }
                break;

            case ScoreBoardRow.TYPE_FOOTER:
                if (ret == null) {
                    ret = inflater.inflate(R.layout.item_data_score_board_list_footer, null);
                }

                if (row != null) {
                    List<DataExplainItem> explainItemList = row.explainItems;
                    // A null or empty legend list hides the grid with GONE, so it takes no space.
                    if (explainItemList != null && explainItemList.size() > 0) {
                        ViewBinder.setVisibility(ret, R.id.grid_explain, View.VISIBLE);

                        NoScrollGridView gridView = (NoScrollGridView) ViewBinder.findCachedView(ret, R.id.grid_explain);
                        // A new ExplainAdapter is set on every bind, so a recycled footer always
                        // shows the current row's legend.
                        ExplainAdapter adapter = new ExplainAdapter(explainItemList);
                        gridView.setAdapter(adapter);
                    } else {
                        ViewBinder.setVisibility(ret, R.id.grid_explain, View.GONE);
                    }

                    // The intro goes through the or-hide binder, so the text view's visibility
                    // follows the row's introText.
                    ViewBinder.setCharSequenceOrHide(ret, R.id.tv_intro, row.introText);
                }

                break;
        }

        return ret;
    }
}

/*
 * Renders a cup standings screen as one flat list of five row kinds: group titles, table headers,
 * team score rows, match rows, and an extra kind that has no layout. getItemViewType returns each
 * item's type so rows are only recycled within their own kind, and getView inflates or reuses rows
 * through obtainView. A score row fills the rank, logo, name and count columns. Its background
 * switches to highlightColor when the team id equals either highlight id given to the constructor,
 * and falls back to itemBackground otherwise. Match rows are bound the same way as in
 * ScheduleListAdapter.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataCupMatchEntity;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity;

import app.match.helper.MatchTextHelper;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import app.ui.adapter.BaseListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * @类功能描述 杯赛积分战表列表适配器
 */

public class ScoreBoardAdapter extends BaseListAdapter<ScoreBoardAdapter.ScoreBoardItem> {

    /**
     * One list row. type picks the layout, and only the field that kind reads needs filling:
     * groupName for groups, headerTitle for headers, scoreData for score rows and cupScheduleData
     * for match rows. title is not read by this adapter.
     */
    public static class ScoreBoardItem implements Serializable{

        public static final long serialVersionUID = 1987146045714500306L;

        public static final int TYPE_GROUP = 0;
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_SCORE = 2;

        public static final int TYPE_SCHEDULE = 3;
        public static final int TYPE_EXTRA = 4;

        public int type;
        public String title;

        public String groupName;
        public String headerTitle;
        public DataCupMatchEntity.DataCupScoreBoardItem scoreData;

        public DataCupMatchEntity.DataCupScheduleItem cupScheduleData;
    }

    /**
     * 高亮选择的背景颜色
     */
    public int highlightColor = AndroidUtils.getColor(R.color.match_hint_item_bg);
    ;

    /**
     * Text color applied to the rank label of every score row.
     */
    public int textColor = AndroidUtils.getColor(R.color.text_black_color);
    /**
     * 排名标签的背景颜色
     */
    public int transparentColor = AndroidUtils.getColor(R.color.transparent);

    /**
     * 非高亮条目的背景
     */
    public int itemBackground = R.drawable.btn_item_white;

    /**
     * 需要高亮的球队ID
     */
    public String highlightTeamId;

    /**
     * 需要高亮的第二支球队ID
     */
    public String secondHighlightTeamId;

    /**
     * Either highlight id may be null or empty, which highlights nothing for that slot. Both ids
     * are public fields; after changing them, notifyDataSetChanged is needed to repaint rows
     * already on screen.
     */
    public ScoreBoardAdapter(List<ScoreBoardItem> items, String highlightTeamId, String secondHighlightTeamId) {
        super(items);
        this.highlightTeamId = highlightTeamId;
        this.secondHighlightTeamId = secondHighlightTeamId;
    }

    @Override
    public int getViewTypeCount() {
        // Five kinds for the TYPE constants 0 to 4; every item's type must stay within that range.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to the group type instead of
        // throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position).type;
        }
        return ScoreBoardItem.TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ScoreBoardItem item = items.get(position);

        final int viewType = getItemViewType(position);

        View view;

        switch (viewType) {

            case ScoreBoardItem.TYPE_GROUP:

                view = obtainView(convertView, R.layout.item_data_score_board_list_group);
                if (item != null) {
                    ViewBinder.setTextOrHide(view, R.id.tv_group_name, item.groupName);
                }
                break;

            case ScoreBoardItem.TYPE_HEADER:
                view = obtainView(convertView, R.layout.item_data_score_board_list_header);
                if (item != null) {
                    ViewBinder.setTextOrHide(view, R.id.tv_team_group_title, item.headerTitle);
                }
                break;

            case ScoreBoardItem.TYPE_SCORE:
                view = obtainView(convertView, R.layout.item_data_score_board_list);
                // A score row with no scoreData keeps whatever a recycled row last showed.
                if (item != null && item.scoreData != null) {
                    DataCupMatchEntity.DataCupScoreBoardItem score = item.scoreData;

                    ViewBinder.setTextAndColor(view, R.id.shape_tv_ranking, score.getRank(), textColor);
                    ViewBinder.setBackgroundRes(view, R.id.shape_tv_ranking, transparentColor);
                    ViewBinder.loadImageScaled(view, R.id.iv_team_logo, score.getTeam_icon(),
                            R.drawable.default_team_icon, ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.setTextString(view, R.id.tv_team_name, score.getTeam_name());
                    ViewBinder.setTextString(view, R.id.tv_session, score.getTotal());
                    ViewBinder.setTextString(view, R.id.tv_session_win, score.getS());
                    ViewBinder.setTextString(view, R.id.tv_session_flat, score.getP());
                    ViewBinder.setTextString(view, R.id.tv_session_lose, score.getF());
                    // The goals column joins getDq and getSq with a slash, for example 12 and 7
                    // give "12/7".
                    ViewBinder.setTextString(view, R.id.tv_jin_shi_ball, score.getDq() + "/" + score.getSq());
                    ViewBinder.setTextString(view, R.id.tv_score, score.getJh());


                    // 高亮指定的球队
                    if (!TextUtils.isEmpty(highlightTeamId) && highlightTeamId.equals(score.getTeam_id())) {
                        ViewBinder.setBackgroundColor(view, R.id.linear_item_data, highlightColor);
                    } else if (!TextUtils.isEmpty(secondHighlightTeamId) && secondHighlightTeamId.equals(score.getTeam_id())) {
                        ViewBinder.setBackgroundColor(view, R.id.linear_item_data, highlightColor);
                    }else {
                        // Resetting to itemBackground also clears a highlight that a recycled row
                        // may carry from another team.
                        ViewBinder.setBackgroundRes(view,R.id.linear_item_data,itemBackground);
                    }

                }
                break;
            case ScoreBoardItem.TYPE_SCHEDULE:
                view = obtainView(convertView, R.layout.item_data_score_board_schedule_list);//设置赛程列表视图
                // Built the same way as match rows in ScheduleListAdapter: the parsed state
                // chooses between the score and "VS" and is also passed on to the overtime view.
                if(item != null && item.cupScheduleData != null){
                    DataScheduleEntity.DataScheduleItem schedule = item.cupScheduleData;

                    String matchTime = DateUtil.reformatDate(schedule.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    ViewBinder.setTextString(view, R.id.tv_match_time, matchTime);

                    ViewBinder.setTextString(view, R.id.tv_home_team_name, schedule.getHome_name());
                    ViewBinder.loadImageScaled(view, R.id.iv_home_team_logo, schedule.getHome_icon(), R.drawable.home,
                            ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.loadImageScaled(view, R.id.iv_away_team_logo, schedule.getAway_icon(), R.drawable.away,
                            ImageView.ScaleType.FIT_CENTER, false);

                    ViewBinder.setTextString(view, R.id.tv_away_team_name, schedule.getAway_name());

                    final int matchState = TextUtil.parseIntOrZero(schedule.getMatch_state());
                    if(MatchTextHelper.isScoreShown(matchState)){
                        ViewBinder.setTextString(view, R.id.tv_match_state,
                                schedule.getHome_score() + ":" + schedule.getAway_score());
                    }else{
                        ViewBinder.setTextString(view, R.id.tv_match_state, "VS");
                    }

                    MatchTextHelper.bindOvertimeView(view, matchState, schedule.getExplainData(),
                            schedule.getHome_name(), schedule.getAway_name());
                }
                break;
            // TYPE_EXTRA and any other type return convertView untouched, or an empty view when none
            // is given, with no layout inflated.
            default:
                return convertView != null ? convertView : new View(parent.getContext());
        }

        return view;
    }

}

/*
 * Renders a team profile as one scrolling list of rows of different kinds: section titles, basic
 * facts, honour groups, standings and odds statistics, and an HTML introduction. Each TeamDataItem
 * holds a type code and the one payload field used by that type. getItemViewType returns that
 * code, so a recycled convertView always comes from the same layout. The team name and logo set
 * through the setters are shared by every statistics row, because those rows carry only numbers.
 * Honour groups nest a HonorGridAdapter inside their row.
 */
package app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.TeamDataEntity.TeamDataInfo;
import com.privolix.mala.sports.view.ExpandableTextView;
import com.privolix.mala.sports.view.NoScrollGridView;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.util.HtmlTagHandler;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队资料对应的适配器
 */
public class TeamDataAdapter extends BaseListAdapter<TeamDataAdapter.TeamDataItem> {

    public String teamName;
    public String teamLogo;
    /**
     * Colours are resolved once, when the adapter is built, and are reused for the ranking badge
     * in the handicap and over/under rows.
     */
    public int whiteTextColor = AndroidUtils.getColor(R.color.text_white_color);
    public int blackTextColor = AndroidUtils.getColor(R.color.text_black_color);
    public int transparentColor = AndroidUtils.getColor(R.color.transparent);
    public int redColor = AndroidUtils.getColor(R.color.red);
    /**
     * Kept for the whole adapter and passed to every introduction row's ExpandableTextView.
     */
    public final SparseBooleanArray expandStates = new SparseBooleanArray();   //展开状态数组

    public TeamDataAdapter(List<TeamDataItem> list) {
        super(list);
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String teamId;
    public String subId;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    /**
     * The ListView requires every value from getItemViewType to fall in 0..count-1. With 10, the
     * type codes 0 to 9 declared in TeamDataItem all fit.
     */
    @Override
    public int getViewTypeCount() {
        return TeamDataItem.VIEW_TYPE_COUNT;
    }

    /**
     * A position past the end of the list falls back to the title type, so the returned value
     * always stays inside the range declared above.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            return items.get(position).type;
        }
        return TeamDataItem.TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamDataItem item = items.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case TeamDataItem.TYPE_TITLE: {
                // 通用标题：支持详细按钮
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_list_type_title, null);
                }
                SectionTitle title = item.sectionTitle;
                if (title != null) {
                    ViewBinder.setTextString(view, R.id.tv_title_name, title.title);
                    ViewBinder.setVisibility(view, R.id.tv_detail, title.showDetail ? View.VISIBLE : View.INVISIBLE);
                }
                // The detail button gets a listener only when a callback is registered. The
                // listener carries this row's position and item to that callback.
                if (itemClickCallback != null) {
                    View tv = ViewBinder.findCachedView(view, R.id.tv_detail);
                    tv.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_BASIC: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_list_type_basic, null);
                }
                TeamDataInfo teamDataInfo = item.teamInfo;
                // Each of the three facts is built as label plus value. A null, empty or
                // whitespace-only value shows a dash instead, so an area of "  " becomes "所在城市：—".
                if (null != teamDataInfo) {
                    String area = teamDataInfo.getArea();
                    String area4Tip = "所在城市：";
                    if (TextUtils.isEmpty(area) || TextUtils.isEmpty(area.trim())) {
                        area4Tip += "—";
                    } else {
                        area4Tip += area;
                    }
                    ViewBinder.setTextString(view, R.id.tv_at_city, area4Tip);
                    String date = teamDataInfo.getFound_date();
                    String date4Tip = "成立时间：";
                    if (TextUtils.isEmpty(date) || TextUtils.isEmpty(date.trim())) {
                        date4Tip += "—";
                    } else {
                        date4Tip += date;
                    }
                    ViewBinder.setTextString(view, R.id.tv_founded_time, date4Tip);
                    String ymd = teamDataInfo.getGymnasium();
                    String ymd4Tip = "球队主场：";
                    if (TextUtils.isEmpty(ymd) || TextUtils.isEmpty(ymd.trim())) {
                        ymd4Tip += "—";
                    } else {
                        ymd4Tip += ymd;
                    }
                    ViewBinder.setTextString(view, R.id.tv_team_yard, ymd4Tip);
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_HONOR: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_list_type_honor, null);
                }
                HonorGroup g = item.honorGroup;
                // A null group or a null honours list leaves the row as inflated or recycled. The
                // name gets the entry count appended, so a name with 3 honours reads "name X3".
                if (g != null && g.honors != null) {
                    if (!TextUtils.isEmpty(g.name)) {
                        ViewBinder.setTextString(view, R.id.tv_honor_name, g.name + " X" + g.honors.size());
                    }
                    NoScrollGridView grid = (NoScrollGridView) ViewBinder.findCachedView(view, R.id.grid_honor);
                    // A fresh grid adapter is built on every bind. The group's type is passed in
                    // as the honour level, and that level picks the icon.
                    grid.setAdapter(new HonorGridAdapter(g.honors, g.type));
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_LEAGUE_SCORE: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_league_score_list, null);
                }
                final ArrayList<String> stats = item.stats;
                // At least 13 values are needed. Indices 0 to 5 and 12 are shown, and 4 and 5 are
                // joined into one cell, so "30" and "12" display as "30/12".
                if (null != stats && stats.size() >= 13) {
                    ViewBinder.loadImageScaled(view, R.id.iv_team_logo, teamLogo, R.drawable.default_team_icon, ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.setTextString(view, R.id.tv_team_name, teamName);
                    ViewBinder.setTextString(view, R.id.tv_session, stats.get(0));
                    ViewBinder.setTextString(view, R.id.tv_session_win, stats.get(1));
                    ViewBinder.setTextString(view, R.id.tv_session_flat, stats.get(2));
                    ViewBinder.setTextString(view, R.id.tv_session_lose, stats.get(3));
                    ViewBinder.setTextString(view, R.id.tv_jin_shi_ball, stats.get(4) + "/" + stats.get(5));
                    ViewBinder.setTextString(view, R.id.tv_score, stats.get(12));
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_LET_BALL:
            case TeamDataItem.TYPE_LET_BALL_2: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_let_ball_list, null);
                }
                final ArrayList<String> list = item.stats;
                // The same 13-value minimum is checked here, although only indices 0 and 2 to 9
                // are read.
                if (null != list && list.size() >= 13) {
                    String ranking = list.get(0);
                    int textColor = blackTextColor;
                    int bgColor = transparentColor;
                    // A ranking that parses to 1 gets white text on a red badge. Any other value,
                    // including text that parses to zero, keeps black text on a transparent badge.
                    int rank = TextUtil.parseIntOrZero(ranking);
                    if (rank == 1) {
                        textColor = whiteTextColor;
                        bgColor = redColor;
                    }
                    ViewBinder.setTextAndColor(view, R.id.shape_tv_ranking, ranking, textColor);
                    ViewBinder.setBackgroundColor(view, R.id.shape_tv_ranking, bgColor);

                    ViewBinder.loadImageScaled(view, R.id.iv_team_logo, teamLogo, R.drawable.default_team_icon, ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.setTextString(view, R.id.tv_team_name, teamName);
                    ViewBinder.setTextString(view, R.id.tv_match_total, list.get(2));
                    ViewBinder.setTextString(view, R.id.tv_up, list.get(3));
                    ViewBinder.setTextString(view, R.id.tv_flat, list.get(4));
                    ViewBinder.setTextString(view, R.id.tv_down, list.get(5));
                    ViewBinder.setTextString(view, R.id.tv_win, list.get(6));
                    ViewBinder.setTextString(view, R.id.tv_go, list.get(7));
                    ViewBinder.setTextString(view, R.id.tv_lose, list.get(8));
                    ViewBinder.setTextString(view, R.id.tv_only_win, list.get(9));
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_OVER_UNDER:
            case TeamDataItem.TYPE_OVER_UNDER_2: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_daxiao_list, null);
                }
                final ArrayList<String> list = item.stats;
                // Needs 9 values because index 8 is the last one read. Index 0 is the ranking, and
                // indices 2 to 8 are the counts and rates.
                if (null != list && list.size() >= 9) {
                    String ranking = list.get(0);
                    int textColor = blackTextColor;
                    int bgColor = transparentColor;
                    int rank = TextUtil.parseIntOrZero(ranking);
                    if (rank == 1) {
                        textColor = whiteTextColor;
                        bgColor = redColor;
                    }
                    ViewBinder.setTextAndColor(view, R.id.shape_tv_ranking, ranking, textColor);
                    ViewBinder.setBackgroundColor(view, R.id.shape_tv_ranking, bgColor);

                    ViewBinder.loadImageScaled(view, R.id.iv_team_logo, teamLogo, R.drawable.default_team_icon, ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.setTextString(view, R.id.tv_team_name, teamName);
                    ViewBinder.setTextString(view, R.id.tv_match_count, list.get(2));
                    ViewBinder.setTextString(view, R.id.tv_match_big_count, list.get(3));
                    ViewBinder.setTextString(view, R.id.tv_match_go_count, list.get(4));
                    ViewBinder.setTextString(view, R.id.tv_match_small_count, list.get(5));
                    ViewBinder.setTextString(view, R.id.tv_match_big_rate, list.get(6));
                    ViewBinder.setTextString(view, R.id.tv_match_go_rate, list.get(7));
                    ViewBinder.setTextString(view, R.id.tv_match_small_rate, list.get(8));
                }
                convertView = view;
                break;
            }
            // Binds with the same layout and the same index mapping as the league score row, for
            // the second set of statistics.
            case TeamDataItem.TYPE_LEAGUE_SCORE_2: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_league_score_list, null);
                }
                final ArrayList<String> stats = item.stats;
                if (null != stats && stats.size() >= 13) {
                    ViewBinder.loadImageScaled(view, R.id.iv_team_logo, teamLogo, R.drawable.default_team_icon, ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.setTextString(view, R.id.tv_team_name, teamName);
                    ViewBinder.setTextString(view, R.id.tv_session, stats.get(0));
                    ViewBinder.setTextString(view, R.id.tv_session_win, stats.get(1));
                    ViewBinder.setTextString(view, R.id.tv_session_flat, stats.get(2));
                    ViewBinder.setTextString(view, R.id.tv_session_lose, stats.get(3));
                    ViewBinder.setTextString(view, R.id.tv_jin_shi_ball, stats.get(4) + "/" + stats.get(5));
                    ViewBinder.setTextString(view, R.id.tv_score, stats.get(12));
                }
                convertView = view;
                break;
            }
            case TeamDataItem.TYPE_INTRODUCE: {
                View view = convertView;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_team_data_list_type_introduce, null);
                }
                ExpandableTextView tv = (ExpandableTextView) ViewBinder.findCachedView(view, R.id.expandable_text);
                // Parsed with HtmlTagHandler so that tags the framework does not handle can still
                // be processed.
                CharSequence htmlSpan = Html.fromHtml(item.introduce, null, new HtmlTagHandler());
                //内容自带标题时隐藏本地标题
                if (!TextUtils.isEmpty(htmlSpan) && htmlSpan.toString().contains("球队简介")) {
                    ViewBinder.setVisibility(view, R.id.tv_introduce_title, View.GONE);
                } else {
                    ViewBinder.setVisibility(view, R.id.tv_introduce_title, View.VISIBLE);
                }
                // Passes the adapter-wide expandStates and the fixed value 0, not this row's
                // position.
                tv.bind(htmlSpan, expandStates, 0);
                convertView = view;
                break;
            }
        }
        return convertView;
    }

    /**
     * The type code selects the layout, and only its matching payload field is read. Stats rows
     * use index positions that differ from one type to another.
     */
    public static class TeamDataItem {
        public static final int VIEW_TYPE_COUNT = 10;

        public static final int TYPE_TITLE = 0;             //标题通用
        public static final int TYPE_BASIC = 1;             //基本资料
        public static final int TYPE_HONOR = 2;             //荣誉记录
        public static final int TYPE_LEAGUE_SCORE = 3;          //联赛成绩
        public static final int TYPE_LET_BALL = 4;           //让球成绩
        public static final int TYPE_OVER_UNDER = 5;         //大小成绩
        public static final int TYPE_LEAGUE_SCORE_2 = 6;          //联赛成绩
        public static final int TYPE_LET_BALL_2 = 7;         //让球成绩
        public static final int TYPE_OVER_UNDER_2 = 8;         //大小成绩
        public static final int TYPE_INTRODUCE = 9;         //球队介绍

        public int type;
        public SectionTitle sectionTitle;   //标题
        public TeamDataInfo teamInfo;       //基本资料
        public HonorGroup honorGroup;       //荣誉记录
        public ArrayList<String> stats;     //积分赔率
        public String introduce;            //球队简介
    }

    /**
     * 标题项
     */
    public static class SectionTitle {

        public String title;
        /**
         * Controls whether the detail button is visible. When hidden it uses INVISIBLE, so it
         * still keeps its space in the layout.
         */
        public boolean showDetail;  //是否显示详情按钮

        public SectionTitle(String name, boolean showMore) {
            title = name;
            showDetail = showMore;
        }
    }

    /**
     * 荣誉列表
     */
    public static class HonorGroup {
        public String name;
        /**
         * Passed to HonorGridAdapter as the honour level, where 1 selects the cup icon.
         */
        public int type;
        public List<String> honors;

        public HonorGroup(String name, int type, List<String> list) {
            this.name = name;
            this.type = type;
            honors = list;
        }
    }

    /**
     * 荣誉子项目
     */
    public static class HonorGridAdapter extends BaseListAdapter<String> {

        /**
         * A value of 1 shows the cup icon, and any other value shows the league icon.
         */
        public int honorLevel;

        public HonorGridAdapter(List<String> items, int level) {
            super(items);
            honorLevel = level;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_team_data_honor_list, null);
            }
            String honor = items.get(position);
            ImageView iv = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_honor_icon);
            // The icon is set on every bind, so a recycled cell always matches this grid's level.
            if (honorLevel == 1) {
                iv.setImageResource(R.drawable.honor_icon_cup); //显示奖杯
            } else {
                iv.setImageResource(R.drawable.honor_icon_league);
            }
            ViewBinder.setTextString(convertView, R.id.tv_honor_year, honor);
            return convertView;
        }
    }
}

/*
 * Feeds the football match-analysis screen's expandable list. setDetailData turns the odds,
 * same-odds and basic analysis entities into an ordered list of titled groups, each holding typed
 * child items, and hands them to setData. getGroupView, updateHeader and getChildView then turn
 * those items back into rows: the layout is chosen by the child's type constant, and the rows read
 * the team names, ids and logos that setMatchInfo stored. Header toggles flip adapter fields such
 * as rankSameTeam or last20Filter and rebuild only their own group through replaceGroupChildren,
 * using the raw entities cached when the groups were first built. setMatchInfo therefore has to
 * run before setDetailData, and the cached entities are what every later filter recomputes from.
 */
package app.football.live.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBasicEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeSameOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchOdds;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;
import com.privolix.mala.sports.view.ClashBarOppositeView;
import com.privolix.mala.sports.view.HistogramView;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandAdapter;
import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.SpanUtil;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 比赛详情页面中数据分析页面ExpandableListView的数据填充Adapter
 */
public class MatchDetailAnalyzeAdapter extends BaseExpandAdapter {

    /**
     * Child row types: each item reports one, and getChildView uses it to pick a layout and
     * binder. Every value must stay below TYPE_COUNT. The numbers do not follow declaration order;
     * for example the trend row is 21 and its title is 22.
     */
    public static final int TYPE_TEAM_ROW = 0;

    public static final int TYPE_SB_TITLE = 1;

    public static final int TYPE_SB_ODDS = 2;

    public static final int TYPE_SB_ODDS_SAME = 3;

    public static final int TYPE_RECORD_COUNT = 4;

    public static final int TYPE_ZHANJI_TITLE = 5;

    public static final int TYPE_ZHANJI_ROW = 6;

    public static final int TYPE_STATE_TITLE = 7;

    public static final int TYPE_STATE_ROW = 8;

    public static final int TYPE_STATE_CHART = 9;

    public static final int TYPE_FUTURE_TITLE = 10;

    public static final int TYPE_FUTURE_ROW = 11;

    public static final int TYPE_CUP_TITLE = 12;

    public static final int TYPE_CUP_ROW = 13;

    public static final int TYPE_STATS_TITLE = 14;

    public static final int TYPE_STATS_ROW = 15;

    public static final int TYPE_NODATA = 16;

    public static final int TYPE_SAME_ODDS_ROW = 17;

    public static final int TYPE_PROB_GRAPH = 18;

    public static final int TYPE_ODDS_HISTORY_TITLE = 19;

    public static final int TYPE_NEAR_ROW = 20;

    /**
     * Title row placed at index 0 of the league trend group by addTournamentOddsGroup.
     */
    public static final int TYPE_PANLU_TITLE = 22;

    public static final int TYPE_PANLU_ROW = 21;

    /**
     * Blank spacer row that addTournamentRankGroup and the same-team checkbox append after a
     * non-empty state list.
     */
    public static final int TYPE_EMPTY = 23;

    public static final int TYPE_RANK_ROW = 24;

    public static final int TYPE_RANK_HEADER = 25;

    /**
     * Group kinds stored in NormalExpandGroup.type. getGroupView and updateHeader switch on them
     * to decide which header controls appear. GROUP_FUTURE is also given to the
     * same-historical-handicap group, so that group gets the same header with its middle controls
     * hidden.
     */
    public static final int GROUP_FUTURE = 0;

    public static final int GROUP_HISTORY_AGAINST = 1;

    public static final int GROUP_NEAR = 2;

    public static final int GROUP_LEAGUE = 3;

    public static final int GROUP_CUP = 4;

    public static final int GROUP_PRE_ODDS = 5;

    public static final int GROUP_TOURNAMENT_ODDS = 6;

    public static final int GROUP_SAME_ODDS = 7;

    public static final int GROUP_DATA_COUNT = 8;

    /**
     * Number of child view types. Values 0 through 25 are in use, so 26 covers every TYPE_
     * constant; adding a type means raising this count as well.
     */
    public static final int TYPE_COUNT = 26;

    /**
     * Head-to-head venue filter. When set, only meetings whose home and away ids equal the current
     * home and away teams are kept.
     */
    private boolean homeAwaySame = false;

    /**
     * Head-to-head cap: ten meetings when set, five when clear.
     */
    private boolean nearly10Games = false;

    /**
     * When set, the league trend rows show the same-venue figures (the same* fields of
     * TeamOddsStats) instead of the overall ones. Toggling it only redraws the list, because the
     * rows read this flag at bind time.
     */
    private boolean panluHomeOnly = false;

    /** 对赛往绩，用于筛选后刷新 */
    private List<MatchDetailAnalyzeBasicEntity.History> visitHistory;

    /**
     * Recent-form data kept by addNearHistoryGroup so the recent-record toggles can rebuild that
     * group without a new fetch. It is stored only when at least one side has matches.
     */
    private MatchDetailAnalyzeBasicEntity.NearHitory nextNearHistory;

    /**
     * Makes buildRankList read getSame_rank instead of getRank.
     */
    private boolean rankSameTeam = false;

    /**
     * Last odds entity passed to addPreOddsGroup or setOddsEntity. The full/half switch rebuilds
     * the pre-odds group from it.
     */
    private MatchDetailAnalyzeOddsEntity oddsData;

    /**
     * Same-odds data stored as a side effect of buildSameOddsItems. The details click reads it to
     * pick the matching raw list, and refreshSameOdds rebuilds from it.
     */
    private SameOdds mSameOdds;

    /**
     * Stored by addTournamentRankGroup so the same-team checkbox can rebuild the state list later.
     */
    private MatchDetailAnalyzeBasicEntity.TournamentRank mTournamentRank;

    /**
     * Stored by addTournamentCountGroup so the statistics checkbox can rebuild from it.
     */
    private MatchDetailAnalyzeBasicEntity.TournamentCount mTournamentCount;

    /**
     * Switches buildCountItems from the overall counts to the same-venue counts.
     */
    private boolean countSameTeam = false;

    private MatchDetailListener mListener;

    /**
     * When set, same-odds percentages are recounted locally from the matches whose match name
     * equals leagueName, instead of being taken from the server totals.
     */
    private boolean sameLeagueOdds = false;

    /**
     * Recent-record filter: keep only matches whose league id equals leagueId.
     */
    private boolean sameLeagueHistory = false;

    /**
     * Recent-record filter: the home list keeps matches the team played at home, and the away list
     * keeps matches it played away.
     */
    private boolean sameTeamHistory = false;

    /**
     * Team ids decide whose side scores are counted from in buildHistoryItems and which names get
     * coloured in history rows. setMatchInfo sets them.
     */
    private int homeTeamId;

    private int awayTeamId;

    /**
     * Must be true, and letGoalFilter must differ from -100, before the handicap filter in
     * buildHistoryItems runs.
     */
    private boolean letGoalFilterEnabled = false;

    /**
     * -100 is the off value. buildHistoryItems applies the handicap filter only when this differs
     * from -100, and a handicap string that cannot be parsed also becomes -100.
     */
    private float letGoalFilter = -100;

    private String homeTeamName;

    private String awayTeamName;

    private String homeTeamCode;

    private String awayTeamCode;

    private String homeLogo;

    private String awayLogo;

    private String leagueId;

    private String leagueName;

    /**
     * Held so bindExpandGroupClick can expand or collapse groups and check whether the sticky list
     * expands only from the right.
     */
    private ExpandableListView listView;

    /**
     * Recent-record cap: twenty matches per team when set, ten when clear.
     */
    private boolean last20Filter = false;

    /** 赛前指数 true 全场 false 半场 */
    private boolean allMatches = true;

    /**
     * Company name of the pre-match odds. Each buildOddsItems call refreshes it, and the pre-odds
     * header shows it.
     */
    private String companyName;

    /**
     * Company name shown in the same-odds header; set by setDetailData and setSameOddsEntity.
     */
    private String sameOddsCompanyName;

    /**
     * True shows the state list in the league group, false shows the points table. The starting
     * value comes from AppPreferences, and each switch writes the new value back.
     */
    private boolean showRankState = AppPreferences.isShowLeagueState();

    /**
     * Cached child lists for the two league views. refreshGroup swaps between them without
     * rebuilding anything.
     */
    private List<BaseTypeItem> rankList;

    private List<BaseTypeItem> intergralList;

    /**
     * Which sample-size chip is checked in the same-odds header. The listener is told only when
     * this value changes.
     */
    private boolean lastTenSelected = true;

    /**
     * Receives the clicks that need the host screen: details, company pickers and sample size.
     * Every call site checks for null, so the adapter still binds rows when no listener is set.
     */
    public void setListener(MatchDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the list that bindExpandGroupClick later expands or collapses.
     */
    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Nine group kinds, one for each GROUP_ value from 0 to 8.
     */
    @Override
    public int getGroupTypeCount() {
        return 9;
    }

    @Override
    public int getChildTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Dispatches on the type reported by getChildType to one create method. Each method reuses
     * convertView through obtainView and fills it from the item at this position. An unrecognised
     * type returns convertView unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getChildType(groupPosition, childPosition)) {
            case TYPE_TEAM_ROW:
                view = createTeamRow(groupPosition, childPosition, view);
                break;
            case TYPE_SB_TITLE:
                view = createSbOddsTitle(view);
                break;
            case TYPE_SB_ODDS:
                view = createSbOddsRow(groupPosition, childPosition, view, false);
                break;
            case TYPE_SB_ODDS_SAME:
                view = createSbOddsRow(groupPosition, childPosition, view, true);
                break;
            case TYPE_RECORD_COUNT:
                view = createZhanjiCountRow(groupPosition, childPosition, view);
                break;
            case TYPE_ZHANJI_TITLE:
                view = createZhanjiTitle(view);
                break;
            case TYPE_ZHANJI_ROW:
                view = createZhanjiRow(groupPosition, childPosition, view);
                break;
            case TYPE_STATE_TITLE:
                view = createStateCompareTitle(view);
                break;
            case TYPE_STATE_ROW:
                view = createStateCompareRow(groupPosition, childPosition, view);
                break;
            case TYPE_STATE_CHART:
                view = createStateChartRow(groupPosition, childPosition, view);
                break;
            case TYPE_FUTURE_TITLE:
                view = createFuture3Title(view);
                break;
            case TYPE_FUTURE_ROW:
                view = createFuture3Row(groupPosition, childPosition, view);
                break;
            case TYPE_CUP_TITLE:
                view = createCupTitle(view);
                break;
            case TYPE_CUP_ROW:
                view = createCupRankRow(groupPosition, childPosition, view);
                break;
            case TYPE_STATS_TITLE:
                view = createStatisticsTitle(view);
                break;
            case TYPE_STATS_ROW:
                view = createStatisticsRow(groupPosition, childPosition, view);
                break;
            case TYPE_NODATA:
                view = createNoDataRow(view);
                break;
            case TYPE_SAME_ODDS_ROW:
                view = createSameOddsRow(groupPosition, childPosition, view);
                break;
            case TYPE_PROB_GRAPH:
                view = createProbOddsGraphRow(groupPosition, childPosition, view);
                break;
            case TYPE_ODDS_HISTORY_TITLE:
                view = createOddsHistoryTitle(view);
                break;
            case TYPE_NEAR_ROW:
                view = createOddsHistoryRow(groupPosition, childPosition, view);
                break;
            case TYPE_PANLU_ROW:
                view = createPanluTrendRow(groupPosition, childPosition, view);
                break;
            case TYPE_PANLU_TITLE:
                view = createPanluTitle(view);
                break;
            case TYPE_EMPTY:
                view = createEmptyRow(view);
                break;
            case TYPE_RANK_ROW:
                view = createIntegralRankRow(groupPosition, childPosition, view);
                break;
            case TYPE_RANK_HEADER:
                view = createIntegralRankTitle(view);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Every group uses the same header layout. The switch shows or hides its sub-panels and wires
     * the toggles for that group kind. Because a recycled header may still show another group's
     * panels, each bind method sets the visibility of every panel it does not use.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final View view = obtainView(convertView, R.layout.match_list_analyze_basic_group);
        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        // A missing group still returns the inflated header, so the list never receives null.
        if (group == null)
            return view;

        switch (group.type) {
            case GROUP_FUTURE:
                ViewBinder.setVisibility(view, R.id.group_middle, View.INVISIBLE);
                break;
            case GROUP_HISTORY_AGAINST:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindNearFilterHeaderTen(view, groupPosition);
                break;
            case GROUP_NEAR:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindNearFilterHeader(groupPosition, view);
                break;
            case GROUP_LEAGUE:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindRankHeader(groupPosition, view);
                break;
            case GROUP_CUP:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindLeagueDetailLayout(view);
                break;
            case GROUP_PRE_ODDS:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindCompanyHeader(view, groupPosition);
                break;
            case GROUP_TOURNAMENT_ODDS:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindPanluToggle(view);
                break;
            case GROUP_SAME_ODDS:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindOddsFilterHeader(view, groupPosition);
                break;
            case GROUP_DATA_COUNT:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                bindHomeAwayToggleHeader(view, groupPosition);
                break;
            default:
                break;
        }
        // The arrow icon and its text size follow the expanded flag stored on the group. The two
        // sizes are not declared in this class.
        IconTextView expand = (IconTextView) ViewBinder.findCachedView(view, R.id.expand);
        if (expand != null) {
            if (group.isExpand) {
                expand.setIconText(R.string.ic_group_expand);
                expand.setTextSize(expandIconTextSize);
            } else {
                expand.setIconText(R.string.ic_group_close);
                expand.setTextSize(closeIconTextSize);
            }
        }
        ViewBinder.setTextString(view, R.id.title, group.title);
        ViewBinder.setTextOrHide(view, R.id.subtitle, group.subTitle);
        return view;
    }

    /**
     * Title, spacer and no-data rows carry no data. These small methods only inflate or reuse
     * their layout.
     */
    private View createIntegralRankTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_integral_rank_title);
    }

    private View createCupTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_cup_integral_rank_title);
    }

    private View createStateCompareTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_state_compare_title);
    }

    private View createOddsHistoryTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_odds_history_title);
    }

    private View createSbOddsTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_sb_odds_title);
    }

    private View createFuture3Title(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_futrue3_title);
    }

    private View createZhanjiTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_zhanji_title);
    }

    private View createStatisticsTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_statistics_title);
    }

    /**
     * Header row for one odds kind in the same-odds group. Its title text depends on oddsType. The
     * details link passes the kind, its counts and the matching raw list to the listener.
     */
    private View createSameOddsRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_same_odds_item_title);
        SameOddsItem item = (SameOddsItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        switch (item.oddsType) {
            case SameOddsItem.TYPE_EUROPE:
                ViewBinder.setTextString(view, R.id.tv_title, "相同欧指");
                break;
            case SameOddsItem.TYPE_ASIA:
                ViewBinder.setTextString(view, R.id.tv_title, "相同亚指");
                break;
            case SameOddsItem.TYPE_DAXIAO:
                ViewBinder.setTextString(view, R.id.tv_title, "相同大小球");
                break;
        }
        // The lambda reads mSameOdds when it is clicked, not when the row was bound, so after a
        // company change it passes the newest raw list. oddsList stays null when no same-odds data
        // is stored.
        ViewBinder.findCachedView(view, R.id.tv_details).setOnClickListener((v) -> {
            if (mListener != null) {
                SameOdds sameOddsData = mSameOdds != null ? mSameOdds : null;
                SameOdds.ProbabilityOddsCount oddsDate = item.oddsCount;
                int oddsType = item.oddsType;
                List<SameOdds.ProbabilityOdds> oddsList = null;
                switch (oddsType) {
                    case SameOddsItem.TYPE_EUROPE:
                        if (sameOddsData != null) {
                            oddsList = sameOddsData.getEuropeOddsList();
                        }
                        break;
                    case SameOddsItem.TYPE_ASIA:
                        if (sameOddsData != null) {
                            oddsList = sameOddsData.getAsiaOddsList();
                        }
                        break;
                    case SameOddsItem.TYPE_DAXIAO:
                        if (sameOddsData != null) {
                            oddsList = sameOddsData.getDaXiaoOddsList();
                        }
                        break;
                }
                mListener.onSameOddsDetailClick(v, item.oddsType, oddsDate, oddsList);
            }
        });
        return view;
    }

    /**
     * The histogram's maximum is set to the sum of the three ratios, so bars are scaled against
     * their total. Ratios of 0.5, 0.2 and 0.3 give a maximum of 1.0, while parts that sum to 0.8
     * are scaled against 0.8. The middle opening value is passed through formatHandicapFromString only for
     * Asian and totals.
     */
    private View createProbOddsGraphRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_prob_odds_graph);
        SameOddsItem item = (SameOddsItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        SameOdds.ProbabilityOddsCount countData = item.oddsCount;
        // Rows whose item has no counts are returned as the bare layout.
        if (countData == null) {
            return view;
        }
        HistogramView histogram = (HistogramView) ViewBinder.findCachedView(view, R.id.histogram);
        // Bar colours are fixed by position: the first bar is win or over, the second draw or
        // push, the third loss or under.
        int[] colors = new int[]{COLOR_VS_RED, COLOR_VS_BLUE, COLOR_VS_GREEN};
        String dataNames[] = new String[3];
        String dataTexts[] = new String[3];
        // Short names label the bars, and the longer texts label the opening-odds columns below.
        // An oddsType outside the three constants leaves both arrays holding nulls.
        switch (item.oddsType) {
            case SameOddsItem.TYPE_EUROPE:// 欧指
                dataNames[0] = "胜";
                dataNames[1] = "平";
                dataNames[2] = "负";

                dataTexts[0] = "主胜";
                dataTexts[1] = "平局";
                dataTexts[2] = "客胜";
                break;
            case SameOddsItem.TYPE_ASIA:// 亚指
                dataNames[0] = "赢";
                dataNames[1] = "走";
                dataNames[2] = "输";

                dataTexts[0] = "上盘";
                dataTexts[1] = "让球";
                dataTexts[2] = "下盘";
                break;
            case SameOddsItem.TYPE_DAXIAO:// 大小球
                dataNames[0] = "大";
                dataNames[1] = "走";
                dataNames[2] = "小";

                dataTexts[0] = "大球";
                dataTexts[1] = "盘口";
                dataTexts[2] = "小球";
                break;
        }

        // The ratios arrive as percent strings, from the server or from countProbability.
        // parsePercentToFraction turns them into fractions for the histogram, so a 50 percent
        // ratio becomes 0.5.
        float data1 = TextUtil.parsePercentToFraction(countData.winRadio);
        float data2 = TextUtil.parsePercentToFraction(countData.drawRadio);
        float data3 = TextUtil.parsePercentToFraction(countData.failRadio);
        float[] datas = new float[3];
        datas[0] = data1;
        datas[1] = data2;
        datas[2] = data3;
        histogram.setMaxDataSize(data1 + data2 + data3);
        histogram.setDatas(datas);
        histogram.setDataNames(dataNames);
        histogram.setBarColors(colors);
        // Bar labels show each fraction as a whole percent with no decimals.
        histogram.setDataToTextListener(value -> TextUtil.formatPercentDigits(value, 0));

        ViewBinder.setTextString(view, R.id.data1_name, dataTexts[0]);
        ViewBinder.setTextString(view, R.id.data2_name, dataTexts[1]);
        ViewBinder.setTextString(view, R.id.data3_name, dataTexts[2]);

        // upOdds, goalOdds and downOdds were filled by addSameOddsWithHit from the first raw
        // entry. They stay null when that entry was null.
        String firstData1 = item.upOdds;
        String firstData2 = item.goalOdds;
        // Only the Asian and totals middle values are handicap lines. The European middle value is
        // a draw price and is shown as stored.
        if (item.oddsType == SameOddsItem.TYPE_ASIA ||
                item.oddsType == SameOddsItem.TYPE_DAXIAO) {
            firstData2 = MatchTextHelper.formatHandicapFromString(item.goalOdds);
        }
        String firstData3 = item.downOdds;
        ViewBinder.setTextString(view, R.id.data1_first_odds, firstData1);
        ViewBinder.setTextString(view, R.id.data2_first_odds, firstData2);
        ViewBinder.setTextString(view, R.id.data3_first_odds, firstData3);

        return view;
    }

    /**
     * One-decimal percent used for the rates in the record summary line.
     */
    private String formatPercent(float value) {
        return TextUtil.formatPercentDigits(value, 1);
    }

    /**
     * Shows win/total as a one-decimal percent followed by the raw counts; for example, 3 and 5
     * give 60 percent followed by (3/5). A total of zero or less shows the default placeholder
     * instead of dividing by zero.
     */
    private String formatWinRate(int win, int total) {
        if (total > 0) {
            return TextUtil.formatPercentDigits(win / (total + 0.0F), 1) + "(" + win + "/" + total + ")";
        }
        return AndroidUtils.getString(R.string.default_text);
    }

    /**
     * One of the three tier win-rate rows built by buildRankList. The text shows each side's
     * ratio, and the opposing bar view draws the same four counts.
     */
    private View createStateChartRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_state_compare_chart);
        ClashItem clashData = (ClashItem) getChild(groupPosition, childPosition);
        if (clashData == null)
            return view;
        ViewBinder.setTextString(view, R.id.home_count, formatWinRate(clashData.homeWin, clashData
                .homeTotal));
        ViewBinder.setTextString(view, R.id.name, clashData.name);
        ViewBinder.setTextString(view, R.id.away_count, formatWinRate(clashData.awayWin, clashData
                .awayTotal));
        ClashBarOppositeView clash = (ClashBarOppositeView) ViewBinder.findCachedView(view, R.id.clash);
        clash.setBars(clashData.homeTotal, clashData.homeWin, clashData.awayTotal, clashData
                .awayWin);
        return view;
    }

    /**
     * Maps the server's team status to an arrow: 1 up, 2 up-right, 4 down-right, 5 down. Any other
     * value, including 3, gets the flat right arrow. The only caller asks only for statuses above
     * zero.
     */
    private int getArrowIcon(int teamStatus) {
        switch (teamStatus) {
            case 1:
                return R.drawable.ic_arrows_up;
            case 2:
                return R.drawable.ic_arrows_right_up;
            case 4:
                return R.drawable.ic_arrows_right_down;
            case 5:
                return R.drawable.ic_arrows_down;
        }
        return R.drawable.ic_arrows_right;
    }

    /**
     * Win and game counts of both teams against one tier of the table. A side missing from the
     * rank data keeps zero counts.
     */
    public static class ClashItem extends BaseTypeItem {
        public ClashItem(int type, String name) {
            super(type);
            this.name = name;
        }

        private String name;

        private int homeWin;

        private int homeTotal;

        private int awayWin;

        private int awayTotal;
    }

    /**
     * Colour for the tracked team when it was the home side: more goals red, fewer green, equal
     * blue. The arguments are its own goals, then the opponent's.
     */
    private int colorCompareGreen(int teamValue, int enemyValue) {
        if (teamValue > enemyValue) {
            return COLOR_RED;
        } else if (teamValue < enemyValue) {
            return COLOR_GREEN;
        } else {
            return COLOR_BLUE;
        }
    }

    /**
     * Same outcome colours as colorCompareGreen; used for the rows of the same-historical-handicap
     * group.
     */
    private int colorCompareInverse(int teamValue, int enemyValue) {
        if (teamValue > enemyValue) {
            return COLOR_RED;
        } else if (teamValue < enemyValue) {
            return COLOR_GREEN;
        } else {
            return COLOR_BLUE;
        }
    }

    /**
     * For a tracked team that played away. The arguments are still home goals, then guest goals,
     * so a home win (the tracked team lost) is green and a guest win is red.
     */
    private int colorCompare(int teamValue, int enemyValue) {
        if (teamValue > enemyValue) {
            return COLOR_GREEN;
        } else if (teamValue < enemyValue) {
            return COLOR_RED;
        } else {
            return COLOR_BLUE;
        }
    }

    /**
     * Pre-match odds header. It shows the odds-detail link, the company picker and the
     * full-time/half-time switch, and hides the other panels and the same-team checkbox that the
     * league header shares.
     */
    private void bindCompanyHeader(View view, final int groupPosition) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        View mTvDetail = ViewBinder.findCachedView(view, R.id.tv_detail);
        mTvDetail.setVisibility(View.VISIBLE);
        mTvDetail.setOnClickListener((v) -> {
            MatchDetailListener listener = this.mListener;
            if (listener != null) {
                listener.onOddsDetailClick();
            }
        });

        // The picker passes the listener this TextView, so the chosen company can be written back,
        // plus the group position, so the right group can be refreshed.
        final TextView tvSelectCompany = (TextView) ViewBinder.findCachedView(view, R.id.tv_select_company);
        tvSelectCompany.setText(companyName);
        View seletContainer = ViewBinder.findCachedView(view, R.id.layout_select);
        seletContainer.setVisibility(View.VISIBLE);
        seletContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onRankCompanySelected(tvSelectCompany, groupPosition);
                }
            }
        });
        ViewBinder.setVisibility(view, R.id.home_away_same3, View.GONE);
        final CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_all);
        final CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_half);
        ctvAll.setText(R.string.match_details_all);
        ctvHalf.setText(R.string.match_details_half);
        // The checked state is restored from allMatches because header views are reused and
        // rebound.
        setAllHalfChecked(view, allMatches);
        ctvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chips flip at once, but the group is rebuilt from the cached oddsData only
                // when the choice actually changes.
                setAllHalfChecked(view, true);
                if (!allMatches) {
                    allMatches = true;
                    setOddsEntity(oddsData, groupPosition);
                }
            }
        });
        ctvHalf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAllHalfChecked(view, false);
                if (allMatches) {
                    allMatches = false;
                    setOddsEntity(oddsData, groupPosition);
                }
            }
        });
    }

    /**
     * Also used by the header click handlers, which re-read the listener when clicked instead of
     * capturing it.
     */
    public MatchDetailListener getListener() {
        return mListener;
    }

    /**
     * League comparison header. It has a state/standings switch plus a same-team checkbox. The
     * checkbox only affects the state list, so it is hidden while the points table is shown.
     */
    private void bindRankHeader(int groupPosition, View view) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        View mTvDetail = ViewBinder.findCachedView(view, R.id.tv_detail);
        mTvDetail.setVisibility(View.VISIBLE);
        mTvDetail.setOnClickListener((v) -> {
            MatchDetailListener listener = this.mListener;
            if (listener != null) {
                listener.onRankDetailClick();
            }
        });
        final CheckedTextView cb = (CheckedTextView) ViewBinder.findCachedView(view, R.id.home_away_same3);
        cb.setChecked(rankSameTeam);
        // Toggling rebuilds the state list from mTournamentRank by the same rules as
        // addTournamentRankGroup: a NODATA row when nothing is left, otherwise a trailing spacer
        // row. The result is cached in rankList for later view switches.
        cb.setOnClickListener((v) -> {
            boolean newChecked = !cb.isChecked();
            cb.setChecked(newChecked);
            rankSameTeam = newChecked;
            List<BaseTypeItem> newRankList = buildRankList(mTournamentRank);
            if (AndroidUtils.isListEmpty(newRankList)) {
                newRankList = new ArrayList<>();
                newRankList.add(new BaseTypeItem(TYPE_NODATA));
            } else {
                newRankList.add(new BaseTypeItem(TYPE_EMPTY));
            }
            rankList = newRankList;
            replaceGroupChildren(groupPosition, newRankList);
        });
        // The checkbox is visible only in state mode, because it does not change the points table.
        if (showRankState) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }
        ViewBinder.setVisibility(view, R.id.layout_select, View.GONE);
        final CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_all);
        final CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_half);
        ctvAll.setText(R.string.match_details_state);
        ctvHalf.setText(R.string.match_details_rank);
        setAllHalfChecked(view, showRankState);
        // Switching views reuses the cached rankList or intergralList through refreshGroup, and
        // stores the choice in preferences so the next screen opens in the same view.
        ctvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllHalfChecked(view, true);
                if (!showRankState) {
                    showRankState = true;
                    cb.setVisibility(View.VISIBLE);
                    refreshGroup(groupPosition);
                    AppPreferences.setShowLeagueState(showRankState);
                }

            }
        });
        ctvHalf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAllHalfChecked(view, false);
                if (showRankState) {
                    showRankState = false;
                    cb.setVisibility(View.GONE);
                    refreshGroup(groupPosition);
                    AppPreferences.setShowLeagueState(showRankState);

                }

            }
        });
    }

    /**
     * Puts the cached list for the current league view into the group. A null or empty cache
     * leaves the children as they were.
     */
    public void refreshGroup(int groupPosition) {
        List<BaseTypeItem> list;
        if (showRankState) {
            list = rankList;
        } else {
            list = intergralList;
        }
        if (!AndroidUtils.isListEmpty(list)) {
            replaceGroupChildren(groupPosition, list);
        }
    }

    /**
     * Keeps the two chips mutually exclusive. The same ctv_all and ctv_half views serve as
     * full/half in the odds header and as state/standings in the league header.
     */
    private void setAllHalfChecked(View view, boolean checkedAll) {
        final CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_all);
        final CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_half);
        if (checkedAll) {
            ctvHalf.setChecked(false);
            ctvAll.setChecked(true);
        } else {
            ctvHalf.setChecked(true);
            ctvAll.setChecked(false);
        }
    }

    /**
     * League trend header, which shows only the same-venue checkbox. Flipping it calls
     * notifyDataSetChanged and does not rebuild, because the items already hold both sets of
     * figures and createPanluTrendRow reads panluHomeOnly at bind time.
     */
    private void bindPanluToggle(View view) {
        if (view == null)
            return;

        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.tv_detail2, View.GONE);
        final CheckedTextView cb = (CheckedTextView) ViewBinder.findCachedView(view, R.id.home_away_same);
        cb.setChecked(panluHomeOnly);
        cb.setOnClickListener((v) -> {
            boolean newChecked = !cb.isChecked();
            cb.setChecked(newChecked);
            this.panluHomeOnly = newChecked;
            notifyDataSetChanged();
        });
    }

    /**
     * Head-to-head header. It reuses the recent-record panel, hides the same-league chip and
     * relabels the lately20 chip as a ten-match cap. Both toggles rebuild the group through
     * refreshHistoryAgainst.
     */
    private void bindNearFilterHeaderTen(View view, final int groupPosition) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        final CheckedTextView cb = (CheckedTextView) ViewBinder.findCachedView(view, R.id.same_home_away);
        cb.setChecked(homeAwaySame);
        cb.setOnClickListener((v) -> {
            boolean newChecked = !cb.isChecked();
            cb.setChecked(newChecked);
            this.homeAwaySame = newChecked;
            refreshHistoryAgainst(groupPosition);
        });
        ViewBinder.findCachedView(view, R.id.same_match).setVisibility(View.GONE);

        final CheckedTextView chk10 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.lately20);
        chk10.setText(R.string.match_hint_nearly_10_games);
        chk10.setChecked(nearly10Games);
        chk10.setOnClickListener((v) -> {
            boolean newChecked = !chk10.isChecked();
            chk10.setChecked(newChecked);
            this.nearly10Games = newChecked;
            refreshHistoryAgainst(groupPosition);
        });
    }

    /**
     * Rebuilds the head-to-head rows from the cached visitHistory, from the home team's side.
     * showEmpty is true, so a filter that removes every meeting leaves a NODATA row instead of an
     * empty group.
     */
    private void refreshHistoryAgainst(int groupPosition) {
        List<BaseTypeItem> list = buildHistoryWithFilter(visitHistory, homeTeamId, homeTeamName, true);
        replaceGroupChildren(groupPosition, list);
    }

    /**
     * Recent-record header with three filters: same venue, same league and a twenty-match cap.
     * Each one flips its field and rebuilds both teams' blocks.
     */
    private void bindNearFilterHeader(int groupPosition, View view) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        final CheckedTextView chkHome = (CheckedTextView) ViewBinder.findCachedView(view, R.id.same_home_away);
        chkHome.setChecked(sameTeamHistory);
        chkHome.setOnClickListener(v -> {
            boolean newChecked = !chkHome.isChecked();
            chkHome.setChecked(newChecked);
            sameTeamHistory = newChecked;
            refreshNearHistory(groupPosition);
        });

        CheckedTextView chkSame = (CheckedTextView) ViewBinder.findCachedView(view, R.id.same_match);
        chkSame.setVisibility(View.VISIBLE);
        chkSame.setChecked(sameLeagueHistory);
        chkSame.setOnClickListener((v) -> {
            boolean newChecked = !chkSame.isChecked();
            chkSame.setChecked(newChecked);
            sameLeagueHistory = newChecked;
            refreshNearHistory(groupPosition);
        });

        final CheckedTextView chk20 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.lately20);
        chk20.setText(R.string.match_hint_nearly_20_games);
        chk20.setChecked(last20Filter);
        chk20.setOnClickListener(v -> {
            boolean newChecked = !chk20.isChecked();
            chk20.setChecked(newChecked);
            last20Filter = newChecked;
            refreshNearHistory(groupPosition);

        });

    }

    /**
     * Rebuilds both teams' recent blocks with the current filters. showEmpty adds a NODATA row
     * when the filters leave nothing.
     */
    private void refreshNearHistory(int groupPosition) {
        List<BaseTypeItem> list = buildNearItems(nextNearHistory, true);
        replaceGroupChildren(groupPosition, list);
    }

    /**
     * Recomputes the same-odds rows with the current league filter from the stored mSameOdds.
     * Nothing happens until same-odds data has arrived.
     */
    private void refreshSameOdds(int groupPosition) {
        SameOdds sameOdds = mSameOdds;
        if (sameOdds != null) {
            List<BaseTypeItem> list = buildSameOddsItems(sameOdds);
            if (!AndroidUtils.isListEmpty(list))
                replaceGroupChildren(groupPosition, list);
        }
    }

    /**
     * Statistics header. Its one checkbox switches between overall and same-venue counts and
     * rebuilds from mTournamentCount.
     */
    private void bindHomeAwayToggleHeader(View view, final int groupPosition) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.tv_detail2, View.GONE);
        final CheckedTextView cb = (CheckedTextView) ViewBinder.findCachedView(view, R.id.home_away_same);
        cb.setChecked(countSameTeam);
        cb.setOnClickListener((v) -> {
            boolean newChecked = !cb.isChecked();
            cb.setChecked(newChecked);
            countSameTeam = newChecked;
            replaceGroupChildren(groupPosition, buildCountItems(mTournamentCount));
        });
    }

    /**
     * Same-odds header with a company picker, a same-league chip and a 10/50 sample-size switch.
     * The league chip recomputes locally. The size switch only reports the new size, 10 or 50,
     * with the group position to the listener.
     */
    private void bindOddsFilterHeader(View view, final int groupPosition) {
        if (view == null)
            return;
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.VISIBLE);

        final TextView selectCompany = (TextView) ViewBinder.findCachedView(view, R.id.select_company);
        selectCompany.setText(sameOddsCompanyName);
        View selectCompanyLayout = ViewBinder.findCachedView(view, R.id.layout_select_company);
        selectCompanyLayout.setOnClickListener((v) -> {
            if (getListener() != null) {
                getListener().onOddsCompanySelected(selectCompany, groupPosition);
            }
        });
        final CheckedTextView chkSame = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_same_match);
        chkSame.setChecked(sameLeagueOdds);
        chkSame.setOnClickListener((v) -> {
            boolean newChecked = !chkSame.isChecked();
            chkSame.setChecked(newChecked);
            sameLeagueOdds = newChecked;
            refreshSameOdds(groupPosition);
        });
        final CheckedTextView size10 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_size10);
        final CheckedTextView size50 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_size50);
        // The chip state comes from lastTenSelected, so a rebound header shows the last choice.
        updateSizeToggle(view, lastTenSelected);
        size10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSizeToggle(view, true);
                if (lastTenSelected == false) {
                    lastTenSelected = true;
                    if (getListener() != null) {
                        getListener().onSizeSelected(10, groupPosition);
                    }
                }
            }
        });
        size50.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateSizeToggle(view, false);
                if (lastTenSelected == true) {
                    lastTenSelected = false;
                    if (getListener() != null) {
                        getListener().onSizeSelected(50, groupPosition);
                    }
                }
            }
        });
    }

    /**
     * Cup group header. Tapping the detail layout opens the league screen for this league, with
     * both team ids passed as strings.
     */
    private void bindLeagueDetailLayout(View view) {
        if (view == null)
            return;

        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.VISIBLE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        View layout = ViewBinder.findCachedView(view, R.id.linear_detail_layout);
        layout.setOnClickListener((v) -> FootballLeagueActivity.launchWithTeams(v.getContext(), leagueId, leagueName,
                String.valueOf(homeTeamId), String.valueOf(awayTeamId)));
    }

    /**
     * Sets the mutually exclusive check state of the two sample-size chips.
     */
    private void updateSizeToggle(View view, boolean lastTen) {
        final CheckedTextView size10 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_size10);
        final CheckedTextView size50 = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ctv_size50);
        if (lastTen) {
            size10.setChecked(true);
            size50.setChecked(false);
        } else {
            size10.setChecked(false);
            size50.setChecked(true);
        }
    }

    /**
     * Cup standings row, one per CupRank, after addCupRankGroup has sorted the ranks by number.
     */
    private View createCupRankRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_cup_integral_rank);
        CupRankItem item = (CupRankItem) getChild(groupPosition, childPosition);
        if (item == null)
            return view;
        MatchDetailAnalyzeBasicEntity.CupRank cupRank = item.rank;
        if (cupRank == null)
            return view;
        ViewBinder.setTextString(view, R.id.tv_rank, TextUtil.defaultIfEmpty("" + cupRank.getNumber(),
                "-"));
        ViewBinder.setTextString(view, R.id.tv_team, TextUtil.defaultIfEmpty(cupRank.getTeam_name(),
                "-"));
        ViewBinder.setTextString(view, R.id.tv_match, TextUtil.defaultIfEmpty("" + cupRank
                .getTotal_count(), "-"));
        ViewBinder.setTextString(view, R.id.tv_integral, TextUtil.defaultIfEmpty("" + cupRank
                .getIntegral(), "-"));
        // Win/draw/loss and goals for/against/difference are joined with slashes; for example
        // 3/1/0 and 8/2/6.
        ViewBinder.setTextString(view, R.id.tv_spf, cupRank.getWin_count() + "/" + cupRank
                .getDraw_count() + "/" + cupRank.getLose_count());
        ViewBinder.setTextString(view, R.id.tv_dsj, cupRank.getGet_score() + "/" + cupRank
                .getLose_score() + "/" + cupRank.getGoal_diff());
        return view;
    }

    private View createEmptyRow(View convertView) {
        return obtainView(convertView, R.layout.match_empty_item);
    }

    private View createNoDataRow(View convertView) {
        return obtainView(convertView, R.layout.match_detail_nodata);
    }

    private View createPanluTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_panlu_trend_title);
    }

    /**
     * Trend row for one team. The shown name comes from the stats' home flag, and panluHomeOnly
     * picks the same-venue figures over the overall ones.
     */
    private View createPanluTrendRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_panlu_trend);
        TeamOddsItem item = (TeamOddsItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        TeamOddsStats stats = item.stats;
        if (stats == null) {
            return view;
        }
        if (stats.home) {
            ViewBinder.setTextString(view, R.id.tv_team, homeTeamName);
        } else {
            ViewBinder.setTextString(view, R.id.tv_team, awayTeamName);
        }
        if (panluHomeOnly) {
            ViewBinder.setTextString(view, R.id.tv_win_count, stats.sameWinRecord);
            ViewBinder.setTextString(view, R.id.tv_win_radio, stats.sameWinRate);
            ViewBinder.setTextString(view, R.id.tv_total_count, stats.sameBigRecord);
            ViewBinder.setTextString(view, R.id.tv_total_radio, stats.sameBigRate);
            // Trend arrays become coloured text through buildColoredText; a null array gives empty
            // text.
            ViewBinder.setCharSequenceOrHide(view, R.id.tv_win_trend, buildColoredText(stats.sameNearLetGoal));
            ViewBinder.setCharSequenceOrHide(view, R.id.tv_total_trend, buildColoredText(stats.sameNearTotal));
        } else {
            ViewBinder.setTextString(view, R.id.tv_win_count, stats.winRecord);
            ViewBinder.setTextString(view, R.id.tv_win_radio, stats.winRate);
            ViewBinder.setTextString(view, R.id.tv_total_count, stats.bigRecord);
            ViewBinder.setTextString(view, R.id.tv_total_radio, stats.bigRate);
            ViewBinder.setCharSequenceOrHide(view, R.id.tv_win_trend, buildColoredText(stats.nearLetGoal));
            ViewBinder.setCharSequenceOrHide(view, R.id.tv_total_trend, buildColoredText(stats.nearTotal));
        }
        return view;
    }

    /**
     * Next-match row: the date only (the stored time carries seconds), the league, both names and
     * the day gap. teamColor paints red the name that matches the team this list belongs to.
     */
    private View createFuture3Row(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_futrue3);
        FutureMatchItem item = (FutureMatchItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.FutureMatch match = item.match;
        if (match == null) {
            return view;
        }
        ViewBinder.setTextString(view, R.id.date, DateUtil.reformatDate(match.getMatch_time(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ViewBinder.setTextString(view, R.id.match, match.getLeague_name());
        ViewBinder.setTextAndColor(view, R.id.home, match.getHome_name(),
                teamColor(item.home, match.getHome_name()));
        ViewBinder.setTextAndColor(view, R.id.away, match.getAway_name(), teamColor(item.home,
                match.getAway_name()));
        ViewBinder.setTextString(view, R.id.interval, match.getDay_num());
        return view;
    }

    /**
     * Team banner at the top of each per-team block. The logo falls back to the home or away
     * drawable depending on the side.
     */
    private View createTeamRow(final int groupPosition, final int childPosition,
                               View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_team);
        final TeamHeaderItem item = (TeamHeaderItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        if (item.home) {
            ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.home,
                    ImageView.ScaleType.FIT_CENTER, false);
        } else {
            ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.away,
                    ImageView.ScaleType.FIT_CENTER, false);
        }
        ViewBinder.setTextString(view, R.id.team, item.teamName);
        TextView tvViewDetails = (TextView) ViewBinder.findCachedView(view, R.id.tv_view_details);
        if (item.showDetail) {
            tvViewDetails.setVisibility(View.VISIBLE);
            // The link opens the league screen with this team's code and only this side's id; the
            // other id is passed as an empty string.
            tvViewDetails.setOnClickListener((v) -> {
                String code;
                String homeId = "";
                String awayId = "";
                if (item.home) {
                    code = homeTeamCode;
                    homeId = "" + homeTeamId;
                } else {
                    code = awayTeamCode;
                    awayId = "" + awayTeamId;
                }
                FootballLeagueActivity.launchWithTeams(v.getContext(), code, "", homeId, awayId);
            });
        } else {
            tvViewDetails.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Pre-match odds row with opening (cp_) and current (js_) columns. isSoccer is true for the
     * Asian, totals and corner rows, whose middle value is a line, and selects a different
     * formatter from the one used for the European draw price.
     */
    private View createSbOddsRow(int groupPosition, int childPosition, View convertView,
                                 boolean isSoccer) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_sb_odds);
        OddsItem item = (OddsItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        OddsValues first = item.values;
        if (first == null) {
            return view;
        }
        float data1 = first.firstUp;
        float data2 = first.firstGoal;
        float data3 = first.firstDown;
        // When the opening up and down prices are both zero, there is no opening price. Both the
        // opening and current columns then show the placeholder, because the current block tests
        // the same opening values.
        if (data1 == 0 && data3 == 0) {
            ViewBinder.setTextRes(view, R.id.cp_up, R.string.default_text);
            ViewBinder.setTextRes(view, R.id.cp_goal, R.string.default_text);
            ViewBinder.setTextRes(view, R.id.cp_down, R.string.default_text);
        } else {
            ViewBinder.setTextString(view, R.id.odds_type, item.label);
            ViewBinder.setTextFormatted(view, R.id.cp_up, data1);
            if (isSoccer) {
                ViewBinder.setDecimalText(view, R.id.cp_goal, data2);
            } else {
                ViewBinder.setTextFormatted(view, R.id.cp_goal, data2);
            }
            ViewBinder.setTextFormatted(view, R.id.cp_down, data3);
        }

        float data4 = first.currentUp;
        float data5 = first.currentGoal;
        float data6 = first.currentDown;
        int color = COLOR_BLACK;
        if (data1 == 0 && data3 == 0) {
            ViewBinder.setTextResAndColor(view, R.id.js_up, R.string.default_text, color);
            ViewBinder.setTextResAndColor(view, R.id.js_goal, R.string.default_text, color);
            ViewBinder.setTextResAndColor(view, R.id.js_down, R.string.default_text, color);
        } else {
            // Current prices are coloured against the opening ones: higher red, lower green, equal
            // black. For example, opening 1.90 and current 2.05 gives red.
            if (data4 > data1) {
                color = COLOR_RED;
            } else if (data4 < data1) {
                color = COLOR_GREEN;
            }
            ViewBinder.setDecimalAndColor(view, R.id.js_up, data4, color);

            // The line's direction comes from AndroidUtils.trendOf rather than a direct
            // comparison: RISE is red, LOWER is green and any other result is black.
            FootballDetailActivity.OddsTrend jsCompare = AndroidUtils.trendOf(data2, data5);
            if (jsCompare == FootballDetailActivity.OddsTrend.RISE) {
                color = COLOR_RED;
            } else if (jsCompare == FootballDetailActivity.OddsTrend.LOWER) {
                color = COLOR_GREEN;
            } else {
                color = COLOR_BLACK;
            }
            if (isSoccer) {
                ViewBinder.setTextFloatColor(view, R.id.js_goal, data5, color);
            } else {
                ViewBinder.setDecimalAndColor(view, R.id.js_goal, data5, color);
            }

            if (data6 > data3) {
                color = COLOR_RED;
            } else if (data6 < data3) {
                color = COLOR_GREEN;
            } else {
                color = COLOR_BLACK;
            }
            ViewBinder.setDecimalAndColor(view, R.id.js_down, data6, color);
        }
        return view;
    }

    /**
     * Row of the same-historical-handicap group. Only the tracked team's name is coloured by the
     * old score: the current home team for home items, the current away team otherwise. If that
     * team hosted the old match the home name is coloured, otherwise the guest name.
     */
    private View createOddsHistoryRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_odds_history);
        HistoryItem item = (HistoryItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.History history = item.getHistory();
        if (history == null) {
            return view;
        }
        int homeColor = COLOR_BLACK;
        int awayColor = COLOR_BLACK;
        if (item.home) {
            if (homeTeamId == history.getHomeTeamID()) {
                homeColor = colorCompareInverse(history.getHomeScore(), history.getGuestScore());
            } else {
                awayColor = colorCompareInverse(history.getGuestScore(), history.getHomeScore());
            }
        } else {
            if (awayTeamId == history.getHomeTeamID()) {
                homeColor = colorCompareInverse(history.getHomeScore(), history.getGuestScore());
            } else {
                awayColor = colorCompareInverse(history.getGuestScore(), history.getHomeScore());
            }
        }
        // Times arrive as yyyyMMddHHmmss and are shown as yy-MM-dd.
        ViewBinder.setTextString(view, R.id.tv_match_time, DateUtil.reformatDate(history
                .getMatchTimeStr(), "yyyyMMddHHmmss", "yy-MM-dd"));
        ViewBinder.setTextString(view, R.id.match, history.getSclassName());
        ViewBinder.setTextAndColor(view, R.id.shang_pan, history.getHomeTeam(), homeColor);
        // The opening handicap string is formatted by MatchTextHelper before display.
        ViewBinder.setTextString(view, R.id.chu_pan, MatchTextHelper.formatHandicapFromString(history
                .getFirstLetgoal()));
        ViewBinder.setTextAndColor(view, R.id.xia_pan, history.getGuestTeam(), awayColor);
        ViewBinder.setTextString(view, R.id.score, history.getHomeScore() + "-" + history.getGuestScore());
        String panluText = history.getResult();
        int panluColor = resultColor(history.getResult());
        ViewBinder.setTextAndColor(view, R.id.panlu, panluText, panluColor);

        return view;
    }

    /**
     * Colour for a handicap result: win red, push blue, loss green. Null, empty or any other text
     * gives black.
     */
    private int resultColor(String resultText) {
        if (TextUtils.isEmpty(resultText)) {
            return COLOR_BLACK;
        }
        switch (resultText) {
            case RESULT_WIN:
                return COLOR_RED;
            case RESULT_DRAW:
                return COLOR_BLUE;
            case RESULT_LOSE:
                return COLOR_GREEN;
        }
        return COLOR_BLACK;
    }

    /**
     * Shared colour rule for handicap, over/under and corner results: win or over red, push blue,
     * loss or under green, anything else black. A null argument would throw in the string switch,
     * so every caller first checks for null, '-' or empty text.
     */
    private int ouColor(String resultText) {
        switch (resultText) {
            case RESULT_WIN:
            case OU_BIG:
                return COLOR_RED;
            case RESULT_DRAW:
                return COLOR_BLUE;
            case RESULT_LOSE:
            case OU_SMALL:
                return COLOR_GREEN;
        }
        return COLOR_BLACK;
    }

    /**
     * Points-table row. Highlighted rows get the brown background and the others white; the
     * background is set on every bind because views are reused.
     */
    private View createIntegralRankRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_integral_rank);
        IntegralRankItem integralRankItem = (IntegralRankItem) getChild(groupPosition, childPosition);
        if (integralRankItem == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem item = integralRankItem.item;
        if (item == null) {
            return view;
        }
        if (item.isHighLight) {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, COLOR_BROWN);
        } else {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, Color.WHITE);
        }
        ViewBinder.setTextString(view, R.id.scene, item.scene);
        ViewBinder.setTextString(view, R.id.match, item.match);
        ViewBinder.setTextString(view, R.id.tv_spf, item.win + "/" + item.draw + "/" + item
                .fail);
        ViewBinder.setTextString(view, R.id.tv_dsj, item.get + "/" + item.lose + "/" + item
                .retained);
        ViewBinder.setTextString(view, R.id.score, item.score);
        ViewBinder.setTextString(view, R.id.rank, item.rank);
        ViewBinder.setTextString(view, R.id.winRadio, item.winRadio);
        return view;
    }

    /**
     * One line of coloured spans: the match count and team name; win, draw and loss counts in red,
     * blue and green; five rates; then the average goals scored and conceded. A rate still at -1
     * prints as a dash.
     */
    private View createZhanjiCountRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_zhanji_count);
        RecordStatsItem item = (RecordStatsItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        SpanUtil.SpanBuilder builder = SpanUtil.create("");
        builder.append("近" + item.total + "场，" + item.title + "  ").color
                (COLOR_HINT);
        builder.append("" + item.winCount).color(COLOR_RED).append("胜").color(COLOR_HINT);
        builder.append("" + item.drawCount).color(COLOR_BLUE).append
                ("平").color(COLOR_HINT);
        builder.append("" + item.loseCount).color(COLOR_GREEN).append
                ("负").color(COLOR_HINT);
        appendRateSpan(builder, "胜率", item.winRate);
        appendRateSpan(builder, "赢盘率", item.resultWinRate);
        appendRateSpan(builder, "大球率", item.bigBallRate);
        appendRateSpan(builder, "角球大球率", item.cornerBigRate);
        appendRateSpan(builder, "单球率", item.oddRate);
        builder.append("   场均进球").color(COLOR_HINT).append(item.avgGoals).color(COLOR_RED)
                .append("个   场均失球").color(COLOR_HINT).append(item.avgLosts).color(COLOR_RED)
                .append("个").color(COLOR_HINT);
        ViewBinder.setCharSequenceOrHide(view, R.id.tv_count, builder.build());
        return view;
    }

    /**
     * Appends the rate name and a one-decimal percent coloured by rateColor. A negative rate, the
     * -1 left when nothing could be counted, gets the name plus '-'. A null builder is ignored.
     */
    private void appendRateSpan(SpanUtil.SpanBuilder builder, String name, float rate) {
        if (builder == null) {
            return;
        }
        if (rate >= 0) {
            builder.append("   " + name).color(COLOR_HINT).append(formatPercent(rate)).color
                    (rateColor(rate));
        } else {
            builder.append("   " + name + "-").color(COLOR_HINT);
        }
    }

    /**
     * Red at 70 percent or more, green at 30 percent or less, blue in between. For example 0.6 is
     * blue, and 0.3 is green because the bound is inclusive.
     */
    private int rateColor(float rate) {
        if (rate >= 0.7f) {
            return COLOR_RED;
        } else if (rate <= 0.3f) {
            return COLOR_GREEN;
        } else {
            return COLOR_BLUE;
        }
    }

    /**
     * Record row: date, league, both names with the colours set in buildHistoryItems, full-time
     * and half-time scores and corners, then three line/result pairs.
     */
    private View createZhanjiRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_zhanji);
        HistoryItem item = (HistoryItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.History history = item.history;
        if (history == null) {
            return view;
        }
        ViewBinder.setTextString(view, R.id.tv_match_time, DateUtil.reformatDate(history
                .getMatchTimeStr(), "yyyyMMddHHmmss", "yy-MM-dd"));
        ViewBinder.setTextString(view, R.id.match, history.getSclassName());
        ViewBinder.setTextAndColor(view, R.id.home, history.getHomeTeam(),
                item.homeColor);
        ViewBinder.setTextString(view, R.id.score_whole, history.getHomeScore() + "-" +
                history.getGuestScore());
        ViewBinder.setTextString(view, R.id.home_corner_score, String.valueOf(history
                .getHomeCorner()));
        ViewBinder.setTextString(view, R.id.away_corner_score, String.valueOf(history
                .getGuestCorner()));
        ViewBinder.setTextString(view, R.id.score_half, "(" + history.getHomeHalfScore() +
                "-" + history.getGuestHalfScore() + ")");
        ViewBinder.setTextAndColor(view, R.id.away, history.getGuestTeam(), item.awayColor);
        String resultPanlu = history.getResult();
        // A null or '-' result blanks its pair to dashes in black. Otherwise the opening line and
        // the result share the ouColor of the result.
        if (resultPanlu == null || resultPanlu.equals("-")) {
            ViewBinder.setTextAndColor(view, R.id.panlu, "-", COLOR_BLACK);
            ViewBinder.setTextAndColor(view, R.id.panlu_result, "-",
                    COLOR_BLACK);
        } else {
            int colorPanlu = ouColor(resultPanlu);
            ViewBinder.setTextAndColor(view, R.id.panlu, MatchTextHelper.formatHandicapFromString(history
                    .getFirstLetgoal()), colorPanlu);
            ViewBinder.setTextAndColor(view, R.id.panlu_result, resultPanlu, colorPanlu);
        }
        String resultOu = history.getResultOU();
        if (resultOu == null || resultOu.equals("-")) {
            ViewBinder.setTextAndColor(view, R.id.big_small_games, "-", COLOR_BLACK);
            ViewBinder.setTextAndColor(view, R.id.big_small_result, "-",
                    COLOR_BLACK);
        } else {
            int colorOu = ouColor(resultOu);
            ViewBinder.setTextAndColor(view, R.id.big_small_games, MatchTextHelper.formatHandicapFromString
                    (history.getFirstOU()), colorOu);
            ViewBinder.setTextAndColor(view, R.id.big_small_result, resultOu, colorOu);
        }
        String resultCorner = history.getResultCorner();
        if (resultCorner == null || resultCorner.equals("-")) {
            ViewBinder.setTextAndColor(view, R.id.big_small_corner_games, "-", COLOR_BLACK);
            ViewBinder.setTextAndColor(view, R.id.big_small_corner_result, "-",
                    COLOR_BLACK);
        } else {
            int colorCorner = ouColor(resultCorner);
            ViewBinder.setTextAndColor(view, R.id.big_small_corner_games, MatchTextHelper
                    .formatHandicapFromString(history.getFirstCorner()), colorCorner);
            ViewBinder.setTextAndColor(view, R.id.big_small_corner_result, resultCorner,
                    colorCorner);
        }

        return view;
    }

    /**
     * Row of the state list. The team name comes from the match info that buildRankList copied in,
     * not from the rank item.
     */
    private View createStateCompareRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_state_compare);
        RankTeamItem item = (RankTeamItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.TournamentRankItem rankItem = item.rankItem;
        if (rankItem == null) {
            return view;
        }
        ViewBinder.setTextString(view, R.id.tv_rank, TextUtil.defaultIfEmpty("" + rankItem
                .getRank(), "-"));
        ViewBinder.setTextString(view, R.id.tv_team, TextUtil.defaultIfEmpty(item.teamName, "-"));
        ViewBinder.setTextString(view, R.id.tv_match, TextUtil.defaultIfEmpty("" + rankItem
                .getTotal_count(), "-"));
        ViewBinder.setTextString(view, R.id.tv_integral, TextUtil.defaultIfEmpty("" + rankItem
                .getIntegral(), "-"));
        ViewBinder.setTextString(view, R.id.tv_spf, rankItem.getWin_count() + "/" + rankItem
                .getDraw_count() + "/" + rankItem.getLose_count());
        ViewBinder.setTextString(view, R.id.tv_dsj, rankItem.getGet_score() + "/" + rankItem
                .getLose_score() + "/" + rankItem.getGoal_diff());
        // The win rate goes through formatRate, which prints the default '-' for negative values.
        ViewBinder.setTextString(view, R.id.tv_win_rate, formatRate(rankItem.getWin_rate(), "-"));
        // The status arrow shows only for a positive team status. INVISIBLE rather than GONE keeps
        // the column width.
        ImageView ivStatus = (ImageView) ViewBinder.findCachedView(view, R.id.iv_status);
        if (rankItem.getTeam_status() > 0) {
            ivStatus.setImageResource(getArrowIcon(rankItem.getTeam_status()));
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            ivStatus.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Counts for goals over/push/under, odd/even totals and corners over/push/under, each with its
     * share of its own group total. For example, over 6, push 1 and under 3 give a total of 10 and
     * shares of 60, 10 and 30 percent.
     */
    private View createStatisticsRow(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_statistics);
        CountItem countItem = (CountItem) getChild(groupPosition, childPosition);
        if (countItem == null) {
            return view;
        }
        MatchDetailAnalyzeBasicEntity.DataCount count = countItem.count;
        if (count == null) {
            return view;
        }
        ViewBinder.setTextString(view, R.id.big, String.valueOf(count.getBig_score()));
        ViewBinder.setTextString(view, R.id.zou, String.valueOf(count.getZou_score()));
        ViewBinder.setTextString(view, R.id.small, String.valueOf(count.getSmall_score()));
        ViewBinder.setTextString(view, R.id.odd, String.valueOf(count.getOdd()));
        ViewBinder.setTextString(view, R.id.even, String.valueOf(count.getEven()));
        ViewBinder.setTextString(view, R.id.corner_big, String.valueOf(count.getBig_corner
                ()));
        ViewBinder.setTextString(view, R.id.corner_zou, String.valueOf(count.getZou_corner
                ()));
        ViewBinder.setTextString(view, R.id.corner_small, String.valueOf(count
                .getSmall_corner()));
        float count1 = count.getBig_score() + count.getZou_score() + count.getSmall_score();
        ViewBinder.setTextString(view, R.id.big_rate, formatRatio(count1, count
                .getBig_score()));
        ViewBinder.setTextString(view, R.id.zou_rate, formatRatio(count1, count
                .getZou_score()));
        ViewBinder.setTextString(view, R.id.small_rate, formatRatio(count1, count
                .getSmall_score()));
        float oddEvent = count.getOdd() + count.getEven();
        ViewBinder.setTextString(view, R.id.odd_rate, formatRatio(oddEvent, count.getOdd
                ()));
        ViewBinder.setTextString(view, R.id.even_rate, formatRatio(oddEvent, count
                .getEven()));
        float corner = count.getBig_corner() + count.getZou_corner() + count
            .getSmall_corner();
        ViewBinder.setTextString(view, R.id.corner_big_rate, formatRatio(corner, count
                .getBig_corner()));
        ViewBinder.setTextString(view, R.id.corner_zou_rate, formatRatio(corner, count
                .getZou_corner()));
        ViewBinder.setTextString(view, R.id.corner_small_rate, formatRatio(corner, count
                .getSmall_corner()));
        return view;
    }

    /**
     * The value is treated as a percent already and printed with no decimals plus '%'. Negative
     * values return defaultValue.
     */
    private String formatRate(float value, String defaultValue) {
        if (value >= 0) {
            return TextUtil.formatDoubleWithOptions(value, 0, true) + "%";
        } else {
            return defaultValue;
        }
    }

    /**
     * Share of value in total as a one-decimal percent. A total of zero gives '-' instead of
     * dividing by zero.
     */
    private String formatRatio(float total, int value) {
        if (total > 0) {
            return TextUtil.formatPercentDigits(value / total, 1);
        }
        return "-";
    }

    /**
     * Replaces the same-odds group after a company or sample-size change. A null entity is
     * ignored. buildSameOddsItems also stores the new data in mSameOdds, so later toggles work on
     * it.
     */
    public void setSameOddsEntity(MatchDetailAnalyzeSameOddsEntity oddsData, String companyName,
                                  int groupPosition) {
        if (oddsData == null) {
            return;
        }
        sameOddsCompanyName = companyName;
        SameOdds dateSameOdds = oddsData.getData();
        List<BaseTypeItem> list = buildSameOddsItems(dateSameOdds);
        if (!AndroidUtils.isListEmpty(list))
            replaceGroupChildren(groupPosition, list);
    }

    /**
     * Stores the entity and rebuilds the pre-odds group with showEmpty set, so a missing full or
     * half block shows a NODATA row. A null entity leaves the children as they were.
     */
    public void setOddsEntity(MatchDetailAnalyzeOddsEntity oddsData, int groupPosition) {
        this.oddsData = oddsData;
        List<BaseTypeItem> list = buildOddsItems(oddsData, true);
        if (!AndroidUtils.isListEmpty(list))
            replaceGroupChildren(groupPosition, list);
    }

    /**
     * Stores the handicap that the recent-record filter matches; -100 turns it off. The value only
     * takes effect on the next rebuild.
     */
    public void setLetGoalFilter(float letGoalFilter) {
        this.letGoalFilter = letGoalFilter;
    }

    /**
     * Copies the ids, names, logos, league and team codes that every builder reads. Call it before
     * setDetailData, because items copy names and logos when they are built. A null argument keeps
     * the old values.
     */
    public void setMatchInfo(FootballDetailActivity.MatchDisplayData data) {
        if (data != null) {
            this.homeTeamId = data.getHomeTeamId();
            this.awayTeamId = data.getAwayTeamId();
            this.homeTeamName = data.getHomeTeamName();
            this.awayTeamName = data.getAwayTeamName();
            this.homeLogo = data.getHomeLogo();
            this.awayLogo = data.getAwayLogo();

            this.leagueId = data.getLeagueId();
            this.leagueName = data.getLeagueName();

            this.homeTeamCode = data.getHomeTeamCode();
            this.awayTeamCode = data.getAwayTeamCode();
        }
    }

    /**
     * Builds both league views, caches them and adds the group showing the one selected by
     * showRankState. If both views are empty, no group is added. If one is empty, it becomes a
     * single NODATA row, so switching views never shows an empty group. A non-empty state list
     * gets a trailing spacer row.
     */
    private void addTournamentRankGroup(MatchDetailAnalyzeBasicEntity.TournamentRank data,
                                        List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        if (data == null) {
            return;
        }
        mTournamentRank = data;
        rankList = buildRankList(data);
        intergralList = buildIntegralList(data);
        if (AndroidUtils.isListEmpty(rankList)) {
            if (AndroidUtils.isListEmpty(intergralList)) {
                return;
            } else {
                rankList = new ArrayList<>();
                rankList.add(new BaseTypeItem(TYPE_NODATA));
            }
        } else {
            rankList.add(new BaseTypeItem(TYPE_EMPTY));
            if (AndroidUtils.isListEmpty(intergralList)) {
                intergralList = new ArrayList<>();
                intergralList.add(new BaseTypeItem(TYPE_NODATA));
            }
        }
        String title = "联赛对比";
        List<BaseTypeItem> list;
        if (showRankState) {
            list = rankList;
        } else {
            list = intergralList;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        groups.add(new NormalExpandGroup(title, GROUP_LEAGUE));
        itemList.add(list);
    }

    /**
     * Points table. For each side with rows it adds a team banner without a detail link, a column
     * header, then one row per non-null entry. It returns null when there is no jf block, and an
     * empty list when both sides are empty.
     */
    private List<BaseTypeItem> buildIntegralList(
            MatchDetailAnalyzeBasicEntity.TournamentRank data) {
        if (data == null) {
            return null;
        }
        MatchDetailAnalyzeBasicEntity.LeagueIntegralRank rank = data.getJf();
        if (rank == null) {
            return null;
        }
        List<BaseTypeItem> list = new ArrayList<>();
        List<MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem>
                homeIntergralRank = rank.homeIntegralRank;
        if (!AndroidUtils.isListEmpty(homeIntergralRank)) {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, homeTeamName, homeLogo, true, false));
            list.add(new BaseTypeItem(TYPE_RANK_HEADER));
            int size = homeIntergralRank.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem item =
                        homeIntergralRank.get(i);
                if (item == null) {
                    continue;
                }
                list.add(new IntegralRankItem(TYPE_RANK_ROW, item));
            }
        }
        List<MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem> guestRanks
                = rank.awayIntegralRank;
        if (!AndroidUtils.isListEmpty(guestRanks)) {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, awayTeamName, awayLogo, false, false));
            list.add(new BaseTypeItem(TYPE_RANK_HEADER));
            int size = guestRanks.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem item = guestRanks
                        .get(i);
                if (item == null) {
                    continue;
                }
                list.add(new IntegralRankItem(TYPE_RANK_ROW, item));
            }
        }
        return list;
    }

    public static class IntegralRankItem extends BaseTypeItem {

        public IntegralRankItem(int type, MatchDetailAnalyzeBasicEntity.LeagueIntegralRank
                .LeagueIntegralRankItem item) {
            super(type);
            this.item = item;
        }

        public MatchDetailAnalyzeBasicEntity.LeagueIntegralRank.LeagueIntegralRankItem item;
    }

    /**
     * Adds the same-odds group unless buildSameOddsItems returns nothing, which happens only for
     * null data.
     */
    private void addSameOddsGroup(SameOdds data, List<BaseExpandGroup> groups,
                                  List<List<BaseTypeItem>> itemList) {
        List<BaseTypeItem> list = buildSameOddsItems(data);
        if (AndroidUtils.isListEmpty(list))
            return;

        groups.add(new NormalExpandGroup("相同指数", GROUP_SAME_ODDS));
        itemList.add(list);
    }

    /**
     * Produces six rows: a count row, then a graph or NODATA row, for European, Asian and totals
     * in that order. It also stores sameOdds in mSameOdds. With sameLeagueOdds set, the counts are
     * recomputed from the raw lists; otherwise the server totals are used.
     */
    private List<BaseTypeItem> buildSameOddsItems(SameOdds sameOdds) {
        if (sameOdds == null)
            return null;
        ArrayList<BaseTypeItem> list = new ArrayList<>();
        this.mSameOdds = sameOdds;
        List<SameOdds.ProbabilityOdds> europeList = sameOdds.getEuropeOddsList();
        List<SameOdds.ProbabilityOdds> asiaList = sameOdds.getAsiaOddsList();
        List<SameOdds.ProbabilityOdds> daxiaoList = sameOdds.getDaXiaoOddsList();
        SameOdds.ProbabilityOddsCount europeData;
        SameOdds.ProbabilityOddsCount asiaData;
        SameOdds.ProbabilityOddsCount daxiaoData;
        if (sameLeagueOdds) {
            europeData = countProbability(europeList, SameOddsItem.TYPE_EUROPE);
            asiaData = countProbability(asiaList, SameOddsItem.TYPE_ASIA);
            daxiaoData = countProbability(daxiaoList, SameOddsItem.TYPE_DAXIAO);
        } else {
            europeData = sameOdds.getEuropeCount();
            asiaData = sameOdds.getAsiaCount();
            daxiaoData = sameOdds.getDaXiaoCount();
        }

        addSameOddsCount(list, SameOddsItem.TYPE_EUROPE, europeData);
        addSameOddsWithHit(list, SameOddsItem.TYPE_EUROPE, europeData, europeList);

        addSameOddsCount(list, SameOddsItem.TYPE_ASIA, asiaData);
        addSameOddsWithHit(list, SameOddsItem.TYPE_ASIA, asiaData, asiaList);

        addSameOddsCount(list, SameOddsItem.TYPE_DAXIAO, daxiaoData);
        addSameOddsWithHit(list, SameOddsItem.TYPE_DAXIAO, daxiaoData, daxiaoList);

        return list;
    }

    private void addTournamentOddsGroup(MatchDetailAnalyzeBasicEntity.TournamentOddsData data,
                                        List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        if (data == null)
            return;

        // Collects the two team trend rows; the title goes in front only once at least one row is
        // kept.
        List<BaseTypeItem> list = new ArrayList<>();
        TeamOddsItem homeInfo = buildTeamOddsItem(data.getHome());
        TeamOddsItem awayInfo = buildTeamOddsItem(data.getAway());
        // Every team row that exists is added when either one has trend data, so the rows appear
        // together.
        if ((homeInfo != null && !homeInfo.empty) || (awayInfo != null && !awayInfo.empty)) {
            if (homeInfo != null)
                list.add(homeInfo);
            if (awayInfo != null)
                list.add(awayInfo);

        }
        // A league with no trend data on either side adds no group.
        if (list.size() > 0) {
            groups.add(new NormalExpandGroup("联赛盘路对比", GROUP_TOURNAMENT_ODDS));
            list.add(0, new BaseTypeItem(TYPE_PANLU_TITLE));
            itemList.add(list);
        }
    }

    /**
     * Turns one team's trend entity into display strings. Records are win/push/loss and
     * over/push/under, each with the first value's share; for example 5/2/3 gives 50 percent. Zero
     * totals give '-'. The last-six lists arrive as comma-separated strings and are split into
     * arrays. The same-venue figures go through the same steps.
     */
    private TeamOddsItem buildTeamOddsItem(MatchDetailAnalyzeBasicEntity.TournamentOdds data) {
        if (data == null)
            return null;
        TeamOddsStats stats = new TeamOddsStats();
        stats.home = data.getIs_home() == 1;
        float data1 = data.getSb_win_num() + data.getSb_zou_num() + data.getSb_lose_num();
        if (data1 > 0) {
            stats.winRecord = data.getSb_win_num() + "/" + data.getSb_zou_num() + "/" + data
                    .getSb_lose_num();
            stats.winRate = TextUtil.formatPercentDigits(data.getSb_win_num() / data1, 1);
        } else {
            stats.winRecord = "-";
            stats.winRate = "-";
        }
        float data2 = data.getSb_big_num() + data.getSb_bs_zou_num() + data.getSb_small_num();
        if (data2 > 0) {
            stats.bigRecord = data.getSb_big_num() + "/" + data.getSb_bs_zou_num() + "/" + data
                    .getSb_small_num();
            stats.bigRate = TextUtil.formatPercentDigits(data.getSb_big_num() / data2, 1);
        } else {
            stats.bigRecord = "-";
            stats.bigRate = "-";
        }
        if (!TextUtils.isEmpty(data.getNear_6_let_goal())) {
            stats.nearLetGoal = data.getNear_6_let_goal().split(",");
        }
        if (!TextUtils.isEmpty(data.getNear_6_total())) {
            stats.nearTotal = data.getNear_6_total().split(",");
        }
        float data3 = data.getSame_sb_win_num() + data.getSame_sb_zou_num() + data
                .getSame_sb_lose_num();
        if (data3 > 0) {
            stats.sameWinRecord = data.getSame_sb_win_num() + "/" + data.getSame_sb_zou_num
                    () + "/" + data.getSame_sb_lose_num();
            stats.sameWinRate = TextUtil.formatPercentDigits(data.getSame_sb_win_num() / data3,
                    1);
        } else {
            stats.sameWinRecord = "-";
            stats.sameWinRate = "-";
        }
        float data4 = data.getSame_sb_big_num() + data.getSame_sb_bs_zou_num() + data
                .getSame_sb_small_num();
        if (data4 > 0) {
            stats.sameBigRecord = data.getSame_sb_big_num() + "/" + data.getSame_sb_bs_zou_num()
                    + "/" + data.getSame_sb_small_num();
            stats.sameBigRate = TextUtil.formatPercentDigits(data.getSame_sb_big_num() / data4,
                    1);
        } else {
            stats.sameBigRecord = "-";
            stats.sameBigRate = "-";
        }
        if (!TextUtils.isEmpty(data.getSame_near_6_let_goal())) {
            stats.sameNearLetGoal = data.getSame_near_6_let_goal().split(",");
        }
        if (!TextUtils.isEmpty(data.getSame_near_6_total())) {
            stats.sameNearTotal = data.getSame_near_6_total().split(",");
        }
        TeamOddsItem item = new TeamOddsItem(TYPE_PANLU_ROW, stats);
        // An item is marked empty when all four trend arrays are empty. addTournamentOddsGroup
        // needs at least one side that is not empty.
        if (isTeamOddsEmpty(stats)) {
            item.empty = true;
        } else {
            item.empty = false;
        }
        return item;
    }

    /** 近6场走势（含同主客）全部为空 */
    private boolean isTeamOddsEmpty(TeamOddsStats data) {
        // A null argument counts as not empty.
        return data != null
                && AndroidUtils.isArrayEmpty(data.nearLetGoal)
                && AndroidUtils.isArrayEmpty(data.nearTotal)
                && AndroidUtils.isArrayEmpty(data.sameNearLetGoal)
                && AndroidUtils.isArrayEmpty(data.sameNearTotal);
    }

    /**
     * Row item for one past match. home marks which team's block it belongs to, and
     * buildHistoryItems fills in homeColor and awayColor. It needs the adapter instance because
     * its colour defaults read COLOR_BLACK.
     */
    public class HistoryItem extends BaseTypeItem {
        public HistoryItem(int type) {
            super(type);
        }

        private MatchDetailAnalyzeBasicEntity.History history;

        private boolean home;

        private int homeColor = COLOR_BLACK;

        private int awayColor = COLOR_BLACK;

        public MatchDetailAnalyzeBasicEntity.History getHistory() {
            return history;
        }

        public void setHistory(MatchDetailAnalyzeBasicEntity.History history) {
            this.history = history;
        }
    }

    /**
     * Wraps one cup standing for createCupRankRow.
     */
    public class CupRankItem extends BaseTypeItem {
        public CupRankItem(int type, MatchDetailAnalyzeBasicEntity.CupRank item) {
            super(type);
            this.rank = item;
        }

        private MatchDetailAnalyzeBasicEntity.CupRank rank;
    }

    /**
     * home tells teamColor which current team's name to highlight in this row.
     */
    public static class FutureMatchItem extends BaseTypeItem {

        public FutureMatchItem(int type, MatchDetailAnalyzeBasicEntity.FutureMatch
                                match, boolean isHome) {
            super(type);
            this.match = match;
            this.home = isHome;
        }

        public MatchDetailAnalyzeBasicEntity.FutureMatch match;

        private boolean home;

        public MatchDetailAnalyzeBasicEntity.FutureMatch getMatch() {
            return match;
        }
    }

    /**
     * teamName starts as an empty string and is filled from the match info. The row shows '-' when
     * it stays empty.
     */
    public static class RankTeamItem extends BaseTypeItem {
        public RankTeamItem(int type, MatchDetailAnalyzeBasicEntity.TournamentRankItem rankItem) {
            super(type);
            this.rankItem = rankItem;
        }

        public MatchDetailAnalyzeBasicEntity.TournamentRankItem rankItem;

        private String teamName = "";
    }

    /**
     * Preformatted league trend figures for one team, overall and same-venue. The string fields
     * hold '-' when their totals are zero, and the arrays stay null when the source string is
     * empty.
     */
    public static class TeamOddsStats {
        private boolean home;

        private String winRecord;

        private String winRate;

        private String bigRecord;

        private String bigRate;

        private String[] nearLetGoal;

        private String[] nearTotal;

        private String sameWinRecord;

        private String sameWinRate;

        private String sameBigRecord;

        private String sameBigRate;

        private String[] sameNearLetGoal;

        private String[] sameNearTotal;
    }

    /**
     * Wraps one team's statistics block for createStatisticsRow.
     */
    public class CountItem extends BaseTypeItem {
        public CountItem(int type, MatchDetailAnalyzeBasicEntity.DataCount count) {
            super(type);
            this.count = count;
        }

        private MatchDetailAnalyzeBasicEntity.DataCount count;
    }

    /**
     * Item for the same-odds group. oddsType selects European (1), Asian (2) or totals (3), the
     * same numbers that countProbability tests. The three odds strings hold the opening prices of
     * the first raw entry.
     */
    public static class SameOddsItem extends BaseTypeItem {

        public static final int TYPE_EUROPE = 1;

        public static final int TYPE_ASIA = 2;

        public static final int TYPE_DAXIAO = 3;

        public SameOddsItem(int type, int oddsType) {
            super(type);
            this.oddsType = oddsType;
        }

        public int oddsType;

        private String goalOdds;

        private String downOdds;

        private String upOdds;

        public SameOdds.ProbabilityOddsCount oddsCount;
    }

    /**
     * The four-argument constructor leaves showDetail false.
     */
    public static class TeamHeaderItem extends BaseTypeItem {

        public TeamHeaderItem(int type, String teamName, String upIconUrl, boolean home) {
            this(type, teamName, upIconUrl, home, false);
        }

        public TeamHeaderItem(int type, String teamName, String upIconUrl, boolean home, boolean
                showDetail) {
            super(type);
            this.teamName = teamName;
            this.teamLogo = upIconUrl;
            this.home = home;
            this.showDetail = showDetail;
        }

        public String teamName;

        public String teamLogo;

        public boolean home;

        public boolean showDetail;
    }

    /**
     * A market counts as present when the opening or the current price has both sides nonzero. For
     * example, opening 0 and 0 with current 1.90 and 1.95 is kept; a null block is not.
     */
    private boolean hasOddsValues(OddsValues odds) {
        return odds != null
                && ((odds.firstUp != 0 && odds.firstDown != 0)
                || (odds.currentUp != 0 && odds.currentDown != 0));
    }

    /**
     * Builds the pre-odds rows from the full-time or half-time block chosen by allMatches, in the
     * order European, Asian, totals, corners, skipping markets without prices. It also updates
     * companyName. When the block is missing, it returns a lone NODATA row if showEmpty is set, or
     * null so that addPreOddsGroup skips the group.
     */
    private List<BaseTypeItem> buildOddsItems(MatchDetailAnalyzeOddsEntity data, boolean
        showEmpty) {
        if (data == null)
            return null;
        MatchDetailAnalyzeOddsEntity.AnalyzeOddsData oddsData = data.getData();
        if (oddsData == null)
            return null;
        MatchDetailAnalyzeOddsEntity.AnalyzeOdds matchOdds = oddsData.getMatch_odds();
        if (matchOdds == null)
            return null;
        companyName = matchOdds.getCompanyName();
        MatchOdds odds;
        if (allMatches) {
            odds = matchOdds.getAll();
        } else {
            odds = matchOdds.getHalf();
        }
        List<BaseTypeItem> list = new ArrayList<>();
        if (odds == null) {
            if (showEmpty) {
                list.add(0, new BaseTypeItem(TYPE_NODATA));
                return list;
            }
            return null;
        }
        OddsValues europe = new OddsValues();
        europe.firstUp = odds.getFirstHomeWin();
        europe.firstGoal = odds.getFirstStandoff();
        europe.firstDown = odds.getFirstAwayWin();
        europe.currentUp = odds.getHomeWin();
        europe.currentGoal = odds.getStandoff();
        europe.currentDown = odds.getAwayWin();
        if (hasOddsValues(europe))
            list.add(new OddsItem(TYPE_SB_ODDS, europe, "欧"));
        OddsValues rangfen = new OddsValues();
        rangfen.firstUp = odds.getFirstHomeOdds();
        rangfen.firstGoal = odds.getFirstLetGoal();
        rangfen.firstDown = odds.getFirstAwayOdds();
        rangfen.currentUp = odds.getHomeOdds();
        rangfen.currentGoal = odds.getLetGoal();
        rangfen.currentDown = odds.getAwayOdds();
        if (hasOddsValues(rangfen))
            list.add(new OddsItem(TYPE_SB_ODDS_SAME, rangfen, "亚"));
        OddsValues daxiao = new OddsValues();
        daxiao.firstUp = odds.getFirstOverOdds();
        daxiao.firstGoal = odds.getFirstOU();
        daxiao.firstDown = odds.getFirstUnderOdds();
        daxiao.currentUp = odds.getOverOdds();
        daxiao.currentGoal = odds.getOU();
        daxiao.currentDown = odds.getUnderOdds();
        if (hasOddsValues(daxiao))
            list.add(new OddsItem(TYPE_SB_ODDS_SAME, daxiao, "大"));
        OddsValues corner = new OddsValues();
        corner.firstUp = odds.getFirstCornerOverOdds();
        corner.firstGoal = odds.getFirstCornerGoal();
        corner.firstDown = odds.getFirstCornerUnderOdds();
        corner.currentUp = odds.getCornerOverOdds();
        corner.currentGoal = odds.getCornerGoal();
        corner.currentDown = odds.getCornerUnderOdds();
        if (hasOddsValues(corner))
            list.add(new OddsItem(TYPE_SB_ODDS_SAME, corner, "角球"));
        // A block with no priced market still yields a list holding one NODATA row. Otherwise the
        // column title goes first.
        if (list.size() == 0) {
            list.add(0, new BaseTypeItem(TYPE_NODATA));
        } else {
            list.add(0, new BaseTypeItem(TYPE_SB_TITLE));
        }
        return list;
    }

    /**
     * label is the short market name shown in the odds-type column.
     */
    public static class OddsItem extends BaseTypeItem {

        public OddsItem(int type, OddsValues odds, String title) {
            super(type);
            this.values = odds;
            this.label = title;
        }

        public OddsValues values;

        public String label;
    }

    /** 初盘与即时盘：上盘、盘口、下盘 */
    public static class OddsValues {
        public float firstUp;

        public float firstGoal;

        public float firstDown;

        public float currentUp;

        public float currentGoal;

        public float currentDown;
    }

    /**
     * Summary row computed by buildHistoryItems. The rates start at -1, meaning nothing was
     * counted, and appendRateSpan prints a dash for them.
     */
    public static class RecordStatsItem extends BaseTypeItem {
        public RecordStatsItem(int type) {
            super(type);
        }

        private int total;

        private int winCount;

        private int drawCount;

        private int loseCount;

        private boolean home;

        public String title = "";

        private float winRate = -1;

        private float resultWinRate = -1;

        public float bigBallRate = -1;

        public float oddRate = -1;

        public float cornerBigRate = -1;

        public String avgGoals = "";

        public String avgLosts = "";
    }

    /**
     * empty is true when the team has no trend arrays at all; see isTeamOddsEmpty.
     */
    public static class TeamOddsItem extends BaseTypeItem {
        public TeamOddsItem(int type, TeamOddsStats stats) {
            super(type);
            this.stats = stats;
        }

        public boolean empty;

        public TeamOddsStats stats;
    }

    /**
     * State list: a title, one row per team present (named from the match info), then three tier
     * rows for the upper, middle and lower table with each side's wins and games. It uses
     * same-venue ranks when rankSameTeam is set, and returns null when the match info or the
     * chosen rank block is missing.
     */
    private List<BaseTypeItem> buildRankList(MatchDetailAnalyzeBasicEntity.TournamentRank data) {
        if (data == null)
            return null;
        MatchDetailAnalyzeBasicEntity.MatchInfo matchInfo = data.getMatch_info();
        if (matchInfo == null)
            return null;
        List<BaseTypeItem> list = new ArrayList<>();
        MatchDetailAnalyzeBasicEntity.RankData rankData;
        if (rankSameTeam) {
            rankData = data.getSame_rank();
        } else {
            rankData = data.getRank();
        }
        if (rankData == null) {
            return null;
        }
        MatchDetailAnalyzeBasicEntity.TournamentRankItem home = rankData.getHome();
        MatchDetailAnalyzeBasicEntity.TournamentRankItem away = rankData.getAway();
        if (home != null) {
            RankTeamItem homeItem = new RankTeamItem(TYPE_STATE_ROW, home);
            homeItem.teamName = matchInfo.getHome_team_name();
            list.add(homeItem);
        }
        if (away != null) {
            RankTeamItem awayItem = new RankTeamItem(TYPE_STATE_ROW, away);
            awayItem.teamName = matchInfo.getAway_team_name();
            list.add(awayItem);
        }
        if (!AndroidUtils.isListEmpty(list)) {
            list.add(0, new BaseTypeItem(TYPE_STATE_TITLE));
        }
        // Tier rows are added when either team has a rank. The missing side's counts stay zero,
        // and formatWinRate shows the placeholder for it.
        if (home != null || away != null) {
            ClashItem upClash = new ClashItem(TYPE_STATE_CHART, "对上游胜率");
            ClashItem midClash = new ClashItem(TYPE_STATE_CHART, "对中游胜率");
            ClashItem downClash = new ClashItem(TYPE_STATE_CHART, "对下游胜率");
            if (home != null) {
                upClash.homeWin = home.getUp_win_num();
                upClash.homeTotal = home.getUp_num();
                midClash.homeWin = home.getMiddle_win_num();
                midClash.homeTotal = home.getMiddle_num();
                downClash.homeWin = home.getDown_win_num();
                downClash.homeTotal = home.getDown_num();
            }
            if (away != null) {
                upClash.awayWin = away.getUp_win_num();
                upClash.awayTotal = away.getUp_num();
                midClash.awayWin = away.getMiddle_win_num();
                midClash.awayTotal = away.getMiddle_num();
                downClash.awayWin = away.getDown_win_num();
                downClash.awayTotal = away.getDown_num();
            }
            list.add(upClash);
            list.add(midClash);
            list.add(downClash);
        }
        return list;
    }

    /**
     * Caches the entity for the statistics toggle, then adds the group when the current mode
     * yields rows.
     */
    private void addTournamentCountGroup(MatchDetailAnalyzeBasicEntity.TournamentCount data,
                                         List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        if (data == null)
            return;
        this.mTournamentCount = data;
        List<BaseTypeItem> list = buildCountItems(data);
        if (list.size() > 0) {
            groups.add(new NormalExpandGroup("数据统计", GROUP_DATA_COUNT));
            itemList.add(list);
        }

    }

    /**
     * Adds a team banner, a title and the counts for each side with data. In same-venue mode, if
     * neither side has same-venue data but overall data exists, a NODATA row keeps the group from
     * going blank.
     */
    private List<BaseTypeItem> buildCountItems(MatchDetailAnalyzeBasicEntity.TournamentCount data) {
        if (data == null) {
            return null;
        }
        List<BaseTypeItem> list = new ArrayList<>();
        if (countSameTeam) {
            addCountItems(list, data.getSame_home(), true);
            addCountItems(list, data.getSame_away(), false);
            if (AndroidUtils.isListEmpty(list)) {
                if (data.getHome() != null || data.getAway() != null) {
                    list.add(new BaseTypeItem(TYPE_NODATA));
                }
            }
        } else {
            addCountItems(list, data.getHome(), true);
            addCountItems(list, data.getAway(), false);

        }
        return list;
    }

    /**
     * Adds nothing for a null block, so a side without data has no banner either.
     */
    private void addCountItems(List<BaseTypeItem> list,
                               MatchDetailAnalyzeBasicEntity.DataCount dataCount, boolean home) {
        if (list == null || dataCount == null)
            return;
        if (home) {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, homeTeamName, homeLogo, true));
        } else {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, awayTeamName, awayLogo, false));
        }
        list.add(new BaseTypeItem(TYPE_STATS_TITLE));
        list.add(new CountItem(TYPE_STATS_ROW, dataCount));
    }

    /**
     * Binds the sticky header that floats over the list. It mirrors getGroupView's switch, but
     * first registers each group's clickable controls with the list view: up to three through
     * setHeaderButtons, four through setAllHeaderButtons. The expand arrow follows the isExpand
     * argument, not the group's stored flag.
     */
    @Override
    public void updateHeader(StickyTopExpandableListView listView, View headerView, int groupPosition, int
            childPosition, int alpha, boolean isExpand) {
        if (headerView == null)
            return;
        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group == null)
            return;
        switch (group.type) {
            case GROUP_FUTURE:
                listView.setHeaderButtons(null, null, null);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.INVISIBLE);
                break;
            case GROUP_HISTORY_AGAINST:
                listView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                        .same_home_away), ViewBinder.findCachedView(headerView, R.id.lately20), null);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindNearFilterHeaderTen(headerView, groupPosition);
                break;
            case GROUP_NEAR:
                listView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                                .same_home_away),
                        ViewBinder.findCachedView(headerView, R.id.same_match),
                        ViewBinder.findCachedView(headerView, R.id
                        .lately20));
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindNearFilterHeader(groupPosition, headerView);
                break;
            case GROUP_LEAGUE: {
                View sameButton = ViewBinder.findCachedView(headerView, R.id.home_away_same3);
                View detailButton = ViewBinder.findCachedView(headerView, R.id.tv_detail);
                View halfButton = ViewBinder.findCachedView(headerView, R.id.ctv_half);
                listView.setAllHeaderButtons(sameButton, detailButton,
                        ViewBinder.findCachedView(headerView, R.id.ctv_all), halfButton);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindRankHeader(groupPosition, headerView);
                break;
            }
            case GROUP_CUP:
                listView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                        .linear_detail_layout), null, null);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindLeagueDetailLayout(headerView);
                break;
            case GROUP_PRE_ODDS:
                listView.setAllHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                                .tv_detail),
                        ViewBinder.findCachedView(headerView, R.id.layout_select),
                        ViewBinder.findCachedView(headerView, R.id.ctv_half),
                        ViewBinder.findCachedView(headerView, R.id.ctv_all));
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindCompanyHeader(headerView, groupPosition);
                break;
            case GROUP_TOURNAMENT_ODDS:
                listView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                        .home_away_same), null, null);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindPanluToggle(headerView);
                break;
            case GROUP_SAME_ODDS:
                listView.setAllHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                                .layout_select_company),
                        ViewBinder.findCachedView(headerView, R.id.ctv_same_match),
                        ViewBinder.findCachedView(headerView, R.id.ctv_size10), ViewBinder
                                .findCachedView(headerView, R.id.ctv_size50));
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindOddsFilterHeader(headerView, groupPosition);
                break;
            case GROUP_DATA_COUNT:
                listView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id
                        .home_away_same), null, null);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                bindHomeAwayToggleHeader(headerView, groupPosition);
                break;
            default:
                break;
        }
        if (group != null) {
            ViewBinder.setCharSequenceOrHide(headerView, R.id.title, group.title);
            ViewBinder.setTextOrHide(headerView, R.id.subtitle, group.subTitle);
        }
        // Remeasured at exactly its current width once the titles and panels have changed.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(headerView.getWidth(), View.MeasureSpec
                .EXACTLY), headerView.getHeight());
        IconTextView expand = (IconTextView) ViewBinder.findCachedView(headerView, R.id.expand);
        if (expand != null) {
            if (isExpand) {
                expand.setIconText(R.string.ic_group_expand);
                expand.setTextSize(expandIconTextSize);
            } else {
                expand.setIconText(R.string.ic_group_close);
                expand.setTextSize(closeIconTextSize);
            }
        }
    }

    /**
     * Callbacks the adapter cannot handle itself: detail screens, company pickers and sample size.
     * groupPosition is the group's runtime index, which depends on which groups setDetailData
     * added.
     */
    public interface MatchDetailListener {
        void onOddsDetailClick();

        /**
         * last is 10 or 50, taken from the same-odds size chips.
         */
        void onSizeSelected(int last, int groupPosition);

        /**
         * type is a SameOddsItem kind. oddsList is null when no same-odds data is stored.
         */
        void onSameOddsDetailClick(View anchor, int type, SameOdds.ProbabilityOddsCount data,
                                   List<SameOdds.ProbabilityOdds> oddsList);

        void onOddsCompanySelected(TextView displayView, int groupPosition);

        void onRankDetailClick();

        void onRankCompanySelected(TextView displayView, int groupPosition);
    }

    /**
     * Rebuilds every group from scratch in a fixed order. Pre-odds comes first when the odds
     * feature is on, then the numbered groups below; same odds also needs its data. Each add
     * method skips its group when it has nothing to show, so later positions shift. With no basic
     * data only the odds group is published; with neither entity nothing changes.
     */
    public void setDetailData(MatchDetailAnalyzeOddsEntity oddsData, MatchDetailAnalyzeSameOddsEntity
        sameOddsData, MatchDetailAnalyzeBasicEntity basicData, String companyName) {
        if (basicData == null && oddsData == null) {
            return;
        }
        ArrayList<BaseExpandGroup> groups = new ArrayList<>();
        ArrayList<List<BaseTypeItem>> itemsList = new ArrayList<>();
        if (MatchListState.isZqAnalysisOdds())
            addPreOddsGroup(oddsData, groups, itemsList);
        if (basicData == null) {
            setData(groups, itemsList);
            return;
        }
        MatchDetailAnalyzeBasicEntity.MatchDetailAnalyze data = basicData.getData();
        if (data == null) {
            setData(groups, itemsList);
            return;
        }
        // 1.联赛对比
        addTournamentRankGroup(data.getTournament_rank(), groups, itemsList);
        // 2.杯赛积分排名
        addCupRankGroup(data.getCup_rank(), groups, itemsList);
        // 3.联赛盘路对比
        addTournamentOddsGroup(data.getTournament_odds(), groups, itemsList);
        // 4.对赛往绩
        addHistoryAgainstGroup(data.getHistory_against(), groups, itemsList);
        // 5.近期战绩
        addNearHistoryGroup(data.getNear_info(), groups, itemsList);
        // 6.相同指数
        if (MatchListState.isZqAnalysisOdds() && sameOddsData != null) {
            this.sameOddsCompanyName = companyName;
            addSameOddsGroup(sameOddsData.getData(), groups, itemsList);
        }
        // 7.相同历史盘口
        addSameHistoryGroup(data.getSame_odds_rq(), groups, itemsList);
        // 8.数据统计
        addTournamentCountGroup(data.getTournament_contrast(), groups, itemsList);
        // 9.未来三场
        addFutureGroup(data.getFuture(), groups, itemsList);
        setData(groups, itemsList);
    }

    private void addHistoryAgainstGroup(List<MatchDetailAnalyzeBasicEntity.History> data,
                                        List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        // The raw list is cached even when null, so the head-to-head toggles always rebuild from
        // the latest data. Rows are counted from the home team's side. showEmpty is false, so an
        // empty result adds no group.
        this.visitHistory = data;
        List<MatchDetailAnalyzeBasicEntity.History> history = visitHistory;
        if (history != null) {
            List<BaseTypeItem> list = buildHistoryWithFilter(history, homeTeamId,
                    homeTeamName, false);
            if (list != null && list.size() > 0) {
                groups.add(new NormalExpandGroup("对赛往绩", GROUP_HISTORY_AGAINST));
                itemList.add(list);
            }
        }
    }

    private void addNearHistoryGroup(MatchDetailAnalyzeBasicEntity.NearHitory data,
                                     List<BaseExpandGroup>
                                             groups, List<List<BaseTypeItem>> itemList) {
        if (data == null)
            return;
        List<MatchDetailAnalyzeBasicEntity.History> dataHome = data.getHomeInfo();
        List<MatchDetailAnalyzeBasicEntity.History> dataGuest = data.getGuestInfo();
        if (AndroidUtils.isListEmpty(dataHome) && AndroidUtils.isListEmpty(dataGuest)) {
            return;
        }
        // Cached only after the emptiness check, so the recent-record toggles keep the last data
        // that had matches.
        this.nextNearHistory = data;
        List<BaseTypeItem> list = buildNearItems(nextNearHistory, false);
        if (!AndroidUtils.isListEmpty(list)) {
            groups.add(new NormalExpandGroup("近期战绩", GROUP_NEAR));
            itemList.add(list);
        }
    }

    /**
     * Same-historical-handicap group: for each side with matches, a banner, a column title and one
     * row per entry, with home marking the side. Entries are not filtered or sorted.
     */
    private void addSameHistoryGroup(MatchDetailAnalyzeBasicEntity.NearHitory data,
                                     List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        if (data == null)
            return;
        List<BaseTypeItem> list = new ArrayList<>();
        List<MatchDetailAnalyzeBasicEntity.History> homeInfo = data.getHomeInfo();
        if (!AndroidUtils.isListEmpty(homeInfo)) {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, homeTeamName, homeLogo, true));
            list.add(new BaseTypeItem(TYPE_ODDS_HISTORY_TITLE));
            int size = homeInfo.size();
            for (int i = 0; i < size; i++) {
                HistoryItem item = new HistoryItem(TYPE_NEAR_ROW);
                item.setHistory(homeInfo.get(i));
                item.home = true;
                list.add(item);
            }
        }
        List<MatchDetailAnalyzeBasicEntity.History> guestInfo = data.getGuestInfo();
        if (!AndroidUtils.isListEmpty(guestInfo)) {
            list.add(new TeamHeaderItem(TYPE_TEAM_ROW, awayTeamName, awayLogo, false));
            list.add(new BaseTypeItem(TYPE_ODDS_HISTORY_TITLE));
            int size = guestInfo.size();
            for (int i = 0; i < size; i++) {
                HistoryItem item = new HistoryItem(TYPE_NEAR_ROW);
                item.setHistory(guestInfo.get(i));
                item.home = false;
                list.add(item);
            }
        }
        if (list.size() > 0) {
            // GROUP_FUTURE is reused here, so this group's header hides its middle controls just
            // like the future group's.
            groups.add(new NormalExpandGroup("相同历史盘口", GROUP_FUTURE));
            itemList.add(list);
        }
    }

    /**
     * Adds the graph row when both the counts and the raw list exist, otherwise a NODATA row. The
     * opening prices come from the first list entry. With a negative line, for example -0.25, up
     * and down are swapped, so upOdds shows chupanDown.
     */
    private void addSameOddsWithHit(List<BaseTypeItem> list, int type, SameOdds
            .ProbabilityOddsCount
            countData, List<SameOdds.ProbabilityOdds> oddsList) {
        if (countData != null && !AndroidUtils.isListEmpty(oddsList)) {
            SameOddsItem item = new SameOddsItem(TYPE_PROB_GRAPH, type);
            SameOdds.ProbabilityOdds data = oddsList.get(0);
            item.oddsCount = countData;
            if (data != null) {
                float chupanGoal = data.chupanGoal;
                item.goalOdds = TextUtil.formatDouble(chupanGoal, 2);
                item.upOdds = TextUtil.formatDouble(chupanGoal >= 0 ? data.chupanUp :
                        data.chupanDown, 2);
                item.downOdds = TextUtil.formatDouble(chupanGoal >= 0 ? data.chupanDown :
                        data.chupanUp, 2);
            }
            list.add(item);
        } else {
            list.add(new BaseTypeItem(TYPE_NODATA));
        }
    }

    /**
     * The title row is always added, even when countData is null, so each odds kind keeps its
     * heading.
     */
    private void addSameOddsCount(List<BaseTypeItem> list, int type, SameOdds
            .ProbabilityOddsCount countData) {
        SameOddsItem item = new SameOddsItem(TYPE_SAME_ODDS_ROW, type);
        item.oddsCount = countData;
        list.add(item);
    }

    /**
     * Recounts results over the matches whose match name equals leagueName. Type 1 uses the
     * win/draw/loss labels, type 2 the handicap win/push/loss labels, and any other type
     * over/push/under. Results that match no label still count in the total: for example 2 wins, 1
     * draw, 1 loss and 1 unlabelled result give 40, 20 and 20 percent. A missing list or no league
     * match returns null.
     */
    private SameOdds.ProbabilityOddsCount countProbability(List<SameOdds.ProbabilityOdds> list, int
        type) {
        if (AndroidUtils.isListEmpty(list))
            return null;
        List<SameOdds.ProbabilityOdds> sameTypeList = new ArrayList<>();
        for (SameOdds.ProbabilityOdds odds : list) {
            if (TextUtils.equals(leagueName, odds.matchName)) {
                sameTypeList.add(odds);
            }
        }
        int totalSize = sameTypeList.size();
        if (totalSize > 0) {
            String winText, drawText, loseText;
            if (type == 1) {
                winText = "胜";
                drawText = "平";
                loseText = "负";
            } else if (type == 2) {
                winText = "赢";
                drawText = "走";
                loseText = "输";
            } else {
                winText = "大";
                drawText = "走";
                loseText = "小";
            }
            SameOdds.ProbabilityOddsCount countData = new SameOdds.ProbabilityOddsCount();
            int winCount = 0, drawCount = 0, loseCount = 0;
            for (int j = 0; j < totalSize; j++) {
                SameOdds.ProbabilityOdds probabilityData = sameTypeList.get(j);
                if (TextUtils.equals(probabilityData.result, winText)) {
                    winCount++;
                } else if (TextUtils.equals(probabilityData.result, drawText)) {
                    drawCount++;
                } else if (TextUtils.equals(probabilityData.result, loseText)) {
                    loseCount++;
                }
            }
            float total = totalSize + 0.0f;
            countData.winRadio = TextUtil.formatPercentDigits(winCount / total, 1);
            countData.drawRadio = TextUtil.formatPercentDigits(drawCount / total, 1);
            countData.failRadio = TextUtil.formatPercentDigits(loseCount / total, 1);
            return countData;
        }
        return null;
    }

    /**
     * Next-matches group: for each side with matches, a banner, a column title and one row per
     * non-null match, flagged home or away for teamColor.
     */
    private void addFutureGroup(MatchDetailAnalyzeBasicEntity.Future data, List<BaseExpandGroup> groups,
                                List<List<BaseTypeItem>> itemList) {
        if (data == null) {
            return;
        }
        List<BaseTypeItem> futures = new ArrayList<>();
        List<MatchDetailAnalyzeBasicEntity.FutureMatch> homeFutures = data.getHome();
        if (!AndroidUtils.isListEmpty(homeFutures)) {
            futures.add(new TeamHeaderItem(TYPE_TEAM_ROW, homeTeamName, homeLogo, true));
            futures.add(new BaseTypeItem(TYPE_FUTURE_TITLE));
            int size = homeFutures.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeBasicEntity.FutureMatch future = homeFutures.get(i);
                if (future == null)
                    continue;
                futures.add(new FutureMatchItem(TYPE_FUTURE_ROW, future, true));
            }
        }
        List<MatchDetailAnalyzeBasicEntity.FutureMatch> awayFutures = data.getAway();
        if (awayFutures != null && awayFutures.size() > 0) {
            futures.add(new TeamHeaderItem(TYPE_TEAM_ROW, awayTeamName, awayLogo, false));
            futures.add(new BaseTypeItem(TYPE_FUTURE_TITLE));
            int size = awayFutures.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeBasicEntity.FutureMatch future = awayFutures.get(i);
                if (future == null)
                    continue;
                futures.add(new FutureMatchItem(TYPE_FUTURE_ROW, future, false));
            }
        }
        if (futures.size() > 0) {
            groups.add(new NormalExpandGroup("未来三场", GROUP_FUTURE));
            itemList.add(futures);
        }
    }

    /**
     * Sorts the caller's list in place by ascending number, using the sign of the difference, so
     * 3, 1, 2 becomes 1, 2, 3. The column title is then added at the top.
     */
    private void addCupRankGroup(List<MatchDetailAnalyzeBasicEntity.CupRank> data,
                                 List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        if (AndroidUtils.isListEmpty(data))
            return;
        Collections.sort(data, new Comparator<MatchDetailAnalyzeBasicEntity.CupRank>() {
            @Override
            public int compare(MatchDetailAnalyzeBasicEntity.CupRank lhs, MatchDetailAnalyzeBasicEntity
                    .CupRank rhs) {
                return AndroidUtils.sign(lhs.getNumber() - rhs.getNumber());
            }
        });
        List<BaseTypeItem> list = new ArrayList<>();
        for (MatchDetailAnalyzeBasicEntity.CupRank rank : data) {

            list.add(new CupRankItem(TYPE_CUP_ROW, rank));
        }
        if (list.size() > 0) {
            groups.add(new NormalExpandGroup("杯赛积分排名", GROUP_CUP));
            list.add(0, new BaseTypeItem(TYPE_CUP_TITLE));
            itemList.add(list);
        }

    }

    /**
     * Uses showEmpty false: a missing full or half block skips the group, while a block with no
     * prices still adds it with a NODATA row.
     */
    private void addPreOddsGroup(MatchDetailAnalyzeOddsEntity data,
                                 List<BaseExpandGroup> groups, List<List<BaseTypeItem>> itemList) {
        this.oddsData = data;
        List<BaseTypeItem> list = buildOddsItems(data, false);
        if (AndroidUtils.isListEmpty(list))
            return;

        groups.add(new NormalExpandGroup("赛前指数", GROUP_PRE_ODDS));
        itemList.add(list);
    }

    /**
     * Head-to-head wrapper over buildHistoryItems in unfiltered mode. With showEmpty set, a null
     * result becomes one NODATA row.
     */
    private List<BaseTypeItem> buildHistoryWithFilter(List<MatchDetailAnalyzeBasicEntity.History>
                                                              data, int teamId, String teamName, boolean showEmpty) {
        List<BaseTypeItem> list = buildHistoryItems(data, teamId, teamName, false, false);
        if (showEmpty && AndroidUtils.isListEmpty(list)) {
            list = new ArrayList<>();
            list.add(new BaseTypeItem(TYPE_NODATA));
        }
        return list;
    }

    /**
     * Joins both teams' recent-record blocks. Each block is counted from its own team's side with
     * the recent-record filters applied; the home block passes isHome true and the away block
     * false. showEmpty adds NODATA when both blocks are empty.
     */
    private List<BaseTypeItem> buildNearItems(MatchDetailAnalyzeBasicEntity.NearHitory data, boolean
        showEmpty) {
        if (data == null)
            return null;
        List<MatchDetailAnalyzeBasicEntity.History> dataHome = data.getHomeInfo();
        List<MatchDetailAnalyzeBasicEntity.History> dataGuest = data.getGuestInfo();
        if (AndroidUtils.isListEmpty(dataHome) && AndroidUtils.isListEmpty(dataGuest)) {
            return null;
        }
        String teamName = homeTeamName;
        int teamId = homeTeamId;
        List<BaseTypeItem> list = buildHistoryItems(dataHome, teamId, teamName, true, true);
        teamName = awayTeamName;
        teamId = awayTeamId;
        List<BaseTypeItem> listGuest = buildHistoryItems(dataGuest, teamId, teamName, true, false);
        List<BaseTypeItem> items = new ArrayList<>();
        if (!AndroidUtils.isListEmpty(list)) {
            items.addAll(list);
        }
        if (!AndroidUtils.isListEmpty(listGuest)) {
            items.addAll(listGuest);
        }
        if (showEmpty && AndroidUtils.isListEmpty(items)) {
            items.add(new BaseTypeItem(TYPE_NODATA));
        }
        return items;
    }

    /**
     * Builds one block: a RecordStatsItem summary, a column title, then the rows. filter true
     * applies the recent-record cap and filters; filter false applies the head-to-head cap and
     * venue filter. It returns null when nothing is kept, except that homeAwaySame makes it add a
     * NODATA row instead.
     */
    private List<BaseTypeItem> buildHistoryItems(List<MatchDetailAnalyzeBasicEntity.History> data,
                                                 int teamId, String teamName, boolean filter, boolean isHome) {
        if (AndroidUtils.isListEmpty(data))
            return null;
        List<BaseTypeItem> contents = new ArrayList<>();
        RecordStatsItem countData = new RecordStatsItem(TYPE_RECORD_COUNT);
        countData.home = filter;
        contents.add(countData);
        contents.add(new BaseTypeItem(TYPE_ZHANJI_TITLE));
        List<HistoryItem> historyList = new ArrayList<>();
        float total = 0;
        int resultWinCount = 0, resultDrawCount = 0, resultLoseCount = 0;
        int bigBallCount = 0, ouDrawCount = 0, smallBallCount = 0;
        int oddCount = 0, cornerBigCount = 0, cornerDrawCount = 0, cornerSmallCount = 0;
        int teamGoal = 0, teamLose = 0;
        int teamId2;
        float letGoal;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            MatchDetailAnalyzeBasicEntity.History history = data.get(i);
            if (history == null)
                continue;
            teamId2 = history.getHomeTeamID();
            if (filter) {
                // The cap counts kept matches in input order, and the rows are sorted only
                // afterwards. So the first N qualifying entries of data are kept, whatever their
                // dates.
                if (last20Filter ? total == 20 : total == 10)
                    break;
                if (sameTeamHistory) {
                    if (isHome) {
                        if (teamId2 != teamId)
                            continue;
                    } else {
                        if (history.getGuestTeamID() != teamId)
                            continue;
                    }
                }
                if (sameLeagueHistory) {
                    if (leagueId == null)
                        continue;
                    if (!leagueId.equals(history.getSclassID())) {
                        continue;
                    }
                }
                // The handicap must match from the team's side. In the home list that is the raw
                // value when the team hosted the match and the negated value otherwise. In the
                // away list it is the raw value when the team was the guest and the negated value
                // otherwise. For example, a filter of 0.5 in the home list keeps an away game
                // listed at -0.5.
                if (letGoalFilterEnabled && letGoalFilter != -100) {
                    String letgoal = history.getFirstLetgoal();
                    if (TextUtils.isEmpty(letgoal))
                        continue;
                    // A string that cannot be parsed becomes -100, and the else branch below drops
                    // it.
                    letGoal = TextUtil.parseFloatOrDefault(letgoal, -100f);
                    if (letGoal != -100) {
                        if (isHome) {
                            if (history.getHomeTeamID() == teamId) {
                                if (letGoalFilter != letGoal) {
                                    continue;
                                }
                            } else {
                                if (letGoalFilter != -letGoal) {
                                    continue;
                                }
                            }
                        } else {
                            if (history.getGuestTeamID() == teamId) {
                                if (letGoalFilter != letGoal) {
                                    continue;
                                }
                            } else {
                                if (letGoalFilter != -letGoal) {
                                    continue;
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            } else {
                if (nearly10Games) {
                    if (total == 10)
                        break;
                } else {
                    if (total == 5)
                        break;
                }
                // Head-to-head venue filter: keeps only meetings with today's home and away teams
                // in the same places.
                if (homeAwaySame) {
                    if (history.getHomeTeamID() != homeTeamId ||
                            history.getGuestTeamID() !=
                                    awayTeamId) {
                        continue;
                    }
                }
            }
            HistoryItem item = new HistoryItem(TYPE_ZHANJI_ROW);
            item.setHistory(history);
            historyList.add(item);
            int goal = history.getHomeScore();
            int mTotal = goal + history.getGuestScore();
            total++;
            // Counts odd goal totals: 2-1 makes 3, which is odd. The float modulus gives the same
            // answer as an integer one for these small totals.
            if (mTotal % 2f != 0) {
                oddCount++;
            }
            // Scores are taken from teamId's side. For example, with teamId 7, a match hosted by 7
            // ending 2-1 adds a win, 2 scored and 1 conceded. Otherwise the team is treated as the
            // guest, and the home score counts as conceded.
            if (teamId == teamId2) {
                item.homeColor = colorCompareGreen(goal, history.getGuestScore());
                teamGoal += goal;
                teamLose += history.getGuestScore();
                if (goal > history.getGuestScore()) {
                    countData.winCount++;
                } else if (goal < history.getGuestScore()) {
                    countData.loseCount++;
                } else {
                    countData.drawCount++;
                }
            } else {
                item.awayColor = colorCompare(goal, history.getGuestScore());
                teamGoal += history.getGuestScore();
                teamLose += goal;
                if (goal > history.getGuestScore()) {
                    countData.loseCount++;
                } else if (goal < history.getGuestScore()) {
                    countData.winCount++;
                } else {
                    countData.drawCount++;
                }
            }
            // Only the three handicap results are counted. Other or empty strings are left out of
            // the handicap-rate denominator.
            String panlu = history.getResult();
            if (!TextUtils.isEmpty(panlu)) {
                switch (panlu) {
                    case RESULT_WIN:
                        resultWinCount++;
                        break;
                    case RESULT_DRAW:
                        resultDrawCount++;
                        break;
                    case RESULT_LOSE:
                        resultLoseCount++;
                        break;
                }
            }
            String ballOu = history.getResultOU();
            if (!TextUtils.isEmpty(ballOu)) {
                switch (ballOu) {
                    case OU_BIG:
                        bigBallCount++;
                        break;
                    // Over/under and corner pushes use the same text as a handicap push, which is
                    // why RESULT_DRAW appears in these switches.
                    case RESULT_DRAW:
                        ouDrawCount++;
                        break;
                    case OU_SMALL:
                        smallBallCount++;
                        break;
                }
            }
            String resultCorner = history.getResultCorner();
            if (!TextUtils.isEmpty(resultCorner)) {
                switch (resultCorner) {
                    case OU_BIG:
                        cornerBigCount++;
                        break;
                    case RESULT_DRAW:
                        cornerDrawCount++;
                        break;
                    case OU_SMALL:
                        cornerSmallCount++;
                        break;
                }
            }
        }
        // Each rate keeps its -1 default when its own denominator is zero. Averages use one
        // decimal; for example, 15 goals in 10 matches gives 1.5.
        if (total > 0) {
            countData.winRate = countData.winCount / total;
            float mTotal = resultWinCount + resultDrawCount + resultLoseCount;
            if (mTotal > 0) {
                countData.resultWinRate = resultWinCount / mTotal;
            }
            mTotal = bigBallCount + ouDrawCount + smallBallCount;
            if (mTotal > 0) {
                countData.bigBallRate = bigBallCount / mTotal;
            }
            countData.oddRate = oddCount / total;
            mTotal = cornerBigCount + cornerDrawCount + cornerSmallCount;
            if (mTotal > 0) {
                countData.cornerBigRate = cornerBigCount / mTotal;
            }
            countData.avgGoals = TextUtil.formatDouble(teamGoal / total, 1);
            countData.avgLosts = TextUtil.formatDouble(teamLose / total, 1);
        }
        countData.title = teamName;
        countData.total = (int) total;
        if (historyList.size() > 0) {
            // Newest first, because historyTimeComparator orders the time strings in descending
            // order.
            Collections.sort(historyList, historyTimeComparator);
            contents.addAll(historyList);
            return contents;
        }
        if (homeAwaySame) {
            contents.add(new BaseTypeItem(TYPE_NODATA));
            return contents;
        }
        return null;
    }

    /**
     * Descending by the raw yyyyMMddHHmmss string, whose text order matches time order. A null
     * history or time compares as equal. Only lists of HistoryItem are sorted with it, because it
     * casts both sides.
     */
    private Comparator<BaseTypeItem> historyTimeComparator = new Comparator<BaseTypeItem>() {
        @Override
        public int compare(BaseTypeItem lhs, BaseTypeItem rhs) {
            HistoryItem lhsItem = (HistoryItem) lhs;
            HistoryItem rhsItem = (HistoryItem) rhs;
            MatchDetailAnalyzeBasicEntity.History history1 = lhsItem.getHistory();
            MatchDetailAnalyzeBasicEntity.History history2 = rhsItem.getHistory();
            if (history1 == null || history2 == null)
                return 0;
            String time1 = history1.getMatchTimeStr();
            String time2 = history2.getMatchTimeStr();
            if (time1 == null || time2 == null)
                return 0;
            return time2.compareTo(time1);
        }
    };

    /**
     * Red when the name equals the current home team's name in a home list, or the away team's
     * name in an away list. Black otherwise, including for an empty name.
     */
    private int teamColor(boolean home, String mTeamName) {
        if (home) {
            if (!TextUtils.isEmpty(mTeamName) && mTeamName.equals(homeTeamName)) {
                return COLOR_RED;
            }
        } else {
            if (!TextUtils.isEmpty(mTeamName) && mTeamName.equals(awayTeamName)) {
                return COLOR_RED;
            }
        }
        return COLOR_BLACK;
    }

    /**
     * Joins the trend entries without separators, each coloured by ouColor. Empty entries are
     * skipped, and a null or empty array gives empty text.
     */
    private SpannableStringBuilder buildColoredText(String[] arr) {
        SpanUtil.SpanBuilder builder = SpanUtil.create("");
        if (arr != null && arr.length > 0) {
            for (String s : arr) {
                if (!TextUtils.isEmpty(s)) {
                    builder.append(s).color(ouColor(s));
                }
            }
        }
        return builder.build();
    }

    // 组头点击展开或收起
    private void bindExpandGroupClick(int groupPosition, View view) {
        // By default the whole header row toggles the group. A sticky list that expands only from
        // the right limits the toggle to the arrow.
        View clickView = ViewBinder.findCachedView(view, R.id.normal_group);
        ExpandableListView expandableListView = this.listView;
        if (expandableListView instanceof StickyTopExpandableListView
                && ((StickyTopExpandableListView) expandableListView).isExpandOnlyRight()) {
            clickView = ViewBinder.findCachedView(view, R.id.expand);
        }
        if (clickView != null) {
            clickView.setOnClickListener(v -> {
                ExpandableListView currentListView = this.listView;
                if (currentListView == null) {
                    return;
                }
                // The adapter's expanded flag is updated together with the list state, so
                // getGroupView draws the matching arrow.
                if (currentListView.isGroupExpanded(groupPosition)) {
                    this.listView.collapseGroup(groupPosition);
                    setGroupExpanded(groupPosition, false);
                } else {
                    this.listView.expandGroup(groupPosition);
                    setGroupExpanded(groupPosition, true);
                }
            });
        }
    }

    /**
     * Result texts compared with server data: handicap win, push and loss. The push text also
     * marks over/under and corner pushes.
     */
    private final String RESULT_WIN = "赢";

    private final String RESULT_DRAW = "走";

    private final String RESULT_LOSE = "输";

    /**
     * Over and under result texts, used for both goal and corner lines.
     */
    private final String OU_BIG = "大";

    private final String OU_SMALL = "小";

    /**
     * Colours resolved once per adapter instance. The compare helpers, the row binders and
     * HistoryItem's defaults read them.
     */
    private final int COLOR_BROWN = AndroidUtils.getColor(R.color.brown2);

    private final int COLOR_HINT = AndroidUtils.getColor(R.color.match_detail_hint_color);

    private final int COLOR_GREEN = AndroidUtils.getColor(R.color.match_green_color);

    private final int COLOR_BLACK = AndroidUtils.getColor(R.color.text_black_color);

    private final int COLOR_RED = AndroidUtils.getColor(R.color.match_red_color);

    private final int COLOR_BLUE = AndroidUtils.getColor(R.color.match_blue_color);

    private final int COLOR_VS_RED = AndroidUtils.getColor(R.color.vs_red_color);

    private final int COLOR_VS_BLUE = AndroidUtils.getColor(R.color.vs_blue_color);

    private final int COLOR_VS_GREEN = AndroidUtils.getColor(R.color.vs_green_color);

}

/*
 * Builds and draws the analysis section of a football match screen as an expandable list with four
 * possible groups: pre-match odds, same odds for a chosen company, same historical handicap, and
 * league handicap trend. setData turns one AnalyzeProbability into parallel lists of group headers
 * and typed child items and passes them to the base class's setData. getGroupView, updateHeader
 * and getChildView then pick a binder from the group or child type code. The adapter keeps UI
 * state in public fields (selected count tab, full-time or half-time scope, the last same-odds and
 * trend data), which header taps read and write. Call setTeamInfo before setData, because team
 * rows copy the names and logos when they are built.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeProbEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailSameOddsCompanyEntity.MatchDetailSameOddsCompanyItem;
import com.privolix.mala.sports.score.football.model.entity.MatchOdds;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;
import com.privolix.mala.sports.view.HistogramView;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.util.AndroidUtils;
import app.util.TextUtil;
import app.ui.adapter.BaseExpandAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.match.helper.MatchTextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Child type codes and group type codes are separate number spaces. getChildView switches on the
 * TYPE_ codes and getGroupView on the GROUP_TYPE_ codes, so a new row kind needs a code that is
 * unique among the TYPE_ values and a case in getChildView.
 */
public class MatchAnalyzeAdapter2 extends BaseExpandAdapter {
    public static final int TYPE_TEAM_ROW = 0; //队伍

    public static final int TYPE_SB_TITLE = 1; //赛前指数标题
    public static final int TYPE_SB_ODDS_HOME = 2; //赛前指数行
    public static final int TYPE_SB_ODDS_AWAY = 3; //赛前指数行

    public static final int GROUP_TYPE_PLAIN = 0;
    public static final int GROUP_TYPE_COMPANY = 1;
    public static final int GROUP_TYPE_TREND = 2;

    public static final int TYPE_EMPTY_ODDS = 6; //无相同指数数据

    public static final int TYPE_PANLU_TEAM = 7; //盘路走势(队伍)

    public static final int GROUP_TYPE_EXTRA = 3;
    public static final int TYPE_PANLU_TREND = 8; //盘路走势(主队和客队)

    public static final int TYPE_ODDS_EMPTY = 4; //相同指数标题

    public static final int TYPE_PANLU_TITLE = 9; //盘路走势标题

    public static final int TYPE_PROB_TITLE = 5; //相同指数概率图

    public static final int TYPE_BLANK = 12; //无数据

    public static final int TYPE_HISTORY_TITLE = 10;
    public static final int TYPE_HISTORY = 11;

    public static final int TYPE_NO_DATA = 13;

    // 1:欧指 2:亚指 3:大小球
    public static final int MARKET_EUROPE = 1;
    /**
     * These values also serve as the ProbOddsItem kind. They equal KIND_EUROPE, KIND_ASIA and
     * KIND_DAXIAO (1, 2, 3), which is why items built with a MARKET_ value match the KIND_ cases
     * in the binders.
     */
    public static final int MARKET_ASIA = 2;
    public static final int MARKET_DAXIAO = 3;


    /**
     * Result words compared by setHandicapText and setDaxiaoText. Text that matches none of them
     * is shown empty.
     */
    public static final String TEXT_WIN = "赢";
    public static final String TEXT_PUSH = "走";
    public static final String TEXT_LOSE = "输";
    public static final String TEXT_OVER = "大";
    public static final String TEXT_UNDER = "小";

    /**
     * Resolved once in the constructor and reused by every row binder, so color lookups do not
     * repeat while binding.
     */
    public final int colorGreen;
    public final int colorText;
    public final int colorRed;
    public final int colorBlue;

    public final int colorOddsRed;
    public final int colorOddsBlue;
    public final int colorOddsGreen;

    /**
     * Told when the user switches between the last-10 and last-50 tabs. The adapter does not
     * reload same-odds data itself, so the listener has to fetch new data and call setData again.
     */
    public CountSelectListener countListener;
    public OddsDetailListener detailListener;
    // Hears a tap on the same-odds company title (see setCompanyListener).
    public ItemClickListener.ItemClickCallback<BaseExpandGroup> itemClickListener;
    /**
     * Kept by addLeagueTrendGroup so that reloadGroup can rebuild the trend rows for the other
     * scope without the caller supplying the data again.
     */
    public MatchDetailAnalyzeProbEntity.LeagueHandicapTrendData leagueTrendData;
    /**
     * Needed for header taps to expand or collapse a group. While it is null, taps on the group
     * region do nothing.
     */
    public ExpandableListView expandListView;
    /**
     * Holds a view id, not a count. bindSameOddsGroup compares it with the id of the last-10 tab
     * view; any other value marks the last-50 tab as selected.
     */
    public int selectedCountTabId =  R.id.tong_pei_lately50; //默认选中近50场
    /**
     * Kept in step with isAllScope. addTrendItems and the scope tab clicks write both together, so
     * the highlighted tab and the rows shown match.
     */
    public int selectedScopeTabId = R.id.tv_all_match; //默认选中全场
    /**
     * Replaced on each setData that has a company item. The details button reads it when tapped,
     * so it sees the latest data rather than the data at bind time.
     */
    public MatchDetailAnalyzeProbEntity.SameOddsData sameOddsData = new MatchDetailAnalyzeProbEntity.SameOddsData();
    /**
     * Decides both which half of the trend data is used and whether the trend title reads
     * full-time or half-time. addTrendItems can change it during a first build when only half-time
     * data exists.
     */
    public boolean isAllScope = true; //默认全场
    /**
     * Copied into TeamItem and PanluTrendTeamItem rows when they are built, and also compared with
     * each history row's upper-handicap team when it is drawn.
     */
    public String homeName;
    public String awayName;
    public String homeLogo;
    public String awayLogo;


    /**
     * All colors are read here, so the resource lookup must be possible when the adapter is
     * constructed.
     */
    public MatchAnalyzeAdapter2() {
        colorGreen = AndroidUtils.getColor(R.color.match_green_color);
        colorText = AndroidUtils.getColor(R.color.text_black_color);
        colorRed = AndroidUtils.getColor(R.color.match_red_color);
        colorBlue = AndroidUtils.getColor(R.color.match_blue_color);
        colorOddsRed = AndroidUtils.getColor(R.color.odds_red_color);
        colorOddsBlue = AndroidUtils.getColor(R.color.odds_blue_color);
        colorOddsGreen = AndroidUtils.getColor(R.color.odds_green_color);
    }

    /**
     * Groups are added in a fixed order (pre-match, same odds, same history, league trend), but
     * any of them can be skipped. A given group's position therefore depends on the data; for
     * example, with no odds and no company item the history group is at position 0. A null
     * probability returns early and leaves the data already shown in place.
     */
    public void setData(MatchDetailAnalyzeProbEntity.AnalyzeProbability probability, MatchDetailSameOddsCompanyItem companyItem) {
        if (probability == null) {
            return;
        }
        List<BaseExpandGroup> titleList = new ArrayList<>();
        List<List<BaseTypeItem>> childList = new ArrayList<>();
        addPreMatchGroup(probability.getOdds(), titleList, childList);
        addSameOddsGroup(probability.getSameOdds(), titleList, childList, companyItem);
        addSameHistoryGroup(probability.getOdds_history(), titleList, childList);
        addLeagueTrendGroup(probability.getSclass_chart(), titleList, childList);
        setData(titleList, childList);
    }

    /**
     * Builds one group holding a home block and then an away block. Each block is a team row, a
     * column title row and one row per non-null history entry. A side with a null or empty list
     * adds nothing, and if both sides are empty the group is left out.
     */
    private void addSameHistoryGroup(MatchDetailAnalyzeProbEntity.SameHistoryHandicapData sameHistoryHandicapData,
                                     List<BaseExpandGroup> titles,
                                     List<List<BaseTypeItem>> list
    ) {
        if (sameHistoryHandicapData == null) {
            return;
        }
        List<BaseTypeItem> typeItems = new ArrayList<>();

        // add home
        List<MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem> homeHandicapItems = sameHistoryHandicapData.getHomeHistoryHandicapItems();
        // The ColorMode chosen here tells getOddsHistoryView which team's name to compare against
        // the upper handicap when it colors the row.
        if (homeHandicapItems != null && homeHandicapItems.size() > 0) {
            TeamItem homeTitle = new TeamItem(TYPE_TEAM_ROW, homeName, homeLogo, true);
            typeItems.add(homeTitle);
            typeItems.add(new BaseTypeItem(TYPE_HISTORY_TITLE));
            int size = homeHandicapItems.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem handicapItem = homeHandicapItems.get(i);
                if (handicapItem != null) {
                    HistoryHandicapItem sameHistoryItem = new HistoryHandicapItem(TYPE_HISTORY, handicapItem, ColorMode.COLOR_BY_HOME_ID);
                    typeItems.add(sameHistoryItem);
                }
            }
        }

        // add away
        List<MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem> awayHandicapItems = sameHistoryHandicapData.getAwayHistoryHandicapItems();
        if (awayHandicapItems != null && awayHandicapItems.size() > 0) {
            TeamItem awayTitle = new TeamItem(TYPE_TEAM_ROW, awayName, awayLogo, false);
            typeItems.add(awayTitle);
            typeItems.add(new BaseTypeItem(TYPE_HISTORY_TITLE));
            int size = awayHandicapItems.size();
            for (int i = 0; i < size; i++) {
                MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem handicapItem = awayHandicapItems.get(i);
                if (handicapItem != null) {
                    HistoryHandicapItem sameHistoryItem = new HistoryHandicapItem(TYPE_HISTORY, handicapItem, ColorMode.COLOR_BY_AWAY_ID);
                    typeItems.add(sameHistoryItem);
                }
            }
        }

        // Only non-empty content makes a group, so the titles and child lists stay the same length
        // and index-aligned.
        if (typeItems.size() > 0) {
            NormalExpandGroup group = new NormalExpandGroup("相同历史盘口", GROUP_TYPE_PLAIN);
            titles.add(group);
            list.add(typeItems);
        }
    }

    /**
     * The data is stored before the empty check, so reloadGroup can still use it when the first
     * build produced no rows.
     */
    private void addLeagueTrendGroup(MatchDetailAnalyzeProbEntity.LeagueHandicapTrendData leagueHandicapTrendData,
                                     List<BaseExpandGroup> titles,
                                     List<List<BaseTypeItem>> items) {
        if (leagueHandicapTrendData == null) {
            return;
        }
        // Overwrites any earlier trend data, so a scope reload always works on the data from the
        // most recent setData.
        this.leagueTrendData = leagueHandicapTrendData;
        List<BaseTypeItem> typeItems = new ArrayList<>();
        addTrendItems(typeItems, leagueHandicapTrendData, false);
        if (typeItems.size() > 0) {
            NormalExpandGroup group = new NormalExpandGroup("联赛盘路走势", GROUP_TYPE_TREND);
            titles.add(group);
            items.add(typeItems);
        }
    }

    /**
     * Appends trend rows for the home and away teams in the current scope. With change false
     * (first build) it picks the scope: full-time unless both full-time items are null, and it
     * also resets isAllScope and the scope tab. With change true (scope tab reload) it keeps the
     * scope the user chose.
     */
    private void addTrendItems(List<BaseTypeItem> typeItems, MatchDetailAnalyzeProbEntity.LeagueHandicapTrendData leagueHandicapTrendData, boolean change) {
        if (leagueHandicapTrendData == null) {
            return;
        }

        // When all four items are null nothing is appended. The caller then sees an empty list and
        // adds no group.
        if (leagueHandicapTrendData.getHomeHandicapTrendItem() == null
                && leagueHandicapTrendData.getAwayHandicapTrendItem() == null
                && leagueHandicapTrendData.getHalfHomeHandicapTrendItem() == null
                && leagueHandicapTrendData.getHalfAwayHandicapTrendItem() == null) {
            return;
        }

        MatchDetailAnalyzeProbEntity.LeagueHandicapTrendItem homeHandicapTrendItem;
        MatchDetailAnalyzeProbEntity.LeagueHandicapTrendItem awayHandicapTrendItem;

        // On reload, the chosen half may have no data for either team even though the other half
        // does; the TYPE_BLANK row added at the end covers that case.
        if (change) {
            if (isAllScope) {
                homeHandicapTrendItem = leagueHandicapTrendData.getHomeHandicapTrendItem();
                awayHandicapTrendItem = leagueHandicapTrendData.getAwayHandicapTrendItem();
            } else {
                homeHandicapTrendItem = leagueHandicapTrendData.getHalfHomeHandicapTrendItem();
                awayHandicapTrendItem = leagueHandicapTrendData.getHalfAwayHandicapTrendItem();
            }
        } else {
            // Example: if both full-time items are null but half-time data exists, the first build
            // switches to half-time. The half-time tab is then highlighted and the title reads
            // half-time.
            if (leagueHandicapTrendData.getHomeHandicapTrendItem() == null
                    && leagueHandicapTrendData.getAwayHandicapTrendItem() == null) {
                isAllScope = false;
                selectedScopeTabId = R.id.tv_half_match;

                homeHandicapTrendItem = leagueHandicapTrendData.getHalfHomeHandicapTrendItem();
                awayHandicapTrendItem = leagueHandicapTrendData.getHalfAwayHandicapTrendItem();
            } else {
                isAllScope = true;
                selectedScopeTabId = R.id.tv_all_match;

                homeHandicapTrendItem = leagueHandicapTrendData.getHomeHandicapTrendItem();
                awayHandicapTrendItem = leagueHandicapTrendData.getAwayHandicapTrendItem();
            }
        }
        // For each team, the team row with its six recent results appears only when
        // panLuTrentCount is present. The title row and trend rows are added whenever the team
        // item itself is non-null.
        if (homeHandicapTrendItem != null) {
            MatchDetailAnalyzeProbEntity.PanluTrendCount trendCount = homeHandicapTrendItem.panLuTrentCount;
            if (trendCount != null) {
                PanluTrendTeamItem item = new PanluTrendTeamItem(TYPE_PANLU_TEAM, trendCount, homeName, homeLogo, true);
                typeItems.add(item);
            }
            addTrendRows(homeHandicapTrendItem, typeItems);
        }
        if (awayHandicapTrendItem != null) {
            MatchDetailAnalyzeProbEntity.PanluTrendCount trendCount = awayHandicapTrendItem.panLuTrentCount;
            if (trendCount != null) {
                PanluTrendTeamItem item = new PanluTrendTeamItem(TYPE_PANLU_TEAM, trendCount, awayName, awayLogo, false);
                typeItems.add(item);
            }
            addTrendRows(awayHandicapTrendItem, typeItems);
        }
        // Ensures the list is not empty, so a reload of an empty scope shows the no-data row
        // instead of a group with no children.
        if (homeHandicapTrendItem == null && awayHandicapTrendItem == null) {
            typeItems.add(new BaseTypeItem(TYPE_BLANK));
        }
    }

    /**
     * Always adds the title row, then up to three rows for overall, home and away, each labelled
     * with a string resource and left out when its trend is null.
     */
    private void addTrendRows(MatchDetailAnalyzeProbEntity.LeagueHandicapTrendItem handicapTrendItem, List<BaseTypeItem> typeItems) {
        typeItems.add(new BaseTypeItem(TYPE_PANLU_TITLE));
        MatchDetailAnalyzeProbEntity.PanluTrend allTrend = handicapTrendItem.allTrend;
        if (allTrend != null) {
            PanluTrendItem panluTrendItem = new PanluTrendItem(TYPE_PANLU_TREND, allTrend, AndroidUtils.getString(R.string.match_item_title_all));
            typeItems.add(panluTrendItem);
        }
        MatchDetailAnalyzeProbEntity.PanluTrend homeTrend = handicapTrendItem.homeTrend;
        if (homeTrend != null) {
            PanluTrendItem panluTrendHomeItem = new PanluTrendItem(TYPE_PANLU_TREND, homeTrend, AndroidUtils.getString(R.string.match_item_title_home_short));
            typeItems.add(panluTrendHomeItem);

        }
        MatchDetailAnalyzeProbEntity.PanluTrend awayTrend = handicapTrendItem.awayTrend;
        if (awayTrend != null) {
            PanluTrendItem panluTrendAwayItem = new PanluTrendItem(TYPE_PANLU_TREND, awayTrend, AndroidUtils.getString(R.string.match_item_title_away_short));
            typeItems.add(panluTrendAwayItem);
        }
    }

    /**
     * The group exists only when a company item is given, even if sameOdds is null. In that case
     * each of the three markets shows its title row and an empty-data row.
     */
    private void addSameOddsGroup(MatchDetailAnalyzeProbEntity.SameOddsData sameOdds, List<BaseExpandGroup> titleList, List<List<BaseTypeItem>> list, MatchDetailSameOddsCompanyItem item) {
        List<BaseTypeItem> typeItems = new ArrayList<>();
        if (item != null) {
            addSameOddsItems(sameOdds, typeItems);
            SameOddsGroup group = new SameOddsGroup("相同指数", GROUP_TYPE_COMPANY, item);
            titleList.add(group);
            list.add(typeItems);
        }
    }

    /**
     * Adds a group with only the column title row. The odds object is checked for null but its
     * values are not read here.
     */
    private void addPreMatchGroup(MatchOdds odds,
                                  List<BaseExpandGroup> list,
                                  List<List<BaseTypeItem>> items) {
        if (odds == null) {
            return;
        }
        List<BaseTypeItem> typeItems = new ArrayList<>();
        typeItems.add(new BaseTypeItem(TYPE_SB_TITLE));
        if (typeItems.size() > 0) {
            NormalExpandGroup group = new NormalExpandGroup("赛前指数", GROUP_TYPE_PLAIN);
            list.add(group);
            items.add(typeItems);
        }
    }

    /**
     * Always appends six rows: a title row and then either a chart row or an empty row, for
     * Europe, Asia and over/under in that order. Only the getBet365 entry of the data is read; if
     * it or the data is null, all three markets show empty rows.
     */
    private void addSameOddsItems(MatchDetailAnalyzeProbEntity.SameOddsData sameOddsData,
                                  List<BaseTypeItem> containers) {
        this.sameOddsData = sameOddsData;
        SameOdds item2;
        SameOdds.ProbabilityOddsCount europeCount = null;
        SameOdds.ProbabilityOddsCount asiaCount = null;
        SameOdds.ProbabilityOddsCount daXiaoCount = null;

        List<SameOdds.ProbabilityOdds> europeOddsList = null;
        List<SameOdds.ProbabilityOdds> asiaOddsList = null;
        List<SameOdds.ProbabilityOdds> daXiaoOddsList = null;

        // The assignment inside the condition lets one test cover both a null container and a
        // missing company entry.
        if (sameOddsData != null && (item2 = sameOddsData.getBet365()) != null) {
            europeCount = item2.getEuropeCount();
            asiaCount = item2.getAsiaCount();
            daXiaoCount = item2.getDaXiaoCount();
            europeOddsList = item2.getEuropeOddsList();
            asiaOddsList = item2.getAsiaOddsList();
            daXiaoOddsList = item2.getDaXiaoOddsList();
        }
        addOddsCountItem(containers, MARKET_EUROPE, europeCount);
        addOddsListItem(containers, MARKET_EUROPE, europeCount, europeOddsList);

        addOddsCountItem(containers, MARKET_ASIA, asiaCount);
        addOddsListItem(containers, MARKET_ASIA, asiaCount, asiaOddsList);

        addOddsCountItem(containers, MARKET_DAXIAO, daXiaoCount);
        addOddsListItem(containers, MARKET_DAXIAO, daXiaoCount, daXiaoOddsList);
    }

    /**
     * Shows the chart only when both the counts and a non-empty odds list exist. The first list
     * entry supplies the opening odds shown under the chart; if that entry is null, the chart
     * still shows but those three texts stay null.
     */
    private void addOddsListItem(List<BaseTypeItem> containers, int type, SameOdds.ProbabilityOddsCount countItem, List<SameOdds.ProbabilityOdds> probabilityOddsList) {
        if (countItem != null && probabilityOddsList != null && !probabilityOddsList.isEmpty()) {
            ProbOddsItem item = new ProbOddsItem(TYPE_PROB_TITLE, type);
            item.oddsCount = countItem;
            SameOdds.ProbabilityOdds odds = probabilityOddsList.get(0);
            if (odds != null) {
                // chupanGoal is the middle value. Its sign decides which side's opening odds come
                // first.
                float goalText = odds.chupanGoal;
                ProbOddsItem.setFirstOdds2(item, TextUtil.formatDouble(goalText, 2));
                // Example: goal 0.5 puts chupanUp in the first slot and chupanDown in the third.
                // Goal -0.25 swaps them, putting chupanDown first and chupanUp third. A goal of
                // exactly 0 counts as non-negative.
                ProbOddsItem.setFirstOdds1(item, TextUtil.formatDouble(goalText >= 0 ? odds.chupanUp : odds.chupanDown, 2));
                ProbOddsItem.setFirstOdds3(item, TextUtil.formatDouble(goalText >= 0 ? odds.chupanDown : odds.chupanUp, 2));
            }
            containers.add(item);
        } else {
            // TYPE_EMPTY_ODDS has no case in getChildView, so this row falls to the default
            // no-data layout.
            containers.add(new BaseTypeItem(TYPE_EMPTY_ODDS));
        }
    }

    /**
     * Builds the market's title row as a ProbOddsItem. The row keeps the counts, which may be
     * null, so its details button can pass them on.
     */
    private void addOddsCountItem(List<BaseTypeItem> typeItems, int market, SameOdds.ProbabilityOddsCount europeCount) {
        ProbOddsItem item = new ProbOddsItem(TYPE_ODDS_EMPTY, market);
        item.oddsCount = europeCount;
        typeItems.add(item);
    }


    /**
     * Over is red, push blue and under green. Any other value, including null, shows empty text in
     * blue.
     */
    private void setDaxiaoText(View convertView, int id, String daXiaoText) {
        if (TEXT_OVER.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorRed);
        } else if (TEXT_PUSH.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorBlue);
        } else if (TEXT_UNDER.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorGreen);
        } else {
            ViewBinder.setTextAndColor(convertView, id, "", colorBlue);
        }
    }

    /**
     * Uses the same red, blue and green scheme as setDaxiaoText, for win, push and lose.
     */
    private void setHandicapText(View convertView, int id, String daXiaoText) {
        if (TEXT_WIN.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorRed);
        } else if (TEXT_PUSH.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorBlue);
        } else if (TEXT_LOSE.equals(daXiaoText)) {
            ViewBinder.setTextAndColor(convertView, id, daXiaoText, colorGreen);
        } else {
            ViewBinder.setTextAndColor(convertView, id, "", colorBlue);
        }
    }


    public void setCountListener(CountSelectListener listener) {
        this.countListener = listener;
    }

    public void setDetailListener(OddsDetailListener listener) {
        this.detailListener = listener;
    }

    /**
     * Adapts the listener to the ItemClickCallback form that bindSameOddsGroup hands to
     * ItemClickListener. A null listener clears the callback.
     */
    public void setCompanyListener(OddsCompanyListener listener) {
        this.itemClickListener = listener == null ? null : listener::onCompanyClick;
    }

    /**
     * homeName comes from getSupportDesc, awayName from getSubTitle, homeLogo from getMatchTime
     * and awayLogo from getTeamName. A null argument keeps the current values.
     */
    public void setTeamInfo(FootballDetailActivity.MatchDisplayData data) {
        if (data != null) {
            this.homeName = data.getSupportDesc();
            this.awayName = data.getSubTitle();
            this.homeLogo = data.getMatchTime();
            this.awayLogo = data.getTeamName();
        }
    }

    public void setExpandableListView(ExpandableListView listView) {
        this.expandListView = listView;
    }


    /**
     * The default image depends on isHome: home and away rows get different placeholders when the
     * logo is missing or fails to load.
     */
    private View getTeamView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_team);
        TeamItem item = (TeamItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }

        if (item.isHome) {
            ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.home, ImageView.ScaleType.FIT_CENTER, false);
        } else {
            ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.away, ImageView.ScaleType.FIT_CENTER, false);
        }
        ViewBinder.setTextString(view, R.id.team, item.teamName);
        return view;
    }

    private View getOddsHistoryTitleView(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_odds_history_title);
    }

    /**
     * Only one of the two handicap columns is colored. If the side's team name equals the
     * upper-handicap text, the upper column gets the result color. Otherwise the lower column gets
     * the reversed color. With an empty team name, both stay in the plain text color.
     */
    private View getOddsHistoryView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_odds_history);
        HistoryHandicapItem item = (HistoryHandicapItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem handicapItem = item.handicapItem;
        if (handicapItem != null) {
            int colorUp = colorText;
            int colorDown = colorText;
            // Example: in home mode, if the home team is not the upper-handicap side and the
            // result is WIN, the lower column is drawn green through getReverseResultColor.
            FootballDetailActivity.MatchResult matchResult = handicapItem.getMatchResultType();
            switch (item.colorMode) {
                case COLOR_BY_HOME_ID:
                    if (!TextUtils.isEmpty(homeName)) {
                        if (homeName.equals(handicapItem.getUpHandicap())) {
                            colorUp = getResultColor(matchResult);
                        } else {
                            colorDown = getReverseResultColor(matchResult);
                        }
                    }
                    break;
                case COLOR_BY_AWAY_ID:
                    if (!TextUtils.isEmpty(awayName)) {
                        if (awayName.equals(handicapItem.getUpHandicap())) {
                            colorUp = getResultColor(matchResult);
                        } else {
                            colorDown = getReverseResultColor(matchResult);
                        }
                    }
                    break;
            }

            ViewBinder.setTextString(view, R.id.match, handicapItem.getLeagueName());
            ViewBinder.setTextString(view, R.id.date, handicapItem.getMatchTime());

            ViewBinder.setTextAndColor(view, R.id.shang_pan, handicapItem.getUpHandicap(), colorUp);

            ViewBinder.setTextString(view, R.id.chu_pan, MatchTextHelper.formatHandicapFromString(handicapItem.getFirstHandicap()));

            ViewBinder.setTextAndColor(view, R.id.xia_pan, handicapItem.getDownHandicap(), colorDown);

            // The score is joined as home-away, for example 2-1, from the two score getters with
            // no formatting.
            ViewBinder.setTextString(view, R.id.score, handicapItem.getHomeScore() + "-" + handicapItem.getAwayScore());

            // The handicap result column is always colored from getHandicapResultType, whatever
            // the color mode.
            ViewBinder.setTextAndColor(view, R.id.panlu, handicapItem.getHandicapResult(), getResultColor(handicapItem.getHandicapResultType()));

        }
        return view;
    }

    /**
     * Reads isAllScope when the row is drawn, so after a scope change and reloadGroup the title
     * follows the new choice.
     */
    private View getPanluTitleView(View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_panlu_trend_title);
        if (isAllScope) {
            ViewBinder.setTextString(view, R.id.scene, "全场");
        } else {
            ViewBinder.setTextString(view, R.id.scene, "半场");
        }
        return view;
    }

    /**
     * Shows six handicap results and six over/under results from the team's counts. The views are
     * filled only when trendCount is present, so a recycled view with null counts keeps what it
     * showed before.
     */
    private View getPanluTrendTeamView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_panlu_trend_team);
        PanluTrendTeamItem item = (PanluTrendTeamItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        MatchDetailAnalyzeProbEntity.PanluTrendCount trendCount = item.trendCount;
        if (trendCount != null) {
            if (item.isHome) {
                ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.home, ImageView.ScaleType.FIT_CENTER, false);
            } else {
                ViewBinder.loadImageScaled(view, R.id.iv_team_icon, item.teamLogo, R.drawable.away, ImageView.ScaleType.FIT_CENTER, false);
            }
            ViewBinder.setTextString(view, R.id.team, item.teamName);
            //set result 1 2 3 4 5 6
            setHandicapText(view, R.id.result1, trendCount.result1);
            setHandicapText(view, R.id.result2, trendCount.result2);
            setHandicapText(view, R.id.result3, trendCount.result3);
            setHandicapText(view, R.id.result4, trendCount.result4);
            setHandicapText(view, R.id.result5, trendCount.result5);
            setHandicapText(view, R.id.result6, trendCount.result6);

            setDaxiaoText(view, R.id.daxiao1, trendCount.daXiao1);
            setDaxiaoText(view, R.id.daxiao2, trendCount.daXiao2);
            setDaxiaoText(view, R.id.daxiao3, trendCount.daXiao3);
            setDaxiaoText(view, R.id.daxiao4, trendCount.daXiao4);
            setDaxiaoText(view, R.id.daxiao5, trendCount.daXiao5);
            setDaxiaoText(view, R.id.daxiao6, trendCount.daXiao6);
        }
        return view;
    }

    /**
     * Inflates the trend row layout and checks for a null item. No trend values are bound into the
     * view here.
     */
    private View getPanluTrendRowView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_panlu_trend);
        PanluTrendItem item = (PanluTrendItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        return view;
    }

    private View getSbOddsTitleView(View convertView) {
        return obtainView(convertView, R.layout.match_detail_analyze_sb_odds_title);
    }

    /**
     * Used for two child types: daxiao is true for TYPE_SB_ODDS_AWAY, which formats the goal line
     * differently. Rows with isHome true show the odds type name and zeros in all six cells.
     */
    private View getSbOddsView(int groupPosition, int childPosition, View convertView, boolean daxiao) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_sb_odds);
        SbOddsItem item = ((SbOddsItem) getChild(groupPosition, childPosition));
        if (item == null) {
            return view;
        }
        OddsValues valuesp = item.oddsValues;
        if (item.isHome) {
            ViewBinder.setTextString(view, com.privolix.mala.sports.R.id.odds_type, item.oddsTypeName);
            ViewBinder.setTextString(view, R.id.cp_up, "0");
            ViewBinder.setTextString(view, R.id.cp_goal, "0");
            ViewBinder.setTextString(view, R.id.cp_down, "0");
            ViewBinder.setTextString(view, R.id.js_up, "0");
            ViewBinder.setTextString(view, R.id.js_goal, "0");
            ViewBinder.setTextString(view, R.id.js_down, "0");
        } else {
            if (valuesp != null) {
                float cp_up = valuesp.cpUp, cp_goal = valuesp.cpGoal, cp_down = valuesp.cpDown;
                ViewBinder.setTextString(view, com.privolix.mala.sports.R.id.odds_type, item.oddsTypeName);
                ViewBinder.setTextFormatted(view, R.id.cp_up, cp_up);
                // The goal cells use other ViewBinder formatters when daxiao is true, so the
                // over/under line can be printed differently from a handicap line.
                if (daxiao) {
                    ViewBinder.setDecimalText(view, R.id.cp_goal, cp_goal);
                } else {
                    ViewBinder.setTextFormatted(view, R.id.cp_goal, cp_goal);
                }
                ViewBinder.setTextFormatted(view, R.id.cp_down, cp_down);

                float js_up = valuesp.jsUp, js_goal = valuesp.jsGoal, js_down = valuesp.jsDown;

                // Each current value is colored against its opening value: higher is red, lower
                // green, equal plain. For example, opening 1.90 and current 2.00 is red.
                int colorJsUp = colorText;
                if (js_up > cp_up) {
                    colorJsUp = colorRed;
                } else if (js_up < cp_up) {
                    colorJsUp = colorGreen;
                }
                ViewBinder.setDecimalAndColor(view, R.id.js_up, js_up, colorJsUp);

                // The goal change is judged by AndroidUtils.trendOf rather than a direct
                // comparison. RISE maps to red, LOWER to green, anything else to plain.
                int colorGoal = colorText;
                FootballDetailActivity.OddsTrend handicapTrend = AndroidUtils.trendOf(cp_goal, js_goal);
                if (handicapTrend == FootballDetailActivity.OddsTrend.RISE) {
                    colorGoal = colorRed;
                } else if (handicapTrend == FootballDetailActivity.OddsTrend.LOWER) {
                    colorGoal = colorGreen;
                }
                if (daxiao) {
                    ViewBinder.setTextFloatColor(view, R.id.js_goal, js_goal, colorGoal);
                } else {
                    ViewBinder.setDecimalAndColor(view, R.id.js_goal, js_goal, colorGoal);
                }

                int colorJsDonw = colorText;
                if (js_down > cp_down) {
                    colorJsDonw = colorRed;
                } else if (js_down < cp_down) {
                    colorJsDonw = colorGreen;
                }
                ViewBinder.setDecimalAndColor(view, R.id.js_down, js_down, colorJsDonw);
            }
        }
        return view;
    }


    /**
     * 相同历史盘口
     */
    public static class HistoryHandicapItem extends BaseTypeItem {
        /**
         * ColorMode picks which team name (home or away) the row compares with its upper-handicap
         * text when it is drawn.
         */
        public MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem handicapItem;
        public ColorMode colorMode;

        public HistoryHandicapItem(int type, MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem item, ColorMode mode) {
            super(type);
            this.handicapItem = item;
            this.colorMode = mode;
        }
    }

    /**
     * 相同历史盘口文字颜色
     */
    public enum ColorMode {
        /**
         * Set per block in addSameHistoryGroup: the home block uses COLOR_BY_HOME_ID and the away
         * block COLOR_BY_AWAY_ID.
         */
        COLOR_BY_HOME_ID, COLOR_BY_AWAY_ID,
    }

    /**
     * 盘路走势行
     */
    public static class PanluTrendItem extends BaseTypeItem {
        /**
         * The label is one of three string resources: overall, home or away.
         */
        public MatchDetailAnalyzeProbEntity.PanluTrend trend;
        public String label;

        public PanluTrendItem(int type, MatchDetailAnalyzeProbEntity.PanluTrend trend, String label) {
            super(type);
            this.trend = trend;
            this.label = label;
        }
    }

    /**
     * 盘路走势(队伍)
     */
    public static class PanluTrendTeamItem extends BaseTypeItem {
        /**
         * May be null only in principle; addTrendItems creates this row only when the counts are
         * present.
         */
        public MatchDetailAnalyzeProbEntity.PanluTrendCount trendCount;
        public String teamName;
        public String teamLogo;
        public boolean isHome;

        public PanluTrendTeamItem(int type, MatchDetailAnalyzeProbEntity.PanluTrendCount trendCount, String teamName, String teamLogo, boolean isHome) {
            super(type);
            this.trendCount = trendCount;
            this.teamName = teamName;
            this.teamLogo = teamLogo;
            this.isHome = isHome;
        }
    }

    /**
     * 赛前指数
     */
    public static class SbOddsItem extends BaseTypeItem {
        /**
         * When isHome is true the binder ignores these values and shows zeros.
         */
        public OddsValues oddsValues;
        public String oddsTypeName;
        public boolean isHome;

        public SbOddsItem(int type, OddsValues oddsValue, String oddsTypeName, boolean isHome) {
            super(type);
            this.oddsValues = oddsValue;
            this.oddsTypeName = oddsTypeName;
            this.isHome = isHome;
        }
    }

    /**
     * 赛前指数数值
     */
    public static class OddsValues {
        /**
         * cp fields are opening values and js fields current values; getSbOddsView colors each js
         * value against its cp value.
         */
        public float cpUp;
        public float cpGoal;
        public float cpDown;
        public float jsUp;
        public float jsGoal;
        public float jsDown;
    }


    /**
     * 队伍名行
     */
    public static class TeamItem extends BaseTypeItem {
        public String teamName;
        public String teamLogo;
        /**
         * isHighlighted is set only by the five-argument constructor and is not read by
         * getTeamView.
         */
        public boolean isHome, isHighlighted;

        public TeamItem(int type, String teamName, String teamLogo, boolean isHome) {
            this(type, teamName, teamLogo, isHome, false);
        }

        public TeamItem(int type, String teamName, String teamLogo, boolean isHome, boolean isHighlighted) {
            super(type);
            this.teamName = teamName;
            this.teamLogo = teamLogo;
            this.isHome = isHome;
            this.isHighlighted = isHighlighted;
        }
    }

    /**
     * 相同欧指/亚指/大小球
     */
    public static class ProbOddsItem extends BaseTypeItem {
        /**
         * Equal to MARKET_EUROPE, MARKET_ASIA and MARKET_DAXIAO. Both sets are used for the same
         * field, so their values must stay in step.
         */
        public static final int KIND_EUROPE = 1;
        public static final int KIND_ASIA = 2;
        public static final int KIND_DAXIAO = 3;

        public int oddsKind;
        public SameOdds.ProbabilityOddsCount oddsCount;
        /**
         * Filled by addOddsListItem from the first odds entry: slot 2 holds the goal, and slots 1
         * and 3 hold the side odds in the order set by the goal's sign.
         */
        public String firstOdds1, firstOdds2, firstOdds3;

        public ProbOddsItem(int type, int oddsKind) {
            super(type);
            this.oddsKind = oddsKind;
        }

        /**
         * Static accessors take the item as an argument and read its public fields directly.
         */
        public static String getFirstOdds2(ProbOddsItem item) {
            return item.firstOdds2;
        }

        public static String getFirstOdds1(ProbOddsItem item) {
            return item.firstOdds1;
        }

        public static String getFirstOdds3(ProbOddsItem item) {
            return item.firstOdds3;
        }

        /**
         * Returns the stored value so the caller can chain it.
         */
        public static String setFirstOdds2(ProbOddsItem item, String value) {
            item.firstOdds2 = value;
            return value;
        }

        public static String setFirstOdds1(ProbOddsItem item, String value) {
            item.firstOdds1 = value;
            return value;
        }

        public static String setFirstOdds3(ProbOddsItem item, String value) {
            item.firstOdds3 = value;
            return value;
        }
    }

    public static class SameOddsGroup extends NormalExpandGroup {
        /**
         * Supplies the company name shown in the same-odds header, and is passed to the company
         * click callback as the group.
         */
        public MatchDetailSameOddsCompanyItem companyItem;

        public SameOddsGroup(String title, int type, MatchDetailSameOddsCompanyItem companyItem) {
            super(title, type);
            this.companyItem = companyItem;
        }
    }


    /**
     * Binds the same-odds header: the expand toggle, the company selector and the last-10 or
     * last-50 tabs. It is called for both list headers and the sticky top header, so every step
     * resets state from the adapter's fields instead of relying on what a recycled view showed.
     */
    private void bindSameOddsGroup(View convertView, SameOddsGroup item, int pos) {
        View regionContainer = ViewBinder.findCachedView(convertView, R.id.normal_group);
        // When the sticky list expands only from the right, just the expand icon toggles the
        // group, not the whole header region.
        if (expandListView instanceof StickyTopExpandableListView && ((StickyTopExpandableListView) expandListView).isExpandOnlyRight()) {
            regionContainer = ViewBinder.findCachedView(convertView, R.id.expand);
        }
        if (regionContainer != null) {
            regionContainer.setOnClickListener(v -> {
                if (expandListView == null) {
                    return;
                }
                // The adapter's own expanded flag is updated with the list. getGroupView reads
                // item.isExpand to choose the icon, so skipping setGroupExpanded would show the
                // wrong arrow.
                if (expandListView.isGroupExpanded(pos)) {
                    expandListView.collapseGroup(pos);
                    setGroupExpanded(pos, false);
                } else {
                    expandListView.expandGroup(pos);
                    setGroupExpanded(pos, true);
                }
            });
        }

        LinearLayout titleLayout = (LinearLayout) ViewBinder.findCachedView(convertView, R.id.tong_pei_title_view);
        final TextView oddsLately50ItemView = (TextView) ViewBinder.findCachedView(convertView, R.id.tong_pei_lately50);
        final TextView oddsLately10ItemView = (TextView) ViewBinder.findCachedView(convertView, R.id.tong_pei_lately10);
        final LinearLayout oddsCompanyItemView = (LinearLayout) ViewBinder.findCachedView(convertView, R.id.tong_pei_company);
        final TextView oddsCompanyNameTextView = (TextView) ViewBinder.findCachedView(convertView, R.id.tong_pei_name);
        final View oddsCompanyExpandImageView = ViewBinder.findCachedView(convertView, R.id.tong_pei_name_expand);

        // Returns early if the layout lacks the company views, leaving the tabs unbound.
        if (oddsCompanyNameTextView == null || oddsCompanyExpandImageView == null) {
            return;
        }

        String companyName = "";
        if (item != null && item.companyItem != null) {
            companyName = item.companyItem.getName();
        }

        // With no company name, the whole title strip (tabs and company selector) is hidden. An
        // empty or null name from getName has the same effect.
        if (!TextUtils.isEmpty(companyName)) {
            titleLayout.setVisibility(View.VISIBLE);
            oddsCompanyNameTextView.setText(companyName);
            oddsCompanyNameTextView.setVisibility(View.VISIBLE);
            oddsCompanyExpandImageView.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Passes the group position and group to the callback set in setCompanyListener. With no
        // callback set, the listener receives null.
        oddsCompanyItemView.setOnClickListener(new ItemClickListener<>(pos, item, itemClickListener));

        // Rebuilt from selectedCountTabId on each bind, so the highlight survives view recycling
        // and the sticky header.
        if (selectedCountTabId == oddsLately10ItemView.getId()) {
            oddsLately10ItemView.setSelected(true);
            oddsLately50ItemView.setSelected(false);
        } else {
            oddsLately10ItemView.setSelected(false);
            oddsLately50ItemView.setSelected(true);
        }
        // A tap on the selected tab is ignored. The selection changes only when a countListener
        // exists, so without one the tab never moves. The highlight updates on the next bind,
        // usually after the caller calls setData.
        oddsLately10ItemView.setOnClickListener(v -> {
            if (oddsLately10ItemView.isSelected()) {
                return;
            }

            if (countListener != null) {
                selectedCountTabId = oddsLately10ItemView.getId();
                countListener.onCountSelected(10);
            }
        });
        oddsLately50ItemView.setOnClickListener(v -> {
            if (oddsLately50ItemView.isSelected()) {
                return;
            }
            if (countListener != null) {
                selectedCountTabId = oddsLately50ItemView.getId();
                countListener.onCountSelected(50);
            }
        });
    }

    /**
     * Binds the trend header's expand toggle and its full-time and half-time tabs. Unlike the
     * count tabs, the scope tabs change the rows at once through reloadGroup, with no listener
     * involved.
     */
    private void bindGroupHeader(View convertView, int pos) {
        View regionContainer = ViewBinder.findCachedView(convertView, R.id.normal_group);
        if (expandListView instanceof StickyTopExpandableListView && ((StickyTopExpandableListView) expandListView).isExpandOnlyRight()) {
            regionContainer = ViewBinder.findCachedView(convertView, R.id.expand);
        }
        if (regionContainer != null) {
            regionContainer.setOnClickListener(v -> {
                if (expandListView == null) {
                    return;
                }
                if (expandListView.isGroupExpanded(pos)) {
                    expandListView.collapseGroup(pos);
                    setGroupExpanded(pos, false);
                } else {
                    expandListView.expandGroup(pos);
                    setGroupExpanded(pos, true);
                }
            });
        }
        final TextView tv_all_match = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_all_match);
        final TextView tv_half_match = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_half_match);
        if (tv_all_match == null || tv_half_match == null) {
            return;
        }

        // Any selectedScopeTabId other than the full-time tab id highlights the half-time tab.
        if (selectedScopeTabId == tv_all_match.getId()) {
            tv_all_match.setSelected(true);
            tv_half_match.setSelected(false);
        } else {
            tv_all_match.setSelected(false);
            tv_half_match.setSelected(true);
        }

        // isAllScope must change before reloadGroup, because addTrendItems with change true reads
        // it to choose which half of the data to use.
        tv_all_match.setOnClickListener(v -> {
            if (tv_all_match.isSelected()) {
                return;
            }
            selectedScopeTabId = tv_all_match.getId();
            isAllScope = true;
            reloadGroup(pos);
        });
        tv_half_match.setOnClickListener(v -> {
            if (tv_half_match.isSelected()) {
                return;
            }
            selectedScopeTabId = tv_half_match.getId();
            isAllScope = false;
            reloadGroup(pos);
        });
    }

    /**
     * Rebuilds only the trend group's children, from the data kept by addLeagueTrendGroup, using
     * the scope the user just chose. With no trend data stored, addTrendItems adds nothing and the
     * group becomes empty.
     */
    private void reloadGroup(int groupPos) {
        List<BaseTypeItem> items = new ArrayList<>();
        addTrendItems(items, leagueTrendData, true);
        replaceGroupChildren(groupPos, items);
    }

    /**
     * WIN is red, DRAW blue, FAIL green, and null or any other value is the plain text color.
     */
    private int getResultColor(FootballDetailActivity.MatchResult resultType) {
        if (resultType == null) {
            return colorText;
        }
        switch (resultType) {
            case WIN:
                return colorRed;
            case DRAW:
                return colorBlue;
            case FAIL:
                return colorGreen;
        }
        return colorText;
    }

    /**
     * Swaps red and green relative to getResultColor, for the column of the team on the other side
     * of the handicap; DRAW stays blue.
     */
    private int getReverseResultColor(FootballDetailActivity.MatchResult resultType) {
        if (resultType == null) {
            return colorText;
        }
        switch (resultType) {
            case WIN:
                return colorGreen;
            case DRAW:
                return colorBlue;
            case FAIL:
                return colorRed;
        }
        return colorText;
    }


    /**
     * Receives 10 or 50, the number of recent matches the user picked.
     */
    public interface CountSelectListener {
        void onCountSelected(int count);

    }

    /**
     * Bridged to ItemClickCallback by setCompanyListener.
     */
    public interface OddsCompanyListener {
        void onCompanyClick(View view, BaseExpandGroup group, int position);
    }

    /**
     * sameOddsType is a MARKET_ value, or 0 if the item's kind matched no case. The count and list
     * arguments may be null.
     */
    public interface OddsDetailListener {
        void onDetailClick(View anchor, int sameOddsType, SameOdds.ProbabilityOddsCount probabilityOddsCount, List<SameOdds.ProbabilityOdds> probabilityOddsList);
    }


    /**
     * Every group uses one layout. Its middle strip is shown with the same-odds controls for
     * GROUP_TYPE_COMPANY, shown with the scope tabs for GROUP_TYPE_TREND, and made invisible
     * otherwise. Each visibility is set on every bind because the layout is recycled across group
     * types.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = obtainView(convertView, R.layout.match_list_analyze_basic_group);
        NormalExpandGroup item = (NormalExpandGroup) getGroup(groupPosition);

        // The group type comes from the base class, which presumably reads the type given to each
        // NormalExpandGroup; GROUP_TYPE_COMPANY groups are SameOddsGroup, so the cast below holds.
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_COMPANY:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.tong_pei_title_view, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.pan_lu_all_half, View.GONE);
                bindSameOddsGroup(view, (SameOddsGroup) item, groupPosition);
                break;
            case GROUP_TYPE_TREND:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.tong_pei_title_view, View.GONE);
                ViewBinder.setVisibility(view, R.id.pan_lu_all_half, View.VISIBLE);
                bindGroupHeader(view, groupPosition);
                break;
            case GROUP_TYPE_PLAIN:
            default:
                ViewBinder.setVisibility(view, R.id.group_middle, View.INVISIBLE);
                break;
        }
        // The icon follows the group's own isExpand flag, which the header click handlers keep in
        // step with the list.
        IconTextView signView = (IconTextView) ViewBinder.findCachedView(view, R.id.expand);
        if (signView != null) {
            if (item.isExpand) {
                signView.setIconText(R.string.ic_group_expand);
                signView.setTextSize(expandIconTextSize);
            } else {
                signView.setIconText(R.string.ic_group_close);
                signView.setTextSize(closeIconTextSize);
            }
        }
        if (item != null) {
            ViewBinder.setTextString(view, R.id.title, item.title);
            ViewBinder.setTextOrHide(view, R.id.subtitle, item.subTitle);
        }
        return view;
    }

    /**
     * 刷新悬浮在顶部的组头
     */
    @Override
    public void updateHeader(StickyTopExpandableListView listView, View groupView, int groupPosition,
                                      int childPosition, int headerOffset, boolean isExpanded) {
        // Does for the sticky top header what getGroupView does for list headers, using isExpanded
        // from the list rather than the group's stored flag.
        if (groupView == null) {
            return;
        }
        NormalExpandGroup item = (NormalExpandGroup) getGroup(groupPosition);

        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_COMPANY:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(groupView, R.id.tong_pei_title_view, View.VISIBLE);
                // Tells the sticky list which header views must receive taps (last-10, last-50 and
                // company), presumably so they still respond while the header is pinned.
                listView.setHeaderButtons(ViewBinder.findCachedView(groupView, R.id.tong_pei_lately10),
                        ViewBinder.findCachedView(groupView, R.id.tong_pei_lately50),
                        ViewBinder.findCachedView(groupView, R.id.tong_pei_company));
                bindSameOddsGroup(groupView, (SameOddsGroup) item, groupPosition);
                break;
            case GROUP_TYPE_TREND:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(groupView, R.id.tong_pei_title_view, View.GONE);
                ViewBinder.setVisibility(groupView, R.id.pan_lu_all_half, View.VISIBLE);
                bindGroupHeader(groupView, groupPosition);
                break;
            case GROUP_TYPE_PLAIN:
            default:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.INVISIBLE);
                // Clears any buttons registered for an earlier sticky group, so a plain header
                // keeps no stale controls.
                listView.setHeaderButtons(null, null, null);
                break;
        }
        if (item != null) {
            ViewBinder.setTextString(groupView, R.id.title, item.title);
            ViewBinder.setTextOrHide(groupView, R.id.subtitle, item.subTitle);
        }
        // Measures the header again at its current width, so the visibility and text changes above
        // affect its layout.
        groupView.measure(View.MeasureSpec.makeMeasureSpec(groupView.getWidth(), View.MeasureSpec.EXACTLY), groupView.getHeight());
        IconTextView signView = (IconTextView) ViewBinder.findCachedView(groupView, R.id.expand);
        if (signView != null) {
            if (isExpanded) {
                signView.setIconText(R.string.ic_group_expand);
                signView.setTextSize(expandIconTextSize);
            } else {
                signView.setIconText(R.string.ic_group_close);
                signView.setTextSize(closeIconTextSize);
            }
        }
    }


    /**
     * Each child type has its own binder. TYPE_EMPTY_ODDS, TYPE_BLANK and TYPE_NO_DATA have no
     * case and use the default no-data layout.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int childType = getChildType(groupPosition, childPosition);
        View itemView;
        switch (childType) {
            case TYPE_TEAM_ROW:
                itemView = getTeamView(groupPosition, childPosition, convertView);
                break;
            case TYPE_SB_TITLE:
                itemView = getSbOddsTitleView(convertView);
                break;
            case TYPE_SB_ODDS_HOME:
                itemView = getSbOddsView(groupPosition, childPosition, convertView, false);
                break;
            case TYPE_SB_ODDS_AWAY:
                itemView = getSbOddsView(groupPosition, childPosition, convertView, true);
                break;

            case TYPE_ODDS_EMPTY:
                itemView = getSameOddsTitleView(groupPosition, childPosition, convertView);
                break;
            case TYPE_PROB_TITLE:
                itemView = getProbOddsGraphView(groupPosition, childPosition, convertView);
                break;
            case TYPE_HISTORY_TITLE:
                itemView = getOddsHistoryTitleView(convertView);
                break;
            case TYPE_HISTORY:
                itemView = getOddsHistoryView(groupPosition, childPosition, convertView);
                break;
            case TYPE_PANLU_TITLE:
                itemView = getPanluTitleView(convertView);
                break;
            case TYPE_PANLU_TEAM:
                itemView = getPanluTrendTeamView(groupPosition, childPosition, convertView);
                break;
            case TYPE_PANLU_TREND:
                itemView = getPanluTrendRowView(groupPosition, childPosition, convertView);
                break;
            default:
                itemView = obtainView(convertView, R.layout.match_empty_no_data_item);
                break;
        }
        return itemView;
    }

    /**
     * The count of child view types the list keeps separate recycling pools for.
     */
    @Override
    public int getChildTypeCount() {
        return 13;
    }

    /**
     * The count of group view types the list recycles separately.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Draws a three-bar chart for one market. The bar and column labels depend on oddsKind, and
     * the opening odds come from the strings filled in by addOddsListItem.
     */
    private View getProbOddsGraphView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_analyze_prob_odds_graph);
        ProbOddsItem item = ((ProbOddsItem) getChild(groupPosition, childPosition));
        if (item == null) {
            return view;
        }
        SameOdds.ProbabilityOddsCount oddsCount = item.oddsCount;

        if (oddsCount != null) {
            HistogramView histogramView = (HistogramView) ViewBinder.findCachedView(view, R.id.histogram);
            // Bar colors are in win, draw, lose order: red, blue, green.
            int barColors[] = {colorOddsRed, colorOddsBlue, colorOddsGreen};
            String dataNames[] = new String[3];
            String titleNames[] = new String[3];

            // An oddsKind outside the three cases leaves the label arrays null.
            switch (item.oddsKind) {
                case ProbOddsItem.KIND_EUROPE:
                    dataNames[0] = "胜";
                    dataNames[1] = "平";
                    dataNames[2] = "负";
                    titleNames[0] = "主胜";
                    titleNames[1] = "平局";
                    titleNames[2] = "客胜";
                    break;
                case ProbOddsItem.KIND_ASIA:
                    dataNames[0] = "赢";
                    dataNames[1] = "走";
                    dataNames[2] = "输";
                    titleNames[0] = "上盘";
                    titleNames[1] = "让球";
                    titleNames[2] = "下盘";
                    break;
                case ProbOddsItem.KIND_DAXIAO:
                    dataNames[0] = "大";
                    dataNames[1] = "走";
                    dataNames[2] = "小";
                    titleNames[0] = "大球";
                    titleNames[1] = "盘口";
                    titleNames[2] = "小球";
                    break;
            }

            // The three ratio strings are turned into fractions by TextUtil.parsePercentToFraction
            // before charting.
            float value1 = TextUtil.parsePercentToFraction(oddsCount.winRadio);
            float value2 = TextUtil.parsePercentToFraction(oddsCount.drawRadio);
            float value3 = TextUtil.parsePercentToFraction(oddsCount.failRadio);
            float datas[] = {value1, value2, value3};
            // The chart's maximum is the sum of the three values. Example: parsed values 0.4, 0.3
            // and 0.3 set the maximum to 1.0.
            histogramView.setMaxDataSize(value1 + value2 + value3);
            histogramView.setDatas(datas);
            histogramView.setDataNames(dataNames);
            histogramView.setBarColors(barColors);
            // Each bar's label is made by TextUtil.formatPercentDigits with 0 as the digits
            // argument.
            histogramView.setDataToTextListener(data -> TextUtil.formatPercentDigits(data, 0));

            ViewBinder.setTextString(view, R.id.data1_name, titleNames[0]);
            ViewBinder.setTextString(view, R.id.data2_name, titleNames[1]);
            ViewBinder.setTextString(view, R.id.data3_name, titleNames[2]);

            String s1 = ProbOddsItem.getFirstOdds1(item);
            String s2 = ProbOddsItem.getFirstOdds2(item);
            // For the Asian and over/under markets, the middle value is a handicap line, so it is
            // reformatted by MatchTextHelper; the European middle value is shown as stored.
            if (item.oddsKind == ProbOddsItem.KIND_ASIA || item.oddsKind == ProbOddsItem.KIND_DAXIAO) {
                s2 = MatchTextHelper.formatHandicapFromString(ProbOddsItem.getFirstOdds2(item));
            }
            String s3 = ProbOddsItem.getFirstOdds3(item);
            ViewBinder.setTextString(view, R.id.data1_first_odds, s1);
            ViewBinder.setTextString(view, R.id.data2_first_odds, s2);
            ViewBinder.setTextString(view, R.id.data3_first_odds, s3);
        }

        return view;
    }

    /**
     * Draws the market title row, whose details button sends that market's same-odds list to
     * detailListener.
     */
    private View getSameOddsTitleView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_same_odds_item_title);
        ProbOddsItem item = ((ProbOddsItem) getChild(groupPosition, childPosition));
        if (item == null) {
            return view;
        }

        switch (item.oddsKind) {
            case ProbOddsItem.KIND_EUROPE:
                ViewBinder.setTextString(view, R.id.tv_title, "相同欧指");
                break;
            case ProbOddsItem.KIND_ASIA:
                ViewBinder.setTextString(view, R.id.tv_title, "相同亚指");
                break;
            case ProbOddsItem.KIND_DAXIAO:
                ViewBinder.setTextString(view, R.id.tv_title, "相同大小球");
                break;
        }

        // The layout is expected to contain a tv_details view; the listener is attached to it
        // directly.
        final View detailsBtnTextView = ViewBinder.findCachedView(view, R.id.tv_details);
        detailsBtnTextView.setOnClickListener(v -> {
            if (detailListener != null) {
                SameOdds sameOdds = null;
                if (sameOddsData != null) {
                    sameOdds = sameOddsData.getBet365();
                }
                List<SameOdds.ProbabilityOdds> probabilityOddsList = null;

                // The counts come from the row item, while the odds list is read from sameOddsData
                // when tapped, so both reflect the same setData call.
                SameOdds.ProbabilityOddsCount oddsCount = item.oddsCount;
                int sameOddsType = 0;

                switch (item.oddsKind) {
                    case ProbOddsItem.KIND_EUROPE:
                        if (sameOdds != null) {
                            probabilityOddsList = sameOdds.getEuropeOddsList();
                        }
                        sameOddsType = MARKET_EUROPE;
                        break;
                    case ProbOddsItem.KIND_ASIA:
                        if (sameOdds != null) {
                            probabilityOddsList = sameOdds.getAsiaOddsList();
                        }
                        sameOddsType = MARKET_ASIA;
                        break;
                    case ProbOddsItem.KIND_DAXIAO:
                        if (sameOdds != null) {
                            probabilityOddsList = sameOdds.getDaXiaoOddsList();
                        }
                        sameOddsType = MARKET_DAXIAO;
                        break;
                }


                // Nothing is sent when no detail listener is set.
                detailListener.onDetailClick(v, sameOddsType, oddsCount, probabilityOddsList);
            }
        });
        return view;
    }


}

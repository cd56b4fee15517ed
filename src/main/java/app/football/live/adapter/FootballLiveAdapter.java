/*
 * Builds the rows of an expandable detail list for one football match and binds each row to its
 * layout. setLiveData is the single entry point. In live mode it assembles a data-overview group
 * (statistics, the event mode switch, a chart, and text or match events) plus a technical-analysis
 * group. Otherwise it assembles Europe, Asia, daxiao and corner odds groups. Either way the result
 * goes to setData, and getChildView and getGroupView then dispatch on the type constants to bind
 * methods that cast each child back to its nested item class. The odds builders keep the previous
 * update's lists in fields, so each new row can be compared with the row at the same index and
 * changed cells tinted for a few seconds.
 */
package app.football.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballLiveOddsDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity;
import com.privolix.mala.sports.view.ClashBarView;
import com.privolix.mala.sports.view.FootballLiveChartView;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RingProgressBar;
import com.privolix.mala.sports.view.RingRadioView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandAdapter;
import app.ui.binding.ViewBinder;
import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is stateful across calls. The previous odds lists, cornerOdds, homeGoals/awayGoals
 * and the mode flags all survive between setLiveData calls, and the header tabs and event switches
 * mutate those flags and then rebuild or swap children in place.
 */
public class FootballLiveAdapter extends BaseExpandAdapter {
    /**
     * Child row types. Each value is stored in a BaseTypeItem and switched on in getChildView.
     * Several types share one binder: the three title types, the two start/end types, the two odds
     * types and the four timeline types.
     */
    public final static int TYPE_DAXIAO_TITLE = 0;
    public final static int TYPE_DAXIAO_START_END = 1;
    public final static int TYPE_DAXIAO_ODDS = 2;
    public final static int TYPE_CORNER_RF = 3;
    public final static int TYPE_CORNER_DAXIAO = 4;
    public final static int TYPE_EVENT_TIMELINE = 5; // 时间轴事件
    public final static int TYPE_EVENT_HOME = 6; // 主队
    public final static int TYPE_EVENT_AWAY = 7; // 客队
    public final static int TYPE_EVENT_HOME_SHORT = 8; // 主队 简单样式
    public final static int TYPE_EVENT_AWAY_SHORT = 9; // 客队 简单样式
    public final static int TYPE_CHANGE_HOME_PLAYER = 10; // 主队换人
    public final static int TYPE_CHANGE_AWAY_PLAYER = 11; // 客队换人
    public final static int TYPE_EVENT_TIMELINE_TEXT = 12; // 文字类比赛事件
    public final static int TYPE_EVENT_HINT = 13; // 操作提示
    public final static int TYPE_EVENT_TIMELINE_BOTTOM = 14;
    public final static int TYPE_EMPTY = 15; // 空白item
    public final static int TYPE_EVENT_SET = 16;
    public final static int TYPE_EVENT_TIMELINE_ALARM = 17;

    public final static int TYPE_SKILL_MAIN = 18;
    public final static int TYPE_SKILL_STATISTICS = 19;
    public final static int TYPE_CONTROL_SKILL = 20;
    public final static int TYPE_SKILL_TITLE = 21; // 技术统计的Title
    public final static int TYPE_SKILL_NORMAL = 22; // 技术统计
    public final static int TYPE_SKILL_ANALYSIS_TITLE = 23; // 技术统计 中间Title
    public final static int TYPE_SKILL_ANALYSIS = 24; //技术统计
    public final static int TYPE_NORMAL_ITEM = 25; // 简单的item
    public final static int TYPE_ASIA_TITLE = 26; // 亚指Title
    public final static int TYPE_ASIA_START_END = 27;
    public final static int TYPE_ASIA_ODDS = 28; // 让球 滚球
    public final static int TYPE_TOTAL_STATISTICS = 29;
    public final static int TYPE_STATISTICS = 30; // 统计
    public final static int TYPE_TEXT_EVENT = 31; // 文字类比赛事件
    public final static int TYPE_CHART = 32;
    public final static int TYPE_EUROPE_TITLE = 33; // 欧指title
    public final static int TYPE_EUROPE_ODDS = 34; //滚球 欧指
    public final static int TYPE_NO_DATA = 35;

    /**
     * Android's expandable list contract requires every child type to be in the range 0 to
     * getChildTypeCount() - 1 for view recycling. A new row type therefore needs a value below
     * this count, or a raised count.
     */
    public final static int CHILD_TYPE_COUNT = 36;

    /**
     * Group types. getGroupView and updateHeader treat 0 and 6 alike with no middle controls. 1, 2
     * and 5 get the All/Half tabs plus the text detail link, while 3 and 4 get only the text
     * detail link.
     */
    public final static int GROUP_TYPE_NORMAL = 0;
    public final static int GROUP_TYPE_ASIA = 1;
    public final static int GROUP_TYPE_DAXIAO = 2;
    public final static int GROUP_TYPE_CORNER_RF = 3;
    public final static int GROUP_TYPE_CORNER_DAXIAO = 4;
    public final static int GROUP_TYPE_EUROPE = 5;
    public final static int GROUP_TYPE_SIMPLE = 6;
    public final static int GROUP_TYPE_COUNT = 7;

    /**
     * How long a changed odds cell keeps the hintBgColor background before its background is
     * cleared to null.
     */
    public final static long HIGHLIGHT_DURATION_MS = 5000L;

    /**
     * Full-match and half-match child lists for each odds kind. Only one of each pair is attached
     * to the group, picked by the matching ShowAll flag, and the tab listeners swap in the other
     * one with replaceGroupChildren.
     */
    public List<BaseTypeItem> asiaItems;
    public List<BaseTypeItem> asiaHalfItems;
    public List<BaseTypeItem> daxiaoItems;
    public List<BaseTypeItem> daxiaoHalfItems;
    public List<BaseTypeItem> europeItems;
    public List<BaseTypeItem> europeHalfItems;

    /**
     * Raw odds lists from the previous odds-mode setLiveData call. They are overwritten after each
     * build, so the first build compares nothing (the index bound is 0). Each later build compares
     * row i with row i of the previous update.
     */
    public List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> previousAsiaOdds;
    public List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> previousAsiaHalfOdds;
    public List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> previousDaxiaoOdds;
    public List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> previousDaxiaoHalfOdds;
    public List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> previousEuropeOdds;
    public List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> previousEuropeHalfOdds;

    /**
     * Corner odds from the previous odds-mode build, passed to compareCornerOdds before being
     * replaced. It is null on the first build.
     */
    public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds cornerOdds;

    /**
     * Text events given to setTextEvents. Their contents are copied into the live entity's event
     * list on every live-mode rebuild.
     */
    public List<FootballDetailLiveEntity.FootballLiveTextEventItem> textEvents;

    /**
     * Serves two purposes: detecting percentage statistics such as "60%" by their trailing
     * character, and appending to formatted percentages.
     */
    public final String percentSuffix = "%";
    /**
     * When true, both event builders keep only goal-type rows (plus timeline markers for match
     * events). It is toggled by the checkbox in the event-set row.
     */
    public boolean onlyGoals = false; // 只看进球
    /**
     * true shows text-event rows, false shows the match-event timeline. It is driven by the radio
     * group in the event-set row.
     */
    public boolean textMode = true; // 文字事件模式
    /**
     * Remembered together with live so the event-set switches can rebuild the list by calling
     * setLiveData(live, liveMode, false).
     */
    public boolean liveMode;
    public FootballDetailLiveEntity.FootballDetailLive live;
    /**
     * Source of the match id, scores, state and team texts. buildStatisticsItems and
     * buildMatchEventItems return null while it is null, so set it before setLiveData.
     */
    public FootballDetailActivity.MatchDisplayData host;
    public Context context;
    /**
     * Which half of each odds pair is shown. These survive rebuilds, so a chosen Half tab stays
     * chosen after the next update.
     */
    public boolean asiaShowAll = true;
    public boolean daxiaoShowAll = true;
    public boolean europeShowAll = true;

    /**
     * Resolved once when the adapter is constructed. Red marks a value above its initial value,
     * green below, black equal; hintBgColor is the temporary change highlight.
     */
    public final int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public final int blackColor = AndroidUtils.getColor(R.color.text_black_color);
    public final int redColor = AndroidUtils.getColor(R.color.match_red_color);
    public final int yellowColor = AndroidUtils.getColor(R.color.text_yellow_color);
    public final int blueColor = AndroidUtils.getColor(R.color.blue_color8);
    public final int hintBgColor = AndroidUtils.getColor(R.color.match_hint_item_bg);
    public final int vsRedColor = AndroidUtils.getColor(R.color.vs_red_color);
    public final int vsBlueColor = AndroidUtils.getColor(R.color.vs_blue_color);
    public final int blue3Color = AndroidUtils.getColor(R.color.text_blue_color3);
    public final int divideLineColor = AndroidUtils.getColor(R.color.divide_line);

    public void setHost(FootballDetailActivity.MatchDisplayData host) {
        this.host = host;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The reference is kept as given; its items are copied into the live entity only when
     * setLiveData next runs in live mode.
     */
    public void setTextEvents(List<FootballDetailLiveEntity.FootballLiveTextEventItem> events) {
        this.textEvents = events;
    }

    /**
     * A null live is ignored, so the list keeps its previous data. Each call rebuilds all groups
     * from scratch and replaces the adapter data in one setData call.
     */
    public void setLiveData(FootballDetailLiveEntity.FootballDetailLive live, boolean liveMode, boolean byLiveUpDateUI) {
        if (live == null) {
            return;
        }
        this.live = live;
        this.liveMode = liveMode;

        List<BaseExpandGroup> groups = new ArrayList<>();
        List<List<BaseTypeItem>> childItems = new ArrayList<>();

        // Live mode builds statistics, chart and events into one "数据总概" group, then the
        // technical-analysis group. The previous odds fields are not touched on this path.
        if (liveMode) {
            List<BaseTypeItem> statisticsItems = buildStatisticsItems(live);

            // The entity's own event list is cleared and refilled from textEvents, or created and
            // attached if absent. buildEventItems then reads that list back from the entity.
            List<FootballDetailLiveEntity.FootballLiveTextEventItem> eventItems = live.getEvent_list();
            if (eventItems != null) {
                eventItems.clear();
            } else {
                eventItems = new ArrayList<>();
                live.setEvent_list(eventItems);
            }
            if (this.textEvents != null) {
                eventItems.addAll(this.textEvents);
            }

            List<BaseTypeItem> chartItems = buildChartItems(live);
            List<BaseTypeItem> eventTextItems = buildEventItems(live);
            List<BaseTypeItem> events = buildMatchEventItems(live);
            // empty is true when either event list is empty, and it is computed before textMode
            // picks which list to show. For example, text events present but no match events gives
            // empty = true even in text mode.
            boolean empty = AndroidUtils.isListEmpty(eventTextItems) || AndroidUtils.isListEmpty(events);
            // In match-event mode the timeline rows take the place of the text rows. Everything
            // below uses eventTextItems for whichever list is active.
            if (!textMode) {
                eventTextItems = events;
            }
            // The overview group is added when a chart or statistics exist, or when either event
            // list is empty. With no statistics, no chart and both event lists filled, no overview
            // group is added.
            if (!AndroidUtils.isListEmpty(chartItems) || !AndroidUtils.isListEmpty(statisticsItems)
                    || empty) {
                List<BaseTypeItem> dataItems = new ArrayList<>();
                if (!AndroidUtils.isListEmpty(statisticsItems)) {
                    dataItems.addAll(statisticsItems);
                }
                // The event-set row always comes after the statistics rows and before the chart,
                // so the mode switches stay reachable even when the chosen event list has nothing
                // to show.
                dataItems.add(new BaseTypeItem(TYPE_EVENT_SET));
                if(!AndroidUtils.isListEmpty(chartItems)) {
                    dataItems.addAll(chartItems);
                }

                // A non-empty event list is followed by the hint row. TYPE_NO_DATA is added only
                // when the shown list is empty and the empty flag is set.
                if (!AndroidUtils.isListEmpty(eventTextItems)) {
                    dataItems.addAll(eventTextItems);
                    dataItems.add(new BaseTypeItem(TYPE_EVENT_HINT));
                } else if (empty) {
                    dataItems.add(new BaseTypeItem(TYPE_NO_DATA));
                }
                groups.add(new NormalExpandGroup("数据总概", GROUP_TYPE_NORMAL));
                childItems.add(dataItems);
            }

            addTechGroup(live, groups, childItems);

        } else {
            // Group positions follow this call order (Europe, Asia, daxiao, then corner daxiao and
            // corner rf), skipping any group that has no data. The tab listeners capture those
            // positions when the header is bound.
            addEuropeGroup(live, groups, childItems);
            addAsiaGroup(live, groups, childItems);
            addDaxiaoGroup(live, groups, childItems);
            addCornerGroup(live, groups, childItems);
        }

        // Groups and child lists are parallel: the child list at index i belongs to the group at
        // index i, which every add*Group keeps by adding to both together.
        setData(groups, childItems);
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getGroupTypeCount() {
        // Same value as GROUP_TYPE_COUNT, written as a literal.
        return 7;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each case casts the child to the item class its builder created for that type. A type
        // with no case returns convertView exactly as passed in.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case TYPE_DAXIAO_TITLE:
            case TYPE_ASIA_TITLE:
            case TYPE_EUROPE_TITLE:
                convertView = inflateDaxiaoTitle(convertView);
                break;
            case TYPE_DAXIAO_START_END:
            case TYPE_ASIA_START_END:
                convertView = bindDaxiaoStartEnd(groupPosition, childPosition, convertView);
                break;
            case TYPE_DAXIAO_ODDS:// 滚球大小球
            case TYPE_ASIA_ODDS: // 滚球亚指指数
                convertView = bindDaxiaoOdds(groupPosition, childPosition, convertView);
                break;
            case TYPE_CORNER_RF:
                convertView = bindCornerRf(groupPosition, childPosition, convertView);
                break;
            case TYPE_CORNER_DAXIAO:
                convertView = bindCornerDaXiao(groupPosition, childPosition, convertView);
                break;
            case TYPE_EVENT_TIMELINE:// 0 分钟
            case TYPE_EVENT_TIMELINE_TEXT: // 文字类比赛事件
            case TYPE_EVENT_TIMELINE_ALARM:
            case TYPE_EVENT_TIMELINE_BOTTOM:
                convertView = bindEventTimeline(groupPosition, childPosition, convertView);
                break;
            case TYPE_EVENT_HOME: // 主队事件
                convertView = bindEventHomeDetail(groupPosition, childPosition, convertView);
                break;
            case TYPE_EVENT_AWAY: // 客队事件
                convertView = bindEventAwayDetail(groupPosition, childPosition, convertView);
                break;

            case TYPE_EVENT_AWAY_SHORT: // 客队事件
                convertView = bindEventAway(groupPosition, childPosition, convertView);
                break;

            case TYPE_CHANGE_HOME_PLAYER: // 主队换人
                convertView = bindChangeHomePlayer(groupPosition, childPosition, convertView);
                break;
            case TYPE_CHANGE_AWAY_PLAYER: // 客队换人
                convertView = bindChangeAwayPlayer(groupPosition, childPosition, convertView);
                break;
            case TYPE_EVENT_HINT:
                convertView = inflateEventHint(convertView);
                break;
            case TYPE_EVENT_HOME_SHORT:
                convertView = bindEventHome(groupPosition, childPosition, convertView);
                break;
            case TYPE_EMPTY:
                convertView = inflateEmpty(convertView);
                break;
            case TYPE_EVENT_SET:
                convertView = inflateEventSetItem(convertView);
                break;

            case TYPE_SKILL_MAIN:
                convertView = bindSkillMain(groupPosition, childPosition, convertView);
                break;
            case TYPE_SKILL_STATISTICS:
                convertView = bindSkillStatistics(groupPosition, childPosition, convertView);
                break;
            case TYPE_CONTROL_SKILL:
                convertView = bindControlSkill(groupPosition, childPosition, convertView);
                break;
            case TYPE_SKILL_TITLE: // 技术统计的Title
                convertView = inflateSkillNormalTitle(convertView);
                break;
            case TYPE_SKILL_NORMAL: // 技术统计
                convertView = bindSkillNormal(groupPosition, childPosition, convertView);
                break;
            case TYPE_SKILL_ANALYSIS_TITLE: // 技术统计 中间Title
                convertView = inflateSkillTitle(convertView);
                break;
            case TYPE_SKILL_ANALYSIS: //技术统计
                convertView = bindSkillAnalysis(groupPosition, childPosition, convertView);
                break;
            case TYPE_NORMAL_ITEM:
                convertView = bindNormalItem(groupPosition, childPosition, convertView);
                break;
            case TYPE_TOTAL_STATISTICS:
                convertView = bindTotalStatistics(groupPosition, childPosition, convertView);
                break;
            case TYPE_STATISTICS:
                convertView = bindStatistics(groupPosition, childPosition, convertView);
                break;
            case TYPE_TEXT_EVENT:
                convertView = bindTextEvent(groupPosition, childPosition, convertView);
                break;
            case TYPE_CHART:
                convertView = bindChart(convertView, groupPosition, childPosition);
                break;
            case TYPE_EUROPE_ODDS:
                convertView = bindEuropeOdds(groupPosition, childPosition, convertView);
                break;
            case TYPE_NO_DATA:
                convertView = inflateNoData(convertView);
                break;
        }
        return convertView;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // One layout serves every group type; the switch only shows or hides its middle section,
        // tabs and detail link.
        convertView = obtainView(convertView, R.layout.match_list_live_group);
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            // Overview and simple groups hide the middle section with INVISIBLE, so it still takes
            // up space in the row.
            case 0:
            case 6:
                ViewBinder.setVisibility(convertView, R.id.group_middle, View.INVISIBLE);
                break;
            case 1: // 让球
                showGroupHeader(convertView, groupType);
                setupAsiaTabs(convertView, groupPosition);
                break;
            case 2: // 大小球
                showGroupHeader(convertView, groupType);
                setupDaxiaoTabs(convertView, groupPosition);
                break;

            // Corner groups show the detail link but hide the All/Half tabs, since only one corner
            // list exists per group.
            case 3: // 角球让分
            case 4: // 角球
                ViewBinder.setVisibility(convertView, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.rg_all_half, View.GONE);

                bindTextDetailClick(convertView, groupType);
                break;
            case 5: // 欧指指数
                showGroupHeader(convertView, groupType);
                setupEuropeTabs(convertView, groupPosition);
                break;
        }

        // The expand icon and its text size follow group.isExpand. Title and subtitle are set on
        // every bind because the row view may be recycled from another group.
        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group != null) {
            IconTextView expand = (IconTextView) ViewBinder.findCachedView(convertView, R.id.expand);
            if (expand != null) {
                if (group.isExpand) {
                    expand.setIconText(R.string.ic_group_expand);
                    expand.setTextSize(expandIconTextSize);
                } else {
                    expand.setIconText(R.string.ic_group_close);
                    expand.setTextSize(closeIconTextSize);
                }
            }
            ViewBinder.setTextString(convertView, R.id.title, group.title);
            ViewBinder.setTextString(convertView, R.id.subtitle, group.subTitle);
        }
        return convertView;
    }

    @Override
    public void updateHeader(StickyTopExpandableListView share_listView, View header, int groupPosition, int visibleStartTime, int sourcePosition, boolean curChildExpand) {
        if (header == null) {
            return;
        }
        int type = getGroupType(groupPosition);
        switch (type) {
            case 0:
            case 6:
                share_listView.setHeaderButtons(null, null, null);
                ViewBinder.setVisibility(header, R.id.group_middle, View.INVISIBLE);
                break;
            case 1: // 让球
                bindGroupHeader(header, share_listView, type);
                setupAsiaTabs(header, groupPosition);
                break;
            case 2: // 大小球
                bindGroupHeader(header, share_listView, type);
                setupDaxiaoTabs(header, groupPosition);
                break;
            case 3: // 角球让分
            case 4: // 角球
                ViewBinder.setVisibility(header, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(header, R.id.rg_all_half, View.GONE);
                share_listView.setHeaderButtons(ViewBinder.findCachedView(header, R.id.tv_text_detail), null, null);

                bindTextDetailClick(header, type);
                break;

            case 5: // 欧指指数
                bindGroupHeader(header, share_listView, type);
                setupEuropeTabs(header, groupPosition);
                break;
        }

        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group != null) {
            IconTextView expand = (IconTextView) ViewBinder.findCachedView(header, R.id.expand);
            if (expand != null) {
                // The icon here follows the curChildExpand argument rather than group.isExpand.
                if (curChildExpand) {
                    expand.setIconText(R.string.ic_group_expand);
                    expand.setTextSize(expandIconTextSize);
                } else {
                    expand.setIconText(R.string.ic_group_close);
                    expand.setTextSize(closeIconTextSize);
                }
            }
            ViewBinder.setCharSequenceText(header, R.id.title, group.title);
            ViewBinder.setTextString(header, R.id.subtitle, group.subTitle);
        }
    }

    /**
     * Same as showGroupHeader plus registering the detail link and both tabs as tappable header
     * buttons on the sticky list view.
     */
    private void bindGroupHeader(View convertView, StickyTopExpandableListView listView, int groupType) {
        ViewBinder.setVisibility(convertView, R.id.group_middle, View.VISIBLE);
        ViewBinder.setVisibility(convertView, R.id.rg_all_half, View.VISIBLE);
        View textDetail = ViewBinder.findCachedView(convertView, R.id.tv_text_detail);
        View half = ViewBinder.findCachedView(convertView, R.id.ctv_half);
        View all = ViewBinder.findCachedView(convertView, R.id.ctv_all);
        listView.setHeaderButtons(textDetail, half, all);
        bindTextDetailClick(convertView, groupType);
    }

    private void showGroupHeader(View convertView, int groupType) {
        ViewBinder.setVisibility(convertView, R.id.group_middle, View.VISIBLE);
        ViewBinder.setVisibility(convertView, R.id.rg_all_half, View.VISIBLE);
        bindTextDetailClick(convertView, groupType);
    }

    /**
     * Keeps the two tabs mutually exclusive, so exactly one of All and Half is checked after each
     * call.
     */
    private void setAllHalfChecked(View header, boolean allChecked) {
        CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_all);
        CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_half);
        if (allChecked) {
            ctvHalf.setChecked(false);
            ctvAll.setChecked(true);
        } else {
            ctvHalf.setChecked(true);
            ctvAll.setChecked(false);
        }
    }

    /**
     * The listeners capture this header view and groupPosition, and each bind replaces the
     * previous listeners. Tapping the tab that is already active only re-checks it; tapping the
     * other one flips asiaShowAll and swaps in the other child list.
     */
    private void setupAsiaTabs(View header, int groupPosition) {
        CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_all);
        CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_half);
        setAllHalfChecked(header, asiaShowAll);
        ctvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, true);
                if (!asiaShowAll) {
                    asiaShowAll = true;
                    replaceGroupChildren(groupPosition, asiaItems);
                }
            }
        });
        ctvHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, false);
                if (asiaShowAll) {
                    asiaShowAll = false;
                    replaceGroupChildren(groupPosition, asiaHalfItems);
                }
            }
        });
    }

    /**
     * Same pattern as setupAsiaTabs, using daxiaoShowAll with daxiaoItems and daxiaoHalfItems.
     */
    private void setupDaxiaoTabs(View header, int groupPosition) {
        CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_all);
        CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_half);
        setAllHalfChecked(header, daxiaoShowAll);
        ctvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, true);
                if (!daxiaoShowAll) {
                    daxiaoShowAll = true;
                    replaceGroupChildren(groupPosition, daxiaoItems);
                }
            }
        });
        ctvHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, false);
                if (daxiaoShowAll) {
                    daxiaoShowAll = false;
                    replaceGroupChildren(groupPosition, daxiaoHalfItems);
                }
            }
        });
    }

    /**
     * Same pattern as setupAsiaTabs, using europeShowAll with europeItems and europeHalfItems.
     */
    private void setupEuropeTabs(View header, int groupPosition) {
        CheckedTextView ctvAll = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_all);
        CheckedTextView ctvHalf = (CheckedTextView) ViewBinder.findCachedView(header, R.id.ctv_half);
        setAllHalfChecked(header, europeShowAll);
        ctvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, true);
                if (!europeShowAll) {
                    europeShowAll = true;
                    replaceGroupChildren(groupPosition, europeItems);
                }
            }
        });
        ctvHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllHalfChecked(header, false);
                if (europeShowAll) {
                    europeShowAll = false;
                    replaceGroupChildren(groupPosition, europeHalfItems);
                }
            }
        });
    }

    /**
     * Shows the detail link and opens the odds detail screen for the group. A null parent is
     * ignored, so callers may pass a header that is not yet created.
     */
    private void bindTextDetailClick(View parent, int groupType) {
        if (parent == null) {
            return;
        }
        ViewBinder.setVisibility(parent, R.id.text_detail_layout, View.VISIBLE);
        TextView textDetail = (TextView) ViewBinder.findCachedView(parent, R.id.tv_text_detail);
        // context, host and live are read when the tap happens, not when the row is bound, so
        // later setter calls take effect without rebinding.
        textDetail.setOnClickListener(view -> {
            Context context = this.context;
            if (context == null) {
                return;
            }
            FootballDetailActivity.MatchDisplayData host = this.host;
            if (host == null || live == null)  {
                return;
            }
            String matchId = host.getMatchId();
            String oddsId = live.getOdds_id();
            // Each group type maps to a fixed code passed to launch: 1 to 1, 2 to 2, 3 to 4, 4 to
            // 3 and 5 to 0. Any other type launches nothing.
            switch (groupType) {
                case 1: // 让球
                    FootballLiveOddsDetailActivity.launch(context, matchId, oddsId, 1);
                    break;
                case 2: // 大小球
                    FootballLiveOddsDetailActivity.launch(context, matchId, oddsId, 2);
                    break;
                case 3: // 角球让分
                    FootballLiveOddsDetailActivity.launch(context, matchId, oddsId, 4);
                    break;
                case 4: // 角球
                    FootballLiveOddsDetailActivity.launch(context, matchId, oddsId, 3);
                    break;
                case 5: // 欧指
                    FootballLiveOddsDetailActivity.launch(context, matchId, oddsId, 0);
                    break;
            }
        });
    }

    private View inflateEmpty(View convertView) {
        return obtainView(convertView, R.layout.match_empty_item);
    }

    private View inflateNoData(View convertView) {
        return obtainView(convertView, R.layout.match_detail_nodata);
    }

    /**
     * Shared by the Europe, Asia and daxiao title types; the layout binds no data, so the title
     * item's null odds are never read.
     */
    private View inflateDaxiaoTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_live_daxiao_title);
    }

    /**
     * Shows the text of a NormalItem.
     */
    private View bindNormalItem(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_normal_item);
        NormalItem item = (NormalItem) getChild(groupPosition, childPosition);
        if (item != null) {
            ViewBinder.setTextString(convertView, R.id.title, item.text);
        }
        return convertView;
    }

    /**
     * Handles both TYPE_DAXIAO_ODDS and TYPE_ASIA_ODDS rows, adding time and score before the
     * shared bindOdds columns. Null item or null odds leaves the recycled view as it was.
     */
    private View bindDaxiaoOdds(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_daxiao_odds);
        OddsItem child = (OddsItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item = child.odds;
        if (item == null) {
            return convertView;
        }
        ViewBinder.setTextString(convertView, R.id.time, item.getTime());
        ViewBinder.setTextString(convertView, R.id.score, item.getScore());
        bindOdds(convertView, item);
        return convertView;
    }

    /**
     * Reuses the start/end layout. The chupan columns show the first win, draw and away odds; the
     * jishi columns show the immediate odds in the colors that buildEuropeOdds computed.
     */
    private View bindEuropeOdds(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_daxiao_start_end);
        EuropeOddsItem child = (EuropeOddsItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballLiveEuropeOddsItem item = child.item;
        if (item == null) {
            return convertView;
        }
        ViewBinder.setTextString(convertView, R.id.time, item.getShowTime());
        ViewBinder.setTextString(convertView, R.id.score, item.getShowScore());

        // formatEuropeOdd turns zero or negative odds into an empty string, so a missing value
        // shows as a blank cell.
        ViewBinder.setTextString(convertView, R.id.chupan_up, formatEuropeOdd(item.getFirstHomeWinOdds()));
        ViewBinder.setTextString(convertView, R.id.chupan_goal, formatEuropeOdd(item.getFirstDrawWinOdds()));
        ViewBinder.setTextString(convertView, R.id.chupan_down, formatEuropeOdd(item.getFirstAwayWinOdds()));

        ViewBinder.setTextAndColor(convertView, R.id.jishi_up, formatEuropeOdd(item.getImmediateHomeOdds()), child.homeColor);
        ViewBinder.setTextAndColor(convertView, R.id.jishi_goal, formatEuropeOdd(item.getImmediateDrawOdds()), child.drawColor);
        ViewBinder.setTextAndColor(convertView, R.id.jishi_down, formatEuropeOdd(item.getImmediateAwayOdds()),  child.awayColor);

        View runUp = ViewBinder.findCachedView(convertView, R.id.jishi_up);
        View runGoal = ViewBinder.findCachedView(convertView, R.id.jishi_goal);
        View runDown = ViewBinder.findCachedView(convertView, R.id.jishi_down);
        // The change flags come from the entity, filled by compareImmediateEuropeOdds while
        // buildEuropeOdds compares against the previous update.
        boolean hasChanged = false;
        if (runUp != null && item.isEuropeHomeChanged) {
            runUp.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }
        if (runGoal != null && item.isEuropeDrawChanged) {
            runGoal.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }
        if (runDown != null && item.isEuropeAwayChanged) {
            runDown.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        // After HIGHLIGHT_DURATION_MS the runnable clears the background of the captured views. A
        // row view reused for another item within that time is cleared as well.
        if (hasChanged) {
            AndroidUtils.getHandler().postDelayed(() -> {
                if (runUp != null) {
                    runUp.setBackground(null);
                }
                if (runGoal != null) {
                    runGoal.setBackground(null);
                }
                if (runDown != null) {
                    runDown.setBackground(null);
                }
            }, HIGHLIGHT_DURATION_MS);
        }
        return convertView;
    }

    /**
     * Start/end rows show only time and odds; unlike bindDaxiaoOdds, no score is set.
     */
    private View bindDaxiaoStartEnd(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_daxiao_start_end);
        OddsItem child = (OddsItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item = child.odds;
        if (item == null) {
            return convertView;
        }
        ViewBinder.setTextString(convertView, R.id.time, item.getTime());
        bindOdds(convertView, item);
        return convertView;
    }

    /**
     * Binds the three initial (chupan) and three current (jishi) columns of one odds row,
     * colouring each current value against its initial value.
     */
    private void bindOdds(View convertView, FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item) {
        if (item == null) {
            return;
        }
        float chupanUp = item.getChupanUp();
        float chupanGoal = item.getChupanGoal();
        float chupanDown = item.getChupanDown();
        ViewBinder.setTextFormatted(convertView, R.id.chupan_up, chupanUp);
        ViewBinder.setDecimalText(convertView, R.id.chupan_goal, chupanGoal);
        ViewBinder.setTextFormatted(convertView, R.id.chupan_down, chupanDown);

        String oddsState = item.getOddsState();
        // With an empty state or "封", jishi_up shows only the state text in black and jishi_down
        // is cleared. jishi_goal is not written in this branch, so it keeps whatever the view
        // held.
        if (TextUtils.isEmpty(oddsState) || "封".equals(oddsState)) { // 封盘时只显示状态
            ViewBinder.setTextString(convertView, R.id.jishi_up, "");
            ViewBinder.setTextAndColor(convertView, R.id.jishi_up, oddsState, blackColor);
            ViewBinder.setTextString(convertView, R.id.jishi_down, "");
        } else {
            float jishiUp = item.getJishiUp();
            float jishiGoal = item.getJishiGoal();
            float jishiDown = item.getJishiDown();
            // Colour rule: chupanUp 0.90 with jishiUp 0.95 gives red, 0.85 gives green, and an
            // exact 0.90 stays black.
            int up = blackColor;
            if (jishiUp > chupanUp) {
                up = redColor;
            } else if (jishiUp < chupanUp){
                up = greenColor;
            }
            ViewBinder.setTextAndColor(convertView, R.id.jishi_up, TextUtil.formatDoubleWithOptions(jishiUp,
                    2,false), up);
            View runUp = ViewBinder.findCachedView(convertView, R.id.jishi_up);
            boolean hasChanged = false;
            if (runUp != null && item.isJiShiUpChanged) {
                runUp.setBackgroundColor(hintBgColor);
                hasChanged = true;
            }

            // The middle column uses trendOf rather than a direct comparison: RISE is red, LOWER
            // is green, and anything else is black.
            FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(chupanGoal, jishiGoal);
            int goal = trend == FootballDetailActivity.OddsTrend.RISE ? redColor : (trend == FootballDetailActivity.OddsTrend.LOWER ? greenColor : blackColor);
            ViewBinder.setTextAndColor(convertView, R.id.jishi_goal, MatchTextHelper.formatHandicapValue(jishiGoal), goal);
            View runGoal = ViewBinder.findCachedView(convertView, R.id.jishi_goal);
            if (runGoal != null && item.isJishiGoalChanged) {
                runGoal.setBackgroundColor(hintBgColor);
                hasChanged = true;
            }

            int down = blackColor;
            if (jishiDown > chupanDown) {
                down = redColor;
            } else if (jishiDown < chupanDown){
                down = greenColor;
            }
            ViewBinder.setTextAndColor(convertView, R.id.jishi_down, TextUtil.formatDoubleWithOptions(jishiDown,
                    2,false), down);
            View runDown = ViewBinder.findCachedView(convertView, R.id.jishi_down);
            if (runDown != null && item.isJishiDownChanged) {
                runDown.setBackgroundColor(hintBgColor);
                hasChanged = true;
            }

            // All three highlights share one delayed runnable that resets every captured column,
            // including ones that were not tinted.
            if (hasChanged) {
                AndroidUtils.getHandler().postDelayed(() -> {
                    if (runUp != null) {
                        runUp.setBackground(null);
                    }
                    if (runGoal != null) {
                        runGoal.setBackground(null);
                    }
                    if (runDown != null) {
                        runDown.setBackground(null);
                    }
                }, HIGHLIGHT_DURATION_MS);
            }

        }
    }

    /**
     * Corner rf row. The initial values are shown by plain float concatenation (0.9f + "" gives
     * "0.9"), while the current values go through formatDoubleWithOptions with 2 digits.
     */
    private View bindCornerRf(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_corner_odds);
        CornerRfItem child = (CornerRfItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsRf item = child.odds;
        if (item == null) {
            return convertView;
        }
        float cpUp = item.getCp_Home();
        float cpGoal = item.getCp_Goal();
        float cpDown = item.getCp_Guest();
        ViewBinder.setTextString(convertView, R.id.chupan_up, cpUp + "");
        ViewBinder.setDecimalText(convertView, R.id.chupan_goal, cpGoal);
        ViewBinder.setTextString(convertView, R.id.chupan_down, cpDown + "");

        float jsUp = item.getJs_Home();
        float jsGoal = item.getJs_Goal();
        float jsDown = item.getJs_Guest();
        int up = blackColor;
        if (jsUp > cpUp) {
            up = redColor;
        } else if (jsUp < cpUp){
            up = greenColor;
        }
        ViewBinder.setTextAndColor(convertView, R.id.jishi_up, TextUtil.formatDoubleWithOptions(jsUp,
                2,false), up);
        boolean hasChanged = false;
        View runUp = ViewBinder.findCachedView(convertView, R.id.jishi_up);
        if (runUp != null && item.isJsHomeChanged) {
            runUp.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        // The handicap column follows the same trend rule as bindOdds, and the middle value is
        // formatted by formatHandicapValue.
        FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(cpGoal, jsGoal);
        int goal = trend == FootballDetailActivity.OddsTrend.RISE ? redColor : (trend == FootballDetailActivity.OddsTrend.LOWER ? greenColor : blackColor);
        ViewBinder.setTextAndColor(convertView, R.id.jishi_goal, MatchTextHelper.formatHandicapValue(jsGoal), goal);
        View runGoal = ViewBinder.findCachedView(convertView, R.id.jishi_goal);
        if (runGoal != null && item.isJsGoalChanged) {
            runGoal.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        int down = blackColor;
        if (jsDown > cpDown) {
            down = redColor;
        } else if (jsDown < cpDown){
            down = greenColor;
        }
        ViewBinder.setTextAndColor(convertView, R.id.jishi_down, TextUtil.formatDoubleWithOptions(jsDown,
                2,false), down);
        View runDown = ViewBinder.findCachedView(convertView, R.id.jishi_down);
        if (runDown != null && item.isJsGuestChanged) {
            runDown.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        if (hasChanged) {
            AndroidUtils.getHandler().postDelayed(() -> {
                if (runUp != null) {
                    runUp.setBackground(null);
                }
                if (runGoal != null) {
                    runGoal.setBackground(null);
                }
                if (runDown != null) {
                    runDown.setBackground(null);
                }
            }, HIGHLIGHT_DURATION_MS);
        }

        return convertView;
    }

    /**
     * Same binding as bindCornerRf, reading the Up/Down getters and change flags of the corner
     * daxiao entity instead of the Home/Guest ones.
     */
    private View bindCornerDaXiao(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_corner_odds);
        CornerDaXiaoItem child = (CornerDaXiaoItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsDaXiao item = child.odds;
        if (item == null) {
            return convertView;
        }
        float cpUp = item.getCp_Up();
        float cpGoal = item.getCp_Goal();
        float cpDown = item.getCp_Down();
        ViewBinder.setTextString(convertView, R.id.chupan_up, cpUp + "");
        ViewBinder.setDecimalText(convertView, R.id.chupan_goal, cpGoal);
        ViewBinder.setTextString(convertView, R.id.chupan_down, cpDown + "");

        float jsUp = item.getJs_Up();
        float jsGoal = item.getJs_Goal();
        float jsDown = item.getJs_Down();
        int up = blackColor;
        if (jsUp > cpUp) {
            up = redColor;
        } else if (jsUp < cpUp){
            up = greenColor;
        }
        ViewBinder.setTextAndColor(convertView, R.id.jishi_up, TextUtil.formatDoubleWithOptions(jsUp,
                2,false), up);
        boolean hasChanged = false;
        View runUp = ViewBinder.findCachedView(convertView, R.id.jishi_up);
        if (runUp != null && item.isJsUpChanged) {
            runUp.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(cpGoal, jsGoal);
        int goal = trend == FootballDetailActivity.OddsTrend.RISE ? redColor : (trend == FootballDetailActivity.OddsTrend.LOWER ? greenColor : blackColor);
        ViewBinder.setTextAndColor(convertView, R.id.jishi_goal, MatchTextHelper.formatHandicapValue(jsGoal), goal);
        View runGoal = ViewBinder.findCachedView(convertView, R.id.jishi_goal);
        if (runGoal != null && item.isJsGoalChanged) {
            runGoal.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        int down = blackColor;
        if (jsDown > cpDown) {
            down = redColor;
        } else if (jsDown < cpDown){
            down = greenColor;
        }
        ViewBinder.setTextAndColor(convertView, R.id.jishi_down, TextUtil.formatDoubleWithOptions(jsDown,
                2,false), down);
        View runDown = ViewBinder.findCachedView(convertView, R.id.jishi_down);
        if (runDown != null && item.isJsDownChanged) {
            runDown.setBackgroundColor(hintBgColor);
            hasChanged = true;
        }

        if (hasChanged) {
            AndroidUtils.getHandler().postDelayed(() -> {
                if (runUp != null) {
                    runUp.setBackground(null);
                }
                if (runGoal != null) {
                    runGoal.setBackground(null);
                }
                if (runDown != null) {
                    runDown.setBackground(null);
                }
            }, HIGHLIGHT_DURATION_MS);
        }
        return convertView;
    }


    /**
     * Shared by the four timeline types. line_top is hidden only on the row flagged isFirst, which
     * is the first real event after the opening marker.
     */
    private View bindEventTimeline(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_event);
        EventItem item = (EventItem) getChild(groupPosition, childPosition);
        if (item != null) {
            if (item.isFirst) {
                ViewBinder.setVisibility(convertView, R.id.line_top, View.GONE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.line_top, View.VISIBLE);
            }
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent event = item.event;
            int type = item.type;
            // The opening marker (TYPE_EVENT_TIMELINE) shows the whistle icon, and the closing
            // marker (TYPE_EVENT_TIMELINE_ALARM) shows the alarm icon.
            if (type == TYPE_EVENT_TIMELINE) { // 0分钟
                ViewBinder.setVisibility(convertView, R.id.event_icon, View.VISIBLE);
                ViewBinder.setIconRes(convertView, R.id.event_icon, R.string.ic_whistle);
                ViewBinder.setVisibility(convertView, R.id.top_view, View.GONE);
            } else if (type == TYPE_EVENT_TIMELINE_BOTTOM) {
                if (item.isLastInType) {
                    ViewBinder.setVisibility(convertView, R.id.line_bottom, View.GONE);
                } else {
                    ViewBinder.setVisibility(convertView, R.id.line_bottom, View.VISIBLE);
                }
                ViewBinder.setVisibility(convertView, R.id.event_icon, View.GONE);
                ViewBinder.setVisibility(convertView, R.id.top_view, View.VISIBLE);
                ViewBinder.setTextString(convertView, R.id.text, event.getHappen_time());
            } else if (type == TYPE_EVENT_TIMELINE_TEXT) {
                ViewBinder.setVisibility(convertView, R.id.event_icon, View.GONE);
                ViewBinder.setVisibility(convertView, R.id.top_view, View.VISIBLE);
                ViewBinder.setTextString(convertView, R.id.text, event.getHappen_time());

                ViewBinder.setVisibility(convertView, R.id.line_bottom, View.GONE);
            } else if (type == TYPE_EVENT_TIMELINE_ALARM) {
                ViewBinder.setVisibility(convertView, R.id.event_icon, View.VISIBLE);
                ViewBinder.setIconRes(convertView, R.id.event_icon, R.string.ic_alarm);
                ViewBinder.setVisibility(convertView, R.id.top_view, View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Substitution rows for each side differ only in layout; bindEventView fills both.
     */
    private View bindChangeHomePlayer(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_change_home_player);
        bindEventView(groupPosition, childPosition, convertView);
        return convertView;
    }

    /**
     * Detailed events use the same home/away layouts as the short events. bindEventContent and
     * bindSimpleEvent each set the visibility of both event_img and event_icon, so a recycled view
     * never shows both.
     */
    private View bindEventHomeDetail(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_event_home);
        EventItem item = (EventItem) getChild(groupPosition, childPosition);
        if (item != null) {
            bindEventContent(groupPosition, childPosition, convertView, true);
        }
        return convertView;
    }

    private View bindEventHome(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_event_home);
        bindSimpleEvent(groupPosition, childPosition, convertView, true);
        return convertView;
    }

    private View bindEventAwayDetail(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_event_away);
        bindEventContent(groupPosition, childPosition, convertView, false);
        return convertView;
    }

    private View bindEventAway(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_event_away);
        bindSimpleEvent(groupPosition, childPosition, convertView, false);
        return convertView;
    }

    private View bindChangeAwayPlayer(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_change_away_player);
        bindEventView(groupPosition, childPosition, convertView);
        return convertView;
    }

    /**
     * Binds a detailed event row: icon and colour by kind, the player name with the running score
     * for scoring kinds, time, and the timeline lines.
     */
    private void bindEventContent(int groupPosition, int childPosition, View convertView, boolean isHome) {
        EventItem item = (EventItem) getChild(groupPosition, childPosition);
        bindTimeline(convertView, item);
        TextView eventIcon = (TextView) ViewBinder.findCachedView(convertView, R.id.event_icon);
        if (eventIcon != null) {
            // Detaches any animation left on the icon of a reused view.
            eventIcon.setAnimation(null);
        }
        if (item != null) {
            setTopPadding(convertView, R.id.msg_left_bg, item.isFirst);
            setTopPadding(convertView, R.id.msg_right_bg, item.isFirst);
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent event = item.event;
            if (event != null) {
                String playerName = event.getPlayer_name();
                // Kinds 1 and 7 append the running score. Kinds 2 and 3 show the card icon in red
                // and yellow. Kind 8 shows the goal icon in blue3Color without a score, and other
                // kinds leave the icon as it was.
                switch (event.getKind()) {
                    case 1:
                        ViewBinder.setIconTextAndColor(convertView, R.id.event_icon, R.string.ic_jin_qiu, blueColor);
                        if (isHome) {
                            // The score carried by the item already includes this event. For
                            // example, a first home goal has homeGoals 1 and awayGoals 0, giving
                            // "Name(1-0)"; the away layout gives "(1-0)Name".
                            playerName = playerName + "(" + item.homeGoals + "-" + item.awayGoals + ")";
                        } else {
                            playerName = "(" + item.homeGoals + "-" + item.awayGoals + ")" + playerName;
                        }
                        break;
                    case 2: // 红牌
                        ViewBinder.setIconTextAndColor(convertView, R.id.event_icon, R.string.ic_card, redColor);
                        break;
                    case 3:
                        ViewBinder.setIconTextAndColor(convertView, R.id.event_icon, R.string.ic_card, yellowColor);
                        break;
                    case 7: // 点球
                        ViewBinder.setIconTextAndColor(convertView, R.id.event_icon, R.string.ic_dian_qiu, blue3Color);
                        if (isHome) {
                            playerName = playerName + "(" + item.homeGoals + "-" + item.awayGoals + ")";
                        } else {
                            playerName = "(" + item.homeGoals + "-" + item.awayGoals + ")" + playerName;
                        }
                        break;
                    case 8:
                        ViewBinder.setIconTextAndColor(convertView, R.id.event_icon, R.string.ic_jin_qiu, blue3Color);
                        break;
                }
                ViewBinder.setVisibility(convertView, R.id.event_img, View.GONE);
                ViewBinder.setVisibility(convertView, R.id.event_icon, View.VISIBLE);

                ViewBinder.setTextString(convertView, R.id.time, event.getHappen_time());
                ViewBinder.setTextString(convertView, R.id.event_content, playerName);
            }

            // Repeats the line visibility set at the start of the method; the result is the same
            // either way.
            bindTimeline(convertView, item);
        }
    }

    private View inflateEventHint(View convertView) {
        return obtainView(convertView, R.layout.match_detail_live_list_event_hint);
    }

    /**
     * Binds the mode switches. Their checked states are restored from textMode and onlyGoals on
     * every bind, because the row may be recreated whenever the list rebuilds.
     */
    private View inflateEventSetItem(View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_event_set_item);
        RadioGroup rgEvent = (RadioGroup) ViewBinder.findCachedView(convertView, R.id.rg_event);
        if (textMode) {
            rgEvent.check(R.id.radio_text);
        } else {
            rgEvent.check(R.id.radio_event);
        }
        rgEvent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_text) { // 文字模式
                    textMode = true;
                } else {
                    textMode = false;
                }
                // Rebuilds the whole list from the stored entity. Since this runs in live mode,
                // only statistics, events and technical rows are rebuilt, and the previous odds
                // lists are left unchanged.
                setLiveData(live, liveMode, false);
            }
        });
        CheckedTextView checkedOnlyGoal = (CheckedTextView) ViewBinder.findCachedView(convertView, R.id.checked_only_goal);
        if (onlyGoals) {
            checkedOnlyGoal.setChecked(true);
        } else {
            checkedOnlyGoal.setChecked(false);
        }
        checkedOnlyGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and the checkbox mirrors it, so the box and onlyGoals
                // cannot drift apart between taps.
                onlyGoals = !onlyGoals;
                if (onlyGoals) {
                    checkedOnlyGoal.setChecked(true);
                } else {
                    checkedOnlyGoal.setChecked(false);
                }
                setLiveData(live, liveMode, false);
            }
        });

        return convertView;
    }


    /**
     * Control row. Both rings show the recent values on a 0 to 100 scale. When both current values
     * are 0, the split ring is replaced by the no_data view.
     */
    private View bindControlSkill(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics_skill_control);
        SkillItem control = (SkillItem) getChild(groupPosition, childPosition);
        if (control == null) {
            return convertView;
        }
        RingProgressBar homeRing = (RingProgressBar) ViewBinder.findCachedView(convertView, R.id.h10_control);
        homeRing.setProgress(control.homeRecent, 100.0F);

        RingProgressBar awayRing = (RingProgressBar) ViewBinder.findCachedView(convertView, R.id.g10_control);
        awayRing.setProgress(control.awayRecent, 100.0F);

        RingRadioView controlRadio = (RingRadioView) ViewBinder.findCachedView(convertView, R.id.control_radio);

        if (control.homeValue == 0 && control.awayValue == 0) {
            ViewBinder.setVisibility(convertView, R.id.ly_control, View.GONE);
            ViewBinder.setVisibility(convertView, R.id.no_data, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(convertView, R.id.ly_control, View.VISIBLE);
            ViewBinder.setVisibility(convertView, R.id.no_data, View.GONE);

            // Colours and values are both in away-then-home order, so index 0 is the away share in
            // blue and index 1 the home share in red.
            int[] controlColors = new int[] {
                    vsBlueColor,
                    vsRedColor};
            float[] controlPercents = new float[]{control.awayValue, control.homeValue};
            controlRadio.setRadios(controlPercents);
            controlRadio.setRadioColors(controlColors);
            TextView homeSkill = (TextView) ViewBinder.findCachedView(convertView, R.id.home_control);
            TextView awaySkill = (TextView) ViewBinder.findCachedView(convertView, R.id.away_control);
            // The animation listener receives the current shares in the same order. fs[1] feeds
            // the home text and fs[0] the away text, each rounded to 0 decimals with "%" added.
            controlRadio.setOnRadioAnimChangeListener(fs -> {
                if (fs != null && fs.length >= 2) {
                    if (homeSkill != null) {
                        homeSkill.setText(TextUtil.formatDouble(fs[1], 0) + percentSuffix);
                    }
                    if (awaySkill != null) {
                        awaySkill.setText(TextUtil.formatDouble(fs[0], 0) + percentSuffix);
                    }
                }
            });
        }

        return convertView;
    }

    private View inflateSkillTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_live_skill_analysis_title);
    }

    private View inflateSkillNormalTitle(View convertView) {
        return obtainView(convertView, R.layout.match_detail_live_statistics_skill_normal_title);
    }

    /**
     * Main skill row with two bar pairs, current and recent, all scaled by the single largest
     * value so the bars are comparable.
     */
    private View bindSkillMain(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics_skill_main);
        SkillItem mOptions = (SkillItem) getChild(groupPosition, childPosition);
        if (mOptions == null) {
            return convertView;
        }
        float jtMax = mOptions.homeValue > mOptions.awayValue ? mOptions.homeValue : mOptions.awayValue;
        float tenMax = mOptions.homeRecent > mOptions.awayRecent ? mOptions.homeRecent : mOptions.awayRecent;
        // Example: homeValue 3, awayValue 1, homeRecent 1.5, awayRecent 2.0 gives max 3. The
        // weights become 1.0 and 0.33 for the current pair, and 0.5 and 0.67 for the recent pair.
        float max = jtMax < tenMax ? tenMax : jtMax;

        ViewBinder.setTextString(convertView, R.id.name, mOptions.name);
        ViewBinder.setTextString(convertView, R.id.home_data, mOptions.homeText);
        ViewBinder.setTextString(convertView, R.id.away_data, mOptions.awayText);

        // When all four values are 0, max is 0 and the weights are left as the recycled view had
        // them, which also avoids dividing by zero.
        if (max != 0) {
            float jtHomePercent = mOptions.homeValue / max;
            View homeRadio = ViewBinder.findCachedView(convertView, R.id.home_radio);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeRadio.getLayoutParams();
            layoutParams.weight =  jtHomePercent ;
            homeRadio.setLayoutParams(layoutParams);

            float jtAwayPercent = mOptions.awayValue / max;
            View awayRadio = ViewBinder.findCachedView(convertView, R.id.away_radio);
            layoutParams = (LinearLayout.LayoutParams) awayRadio.getLayoutParams();
            layoutParams.weight =  jtAwayPercent;
            awayRadio.setLayoutParams(layoutParams);
        }

        ViewBinder.setTextString(convertView, R.id.home_data10, mOptions.homeRecentText);
        ViewBinder.setTextString(convertView, R.id.away_data10, mOptions.awayRecentText);
        if (max != 0) {
            float tenHomePercent = mOptions.homeRecent / max;
            View homeRadio = ViewBinder.findCachedView(convertView, R.id.home_radio10);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeRadio.getLayoutParams();
            layoutParams.weight =  tenHomePercent;
            homeRadio.setLayoutParams(layoutParams);

            float tenAwayPercent = mOptions.awayRecent / max;
            View awayRadio = ViewBinder.findCachedView(convertView, R.id.away_radio10);
            layoutParams = (LinearLayout.LayoutParams) awayRadio.getLayoutParams();
            layoutParams.weight = tenAwayPercent;
            awayRadio.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    private View bindSkillAnalysis(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_skill_analysis);
        SkillAnalysisItem item = (SkillAnalysisItem) getChild(groupPosition, childPosition);
        if (item != null) {
            ViewBinder.setTextString(convertView, R.id.home_skill, item.homeSkill);
            ViewBinder.setTextString(convertView, R.id.skill, item.skill);
            ViewBinder.setTextString(convertView, R.id.away_skill, item.awaySkill);
        }
        return convertView;
    }

    /**
     * Plain three-column technical row with no bars.
     */
    private View bindSkillNormal(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics_skill_normal);
        TechnologyItem skillOptions = (TechnologyItem) getChild(groupPosition, childPosition);
        if (skillOptions == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze item = skillOptions.analyze;
        if (item == null) {
            return convertView;
        }
        ViewBinder.setTextString(convertView, R.id.home_data, item.getHomeData());
        ViewBinder.setTextString(convertView, R.id.name, item.getName());
        ViewBinder.setTextString(convertView, R.id.away_data, item.getAwayData());
        return convertView;
    }

    /**
     * Technical row with a bar pair, where the widths come from parsing the home and away text.
     */
    private View bindSkillStatistics(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics_skill);

        TechnologyItem skillOptions = (TechnologyItem) getChild(groupPosition, childPosition);
        if (skillOptions == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze item = skillOptions.analyze;
        if (item == null) {
            return convertView;
        }
        String home = item.getHomeData();
        String away = item.getAwayData();

        ViewBinder.setTextString(convertView, R.id.home_data, home);
        ViewBinder.setTextString(convertView, R.id.name, item.getName());
        ViewBinder.setTextString(convertView, R.id.away_data, away);

        // 百分比数据按两队之和算比例, 其他按较大值
        boolean isPercent = false;
        int homeScore = 0;
        if (!TextUtils.isEmpty(home)) {
            // "*" counts as 1, a value ending in "%" is parsed without the sign, and any other
            // text is parsed as an int. parseIntOrZero gives 0 for text that does not parse.
            if ("*".equals(home)) {
                homeScore = 1;
            } else if (home.endsWith(percentSuffix)) {
                isPercent = true;
                String homeD = home.substring(0, home.length() - 1);
                if (!TextUtils.isEmpty(homeD)) {
                    homeScore = TextUtil.parseIntOrZero(homeD);
                }
            } else {
                homeScore = TextUtil.parseIntOrZero(home);
            }
        }

        int awayScore = 0;
        if (!TextUtils.isEmpty(away)) {
            if ("*".equals(away)) {
                awayScore = 1;
            } else if (away.endsWith(percentSuffix)) {
                isPercent = true;
                String awayD = away.substring(0, away.length() - 1);
                if (!TextUtils.isEmpty(awayD)) {
                    awayScore = TextUtil.parseIntOrZero(awayD);
                }
            } else {
                awayScore = TextUtil.parseIntOrZero(away);
            }
        }
        // Percent values are scaled by their sum and others by the larger value. "60%" against
        // "40%" gives 100, so the weights are 0.6 and 0.4; "5" against "3" gives 5, so the weights
        // are 1.0 and 0.6.
        float allScore;
        if (isPercent) {
            allScore = homeScore + awayScore;
        } else {
            allScore =  homeScore > awayScore ? homeScore : awayScore;
        }

        // When both scores are 0, no weights are written, avoiding a division by zero.
        if (allScore != 0) {
            View homeRadio = ViewBinder.findCachedView(convertView, R.id.home_radio);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeRadio.getLayoutParams();
            layoutParams.weight =  homeScore / allScore;
            homeRadio.setLayoutParams(layoutParams);

            View awayRadio = ViewBinder.findCachedView(convertView, R.id.away_radio);
            layoutParams = (LinearLayout.LayoutParams) awayRadio.getLayoutParams();
            layoutParams.weight =  awayScore / allScore;
            awayRadio.setLayoutParams(layoutParams);
        }


        return convertView;
    }

    /**
     * Top statistics row with three split rings. The name labels come from host and fall back to
     * fixed labels when host is null.
     */
    private View bindTotalStatistics(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics_total);
        TotalStatisticsItem child = (TotalStatisticsItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        if (host != null) {
            ViewBinder.setTextString(convertView, R.id.home_team_name, host.getSupportDesc());
            ViewBinder.setTextString(convertView, R.id.away_team_name, host.getSubTitle());
        } else {
            ViewBinder.setTextString(convertView, R.id.home_team_name, "主队");
            ViewBinder.setTextString(convertView, R.id.away_team_name, "客队");
        }
        bindRingStatistics(convertView, child.control, R.id.control_radio, R.id.control_home, R.id.control_away);
        bindRingStatistics(convertView, child.attack, R.id.attack_radio, R.id.attack_home, R.id.attack_away);
        bindRingStatistics(convertView, child.dangerousAttack, R.id.dangerous_attack_radio, R.id.dangerous_attack_home, R.id.dangerous_attack_away);
        return convertView;
    }

    /**
     * Fills one split ring and its two numbers. A null statistic, or one with both values 0, shows
     * an empty ring and default_text2 in place of numbers.
     */
    private void bindRingStatistics(View convertView, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics item, int radioId, int homeId, int awayId) {
        RingRadioView controlRadio = (RingRadioView) ViewBinder.findCachedView(convertView, radioId);
        if (controlRadio == null) {
            return;
        }
        int[] controlColors = new int[] {vsBlueColor, vsRedColor};
        controlRadio.setRadioColors(controlColors);
        if (item != null && (item.getHome_value() != 0 || item.getAway_value() != 0)) {
            int homeValue = item.getHome_value();
            int awayValue = item.getAway_value();
            // Values go in away-then-home order to match the blue-then-red colour array set above.
            controlRadio.setRadios(new float[] {awayValue, homeValue});
            ViewBinder.setTextInt(convertView, homeId, homeValue);
            ViewBinder.setTextInt(convertView, awayId, awayValue);
        } else {
            controlRadio.setRadios(new float[] {0.0F, 0.0F});
            ViewBinder.setTextRes(convertView, homeId, R.string.default_text2);
            ViewBinder.setTextRes(convertView, awayId, R.string.default_text2);
        }
    }

    /**
     * Row with a clash bar and a pair of icon counts, built from a StatisticsItem made in
     * buildStatisticsItems.
     */
    private View bindStatistics(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_statistics);
        StatisticsItem child = (StatisticsItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics iconItem = child.iconStatistics;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics clashItem = child.clashStatistics;
        ClashBarView clashBar = (ClashBarView) ViewBinder.findCachedView(convertView, R.id.clash);

        if (clashBar != null) {
            // Clash cases: null shows zero bars and default texts. Type -1 (a placeholder) shows
            // zero bars with its name. Both values 0 shows equal bars with zero text, and anything
            // else shows the real values.
            if (clashItem == null) { // 暂无数据
                clashBar.setBars(0.0F, 0.0F);
                ViewBinder.setTextRes(convertView, R.id.home_data2, R.string.default_text2);
                ViewBinder.setTextRes(convertView, R.id.away_data2, R.string.default_text2);
                ViewBinder.setTextRes(convertView, R.id.name, R.string.default_text);
            } else if (clashItem.getType_id() == -1) {
                clashBar.setBars(0.0F, 0.0F);
                ViewBinder.setTextRes(convertView, R.id.home_data2, R.string.default_text2);
                ViewBinder.setTextRes(convertView, R.id.away_data2, R.string.default_text2);
                ViewBinder.setTextString(convertView, R.id.name, clashItem.getType_name());
            } else if (clashItem.getHome_value() == 0 && clashItem.getAway_value() == 0) {
                clashBar.setBars(1.0F, 1.0F);
                ViewBinder.setTextRes(convertView, R.id.home_data2, R.string.zero_text);
                ViewBinder.setTextRes(convertView, R.id.away_data2, R.string.zero_text);
                ViewBinder.setTextString(convertView, R.id.name, clashItem.getType_name());
            } else {
                clashBar.setBars(clashItem.getHome_value(), clashItem.getAway_value());
                ViewBinder.setTextInt(convertView, R.id.home_data2, clashItem.getHome_value());
                ViewBinder.setTextInt(convertView, R.id.away_data2, clashItem.getAway_value());
                ViewBinder.setTextString(convertView, R.id.name, clashItem.getType_name());
            }
        }

        if (iconItem == null) { // 暂无数据
            ViewBinder.setTextRes(convertView, R.id.home_data1, R.string.default_text2);
            ViewBinder.setTextRes(convertView, R.id.away_data1, R.string.default_text2);
        } else {
            // isEmptyData placeholders still pick an icon by type id, but show default_text2 in
            // place of counts.
            if (iconItem.isEmptyData) {
                ViewBinder.setTextRes(convertView, R.id.home_data1, R.string.default_text2);
                ViewBinder.setTextRes(convertView, R.id.away_data1, R.string.default_text2);
            } else {
                ViewBinder.setTextInt(convertView, R.id.home_data1, iconItem.getHome_value());
                ViewBinder.setTextInt(convertView, R.id.away_data1, iconItem.getAway_value());
            }

            int typeId = iconItem.getType_id();
            // Type id 11 picks the yellow-card drawable and 13 the red-card drawable; every other
            // id falls back to the corner drawable.
            if (typeId == 11) {
                ViewBinder.setImageRes(convertView, R.id.home_icon, R.drawable.card_yellow);
                ViewBinder.setImageRes(convertView, R.id.away_icon, R.drawable.card_yellow);
            } else if (typeId == 13) {
                ViewBinder.setImageRes(convertView, R.id.home_icon, R.drawable.card_red);
                ViewBinder.setImageRes(convertView, R.id.away_icon, R.drawable.card_red);
            } else {
                ViewBinder.setImageRes(convertView, R.id.home_icon, R.drawable.card_corner);
                ViewBinder.setImageRes(convertView, R.id.away_icon, R.drawable.card_corner);
            }
        }
        return convertView;
    }

    /**
     * Text event row. The icon comes from getEventIcon, where -1 means none; it is then hidden
     * with INVISIBLE, so the text column keeps its position.
     */
    private View bindTextEvent(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_live_list_event_text_item);
        TextEventItem item = (TextEventItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return convertView;
        }
        FootballDetailLiveEntity.FootballLiveTextEventItem event = item.item;
        int rid = MatchTextHelper.getEventIcon(event.getKind());
        if (rid != -1) {
            ViewBinder.setVisibility(convertView, R.id.iv_event_flag, View.VISIBLE);
            ViewBinder.setImageRes(convertView, R.id.iv_event_flag, rid);
        } else {
            ViewBinder.setVisibility(convertView, R.id.iv_event_flag, View.INVISIBLE);
        }

        ViewBinder.setBackgroundColor(convertView, R.id.view_line_next, divideLineColor);

        // Connector lines: the first row hides the line above, the last row hides the line below,
        // and a single row that is both hides both.
        if (item.isFirst) {
            ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.INVISIBLE);
            if (item.isLastInType) {
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.VISIBLE);
            }
        } else {
            if (item.isLastInType) {
                ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.VISIBLE);
            }
        }

        ViewBinder.setTextString(convertView, R.id.tv_time, event.getMinutes());
        ViewBinder.setCharSequenceText(convertView, R.id.tv_message, MatchTextHelper.buildEmojiText(event.getContent()));
        // The point icon depends on kind and on whether isHome equals 1.
        ViewBinder.setImageRes(convertView, R.id.iv_event_point, MatchTextHelper.getLivePointIcon(event.getKind(), event.getIsHome() == 1));

        return convertView;
    }

    /**
     * Chart row. Missing team images fall back to the home and away drawables, and the chart view
     * gets both series and the events.
     */
    private View bindChart(View convertView, int groupPosition, int childPosition) {
        convertView = obtainView(convertView, R.layout.match_detail_live_chart_item);
        ChartItem child = (ChartItem) getChild(groupPosition, childPosition);
        ViewBinder.loadImage(convertView, R.id.home_icon, child.homeIcon, R.drawable.home, false);
        ViewBinder.loadImage(convertView, R.id.away_icon, child.awayIcon, R.drawable.away, false);

        FootballLiveChartView chartView = (FootballLiveChartView) ViewBinder.findCachedView(convertView, R.id.event_chart);
        if (chartView != null) {
            chartView.setChartData(child.homeItems, child.awayItems, child.events);
        }
        return convertView;
    }

    /**
     * Returns null, not an empty list, when there is no chart, which setLiveData checks with
     * isListEmpty.
     */
    private List<BaseTypeItem> buildChartItems(FootballDetailLiveEntity.FootballDetailLive live) {
        List<BaseTypeItem> chartTypeItems = new ArrayList<>();
        FootballDetailLiveEntity.FootballLiveChartList chartList = live.getXy_list();
        if (chartList != null) {
            addChartItem(chartTypeItems, chartList);
        }
        if (!chartTypeItems.isEmpty()) {
            return chartTypeItems;
        }
        return null;
    }

    /**
     * Adds a chart only when at least one side has points; one empty side is allowed.
     */
    private void addChartItem(List<BaseTypeItem> chartItems, FootballDetailLiveEntity.FootballLiveChartList data) {
        if (data == null) {
            return;
        }
        FootballDetailLiveEntity.FootballLiveChart xy = data.getXy();
        if (xy == null) {
            return;
        }
        List<FootballDetailLiveEntity.FootballLiveChartItem> home = xy.getHome();
        List<FootballDetailLiveEntity.FootballLiveChartItem> away = xy.getAway();

        if ((home == null || home.isEmpty()) && (away == null || away.isEmpty())) {
            return;
        }
        ChartItem item = new ChartItem(TYPE_CHART, home, away);
        item.events = data.getEvent();
        // The two icon strings are filled from host getters only when host is set; otherwise they
        // stay null and bindChart shows the fallback drawables.
        if (host != null) {
            item.homeIcon = host.getMatchTime();
            item.awayIcon = host.getTeamName();
        }

        chartItems.add(item);
    }

    /**
     * Returns null when the entity's event list is missing, empty, or fully filtered out by
     * onlyGoals.
     */
    private List<BaseTypeItem> buildEventItems(FootballDetailLiveEntity.FootballDetailLive live) {
        List<BaseTypeItem> eventItems = new ArrayList<>();

        List<FootballDetailLiveEntity.FootballLiveTextEventItem> eventTextList = live.getEvent_list();
        if (eventTextList != null && !eventTextList.isEmpty()) {
            addTextEvents(eventItems, eventTextList);
        }
        if (!eventItems.isEmpty()) {
            return eventItems;
        }
        return null;
    }

    /**
     * Walks the source list from last to first, so the last source entry becomes the top row. The
     * isFirst and isLastInType flags are tied to source positions, so when onlyGoals drops an end
     * entry, no row gets that flag.
     */
    private void addTextEvents(List<BaseTypeItem> eventItems, List<FootballDetailLiveEntity.FootballLiveTextEventItem> eventTextList) {
        int firstIndex = eventTextList.size() -1;
        for (int i= firstIndex; i >= 0; i--) {
            FootballDetailLiveEntity.FootballLiveTextEventItem item = eventTextList.get(i);
            if (!onlyGoals || MatchTextHelper.isGoalEvent(item.getKind())) {
                TextEventItem item2 = new TextEventItem(TYPE_TEXT_EVENT, eventTextList.get(i));
                if (i == firstIndex) {
                    item2.isFirst = true;
                }
                if (i == 0) {
                    item2.isLastInType = true;
                }
                eventItems.add(item2);
            }
        }
    }

    /**
     * Builds the statistics rows: one ring row, three clash/icon rows and a spacer. Returns null
     * without host, when isScoreShown is false for the match state, or when there are no
     * statistics.
     */
    private List<BaseTypeItem> buildStatisticsItems(FootballDetailLiveEntity.FootballDetailLive live) {
        if (live == null) {
            return null;
        }
        if (host == null) {
            return null;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics[] liveStatistics = live.getStatistics();
        if (!MatchTextHelper.isScoreShown(host.getMatchState())
                || liveStatistics == null || liveStatistics.length <= 0) {
            return null;
        }

        List<BaseTypeItem> statisticsItems = new ArrayList<>();
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics possession = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics attack = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics dangerousAttack = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics shots = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics yellowCards = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics shotsOnTarget = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics redCards = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics corners = null;

        // Entries are picked by type id into local slots. Null entries and unlisted ids are
        // ignored, and when an id repeats, the later entry wins.
        for (FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics item : liveStatistics) {
            if (item == null) {
                continue;
            }
            switch (item.getType_id()) {
                case 3:
                    shots = item;
                    break;
                case 4:
                    shotsOnTarget = item;
                    break;
                case 6:
                    corners = item;
                    break;
                case 11:
                    yellowCards = item;
                    break;
                case 13:
                    redCards = item;
                    break;
                case 14:
                    possession = item;
                    break;
                case 43:
                    attack = item;
                    break;
                case 44:
                    dangerousAttack = item;
                    break;
            }
        }
        // Any of the three ring statistics may be null here; bindRingStatistics then shows an
        // empty ring.
        statisticsItems.add(new TotalStatisticsItem(TYPE_TOTAL_STATISTICS, possession, attack, dangerousAttack));

        // A missing entry for this row becomes a placeholder with type -1, which bindStatistics
        // shows as zero bars with its name.
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics shotsRow;
        if (shots == null) {
            shotsRow = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
            shotsRow.setType_id(-1);
        } else {
            shotsRow = shots;
        }
        // setType_name writes into the entity itself, so the row label always reads "射门" whatever
        // name the data carried.
        shotsRow.setType_name("射门");
        // A missing card or corner entry becomes a placeholder with the expected type id and
        // isEmptyData set, so the right icon still shows with default counts.
        if (yellowCards == null) {
            yellowCards = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
            yellowCards.setType_id(11);
            yellowCards.isEmptyData = true;
        }
        statisticsItems.add(new StatisticsItem(TYPE_STATISTICS, shotsRow, yellowCards));

        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics onTargetRow;
        if (shotsOnTarget == null) {
            onTargetRow = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
            onTargetRow.setType_id(-1);
        } else {
            onTargetRow = shotsOnTarget;
        }
        onTargetRow.setType_name("射正");
        if (redCards == null) {
            redCards = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
            redCards.setType_id(13);
            redCards.isEmptyData = true;
        }
        statisticsItems.add(new StatisticsItem(TYPE_STATISTICS, onTargetRow, redCards));

        // The third clash row is derived. With shots 10 to 7 and on-target 4 to 2, home is 10 - 4
        // = 6 and away is 7 - 2 = 5; if either source is missing, it becomes a type -1
        // placeholder.
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics skPianChaStatistics = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
        skPianChaStatistics.setType_name("射偏");
        if (shots != null && shotsOnTarget != null) {
            skPianChaStatistics.setType_id(2);
            skPianChaStatistics.setHome_value(shots.getHome_value() - shotsOnTarget.getHome_value());
            skPianChaStatistics.setAway_value(shots.getAway_value() - shotsOnTarget.getAway_value());
        } else {
            skPianChaStatistics.setType_id(-1);
        }

        if (corners == null) {
            corners = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics();
            corners.setType_id(6);
            corners.isEmptyData = true;
        }
        statisticsItems.add(new StatisticsItem(TYPE_STATISTICS, skPianChaStatistics, corners));
        // Spacer row closing the statistics block.
        statisticsItems.add(new BaseTypeItem(TYPE_EMPTY));

        return statisticsItems;
    }

    /**
     * Builds the match-event timeline: an opening marker, one row per kept event with the running
     * score, then a closing marker. Returns null without host or without events.
     */
    public List<BaseTypeItem> buildMatchEventItems(FootballDetailLiveEntity.FootballDetailLive live) {
        if (live == null || host == null) {
            return null;
        }

        List<FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent> matchEventItems = live.getMatch_events();
        if (AndroidUtils.isListEmpty(matchEventItems)) {
            return null;
        }
        int size = matchEventItems.size();
        List<BaseTypeItem> events = new ArrayList<>();

        // A synthetic kind-0 event at time "0" serves as the opening marker, with score 0-0.
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent firstEvent = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent();
        firstEvent.setKind(0);
        firstEvent.setHappen_time("0");
        BaseTypeItem last = new EventItem(TYPE_EVENT_TIMELINE, firstEvent, 0, 0);
        events.add(last);
        int home = 0;
        int away = 0;
        boolean hasReseted = false;

        for (int i = 0; i < size; i++) {
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent matchEvent = matchEventItems.get(i);
            if (matchEvent == null) {
                continue;
            }
            int eventType = matchEvent.getKind();
            // The side is decided by comparing the event's team id with host.getMatchType().
            boolean isHome = matchEvent.getTeam_id() == host.getMatchType();

            int type;
            switch (eventType) {
                case -3:
                    type = TYPE_EVENT_TIMELINE_BOTTOM;
                    break;
                case -2:
                    type = TYPE_EVENT_TIMELINE_TEXT;
                    break;
                case 1: // 进球
                case 2: // 红牌
                case 3:
                case 7: // 点球
                case 8:
                    type = isHome ? TYPE_EVENT_HOME : TYPE_EVENT_AWAY;
                    break;
                case 9: // 红黄牌
                case 13:
                    type = isHome ? TYPE_EVENT_HOME_SHORT : TYPE_EVENT_AWAY_SHORT;
                    break;
                case 11: // 换人
                    type = isHome ? TYPE_CHANGE_HOME_PLAYER : TYPE_CHANGE_AWAY_PLAYER;
                    break;
                // Kinds not listed above get type -1. They have no row layout and are never added.
                default:
                    type = -1;
                    break;
            }

            // Kinds 1, 7 and 8 raise the score before the row is created, so each scoring row
            // shows the score including itself. Goals are counted even when onlyGoals later drops
            // the row.
            if (eventType == 1 || eventType == 7 || eventType == 8) {
                if (isHome) {
                    home ++;
                } else {
                    away++;
                }
            }

            // With onlyGoals, only scoring kinds and the -3/-2 timeline kinds are kept.
            if (type != -1 && (!onlyGoals
                    || eventType == 1 || eventType == 7 || eventType == 8
                    || eventType == -3 || eventType == -2)) {
                EventItem item = new EventItem(type, matchEvent, home, away);
                // Only the first kept event gets isFirst, which hides its upper connector.
                if (!hasReseted) {
                    hasReseted = true;
                    item.isFirst = true;
                }
                events.add(item);
                last = item;
            }

        }
        // Marks the last kept event as the end of the event section. If no event was kept, the
        // opening marker gets the flag.
        last.isLastInType = true;

        // A synthetic closing marker, shown with the alarm icon.
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent endEvent = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent();
        endEvent.setKind(0);
        endEvent.setHappen_time("0");
        BaseTypeItem endItem = new EventItem(TYPE_EVENT_TIMELINE_ALARM, endEvent, 0, 0);
        events.add(endItem);
        endItem.isLastInType = true;
        return events;
    }

    /**
     * Builds Europe odds rows with precomputed colours, comparing each row with the same index of
     * the previous update. Returns null for empty input, and an empty list if every entry is null.
     */
    private List<BaseTypeItem> buildEuropeItems(List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> previousEuropeOdds,
                                                List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> europeOdds) {
        if (AndroidUtils.isListEmpty(europeOdds)) {
            return null;
        }
        List<BaseTypeItem> europeOddsItems = new ArrayList<>();

        int preIndex = previousEuropeOdds != null ? previousEuropeOdds.size() : 0;
        int size = europeOdds.size();
        FootballDetailLiveEntity.FootballLiveEuropeOddsItem liveEuropeOddsItem;
        for (int i = 0; i < size; i++) {
            liveEuropeOddsItem = europeOdds.get(i);
            if (liveEuropeOddsItem != null) {
                // Only indexes that also existed in the previous list are compared, so rows added
                // since the last update are never highlighted.
                if (i < preIndex) { // 可以对比结果
                    FootballDetailLiveEntity.FootballLiveEuropeOddsItem preEuropeOddsItem = previousEuropeOdds.get(i);
                    liveEuropeOddsItem.compareImmediateEuropeOdds(preEuropeOddsItem);
                }
                EuropeOddsItem item = new EuropeOddsItem(TYPE_EUROPE_ODDS, liveEuropeOddsItem);
                item.homeColor = getOddsColor(liveEuropeOddsItem.getFirstHomeWinOdds(), liveEuropeOddsItem.getImmediateHomeOdds());
                item.drawColor = getOddsColor(liveEuropeOddsItem.getFirstDrawWinOdds(), liveEuropeOddsItem.getImmediateDrawOdds());
                item.awayColor = getOddsColor(liveEuropeOddsItem.getFirstAwayWinOdds(), liveEuropeOddsItem.getImmediateAwayOdds());

                europeOddsItems.add(item);
            }
        }
        // 列表不为空 才加title
        if (!AndroidUtils.isListEmpty(europeOddsItems)) {
            europeOddsItems.add(0, new BaseTypeItem(TYPE_EUROPE_TITLE));
        }
        return europeOddsItems;
    }

    /**
     * Example: initial 1.90 and current 1.95 differ by +0.05, giving red; 1.85 gives green; equal
     * values give black.
     */
    private int getOddsColor(float chupanUp, float jishiUp) {
        float up = jishiUp - chupanUp;
        int upColor = blackColor;
        if (up > 0) {
            upColor = redColor;
        } else if (up < 0){
            upColor = greenColor;
        }
        return upColor;
    }

    /**
     * Zero or negative odds show as blank; other values go through formatDoubleWithOptions with 2
     * digits.
     */
    private String formatEuropeOdd(float europeOdd) {
        if (europeOdd <= 0) {
            return "";
        }
        return TextUtil.formatDoubleWithOptions(europeOdd, 2, false);
    }

    /**
     * Builds the Asia or daxiao rows, selected by isAsia. Returns null for empty input, and a list
     * headed by a title row when any row was added.
     */
    private List<BaseTypeItem> buildOddsItems(
            List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> previousAsiaOdds,
                                   List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> asiaOdds,
            boolean isAsia) {
        if (AndroidUtils.isListEmpty(asiaOdds)) {
            return null;
        }
        List<BaseTypeItem> asiaItems = new ArrayList<>();
        int TITLE = TYPE_DAXIAO_TITLE;
        int START_END = TYPE_DAXIAO_START_END;
        int ODDS = TYPE_DAXIAO_ODDS;
        if (isAsia) {
            TITLE = TYPE_ASIA_TITLE;
            START_END = TYPE_ASIA_START_END;
            ODDS = TYPE_ASIA_ODDS;
        }

        if (!AndroidUtils.isListEmpty(asiaOdds)) {
            int preIndex = previousAsiaOdds != null ? previousAsiaOdds.size() : 0;
            int size = asiaOdds.size();
            FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item = null;
            OddsItem row ;
            // The loop starts at index 1, so entry 0 of the list never becomes a row. A list with
            // a single entry therefore yields an empty list and no title.
            for (int i = 1; i < size; i++) {
                item = asiaOdds.get(i);

                String time = item.getTime();
                if (i < preIndex) { // 可以对比
                    FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds preItem = previousAsiaOdds.get(i);
                    item.compareJiShiOdds(preItem);
                }
                // Rows matching the "早" or "未" checks become start/end rows. Only the one at index
                // 2 is created with the second constructor argument set to true.
                if ("早".endsWith(time) || "未".equals(time)) { // 早指数
                    if (i == 2) {
                        asiaItems.add(new OddsItem(START_END, true, item));
                    } else {
                        asiaItems.add(new OddsItem(START_END, item));
                    }
                } else {
                    // Every other row becomes an odds row and is marked isLastInType.
                    row = new OddsItem(ODDS, item);
                    asiaItems.add(row);
                    row.isLastInType = true;
                }
            }

        }

        if (!AndroidUtils.isListEmpty(asiaItems)) {
            // The title row carries null odds; it is bound by inflateDaxiaoTitle, which never
            // reads them.
            asiaItems.add(0, new OddsItem(TITLE, null));
        }

        return asiaItems;
    }

    /**
     * Used only when the live entity has technical items but no recent-match (jt) statistics. It
     * lists every non-null item as a plain technical row, followed by a spacer.
     */
    private void addTechItemsGroup(FootballDetailLiveEntity.FootballDetailLive live,
                                   List<BaseExpandGroup> groups,
                                   List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return ;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze[] jsItems =
                live.getList_items_tech();

        if (jsItems == null || jsItems.length <= 0) {
            return;
        }
        List<BaseTypeItem> technologyAnalyzes = new ArrayList<>();
        for (FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze item : jsItems) {
            if (item == null) {
                continue;
            }
            technologyAnalyzes.add(new TechnologyItem(TYPE_SKILL_STATISTICS, item));
        }
        if (technologyAnalyzes.size() <= 0) {
            return;
        }
        technologyAnalyzes.add(new BaseTypeItem(TYPE_EMPTY));

        groups.add(new NormalExpandGroup("技术分析", GROUP_TYPE_NORMAL));
        childItems.add(technologyAnalyzes);
    }


    /**
     * Current score parsed from host in addTechGroup. The fields keep their previous values when
     * host's score strings are empty, and addSkillGroup resets them to 0.
     */
    public int homeGoals;
    public int awayGoals;
    /**
     * Builds the technical group. Without technical items it falls back to addSkillGroup, and
     * without jt to addTechItemsGroup. Otherwise it pairs each current stat that has recent
     * numbers into a main skill row and lists the rest as plain rows.
     */
    private void addTechGroup(FootballDetailLiveEntity.FootballDetailLive live,
                              List<BaseExpandGroup> groups,
                              List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze[] jsItems =
                live.getList_items_tech();

        if (jsItems == null || jsItems.length <= 0) {
            addSkillGroup(live, groups, childItems);
            return;
        }

        FootballDetailLiveEntity.FootballDetailLive.SkillStatistics jt = live.getJt();
        if (jt == null) {
            addTechItemsGroup(live, groups, childItems);
            return;
        }

        List<BaseTypeItem> technologySkillPercent = new ArrayList<>();
        List<BaseTypeItem> technologyAnalyzes = new ArrayList<>();
        int size = jsItems.length;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze item;


        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze controlAnalyze = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze goalsAnalyze = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze yellowAnalyze = null;
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze cornerAnalyze = null;

        if (host != null) {
            if (!TextUtils.isEmpty(host.getHomeScore())) {
                homeGoals = TextUtil.parseIntOrZero(host.getHomeScore());
            }
            if (!TextUtils.isEmpty(host.getAwayScore())) {
                awayGoals = TextUtil.parseIntOrZero(host.getAwayScore());
            }
        }
        // A goals row exists only when the score is not 0-0. If jt has no recent goal numbers, it
        // becomes a plain row and goalsAnalyze is cleared so no main goals row is built from it.
        if (homeGoals != 0 || awayGoals != 0) {
            goalsAnalyze = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze();
            goalsAnalyze.setHomeData(homeGoals + "");
            goalsAnalyze.setAwayData(awayGoals + "");
            goalsAnalyze.setName("进球");
            if (jt.getGoals_h10() == 0 && jt.getGoals_g10() == 0) {
                technologyAnalyzes.add(new TechnologyItem(TYPE_SKILL_STATISTICS, goalsAnalyze));
                goalsAnalyze = null;
            }
        }

        // Possession, yellow-card and corner items are held back for main rows only when jt has
        // recent numbers for them; otherwise they stay plain rows.
        for (int i =0; i < size ; i++) {
            item = jsItems[i];
            if (item == null) {
                continue;
            }
            boolean needAdd = true;
            String name = item.getName();
            if ("控球率".equals(name)) {
                if (jt.getControlPrecent_h10() != 0 || jt.getControlPrecent_g10() != 0) {
                    needAdd = false;
                    controlAnalyze = item;
                }
            } else if ("黄牌".equals(name)) {
                if (jt.getYellow_h10() != 0 || jt.getYellow_g10() != 0) {
                    needAdd = false;
                    yellowAnalyze = item;
                }
            } else if ("角球".equals(name)) {
                if (jt.getCorner_h10() != 0 || jt.getCorner_g10() != 0) {
                    needAdd = false;
                    cornerAnalyze = item;
                }
            }
            if (needAdd) {
                technologyAnalyzes.add(new TechnologyItem(TYPE_SKILL_STATISTICS, item));
            }
        }

        // The title goes first only when at least one plain row exists.
        if (technologyAnalyzes.size() > 0) {
            technologyAnalyzes.add(0, new BaseTypeItem(TYPE_SKILL_TITLE));
        }

        // The percentages are parsed only when the home text ends in "%", and the away text only
        // if the home one did. For example, "55%" and "45%" give homeValue 55 and awayValue 45,
        // while unparsed sides stay at 0 and "0".
        if (controlAnalyze != null) {
            SkillItem control = new SkillItem(TYPE_CONTROL_SKILL);
            String h = controlAnalyze.getHomeData();
            if (!TextUtils.isEmpty(h) && h.endsWith(percentSuffix)) {
                h = h.substring(0, h.length() - 1);
                control.homeValue = TextUtil.parseIntOrZero(h);
                control.homeText = controlAnalyze.getHomeData();

                String g = controlAnalyze.getAwayData();
                if (!TextUtils.isEmpty(g) && g.endsWith(percentSuffix)) {
                    g = g.substring(0, g.length() - 1);
                    control.awayValue = TextUtil.parseIntOrZero(g);
                    control.awayText = controlAnalyze.getAwayData();
                }
            }

            control.homeRecent = jt.getControlPrecent_h10();
            // Concatenating a float adds a decimal part, so a recent value of 55 is shown as
            // "55.0%".
            control.homeRecentText = control.homeRecent + "%";
            control.awayRecent = jt.getControlPrecent_g10();
            control.awayRecentText = control.awayRecent + "%";
            technologySkillPercent.add(control);
        } else if (jt.getControlPrecent_h10() != 0 || jt.getControlPrecent_g10() != 0) {
            SkillItem control = new SkillItem(TYPE_CONTROL_SKILL);
            control.homeRecent = jt.getControlPrecent_h10();
            control.homeRecentText = control.homeRecent + "%";
            control.awayRecent = jt.getControlPrecent_g10();
            control.awayRecentText = control.awayRecent + "%";
            technologySkillPercent.add(control);
        }

        // goalsAnalyze may be null here (0-0 score), so the main goals row shows current values of
        // 0 next to the recent ones.
        if (jt.getGoals_h10() != 0 || jt.getGoals_g10() != 0) {
            SkillItem goal = buildTechItem(goalsAnalyze, "进球", jt.getGoals_h10(), jt.getGoals_g10());
            if (goal != null) {
                technologySkillPercent.add(goal);
            }
        }

        if (jt.getYellow_h10() != 0 || jt.getYellow_g10() != 0) {
            SkillItem yellow = buildTechItem(yellowAnalyze, "黄牌", jt.getYellow_h10(), jt.getYellow_g10());
            if (yellow != null) {
                technologySkillPercent.add(yellow);
            }
        }

        if (jt.getCorner_h10() != 0 || jt.getCorner_g10() != 0) {
            SkillItem corner = buildTechItem(cornerAnalyze, "角球", jt.getCorner_h10(), jt.getCorner_g10());
            if (corner != null) {
                technologySkillPercent.add(corner);
            }
        }

        // The main skill rows come first, then the title and plain rows.
        if (technologyAnalyzes.size() > 0) {
            technologySkillPercent.addAll(technologyAnalyzes);
        }

        if (technologySkillPercent.size() > 0) {
            groups.add(new NormalExpandGroup("技术分析", GROUP_TYPE_NORMAL));
            childItems.add(technologySkillPercent);
        }

    }

    /**
     * Fills a main skill row. The away side is parsed only when the home text is non-empty, and
     * the recent texts are plain float strings, so 1.5 gives "1.5" and 2 gives "2.0".
     */
    private SkillItem buildTechItem(FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze analyze, String title, float homePercent, float awayPercent) {
        SkillItem item = new SkillItem(TYPE_SKILL_MAIN);
        item.name = title;
        if (analyze != null) {
            String homeData = analyze.getHomeData();
            if (!TextUtils.isEmpty(homeData)) {
                item.homeValue = TextUtil.parseIntOrZero(homeData);
                item.homeText = homeData;
                String awayData = analyze.getAwayData();
                if (!TextUtils.isEmpty(awayData)) {
                    item.awayValue = TextUtil.parseIntOrZero(awayData);
                    item.awayText = awayData;
                }
            }
        }
        item.homeRecent = homePercent;
        item.homeRecentText = "" + item.homeRecent;
        item.awayRecent = awayPercent;
        item.awayRecentText = "" + item.awayRecent;
        return item;
    }

    /**
     * Fallback used when there are no technical items: builds control, goals, yellow-card and
     * corner rows from jt alone. Each is added only when its recent pair is not both 0.
     */
    private void addSkillGroup(FootballDetailLiveEntity.FootballDetailLive live,
                               List<BaseExpandGroup> groups,
                               List<List<BaseTypeItem>> childItems) {

        if (live == null) {
            return;
        }
        FootballDetailLiveEntity.FootballDetailLive.SkillStatistics jt = live.getJt();
        if (jt == null) {
            return;
        }

        List<BaseTypeItem> technologyItems = new ArrayList<>();
        // The control item is always created but added only when a recent possession value is
        // non-zero.
        SkillItem control = new SkillItem(TYPE_CONTROL_SKILL);
        if (jt.getControlPrecent_h10() != 0 || jt.getControlPrecent_g10() != 0) {
            control.homeRecent = jt.getControlPrecent_h10();
            control.homeRecentText = control.homeRecent + "%";
            control.awayRecent = jt.getControlPrecent_g10();
            control.awayRecentText = control.awayRecent + "%";
            technologyItems.add(control);
        }

        if (jt.getGoals_h10() != 0 || jt.getGoals_g10() != 0) {
            // Resets the shared score fields. The current goal values come from host's score
            // strings instead, parsed in buildTechItem.
            homeGoals = 0;
            awayGoals = 0;
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze analyze = new FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze();
            if (host != null) {
                analyze.setHomeData(host.getHomeScore());
                analyze.setAwayData(host.getAwayScore());
            }
            SkillItem goal = buildTechItem(analyze, "进球", jt.getGoals_h10(), jt.getGoals_g10());
            if (goal != null) {
                technologyItems.add(goal);
            }
        }

        if (jt.getYellow_h10() != 0 || jt.getYellow_g10() != 0) {
            SkillItem yellow = buildTechItem(null, "黄牌", jt.getYellow_h10(), jt.getYellow_g10());
            if (yellow != null) {
                technologyItems.add(yellow);
            }
        }

        if (jt.getCorner_h10() != 0 || jt.getCorner_g10() != 0) {
            SkillItem corner = buildTechItem(null, "角球", jt.getCorner_h10(), jt.getCorner_g10());
            if (corner != null) {
                technologyItems.add(corner);
            }
        }

        if (technologyItems.size() > 0) {
            groups.add(new NormalExpandGroup("技术分析", GROUP_TYPE_NORMAL));
            childItems.add(technologyItems);
        }
    }


    /**
     * Builds the daxiao group and stores both lists for the tabs. The group is added only when the
     * full or half list has rows.
     */
    private void addDaxiaoGroup(FootballDetailLiveEntity.FootballDetailLive live,
                                List<BaseExpandGroup> groups,
                                List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return ;
        }

        List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> daXiaoOdds = live.getDaXiaoOdds();
        List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> daXiaoHalfOdds = live.getDaXiaoHalfOdds();
        daxiaoItems = buildOddsItems(previousDaxiaoOdds, daXiaoOdds, false);
        daxiaoHalfItems = buildOddsItems(previousDaxiaoHalfOdds, daXiaoHalfOdds, false);
        // The previous lists are replaced before the emptiness check, so even a skipped group
        // advances the comparison baseline.
        previousDaxiaoOdds = daXiaoOdds;
        previousDaxiaoHalfOdds = daXiaoHalfOdds;

        // When only one side has rows, the other becomes a single no-data row, so switching tabs
        // never shows an empty group.
        if (AndroidUtils.isListEmpty(daxiaoItems)) { // 全场为空
            if (AndroidUtils.isListEmpty(daxiaoHalfItems)) { // 全场和半场 都为空才不添加
                return;
            } else { // 全场空, 半场不为空
                daxiaoItems = buildNoDataList();
            }
        } else { // 全场不为空 半场为空
            if (AndroidUtils.isListEmpty(daxiaoHalfItems)) {
                daxiaoHalfItems = buildNoDataList();
            }
        }

        // The shown list follows the persisted tab flag; the other list waits for a tab tap to
        // swap it in.
        List<BaseTypeItem> daxiaoDisplayItems = daxiaoShowAll ? daxiaoItems : daxiaoHalfItems;
        if (daxiaoDisplayItems.size() > 0) {
            groups.add(new NormalExpandGroup("大小即时指数", GROUP_TYPE_DAXIAO));
            childItems.add(daxiaoDisplayItems);
        }
    }

    /**
     * A fresh one-row list is created on each call, so the groups never share the same list
     * object.
     */
    private List<BaseTypeItem> buildNoDataList() {
        List<BaseTypeItem> daxiaoNoDataList = new ArrayList<>();
        daxiaoNoDataList.add(new BaseTypeItem(TYPE_NO_DATA));
        return daxiaoNoDataList;
    }

    /**
     * Same flow as addDaxiaoGroup for the Asia lists and asiaShowAll.
     */
    private void addAsiaGroup(FootballDetailLiveEntity.FootballDetailLive live,
                              List<BaseExpandGroup> groups,
                              List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return ;
        }

        List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> asiaOdds = live.getAsiaOdds();
        List<FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds> asiaHalfOdds = live.getAsiaHalfOdds();
        asiaItems = buildOddsItems(previousAsiaOdds, asiaOdds, true);
        asiaHalfItems = buildOddsItems(previousAsiaHalfOdds, asiaHalfOdds, true);
        previousAsiaOdds = asiaOdds;
        previousAsiaHalfOdds = asiaHalfOdds;


        if (AndroidUtils.isListEmpty(asiaItems)) { // 全场为空
            if (AndroidUtils.isListEmpty(asiaHalfItems)) { // 全场和半场 都为空才不添加
                return;
            } else { // 全场空, 半场不为空
                asiaItems = buildNoDataList();
            }
        } else { // 全场不为空 半场为空
            if (AndroidUtils.isListEmpty(asiaHalfItems)) {
                asiaHalfItems = buildNoDataList();
            }
        }

        List<BaseTypeItem> asiaDisplayItems = asiaShowAll ? asiaItems : asiaHalfItems;
        if (asiaDisplayItems.size() > 0) {
            groups.add(new NormalExpandGroup("让球即时指数", GROUP_TYPE_ASIA));
            childItems.add(asiaDisplayItems);
        }
    }

    /**
     * Same flow as addDaxiaoGroup for the Europe lists and europeShowAll.
     */
    private void addEuropeGroup(FootballDetailLiveEntity.FootballDetailLive live,
                                List<BaseExpandGroup> groups,
                                List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return ;
        }

        List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> europeOdds = live.getLiveEuropeOddsItems();
        List<FootballDetailLiveEntity.FootballLiveEuropeOddsItem> europeHalfOdds = live.getLiveEuropeHalfOddsItems();

        europeItems = buildEuropeItems(previousEuropeOdds, europeOdds);
        europeHalfItems = buildEuropeItems(previousEuropeHalfOdds, europeHalfOdds);

        previousEuropeOdds = europeOdds;
        previousEuropeHalfOdds = europeHalfOdds;

        if (AndroidUtils.isListEmpty(europeItems)) { // 全场为空
            if (AndroidUtils.isListEmpty(europeHalfItems)) { // 全场和半场 都为空才不添加
                return;
            } else { // 全场空, 半场不为空
                europeItems = buildNoDataList();
            }
        } else { // 全场不为空 半场为空
            if (AndroidUtils.isListEmpty(europeHalfItems)) {
                europeHalfItems = buildNoDataList();
            }
        }

        List<BaseTypeItem> europeDisplayItems = europeShowAll ? europeItems : europeHalfItems;

        if (europeDisplayItems.size() > 0) {
            groups.add(new NormalExpandGroup("欧指即时指数", GROUP_TYPE_EUROPE));
            childItems.add(europeDisplayItems);
        }

    }

    /**
     * Adds up to two corner groups, daxiao before rf, each with a single row, after comparing the
     * new corner odds with those of the previous build.
     */
    private void addCornerGroup(FootballDetailLiveEntity.FootballDetailLive live,
                                List<BaseExpandGroup> groups,
                                List<List<BaseTypeItem>> childItems) {
        if (live == null) {
            return ;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds liveCornerOdds = live.getCorner_odds();
        if (liveCornerOdds != null) {
            // compareCornerOdds gets the previous build's odds, which are null on the first call;
            // the change flags read by the corner binders come from this entity.
            liveCornerOdds.compareCornerOdds(cornerOdds);
            List<BaseTypeItem> cornerAs =  new ArrayList<>();
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsDaXiao blockOdd =
                    liveCornerOdds.getDx_Odds();
            if (blockOdd != null) {
                groups.add(new NormalExpandGroup("角球大小指数", GROUP_TYPE_CORNER_DAXIAO));
                cornerAs.add(new CornerDaXiaoItem(TYPE_CORNER_DAXIAO, true, blockOdd));
                childItems.add(cornerAs);
            }
            List<BaseTypeItem> cornerBs =  new ArrayList<>();

            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsRf blockRF =
                    liveCornerOdds.getRf_Odds();
            if (blockRF != null) {
                groups.add(new NormalExpandGroup("角球让分指数", GROUP_TYPE_CORNER_RF));
                cornerBs.add(new CornerRfItem(TYPE_CORNER_RF, true, blockRF));
                childItems.add(cornerBs);
            }
        }

        // Stored even when null, so corner odds that return after a gap are compared with nothing.
        cornerOdds = liveCornerOdds;

    }

    /**
     * The upper connector is hidden on the first event. The lower one is set INVISIBLE on the last
     * event, keeping its space.
     */
    private void bindTimeline(View convertView, EventItem item) {
        if (item == null) {
            return;
        }
        if (item.isFirst) {
            ViewBinder.setVisibility(convertView, R.id.time_line_top, View.GONE);
        } else {
            ViewBinder.setVisibility(convertView, R.id.time_line_top, View.VISIBLE);
        }

        if (item.isLastInType) {
            ViewBinder.setVisibility(convertView, R.id.time_line_bottom, View.INVISIBLE);
        } else {
            ViewBinder.setVisibility(convertView, R.id.time_line_bottom, View.VISIBLE);
        }
    }

    /**
     * The first event row gets no top padding; every other row gets ui_10px so bubbles below the
     * first are spaced apart.
     */
    private void setTopPadding(View convertView, int id, boolean isFirst) {
        View view = ViewBinder.findCachedView(convertView, id);
        if (isFirst) {
            if (view != null) {
                view.setPadding(0, 0, 0, 0);
            }
        } else {
            if (view != null) {
                view.setPadding(0, AndroidUtils.getDimensionPixelOffset(R.dimen.ui_10px), 0, 0);
            }
        }
    }

    /**
     * Substitution row. up_player goes to old_player and down_player to new_player.
     */
    private void bindEventView(int groupPosition, int childPosition, View convertView) {
        EventItem child = (EventItem) getChild(groupPosition, childPosition);
        if (child != null) {
            bindTimeline(convertView, child);
            FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent event = child.event;
            if (event != null) {
                ViewBinder.setTextString(convertView, R.id.time, event.getHappen_time());
                ViewBinder.setTextString(convertView, R.id.old_player, event.getUp_player());
                ViewBinder.setTextString(convertView, R.id.new_player, event.getDown_player());
            }
            bindTimeline(convertView, child);

        }
    }

    /**
     * Short event row with an image instead of an icon. Kind 9 uses the red-yellow card image and
     * kind 13 another image plus the running score; other kinds keep the image of the recycled
     * view.
     */
    private void bindSimpleEvent(int groupPosition, int childPosition, View convertView, boolean isHome) {
        EventItem child = (EventItem) getChild(groupPosition, childPosition);
        if (child == null) {
            return;
        }
        FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent event = child.event;
        if (event == null) {
            return;
        }
        String playerName = event.getPlayer_name();
        switch (event.getKind()) {
            case 9:
                ViewBinder.setBackgroundRes(convertView, R.id.event_img, R.drawable.match_hong_huang_card);
                break;
            case 13:
                ViewBinder.setBackgroundRes(convertView, R.id.event_img, R.drawable.match_dian_qiu_fail);
                if (isHome) {
                    playerName = playerName + "(" + child.homeGoals + "-" + child.awayGoals + ")";
                } else {
                    playerName = "(" + child.homeGoals + "-" + child.awayGoals + ")" + playerName;
                }
                break;
        }

        ViewBinder.setVisibility(convertView, R.id.event_img, View.VISIBLE);
        ViewBinder.setVisibility(convertView, R.id.event_icon, View.GONE);

        ViewBinder.setTextString(convertView, R.id.time, event.getHappen_time());
        ViewBinder.setTextString(convertView, R.id.event_content, playerName);

        bindTimeline(convertView, child);
    }

    /**
     * Row item holding one corner rf odds entity; the boolean goes to BaseTypeItem.
     */
    public static class CornerRfItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsRf odds;

        public CornerRfItem(int type, boolean empty, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsRf item) {
            super(type, empty);
            this.odds = item;
        }
    }

    /**
     * Row item holding one corner daxiao odds entity; the boolean goes to BaseTypeItem.
     */
    public static class CornerDaXiaoItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsDaXiao odds;

        public CornerDaXiaoItem(int type, boolean empty, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveCornerOdds.MatchDetailLiveCornerOddsDaXiao item) {
            super(type, empty);
            this.odds = item;
        }

    }

    /**
     * Europe odds row with the three colours worked out at build time by getOddsColor, so binding
     * does no comparison.
     */
    public static class EuropeOddsItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballLiveEuropeOddsItem item;
        public int homeColor;
        public int drawColor;
        public int awayColor;

        public EuropeOddsItem(int type, FootballDetailLiveEntity.FootballLiveEuropeOddsItem item) {
            super(type);
            this.item = item;
        }
    }

    /**
     * The three statistics for the split rings, any of which may be null.
     */
    public static class TotalStatisticsItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics control;
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics dangerousAttack;
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics attack;

        public TotalStatisticsItem(int type, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics control,
                 FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics attack,
                 FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics dangerous) {
            super(type);
            this.control = control;
            this.dangerousAttack = dangerous;
            this.attack = attack;
        }
    }

    /**
     * Odds row for both Asia and daxiao rows. Title rows carry null odds.
     */
    public static class OddsItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds odds;

        public OddsItem(int type, FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item) {
            super(type);
            this.odds = item;
        }

        public OddsItem(int type, boolean empty, FootballDetailLiveEntity.FootballDetailLive.FootballLiveOdds item) {
            super(type, empty);
            this.odds = item;
        }
    }

    /**
     * Technical row wrapping one analyze entity, either from the data or synthesized for goals.
     */
    public static class TechnologyItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze analyze;

        public TechnologyItem(int type, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveTechnologyAnalyze item) {
            super(type);
            this.analyze = item;
        }
    }

    public static class NormalItem extends BaseTypeItem {
        public String text;

        public NormalItem(int type, String item) {
            super(type);
            this.text = item;
        }
    }

    public static class SkillAnalysisItem extends BaseTypeItem {
        public String homeSkill;
        public String skill;
        public String awaySkill;

        public SkillAnalysisItem(int type, String homeSkill, String skill, String awaySkill) {
            super(type);
            this.homeSkill = homeSkill;
            this.skill = skill;
            this.awaySkill = awaySkill;
        }
    }

    /**
     * Main or control skill row. Numeric values drive the bar weights and ring splits, and the
     * texts are shown as given. All default to 0 and "0" when data is missing.
     */
    public static class SkillItem extends BaseTypeItem {
        public String name;
        // 本场数据
        public int homeValue = 0;
        public int awayValue = 0;
        public String homeText = "0";
        public String awayText = "0";
        // 近十场数据
        public float homeRecent = 0.0F;
        public float awayRecent = 0.0F;
        public String homeRecentText = "0";
        public String awayRecentText = "0";

        public SkillItem(int type) {
            super(type);
        }
    }

    /**
     * Chart row holding both point series, the chart events and the two icon strings filled from
     * host.
     */
    public static class ChartItem extends BaseTypeItem {
        public List<FootballDetailLiveEntity.FootballLiveChartItem> homeItems;
        public List<FootballDetailLiveEntity.FootballLiveChartItem> awayItems;
        public List<FootballDetailLiveEntity.FootballLiveChartEvent> events;
        public String homeIcon;
        public String awayIcon;

        public ChartItem(int type, List<FootballDetailLiveEntity.FootballLiveChartItem> homeItems, List<FootballDetailLiveEntity.FootballLiveChartItem> awayItems) {
            super(type);
            this.homeItems = homeItems;
            this.awayItems = awayItems;
        }
    }
    /**
     * Text event row. It declares its own isFirst next to the inherited isLastInType, and both are
     * set in addTextEvents.
     */
    public static class TextEventItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballLiveTextEventItem item;
        public boolean isFirst;

        public TextEventItem(int type, FootballDetailLiveEntity.FootballLiveTextEventItem item) {
            super(type);
            this.item = item;
        }
    }

    /**
     * Match event row with the running score at the time of this event; isFirst is set only on the
     * first kept event.
     */
    public static class EventItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent event;
        public int homeGoals;
        public int awayGoals;
        public boolean isFirst = false;

        public EventItem(int type, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveEvent item, int HomeGoal, int AwayGoal) {
            super(type);
            this.event = item;
            this.homeGoals = HomeGoal;
            this.awayGoals = AwayGoal;
        }

    }

    /**
     * Pairs a clash-bar statistic with an icon-count statistic. Either may be a placeholder built
     * in buildStatisticsItems.
     */
    public static class StatisticsItem extends BaseTypeItem {
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics clashStatistics;
        public FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics iconStatistics;

        public StatisticsItem(int typeStatistics, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics clashStatistics, FootballDetailLiveEntity.FootballDetailLive.MatchDetailLiveStatistics iconStatistics) {
            super(typeStatistics);
            this.clashStatistics = clashStatistics;
            this.iconStatistics = iconStatistics;
        }
    }

}

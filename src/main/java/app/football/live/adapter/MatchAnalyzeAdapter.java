/*
 * Turns a football match analysis model into an expandable list with up to three groups: goal time
 * windows, first goal windows and rates, and ability verdicts. setModelEntity builds the groups
 * and their child lists in step and hands them to setData. getGroupView, updateHeader and
 * getChildView then render each row by its type. The field modelData and the flag sameHomeAway are
 * shared state: the toggle in the ability group header flips the flag, and refreshGroupItems
 * rebuilds that group's children from modelData. Taps on the detail areas of the other two group
 * headers go to the DetailClickListener, which is looked up when the tap happens.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import app.ui.adapter.BaseExpandAdapter;
import app.match.helper.MatchTextHelper;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.TextUtil;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.GoalData;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.GoalItem;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.GoalTime;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.HalfAndWhole;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.Model;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.ModelData;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity.Num;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchAnalyzeAdapter extends BaseExpandAdapter {

    /**
     * Group type ids. setModelEntity assigns DETAIL_SECOND to the goal time group, DETAIL_FIRST to
     * the first goal group and SAME_HOME_AWAY to the ability group. getGroupView and updateHeader
     * switch on these ids, and BLANK and EXTRA are handled only there.
     */
    public static final int GROUP_TYPE_BLANK = 0;
    public static final int GROUP_TYPE_DETAIL_SECOND = 1;
    public static final int GROUP_TYPE_DETAIL_FIRST = 2;
    public static final int GROUP_TYPE_SAME_HOME_AWAY = 3;
    public static final int GROUP_TYPE_EXTRA = 4;

    @Override
    public int getGroupTypeCount() {
        return 4;
    }

    /**
     * Child type ids, as returned by getChildType for the items built here. GOAL goes with
     * GoalTimeItem, STATISTICS with GoalDataItem and ABILITY with AbilityItem. EMPTY marks the
     * placeholder row that refreshGroupItems adds. getChildView inflates nothing for EXTRA.
     */
    public static final int CHILD_TYPE_EMPTY = 0;
    public static final int CHILD_TYPE_GOAL = 1;
    public static final int CHILD_TYPE_STATISTICS = 2;
    public static final int CHILD_TYPE_ABILITY = 3;
    public static final int CHILD_TYPE_EXTRA = 4;

    @Override
    public int getChildTypeCount() {
        return 4;
    }

    /**
     * Selects the model pair that buildModelItems reads: the same_home/same_away models when true,
     * the home/away models when false. It is read only when the list is built, so after changing
     * it refreshGroupItems must run before the ability rows reflect the change.
     */
    public boolean sameHomeAway;
    /**
     * The last model data passed to setModelEntity or buildModelItems, kept so the toggle can
     * rebuild the ability rows without a new entity.
     */
    public ModelData modelData;

    /**
     * Resolved once per adapter instance. bindGoalLabels uses textColor for normal labels and
     * highlightColor for labels that also appear in the highlight list.
     */
    public final int textColor = AndroidUtils.getColor(R.color.text_black_color);
    public final int highlightColor = AndroidUtils.getColor(R.color.match_red_color);

    /**
     * Shows the ability model toggle on a group header or sticky header and binds it to the
     * sameHomeAway flag. The click handler flips the view's own checked state rather than the
     * field, stores the new value, and rebuilds only the children of the group at the position
     * captured at bind time. Because both getGroupView and updateHeader call this, the list row
     * and the sticky header each carry their own listener for the same group.
     */
    private void bindSameHomeAwayToggle(View view, int groupPosition) {
        ViewBinder.setVisibility(view, R.id.layout_ability_model, View.VISIBLE);
        final CheckedTextView sameHomeAway = (CheckedTextView) ViewBinder.findCachedView(view, R.id.ability_same_home_away);
        sameHomeAway.setVisibility(View.VISIBLE);
        sameHomeAway.setChecked(this.sameHomeAway);
        sameHomeAway.setOnClickListener(v -> {
            boolean value = !sameHomeAway.isChecked();
            sameHomeAway.setChecked(value);
            this.sameHomeAway = value;
            refreshGroupItems(groupPosition);
        });
    }

    /**
     * Makes the detail area visible and routes taps on it to onPrimaryClick. detailListener is
     * read inside the lambda, so a listener set after binding still receives the tap, and a null
     * listener makes the tap do nothing.
     */
    private void bindPrimaryDetail(View view) {
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.VISIBLE);

        View linearDetail = ViewBinder.findCachedView(view, R.id.linear_detail_layout);
        if (linearDetail != null) {
            linearDetail.setOnClickListener(v -> {
                if (detailListener != null) {
                    detailListener.onPrimaryClick();
                }
            });
        }
    }

    /**
     * Same as bindPrimaryDetail but routes taps to onSecondaryClick. It is used for the goal time
     * group, while bindPrimaryDetail serves the first goal group.
     */
    private void bindSecondaryDetail(View view) {
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.VISIBLE);

        View linearDetail = ViewBinder.findCachedView(view, R.id.linear_detail_layout);
        if (linearDetail != null) {
            linearDetail.setOnClickListener(v -> {
                if (detailListener != null) {
                    detailListener.onSecondaryClick();
                }
            });
        }
    }

    /**
     * A null argument is ignored, so once a header is set it can only be replaced and never
     * cleared through this setter.
     */
    public FootballDetailActivity.MatchDisplayData detailHeader;
    public void setDetailHeader(FootballDetailActivity.MatchDisplayData detailHeader) {
        if (detailHeader != null) {
            this.detailHeader = detailHeader;
        }
    }

    /**
     * Receiver for detail area taps, looked up at tap time by the handlers set in
     * bindPrimaryDetail and bindSecondaryDetail. It may be null.
     */
    public DetailClickListener detailListener;

    public DetailClickListener getDetailListener() {
        return detailListener;
    }

    public void setDetailListener(DetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Picks the bind method by child type. Each bind method inflates or reuses its own layout
        // through obtainView, so convertView is expected to have come from a row of the same type.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case CHILD_TYPE_EMPTY:
                convertView = buildEmptyView(convertView);
                break;
            case CHILD_TYPE_GOAL:
                convertView = bindGoalChild(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_STATISTICS:
                convertView = bindFirstGoalChild(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_ABILITY:
                convertView = bindAbilityChild(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_EXTRA:
                break;
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every group type shares one layout. Each case therefore sets the visibility of
        // group_middle, the ability toggle and the detail area explicitly, so a recycled view does
        // not keep parts shown for another group type.
        View view = obtainView(convertView, R.layout.match_list_analyze_basic_group);

        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_BLANK:
                ViewBinder.setVisibility(view, R.id.group_middle, View.INVISIBLE);
                ViewBinder.setVisibility(view, R.id.layout_ability_model, View.GONE);
                break;
            case GROUP_TYPE_DETAIL_SECOND:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.layout_ability_model, View.GONE);
                bindSecondaryDetail(view);
                break;
            case GROUP_TYPE_DETAIL_FIRST:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.layout_ability_model, View.GONE);
                bindPrimaryDetail(view);
                break;
            case GROUP_TYPE_SAME_HOME_AWAY:
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
                bindSameHomeAwayToggle(view, groupPosition);
                break;
            case GROUP_TYPE_EXTRA:
                break;
        }

        // The expand icon and its size follow the group's own isExpand flag. updateHeader instead
        // uses the isExpand argument it receives.
        NormalExpandGroup group = (NormalExpandGroup)getGroup(groupPosition);
        if (group != null) {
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
            // The subtitle view is hidden when the group has no subtitle, presumably through
            // setTextOrHide. The title is always set.
            ViewBinder.setTextOrHide(view, R.id.subtitle, group.subTitle);
        }

        return view;
    }

    /**
     * Rebuilds the ability rows for the current sameHomeAway choice from the stored modelData.
     * When the selected models yield nothing, or only an empty list, a single EMPTY item is used,
     * so the group keeps one row and shows the no-data layout instead of disappearing. For
     * example, switching to the same-venue models when both are null leads to a null list and then
     * to the placeholder.
     */
    private void refreshGroupItems(int groupPosition) {
        List<BaseTypeItem> abilityList = buildModelItems(modelData);
        if (AndroidUtils.isListEmpty(abilityList)) {
            abilityList = new ArrayList<>();
            abilityList.add(new BaseTypeItem(CHILD_TYPE_EMPTY));
        }
        replaceGroupChildren(groupPosition, abilityList);
    }

    /**
     * Binds the sticky header that mirrors the group at groupPosition. It repeats the per-type
     * setup of getGroupView, because the header is a separate view. It also tells the list view
     * which child view in the header should take clicks: the detail area for the two detail
     * groups, the toggle for the ability group, and none for BLANK.
     */
    @Override
    public void updateHeader(StickyTopExpandableListView listView, View header, int groupPosition, int firstVisibleItem, int visibleItemCount, boolean isExpand) {
        if (header == null) {
            return;
        }
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_BLANK:
                ViewBinder.setVisibility(header, R.id.group_middle, View.INVISIBLE);
                ViewBinder.setVisibility(header, R.id.layout_ability_model, View.GONE);
                listView.setHeaderButtons(null, null, null);
                break;
            case GROUP_TYPE_DETAIL_SECOND:
                ViewBinder.setVisibility(header, R.id.group_middle, View.VISIBLE);
                bindSecondaryDetail(header);
                listView.setHeaderButtons(ViewBinder.findCachedView(header, R.id.linear_detail_layout), null, null);
                ViewBinder.setVisibility(header, R.id.layout_ability_model, View.GONE);
                break;
            case GROUP_TYPE_DETAIL_FIRST:
                ViewBinder.setVisibility(header, R.id.group_middle, View.VISIBLE);
                bindPrimaryDetail(header);
                listView.setHeaderButtons(ViewBinder.findCachedView(header, R.id.linear_detail_layout), null, null);
                ViewBinder.setVisibility(header, R.id.layout_ability_model, View.GONE);
                break;
            case GROUP_TYPE_SAME_HOME_AWAY:
                ViewBinder.setVisibility(header, R.id.group_middle, View.VISIBLE);
                ViewBinder.setVisibility(header, R.id.linear_detail_layout, View.GONE);
                bindSameHomeAwayToggle(header, groupPosition);
                listView.setHeaderButtons(ViewBinder.findCachedView(header, R.id.ability_same_home_away), null, null);
                break;
            case GROUP_TYPE_EXTRA:
                break;
        }

        NormalExpandGroup group = (NormalExpandGroup)getGroup(groupPosition);
        if (group != null) {
            ViewBinder.setCharSequenceOrHide(header, R.id.title, group.title);
            ViewBinder.setTextOrHide(header, R.id.subtitle, group.subTitle);
        }

        // Re-measures the header at exactly its current width after its contents and visibilities
        // have changed.
        header.measure(View.MeasureSpec.makeMeasureSpec(header.getWidth(), View.MeasureSpec.EXACTLY), header.getHeight());

        IconTextView expand = (IconTextView) ViewBinder.findCachedView(header, R.id.expand);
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
     * Placeholder row for a group with no analysis items. It is used for CHILD_TYPE_EMPTY.
     */
    private View buildEmptyView(View convertView) {
        return obtainView(convertView, R.layout.match_empty_no_data_item);
    }


    /**
     * 进球，失球，时间段
     */
    public static class GoalTimeItem extends BaseTypeItem {

        /**
         * Goal window keys per side. homeGainTimes and awayGainTimes come from each team's own
         * gain map. homeLoseTimes is filled from the away model's lose map and awayLoseTimes from
         * the home model's lose map, so bindGoalChild's intersection of homeGainTimes with
         * homeLoseTimes compares home scoring windows with away conceding windows.
         */
        public List<String>                                  homeGainTimes;
        public List<String>                                  homeLoseTimes;
        public List<String>                                  awayGainTimes;
        public List<String>                                  awayLoseTimes;

        /**
         * Per-window goal entries keyed by time range strings such as "1'-15'". bindGoalCount
         * looks up six such keys to fill the count cells.
         */
        public Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeGainMap;
        public Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeLoseMap;
        public Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayGainMap;
        public Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayLoseMap;

        /**
         * The type is always CHILD_TYPE_GOAL when built by addGoalTimeGroup.
         */
        public GoalTimeItem(int type) {
            super(type);
        }

        /**
         * Like every accessor in these item classes, the static setters store the value and return
         * it unchanged. The getters simply read the public field.
         */
        public static List<String> getHomeGainTimes(GoalTimeItem item) {
            return item.homeGainTimes;
        }

        public static List<String> setHomeGainTimes(GoalTimeItem item, List<String> homeGainTimes) {
            item.homeGainTimes = homeGainTimes;
            return homeGainTimes;
        }

        public static List<String> getHomeLoseTimes(GoalTimeItem item) {
            return item.homeLoseTimes;
        }

        public static List<String> setHomeLoseTimes(GoalTimeItem item, List<String> homeLoseTimes) {
            item.homeLoseTimes = homeLoseTimes;
            return homeLoseTimes;
        }

        public static List<String> getAwayGainTimes(GoalTimeItem item) {
            return item.awayGainTimes;
        }

        public static List<String> setAwayGainTimes(GoalTimeItem item, List<String> awayGainTimes) {
            item.awayGainTimes = awayGainTimes;
            return awayGainTimes;
        }

        public static List<String> getAwayLoseTimes(GoalTimeItem item) {
            return item.awayLoseTimes;
        }

        public static List<String> setAwayLoseTimes(GoalTimeItem item, List<String> awayLoseTimes) {
            item.awayLoseTimes = awayLoseTimes;
            return awayLoseTimes;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> getHomeGainMap(GoalTimeItem item) {
            return item.homeGainMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> setHomeGainMap(GoalTimeItem item, Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeGainMap) {
            item.homeGainMap = homeGainMap;
            return homeGainMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> getHomeLoseMap(GoalTimeItem item) {
            return item.homeLoseMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> setHomeLoseMap(GoalTimeItem item, Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeLoseMap) {
            item.homeLoseMap = homeLoseMap;
            return homeLoseMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> getAwayGainMap(GoalTimeItem item) {
            return item.awayGainMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> setAwayGainMap(GoalTimeItem item, Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayGainMap) {
            item.awayGainMap = awayGainMap;
            return awayGainMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> getAwayLoseMap(GoalTimeItem item) {
            return item.awayLoseMap;
        }

        public static Map<String, MatchDetailAnalyzeModelEntity.GoalItem> setAwayLoseMap(GoalTimeItem item, Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayLoseMap) {
            item.awayLoseMap = awayLoseMap;
            return awayLoseMap;
        }
    }

    /**
     * 首进球时间段及概率
     */
    public static class GoalDataItem extends BaseTypeItem {

        /**
         * Window labels returned by MatchTextHelper.findTopScorers for each side's first goal gain
         * and lose maps. bindFirstGoalChild intersects home gain with away lose and away gain with
         * home lose to pick the highlighted windows.
         */
        public List<String> homeGainList;
        public List<String> homeLoseList;
        public List<String> awayGainList;
        public List<String> awayLoseList;

        /**
         * Preformatted rate text from calcGoalRatio. It is null when a map is empty or sums to
         * zero, and bindHintText then shows the empty string resource.
         */
        public String homeGainRate;
        public String homeLoseRate;
        public String awayGainRate;
        public String awayLoseRate;

        /**
         * Built with CHILD_TYPE_STATISTICS by addFirstGoalGroup.
         */
        public GoalDataItem(int type) {
            super(type);
        }

        public static List<String> getHomeGainList(GoalDataItem item) {
            return item.homeGainList;
        }

        public static List<String> setHomeGainList(GoalDataItem item, List<String> homeGainList) {
            item.homeGainList = homeGainList;
            return homeGainList;
        }

        public static List<String> getHomeLoseList(GoalDataItem item) {
            return item.homeLoseList;
        }

        public static List<String> setHomeLoseList(GoalDataItem item, List<String> homeLoseList) {
            item.homeLoseList = homeLoseList;
            return homeLoseList;
        }

        public static List<String> getAwayGainList(GoalDataItem item) {
            return item.awayGainList;
        }

        public static List<String> setAwayGainList(GoalDataItem item, List<String> awayGainList) {
            item.awayGainList = awayGainList;
            return awayGainList;
        }

        public static List<String> getAwayLoseList(GoalDataItem item) {
            return item.awayLoseList;
        }

        public static List<String> setAwayLoseList(GoalDataItem item, List<String> awayLoseList) {
            item.awayLoseList = awayLoseList;
            return awayLoseList;
        }

        public static String getHomeGainRate(GoalDataItem item) {
            return item.homeGainRate;
        }

        public static String setHomeGainRate(GoalDataItem item, String homeGainRate) {
            item.homeGainRate = homeGainRate;
            return homeGainRate;
        }

        public static String getHomeLoseRate(GoalDataItem item) {
            return item.homeLoseRate;
        }

        public static String setHomeLoseRate(GoalDataItem item, String homeLoseRate) {
            item.homeLoseRate = homeLoseRate;
            return homeLoseRate;
        }

        public static String getAwayGainRate(GoalDataItem item) {
            return item.awayGainRate;
        }

        public static String setAwayGainRate(GoalDataItem item, String awayGainRate) {
            item.awayGainRate = awayGainRate;
            return awayGainRate;
        }

        public static String getAwayLoseRate(GoalDataItem item) {
            return item.awayLoseRate;
        }

        public static String setAwayLoseRate(GoalDataItem item, String awayLoseRate) {
            item.awayLoseRate = awayLoseRate;
            return awayLoseRate;
        }
    }

    /**
     * 状态模型(半场,全场,能力特征)
     */
    public static class AbilityItem extends BaseTypeItem {

        /**
         * A single verdict row. The title holds the verdict sentence, the rates are percentages
         * already formatted by TextUtil.formatPercentDigits, and the hints label what each rate
         * measures for each side. bindAbilityChild copies the five strings straight into the view.
         */
        public String title;
        public String homeRate;
        public String homeHint;

        public String awayRate;
        public String awayHint;

        /**
         * Every builder here passes CHILD_TYPE_ABILITY.
         */
        public AbilityItem(int type) {
            super(type);
        }

        public static String getTitle(AbilityItem item) {
            return item.title;
        }

        public static String setTitle(AbilityItem item, String title) {
            item.title = title;
            return title;
        }

        public static String getHomeRate(AbilityItem item) {
            return item.homeRate;
        }

        public static String setHomeRate(AbilityItem item, String homeRate) {
            item.homeRate = homeRate;
            return homeRate;
        }

        public static String getHomeHint(AbilityItem item) {
            return item.homeHint;
        }

        public static String setHomeHint(AbilityItem item, String homeHint) {
            item.homeHint = homeHint;
            return homeHint;
        }

        public static String getAwayRate(AbilityItem item) {
            return item.awayRate;
        }

        public static String setAwayRate(AbilityItem item, String awayRate) {
            item.awayRate = awayRate;
            return awayRate;
        }

        public static String getAwayHint(AbilityItem item) {
            return item.awayHint;
        }

        public static String setAwayHint(AbilityItem item, String awayHint) {
            item.awayHint = awayHint;
            return awayHint;
        }
    }

    /**
     * Rebuilds the whole list from an entity. It returns without calling setData, keeping the
     * previous data, when the entity, its data, or both home and away models are null. The goal
     * time and first goal groups always use the home/away models, while the ability group follows
     * sameHomeAway. Each add method appends a group and its child list together, which keeps the
     * group at index i paired with the child list at index i. A group with no data is skipped, so
     * group positions shift.
     */
    public void setModelEntity(MatchDetailAnalyzeModelEntity entity) {

        if (entity == null) {
            return;
        }
        // Stored before the null checks below, so modelData is updated even if no groups end up
        // being built.
        modelData = entity.getData();

        if (modelData == null) {
            return;
        }

        Model model1 = modelData.getHome();
        Model model2 = modelData.getAway();

        if (model1 == null && model2 == null) {
            return;
        }

        List<BaseExpandGroup> baseExpandGroups = new ArrayList<>();
        List<List<BaseTypeItem>> childList = new ArrayList<>();

        GoalTime goalTime1 = model1 != null? model1.getGoal_time() : null;
        GoalTime goalTime2 = model2 != null? model2.getGoal_time() : null;
        // Null arguments are allowed and checked inside. The group is skipped only when both sides
        // are null.
        addGoalTimeGroup(goalTime1, goalTime2, baseExpandGroups, childList);

        GoalData goalData1 = model1 != null? model1.getFirst_goal() : null;
        GoalData goalData2 = model2 != null? model2.getFirst_goal() : null;
        addFirstGoalGroup(goalData1, goalData2, baseExpandGroups, childList);

        addAbilityGroup(modelData, baseExpandGroups, childList);

        setData(baseExpandGroups, childList);
    }

    /**
     * Builds one GoalTimeItem holding both sides' maps and the window keys from getGoalKeys. If
     * only one model has goal time data, the other side's fields stay null and bindGoalTimeList
     * leaves those cells unfilled.
     */
    private void addGoalTimeGroup(GoalTime goalTime1, GoalTime goalTime2, List<BaseExpandGroup> baseExpandGroups, List<List<BaseTypeItem>> childList) {

        if (goalTime1 == null && goalTime2 == null) {
            return;
        }
        GoalTimeItem goalTimeItem = new GoalTimeItem(CHILD_TYPE_GOAL);

        if (goalTime1 != null) {
            GoalTimeItem.setHomeGainMap(goalTimeItem, goalTime1.getGainMap());
            GoalTimeItem.setHomeGainTimes(goalTimeItem, getGoalKeys(goalTime1.getGainMap()));

            GoalTimeItem.setHomeLoseMap(goalTimeItem, goalTime1.getLoseMap());
            // The home lose keys go into awayLoseTimes. addGoalTimeGroup pairs them with the away
            // gain keys in bindGoalChild.
            GoalTimeItem.setAwayLoseTimes(goalTimeItem, getGoalKeys(goalTime1.getLoseMap()));
        }

        if (goalTime2 != null) {
            GoalTimeItem.setAwayGainMap(goalTimeItem, goalTime2.getGainMap());
            GoalTimeItem.setAwayGainTimes(goalTimeItem, getGoalKeys(goalTime2.getGainMap()));

            GoalTimeItem.setAwayLoseMap(goalTimeItem, goalTime2.getLoseMap());
            // Likewise, the away lose keys go into homeLoseTimes so they can be compared with the
            // home gain keys.
            GoalTimeItem.setHomeLoseTimes(goalTimeItem, getGoalKeys(goalTime2.getLoseMap()));
        }

        List<BaseTypeItem> baseTypeItems = new ArrayList<>();

        // The group always holds exactly one child item.
        baseExpandGroups.add(new NormalExpandGroup("四维象限模型", GROUP_TYPE_DETAIL_SECOND));

        baseTypeItems.add(goalTimeItem);
        childList.add(baseTypeItems);
    }

    /**
     * Window keys returned by MatchTextHelper.findTopScorers with its flag set to true. The result
     * is used both for the analysis intersection and for the hint text listing each side's main
     * windows.
     */
    private List<String> getGoalKeys(Map<String, GoalItem> map) {
        return MatchTextHelper.findTopScorers(map, true);
    }

    /**
     * Builds the goal time row. The analysis line combines two intersections: home gain windows
     * with away lose windows, and away gain windows with home lose windows. If both are non-empty,
     * both clauses appear, joined by a comma. If only one is, that clause alone appears. If
     * neither is, a fallback phrase follows the prefix. The four panels then show the per-window
     * counts, with each panel's hint built from its own key list.
     */
    private View bindGoalChild(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_live_statistics_goal);
        GoalTimeItem goal = (GoalTimeItem) getChild(groupPosition, childPosition);
        if (goal != null) {
            // The strings are empty when the lists share no window. The isEmpty checks below rely
            // on this to decide which clauses to add.
            String commonHomeGain      = TextUtil.intersectToString(GoalTimeItem.getHomeGainTimes(goal), GoalTimeItem.getHomeLoseTimes(goal));
            String commonAwayGain      = TextUtil.intersectToString(GoalTimeItem.getAwayGainTimes(goal), GoalTimeItem.getAwayLoseTimes(goal));

            String com_homeGainTimeStr = "";
            String com_awayGainTimeStr = "";

            if (!TextUtils.isEmpty(commonHomeGain)) {
                com_homeGainTimeStr = "主队在" + commonHomeGain + "进球";
            }

            if (!TextUtils.isEmpty(commonAwayGain)) {
                com_awayGainTimeStr = "客队在" + commonAwayGain + "进球";
            }

            String analyzeStr = "分析：";
            if (!TextUtils.isEmpty(com_homeGainTimeStr)) {
                analyzeStr += "看好" + com_homeGainTimeStr;
                if (!TextUtils.isEmpty(com_awayGainTimeStr)) {
                    analyzeStr += "，" + "看好" + com_awayGainTimeStr;
                }
            } else {
                if (!TextUtils.isEmpty(com_awayGainTimeStr)) {
                    analyzeStr += "看好" + com_awayGainTimeStr;
                } else {
                    analyzeStr += "暂无分析结果";
                }
            }


            ViewBinder.setTextString(view, R.id.tv_analyze, analyzeStr);

            // isHome selects the red background pair for the two home panels and the blue pair for
            // the two away panels in bindGoalCount. Each lose panel takes the key list stored
            // under the opposite side's name, as filled in addGoalTimeGroup.
            bindGoalTimeList(view, R.id.lyout_home_goal, GoalTimeItem.getHomeGainMap(goal), "主队进球", true, GoalTimeItem.getHomeGainTimes(goal), "主队本赛季进球主要发生在");

            bindGoalTimeList(view, R.id.lyout_home_lose, GoalTimeItem.getHomeLoseMap(goal), "主队失球", true, GoalTimeItem.getAwayLoseTimes(goal), "主队本赛季失球主要发生在");

            bindGoalTimeList(view, R.id.lyout_away_goal, GoalTimeItem.getAwayGainMap(goal), "客队进球", false, GoalTimeItem.getAwayGainTimes(goal), "客队本赛季进球主要发生在");

            bindGoalTimeList(view, R.id.lyout_away_lose, GoalTimeItem.getAwayLoseMap(goal), "客队失球", false, GoalTimeItem.getHomeLoseTimes(goal), "客队本赛季失球主要发生在");
        }
        return view;
    }

    /**
     * Builds the first goal row. homeTime holds the windows where home first-goal gains coincide
     * with away first-goal losses, and awayTime the reverse. The analysis line is built with the
     * same one-clause, two-clause or fallback rule as bindGoalChild. homeTime is used to highlight
     * labels in the home gain and away lose panels, and awayTime in the other two.
     */
    private View bindFirstGoalChild(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_live_statistics_shiqiu);
        GoalDataItem goal = (GoalDataItem) getChild(groupPosition, childPosition);

        if (goal != null) {
            List<String> homeTime = AndroidUtils.intersect(GoalDataItem.getHomeGainList(goal), GoalDataItem.getAwayLoseList(goal));
            String homeFirst = TextUtil.listToString(homeTime);

            List<String> awayTime = AndroidUtils.intersect(GoalDataItem.getAwayGainList(goal), GoalDataItem.getHomeLoseList(goal));
            String awayFirst = TextUtil.listToString(awayTime);

            String analyzeStr = "分析：";
            if (!TextUtils.isEmpty(homeFirst)) {
                analyzeStr += "看好主队在" + homeFirst + "首进球";
                if (!TextUtils.isEmpty(awayFirst)) {
                    analyzeStr += "，" + "看好客队在" + awayFirst + "首进球";
                }
            } else {
                if (!TextUtils.isEmpty(awayFirst)) {
                    analyzeStr += "看好客队在" + awayFirst + "首进球";
                } else {
                    analyzeStr += "暂无分析结果";
                }
            }

            ViewBinder.setTextString(view, R.id.tv_analyze, analyzeStr);

            // Each rate line is the hint prefix plus the formatted rate. A missing rate blanks the
            // view instead of leaving text from a recycled row.
            bindHintText(view, R.id.tv_home_gain_radio, "时间段内首进球概率高达", GoalDataItem.getHomeGainRate(goal));
            bindHintText(view, R.id.tv_home_lose_radio, "时间段内首失球概率高达", GoalDataItem.getHomeLoseRate(goal));

            bindHintText(view, R.id.tv_away_gain_radio, "时间段内首进球概率高达", GoalDataItem.getAwayGainRate(goal));
            bindHintText(view, R.id.tv_away_lose_radio, "时间段内首失球概率高达", GoalDataItem.getAwayLoseRate(goal));

            bindGoalLabels(view, R.id.lyout_home_goal, GoalDataItem.getHomeGainList(goal), homeTime);

            bindGoalLabels(view, R.id.lyout_home_lose, GoalDataItem.getHomeLoseList(goal), awayTime);

            bindGoalLabels(view, R.id.lyout_away_goal, GoalDataItem.getAwayGainList(goal), awayTime);

            bindGoalLabels(view, R.id.lyout_away_lose, GoalDataItem.getAwayLoseList(goal), homeTime);
        }
        return view;
    }

    /**
     * Sets either the hint followed by the content, or the empty string resource when the content
     * is null or empty, so the view is always overwritten.
     */
    private void bindHintText(View view, int id, String hint, String content) {
        if (TextUtils.isEmpty(content)) {
            ViewBinder.setTextRes(view, id, R.string.empty);
        } else {
            ViewBinder.setTextString(view, id, hint + content);
        }
    }

    /**
     * Fills up to six label cells, tv1 to tv6, with the given windows in order. A label is
     * coloured highlightColor only when it also appears in the highlight list. Lists of one or two
     * labels use the larger size, 52 px converted to sp, and longer lists use 45 px. Cells beyond
     * the list size are hidden. For example, three labels give visible tv1 to tv3 at the smaller
     * size and hidden tv4 to tv6. A null or empty list changes no cell at all.
     */
    private void bindGoalLabels(View view, int containerId, List<String> homeGainList, List<String> highlight) {
        View analyzeGoal = ViewBinder.findCachedView(view, containerId);
        TextView[] texts = new TextView[6];
        texts[0] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv1);
        texts[1] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv2);
        texts[2] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv3);
        texts[3] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv4);
        texts[4] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv5);
        texts[5] = (TextView) ViewBinder.findCachedView(analyzeGoal, R.id.tv6);
        boolean hasHighlight = !AndroidUtils.isListEmpty(highlight);
        if (homeGainList != null && !homeGainList.isEmpty()) {
            boolean textMono = homeGainList.size() <= 2;
            for (int i = 0, imax = homeGainList.size(); i < imax; i++) {
                String label = homeGainList.get(i);
                TextView text = texts[i];
                text.setText(label);
                if (hasHighlight && highlight.contains(label)) {
                    text.setTextColor(highlightColor);
                } else {
                    text.setTextColor(textColor);
                }
                if (textMono) {
                    texts[i].setTextSize(ScreenUtils.pxToSpRounded(52.0F));
                } else {
                    texts[i].setTextSize(ScreenUtils.pxToSpRounded(45.0F));
                }
                texts[i].setVisibility(View.VISIBLE);
            }
            for (int i = homeGainList.size(), imax = texts.length; i < imax; i++) {
                texts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one goal time panel: its title, a hint that lists the key windows or falls back to the
     * default_text resource when the list is null or empty, and the six per-window count cells.
     * The counts are bound only when the map has entries, so an empty map leaves the cells as they
     * were.
     */
    private void bindGoalTimeList(View view, int id, Map<String, GoalItem> map, String title, boolean isHome, List<String> totalMax, String hintPart) {
        View analyzeItem = ViewBinder.findCachedView(view, id);

        ViewBinder.setTextString(analyzeItem, R.id.title, title);
        ViewBinder.setTextString(analyzeItem, R.id.hint, !AndroidUtils.isListEmpty(totalMax) ? hintPart + TextUtil.listToString(totalMax) : AndroidUtils.getString(R.string.default_text));

        if (map != null && map.size() > 0) {
            // The six keys must match the map's keys exactly, because bindGoalCount looks them up
            // directly. Any window not among them is never shown.
            bindGoalCount(map, "1'-15'", analyzeItem, R.id.tv1, isHome);
            bindGoalCount(map, "16'-30'", analyzeItem, R.id.tv2, isHome);
            bindGoalCount(map, "31'-45'", analyzeItem, R.id.tv3, isHome);
            bindGoalCount(map, "46'-60'", analyzeItem, R.id.tv4, isHome);
            bindGoalCount(map, "61'-75'", analyzeItem, R.id.tv5, isHome);
            bindGoalCount(map, "76'-90'", analyzeItem, R.id.tv6, isHome);
        }
    }

    /**
     * Writes the goal count for one window and colours the cell. A missing key or a missing view
     * returns without touching the cell. The home side uses red_color5 when the item's isMax flag
     * is set and red_color6 otherwise, and the away side uses blue_color9 and blue_color10 the
     * same way.
     */
    private void bindGoalCount(Map<String, GoalItem> map, String time, View analyzeItem, int id, boolean isHome) {
        GoalItem item = map.get(time);
        if (item == null) {
            return;
        }
        TextView textView = (TextView) ViewBinder.findCachedView(analyzeItem, id);
        if (textView == null) {

            return;
        }
        // The empty string prefix turns the numeric goal count into text.
        textView.setText("" + item.getGoal());
        if (isHome) {
            if (item.isMax) {
                textView.setBackgroundColor(AndroidUtils.getColor(R.color.red_color5));
            } else {
                textView.setBackgroundColor(AndroidUtils.getColor(R.color.red_color6));
            }
        } else {
            if (item.isMax) {
                textView.setBackgroundColor(AndroidUtils.getColor(R.color.blue_color9));
            } else {
                textView.setBackgroundColor(AndroidUtils.getColor(R.color.blue_color10));
            }
        }
    }

    /**
     * Builds one GoalDataItem with each side's top windows and their rates. Each rate is
     * calcGoalRatio over the matching map, with the total from MatchTextHelper.sumGoals. A side
     * whose GoalData is null keeps null lists and rates. The group is skipped only when both sides
     * are null.
     */
    private void addFirstGoalGroup(GoalData goalData1, GoalData goalData2, List<BaseExpandGroup> baseExpandGroups, List<List<BaseTypeItem>> childList) {

        if (goalData1 == null && goalData2 == null) {
            return;
        }
        GoalDataItem goalDataItem = new GoalDataItem(CHILD_TYPE_STATISTICS);

        if (goalData1 != null) {
            GoalDataItem.setHomeGainList(goalDataItem, MatchTextHelper.findTopScorers(goalData1.getGainMap(), true));
            GoalDataItem.setHomeGainRate(goalDataItem, calcGoalRatio(goalData1.getGainMap(), MatchTextHelper.sumGoals(goalData1.getGainMap())));

            GoalDataItem.setHomeLoseList(goalDataItem, MatchTextHelper.findTopScorers(goalData1.getLoseMap(), true));
            GoalDataItem.setHomeLoseRate(goalDataItem, calcGoalRatio(goalData1.getLoseMap(), MatchTextHelper.sumGoals(goalData1.getLoseMap())));
        }

        if (goalData2 != null) {
            GoalDataItem.setAwayGainList(goalDataItem, MatchTextHelper.findTopScorers(goalData2.getGainMap(), true));
            GoalDataItem.setAwayGainRate(goalDataItem, calcGoalRatio(goalData2.getGainMap(), MatchTextHelper.sumGoals(goalData2.getGainMap())));
            GoalDataItem.setAwayLoseList(goalDataItem, MatchTextHelper.findTopScorers(goalData2.getLoseMap(), true));
            GoalDataItem.setAwayLoseRate(goalDataItem, calcGoalRatio(goalData2.getLoseMap(), MatchTextHelper.sumGoals(goalData2.getLoseMap())));
        }


        List<BaseTypeItem> baseTypeItems = new ArrayList<>();

        baseExpandGroups.add(new NormalExpandGroup("首进球模型", GROUP_TYPE_DETAIL_FIRST));

        baseTypeItems.add(goalDataItem);
        childList.add(baseTypeItems);
    }

    // 首进球概率
    private String calcGoalRatio(Map<String, GoalItem> goalTimeMap, int total) {
        // The loop keeps the first item with the largest goal count, because ties do not replace
        // it. For example, counts 2, 5 and 5 keep the first item with 5. Null entries are skipped.
        // The total passed in must be positive, or the method returns null before iterating.
        if (goalTimeMap != null && goalTimeMap.size() > 0 && total > 0) {
            GoalItem topItem = null;
            for (String key : goalTimeMap.keySet()) {
                GoalItem goalItem = goalTimeMap.get(key);
                if (goalItem != null && (topItem == null || goalItem.getGoal() > topItem.getGoal())) {
                    topItem = goalItem;
                }
            }
            if (topItem != null) {
                // The non-null item with the highest goal count is used. For example, goal 6 with
                // total 20 formats 0.3 with no decimals. A zero total or an empty map gives null,
                // and bindHintText then shows the empty text.
                return TextUtil.formatFloatPercent(topItem.getGoal() / (total + 0.0F), 0);
            }
        }
        return null;
    }

    /**
     * Copies the five prebuilt strings of an AbilityItem into the view. All formatting and verdict
     * choices happen in the builder methods.
     */
    private View bindAbilityChild(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_live_ban_quan_chang_graph);
        AbilityItem abilityItem = (AbilityItem) getChild(groupPosition, childPosition);

        if (abilityItem != null) {
            ViewBinder.setTextString(view, R.id.title, AbilityItem.getTitle(abilityItem));
            ViewBinder.setTextString(view, R.id.home_rate, AbilityItem.getHomeRate(abilityItem));
            ViewBinder.setTextString(view, R.id.home_hint, AbilityItem.getHomeHint(abilityItem));
            ViewBinder.setTextString(view, R.id.away_rate, AbilityItem.getAwayRate(abilityItem));
            ViewBinder.setTextString(view, R.id.away_hint , AbilityItem.getAwayHint(abilityItem));
        }
        return view;
    }

    /**
     * Adds the ability group only when buildModelItems returns a non-empty list. Otherwise
     * setModelEntity produces no ability group, and the toggle has no header to live on.
     */
    private void addAbilityGroup(ModelData modelData, List<BaseExpandGroup> baseExpandGroups, List<List<BaseTypeItem>> childList) {

        List<BaseTypeItem> abilityList = buildModelItems(modelData);
        if (abilityList != null && abilityList.size() > 0) {
            baseExpandGroups.add(new NormalExpandGroup("能力特征模型", GROUP_TYPE_SAME_HOME_AWAY));
            childList.add(abilityList);
        }
    }

    /**
     * Chooses the model pair according to sameHomeAway and delegates to buildAbilityItems. As a
     * side effect it stores the argument in modelData, which refreshGroupItems depends on later. A
     * null argument returns null and leaves the field unchanged.
     */
    private List<BaseTypeItem> buildModelItems(ModelData modelData) {
        if (modelData == null) {
            return null;
        }
        this.modelData = modelData;
        Model model1;
        Model model2;
        if (sameHomeAway) {
            model1 = modelData.getSame_home();
            model2 = modelData.getSame_away();
        } else {
            model1 = modelData.getHome();
            model2 = modelData.getAway();
        }
        return buildAbilityItems(model1, model2);
    }

    /**
     * Collects verdict rows in a fixed order: half time, full time, tailwind, counter, then late
     * goal. Each builder returns null when its thresholds are not met, and that row is then
     * omitted. The half and full time rows need both goal time objects, and the tailwind and
     * counter rows need both GoalData objects. The result is null only when both models are null,
     * and it can be an empty list when none of the rows qualify.
     */
    private List<BaseTypeItem> buildAbilityItems(Model model1, Model model2) {
        if (model1 == null && model2 == null) {
            return null;
        }

        GoalTime goalTime1 = model1 != null? model1.getGoal_time() : null;
        GoalTime goalTime2 = model2 != null? model2.getGoal_time() : null;

        GoalData goalData1 = model1 != null? model1.getFirst_goal() : null;
        GoalData goalData2 = model2 != null? model2.getFirst_goal() : null;

        // Total match counts used as denominators by the half and full time builders. A missing
        // model gives 0, and those builders then return null.
        int total1 = model1 != null? model1.getTotal_num() : 0;
        int total2 = model2 != null? model2.getTotal_num() : 0;

        List<BaseTypeItem> baseTypeItems = new ArrayList<>();
        if (goalTime1 != null && goalTime2 != null) {
            HalfAndWhole halfAndWhole1 = goalTime1.getHomeAndAway();
            HalfAndWhole halfAndWhole2 = goalTime2.getHomeAndAway();

            AbilityItem halfAbilityItem = buildHalfAbility(halfAndWhole1, halfAndWhole2, total1, total2);
            if (halfAbilityItem != null) {
                baseTypeItems.add(halfAbilityItem);
            }

            AbilityItem fullAbilityItem = buildFullTimeAbility(halfAndWhole1, halfAndWhole2, total1, total2);
            if (fullAbilityItem != null) {
                baseTypeItems.add(fullAbilityItem);
            }
        }

        if (goalData1 != null && goalData2 != null) {

            AbilityItem tailwind = buildTailwindAbility(goalData1, goalData2);
            if (tailwind != null) {
                baseTypeItems.add(tailwind);
            }

            AbilityItem counter = buildCounterAbility(goalData1, goalData2);
            if (counter != null) {
                baseTypeItems.add(counter);
            }
        }

        // Called even when a goal time object is null, because buildKillAbility handles that case
        // by returning null.
        AbilityItem abilityItem = buildKillAbility(goalTime1, goalTime2);
        if (abilityItem != null) {
            baseTypeItems.add(abilityItem);
        }

        return baseTypeItems;
    }

    /**
     * 全场能力
     */
    private AbilityItem buildFullTimeAbility(HalfAndWhole gainHalf, HalfAndWhole loseHalf, int match1, int match2) {
        // Full time counts add the three fields that share the same second letter. For example,
        // wins are W_w + D_w + L_w. buildHalfAbility groups the fields by their first letter
        // instead. The three checks run in order, and the first pair that passes wins. The
        // home-win ratio passes at exactly 0.4, while every other ratio must exceed 0.4. Example:
        // 10 home matches with W_w 3, D_w 1 and L_w 0 give 4 / 10 = 0.4, which passes. 5 away
        // losses out of 10 give 0.5. This yields the home-win verdict with rates 0.4 and 0.5
        // passed to formatPercentDigits.
        if (gainHalf == null || loseHalf == null || match1 == 0 || match2 == 0) {
            return null;
        }
        // 主队全场胜、平、负场次
        float n_h_w = getNumOrZero(gainHalf.getW_w()) + getNumOrZero(gainHalf.getD_w()) + getNumOrZero(gainHalf.getL_w());
        float n_h_d = getNumOrZero(gainHalf.getW_d()) + getNumOrZero(gainHalf.getD_d()) + getNumOrZero(gainHalf.getL_d());
        float n_h_l = getNumOrZero(gainHalf.getW_l()) + getNumOrZero(gainHalf.getD_l()) + getNumOrZero(gainHalf.getL_l());

        // The int match count is promoted to float by the float numerator, so these ratios keep
        // their fractions. A zero count never reaches this point because of the early return.
        float r_h_w = n_h_w / match1;
        float r_h_d = n_h_d / match1;
        float r_h_l = n_h_l / match1;

        // 客队全场胜、平、负场次
        float n_a_w = getNumOrZero(loseHalf.getW_w()) + getNumOrZero(loseHalf.getD_w()) + getNumOrZero(loseHalf.getL_w());
        float n_a_d = getNumOrZero(loseHalf.getW_d()) + getNumOrZero(loseHalf.getD_d()) + getNumOrZero(loseHalf.getL_d());
        float n_a_l = getNumOrZero(loseHalf.getW_l()) + getNumOrZero(loseHalf.getD_l()) + getNumOrZero(loseHalf.getL_l());

        float r_a_w = n_a_w / match2;
        float r_a_d = n_a_d / match2;
        float r_a_l = n_a_l / match2;

        AbilityItem item = null;
        float homeRate = 0;
        float awayRate = 0;
        // If no pair passes, item stays null and no half or full row is added.
        if (r_h_w >= 0.4F && r_a_l > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "全场主胜");
            AbilityItem.setAwayHint(item, "全场客负");
            AbilityItem.setTitle(item, "全场能力：全场看好主队胜");

            homeRate = r_h_w;
            awayRate = r_a_l;
        } else if (r_h_l > 0.4F && r_a_w > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "全场主负");
            AbilityItem.setAwayHint(item, "全场客胜");
            AbilityItem.setTitle(item, "全场能力：全场看好客队胜");

            homeRate = r_h_l;
            awayRate = r_a_w;
        } else if (r_h_d > 0.4F && r_a_d > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "全场主平");
            AbilityItem.setAwayHint(item, "全场客平");
            AbilityItem.setTitle(item, "全场能力：全场两队打平概率较高");

            homeRate = r_h_d;
            awayRate = r_a_d;
        }
        if (item != null) {
            AbilityItem.setHomeRate(item, TextUtil.formatPercentDigits(homeRate, 1));
            AbilityItem.setAwayRate(item, TextUtil.formatPercentDigits(awayRate, 1));
        }
        return item;
    }

    /**
     * 半场能力
     */
    private AbilityItem buildHalfAbility(HalfAndWhole halfAndWhole1, HalfAndWhole halfAndWhole2, int match1, int match2) {
        // Half time counts add the three fields that share the same first letter. For example,
        // home half wins are W_w + W_d + W_l, divided by match1. The thresholds and order match
        // buildFullTimeAbility: home win at or above 0.4 together with away loss above 0.4, then
        // home loss with away win, then draw with draw. Example: match1 8 with W_w 2, W_d 1 and
        // W_l 1 gives 4 / 8 = 0.5.
        if (halfAndWhole1 == null || halfAndWhole2 == null || match1 == 0 || match2 == 0) {
            return null;
        }
        // 主队半场胜、平、负场次
        float n_h_w = getNumOrZero(halfAndWhole1.getW_w()) + getNumOrZero(halfAndWhole1.getW_d()) + getNumOrZero(halfAndWhole1.getW_l());
        float n_h_d = getNumOrZero(halfAndWhole1.getD_w()) + getNumOrZero(halfAndWhole1.getD_d()) + getNumOrZero(halfAndWhole1.getD_l());
        float n_h_l = getNumOrZero(halfAndWhole1.getL_w()) + getNumOrZero(halfAndWhole1.getL_d()) + getNumOrZero(halfAndWhole1.getL_l());

        float r_h_w = n_h_w / match1;
        float r_h_d = n_h_d / match1;
        float r_h_l = n_h_l / match1;

        // 客队半场胜、平、负场次
        float n_a_w = getNumOrZero(halfAndWhole2.getW_w()) + getNumOrZero(halfAndWhole2.getW_d()) + getNumOrZero(halfAndWhole2.getW_l());
        float n_a_d = getNumOrZero(halfAndWhole2.getD_w()) + getNumOrZero(halfAndWhole2.getD_d()) + getNumOrZero(halfAndWhole2.getD_l());
        float n_a_l = getNumOrZero(halfAndWhole2.getL_w()) + getNumOrZero(halfAndWhole2.getL_d()) + getNumOrZero(halfAndWhole2.getL_l());

        float r_a_w = n_a_w / match2;
        float r_a_d = n_a_d / match2;
        float r_a_l = n_a_l / match2;

        AbilityItem item = null;
        float homeRate = 0;
        float awayRate = 0;
        if (r_h_w >= 0.4F && r_a_l > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "半场主胜");
            AbilityItem.setAwayHint(item, "半场客负");
            AbilityItem.setTitle(item, "半场能力：半场看好主队胜");

            homeRate = r_h_w;
            awayRate = r_a_l;
        } else if (r_h_l > 0.4F && r_a_w > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "半场主负");
            AbilityItem.setAwayHint(item, "半场客胜");
            AbilityItem.setTitle(item, "半场能力：半场看好客队胜");

            homeRate = r_h_l;
            awayRate = r_a_w;
        } else if (r_h_d > 0.4F && r_a_d > 0.4F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "半场主平");
            AbilityItem.setAwayHint(item, "半场客平");
            AbilityItem.setTitle(item, "半场能力：半场两队打平概率较高");

            homeRate = r_h_d;
            awayRate = r_a_d;
        }
        if (item != null) {
            AbilityItem.setHomeRate(item, TextUtil.formatPercentDigits(homeRate, 1));
            AbilityItem.setAwayRate(item, TextUtil.formatPercentDigits(awayRate, 1));
        }
        return item;
    }

    /**
     * Treats a missing count as zero, so an absent field adds nothing to a sum instead of failing.
     */
    public int getNumOrZero(Num num) {
        if (num == null) {
            return 0;
        }
        return num.getNum();
    }

    /**
     * 顺风能力
     */
    private AbilityItem buildTailwindAbility(GoalData goalData1, GoalData goalData2) {
        // Both sides' ratios are taken over the sum of their four first-goal outcome counts. The
        // home-strong verdict needs first_gain_win over that sum above 0.5 and the away
        // first_lose_lose ratio above 0.5. The away-strong verdict uses the mirror pair. Example:
        // home counts 6, 1, 1, 2 give a sum of 10 and a ratio of 0.6. Away counts 1, 1, 2, 6 give
        // a lose ratio of 0.6. The result is the home-strong row.
        if (goalData1 == null || goalData2 == null) {
            return null;
        }
        int matchWinCount1 = getNumOrZero(goalData1.getFirst_gain_win());
        int matchWinCount2 = getNumOrZero(goalData1.getFirst_gain_lose());
        int matchWinCount3 = getNumOrZero(goalData1.getFirst_lose_win());
        int matchLoseCount = getNumOrZero(goalData1.getFirst_lose_lose());
        float n_home = matchWinCount1 + matchWinCount2 + matchWinCount3 + matchLoseCount;
        // A side with no recorded outcomes returns null early, which also prevents a division by
        // zero below.
        if (n_home == 0) {
            return null;
        }
        float r_home_w = matchWinCount1 / n_home;
        float r_home_l = matchLoseCount / n_home;

        int matchWinCount4 = getNumOrZero(goalData2.getFirst_gain_win());
        int matchWinCount5 = getNumOrZero(goalData2.getFirst_gain_lose());
        int matchWinCount6 = getNumOrZero(goalData2.getFirst_lose_win());
        int matchLoseCount4 = getNumOrZero(goalData2.getFirst_lose_lose());
        float n_away = matchWinCount4 + matchWinCount5 + matchWinCount6 + matchLoseCount4;
        if (n_away == 0) {
            return null;
        }
        float r_away_w = matchWinCount4 / n_away;
        float r_away_l = matchLoseCount4 / n_away;

        float r_home = 0;
        float r_away = 0;
        AbilityItem item = null;
        // Both thresholds are strict, so ratios of exactly 0.5 produce no row.
        if (r_home_w > 0.5F && r_away_l > 0.5F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "主队先进球且赢球");
            AbilityItem.setAwayHint(item, "客队先失球且输球");
            AbilityItem.setTitle(item, "顺风能力：主队顺风能力强");

            r_home = r_home_w;
            r_away = r_away_l;
        } else if (r_home_l > 0.5F && r_away_w > 0.5F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "主队先失球且输球");
            AbilityItem.setAwayHint(item, "客队先进球且赢球");
            AbilityItem.setTitle(item, "顺风能力：客队顺风能力强");

            r_home = r_home_l;
            r_away = r_away_w;
        }

        if (item != null) {
            AbilityItem.setHomeRate(item, TextUtil.formatPercentDigits(r_home, 1));
            AbilityItem.setAwayRate(item, TextUtil.formatPercentDigits(r_away, 1));
        }

        return item;
    }

    /**
     * 逆风能力
     */
    private AbilityItem buildCounterAbility(GoalData goalData1, GoalData goalData2) {
        // Mirrors buildTailwindAbility over the same four-count sums, but reads the comeback
        // counts: first_lose_win for a win after conceding first, and first_gain_lose for a loss
        // after scoring first. Home-strong needs the home first_lose_win ratio and the away
        // first_gain_lose ratio both above 0.5. Example: home 1, 1, 6, 2 gives 0.6, and away 1, 7,
        // 1, 1 gives 0.7.
        if (goalData1 == null || goalData2 == null) {
            return null;
        }
        int matchWinCount1 = getNumOrZero(goalData1.getFirst_gain_win());
        int matchWinCount2 = getNumOrZero(goalData1.getFirst_gain_lose());
        int matchWinCount3 = getNumOrZero(goalData1.getFirst_lose_win());
        int matchLoseCount = getNumOrZero(goalData1.getFirst_lose_lose());
        float n_home = matchWinCount1 + matchWinCount2 + matchWinCount3 + matchLoseCount;
        if (n_home == 0) {
            return null;
        }
        float r_home_w = matchWinCount3 / n_home;
        float r_home_l = matchWinCount2 / n_home;

        int matchWinCount4 = getNumOrZero(goalData2.getFirst_gain_win());
        int matchWinCount5 = getNumOrZero(goalData2.getFirst_gain_lose());
        int matchWinCount6 = getNumOrZero(goalData2.getFirst_lose_win());
        int matchLoseCount4 = getNumOrZero(goalData2.getFirst_lose_lose());
        float n_away = matchWinCount4 + matchWinCount5 + matchWinCount6 + matchLoseCount4;
        if (n_away == 0) {
            return null;
        }
        float r_away_w = matchWinCount6 / n_away;
        float r_away_l = matchWinCount5 / n_away;

        float r_home = 0;
        float r_away = 0;
        AbilityItem item = null;
        if (r_home_w > 0.5F && r_away_l > 0.5F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "主队先失球且赢球");
            AbilityItem.setAwayHint(item, "客队先进球且输球");
            AbilityItem.setTitle(item, "逆风能力：主队逆风能力强");

            r_home = r_home_w;
            r_away = r_away_l;
        } else if (r_home_l > 0.5F && r_away_w > 0.5F) {
            item = new AbilityItem(CHILD_TYPE_ABILITY);
            AbilityItem.setHomeHint(item, "主队先进球且输球");
            AbilityItem.setAwayHint(item, "客队先失球且赢球");
            AbilityItem.setTitle(item, "逆风能力：客队逆风能力强");

            r_home = r_home_l;
            r_away = r_away_w;
        }

        if (item != null) {
            AbilityItem.setHomeRate(item, TextUtil.formatPercentDigits(r_home, 1));
            AbilityItem.setAwayRate(item, TextUtil.formatPercentDigits(r_away, 1));
        }

        return item;
    }

    /**
     * 绝杀能力：76-90分钟进球/失球占比
     */
    private AbilityItem buildKillAbility(GoalTime goalTime1, GoalTime goalTime2) {
        // The first check compares the home share of its own goals scored in 76-90 with the away
        // share of its own goals conceded in 76-90. Both must reach 0.3. Example: 3 of 10 home
        // goals and 4 of 12 away concessions give 0.3 and about 0.333, which passes. Only when
        // that fails does the method try the reverse pairing, home late concessions with away late
        // goals. Each denominator must be positive before it is used.
        if (goalTime1 == null || goalTime2 == null) {
            return null;
        }

        float home_goal = MatchTextHelper.sumGoals(goalTime1.getGainMap());
        float away_goal = MatchTextHelper.sumGoals(goalTime2.getLoseMap());

        float result1 = 0;
        float result2 = 0;
        AbilityItem item = null;

        GoalItem goal_time = goalTime1.getGain_76_90();
        GoalItem lose_time = goalTime2.getLose_76_90();

        if (goal_time != null && lose_time != null && home_goal > 0 && away_goal > 0) {
            // home_goal is a float, so this division keeps its fraction even if getGoal returns an
            // int.
            result1 = goal_time.getGoal() / home_goal;
            result2 = lose_time.getGoal() / away_goal;
            if (result1 >= 0.3F && result2 >= 0.3F) {
                item = new AbilityItem(CHILD_TYPE_ABILITY);
                AbilityItem.setHomeHint(item, "主队75'后进球");
                AbilityItem.setAwayHint(item, "客队75'后失球");
                AbilityItem.setTitle(item, "绝杀能力：看好主队在75分钟后进球，并绝杀对手");
           }
        }

        // result1 and result2 are overwritten here. If this branch also fails, item stays null and
        // the stale values are never used.
        if (item == null) {

            float home_lose = MatchTextHelper.sumGoals(goalTime1.getLoseMap());
            float away_win = MatchTextHelper.sumGoals(goalTime2.getGainMap());

            goal_time = goalTime1.getLose_76_90();
            lose_time = goalTime2.getGain_76_90();

            if (goal_time != null && lose_time != null && home_lose > 0 && away_win > 0) {
                result1 = goal_time.getGoal() / home_lose;
                result2 = lose_time.getGoal() / away_win;
                if (result1 >= 0.3F && result2 >= 0.3F) {
                    item = new AbilityItem(CHILD_TYPE_ABILITY);
                    AbilityItem.setHomeHint(item, "主队75'后失球");
                    AbilityItem.setAwayHint(item, "客队75'后进球");
                    AbilityItem.setTitle(item, "绝杀能力：看好客队在75分钟后进球，并绝杀对手");
                }
            }
        }

        // The rates shown come from whichever check produced the item.
        if (item != null) {
            AbilityItem.setHomeRate(item, TextUtil.formatPercentDigits(result1, 1));
            AbilityItem.setAwayRate(item, TextUtil.formatPercentDigits(result2, 1));
        }

        return item;
    }

    /**
     * Callback for taps on the detail areas of group headers. onPrimaryClick fires from the first
     * goal group and onSecondaryClick from the goal time group, whether tapped in the list row or
     * in the sticky header.
     */
    public interface DetailClickListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }
}

/*
 * Builds six rows for 15-minute windows from 1' to 90', each giving home and away goals scored and
 * conceded in that window, with a percentage and a color. bindAnalysis picks first-goal or
 * goal-time data for each side by its flag and gets highlight keys from
 * MatchTextHelper.findTopScorers. It also stores each map's sumGoals total in the four max fields.
 * buildQuadrant looks up each window's GoalItem, and fillItem turns it into counts, rates against
 * those totals and red or hint colors, before setData replaces the list. bindItem only copies the
 * prepared values into the views.
 */
package app.football.live.adapter;

import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity;

import app.match.helper.MatchTextHelper;
import app.ui.recycler.ItemHolder;
import app.ui.recycler.SingleTypeAdapter;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 四象限
 */
public class FourQuadrantAdapter extends SingleTypeAdapter<FourQuadrantAdapter.FourQuadrantItem> {

    public FourQuadrantAdapter(List<FourQuadrantItem> items) {
        super(items);
    }

    /**
     * Set by bindAnalysis to MatchTextHelper.sumGoals of the matching map and read by fillItem as
     * the rate divisor, so they must be filled before any item is built; they keep the values from
     * the last call.
     */
    public float maxHomeGain = 0f;
    public float maxHomeLose = 0f;
    public float maxAwayGain = 0f;
    public float maxAwayLose = 0f;
    /**
     * Colors are resolved once when the adapter is created: red for highlighted windows, the hint
     * color otherwise.
     */
    public final int hintColor = AndroidUtils.getColor(R.color.match_detail_hint_color);
    public final int highlightColor = AndroidUtils.getColor(R.color.text_red_color);

    @Override
    public void bindItem(ItemHolder holder, FourQuadrantItem item, int index) {
        // Counts become text by string concatenation. For a window missing from a map, the item
        // keeps its field defaults, so the count shows 0, the rate is null and the color is 0.
        holder.setTextAndColor(R.id.tv_home_gain_radio,item.homeGainRate,item.homeGainColor);
        holder.setTextAndColor(R.id.tv_home_gain,""+item.homeGainGoals,item.homeGainColor);
        holder.setTextAndColor(R.id.tv_home_lose_radio,item.homeLoseRate,item.homeLoseColor);
        holder.setTextAndColor(R.id.tv_home_lose,""+item.homeLoseGoals,item.homeLoseColor);
        holder.setText(R.id.time,item.timeLabel);
        holder.setTextAndColor(R.id.tv_away_lose_radio,item.awayLoseRate,item.awayLoseColor);
        holder.setTextAndColor(R.id.tv_away_lose,""+item.awayLoseGoals,item.awayLoseColor);
        holder.setTextAndColor(R.id.tv_away_gain_radio,item.awayGainRate,item.awayGainColor);
        holder.setTextAndColor(R.id.tv_away_gain,""+item.awayGainGoals,item.awayGainColor);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_football_four_quadrant;
    }

    /**
     * One table row: for each of the four columns a rate text, a goal count and a color, plus the
     * window label.
     */
    public static class FourQuadrantItem {
        public String homeGainRate;
        public int homeGainGoals;

        public String homeLoseRate;
        public int homeLoseGoals;

        public String timeLabel;

        public String awayLoseRate;
        public int awayLoseGoals;

        public String awayGainRate;
        public int awayGainGoals;

        public int homeGainColor;
        public int homeLoseColor;
        public int awayLoseColor;
        public int awayGainColor;
    }

    /**
     * A null entity or null data returns without touching the current items.
     */
    public void bindAnalysis(MatchDetailAnalyzeModelEntity entity, boolean mIsEarlierToLate) {
        if (entity == null) {
            return;
        }
        MatchDetailAnalyzeModelEntity.ModelData modelData = entity.getData();

        if (modelData == null) {
            return;
        }
        List<String> homeGainKeys = null;
        List<String> homeLoseKeys = null;
        Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeGainMap = null;
        Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeLoseMap = null;
        List<String> awayGainKeys = null;
        List<String> awayLoseKeys = null;
        Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayGainMap = null;
        Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayLoseMap = null;

        MatchDetailAnalyzeModelEntity.Model homeModel = modelData.getHome();
        MatchDetailAnalyzeModelEntity.Model awayModel = modelData.getAway();

        if (homeModel != null) {
            //按参数选择先进球数据或进球时间段数据
            if (mIsEarlierToLate) {
                MatchDetailAnalyzeModelEntity.GoalData homeGoalData = homeModel.getFirst_goal();
                if (homeGoalData != null) {
                    homeGainMap = homeGoalData.getGainMap();
                    // The second argument is true for all four key lists.
                    homeGainKeys = MatchTextHelper.findTopScorers(homeGainMap, true);

                    homeLoseMap = homeGoalData.getLoseMap();
                    homeLoseKeys = MatchTextHelper.findTopScorers(homeLoseMap, true);
                }
            } else {
                MatchDetailAnalyzeModelEntity.GoalTime homeGoalTime = homeModel.getGoal_time();
                if (homeGoalTime != null) {

                    homeGainMap = homeGoalTime.getGainMap();

                    homeGainKeys = MatchTextHelper.findTopScorers(homeGainMap, true);

                    homeLoseMap = homeGoalTime.getLoseMap();

                    homeLoseKeys = MatchTextHelper.findTopScorers(homeLoseMap, true);
                }

            }

        }

        // A null away model or missing goal data leaves the away maps and keys null, and those
        // columns then keep their defaults.
        if (awayModel != null) {

            if (mIsEarlierToLate) {
                MatchDetailAnalyzeModelEntity.GoalData awayGoalData = awayModel.getFirst_goal();
                if (awayGoalData != null) {
                    awayGainMap = awayGoalData.getGainMap();
                    awayGainKeys = MatchTextHelper.findTopScorers(awayGainMap, true);

                    awayLoseMap = awayGoalData.getLoseMap();
                    awayLoseKeys = MatchTextHelper.findTopScorers(awayLoseMap, true);
                }
            } else {
                MatchDetailAnalyzeModelEntity.GoalTime awayGoalTime = awayModel.getGoal_time();
                if (awayGoalTime != null) {

                    awayGainMap = awayGoalTime.getGainMap();

                    awayGainKeys = MatchTextHelper.findTopScorers(awayGainMap, true);

                    awayLoseMap = awayGoalTime.getLoseMap();

                    awayLoseKeys = MatchTextHelper.findTopScorers(awayLoseMap, true);
                }
            }

        }

        // With both gain maps empty, the method returns before setData, so the rows from the
        // previous call stay on screen; empty lose maps alone do not stop it.
        if (AndroidUtils.isMapEmpty(homeGainMap) && AndroidUtils.isMapEmpty(awayGainMap)) {
            return;
        }
        List<FourQuadrantItem> items = new ArrayList<>();
        // Totals are computed before any item is built because fillItem reads them through the
        // fields.
        maxHomeGain = MatchTextHelper.sumGoals(homeGainMap);
        maxHomeLose = MatchTextHelper.sumGoals(homeLoseMap);
        maxAwayGain = MatchTextHelper.sumGoals(awayGainMap);
        maxAwayLose = MatchTextHelper.sumGoals(awayLoseMap);
        // Each label must equal a map key exactly; a label with no entry yields a null GoalItem,
        // and that cell keeps its defaults.
        items.add(buildQuadrant("1'-15'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));
        items.add(buildQuadrant("16'-30'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));
        items.add(buildQuadrant("31'-45'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));
        items.add(buildQuadrant("46'-60'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));
        items.add(buildQuadrant("61'-75'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));
        items.add(buildQuadrant("76'-90'", homeGainMap, homeLoseMap, awayGainMap, awayLoseMap, homeGainKeys, homeLoseKeys, awayGainKeys, awayLoseKeys));

        setData(items);
    }

    private FourQuadrantItem buildQuadrant(String key,
                                           Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeGainMap,
                                           Map<String, MatchDetailAnalyzeModelEntity.GoalItem> homeLoseMap,
                                           Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayGainMap,
                                           Map<String, MatchDetailAnalyzeModelEntity.GoalItem> awayLoseMap,
                                           List<String> homeGainHignLightKeys,
                                           List<String> homeLoseHignLightKeys,
                                           List<String> awayGainHignLightKeys,
                                           List<String> awayLoseHignLightKeys) {

        FourQuadrantItem item = new FourQuadrantItem();
        // getGoalItem gives null for a map that isMapEmpty reports empty, so a missing side
        // reaches fillItem as null and its column is left unset.
        MatchDetailAnalyzeModelEntity.GoalItem homeGainItem = getGoalItem(homeGainMap, key);
        MatchDetailAnalyzeModelEntity.GoalItem homeLoseItem = getGoalItem(homeLoseMap, key);
        MatchDetailAnalyzeModelEntity.GoalItem awayGainItem = getGoalItem(awayGainMap, key);
        MatchDetailAnalyzeModelEntity.GoalItem awayLoseItem = getGoalItem(awayLoseMap, key);
        fillItem(item, homeGainItem, homeLoseItem, awayGainItem, awayLoseItem, homeGainHignLightKeys, homeLoseHignLightKeys, awayGainHignLightKeys, awayLoseHignLightKeys, key);

        return item;
    }


    /**
     * @param item     四象限数据
     * @param home_gain home_gain数据
     * @param home_lose home_lose数据
     * @param away_gain away_gain数据
     * @param away_lose away_lose数据
     */
    private void fillItem(FourQuadrantItem item, MatchDetailAnalyzeModelEntity.GoalItem home_gain, MatchDetailAnalyzeModelEntity.GoalItem home_lose, MatchDetailAnalyzeModelEntity.GoalItem away_gain, MatchDetailAnalyzeModelEntity.GoalItem away_lose,
                          List<String> homeGainHignLightKeys, List<String> homeLoseHignLightKeys, List<String> awayGainHignLightKeys, List<String> awayLoseHignLightKeys,
                          String key) {
        if (item == null) {
            return;
        }
        item.timeLabel = key;
        if (home_gain != null) {
            item.homeGainGoals = home_gain.getGoal();
            //主队自己的历史进球最大值作为最大占比来算。
            if (maxHomeGain > 0) {
                // Dividing the int goal count by the float total gives a fraction: 3 goals in this
                // window out of a total of 12 gives 0.25, formatted with 0 decimal digits. The > 0
                // test keeps a zero total from giving an infinite or NaN rate and leaves the rate
                // null.
                item.homeGainRate =  TextUtil.formatPercentDigits(home_gain.getGoal() / maxHomeGain, 0);
            }
            // A window is red only when its label is among that column's top-scorer keys; the
            // color is set even when the rate is not.
            if (isHighlighted(homeGainHignLightKeys, key)) {
                item.homeGainColor = highlightColor;
            }else {
                item.homeGainColor = hintColor;
            }
        }

        if (home_lose != null) {
            item.homeLoseGoals = home_lose.getGoal();
            //主队自己的历史失球最大值作为最大占比来算。
            if (maxHomeLose > 0) {
                item.homeLoseRate =  TextUtil.formatPercentDigits(home_lose.getGoal() / maxHomeLose, 0);
            }
            if (isHighlighted(homeLoseHignLightKeys, key)) {
                item.homeLoseColor = highlightColor;
            }else {
                item.homeLoseColor = hintColor;
            }
        }

        if (away_lose != null) {
            item.awayLoseGoals = away_lose.getGoal();
            //客队自己的失球最大值作为最大占比来算。
            if (maxAwayLose > 0) {
                item.awayLoseRate = TextUtil.formatPercentDigits(away_lose.getGoal() / maxAwayLose, 0);
            }
            if (isHighlighted(awayLoseHignLightKeys, key)) {
                item.awayLoseColor= highlightColor;
            }else {
                item.awayLoseColor = hintColor;
            }
        }

        if (away_gain != null) {
            item.awayGainGoals = away_gain.getGoal();
            //客队自己的进球最大值作为最大占比来算。
            if (maxAwayGain > 0) {
                item.awayGainRate = TextUtil.formatPercentDigits(away_gain.getGoal() / maxAwayGain, 0);
            }
            if (isHighlighted(awayGainHignLightKeys, key)) {
                item.awayGainColor = highlightColor;
            }else {
                item.awayGainColor = hintColor;
            }
        }
    }

    /**
     * Returns null for a map that isMapEmpty reports empty; otherwise it returns whatever the map
     * holds for the key, which may also be null.
     */
    private MatchDetailAnalyzeModelEntity.GoalItem getGoalItem(Map<String, MatchDetailAnalyzeModelEntity.GoalItem> goalMap, String goalKey) {
        if (!AndroidUtils.isMapEmpty(goalMap)) {
            return goalMap.get(goalKey);
        }
        return null;
    }

    private boolean isHighlighted(List<String> goalKeys, String goalKey) {
        // An empty key list or an empty label means no highlight.
        if (!AndroidUtils.isListEmpty(goalKeys) && !TextUtils.isEmpty(goalKey)) {
            return goalKeys.contains(goalKey);
        }
        return false;
    }
}

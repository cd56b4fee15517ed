/*
 * Turns one basketball analysis payload into an expandable list of up to three groups and renders
 * their rows. bindChild takes the payload, fills the team params from its info block, then
 * buildGroups calls the AI group, max/min score group and section odds group builders in that
 * order. Each builder appends a group and its child list only when its data passes its checks, and
 * addData receives the two parallel lists. getChildView dispatches each row by child type to a
 * view builder that reads values already computed on the item, while
 * MatchSettingsHelper.isSwitchOn decides at render time whether home and away cells trade places.
 * The event id, detail params and click listener are set from outside and read when a click
 * happens.
 */
package com.privolix.mala.sports.score.basketball.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.score.list.MatchSettingsHelper;
import app.extras.IntentNavigator;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.basketball.adapter.BasketballExpandableGroupBase;
import app.basketball.list.AverageScoreFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BasketballAnalyzeModelListAdapter extends BasketballExpandableGroupBase {


    /**
     * Child row types: each item built below carries one of these as its item type, and
     * getChildView switches on getChildType against them; the values run 0..4 so they fit the
     * range an Android adapter expects.
     */
    public static final int CHILD_TYPE_MAX_MIN_SCORE = 0;
    public static final int CHILD_TYPE_TITLE = 1;
    public static final int CHILD_TYPE_ODDS = 2;
    public static final int CHILD_TYPE_RESULT = 3;
    public static final int CHILD_TYPE_AI_ANALYZE = 4;

    /**
     * Must equal the number of distinct child type values above, because getChildTypeCount returns
     * it and Android requires every child type to lie in 0..count-1.
     */
    public static final int CHILD_TYPE_COUNT = 5;
    /**
     * Group types handed to NormalExpandGroup; bindGroupView and onStickyGroupBind switch on them,
     * and GROUP_TYPE_COUNT must cover all three.
     */
    public static final int GROUP_TYPE_AI_ANALYZE = 0;
    public static final int GROUP_TYPE_MAX_MIN_SCORE = 1;
    public static final int GROUP_TYPE_ODDS = 2;
    /**
     * Inclusive bound that both teams' odds must reach for a section to count as likely big or
     * small: home 0.72 with away 0.70 qualifies, home 0.72 with away 0.69 does not.
     */
    public static final float ODDS_THRESHOLD = 0.70f;
    /**
     * Status value meaning the AI analysis is already available, which switches the row button to
     * its "see" text and background.
     */
    public static final int STATUS_AI_ANALYZED = 1;
    public static final int GROUP_TYPE_COUNT = 3;
    /**
     * Used only as the start point when navigating to the average score page.
     */
    public Context context;
    /**
     * Params for the detail page, set from outside; kept apart from the params bindChild derives,
     * which feed the team getters.
     */
    public BasketballParams detailParams;
    public String eventId;
    /**
     * Read at click time, so it may be set after rows are bound; while null, taps on the AI button
     * do nothing.
     */
    public BasketballAnalyzeModelListAdapter.OnAnalyzeClickListener analyzeClickListener;

    /**
     * Only detailParams feeds the detail page, not the params filled in bindChild. Without setDetailParams
     * the page receives only the event id. eventId is read when the click happens, so a later
     * setEventId applies to listeners that are already bound.
     */
    private void bindDetailButton(View groupView) {
        // The label is set on every bind because group views are recycled across group types.
        ViewBinder.setTextRes(groupView, R.id.tv_group_details, R.string.look_detail);
        // setOnClickListener replaces any earlier listener, so rebinding a recycled header does
        // not stack handlers.
        ViewBinder.findCachedView(groupView, R.id.tv_group_details).setOnClickListener(v -> {
            Bundle args = new Bundle();
            // Put first and unconditionally, so the page gets the id even when no detail params
            // were supplied; it may be null if setEventId was never called.
            args.putString("key_event_id", eventId);

            BasketballParams p = getDetailParams();
            if (p != null) {
                args.putString("key_home_name", p.homeName);
                args.putString("key_away_name", p.awayName);
                args.putString("key_home_logo_url", p.homeLogo);
                args.putString("key_away_logo_url", p.awayLogo);
            }

            // The title string is passed with the args bundle to the navigator together with the
            // target fragment class.
            IntentNavigator.startFragmentWithArgs(context, AverageScoreFragment.class,
                    "平均得失分", args);

        });
    }


    /**
     * Builds the four cell grid from one MaxMinScoreItem. The item's fields are laid out for the
     * switched arrangement, where away gain sits top left and home gain bottom right; the else
     * branch remaps the same fields so home is on the left. The two cells compared in
     * addMaxMinScoreGroup always share a row and a color field in both arrangements, so a red
     * highlight stays on one row. If the item is null the recycled view is returned untouched.
     */
    private View getMaxMinScoreView(int groupPosition, int childPosition,
                                    View convertView) {

        final View view = obtainView(convertView, R.layout.basketball_detail_live_max_min_score_item);
        MaxMinScoreItem entity = (MaxMinScoreItem) getChild(groupPosition, childPosition);
        if (entity != null) {
            //近10场最高得失分析结果
            ViewBinder.setTextString(view, R.id.tv_analyze, entity.analysis);
            if (MatchSettingsHelper.isSwitchOn()) {
                ViewBinder.setTextRes(view, R.id.tv_top_left_title,
                        R.string.match_max_min_away_gain_score_title);
                ViewBinder.setTextRes(view, R.id.tv_bottom_left_title,
                        R.string.match_max_min_away_lose_score_title);
                ViewBinder.setTextRes(view, R.id.tv_top_right_title,
                        R.string.match_max_min_home_lose_score_title);
                ViewBinder.setTextRes(view, R.id.tv_bottom_right_title,
                        R.string.match_max_min_home_gain_score_title);

                //Top left
                ViewBinder.setTextAndColor(view, R.id.tv_top_left, entity.topLeftValue, entity.rightColor);

                //bottom left
                ViewBinder.setTextAndColor(view, R.id.tv_bottom_left, entity.bottomLeftValue, entity.leftColor);

                //top right
                ViewBinder.setTextAndColor(view, R.id.tv_top_right, entity.topRightValue, entity.rightColor);

                //bottom right
                ViewBinder.setTextAndColor(view, R.id.tv_bottom_right, entity.bottomRightValue, entity.leftColor);

                //top home
                ViewBinder.setTextString(view, R.id.tv_top_home, entity.topHomeLabel);
                //bottom home
                ViewBinder.setTextString(view, R.id.tv_bottom_home, entity.bottomHomeLabel);
                //bottom away
                ViewBinder.setTextString(view, R.id.tv_bottom_away, entity.bottomAwayLabel);
                //top away
                ViewBinder.setTextString(view, R.id.tv_top_away, entity.topAwayLabel);
            } else {
                // Default arrangement: each value is moved with its color field and label so that
                // the top row pairs home gain with away loss and the bottom row pairs home loss
                // with away gain.
                ViewBinder.setTextRes(view, R.id.tv_top_left_title,
                        R.string.match_max_min_home_gain_score_title);
                ViewBinder.setTextRes(view, R.id.tv_bottom_left_title,
                        R.string.match_max_min_home_lose_score_title);
                ViewBinder.setTextRes(view, R.id.tv_top_right_title,
                        R.string.match_max_min_away_lose_score_title);
                ViewBinder.setTextRes(view, R.id.tv_bottom_right_title,
                        R.string.match_max_min_away_gain_score_title);

                ViewBinder.setTextAndColor(view, R.id.tv_top_left, entity.bottomRightValue, entity.leftColor);

                //bottom left
                ViewBinder.setTextAndColor(view, R.id.tv_bottom_left, entity.topRightValue, entity.rightColor);

                //top right
                ViewBinder.setTextAndColor(view, R.id.tv_top_right, entity.bottomLeftValue, entity.leftColor);

                //bottom right
                ViewBinder.setTextAndColor(view, R.id.tv_bottom_right, entity.topLeftValue, entity.rightColor);

                //top home
                ViewBinder.setTextString(view, R.id.tv_top_home, entity.bottomAwayLabel);
                //bottom home
                ViewBinder.setTextString(view, R.id.tv_bottom_home, entity.topAwayLabel);
                //bottom away
                ViewBinder.setTextString(view, R.id.tv_bottom_away, entity.topHomeLabel);
                //top away
                ViewBinder.setTextString(view, R.id.tv_top_away, entity.bottomHomeLabel);
            }

        }
        return view;
    }

    /**
     * Returns only the externally set detailParams, never the params filled by bindChild.
     */
    private BasketballParams getDetailParams() {
        return detailParams;
    }

    /**
     * The detail button reads this field inside its click handler, so a new id applies even to
     * headers already bound.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setDetailParams(BasketballParams detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * Picks a builder from the row's child type; an unknown type falls through and returns
     * convertView as given. The title row ignores positions because its layout has no data.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View item = convertView;
        int childType = getChildType(groupPosition, childPosition);

        switch (childType) {
            case CHILD_TYPE_RESULT:
                item = getAnalysisResultView(groupPosition, childPosition, convertView);

                break;
            case CHILD_TYPE_ODDS:
                item = getOddsView(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_TITLE:
                item = getTitleView(convertView);

                break;
            case CHILD_TYPE_MAX_MIN_SCORE:
                item = getMaxMinScoreView(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_AI_ANALYZE:
                item = getAiAnalyzeView(groupPosition, childPosition, convertView);
                break;
            default:
                break;
        }

        return item;
    }

    @Override
    public int getChildTypeCount() {
        // Tells the list how many recycling pools to keep, one per CHILD_TYPE value.
        return CHILD_TYPE_COUNT;
    }

    /**
     * The four team getters read the params set in bindChild from the payload's info block, not
     * detailParams.
     */
    @Override
    public String getAwayLogo() {
        return getParams().awayLogo;
    }

    @Override
    public String getAwayName() {
        return getParams().awayName;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getHomeLogo() {
        return getParams().homeLogo;
    }

    @Override
    public String getHomeName() {
        return getParams().homeName;
    }

    @Override
    public int getGroupTypeCount() {
        // Returns the count of group type constants, so every group type has its own recycling
        // pool.
        return GROUP_TYPE_COUNT;
    }

    @Override
    public void bindGroupView(int groupPosition, boolean isExpanded,
                              View convertView, ViewGroup parent) {

        // The base binding runs first; the code below then adjusts the middle area for the group
        // type.
        super.bindGroupView(groupPosition, isExpanded, convertView, parent);
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_AI_ANALYZE: {
                // The AI group hides the middle area that the other groups may show, since a
                // recycled header can carry over that view's visibility.
                ViewBinder.setVisibility(convertView, R.id.group_middle, View.GONE);
            }
            break;
            case GROUP_TYPE_MAX_MIN_SCORE: {
                //近10场最高得失分钮
                ViewBinder.setVisibility(convertView, R.id.group_middle, View.VISIBLE);
                // Only the max/min score group gets the detail button wired here; the odds group
                // falls to default and changes nothing beyond the base binding.
                bindDetailButton(convertView);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onStickyGroupBind(StickyTopExpandableListView lv, View item,
                                  int groupPosition, int childPosition, int stickyPos, boolean animate) {
        // Binds the floating sticky copy of a group header after the base class has done its part.
        super.onStickyGroupBind(lv, item, groupPosition, childPosition, stickyPos, animate);
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case GROUP_TYPE_AI_ANALYZE: {
                ViewBinder.setVisibility(item, R.id.group_middle, View.VISIBLE);
                // The AI group shows the middle area but registers no header buttons with the
                // list.
                lv.setHeaderButtons(null,
                        null, null);
            }
            break;
            case GROUP_TYPE_MAX_MIN_SCORE: {
                ViewBinder.setVisibility(item, R.id.group_middle, View.VISIBLE);
                // The sticky copy is a separate view, so the detail button's click handler must be
                // bound on it as well before it is handed to setHeaderButtons.
                bindDetailButton(item);
                lv.setHeaderButtons(ViewBinder.findCachedView(item, R.id.tv_group_details),
                        null, null);
            }
            break;
            case GROUP_TYPE_ODDS: {
                ViewBinder.setVisibility(item, R.id.group_middle, View.VISIBLE);
                // The odds group registers the same details view with setHeaderButtons, but
                // bindDetailButton is not called for it here.
                lv.setHeaderButtons(ViewBinder.findCachedView(item, R.id.tv_group_details),
                        null, null);
            }
            break;
        }
    }

    /**
     * Renders one section row. Each pair of big cells shares one color, and each pair of small
     * cells shares another: home big 0.75 with away big 0.71 gives red for both big cells, while
     * home small 0.40 leaves both small cells black. If the item's section is null, the recycled
     * view is returned without new text.
     */
    private View getOddsView(int groupPosition, int childPosition,
                             View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_jie_model_item);
        BasketballAnalyzeEntity.BasketballSectionItem sectionBasketballEntity = ((OddsItem) getChild(groupPosition, childPosition)).sectionItem;
        if (sectionBasketballEntity == null) {
            return view;
        }

        float homeBigFloat = sectionBasketballEntity.getHomeBigOdds();
        float homeSmallFloat = sectionBasketballEntity.getHomeSmallOdds();
        float awayBigFloat = sectionBasketballEntity.getAwayBigOdds();
        float awaySmallFloat = sectionBasketballEntity.getAwaySmallOdds();

        // formatOdds shows a placeholder for an exact zero, so missing odds do not display as a
        // zero percentage.
        String homeBig = formatOdds(homeBigFloat);
        String homeSmall = formatOdds(homeSmallFloat);
        String awayBig = formatOdds(awayBigFloat);
        String awaySmall = formatOdds(awaySmallFloat);

        int bigOddsColor = pickOddsColor(homeBigFloat, awayBigFloat);
        int smallOddsColor = pickOddsColor(homeSmallFloat, awaySmallFloat);

        ViewBinder.setTextString(view, R.id.tv_match_state, sectionBasketballEntity.getMatchState());

        // The switch swaps only the values between the home and away cells; colors need no swap
        // because pickOddsColor treats both teams the same.
        if (MatchSettingsHelper.isSwitchOn()) {

            ViewBinder.setTextAndColor(view, R.id.tv_home_big, awayBig, bigOddsColor);
            ViewBinder.setTextAndColor(view, R.id.tv_home_small, awaySmall, smallOddsColor);

            ViewBinder.setTextAndColor(view, R.id.tv_away_big, homeBig, bigOddsColor);
            ViewBinder.setTextAndColor(view, R.id.tv_away_small, homeSmall, smallOddsColor);
        } else {
            ViewBinder.setTextAndColor(view, R.id.tv_home_big, homeBig, bigOddsColor);
            ViewBinder.setTextAndColor(view, R.id.tv_home_small, homeSmall, smallOddsColor);

            ViewBinder.setTextAndColor(view, R.id.tv_away_big, awayBig, bigOddsColor);
            ViewBinder.setTextAndColor(view, R.id.tv_away_small, awaySmall, smallOddsColor);
        }
        return view;
    }

    /**
     * Builds the summary sentence from the state lists of BigSmallOddsItem. List.toString gives
     * "[A, B]" and strip removes the bracket characters at both ends, leaving "A, B". An empty
     * list is left null, and StringUtils.strip returns null for null, so TextUtils.isEmpty treats
     * it as empty. The four branches cover every combination: both, big only, small only, or
     * neither, which shows the fallback text.
     */
    private View getAnalysisResultView(int groupPosition, int childPosition,
                                       View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_jie_model_result);
        BigSmallOddsItem sectionBasketballEntity = (BigSmallOddsItem) getChild(groupPosition, childPosition);
        List<String> bigOddsList = sectionBasketballEntity.bigOddsStates;
        List<String> smallOddsList = sectionBasketballEntity.smallOddsStates;
        String bigOddsListState = null;
        String smallOddsListState = null;
        if (bigOddsList != null && !bigOddsList.isEmpty()) {
            bigOddsListState = bigOddsList.toString();
        }

        if (smallOddsList != null && !smallOddsList.isEmpty()) {
            smallOddsListState = smallOddsList.toString();
        }


        // strip removes every leading and trailing '[' or ']', so a state string that itself began
        // or ended with a bracket would lose it too.
        String bigResult = StringUtils.strip(bigOddsListState, "[]");
        String smallResult = StringUtils.strip(smallOddsListState, "[]");

        if (!TextUtils.isEmpty(bigResult) && !TextUtils.isEmpty(smallResult)) {
            ViewBinder.setTextString(view, R.id.tv_result, "分析:本场" + bigResult + "可能打出大分," + smallResult + "可能打出小分");
        } else if (!TextUtils.isEmpty(bigResult) && TextUtils.isEmpty(smallResult)) {
            ViewBinder.setTextString(view, R.id.tv_result, "分析:本场" + bigResult + "可能打出大分");
        } else if (TextUtils.isEmpty(bigResult) && !TextUtils.isEmpty(smallResult)) {
            ViewBinder.setTextString(view, R.id.tv_result, "分析:本场" + smallResult + "可能打出小分");
        } else if (TextUtils.isEmpty(bigResult) && TextUtils.isEmpty(smallResult)) {
            ViewBinder.setTextString(view, R.id.tv_result, "暂无分析结果");
        }

        return view;
    }


    /**
     * May be called at any time; bound buttons look up the field when tapped.
     */
    public void setOnAnalyzeClickListener(BasketballAnalyzeModelListAdapter.OnAnalyzeClickListener onAnalyzeClickListener) {
        this.analyzeClickListener = onAnalyzeClickListener;
    }

    /**
     * Receives the URL stored on the tapped AI item.
     */
    public interface OnAnalyzeClickListener {
        void onAnalyzeClick(String url);
    }

    /**
     * Renders the single AI row. A status equal to STATUS_AI_ANALYZED shows the "see" text on the
     * bt_bg_false background; any other status shows the item's buy text on the bt_bg_true
     * background. The tap handler forwards the item's URL for both states, and a null item returns
     * the recycled view unchanged.
     */
    private View getAiAnalyzeView(int groupPosition, int childPosition,
                                  View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_ai_analyze_item);
        AiAnalyzeItem entity = (AiAnalyzeItem) getChild(groupPosition, childPosition);
        if (entity == null) {
            return view;
        }
        boolean isAnalyzed = AiAnalyzeItem.getStatus(entity) == STATUS_AI_ANALYZED ? true : false;
        ViewBinder.setTextString(view, R.id.tv_title, AiAnalyzeItem.getTitle(entity));
        if (isAnalyzed) {
            ViewBinder.setTextString(view, R.id.tv_buy, AndroidUtils.getString(R.string.basketball_details_see));
            ViewBinder.setBackgroundRes(view, R.id.tv_buy, R.drawable.basketball_ai_bt_bg_false);
        } else {
            ViewBinder.setTextString(view, R.id.tv_buy, AiAnalyzeItem.getBuyText(entity));
            ViewBinder.setBackgroundRes(view, R.id.tv_buy, R.drawable.basketball_ai_bt_bg_true);
        }
        ((TextView) ViewBinder.findCachedView(view, R.id.tv_buy)).setOnClickListener(v -> {
            if (analyzeClickListener != null) {
                analyzeClickListener.onAnalyzeClick(AiAnalyzeItem.getUrl(entity));
            }
        });
        return view;
    }

    /**
     * One odds table row per section; its section may be null, which getOddsView handles by
     * skipping the binding.
     */
    public static class OddsItem extends BaseTypeItem {
        public BasketballAnalyzeEntity.BasketballSectionItem sectionItem;

        public OddsItem(int itemType, BasketballAnalyzeEntity.BasketballSectionItem sectionItem) {
            super(itemType);
            this.sectionItem = sectionItem;
        }

    }

    /**
     * Computes, once at construction, which section states qualify as big or small; later changes
     * to the source list are not reflected. Both lists are non-null afterwards: a null or empty
     * source list, or one whose entries are all null, yields two empty lists.
     */
    public static class BigSmallOddsItem extends BaseTypeItem {
        public List<String> bigOddsStates;

        public List<String> smallOddsStates;

        public BigSmallOddsItem(int itemType, List<BasketballAnalyzeEntity.BasketballSectionItem> sectionItemList) {
            super(itemType);
            List<String> bigStateList = new ArrayList<>();
            List<String> smallStateList = new ArrayList<>();
            if (sectionItemList != null && !sectionItemList.isEmpty()) {
                int size = sectionItemList.size();
                for (int i = 0; i < size; i++) {
                    BasketballAnalyzeEntity.BasketballSectionItem item = sectionItemList.get(i);
                    if (item != null) {
                        // A state is listed for big only when both teams reach the threshold, the
                        // same test pickOddsColor uses, so the states named in the summary are
                        // exactly the rows whose big cells turn red; the same holds for small.
                        if (item.getHomeBigOdds() >= ODDS_THRESHOLD && item.getAwayBigOdds() >= ODDS_THRESHOLD) {
                            bigStateList.add(item.getMatchState());
                        }
                        if (item.getHomeSmallOdds() >= ODDS_THRESHOLD && item.getAwaySmallOdds() >= ODDS_THRESHOLD) {
                            smallStateList.add(item.getMatchState());
                        }
                    }
                }

            }
            bigOddsStates = bigStateList;
            smallOddsStates = smallStateList;

        }
    }

    /**
     * Inclusive on both sides: home 0.70 with away 0.70 is red, and home 0.70 with away 0.6999 is
     * black.
     */
    private int pickOddsColor(float homeOdds, float awayOdds) {
        return (homeOdds >= ODDS_THRESHOLD && awayOdds >= ODDS_THRESHOLD) ? redColor : blackColor;
    }

    /**
     * Only an exact 0f takes the placeholder string; any other value, however small, is formatted
     * as a percentage with zero decimal digits.
     */
    private String formatOdds(float value) {
        return (value == 0f) ? AndroidUtils.getString(R.string.default_text2)
                : TextUtil.formatPercentDigits(value, 0);
    }

    /**
     * Resolved once in the constructor and shared by the color picker and the max/min analysis, so
     * each item stores a final color value.
     */
    public final int redColor;
    public final int blackColor;

    public BasketballAnalyzeModelListAdapter(Context context) {
        this.context = context;
        redColor = AndroidUtils.getColor(R.color.match_red_color);
        blackColor = AndroidUtils.getColor(R.color.text_black_color);

    }


    /**
     * The title row has no data, so it only inflates or reuses its layout.
     */
    private View getTitleView(View convertView) {
        return obtainView(convertView, R.layout.basketball_detail_jie_model_title);
    }


    /**
     * Adds the section odds group only after two gates: near_part_odds must hold at least one
     * non-empty home or away array, and the summed P1..P4 odds over all those entries must be
     * nonzero for at least one team. The sums serve only as that gate and are not shown. The
     * children are then the result row, a title row and one odds row per section, so three
     * sections give five children; an empty or null section list adds no group.
     */
    private void addOddsGroup(BasketballAnalyzeEntity.BasketballAnalyzeData entity,
                              List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (entity == null) {
            return;
        }

        BasketballAnalyzeEntity.BasketballSection part = entity.getNear_part_odds();
        if (part == null) {
            return;
        }
        BasketballAnalyzeEntity.ModelData[] modelHomes = part.getHome();
        BasketballAnalyzeEntity.ModelData[] modelAways = part.getAway();
        if ((modelHomes != null && modelHomes.length > 0) || (modelAways != null && modelAways.length > 0)) {
            float homeAllRatio = 0;
            float awayAllRatio = 0;

            if (modelHomes != null && modelHomes.length > 0) {
                for (BasketballAnalyzeEntity.ModelData modelHome : modelHomes) {
                    homeAllRatio += modelHome.getP1_odds() + modelHome.getP2_odds()
                            + modelHome.getP3_odds() + modelHome.getP4_odds();
                }
            }
            if (modelAways != null && modelAways.length > 0) {

                for (BasketballAnalyzeEntity.ModelData modelAway : modelAways) {
                    awayAllRatio += modelAway.getP1_odds() + modelAway.getP2_odds()
                            + modelAway.getP3_odds() + modelAway.getP4_odds();
                }
            }

            // For example, if every P1..P4 value is zero for both teams, no group is added even
            // when the section list has entries.
            if (homeAllRatio != 0 || awayAllRatio != 0) {
                List<BaseTypeItem> items = new ArrayList<>();
                List<BasketballAnalyzeEntity.BasketballSectionItem> basketballSectionItemList = entity.getBasketballSectionItemList();
                if (basketballSectionItemList != null && !basketballSectionItemList.isEmpty()) {


                    // The result row goes first and the title row second, ahead of the section
                    // rows; getChildView dispatches by type, so this order only affects what is
                    // displayed.
                    items.add(new BigSmallOddsItem(CHILD_TYPE_RESULT, basketballSectionItemList));

                    items.add(new BaseTypeItem(CHILD_TYPE_TITLE));


                    int size = basketballSectionItemList.size();
                    for (int i = 0; i < size; i++) {
                        items.add(new OddsItem(CHILD_TYPE_ODDS, basketballSectionItemList.get(i)));

                    }
                }
                if (items.size() > 0) {
                    groups.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_jie_model), GROUP_TYPE_ODDS));
                    childs.add(items);


                }
            }
        }
    }


    /**
     * Only an analyze payload is handled; any other type is ignored. The params are replaced only
     * when info is present, so a payload without info keeps those from an earlier call, while the
     * groups are rebuilt from scratch on every call.
     */
    @Override
    public <T> void bindChild(T entity) {
        if (entity instanceof BasketballAnalyzeEntity.BasketballAnalyzeData) {
            BasketballAnalyzeEntity.BasketballAnalyzeData d = (BasketballAnalyzeEntity.BasketballAnalyzeData) entity;
            if (d.getInfo() != null) {
                setParams(ScoreFormatter.fillParams(new BasketballParams(), d.getInfo()));
            }

            buildGroups((BasketballAnalyzeEntity.BasketballAnalyzeData) entity);

        }
    }

    /**
     * Holds the AI row's fields: addAiAnalyzeGroup stores the payload's price as buyText and its
     * tags as title. The static getters read those fields from the item passed in.
     */
    public static class AiAnalyzeItem extends BaseTypeItem {
        public int status;
        public String buyText;
        public String title;
        public String url;

        public AiAnalyzeItem(int itemType, int status, String buyText, String title, String url) {
            super(itemType);
            this.status = status;
            this.buyText = buyText;
            this.title = title;
            this.url = url;
        }


        public static int getStatus(AiAnalyzeItem entity) {
            return entity.status;
        }

        public static String getTitle(AiAnalyzeItem entity) {
            return entity.title;
        }

        public static String getBuyText(AiAnalyzeItem entity) {
            return entity.buyText;
        }

        public static String getUrl(AiAnalyzeItem entity) {
            return entity.url;
        }
    }


    /**
     * Adds the AI group only when the payload's AI state is set, and then with exactly one child
     * row.
     */
    private void addAiAnalyzeGroup(BasketballAnalyzeEntity.BasketballAnalyzeData entity,
                                   List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (entity == null) {
            return;
        }
        if (!entity.isAiState()) {
            return;
        }
        List<BaseTypeItem> items = new ArrayList<>();
        items.add(new AiAnalyzeItem(CHILD_TYPE_AI_ANALYZE, entity.getStatus(), entity.getPrice(), entity.getTags(), entity.getUrl()));

        if (items.size() > 0) {
            groups.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_details_ai_analyze), GROUP_TYPE_AI_ANALYZE));
            childs.add(items);

        }

    }

    public static class MaxMinScoreItem extends BaseTypeItem {

        public int leftColor;
        public int rightColor;
        public String analysis;
        public String topLeftValue;
        public String topRightValue;
        public String bottomLeftValue;
        public String bottomRightValue;
        public String topHomeLabel;
        public String bottomHomeLabel;
        public String topAwayLabel;
        public String bottomAwayLabel;


        public MaxMinScoreItem(int itemType) {
            super(itemType);
        }

    }

    /**
     * Fills one MaxMinScoreItem from the home and away gain and loss entries. Once the entity is
     * non-null the group is added even if every entry is missing: each value then becomes the
     * no-data text, both colors stay black and the analysis falls back to its default text.
     */
    private void addMaxMinScoreGroup(BasketballAnalyzeEntity.ScoreMaxMinItem entity,
                                     List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {

        if (entity == null) {
            return;
        }

        BasketballAnalyzeEntity.HomeScoreGainLossItem home = entity.getHome();
        BasketballAnalyzeEntity.ScoreGainLossItem home_d_av = null;
        BasketballAnalyzeEntity.ScoreGainLossItem home_s_av = null;
        if (home != null) {
            home_d_av = home.getHome_d_av();//主队得分
            home_s_av = home.getHome_s_av();//主队失分
        }
        BasketballAnalyzeEntity.AwayScoreGainLossItem away = entity.getAway();
        BasketballAnalyzeEntity.ScoreGainLossItem away_d_av = null;
        BasketballAnalyzeEntity.ScoreGainLossItem away_s_av = null;
        if (away != null) {
            away_d_av = away.getAway_d_av();//取客队得分
            away_s_av = away.getAway_s_av();//客队失分
        }

        List<BaseTypeItem> items = new ArrayList<>();
        MaxMinScoreItem maxMinScoreItem = new MaxMinScoreItem(CHILD_TYPE_MAX_MIN_SCORE);
        String home_d_av_part;
        String home_d_av_score;
        // Each of the four entries goes through the same steps: a missing entry, part or score
        // becomes "", so the later comparisons and the label concatenation never see null.
        if (home_d_av == null) {
            home_d_av_part = null;
            home_d_av_score = null;
        } else {
            home_d_av_part = home_d_av.getPart();
            home_d_av_score = home_d_av.getScore();
        }

        if (TextUtils.isEmpty(home_d_av_part)) {
            home_d_av_part = "";
        }
        if (TextUtils.isEmpty(home_d_av_score)) {
            home_d_av_score = "";
        }
        // The home gain part goes into bottomRightValue and its score is appended to a label
        // prefix; part "X" with score "120" stores "X" and a label ending in "120".
        maxMinScoreItem.bottomRightValue = home_d_av_part;
        maxMinScoreItem.bottomAwayLabel = "近10场最高得分" + home_d_av_score;
        String away_s_av_part;
        String away_s_av_score;
        if (away_s_av == null) {
            away_s_av_part = null;
            away_s_av_score = null;
        } else {
            away_s_av_part = away_s_av.getPart();
            away_s_av_score = away_s_av.getScore();
        }

        if (TextUtils.isEmpty(away_s_av_part)) {
            away_s_av_part = "";
        }
        if (TextUtils.isEmpty(away_s_av_score)) {
            away_s_av_score = "";
        }
        maxMinScoreItem.bottomLeftValue = away_s_av_part;
        maxMinScoreItem.bottomHomeLabel = "近10场最高失分" + away_s_av_score;
        String home_s_av_part;
        String home_s_av_score;
        if (home_s_av == null) {
            home_s_av_part = null;
            home_s_av_score = null;
        } else {
            home_s_av_part = home_s_av.getPart();
            home_s_av_score = home_s_av.getScore();
        }

        if (TextUtils.isEmpty(home_s_av_part)) {
            home_s_av_part = "";
        }
        if (TextUtils.isEmpty(home_s_av_score)) {
            home_s_av_score = "";
        }
        maxMinScoreItem.topRightValue = home_s_av_part;
        maxMinScoreItem.topAwayLabel = "近10场最高失分" + home_s_av_score;
        String away_d_av_part;
        String away_d_av_score;
        if (away_d_av == null) {
            away_d_av_part = null;
            away_d_av_score = null;
        } else {
            away_d_av_part = away_d_av.getPart();
            away_d_av_score = away_d_av.getScore();
        }

        if (TextUtils.isEmpty(away_d_av_part)) {
            away_d_av_part = "";
        }
        if (TextUtils.isEmpty(away_d_av_score)) {
            away_d_av_score = "";
        }

        maxMinScoreItem.topLeftValue = away_d_av_part;
        maxMinScoreItem.topHomeLabel = "近10场最高得分" + away_d_av_score;

        // The bottom row compares the home gain part with the away loss part and the top row
        // compares the home loss part with the away gain part; a match turns that row red. For
        // example, home gain "X" and away loss "X" give a red bottom row; if home loss and away
        // gain are both "Y", the top row is red too and the analysis names X and Y, and when all
        // four are "X" it names X once.
        String analysis = "";
        if (!TextUtils.isEmpty(maxMinScoreItem.bottomRightValue) && !TextUtils.isEmpty(maxMinScoreItem.bottomLeftValue)
                && TextUtils.equals(maxMinScoreItem.bottomRightValue, maxMinScoreItem.bottomLeftValue)) {
            maxMinScoreItem.leftColor = redColor;

            // This top row comparison does not require non-empty values, so two empty top values
            // set red here; the placeholder step below turns that row black again.
            if (TextUtils.equals(maxMinScoreItem.topRightValue, maxMinScoreItem.topLeftValue)) {
                maxMinScoreItem.rightColor = redColor;
                if (TextUtils.equals(maxMinScoreItem.bottomRightValue, maxMinScoreItem.topRightValue)) {
                    analysis = "分析：" + maxMinScoreItem.bottomRightValue + "打出大分的可能性非常高";
                } else {
                    analysis = "分析：" + maxMinScoreItem.bottomRightValue + "和" + maxMinScoreItem.topRightValue + "打出大分的可能性非常高";
                }
            } else {
                maxMinScoreItem.rightColor = blackColor;
                analysis = "分析：" + maxMinScoreItem.bottomRightValue + "打出大分的可能性非常高";
            }
        } else {
            maxMinScoreItem.leftColor = blackColor;

            if (!TextUtils.isEmpty(maxMinScoreItem.topRightValue) && !TextUtils.isEmpty(maxMinScoreItem.topLeftValue)
                    && TextUtils.equals(maxMinScoreItem.topRightValue, maxMinScoreItem.topLeftValue)) {
                maxMinScoreItem.rightColor = redColor;
                analysis = "分析：" + maxMinScoreItem.topRightValue + "打出大分的可能性非常高";
            } else {
                maxMinScoreItem.rightColor = blackColor;
            }
        }

        // Placeholders replace empty values only after the comparisons, so the no-data text is
        // never matched against itself, and any row with a missing value is forced back to black.
        String empty = AndroidUtils.getString(R.string.match_no_data);
        if (TextUtils.isEmpty(maxMinScoreItem.bottomRightValue)) {
            maxMinScoreItem.bottomRightValue = empty;
            maxMinScoreItem.leftColor = blackColor;
        }
        if (TextUtils.isEmpty(maxMinScoreItem.bottomLeftValue)) {
            maxMinScoreItem.bottomLeftValue = empty;
            maxMinScoreItem.leftColor = blackColor;
        }
        if (TextUtils.isEmpty(maxMinScoreItem.topRightValue)) {
            maxMinScoreItem.topRightValue = empty;
            maxMinScoreItem.rightColor = blackColor;
        }
        if (TextUtils.isEmpty(maxMinScoreItem.topLeftValue)) {
            maxMinScoreItem.topLeftValue = empty;
            maxMinScoreItem.rightColor = blackColor;
        }
        if (TextUtils.isEmpty(analysis)) {
            analysis = "暂无分析结果";
        }
        maxMinScoreItem.analysis = analysis;

        items.add(maxMinScoreItem);
        if (items.size() > 0) {
            groups.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_max_min_score), GROUP_TYPE_MAX_MIN_SCORE));
            childs.add(items);

        }
    }

    /**
     * Builds fresh parallel lists on every call, where childs at index i holds the rows of groups
     * at index i, so present groups always appear in the order AI, max/min score, section odds. A
     * null max/min block adds no group because addMaxMinScoreGroup returns early.
     */
    private void buildGroups(BasketballAnalyzeEntity.BasketballAnalyzeData entity) {

        List<BaseExpandGroup> groups = new ArrayList<>();
        List<List<BaseTypeItem>> childs = new ArrayList<>();


        addAiAnalyzeGroup(entity, groups, childs);

        addMaxMinScoreGroup(entity.getScore_max_and_min(), groups, childs);


        addOddsGroup(entity, groups, childs);
        // Hands both lists to the base class in one call, after all three builders have run.
        addData(groups, childs);

    }
}

/*
 * Shows a team's average points scored and conceded as an expandable list of up to two groups.
 * buildGroups, reached through bindChild, picks the 5-, 10- or 20-match lists by topCount. It
 * turns each non-empty list into a group whose children are a title row followed by one row per
 * entry. The group list and the child-list list are filled in step, so index i of one belongs to
 * index i of the other. getChildView dispatches on child type, and normal groups hide part of
 * their header, on the sticky header too.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveMostScoreEntity;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.score.list.MatchSettingsHelper;
import app.ui.binding.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public class BasketballMostScoreAdapter extends BasketballExpandableGroupBase {

    /**
     * 组类型
     */
    public static final int GROUP_TYPE_NORMAL = 0;
    public static final int GROUP_TYPE_ANALYZE = 1;
    /**
     * 子项类型
     */
    public static final int CHILD_TYPE_SCORED_TITLE = 0;
    public static final int CHILD_TYPE_SCORE_ITEM = 1;
    public static final int CHILD_TYPE_CONCEDED_TITLE = 2;
    public static final int CHILD_TYPE_LOSS_ITEM = 3;
    /**
     * Child types run from 0 without gaps, so this is the number of child view types.
     */
    public static final int CHILD_TYPE_COUNT = 4;

    /**
     * Only 5, 10 and 20 select data in buildGroups; any other value leaves the list empty.
     */
    public int topCount = 10;

    @Override
    public int getLayoutId() {
        return R.layout.basketball_detail_list_group_analyze;
    }

    @Override
    public int getGroupTypeCount() {
        // Returns the value 1 of GROUP_TYPE_ANALYZE as the number of group types.
        return GROUP_TYPE_ANALYZE;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public void bindGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        super.bindGroupView(groupPosition, isExpanded, convertView, parent);
        // Hides the normal_group block for normal groups after the base class has bound the
        // header.
        if (getGroupType(groupPosition) == GROUP_TYPE_NORMAL) {
            ViewBinder.setVisibility(convertView, R.id.normal_group, View.GONE);
        }
    }

    @Override
    public void onStickyGroupBind(StickyTopExpandableListView listview, View gpHeader, int showPosition, int left, int top, boolean isExpanded) {
        super.onStickyGroupBind(listview, gpHeader, showPosition, left, top, isExpanded);
        if (getGroupType(showPosition) == GROUP_TYPE_NORMAL) {
            ViewBinder.setVisibility(gpHeader, R.id.normal_group, View.GONE);
            // For normal groups the sticky header is also cleared of its buttons.
            listview.setHeaderButtons(null, null, null);
        }
    }

    public void setTopCount(int count) {
        // Only stores the value; the new count takes effect the next time buildGroups runs.
        this.topCount = count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Title children are plain BaseTypeItems and item children are MostScoreItems. Each case
        // handles only its own type, and an unknown type returns the given view unchanged.
        int childType = getChildType(groupPosition, childPosition);
        switch (childType) {
            case CHILD_TYPE_SCORED_TITLE:
                convertView = createScoredTitle(convertView);
                break;
            case CHILD_TYPE_SCORE_ITEM:
                convertView = createScoreItemView(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_CONCEDED_TITLE:
                convertView = createConcededTitle(convertView);
                break;
            case CHILD_TYPE_LOSS_ITEM:
                convertView = createLossItemView(groupPosition, childPosition, convertView);
                break;
            default:
                break;
        }
        return convertView;
    }

    private View createConcededTitle(View convertView) {
        // Shares its layout with createScoredTitle; only the centre text differs.
        convertView = obtainView(convertView, R.layout.basketball_details_analyze_team_goal_statistics_title);
        ViewBinder.setTextString(convertView, R.id.tv_center, "平均失分");
        ViewBinder.setVisibility(convertView, R.id.title_line, View.VISIBLE);
        return convertView;
    }

    private View createScoredTitle(View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_details_analyze_team_goal_statistics_title);
        ViewBinder.setTextString(convertView, R.id.tv_center, "平均得分");
        ViewBinder.setVisibility(convertView, R.id.title_line, View.VISIBLE);
        return convertView;
    }

    private View createLossItemView(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_details_analyze_team_goal_statistics_item);
        // Only children built as MostScoreItem by addLossGroup carry this child type, so the cast
        // matches what was stored.
        MostScoreItem mostScoreItem = (MostScoreItem) getChild(groupPosition, childPosition);
        if (mostScoreItem != null) {
            bindItemView(convertView, mostScoreItem);
        }
        return convertView;
    }

    private View createScoreItemView(int groupPosition, int childPosition, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_details_analyze_team_goal_statistics_item);
        MostScoreItem mostScoreItem = (MostScoreItem) getChild(groupPosition, childPosition);
        if (mostScoreItem != null) {
            bindItemView(convertView, mostScoreItem);
        }
        return convertView;
    }

    private void bindItemView(View itemView, MostScoreItem mostScoreItem) {
        BasketballDetailLiveMostScoreEntity.TheMostScoreMode theMostScoreModel = mostScoreItem.scoreMode;
        // With the switch on, the away team's totals go in the left columns and the home team's in
        // the right. The centre label stays the same either way.
        boolean switchModel = MatchSettingsHelper.isSwitchOn();
        ViewBinder.setTextString(itemView, R.id.tv_center, theMostScoreModel.getCenterView());
        if (switchModel) {
            ViewBinder.setTextString(itemView, R.id.tv_left_all, theMostScoreModel.getAwayAllNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_all, theMostScoreModel.getHomeAllNum());
            ViewBinder.setTextString(itemView, R.id.tv_left_home, theMostScoreModel.getAwayHomeNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_home, theMostScoreModel.getHomeHomeNum());
            ViewBinder.setTextString(itemView, R.id.tv_left_away, theMostScoreModel.getAwayAwayNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_away, theMostScoreModel.getHomeAwayNum());
        } else {
            ViewBinder.setTextString(itemView, R.id.tv_left_all, theMostScoreModel.getHomeAllNum());
            ViewBinder.setTextString(itemView, R.id.tv_left_home, theMostScoreModel.getHomeHomeNum());
            ViewBinder.setTextString(itemView, R.id.tv_left_away, theMostScoreModel.getHomeAwayNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_all, theMostScoreModel.getAwayAllNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_home, theMostScoreModel.getAwayHomeNum());
            ViewBinder.setTextString(itemView, R.id.tv_right_away, theMostScoreModel.getAwayAwayNum());
        }
    }

    private void addLossGroup(List<BasketballDetailLiveMostScoreEntity.TheMostScoreMode> lossScoreModes, List<BaseExpandGroup> expandGroups, List<List<BaseTypeItem>> groupItems) {
        // A null or empty list adds neither a group nor children, so with both lists missing the
        // adapter receives empty data.
        if (lossScoreModes != null && !lossScoreModes.isEmpty()) {
            List<BaseTypeItem> lossItems = new ArrayList<>();
            lossItems.add(new BaseTypeItem(CHILD_TYPE_CONCEDED_TITLE));
            for (int i = 0, count = lossScoreModes.size(); i < count; i++) {
                lossItems.add(new MostScoreItem(CHILD_TYPE_LOSS_ITEM, lossScoreModes.get(i)));
            }
            if (lossItems.size() > 0) {
                // The group carries no header data and is added together with its child list, so
                // both lists keep the same length.
                expandGroups.add(new NormalExpandGroup(null, GROUP_TYPE_NORMAL));
                //子项加入
                groupItems.add(lossItems);
            }
        }
    }

    @Override
    public <T> void bindChild(T child) {
        // Other child types are ignored, leaving the current data in place.
        if (child instanceof BasketballDetailLiveMostScoreEntity.BasketballMostScoreData) {
            buildGroups(((BasketballDetailLiveMostScoreEntity.BasketballMostScoreData) child));
        }
    }

    public void buildGroups(BasketballDetailLiveMostScoreEntity.BasketballMostScoreData scoreData) {
        List<BaseExpandGroup> expandGroups = new ArrayList<>();
        List<List<BaseTypeItem>> groupItems = new ArrayList<>();
        // Example: topCount 10 adds the scored group from getTheMostScoreMode10 and then the
        // conceded group from getTheLossScoreMode10. When both are present, scored comes before
        // conceded.
        switch (topCount) {
            case 5:
                addScoreGroup(scoreData.getTheMostScoreMode5(), expandGroups, groupItems);
                addLossGroup(scoreData.getTheLossScoreMode5(), expandGroups, groupItems);
                break;
            case 10:
                addScoreGroup(scoreData.getTheMostScoreMode10(), expandGroups, groupItems);
                addLossGroup(scoreData.getTheLossScoreMode10(), expandGroups, groupItems);
                break;
            case 20:
                addScoreGroup(scoreData.getTheMostScoreMode20(), expandGroups, groupItems);
                addLossGroup(scoreData.getTheLossScoreMode20(), expandGroups, groupItems);
                break;
            default:
                break;
        }
        // setData runs even when no group was added, which replaces any earlier groups with an
        // empty list.
        setData(expandGroups, groupItems);
    }

    private void addScoreGroup(List<BasketballDetailLiveMostScoreEntity.TheMostScoreMode> scoreModes, List<BaseExpandGroup> expandGroups, List<List<BaseTypeItem>> groupItems) {
        if (scoreModes != null && !scoreModes.isEmpty()) {
            List<BaseTypeItem> scoreItems = new ArrayList<>();
            scoreItems.add(new BaseTypeItem(CHILD_TYPE_SCORED_TITLE));
            for (int i = 0, count = scoreModes.size(); i < count; i++) {
                scoreItems.add(new MostScoreItem(CHILD_TYPE_SCORE_ITEM, scoreModes.get(i)));
            }
            if (scoreItems.size() > 0) {
                expandGroups.add(new NormalExpandGroup(null, GROUP_TYPE_NORMAL));
                //子项加入
                groupItems.add(scoreItems);
            }
        }
    }

    /**
     * A child row carrying one score entry along with its child type.
     */
    public static class MostScoreItem extends BaseTypeItem {
        public BasketballDetailLiveMostScoreEntity.TheMostScoreMode scoreMode;

        public MostScoreItem(int childType, BasketballDetailLiveMostScoreEntity.TheMostScoreMode scoreModel) {
            super(childType);
            this.scoreMode = scoreModel;
        }
    }
}

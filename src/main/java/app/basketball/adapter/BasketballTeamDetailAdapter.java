/*
 * Builds and draws the team-detail tab of a basketball match as an expandable list. buildGroups
 * turns one team-data object into up to five groups: full lineup or placeholder, bench, injuries,
 * per-stat leaders and per-player averages. Each group gets a list of typed child items, and the
 * result goes to setData. getChildView then dispatches on each child's type constant to a builder
 * that obtains a layout and fills it through ViewBinder. isBlueTheme swaps which team goes in the
 * left and right columns for names, logos, lineups, bench, leaders and averages. setParams should
 * run before bindChild, because the lineup group reads eventStatus and the title rows read the
 * names and logos it copies.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.match.helper.ScoreFormatter;
import app.score.list.MatchSettingsHelper;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the team-detail list. obtainView, getGroup, getChild, getGroupType, getChildType,
 * setData and the expand icon sizes are inherited and used here without being defined in this
 * class.
 */
public class BasketballTeamDetailAdapter extends BasketballExpandableGroupBase {

    /**
     * These five colors are resolved once per adapter instance, when it is constructed. The
     * theme-dependent team colors declared further down pick between the red and blue odds colors.
     */
    public int REAL_COLOR_MATCH_RED = AndroidUtils.getColor(R.color.match_red_color);
    public int COLOR_TEXT_BLACK = AndroidUtils.getColor(R.color.text_black_color);
    public int REAL_COLOR_RED = AndroidUtils.getColor(R.color.odds_red_color);
    public int REAL_COLOR_BLUE = AndroidUtils.getColor(R.color.odds_blue_color);
    public int REAL_COLOR_IMAGE_BG = AndroidUtils.getColor(R.color.image_bg);

    // 分析组。
    public static final int GROUP_TYPE_ANALYZE = 0;
    // 次级组。
    public static final int GROUP_TYPE_SECONDARY = 1;

    // 是否设置成蓝色主队。
    public boolean isBlueTheme = MatchSettingsHelper.isSwitchOn();
    // 主队名称。
    public String homeName;
    // 客队名称。
    public String awayName;
    // 主队logo。
    public String homeLogo;
    // 客队logo。
    public String awayLogo;
    // 比赛状态（用于判断是否展示预计首发）。
    public int eventStatus;

    // 首发阵容。
    public static final int CHILD_TYPE_LINEUP = 0;
    // 未开始
    public static final int CHILD_TYPE_NOT_STARTED = 1;
    // 替补。
    public static final int CHILD_TYPE_BENCH = 2;
    // 球队伤停。
    public static final int CHILD_TYPE_INJURY = 3;
    // 平均数据 item。
    public static final int CHILD_TYPE_AVERAGE_ITEM = 4;
    // 主队标题。
    public static final int CHILD_TYPE_HOME_TITLE = 5;
    // 客队标题。
    public static final int CHILD_TYPE_AWAY_TITLE = 6;
    // 平均数据标题。
    public static final int CHILD_TYPE_AVERAGE_TITLE = 7;
    // 场均数据王。
    public static final int CHILD_TYPE_BEST_ITEM = 8;
    // 伤停标题。
    public static final int CHILD_TYPE_INJURY_TITLE = 9;
    // 预留类型。
    public static final int CHILD_TYPE_EXTRA = 10;


    // 主队球员位置背景。
    public final int REAL_RES_HOME_POSITION_BG = isBlueTheme ? R.drawable.basketball_player_position_blue_bg : R.drawable.basketball_player_position_red_bg;
    // 客队球员位置背景。
    public final int REAL_RES_AWAY_POSITION_BG = isBlueTheme ? R.drawable.basketball_player_position_red_bg : R.drawable.basketball_player_position_blue_bg;
    // 主队颜色。
    public final int REAL_COLOR_HOME_TEAM = isBlueTheme ? REAL_COLOR_BLUE : REAL_COLOR_RED;
    // 客队颜色。
    public final int REAL_COLOR_AWAY_TEAM = isBlueTheme ? REAL_COLOR_RED : REAL_COLOR_BLUE;
    // 球员头像背景色。
    public final int REAL_COLOR_PICTURE_BG = REAL_COLOR_IMAGE_BG;
    // 空占位默认背景图。
    public final int REAL_RES_EMPTY_DEFAULT = R.drawable.basketball_team_empty_gray;
    // 主队默认占位背景。
    public final int REAL_RES_EMPTY_HOME_DEFAULT = isBlueTheme ? R.drawable.basketball_team_empty_blue : R.drawable.basketball_team_empty_red;
    // 客队默认占位背景。
    public final int REAL_RES_EMPTY_AWAY_DEFAULT = isBlueTheme ? R.drawable.basketball_team_empty_red : R.drawable.basketball_team_empty_blue;

    /**
     * Field initializers run in declaration order before this body, so isBlueTheme is read before
     * the theme-dependent fields that use it. Because it is read only then, a later settings
     * change affects only adapters created afterwards.
     */
    public BasketballTeamDetailAdapter() {
        super();
    }

    @Override
    public int getGroupTypeCount() {
        // Every group created in buildGroups is tagged GROUP_TYPE_ANALYZE, so one group view type
        // is enough.
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        // This is the number of child view types the list keeps apart when recycling rows.
        // getChildView has branches for the ten types 0 through 9.
        return 10;
    }

    @Override
    public String getHomeName() {
        // With the blue theme the "home" slot on screen shows awayName. For example, home "A" and
        // away "B" give "B" here when isBlueTheme is true and "A" otherwise.
        return isBlueTheme ? awayName : homeName;
    }

    @Override
    public String getAwayName() {
        // This mirrors getHomeName, so the two slots always hold the two different team names.
        return isBlueTheme ? homeName : awayName;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View converView, ViewGroup parent) {
        View view = converView;

        // The same analyze-group layout is requested for every group, whatever its type.
        view = obtainView(view, R.layout.basketball_detail_list_group_analyze);
        // normal_group is shown and group_middle is made INVISIBLE rather than GONE, so
        // group_middle keeps its space in the header layout.
        if (getGroupType(groupPosition) == GROUP_TYPE_ANALYZE) {
            ViewBinder.setVisibility(view, R.id.normal_group, View.VISIBLE);
            ViewBinder.setVisibility(view, R.id.group_middle, View.INVISIBLE);
        }

        // The cast assumes every group is a NormalExpandGroup, which holds for all groups added in
        // this class.
        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group != null) {
            IconTextView expandView = (IconTextView) ViewBinder.findCachedView(view, R.id.expand);
            if (expandView != null) {
                // The icon follows the isExpand flag stored on the group model, not the isExpanded
                // argument passed in by the list.
                if (group.isExpand) {
                    expandView.setIconText(R.string.ic_group_expand);
                    expandView.setTextSize(expandIconTextSize);
                } else {
                    expandView.setIconText(R.string.ic_group_close);
                    expandView.setTextSize(closeIconTextSize);
                }
            }

            ViewBinder.setTextString(view, R.id.title, group.title);
            ViewBinder.setTextOrHide(view, R.id.subtitle, group.subTitle);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        // CHILD_TYPE_EXTRA and any unknown type match no case. For those the passed-in convertView
        // is returned unchanged, and it may be null.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case CHILD_TYPE_LINEUP:
                view = getLineupView(groupPosition, childPosition, view);
                break;
            case CHILD_TYPE_NOT_STARTED:
                view = getNotStartedView(view);
                break;
            case CHILD_TYPE_BENCH:
                view = getBenchView(groupPosition, childPosition, view);
                break;
            case CHILD_TYPE_INJURY:
                view = getInjuryView(groupPosition, childPosition, view);
                break;
            case CHILD_TYPE_AVERAGE_ITEM:
                view = getPlayerAverageView(groupPosition, childPosition, view);
                break;
            case CHILD_TYPE_HOME_TITLE:
                view = getHomeTitleView(view);
                break;
            case CHILD_TYPE_AWAY_TITLE:
                view = getAwayTitleView(view);
                break;
            case CHILD_TYPE_AVERAGE_TITLE:
                view = getAverageTitleView(view);
                break;
            case CHILD_TYPE_BEST_ITEM:
                view = getBestPlayerView(groupPosition, childPosition, view);
                break;
            case CHILD_TYPE_INJURY_TITLE:
                view = getInjuredTitleView(view);
                break;
        }

        return view;
    }

    private String getLeftLogo() {
        // Under the blue theme the left logo is the home team's. getAwayTitleView pairs this with
        // getAwayName, which also returns homeName under that theme, so the logo and the name
        // always belong to the same team.
        return isBlueTheme ? homeLogo : awayLogo;
    }

    private String getRightLogo() {
        // This is the counterpart of getLeftLogo. getHomeTitleView pairs it with getHomeName:
        // homeLogo with homeName by default, and awayLogo with awayName under the blue theme.
        return isBlueTheme ? awayLogo : homeLogo;
    }

    /**
     * 获取未开始（预计首发）视图。
     *
     * @param convertView
     * @return
     */
    private View getNotStartedView(View convertView) {
        // The placeholder row binds no match data; it only sets a fixed background drawable.
        View view = obtainView(convertView, R.layout.match_team_not_start_item);

        ImageView mivBg = (ImageView) ViewBinder.findCachedView(view, R.id.iv_bg);
        // The cast and the call need the layout to contain an ImageView with id iv_bg.
        mivBg.setBackground(AndroidUtils.getDrawable(R.drawable.basketball_first_team_bg));

        return view;
    }

    /**
     * 获取主队 队标及队名标题视图。
     *
     * @param convertView
     * @return
     */
    private View getHomeTitleView(View convertView) {
        View view = obtainView(convertView, R.layout.match_team_title_item);

        // Only the home_* slots of the shared title layout are filled. The away_* views are set
        // INVISIBLE so the single logo and name keep their place in the row.
        ViewBinder.loadImage(view, R.id.miv_home_logo, getRightLogo(), R.drawable.basketball_home_default, false);
        ViewBinder.setTextString(view, R.id.mtv_home_name, getHomeName());
        ViewBinder.setVisibility(view, R.id.miv_away_logo, View.INVISIBLE);
        ViewBinder.setVisibility(view, R.id.mtv_away_name, View.INVISIBLE);

        return view;
    }

    /**
     * 获取客队 队标及队名标题视图。
     *
     * @param convertView
     * @return
     */
    private View getAwayTitleView(View convertView) {
        View view = obtainView(convertView, R.layout.match_team_title_item);

        // The away title reuses the home_* ids of the same layout, filled with the other team's
        // logo, name and away default drawable.
        ViewBinder.loadImage(view, R.id.miv_home_logo, getLeftLogo(), R.drawable.basketball_away_default, false);
        ViewBinder.setTextString(view, R.id.mtv_home_name, getAwayName());
        ViewBinder.setVisibility(view, R.id.miv_away_logo, View.INVISIBLE);
        ViewBinder.setVisibility(view, R.id.mtv_away_name, View.INVISIBLE);

        return view;
    }

    /**
     * 获取平均数据标题。
     *
     * @param convertView
     * @return
     */
    private View getAverageTitleView(View convertView) {
        // Column header row for the per-player averages; no data is bound.
        View view = obtainView(convertView, R.layout.basketball_player_average_data_title);

        return view;
    }

    /**
     * 获取球员场均数据视图。
     *
     * @param groupPosition
     * @param childPosition
     * @param convertView
     * @return
     */
    private View getPlayerAverageView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_player_average_data_item);

        // The child at this position is expected to be a PlayerAverageItem. addTeamAverageGroup
        // only creates CHILD_TYPE_AVERAGE_ITEM rows with that class.
        PlayerAverageItem averageItem = (PlayerAverageItem) getChild(groupPosition, childPosition);
        BasketballDetailTeamEntity.PlayerAverageDataItem item = averageItem.item;
        if (item == null) {
            return view;
        }

        // The number, name and position go through valueOrDefault, so "-1", empty or null show the
        // default placeholder text.
        ViewBinder.setTextString(view, R.id.tv_num, valueOrDefault(item.getNumber()));
        ViewBinder.setTextString(view, R.id.tv_name, valueOrDefault(item.getPlayer_name()));
        ViewBinder.setTextString(view, R.id.tv_position, valueOrDefault(item.getPlace()));

        // The five averages are shown exactly as String.valueOf renders them, with no placeholder
        // substitution.
        ViewBinder.setTextString(view, R.id.tv_score, String.valueOf(item.getAvg_score()));
        ViewBinder.setTextString(view, R.id.tv_rebound, String.valueOf(item.getAvg_backboard()));
        ViewBinder.setTextString(view, R.id.tv_assist, String.valueOf(item.getAvg_helpattack()));
        ViewBinder.setTextString(view, R.id.tv_block_shot, String.valueOf(item.getAvg_cover()));
        ViewBinder.setTextString(view, R.id.tv_steal, String.valueOf(item.getAvg_rob()));

        return view;
    }

    /**
     * 获取场均数据王。
     *
     * @param groupPosition
     * @param childPosition
     * @param convertView
     * @return
     */
    private View getBestPlayerView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_player_average_data_best_item);

        // firstMvp comes from the home list and secondMvp from the away list, as built in
        // addAverageLeadersGroup. The swap below puts the away leader on the home side under the
        // blue theme.
        BestPlayerItem bestPlayerItem = (BestPlayerItem) getChild(groupPosition, childPosition);
        BasketballDetailTeamEntity.PlayerAverageMVP homeMvp = bestPlayerItem.firstMvp;
        BasketballDetailTeamEntity.PlayerAverageMVP awayMvp = bestPlayerItem.secondMvp;
        // statLabel was fixed from the row index when the item was built, for example index 1
        // gives the rebounds label.
        String type = bestPlayerItem.statLabel;
        if (isBlueTheme) {
            homeMvp = bestPlayerItem.secondMvp;
            awayMvp = bestPlayerItem.firstMvp;
        }

        // A null side leaves its views untouched. Each score is colored by comparing it with the
        // other side's score through getComparisonColor.
        if (homeMvp != null) {
            ViewBinder.loadImageWithSize(view, R.id.miv_home_player_picture, homeMvp.getPhoto(), REAL_RES_EMPTY_DEFAULT, REAL_COLOR_PICTURE_BG, 2, false);
            ViewBinder.setTextString(view, R.id.mtv_home_player_number, valueOrDefault(homeMvp.getNum()));
            ViewBinder.setTextString(view, R.id.mtv_home_player_position, homeMvp.getPosition());
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, homeMvp.getName());
            if (awayMvp == null) {
                // With no opposing leader the score is compared with 0, so any value of 0 or more
                // is shown red.
                ViewBinder.setTextAndColor(view, R.id.mtv_home_player_score, String.valueOf(homeMvp.getMaxData()), getComparisonColor(homeMvp.getMaxData(), 0));
            } else {
                // For example, a home value of 25.3 against 27.1 is shown black and the away value
                // red. Equal values make both sides red, because the comparison uses >=.
                ViewBinder.setTextAndColor(view, R.id.mtv_home_player_score, String.valueOf(homeMvp.getMaxData()),
                        getComparisonColor(homeMvp.getMaxData(), awayMvp.getMaxData()));
            }
        }

        // The stat label is set even when both leaders are null.
        ViewBinder.setTextString(view, R.id.type, type);

        if (awayMvp != null) {
            ViewBinder.loadImageWithSize(view, R.id.miv_away_player_picture, awayMvp.getPhoto(), REAL_RES_EMPTY_DEFAULT, REAL_COLOR_PICTURE_BG, 2, false);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, awayMvp.getName());
            ViewBinder.setTextString(view, R.id.mtv_away_player_number, valueOrDefault(awayMvp.getNum()));
            ViewBinder.setTextString(view, R.id.mtv_away_player_position, awayMvp.getPosition());
            if (homeMvp == null) {
                ViewBinder.setTextAndColor(view, R.id.mtv_away_player_score, String.valueOf(awayMvp.getMaxData()), getComparisonColor(awayMvp.getMaxData(), 0));
            } else {
                ViewBinder.setTextAndColor(view, R.id.mtv_away_player_score, String.valueOf(awayMvp.getMaxData()),
                        getComparisonColor(awayMvp.getMaxData(), homeMvp.getMaxData()));
            }
        }

        return view;
    }

    /**
     * 获取首发阵容视图。
     *
     * @param groupPosition
     * @param childPosition
     * @param convertView
     * @return
     */
    private View getLineupView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_team_first_item);

        // The cast relies on CHILD_TYPE_LINEUP rows being LineupItem instances, as built in
        // addLineupGroup.
        LineupItem item = (LineupItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }

        // The local names are crossed: the list in `away` fills the home_* containers and `home`
        // fills the away_* ones. By default item.homeLineup goes to home_* with the red colors.
        // Under the blue theme item.awayLineup goes there with the blue colors, which matches the
        // team that getHomeName reports.
        List<BasketballDetailTeamEntity.PlayerInformation> home = item.awayLineup;
        List<BasketballDetailTeamEntity.PlayerInformation> away = item.homeLineup;
        if (isBlueTheme) {
            home = item.homeLineup;
            away = item.awayLineup;
        }

        // 主队阵容list不为空。
        if (away != null && !away.isEmpty()) {
            // On the home side, two_top gets player 0 and two_down player 1. In the three-player
            // row, three_top gets player 2, three_down player 3 and three_center player 4. With
            // the guard, guard, forward, forward, center order from LineupItem, guards fill the
            // two-player row and the center takes three_center.
            View homeTwoPlayerAll = ViewBinder.findCachedView(view, R.id.home_two);
            View homeLeftTop = ViewBinder.findCachedView(homeTwoPlayerAll, R.id.two_top);
            View homeRightTop = ViewBinder.findCachedView(homeTwoPlayerAll, R.id.two_down);

            View homeThreePlayerAll = ViewBinder.findCachedView(view, R.id.home_three);
            View homeLeftCenter = ViewBinder.findCachedView(homeThreePlayerAll, R.id.three_top);
            View homeMiddleCenter = ViewBinder.findCachedView(homeThreePlayerAll, R.id.three_down);
            View homeRightCenter = ViewBinder.findCachedView(homeThreePlayerAll, R.id.three_center);
            bindLineupPlayers(away, homeLeftTop, homeRightTop, homeLeftCenter, homeMiddleCenter, homeRightCenter,
                    REAL_RES_HOME_POSITION_BG, REAL_COLOR_HOME_TEAM, REAL_RES_EMPTY_HOME_DEFAULT);
        }

        if (home != null && !home.isEmpty()) {
            // The away side reverses top and bottom within each row: two_down takes player 0 and
            // three_down takes player 2. three_center still holds player 4.
            View awayTwoPlayerAll = ViewBinder.findCachedView(view, R.id.away_two);
            View awayLeftTop = ViewBinder.findCachedView(awayTwoPlayerAll, R.id.two_down);
            View awayRightTop = ViewBinder.findCachedView(awayTwoPlayerAll, R.id.two_top);

            View awayThreePlayerAll = ViewBinder.findCachedView(view, R.id.away_three);
            View awayLeftCenter = ViewBinder.findCachedView(awayThreePlayerAll, R.id.three_down);
            View awayMiddleCenter = ViewBinder.findCachedView(awayThreePlayerAll, R.id.three_top);
            View awayRightCenter = ViewBinder.findCachedView(awayThreePlayerAll, R.id.three_center);

            bindLineupPlayers(home, awayLeftTop, awayRightTop, awayLeftCenter, awayMiddleCenter, awayRightCenter,
                    REAL_RES_AWAY_POSITION_BG, REAL_COLOR_AWAY_TEAM, REAL_RES_EMPTY_AWAY_DEFAULT);
        }

        return view;
    }

    /**
     * 将首发球员绑定到视图上。
     *
     * @param players
     * @param firstContainer
     * @param secondContainer
     * @param forthContainer
     * @param firthContainer
     * @param sixthContainer
     * @param posTvBg
     * @param posTvTextColor
     * @param placeholderId
     */
    private void bindLineupPlayers(List<BasketballDetailTeamEntity.PlayerInformation> players,
                                   View firstContainer, View secondContainer, View forthContainer,
                                   View firthContainer, View sixthContainer, int posTvBg, int posTvTextColor, int placeholderId) {
        // Players are mapped to containers by index. Indexes 0 to 4 fill the five containers in
        // order, and any player past index 4 is ignored. A list shorter than five leaves the
        // remaining containers as they were. A LineupItem list can be shorter, because
        // groupPlayersByPosition moves only players whose position matches one of three strings.
        if (players == null || players.isEmpty()) {
            return;
        }
        int size = players.size();
        for (int i = 0; i < size; i++) {
            BasketballDetailTeamEntity.PlayerInformation player = players.get(i);
            switch (i) {
                case 0:
                    bindPlayerView(firstContainer, posTvBg, posTvTextColor, placeholderId, player);
                    break;
                case 1:
                    bindPlayerView(secondContainer, posTvBg, posTvTextColor, placeholderId, player);
                    break;
                case 2:
                    bindPlayerView(forthContainer, posTvBg, posTvTextColor, placeholderId, player);
                    break;
                case 3:
                    bindPlayerView(firthContainer, posTvBg, posTvTextColor, placeholderId, player);
                    break;
                case 4:
                    bindPlayerView(sixthContainer, posTvBg, posTvTextColor, placeholderId, player);
                    break;
            }
        }
    }

    /**
     * @param containerView   当前展示球员的容器。
     * @param posTvBg         场上位置背景。
     * @param posTvTextColor  球队颜色，用作头像背景色。
     * @param placeholderId   球员默认占位图。
     * @param playerOnCourse 球员信息。
     */
    private void bindPlayerView(View containerView, int posTvBg, int posTvTextColor, int placeholderId,
                                BasketballDetailTeamEntity.PlayerInformation playerOnCourse) {
        // The name line comes from a format resource with two arguments, the shirt number and the
        // Chinese name. The position label gets the team-colored background drawable, and the
        // portrait uses the team placeholder and the team color.
        ViewBinder.setTextString(containerView, R.id.tv_player_name, AndroidUtils.formatString(R.string.basketball_details_lineup_position_num,
                new Object[]{playerOnCourse.getNumber(), playerOnCourse.getNameChs()}));
        ViewBinder.setTextString(containerView, R.id.tv_player_position, playerOnCourse.getPositionCn());
        ViewBinder.setBackgroundRes(containerView, R.id.tv_player_position, posTvBg);
        ViewBinder.loadImageWithSize(containerView, R.id.iv_head_portrait, playerOnCourse.getPhoto(), placeholderId, posTvTextColor, 2, false);
    }

    private String valueOrDefault(String tag) {
        // TextUtils.isEmpty covers null as well as "". For example, "-1" or null become the
        // default_text2 string, while "23" is returned as is. Only the exact string "-1" is
        // replaced.
        if (TextUtils.equals(tag, "-1") || TextUtils.isEmpty(tag)) {
            return AndroidUtils.getString(R.string.default_text2);
        }
        return tag;
    }

    @Override
    public void setParams(BasketballParams params) {
        // The base class gets the params first. A null params leaves the names, logos and
        // eventStatus from any earlier call in place.
        super.setParams(params);
        if (params != null) {
            homeName = params.homeName;
            awayName = params.awayName;
            homeLogo = params.homeLogo;
            awayLogo = params.awayLogo;
            eventStatus = params.eventStatus;
        }
    }

    @Override
    public <T> void bindChild(T child) {
        // Only a BasketballDetailTeamData triggers a rebuild. Any other type, and null (where
        // instanceof is false), is ignored silently.
        if (child instanceof BasketballDetailTeamEntity.BasketballDetailTeamData) {
            BasketballDetailTeamEntity.BasketballDetailTeamData homeTeam = (BasketballDetailTeamEntity.BasketballDetailTeamData) child;
            buildGroups(homeTeam);
        }
    }

    /**
     * 构建相关数据 item
     *
     * @param data
     */
    public void buildGroups(BasketballDetailTeamEntity.BasketballDetailTeamData data) {
        // A null data object returns before setData, so the list keeps whatever groups it had
        // before.
        if (data == null) {
            return;
        }

        // groups and childs are filled in step: each add* method appends a group and its child
        // list together, and only when it has items. Index i of childs therefore always belongs to
        // group i.
        List<BaseExpandGroup> groups = new ArrayList<>();
        List<List<BaseTypeItem>> childs = new ArrayList<>();

        // 首发阵容。
        addLineupGroup(data, groups, childs);
        // 替补。
        addBenchGroup(data, groups, childs);
        // 伤停。
        addInjuryGroup(data, groups, childs);
        // 场均数据王。
        addAverageLeadersGroup(data, groups, childs);
        // 球员场均数据。
        addTeamAverageGroup(data, groups, childs);
        setData(groups, childs);
    }

    /**
     * 首发。
     *
     * @param data
     * @param groups
     */
    private void addLineupGroup(BasketballDetailTeamEntity.BasketballDetailTeamData data,
                                List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (data == null) {
            return;
        }

        List<BasketballDetailTeamEntity.PlayerInformation> homeLineUpPlayers = data.getHome_lineup();
        List<BasketballDetailTeamEntity.PlayerInformation> awayLineUpPlayers = data.getAway_lineup();
        List<BaseTypeItem> items = new ArrayList<>();
        // A full lineup row needs at least five players on each side. If either side has fewer,
        // the code falls through to the placeholder check.
        if (homeLineUpPlayers != null && homeLineUpPlayers.size() >= 5
                && awayLineUpPlayers != null && awayLineUpPlayers.size() >= 5) {
            items.add(new LineupItem(CHILD_TYPE_LINEUP, homeLineUpPlayers, awayLineUpPlayers));
        } else if (ScoreFormatter.isEndedStatus(eventStatus)) {
            // 首发不全时，只要有其他数据就展示未开始视图。
            List<BasketballDetailTeamEntity.PlayerInformation> awayPlayers = data.getAway_backup();
            List<BasketballDetailTeamEntity.PlayerInformation> homePlayers = data.getHome_backup();
            List<BasketballDetailTeamEntity.PlayerAverageMVP> awayMVP = data.getAwayMVP();
            List<BasketballDetailTeamEntity.PlayerAverageMVP> homeMVP = data.getHomeMVP();
            List<BasketballDetailTeamEntity.PlayerInjuryInformation> playerInjuries = data.getInjuryInformationList();
            BasketballDetailTeamEntity.PlayerAverageData playerAverage = data.getPlayer_technical_avg();

            boolean isDataReady = (awayMVP != null && !awayMVP.isEmpty()) && (homeMVP != null && !homeMVP.isEmpty());
            // && binds tighter than ||, so this reads "already ready, or both bench lists are
            // non-empty".
            isDataReady = isDataReady || (awayPlayers != null && !awayPlayers.isEmpty()) && (homePlayers != null && !homePlayers.isEmpty());
            isDataReady = isDataReady || (playerInjuries != null && !playerInjuries.isEmpty());
            int awayPlayerCount = 0;
            int homePlayerCount = 0;
            if (playerAverage != null) {
                awayPlayerCount = playerAverage.getAway_count();
                homePlayerCount = playerAverage.getHome_count();
            }
            // This uses the same three-player threshold as addTeamAverageGroup, so the placeholder
            // can appear whenever the averages group would. For example, home bench 7, away bench
            // 0, no leaders, no injuries and counts 2 and 5 leave isDataReady false, and no lineup
            // group is added.
            boolean isAverageAvailable = homePlayerCount >= 3 && awayPlayerCount >= 3;
            isDataReady = isDataReady || isAverageAvailable;
            if (isDataReady) {
                items.add(new BaseTypeItem(CHILD_TYPE_NOT_STARTED));
            }
        }

        // When neither the full lineup nor the placeholder qualified, the whole group is left out.
        if (items.size() > 0) {
            groups.add(new NormalExpandGroup("预计首发", GROUP_TYPE_ANALYZE));
            childs.add(items);
        }
    }

    /**
     * 添加替补数据。
     *
     * @param data
     * @param groups
     */
    private void addBenchGroup(BasketballDetailTeamEntity.BasketballDetailTeamData data,
                               List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (data == null) {
            return;
        }

        List<BasketballDetailTeamEntity.PlayerInformation> homeBackUpPlayers = data.getHome_backup();
        List<BasketballDetailTeamEntity.PlayerInformation> awayBackUpPlayers = data.getAway_backup();

        // The group is built if either bench list has players; the other side may be empty.
        if ((homeBackUpPlayers != null && !homeBackUpPlayers.isEmpty())
                || (awayBackUpPlayers != null && !awayBackUpPlayers.isEmpty())) {
            List<BaseTypeItem> items = new ArrayList<>();

            // Rows are paired by index up to the longer list. For example, 3 home and 5 away
            // substitutes give 5 BenchItems, and rows 3 and 4 have a null home player.
            int resultHomeCount = countItems(homeBackUpPlayers);
            int resultAwayCount = countItems(awayBackUpPlayers);

            int length = maxOf(resultHomeCount, resultAwayCount);

            BasketballDetailTeamEntity.PlayerInformation home = null;
            BasketballDetailTeamEntity.PlayerInformation away = null;
            for (int i = 0; i < length; i++) {
                // When a side's list is null or empty, its variable is never assigned in the loop
                // and keeps the null it started with.
                if (homeBackUpPlayers != null && !homeBackUpPlayers.isEmpty()) {
                    if (i < resultHomeCount) {
                        home = homeBackUpPlayers.get(i);
                    } else {
                        home = null;
                    }
                }

                if (awayBackUpPlayers != null && !awayBackUpPlayers.isEmpty()) {
                    if (i < resultAwayCount) {
                        away = awayBackUpPlayers.get(i);
                    } else {
                        away = null;
                    }
                }
                items.add(new BenchItem(CHILD_TYPE_BENCH, home, away));
            }

            // length is at least 1 inside the outer condition, so this check always passes here.
            if (items.size() > 0) {
                groups.add(new NormalExpandGroup("替补阵容", GROUP_TYPE_ANALYZE));
                childs.add(items);
            }
        }
    }

    /**
     * 添加伤停数据。
     *
     * @param data
     * @param groups
     * @param childs
     */
    private void addInjuryGroup(BasketballDetailTeamEntity.BasketballDetailTeamData data,
                                List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (data == null) {
            return;
        }
        List<BasketballDetailTeamEntity.PlayerInjuryInformation> injuryInformationList = data.getInjuryInformationList();
        // Without any injury entries, no injury group is added at all.
        if (injuryInformationList == null || injuryInformationList.isEmpty()) {
            return;
        }
        List<BaseTypeItem> items = new ArrayList<>();
        // The title row always comes first. A list with exactly one entry therefore produces a
        // group with only the title, and four entries give the title plus three rows.
        items.add(new BaseTypeItem(CHILD_TYPE_INJURY_TITLE));

        int size = injuryInformationList.size();
        for (int i = 1; i < size; i++) { // 第一条不展示，从第二条开始添加
            items.add(new InjuryItem(CHILD_TYPE_INJURY, injuryInformationList.get(i)));
        }

        if (items.size() > 0) {
            groups.add(new NormalExpandGroup("伤停情况", GROUP_TYPE_ANALYZE));
            childs.add(items);
        }
    }

    /**
     * 填充场均数据王相关数据。
     */
    private void addAverageLeadersGroup(BasketballDetailTeamEntity.BasketballDetailTeamData data,
                                        List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (data == null) {
            return;
        }

        List<BasketballDetailTeamEntity.PlayerAverageMVP> homePlayerAverageMVPS = data.getHomeMVP();
        List<BasketballDetailTeamEntity.PlayerAverageMVP> awayPlayerAverageMVPS = data.getAwayMVP();
        // countItems turns null into 0, so a missing list behaves like an empty one.
        int homeMVP = countItems(homePlayerAverageMVPS);
        int awayMVP = countItems(awayPlayerAverageMVPS);
        // For example, 5 home and 3 away leaders give 5 rows, and rows 3 and 4 carry a null away
        // leader. Two empty lists give 0 rows and no group.
        int maxLength = maxOf(homeMVP, awayMVP);

        List<BaseTypeItem> items = new ArrayList<>();
        BasketballDetailTeamEntity.PlayerAverageMVP homeItem = null;
        BasketballDetailTeamEntity.PlayerAverageMVP awayItem = null;
        for (int i = 0; i < maxLength; i++) {
            if (i < homeMVP) {
                if (homePlayerAverageMVPS != null && !homePlayerAverageMVPS.isEmpty()) {
                    homeItem = homePlayerAverageMVPS.get(i);
                } else {
                    homeItem = null;
                }
            } else {
                homeItem = null;
            }

            if (i < awayMVP) {
                if (awayPlayerAverageMVPS != null && !awayPlayerAverageMVPS.isEmpty()) {
                    awayItem = awayPlayerAverageMVPS.get(i);
                } else {
                    awayItem = null;
                }
            } else {
                awayItem = null;
            }

            // The loop index is passed as the row index, which BestPlayerItem uses to choose the
            // stat label.
            items.add(new BestPlayerItem(CHILD_TYPE_BEST_ITEM, homeItem, awayItem, i));
        }

        if (items.size() > 0) {
            groups.add(new NormalExpandGroup("场均数据王", GROUP_TYPE_ANALYZE));
            childs.add(items);
        }
    }

    /**
     * 添加球员平均数据。
     *
     * @param data
     * @param groups
     * @param childs
     */
    private void addTeamAverageGroup(BasketballDetailTeamEntity.BasketballDetailTeamData data,
                                     List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childs) {
        if (data == null) {
            return;
        }
        BasketballDetailTeamEntity.PlayerAverageData averageData = data.getPlayer_technical_avg();
        if (averageData == null) {
            return;
        }
        int awayCount = averageData.getAway_count();
        int homeCount = averageData.getHome_count();
        // The counts come from getHome_count and getAway_count, not from the array lengths. Both
        // must be at least 3, otherwise the group is skipped.
        boolean mustHaveTotal = homeCount >= 3 && awayCount >= 3;
        if (!mustHaveTotal) {
            return;
        }

        BasketballDetailTeamEntity.PlayerAverageDataItem[] homePlayers = averageData.getHome_sum();
        BasketballDetailTeamEntity.PlayerAverageDataItem[] awayPlayers = averageData.getAway_sum();
        // Under the blue theme the away sums are listed under the home title row. That title shows
        // getHomeName, which is the away team's name under this theme.
        if (isBlueTheme) {
            homePlayers = averageData.getAway_sum();
            awayPlayers = averageData.getHome_sum();
        }

        List<BaseTypeItem> items = new ArrayList<>();
        // Each side is a team title row, then a column header, then one row per player. The four
        // title and header rows are added even when a side's array is null or empty.
        items.add(new BaseTypeItem(CHILD_TYPE_HOME_TITLE));
        items.add(new BaseTypeItem(CHILD_TYPE_AVERAGE_TITLE));
        if (homePlayers != null && homePlayers.length > 0) {
            // A null element in the array still becomes a row; getPlayerAverageView returns early
            // for it.
            for (BasketballDetailTeamEntity.PlayerAverageDataItem item : homePlayers) {
                items.add(new PlayerAverageItem(CHILD_TYPE_AVERAGE_ITEM, item));
            }
        }

        items.add(new BaseTypeItem(CHILD_TYPE_AWAY_TITLE));
        items.add(new BaseTypeItem(CHILD_TYPE_AVERAGE_TITLE));

        if (awayPlayers != null && awayPlayers.length > 0) {
            for (BasketballDetailTeamEntity.PlayerAverageDataItem item : awayPlayers) {
                items.add(new PlayerAverageItem(CHILD_TYPE_AVERAGE_ITEM, item));
            }
        }

        if (items.size() > 0) {
            groups.add(new NormalExpandGroup("球员场均数据", GROUP_TYPE_ANALYZE));
            childs.add(items);
        }
    }

    /**
     * Gives the list size, treating null as 0.
     */
    private int countItems(List<?> items) {
        if (items == null || items.isEmpty())
            return 0;
        return items.size();
    }

    /**
     * Ties return the first argument; the result is the same as Math.max for ints.
     */
    private int maxOf(int first, int second) {
        if (first >= second) {
            return first;
        }
        return second;
    }

    /**
     * 球员场均数据排行对象。
     */
    public class BestPlayerItem extends BaseTypeItem {

        /**
         * Leader from the home list at this row index, or null when that list is shorter.
         */
        public BasketballDetailTeamEntity.PlayerAverageMVP firstMvp;

        /**
         * Leader from the away list at this row index, or null when that list is shorter.
         */
        public BasketballDetailTeamEntity.PlayerAverageMVP secondMvp;

        /**
         * Stays null for an index outside 0 to 4, so a sixth leader row would have no label.
         */
        public String statLabel;

        /**
         * Indexes 0 to 4 map to points, rebounds, assists, blocks and steals, in the same order as
         * the per-player stat columns.
         */
        public BestPlayerItem(int type, BasketballDetailTeamEntity.PlayerAverageMVP firstMvp, BasketballDetailTeamEntity.PlayerAverageMVP secondMvp, int index) {
            super(type);
            this.firstMvp = firstMvp;
            this.secondMvp = secondMvp;
            switch (index) {
                case 0:
                    statLabel = "场均得分";
                    break;
                case 1:
                    statLabel = "场均篮板";
                    break;
                case 2:
                    statLabel = "场均助攻";
                    break;
                case 3:
                    statLabel = "场均盖帽";
                    break;
                case 4:
                    statLabel = "场均抢断";
                    break;
            }
        }
    }

    /**
     * 球员场均数据子 item 对象。
     */
    public class PlayerAverageItem extends BaseTypeItem {

        /**
         * May be null if the source array holds a null entry.
         */
        public BasketballDetailTeamEntity.PlayerAverageDataItem item;

        public PlayerAverageItem(int type, BasketballDetailTeamEntity.PlayerAverageDataItem item) {
            super(type);
            this.item = item;
        }
    }

    /**
     * One bench row pairing the home and away substitute at the same index; either player may be
     * null.
     */
    public static class BenchItem extends BaseTypeItem {

        public BasketballDetailTeamEntity.PlayerInformation homePlayer;

        public BasketballDetailTeamEntity.PlayerInformation awayPlayer;

        public BenchItem(int type, BasketballDetailTeamEntity.PlayerInformation home, BasketballDetailTeamEntity.PlayerInformation away) {
            super(type);
            this.homePlayer = home;
            this.awayPlayer = away;
        }
    }

    /**
     * 首发对象。前锋、中锋、后卫。
     */
    public class LineupItem extends BaseTypeItem {

        /**
         * Both lists start empty and are filled in the constructor by groupPlayersByPosition. They
         * can end up shorter than the input.
         */
        public List<BasketballDetailTeamEntity.PlayerInformation> homeLineup = new ArrayList<>();

        public List<BasketballDetailTeamEntity.PlayerInformation> awayLineup = new ArrayList<>();

        public LineupItem(int type, List<BasketballDetailTeamEntity.PlayerInformation> home,
                           List<BasketballDetailTeamEntity.PlayerInformation> away) {
            super(type);

            // The input lists are copied because moveMatchingPlayer removes each matched player
            // from the list it scans. The copies keep the lists in the source data unchanged.
            // addLineupGroup only calls this with non-null lists, which new ArrayList requires.
            List<BasketballDetailTeamEntity.PlayerInformation> homePlayers = new ArrayList<>(home);
            List<BasketballDetailTeamEntity.PlayerInformation> awayPlayers = new ArrayList<>(away);
            groupPlayersByPosition(homePlayers, homeLineup);
            groupPlayersByPosition(awayPlayers, awayLineup);
        }
    }

    /**
     * 将球员按后卫、后卫、前锋、前锋、中锋的顺序排列，对应位置没有时取备选位置。
     */
    private void groupPlayersByPosition(List<BasketballDetailTeamEntity.PlayerInformation> data, List<BasketballDetailTeamEntity.PlayerInformation> result) {
        // Five passes, each moving at most one player from data to result. For example, players
        // center A, guard B, forward C, forward D and forward E produce B, C, D, E, A. The second
        // guard pass finds no guard and falls back to forward C. Players whose position is none of
        // the three strings are never moved, so result can hold fewer than five.
        if (data == null || data.isEmpty()) {
            return;
        }
        assignPlayersByPositions(data, result, "后卫", "前锋", "中锋");
        assignPlayersByPositions(data, result, "后卫", "前锋", "中锋");
        assignPlayersByPositions(data, result, "前锋", "后卫", "中锋");
        assignPlayersByPositions(data, result, "前锋", "后卫", "中锋");
        assignPlayersByPositions(data, result, "中锋", "前锋", "后卫");
    }

    /**
     * 按顺序分派数据。
     *
     * @param data
     * @param result
     * @param type1
     * @param type2
     * @param type3
     */
    private void assignPlayersByPositions(List<BasketballDetailTeamEntity.PlayerInformation> data, List<BasketballDetailTeamEntity.PlayerInformation> result,
                                          String type1, String type2, String type3) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The preferred position is tried first, then the two fallbacks, stopping at the first
        // success. When none match, nothing is moved on this pass.
        if (moveMatchingPlayer(data, result, type1)) {
            return;
        } else {
            if (moveMatchingPlayer(data, result, type2)) {
                return;
            } else {
                moveMatchingPlayer(data, result, type3);
            }
        }
    }

    private boolean moveMatchingPlayer(List<BasketballDetailTeamEntity.PlayerInformation> data, List<BasketballDetailTeamEntity.PlayerInformation> result, String type) {
        boolean hasMatched = false;
        int length = data.size();
        // The first player in list order whose getPositionCn equals the type exactly is taken. The
        // loop breaks right after data.remove(i), so the shrinking list never shifts an index
        // still to be read.
        for (int i = 0; i < length; i++) {
            BasketballDetailTeamEntity.PlayerInformation playerItem = data.get(i);
            if (TextUtils.equals(playerItem.getPositionCn(), type)) {
                result.add(playerItem);
                data.remove(i);
                hasMatched = true;
                break;
            }
        }

        return hasMatched;
    }

    /**
     * 数据不低于对方时为红色，否则为黑色。
     *
     * @param homeBaseScore
     * @param awayTotalScore
     * @return
     */
    private int getComparisonColor(float homeBaseScore, float awayTotalScore) {
        // Callers pass a side's own value first and the other side's value second, whatever the
        // parameter names say. A tie counts as "not lower" and is shown red.
        if (homeBaseScore >= awayTotalScore) {
            return REAL_COLOR_MATCH_RED;
        } else {
            return COLOR_TEXT_BLACK;
        }
    }

    public class InjuryItem extends BaseTypeItem {

        /**
         * May be null; getInjuryView then blanks every field.
         */
        public BasketballDetailTeamEntity.PlayerInjuryInformation injuryInfo;

        public InjuryItem(int type, BasketballDetailTeamEntity.PlayerInjuryInformation info) {
            super(type);
            injuryInfo = info;
        }
    }

    private View getInjuredTitleView(View convertView) {
        // Static header row for the injury list; no data is bound.
        return obtainView(convertView, R.layout.basketball_player_injured_title);
    }

    private View getInjuryView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_player_injured_item);

        // The cast relies on CHILD_TYPE_INJURY rows being InjuryItem instances, as built in
        // addInjuryGroup.
        InjuryItem item = (InjuryItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }

        BasketballDetailTeamEntity.PlayerInjuryInformation eventInjury = item.injuryInfo;
        if (eventInjury != null) {
            ViewBinder.setTextString(view, R.id.tv_team_name, eventInjury.getPlayerTeam());
            ViewBinder.setTextString(view, R.id.tv_player_name, eventInjury.getPlayerName());
            ViewBinder.setTextString(view, R.id.tv_player_position, eventInjury.getPlayerPosition());
            ViewBinder.setTextString(view, R.id.tv_cause, eventInjury.getInjuryResult());
            ViewBinder.setTextString(view, R.id.tv_ps, eventInjury.getInjuryRemark());
        } else {
            ViewBinder.setTextString(view, R.id.tv_team_name, "");
            ViewBinder.setTextString(view, R.id.tv_player_name, "");
            ViewBinder.setTextString(view, R.id.tv_player_position, "");
            ViewBinder.setTextString(view, R.id.tv_cause, "");
            ViewBinder.setTextString(view, R.id.tv_ps, "");
        }

        return view;
    }

    private View getBenchView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_team_benches_item);

        // The cast relies on CHILD_TYPE_BENCH rows being BenchItem instances, as built in
        // addBenchGroup.
        BenchItem item = (BenchItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }

        BasketballDetailTeamEntity.PlayerInformation home = item.homePlayer;
        BasketballDetailTeamEntity.PlayerInformation away = item.awayPlayer;
        // The same blue-theme swap as the other two-column rows, so the left column follows
        // getHomeName.
        if (isBlueTheme) {
            home = item.awayPlayer;
            away = item.homePlayer;
        }

        if (home != null) {
            // The picture is set VISIBLE again because a reused row may have had it hidden by the
            // null branch.
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.VISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, home.getNameChs());
            ViewBinder.setTextString(view, R.id.mtv_home_player_number, home.getNumber());
            ViewBinder.setTextString(view, R.id.mtv_home_player_position, home.getPositionCn());
            ViewBinder.loadImageWithSize(view, R.id.miv_home_player_picture, home.getPhoto(), REAL_RES_EMPTY_DEFAULT, REAL_COLOR_PICTURE_BG, 2, false);
        } else {
            // INVISIBLE keeps the picture's space, so the empty side stays aligned with the other
            // column. The text fields are blanked for the same reason as in the injury rows.
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, "");
            ViewBinder.setTextString(view, R.id.mtv_home_player_number, "");
            ViewBinder.setTextString(view, R.id.mtv_home_player_position, "");
        }

        if (away != null) {
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.VISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, away.getNameChs());
            ViewBinder.setTextString(view, R.id.mtv_away_player_number, away.getNumber());
            ViewBinder.setTextString(view, R.id.mtv_away_player_position, away.getPositionCn());
            ViewBinder.loadImageWithSize(view, R.id.miv_away_player_picture, away.getPhoto(), REAL_RES_EMPTY_DEFAULT, REAL_COLOR_PICTURE_BG, 2, false);
        } else {
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, "");
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_number, "");
            ViewBinder.setTextString(view, R.id.mtv_away_player_position, "");
        }

        return view;
    }

    @Override
    public void onStickyGroupBind(StickyTopExpandableListView expandableListView, View groupView,
                                  int stickyPosition, int itemState, int groupPosition, boolean isExpanded) {
        // This repeats getGroupView for the pinned header. Group lookups use stickyPosition, and
        // the expand icon follows the isExpanded argument rather than the model flag.
        super.onStickyGroupBind(expandableListView, groupView, stickyPosition, itemState, groupPosition, isExpanded);

        // The base class has already been notified by this point, even when there is no header
        // view to fill.
        if (groupView == null)
            return;

        if (getGroupType(stickyPosition) == GROUP_TYPE_ANALYZE) {
            // For analyze groups the header buttons are cleared by passing null for all three.
            expandableListView.setHeaderButtons(null, null, null);
            ViewBinder.setVisibility(groupView, R.id.normal_group, View.VISIBLE);
            ViewBinder.setVisibility(groupView, R.id.group_middle, View.INVISIBLE);
        }

        NormalExpandGroup group = (NormalExpandGroup) getGroup(stickyPosition);
        if (group != null) {
            IconTextView expandView = (IconTextView) ViewBinder.findCachedView(groupView, R.id.expand);

            if (expandView != null) {
                if (isExpanded) {
                    expandView.setIconText(R.string.ic_group_expand);
                    expandView.setTextSize(expandIconTextSize);
                } else {
                    expandView.setIconText(R.string.ic_group_close);
                    expandView.setTextSize(closeIconTextSize);
                }
            }

            // The title goes through setCharSequenceOrHide here, where getGroupView uses
            // setTextString.
            ViewBinder.setCharSequenceOrHide(groupView, R.id.title, group.title);
            ViewBinder.setTextOrHide(groupView, R.id.subtitle, group.subTitle);
        }


    }
}

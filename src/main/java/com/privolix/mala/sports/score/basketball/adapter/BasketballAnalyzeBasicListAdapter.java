/*
 * Turns one basketball analysis payload into the titled groups and typed child rows of an
 * expandable list, and draws each row type. bindChild takes a BasketballAnalyzeData, sets the
 * match params, and calls buildGroups. buildGroups runs a chain of add...Group builders, each
 * appending one group and its child list only when its data yields rows, then hands both lists to
 * setData. The type stored in each group and item drives bindGroupView, onStickyGroupBind and
 * getChildView, which dispatch to one bind or create method per type. Header toggles and session
 * radio buttons change adapter fields, then rebuild a single group from the raw lists cached
 * during buildGroups, through replaceGroupChildren.
 */
package com.privolix.mala.sports.score.basketball.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.HomeAwayItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.LeagueFutureItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.LeagueOddsChartData;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.LeagueOddsChartItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.LeagueOddsChartResultItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.NearHistoryInfo;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.TeamScoreStatistics;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.VsHistoryRecordItem;
import com.privolix.mala.sports.view.ClashBarView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.analytics.StatisticsUtil;
import app.basketball.adapter.BasketballExpandableGroupBase;
import app.basketball.list.BasketballVsRecordFragment;
import app.ui.binding.ViewBinder;
import app.extras.BundleFactory;
import app.extras.IntentNavigator;
import app.match.helper.ScoreFormatter;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基本数据Adapter
 */
public class BasketballAnalyzeBasicListAdapter extends BasketballExpandableGroupBase {

	/**
	 * Every color is resolved once here, because the fields are final. The row builders can then
	 * store plain color ints in row objects while the groups are built, and the views only copy
	 * them out when drawn.
	 */
	public BasketballAnalyzeBasicListAdapter(Context context){
		mContext = context;
		mRedColor = AndroidUtils.getColor(R.color.match_red_color);
		mGreenColor = AndroidUtils.getColor(R.color.match_green_color);
		mBlueColor = AndroidUtils.getColor(R.color.text_blue_color);
		mBlackColor = AndroidUtils.getColor(R.color.text_black_color);

		mOddsRedColor = AndroidUtils.getColor(R.color.odds_red_color);
		mOddsBlueColor = AndroidUtils.getColor(R.color.odds_blue_color);
	}

	/** 默认类型，也用于盘口统计、相同历史盘口、未来三场分组 */
	public static final int GROUP_TYPE_NONE = 0;

	/** 对赛记录 分组对应的类型 */
	public static final int GROUP_TYPE_VS_RECORD = 1;
	/** 近期战绩 分组对应的类型 */
	public static final int GROUP_TYPE_RECENT_RECORD = 2;

	/** 队伍得失分统计 分组对应的类型 */
	public static final int GROUP_TYPE_TEAM_SCORE = 3;

	/** 积分统计 */
	public static final int GROUP_TYPE_ALL_SCORE = 4;

	/** Group类型个数 */
	public static final int GROUP_TYPE_COUNT = 5;

	/** 对赛历史 => "汇总+标题+比赛记录" */
	public static final int CHILD_TYPE_VS_RECORD_TOTAL = 0;
	/**
	 * In each section the child types follow the order summary or total, title, then match rows,
	 * which is the order the builders append them.
	 */
	public static final int CHILD_TYPE_VS_RECORD_TITLE = 1;
	public static final int CHILD_TYPE_VS_RECORD_ITEM = 2;
	/** 近期战绩 => "汇总+标题+比赛记录" */
	public static final int CHILD_TYPE_RECENT_SUMMARY = 3;
	/**
	 * The recent-record title row has its own type but is drawn with the head-to-head title
	 * layout, through getVsHistoryTitleView.
	 */
	public static final int CHILD_TYPE_RECENT_TITLE = 4;
	/**
	 * Recent-record match rows are RecentRecordRow objects, a subclass of VsHistoryRow, so they
	 * share the head-to-head item layout and fillVsHistoryItem.
	 */
	public static final int CHILD_TYPE_RECENT_ITEM = 5;
	/** ---------------------- 联赛赛季 盘口统计 ------------------ */
	public static final int CHILD_TYPE_LEAGUE_ODDS_SUMMARY = 6; //每节第一行: 队伍logo+队伍名称+近N场
	/**
	 * Each team's league odds section has one summary row, one title row, then three chart rows:
	 * the "all" row first, then home and away in the order set by the switch setting.
	 */
	public static final int CHILD_TYPE_LEAGUE_ODDS_CHART_TITLE = 7; //每节第二行: 标题
	public static final int CHILD_TYPE_LEAGUE_ODDS_CHART_ITEM = 8; //之后各行: 总/主/客 胜走输、大走小
	/** ---------------------- 相同历史盘口 3个section格式 ------------------ */
	public static final int CHILD_TYPE_SAME_ODDS_SUMMARY = 9; //每节第一行: 队伍logo+队伍名称
	/**
	 * A same-history-odds section is added only for a team whose parsed list is non-empty, so a
	 * group can hold one section or two.
	 */
	public static final int CHILD_TYPE_SAME_ODDS_TITLE = 10; //每节第二行: 标题
	public static final int CHILD_TYPE_SAME_ODDS_ITEM = 11; //每节第三行: 赛事内容
	/** ---------------------- 联赛赛季 未来三场 3个section格式 ------------------ */
	public static final int CHILD_TYPE_LEAGUE_FUTURE_SUMMARY = 12; //每节第一行: 队伍logo+队伍名称
	/**
	 * Future-match sections follow the same header, title, rows pattern, one per team with parsed
	 * items.
	 */
	public static final int CHILD_TYPE_LEAGUE_FUTURE_TITLE = 13; //每节第二行: 标题
	public static final int CHILD_TYPE_LEAGUE_FUTURE_ITEM = 14; //每节第三行: 赛事内容
	/** 队伍得失分统计 */
	public static final int CHILD_TYPE_TEAM_GOAL_TITLE = 15; //标题
	/**
	 * Team-score item rows are rebuilt with this type whenever a session radio button is picked,
	 * through buildTeamScoreItems.
	 */
	public static final int CHILD_TYPE_TEAM_GOAL_ITEM = 16; //列表
	/** 积分统计 */
	public static final int CHILD_TYPE_ALL_GOAL_TITLE = 17; //标题
	/**
	 * All-score item rows use the same item layout and fillTeamGoalRow as team-score items; only
	 * the group they belong to differs.
	 */
	public static final int CHILD_TYPE_ALL_GOAL_ITEM = 18; //列表

	/** 支持 CHILD 类型的个数 */
	public static final int CHILD_TYPE_COUNT = 19;

	/** 对赛历史最多显示的比赛条数 */
	public static final int VS_RECORD_MAX_COUNT = 5;

	/**
	 * Used as the context for fragment navigation and event tracking in the head-to-head "look
	 * more" click.
	 */
	public Context mContext;
	/**
	 * Stays null until setExpandableListView is called; the expand click handler returns early
	 * while it is null, and the expand-only-right check fails with no list set.
	 */
	public ExpandableListView expandableListView;

	/**
	 * The row builders use these as result colors: red for a win, a covered handicap or an over;
	 * green for a loss, a missed handicap or an under; blue for a push or level; black for a
	 * neutral name.
	 */
	public final int mRedColor;
	public final int mGreenColor;
	public final int mBlueColor;
	public final int mBlackColor;

	/**
	 * The head-to-head total row uses these so the home team's figures are always red and the away
	 * team's always blue, whichever side each is drawn on.
	 */
	public final int mOddsRedColor; //赔率红色
	public final int mOddsBlueColor; //赔率蓝色

	/**
	 * Radio id checked in the team-score header. It starts at session5 because buildGroups first
	 * fills that group from the five-match list.
	 */
	public int mSelectedSessionId = R.id.session5;
	/**
	 * Radio id checked in the all-score header, kept apart from mSelectedSessionId so the two
	 * groups remember their own selection.
	 */
	public int mSelectedExpandSessionId = R.id.session5;

	/** 对赛历史: 是否只显示同主客的比赛 */
	public boolean vsHistoryHomeAwaySame;
	/** 对赛历史原始数据 */
	public List<VsHistoryRecordItem> vsHistoryRecords;

	/**
	 * This must be called before a group's expand control can do anything, since the click handler
	 * in addSessionRadioGroup reads this field.
	 */
	public void setExpandableListView(ExpandableListView listView) {
		this.expandableListView = listView;
	}

	@Override
	public void bindGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		// The base class binds the shared group header first; the type-specific code then only
		// adjusts the middle area and its controls.
		super.bindGroupView(groupPosition, isExpanded, view, parent);

		// Group types are the GROUP_TYPE_* values the builders pass to NormalExpandGroup, so a
		// group's type is fixed when buildGroups runs.
		final int groupType = getGroupType(groupPosition);
		switch (groupType) {
		case GROUP_TYPE_VS_RECORD: //对赛历史
			ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
			bindVsRecordGroup(groupPosition, view);
			break;
		case GROUP_TYPE_RECENT_RECORD: //近期战绩
			ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
			bindRecentRecordGroup(groupPosition, view);
			break;
		case GROUP_TYPE_TEAM_SCORE: //队伍得分统计
			ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
			bindTeamScoreGroup(view, groupPosition);
			break;
		case GROUP_TYPE_ALL_SCORE: //积分统计
			ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
			bindAllScoreGroup(view, groupPosition);
			break;
		// Plain groups (league odds, same history, future three) carry no header controls, so
		// their middle area is hidden.
		case GROUP_TYPE_NONE:
			ViewBinder.setVisibility(view, R.id.group_middle, View.GONE);
			break;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		// Android reuses a child view only for a row of the same child type, so each create method
		// can pass the incoming view to obtainView with its own layout. A type outside the cases
		// below returns the incoming view unchanged.
		final int childType = getChildType(groupPosition, childPosition);
		switch (childType) {
			case CHILD_TYPE_VS_RECORD_TOTAL:
				view = createVsHistoryTotalView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_VS_RECORD_TITLE:
				view = createVsHistoryTitleView(view);
				break;
			case CHILD_TYPE_VS_RECORD_ITEM:
				view = createVsHistoryItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_RECENT_SUMMARY:
				view = createRecentRecordSummaryView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_RECENT_TITLE:
				// The recent-record title is drawn exactly like the head-to-head title, including
				// the swapped home/away labels.
				view = getVsHistoryTitleView(view);
				break;
			case CHILD_TYPE_RECENT_ITEM:
				view = createRecentRecordItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_LEAGUE_ODDS_SUMMARY:
				view = createLeagueOddsSummaryView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_LEAGUE_ODDS_CHART_TITLE:
				view = createLeagueOddsTitleView(view);
				break;
			case CHILD_TYPE_LEAGUE_ODDS_CHART_ITEM:
				view = createLeagueOddsChartItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_SAME_ODDS_SUMMARY:
				view = createSameHistoryOddsSummaryView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_SAME_ODDS_TITLE:
				view = createSameHistoryOddsTitleView(view);
				break;
			case CHILD_TYPE_SAME_ODDS_ITEM:
				view = createSameHistoryOddsItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_LEAGUE_FUTURE_SUMMARY:
				view = createLeagueFutureSummaryView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_LEAGUE_FUTURE_TITLE:
				view = createLeagueFutureTitleView(view);
				break;
			case CHILD_TYPE_LEAGUE_FUTURE_ITEM:
				view = createLeagueFutureItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_TEAM_GOAL_TITLE:
				view = createGoalStatisticsTitleView(view);
				break;
			case CHILD_TYPE_TEAM_GOAL_ITEM:
				view = createTeamScoreItemView(groupPosition, childPosition, view);
				break;
			case CHILD_TYPE_ALL_GOAL_TITLE:
				view = createGoalStatisticsHeaderView(view);
				break;
			case CHILD_TYPE_ALL_GOAL_ITEM:
				view = createAllScoreItemView(groupPosition, childPosition, view);
				break;
		}
		return view;
	}

	@Override
	public void onStickyGroupBind(StickyTopExpandableListView stickyView, View view, int groupPosition, int firstVisibleItem, int expandPos, boolean isExpand) {
		// Mirrors bindGroupView for the pinned header and also hands the sticky list up to three
		// of the header's clickable views. A null slot is left for a group with fewer controls.
		super.onStickyGroupBind(stickyView, view, groupPosition, firstVisibleItem, expandPos, isExpand);

		final int groupType = getGroupType(groupPosition);
		switch (groupType) {
			case GROUP_TYPE_VS_RECORD: //对赛历史
				ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
				// Head-to-head header: the same-home-away toggle and the "look more" link; the
				// third slot is unused.
				stickyView.setHeaderButtons(ViewBinder.findCachedView(view, R.id.checked_vs_record_home_away_same), ViewBinder.findCachedView(view, R.id.tv_group_details), null);
				bindVsRecordGroup(groupPosition, view);
				break;
			case GROUP_TYPE_RECENT_RECORD: //近期战绩
				ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
				// All three recent-record toggles are passed, including lately20, which
				// bindRecentRecordGroup then hides.
				stickyView.setHeaderButtons(ViewBinder.findCachedView(view, R.id.checked_recent_record_home_away_same), ViewBinder.findCachedView(view, R.id.checked_recent_record_same_match), ViewBinder.findCachedView(view, R.id.checked_recent_record_lately20));
				bindRecentRecordGroup(groupPosition, view);
				break;
			case GROUP_TYPE_TEAM_SCORE: //队伍得分统计
				ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
				// Both score groups pass their 5, 10 and 20 session radio buttons, cast because
				// the header layout declares them as RadioButton views.
				stickyView.setHeaderButtons((RadioButton)ViewBinder.findCachedView(view, R.id.session5), (RadioButton)ViewBinder.findCachedView(view, R.id.session10), (RadioButton)ViewBinder.findCachedView(view, R.id.session20));
				bindTeamScoreGroup(view, groupPosition);
				break;
			case GROUP_TYPE_ALL_SCORE: //积分统计
				ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
				stickyView.setHeaderButtons((RadioButton)ViewBinder.findCachedView(view, R.id.session5), (RadioButton)ViewBinder.findCachedView(view, R.id.session10), (RadioButton)ViewBinder.findCachedView(view, R.id.session20));
				bindAllScoreGroup(view, groupPosition);
				break;
			case GROUP_TYPE_NONE:
				ViewBinder.setVisibility(view, R.id.group_middle, View.GONE);
				// This header shows no controls, so all three slots are null.
				stickyView.setHeaderButtons(null, null, null);
				break;
		}
	}

	@Override
	public <T> void bindChild(T object) {
		// Any object other than BasketballAnalyzeData is ignored, and the current groups stay as
		// they are.
		if(object instanceof BasketballAnalyzeEntity.BasketballAnalyzeData){
			final BasketballAnalyzeEntity.BasketballAnalyzeData data = (BasketballAnalyzeEntity.BasketballAnalyzeData)object;
			// With no info block the params are left unchanged and the groups are still rebuilt.
			if(data.getInfo() != null){
				BasketballParams params = ScoreFormatter.fillParams(new BasketballParams(), data.getInfo());
				// Params are set before buildGroups because the builders read team ids, names,
				// logos and the league id through getHomeId, getAwayId, getLeagueId and related
				// getters.
				setParams(params);
			}

			buildGroups(data);
		}
	}

	/**
	 * Builds every group from scratch in a fixed order: head-to-head, recent record, league odds,
	 * team score, all score, same history odds, future three. A builder whose data is missing adds
	 * nothing, so a group's position depends on which earlier groups exist. This is why click
	 * handlers capture groupPosition at bind time.
	 */
	private void buildGroups(final BasketballAnalyzeEntity.BasketballAnalyzeData data){
		List<BaseExpandGroup> groupList = new ArrayList<BaseExpandGroup>();
		List<List<BaseTypeItem>> childList = new ArrayList<List<BaseTypeItem>>();

		// The six statistics lists are kept in fields so a later session radio change can rebuild
		// its group without the payload.
		teamScoreList10 = data.getTeamScoreStatisticsList10();
		teamScoreList5 = data.getTeamScoreStatisticsList5();
		teamScoreList20 = data.getTeamScoreStatisticsList20();

		allScoreList5 = data.getTheAllScoreStatisticsList5();
		allScoreList10 = data.getTheAllScoreStatisticsList10();
		allScoreList20 = data.getTheAllScoreStatisticsList20();

		addVsRecordGroup(data.getVs_history(), groupList, childList, data);
		addNearRecordGroup(data.getHome_history(), data.getAway_history(), groupList, childList, data);

		addLeagueOddsGroup(data.getSclass_chart(), groupList, childList);
		// The team-score and all-score groups start from the five-match lists, matching the
		// session5 default of both selection fields.
		addTeamScoreGroup(data.getTeamScoreStatisticsList5(), groupList, childList);
		addAllScoreStatisticsGroup(data.getTheAllScoreStatisticsList5(), groupList, childList);
		addSameHistoryHandicapGroup(data.getOdds_history(), groupList, childList);
		addLeagueFutureGroup(data.getSclass_future_3(), groupList, childList);

		// Groups and child lists are index-aligned: each builder adds a group and its child list
		// together, or neither.
		setData(groupList, childList);
	}

	/** 打开比赛详情 */
	public static void openMatchDetail(Context context, String matchId, String statsTag){
		// A match with no id cannot be opened, so a hint toast is shown and no screen is launched.
		if(TextUtils.isEmpty(matchId)){
			AndroidUtils.showToastResource(R.string.match_no_detail_hint); //没有该比赛详情
			return;
		}

		BasketballDetailActivity.launch(context, matchId, statsTag, "");
	}

	/** 填入对赛历史/近期战绩的比赛行 */
	public static void fillVsHistoryItem(View view, final VsHistoryRow row, final String eventTag){
		// With a null row or a null item, the view keeps whatever obtainView handed back.
		if(row == null){
			return;
		}
		final VsHistoryRecordItem item = row.item;
		if(item == null){
			return;
		}

		// The event time arrives as a fourteen-digit yyyyMMddHHmmss string and is shown as
		// yy-MM-dd.
		ViewBinder.setTextString(view, R.id.tv_event_time, DateUtil.reformatDate(item.getEventTime(), "yyyyMMddHHmmss", "yy-MM-dd"));
		ViewBinder.setTextString(view, R.id.tv_league_name, item.getLeagueName());

		/** 交换主客队时客队在左 */
		if(MatchSettingsHelper.isSwitchOn()){
			// With the switch on, both names and scores are mirrored so the away team sits on the
			// left, while each name keeps the color computed for that team. For a 102-95 home win
			// the score reads "95-102".
			ViewBinder.setTextAndColor(view, R.id.tv_home_name, item.getAwayName(), row.awayNameColor);
			ViewBinder.setTextAndColor(view, R.id.tv_away_name, item.getHomeName(), row.homeNameColor);
			ViewBinder.setTextString(view, R.id.tv_score, item.getAwayScore() + "-" + item.getHomeScore());
			ViewBinder.setTextString(view, R.id.tv_half_score, "(" + item.getAwayHalfScore() + "-" + item.getHomeHalfScore() + ")");
		} else {
			ViewBinder.setTextAndColor(view, R.id.tv_home_name, item.getHomeName(), row.homeNameColor);
			ViewBinder.setTextAndColor(view, R.id.tv_away_name, item.getAwayName(), row.awayNameColor);
			ViewBinder.setTextString(view, R.id.tv_score, item.getHomeScore() + "-" + item.getAwayScore());
			ViewBinder.setTextString(view, R.id.tv_half_score, "(" + item.getHomeHalfScore() + "-" + item.getAwayHalfScore() + ")");
		}

		// The handicap result text and color were chosen when the row was built. When the line is
		// empty, both cells are written blank rather than skipped, so a reused view does not keep
		// another match's values.
		final String scoreOdds = item.getScoreOdds();
		if(!TextUtils.isEmpty(scoreOdds)){
			ViewBinder.setTextAndColor(view, R.id.tv_score_odds, scoreOdds, row.scoreOddsColor);
			ViewBinder.setTextAndColor(view, R.id.tv_score_odds_result, row.resultText, row.scoreOddsColor);
		} else {
			ViewBinder.setTextAndColor(view, R.id.tv_score_odds, "", row.emptyScoreOddsColor);
			ViewBinder.setTextAndColor(view, R.id.tv_score_odds_result, "", row.emptyScoreOddsColor);
		}

		// The over/under cells follow the same rule: the line and result when a line exists,
		// blanks in the empty color otherwise.
		final String bigSmallScore = item.getBigSmallScore();
		if(!TextUtils.isEmpty(bigSmallScore)){
			ViewBinder.setTextAndColor(view, R.id.big_small_games, bigSmallScore, row.bigSmallColor);
			ViewBinder.setTextAndColor(view, R.id.big_small_result, item.getBigSmallResult(), row.bigSmallColor);
		} else {
			ViewBinder.setTextAndColor(view, R.id.big_small_games, "", row.emptyBigSmallColor);
			ViewBinder.setTextAndColor(view, R.id.big_small_result, "", row.emptyBigSmallColor);
		}

		// The listener captures this row's item and the caller's tag, so each rebind replaces the
		// previous row's click target.
		view.setOnClickListener(clicked -> {
            BasketballAnalyzeBasicListAdapter.openMatchDetail(view.getContext(), item.getMatchId(), eventTag);
        });
	}

	/**
	 * Switches the shared header layout to head-to-head mode: shows the head-to-head controls,
	 * hides the recent toggles and the session radios, and shows the "look more" link.
	 */
	private void bindVsRecordGroup(final int groupPosition, View view){
		if(view == null){
			return;
		}

		ViewBinder.setVisibility(view, R.id.group_linear_vs_record, View.VISIBLE);
		ViewBinder.setVisibility(view, R.id.group_linear_recent_record, View.GONE);
		ViewBinder.setVisibility(view, R.id.rg_session, View.GONE);
		ViewBinder.setTextResVisible(view, R.id.tv_group_details, R.string.look_more);

		final CheckedTextView checkedView = (CheckedTextView)ViewBinder.findCachedView(view, R.id.checked_vs_record_home_away_same);
		// The checked state is restored from the field on every bind, because header views are
		// reused and rebound.
		checkedView.setChecked(vsHistoryHomeAwaySame);
		// A click flips the field and rebuilds only this group from the unfiltered
		// vsHistoryRecords, so turning the filter off again restores every match.
		checkedView.setOnClickListener(clicked -> {
            final boolean newChecked = !checkedView.isChecked();
            checkedView.setChecked(newChecked);
            vsHistoryHomeAwaySame = newChecked;

            final List<BaseTypeItem> newChild = new ArrayList<>();
            // 重新设置新组数据
            addVsHistoryRows(newChild, vsHistoryRecords, vsHistoryHomeAwaySame);
            replaceGroupChildren(groupPosition, newChild);
        });

		ViewBinder.findCachedView(view, R.id.tv_group_details).setOnClickListener(v -> {
            // The details screen gets the full cached list, not the filtered rows, together with
            // the home team id.
            final Bundle bundle = BundleFactory.newHomeBundle(getHomeId(), vsHistoryRecords);
            IntentNavigator.startFragmentWithArgs(mContext, BasketballVsRecordFragment.class, AndroidUtils.getString(R.string.basketball_group_vs_record), bundle);

            StatisticsUtil.trackEvent(mContext, "basketball_detail_analyze_vs_history_all");
        });
	}

	/**
	 * Thin alias so the recent-record title type reuses the head-to-head title layout.
	 */
	private View getVsHistoryTitleView(View view){
		return createVsHistoryTitleView(view);
	}
	
	/**
	 * Draws one same-history-odds match. All three colors were decided in
	 * addSameHistoryOddsSection from the team's side and the handicap, so only the text is
	 * computed here.
	 */
	private View createSameHistoryOddsItemView(int groupPosition, int childPosition, View view){
		final View itemView = obtainView(view, R.layout.basketball_detail_analyze_same_history_odds_item);

		final SameOddsRecordRow row = (SameOddsRecordRow)getChild(groupPosition, childPosition);
		if(row != null){
			final VsHistoryRecordItem item = row.item;
			if(item != null){
				ViewBinder.setTextString(itemView, R.id.tv_event_time, DateUtil.reformatDate(item.getEventTime(), "yyyyMMddHHmmss", "yy-MM-dd"));
				ViewBinder.setTextString(itemView, R.id.tv_league_name, item.getLeagueName());

				/** 交换主客队时客队在左 */
				if(MatchSettingsHelper.isSwitchOn()){
					// With the switch on, names and score are mirrored; each name view is given
					// the row color that goes with its position.
					ViewBinder.setTextAndColor(itemView, R.id.tv_home_name, item.getAwayName(), row.teamNameColor);
					ViewBinder.setTextAndColor(itemView, R.id.tv_away_name, item.getHomeName(), row.resultColor);
					ViewBinder.setTextString(itemView, R.id.tv_score, item.getAwayScore() + "-" + item.getHomeScore());
				} else {
					ViewBinder.setTextAndColor(itemView, R.id.tv_home_name, item.getHomeName(), row.resultColor);
					ViewBinder.setTextAndColor(itemView, R.id.tv_away_name, item.getAwayName(), row.teamNameColor);
					ViewBinder.setTextString(itemView, R.id.tv_score, item.getHomeScore() + "-" + item.getAwayScore());
				}

				// The handicap line is shown as given, colored by whether the section's team
				// covered it.
				ViewBinder.setTextAndColor(itemView, R.id.tv_score_odds, item.getScoreOdds(), row.oddsResultColor);
				// The delta is always home score minus away score, e.g. 102-95 gives "7" and
				// 95-102 gives "-7".
				ViewBinder.setTextString(itemView, R.id.tv_score_delta, "" + (item.getHomeScore() - item.getAwayScore()));

				// Each row opens its own match detail with a tag naming this list.
				itemView.setOnClickListener(clicked -> {
                    openMatchDetail(itemView.getContext(), item.getMatchId(), "篮球详情相同历史盘口");
                });
			}
		}

		return itemView;
	}

	/**
	 * Draws one upcoming match; the section's team is already picked out through the name colors
	 * set in addLeagueFutureRows.
	 */
	private View createLeagueFutureItemView(int groupPosition, int childPosition, View view){
		final View itemView = obtainView(view, R.layout.basketball_detail_analyze_league_future_item);

		final LeagueFutureRow row = (LeagueFutureRow)getChild(groupPosition, childPosition);
		if(row != null){
			final LeagueFutureItem item = row.item;
			if(item != null){
				ViewBinder.setTextString(itemView, R.id.tv_event_time, DateUtil.reformatDate(item.getEventTime(), "yyyyMMddHHmmss", "yy-MM-dd"));
				ViewBinder.setTextString(itemView, R.id.tv_league_name, item.getLeagueName());

				/** 交换主客队时客队在左 */
				if(MatchSettingsHelper.isSwitchOn()){
					ViewBinder.setTextAndColor(itemView, R.id.tv_home_name, item.getAwayName(), row.awayNameColor);
					ViewBinder.setTextAndColor(itemView, R.id.tv_away_name, item.getHomeName(), row.homeNameColor);
				} else {
					ViewBinder.setTextAndColor(itemView, R.id.tv_home_name, item.getHomeName(), row.homeNameColor);
					ViewBinder.setTextAndColor(itemView, R.id.tv_away_name, item.getAwayName(), row.awayNameColor);
				}

				// The interval in days is shown as the string the item holds.
				ViewBinder.setTextString(itemView, R.id.tv_interval_days, item.getIntervalDays());

				itemView.setOnClickListener(clicked -> {
                    openMatchDetail(itemView.getContext(), item.getMatchId(), "篮球详情未来三场");
                });
			}
		}

		return itemView;
	}

	/**
	 * Switches the shared header to recent-record mode: only the three recent toggles are visible,
	 * and the "look more" link and session radios are hidden.
	 */
	private void bindRecentRecordGroup(final int groupPosition, final View view){
		if(view == null){
			return;
		}

		ViewBinder.setVisibility(view, R.id.group_linear_vs_record, View.GONE);
		ViewBinder.setVisibility(view, R.id.group_linear_recent_record, View.VISIBLE);
		ViewBinder.setVisibility(view, R.id.rg_session, View.GONE);
		ViewBinder.setVisibility(view, R.id.tv_group_details, View.GONE);

		final CheckedTextView homeAwaySameView = (CheckedTextView)ViewBinder.findCachedView(view, R.id.checked_recent_record_home_away_same);
		final CheckedTextView sameMatchView = (CheckedTextView)ViewBinder.findCachedView(view, R.id.checked_recent_record_same_match);
		final CheckedTextView lately20View = (CheckedTextView)ViewBinder.findCachedView(view, R.id.checked_recent_record_lately20);

		// Each toggle flips its own field and rebuilds the whole recent group, so the filters
		// combine; for example same-home-away plus same-league keeps only home games in the
		// current league for the home team.
		homeAwaySameView.setChecked(recentHomeAwaySame);
		homeAwaySameView.setOnClickListener(clicked -> {
            final boolean newChecked = !homeAwaySameView.isChecked();
            homeAwaySameView.setChecked(newChecked);
            recentHomeAwaySame = newChecked;

            rebuildRecentRecordGroup(groupPosition);
        });

		sameMatchView.setChecked(recentSameMatch);
		sameMatchView.setOnClickListener(clicked -> {
            final boolean newChecked = !sameMatchView.isChecked();
            sameMatchView.setChecked(newChecked);
            recentSameMatch = newChecked;

            rebuildRecentRecordGroup(groupPosition);
        });

		lately20View.setChecked(recentLately20);
		lately20View.setOnClickListener(clicked -> {
            final boolean newChecked = !lately20View.isChecked();
            lately20View.setChecked(newChecked);
            recentLately20 = newChecked;

            rebuildRecentRecordGroup(groupPosition);
        });
		
        /*
            篮球近期战绩 近20场 选项隐藏
         */
		lately20View.setVisibility(View.GONE);
	}

	/** 近期战绩: 主队、客队的原始比赛记录 */
	public List<VsHistoryRecordItem> recentHomeRecords, recentAwayRecords;
	/** 近期战绩: 是否同主客 */
	public boolean recentHomeAwaySame;
	/** 近期战绩: 是否同赛事 */
	public boolean recentSameMatch;
	/** 近期战绩: 是否近20场 */
	public boolean recentLately20;

	/**
	 * Rebuilds the recent-record group from the raw lists cached by addRecentRecordGroup and the
	 * current toggle fields. The section order must match addRecentRecordGroup so a toggle does
	 * not move the teams.
	 */
	private void rebuildRecentRecordGroup (int groupPosition){
		final List<BaseTypeItem> newChild = new ArrayList<>();
		if(MatchSettingsHelper.isSwitchOn()){ // 交换主客队时客队在上
			addRecentRecordSection(newChild, recentAwayRecords, recentHomeAwaySame, recentSameMatch, recentLately20);
			addVsRecordSection(newChild, recentHomeRecords, recentHomeAwaySame, recentSameMatch, recentLately20);
		} else {
			addVsRecordSection(newChild, recentHomeRecords, recentHomeAwaySame, recentSameMatch, recentLately20); // 主队近期战绩
			addRecentRecordSection(newChild, recentAwayRecords, recentHomeAwaySame, recentSameMatch, recentLately20); //客队近期战绩
		}

		replaceGroupChildren(groupPosition, newChild);
	}

	/** 填入队伍得失分统计相关变量信息 */
	private void bindTeamScoreGroup(View view, final int groupPosition) {
		// Shows the session radio group and hides the other header controls, then wires the radios
		// to the team-score lists.
		if(view == null){
			return;
		}

		ViewBinder.setVisibility(view, R.id.group_linear_vs_record, View.GONE);
		ViewBinder.setVisibility(view, R.id.group_linear_recent_record, View.GONE);

		ViewBinder.setVisibility(view, R.id.tv_group_details, View.GONE);
		ViewBinder.setVisibility(view, R.id.rg_session, View.VISIBLE);

		RadioGroup group = (RadioGroup) ViewBinder.findCachedView(view, R.id.rg_session);
		// Passing false makes the radios read and write mSelectedSessionId rather than the
		// all-score selection.
		addSessionRadioGroup(group, groupPosition, false, teamScoreList5, teamScoreList10, teamScoreList20, view);
	}

	/**
	 * Same as bindTeamScoreGroup, but it wires the all-score lists and passes true, so
	 * mSelectedExpandSessionId holds the choice.
	 */
	private void bindAllScoreGroup(View view, final int groupPosition){
		if(view == null){
			return;
		}

		ViewBinder.setVisibility(view, R.id.group_linear_vs_record, View.GONE);
		ViewBinder.setVisibility(view, R.id.group_linear_recent_record, View.GONE);

		ViewBinder.setVisibility(view, R.id.tv_group_details, View.GONE);
		ViewBinder.setVisibility(view, R.id.rg_session, View.VISIBLE);

		RadioGroup group = (RadioGroup) ViewBinder.findCachedView(view, R.id.rg_session);
		addSessionRadioGroup(group, groupPosition, true, allScoreList5, allScoreList10, allScoreList20, view);
	}

	/**
	 * Wires the group's expand control and its 5/10/20 session radios. The radios pick among the
	 * three lists given and swap this group's children in place.
	 */
	private void addSessionRadioGroup(RadioGroup group, final int groupPosition, final boolean isAllScore, final List<TeamScoreStatistics> list5, final List<TeamScoreStatistics> list10, final List<TeamScoreStatistics> list20 , View rootView){
		View expandView = ViewBinder.findCachedView(rootView, R.id.normal_group);
		// When the sticky list expands only from its right-hand icon, that icon gets the toggle
		// instead of the whole normal_group row.
		if(expandableListView instanceof StickyTopExpandableListView && ((StickyTopExpandableListView)expandableListView).isExpandOnlyRight()){
			expandView = ViewBinder.findCachedView(rootView, R.id.expand);
		}
		if(expandView != null){
			// The expanded state is recorded with setGroupExpanded after each toggle, so a
			// rebind shows the same state.
			expandView.setOnClickListener(clicked -> {
                if (expandableListView == null) {
                    return;
                }

                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                    setGroupExpanded(groupPosition, false);
                } else {
                    expandableListView.expandGroup(groupPosition);
                    setGroupExpanded(groupPosition, true);
                }
            });
		}

		if(group != null){
			// RadioGroup.check fires the checked-change listener. Clearing it first keeps the
			// restore of the saved selection during binding from rebuilding the children and
			// calling replaceGroupChildren on every bind.
			group.setOnCheckedChangeListener(null);
			if(isAllScore){
				group.check(mSelectedExpandSessionId);
			} else {
				group.check(mSelectedSessionId);
			}

			// The new listener stores the choice in the field chosen by isAllScore before
			// rebuilding, so the next bind checks the same button.
			group.setOnCheckedChangeListener((group1, checkedId) -> {
                if(isAllScore){
                    mSelectedExpandSessionId = checkedId;
                } else {
                    mSelectedSessionId = checkedId;
                }

                List<BaseTypeItem> newChild = null;
                switch (checkedId){
                    case R.id.session5:
                        newChild = buildTeamScoreItems(list5);
                        break;
                    case R.id.session10:
                        newChild = buildTeamScoreItems(list10);
                        break;
                    case R.id.session20:
                        newChild = buildTeamScoreItems(list20);
                        break;
                    default:
                        break;
                }

                // A null list gives an empty result, and then the children stay as they were. For
                // example, with no 20-match data, picking 20 leaves the previous rows while the
                // radio shows 20.
                if(newChild != null && newChild.size() > 0){
                    replaceGroupChildren(groupPosition, newChild);
                }
            });
		}
	}

	/** ======================= 联赛赛季 盘口统计  =========================== */
	private View createLeagueOddsSummaryView(int groupPosition, int childPosition, View view){
		// Draws one team's league odds summary: logo, name, and twelve colored result cells.
		view = obtainView(view, R.layout.basketball_detail_analyze_league_odds_chart_summary);

		final LeagueOddsSummaryRow row = (LeagueOddsSummaryRow)getChild(groupPosition, childPosition);
		if(row != null){
			final LeagueOddsChartResultItem result = row.result;
			if(result != null){
				ViewBinder.loadImageNoCheck(view, R.id.iv_team_logo, row.logoUrl, row.defaultLogoRes, false);
				ViewBinder.setTextString(view, R.id.tv_team_name, row.teamName);
				// The count label is fixed at six, matching the six handicap cells and six
				// over/under cells below.
				ViewBinder.setTextString(view, R.id.tv_total_count, "近6场");

				// Cells 0 to 5 take handicap results (win, push, lose) and cells 6 to 11 take
				// over/under results (over, push, under); each helper colors only the values it
				// knows.
				applyResultColor(view, R.id.tv_result_0, result.getResult0());
				applyResultColor(view, R.id.tv_result_1, result.getResult1());
				applyResultColor(view, R.id.tv_result_2, result.getResult2());
				applyResultColor(view, R.id.tv_result_3, result.getResult3());
				applyResultColor(view, R.id.tv_result_4, result.getResult4());
				applyResultColor(view, R.id.tv_result_5, result.getResult5());
				
				applyBigSmallColor(view, R.id.tv_result_6, result.getResult6());
				applyBigSmallColor(view, R.id.tv_result_7, result.getResult7());
				applyBigSmallColor(view, R.id.tv_result_8, result.getResult8());
				applyBigSmallColor(view, R.id.tv_result_9, result.getResult9());
				applyBigSmallColor(view, R.id.tv_result_10, result.getResult10());
				applyBigSmallColor(view, R.id.tv_result_11, result.getResult11());
			}
		}

		return view;
	}

	/**
	 * Draws one chart row: win, push and lose counts with a win ratio, then over, push and under
	 * counts with an over ratio.
	 */
	private View createLeagueOddsChartItemView(int groupPosition, int childPosition, View view){
		view = obtainView(view, R.layout.basketball_detail_analyze_league_odds_chart_item);

		final LeagueOddsChartRow row = (LeagueOddsChartRow)getChild(groupPosition, childPosition);
		if(row != null){
			final LeagueOddsChartItem item = row.chartItem;
			if(item!= null){
				// The label was set by addLeagueOddsChartRow to the all, home or away title; the
				// counts are ints turned into text by string concatenation.
				ViewBinder.setTextString(view, R.id.tv_type, row.typeLabel);
				ViewBinder.setTextString(view, R.id.tv_win_count, "" + item.getWinOddsCount());
				ViewBinder.setTextString(view, R.id.tv_go_count, "" + item.getGoOddsCount());
				ViewBinder.setTextString(view, R.id.tv_fail_count, "" + item.getFailOddsCount());
				ViewBinder.setTextString(view, R.id.tv_win_odds_radio, item.getWinOddsRadio());
				ViewBinder.setTextString(view, R.id.tv_big_count, "" + item.getBigOddsCount());
				ViewBinder.setTextString(view, R.id.tv_size_go_count, "" + item.getSizeGoOddsCount());
				ViewBinder.setTextString(view, R.id.tv_small_count, "" + item.getSmallOddsCount());
				ViewBinder.setTextString(view, R.id.tv_big_odds_radio, item.getBigOddsRadio());
			}
		}

		return view;
	}

	/**
	 * The chart title is a static layout with no data to bind.
	 */
	private View createLeagueOddsTitleView(View view){
		return obtainView(view, R.layout.basketball_detail_analyze_league_odds_chart_title);
	}
	
	/** ======================= 相同历史盘口  =========================== */
	private View createSameHistoryOddsSummaryView(int groupPosition, int childPosition, View view){
		// Same-history-odds team header: logo with a side-specific default image, and the team
		// name.
		view = obtainView(view, R.layout.basketball_detail_analyze_same_history_odds_summary);

		final TeamHeader row = (TeamHeader)getChild(groupPosition, childPosition);
		if(row != null){
			ViewBinder.loadImageNoCheck(view, R.id.iv_team_logo, row.logoUrl, row.defaultLogoRes, false);
			ViewBinder.setTextString(view, R.id.tv_team_name, row.teamName);
		}

		return view;
	}

	private View createSameHistoryOddsTitleView(View view){
		// The title's home and away column labels swap with the switch setting through
		// bindTitleTeamNames.
		view = obtainView(view, R.layout.basketball_detail_analyze_same_history_odds_title);

		bindTitleTeamNames(view);
		
		return view;
	}

	
	/** ======================= 未来三场  =========================== */
	private View createLeagueFutureSummaryView(int groupPosition, int childPosition, View view){
		// Future-three team header, built the same way as the same-history header.
		view = obtainView(view, R.layout.basketball_detail_analyze_league_future_summary);

		final LeagueFutureHeader row = (LeagueFutureHeader)getChild(groupPosition, childPosition);
		if(row != null){
			ViewBinder.loadImageNoCheck(view, R.id.iv_team_logo, row.logoUrl, row.defaultLogoRes, false);
			ViewBinder.setTextString(view, R.id.tv_team_name, row.teamName);
		}

		return view;
	}

	private View createLeagueFutureTitleView(View view){
		// The future title also swaps its column labels with the switch setting.
		view = obtainView(view, R.layout.basketball_detail_analyze_league_future_title);
		
		bindTitleTeamNames(view);

		return view;
	}
	
	/** 填入得失分统计相关变量信息 */
	private View createTeamScoreItemView(int groupPosition, int childPosition, View view) {
		// Team-score item: one statistics row, laid out by fillTeamGoalRow.
		view = obtainView(view, R.layout.basketball_details_analyze_team_goal_statistics_item);

		TeamGoalRow row = (TeamGoalRow)getChild(groupPosition, childPosition);
		if(row != null){
			fillTeamGoalRow(view, row);
		}
		
		return view;
	}
	
	private View createAllScoreItemView(int groupPosition, int childPosition, View view){
		// All-score items share the team-goal item layout and filler; only their child type
		// differs.
		view = obtainView(view, R.layout.basketball_details_analyze_team_goal_statistics_item);

		TeamGoalRow row = (TeamGoalRow)getChild(groupPosition, childPosition);
		if(row != null){
			fillTeamGoalRow(view, row);
		}

		return view;
	}
	
	/*===================================================分隔线=============================================================*/

	/** 填入历史战绩--对赛历史相关变量信息 */
	private View createVsHistoryItemView(int groupPosition, int childPosition, View view) {
		// Head-to-head match row; fillVsHistoryItem does all the binding, tagged for head-to-head
		// clicks.
		view = obtainView(view, R.layout.basketball_detail_analyze_vs_history_item);

		final VsHistoryRow row = (VsHistoryRow) getChild(groupPosition, childPosition);
		fillVsHistoryItem(view, row, "篮球详情对赛往绩");

		return view;
	}

	/**
	 * 已交锋
	 */
	private View createVsHistoryTotalView(int groupPosition, int childPosition, View view) {
		// Draws the head-to-head total: win counts, a clash bar, the match total and both average
		// scores, all from the VsHistoryTotal built in addVsHistoryRows.
		view = obtainView(view, R.layout.basketball_detail_analyze_vs_history_total);

		VsHistoryTotal t = (VsHistoryTotal) getChild(groupPosition, childPosition);
		if (t != null) {
			// Win counts get the suffix "胜", e.g. "3胜"; the size span below covers only that last
			// character.
			final String homeWinCount = t.homeWinCount + "胜";
			final String awayWinCount = t.awayWinCount + "胜";

			/** 交换主客队时客队在左 */
			final boolean isSwitchOn = MatchSettingsHelper.isSwitchOn();
			if(isSwitchOn){
				// applySizeSpan from length-1 to length draws just the trailing "胜" at half size,
				// so for "12胜" the "12" keeps full size.
				ViewBinder.setSpannableText(view, R.id.tv_home_win_count, TextUtil.applySizeSpan(awayWinCount, awayWinCount.length() - 1, awayWinCount.length(), 0.5f));
				ViewBinder.setSpannableText(view, R.id.tv_away_win_count, TextUtil.applySizeSpan(homeWinCount, homeWinCount.length() - 1, homeWinCount.length(), 0.5f));

				// Colors follow the team, not the side: when swapped, the left count is the away
				// team's and is blue.
				ViewBinder.setTextColor(view, R.id.tv_home_win_count, mOddsBlueColor);
				ViewBinder.setTextColor(view, R.id.tv_away_win_count, mOddsRedColor);
			} else {
				ViewBinder.setSpannableText(view, R.id.tv_home_win_count, TextUtil.applySizeSpan(homeWinCount, homeWinCount.length() - 1, homeWinCount.length(), 0.5f));
				ViewBinder.setSpannableText(view, R.id.tv_away_win_count, TextUtil.applySizeSpan(awayWinCount, awayWinCount.length() - 1, awayWinCount.length(), 0.5f));

				ViewBinder.setTextColor(view, R.id.tv_home_win_count, mOddsRedColor);
				ViewBinder.setTextColor(view, R.id.tv_away_win_count, mOddsBlueColor);
			}

			ClashBarView clashBar = (ClashBarView) ViewBinder.findCachedView(view, R.id.clash_bar);
			if(isSwitchOn){
				// The bar receives its two counts in display order with matching colors, so the
				// bar and the numbers above it line up.
				clashBar.setBarsWithColors(t.awayWinCount, t.homeWinCount, mOddsBlueColor, mOddsRedColor);
			} else {
				clashBar.setBarsWithColors(t.homeWinCount, t.awayWinCount, mOddsRedColor, mOddsBlueColor);
			}

			
			// The total is the sum of both win counts, e.g. 3 + 5 gives "共 8场". The color span
			// from index 1 to length-1 covers the space and digits but not "共" or "场".
			final String totalCount = "共 " + (t.homeWinCount + t.awayWinCount) + "场";
			// Averages read "场均 " plus the formatted value plus "分". The span from index 2 to
			// length-1 colors the space and the number, e.g. " 95.0".
			final String firstHomeAverageScore = "场均 " + t.homeAverageScore + "分";
			final String firstAwayAverageScore = "场均 " + t.awayAverageScore + "分";

			ViewBinder.setSpannableText(view, R.id.tv_total_count, TextUtil.applyColorSpan(totalCount, 1, totalCount.length() - 1, mOddsRedColor));
			
			if(isSwitchOn){
				ViewBinder.setSpannableText(view, R.id.tv_home_average_score, TextUtil.applyColorSpan(firstAwayAverageScore, 2, firstAwayAverageScore.length() - 1, mOddsRedColor));
				ViewBinder.setSpannableText(view, R.id.tv_away_average_score, TextUtil.applyColorSpan(firstHomeAverageScore, 2, firstHomeAverageScore.length() - 1, mOddsRedColor));
			} else {
				ViewBinder.setSpannableText(view, R.id.tv_home_average_score, TextUtil.applyColorSpan(firstHomeAverageScore, 2, firstHomeAverageScore.length() - 1, mOddsRedColor));
				ViewBinder.setSpannableText(view, R.id.tv_away_average_score, TextUtil.applyColorSpan(firstAwayAverageScore, 2, firstAwayAverageScore.length() - 1, mOddsRedColor));
			}
		}
		
		return view;
	}

	/**
	 * 对赛历史
	 */
	private View createVsHistoryTitleView(View view) {
		// Head-to-head title with column labels swapped when the switch is on.
		view = obtainView(view, R.layout.basketball_detail_analyze_vs_history_title);

		bindTitleTeamNames(view);
		return view;
	}

	/**
	 * 近期战绩
	 */
	private View createRecentRecordSummaryView(int groupPosition, int childPosition, View view) {
		// Draws a team's recent summary from the RecentRecordSummary built in addVsRecordSummary;
		// the rates arrive already formatted as strings.
		view = obtainView(view, R.layout.basketball_detail_analyze_recent_record_summary);

		final RecentRecordSummary row = (RecentRecordSummary)getChild(groupPosition, childPosition);
		if(row != null){
			ViewBinder.loadImageNoCheck(view, R.id.iv_team_logo, row.logoUrl, row.defaultLogoRes, false);
			
			ViewBinder.setTextString(view, R.id.tv_team_name, row.teamName);

			// The match count label is built here, e.g. a matchCount of 10 shows "近10场，".
			ViewBinder.setTextString(view, R.id.tv_total_count, "近" + row.matchCount + "场，");

			// 胜
			ViewBinder.setTextString(view, R.id.tv_win_count, "" + row.winCount);
			// 负
			ViewBinder.setTextString(view, R.id.tv_fail_count, "" + row.loseCount);

			//胜率
			ViewBinder.setTextString(view, R.id.tv_win_radio, row.winRate);
			//胜盘率
			ViewBinder.setTextString(view, R.id.tv_win_odds_radio, row.winOddsRate);
			//大盘
			ViewBinder.setTextString(view, R.id.tv_big_odds_radio, row.bigOddsRate);
		}

		return view;
	}

	/**
	 * 近期战绩
	 */
	private View createRecentRecordItemView(int groupPosition, int childPosition, View view) {
		// Recent-record match row drawn with the head-to-head item layout, since RecentRecordRow
		// is a VsHistoryRow.
		view = obtainView(view, R.layout.basketball_detail_analyze_vs_history_item);

		final RecentRecordRow row = (RecentRecordRow) getChild(groupPosition, childPosition);
		fillVsHistoryItem(view, row, "篮球详情历史战绩");

		return view;
	}
	
	
	/*=================================================================================================*/
	@Override
	public int getLayoutId() {
		// Layout for every group header; the bind methods switch parts of it on and off per group
		// type.
		return R.layout.basketball_detail_list_group_analyze;
	}

	@Override
	public int getChildTypeCount() {
		// Android requires every child type to be below this count; the highest child type is
		// CHILD_TYPE_ALL_GOAL_ITEM, 18, and this returns 19.
		return CHILD_TYPE_COUNT;
	}

	@Override
	public int getGroupTypeCount() {
		// Group types run from 0 to 4, so the count is 5.
		return GROUP_TYPE_COUNT;
	}

	/**
	 * The statistics lists cached by buildGroups for the session radios; any of them may be null
	 * when the payload lacks it.
	 */
	public List<TeamScoreStatistics> teamScoreList5,  allScoreList5;
	public List<TeamScoreStatistics> teamScoreList10, allScoreList10;
	public List<TeamScoreStatistics> teamScoreList20, allScoreList20;

	private void addTeamScoreGroup(List<TeamScoreStatistics> list, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList) {
		// No group is added for a null or empty list, so the team-score group only exists with
		// five-match data.
		if (list == null || list.isEmpty()) { return; }

		//构造"队伍得分统计"数据
		List<BaseTypeItem> teamScoreItems = new ArrayList<>();
		// The title row always comes first, so any non-empty input gives a title plus one row per
		// entry.
		teamScoreItems.add(new BaseTypeItem(CHILD_TYPE_TEAM_GOAL_TITLE));
		for (int index = 0; index < list.size(); ++index) {
			teamScoreItems.add(new TeamGoalRow(CHILD_TYPE_TEAM_GOAL_ITEM, list.get(index)));
		}

		if (teamScoreItems.size() > 0) {
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_team_goal_statistics), GROUP_TYPE_TEAM_SCORE));
			childList.add(teamScoreItems);
		}
	}

	/**
	 * Colors an over/under cell: "大" red, "走" blue, "小" green. Any other value, null included,
	 * leaves the cell untouched.
	 */
	private void applyBigSmallColor(View view, int viewId, String text){
		if(TextUtils.equals("大", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mRedColor);
		} else if(TextUtils.equals("走", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mBlueColor);
		} else if(TextUtils.equals("小", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mGreenColor);
		}
	}

	/**
	 * Colors a handicap cell: "赢" red, "走" blue, "输" green. Any other value leaves the cell
	 * untouched.
	 */
	private void applyResultColor(View view, int viewId, String text){
		if(TextUtils.equals("赢", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mRedColor);
		} else if(TextUtils.equals("走", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mBlueColor);
		} else if(TextUtils.equals("输", text)){
			ViewBinder.setTextAndColor(view, viewId, text, mGreenColor);
		}
	}

	private void addLeagueFutureGroup(HomeAwayItem s3, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList){
		// With no future data no group is added; otherwise both teams' strings are parsed and a
		// section is added for each non-empty list.
		if(s3 == null){
			return;
		}

		final List<BaseTypeItem> newChild = new ArrayList<>();
		final List<LeagueFutureItem> homeItems = ScoreFormatter.parseLeagueFutureList(s3.getHome());
		final List<LeagueFutureItem> awayItems = ScoreFormatter.parseLeagueFutureList(s3.getAway());

		if(MatchSettingsHelper.isSwitchOn()){ // 交换主客队时客队在上
			addLeagueFutureRows(awayItems, false, newChild);
			addLeagueFutureRows(homeItems, true, newChild);
		} else {
			addLeagueFutureRows(homeItems, true, newChild);
			addLeagueFutureRows(awayItems, false, newChild);
		}

		if (newChild.size() > 0) {
			// The future group has no header controls, so it uses GROUP_TYPE_NONE.
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_league_future), GROUP_TYPE_NONE));
			childList.add(newChild);
		}
	}

	private void addAllScoreStatisticsGroup(List<TeamScoreStatistics> list, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList){
		// Same shape as addTeamScoreGroup: title row plus one row per entry, built from the
		// five-match all-score list.
		if (list == null || list.isEmpty()) { return; }

		//构造"积分统计"数据
		List<BaseTypeItem> scoreListItems = new ArrayList<>();
		scoreListItems.add(new BaseTypeItem(CHILD_TYPE_ALL_GOAL_TITLE));
		for (int index = 0; index < list.size(); ++index) {
			scoreListItems.add(new TeamGoalRow(CHILD_TYPE_ALL_GOAL_ITEM, list.get(index)));
		}

		if (scoreListItems.size() > 0) {
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_all_score_statistics), GROUP_TYPE_ALL_SCORE));
			childList.add(scoreListItems);
		}
	}

	/**
	 * Used by the session radios. A null list gives an empty list; any other list, even an empty
	 * one, gives a title row followed by its entries.
	 */
	private List<BaseTypeItem> buildTeamScoreItems(List<TeamScoreStatistics> list){
		List<BaseTypeItem> newChild = new ArrayList<>();
		if(list != null){
            newChild.add(new BaseTypeItem(CHILD_TYPE_TEAM_GOAL_TITLE));
            for(int i=0; i<list.size(); i++){
                newChild.add(new TeamGoalRow(CHILD_TYPE_TEAM_GOAL_ITEM, list.get(i)));
            }
        }
		
		return newChild;
	}
	
	/**
	 * Fills the center label and six numbers. With the switch on, the away team's all, home and
	 * away figures go to the left columns and the home team's to the right.
	 */
	private void fillTeamGoalRow(View view, TeamGoalRow row){
		boolean isSwitchOn = MatchSettingsHelper.isSwitchOn();
		
		ViewBinder.setTextString(view, R.id.tv_center, row.stats.getCenterView());

		if(isSwitchOn){
			ViewBinder.setTextString(view, R.id.tv_left_all, String.valueOf(row.stats.getAwayAllNum()));
			ViewBinder.setTextString(view, R.id.tv_right_all, String.valueOf(row.stats.getHomeAllNum()));

			ViewBinder.setTextString(view, R.id.tv_left_home, String.valueOf(row.stats.getAwayHomeNum()));
			ViewBinder.setTextString(view, R.id.tv_right_home, String.valueOf(row.stats.getHomeHomeNum()));

			ViewBinder.setTextString(view, R.id.tv_left_away, String.valueOf(row.stats.getAwayAwayNum()));
			ViewBinder.setTextString(view, R.id.tv_right_away, String.valueOf(row.stats.getHomeAwayNum()));
		} else {
			ViewBinder.setTextString(view, R.id.tv_left_all, String.valueOf(row.stats.getHomeAllNum()));
			ViewBinder.setTextString(view, R.id.tv_left_home, String.valueOf(row.stats.getHomeHomeNum()));
			ViewBinder.setTextString(view, R.id.tv_left_away, String.valueOf(row.stats.getHomeAwayNum()));

			ViewBinder.setTextString(view, R.id.tv_right_all, String.valueOf(row.stats.getAwayAllNum()));
			ViewBinder.setTextString(view, R.id.tv_right_home, String.valueOf(row.stats.getAwayHomeNum()));
			ViewBinder.setTextString(view, R.id.tv_right_away, String.valueOf(row.stats.getAwayAwayNum()));
		}
	}
	
	private View createGoalStatisticsHeaderView(View view) { 
		// Both score title types bind the same layout and labels; they differ only by which group
		// uses them.
		view = obtainView(view, R.layout.basketball_details_analyze_team_goal_statistics_title);

		bindLeftRightLabels(view);

		return view;
	}

	private View createGoalStatisticsTitleView(View view) {
		view = obtainView(view, R.layout.basketball_details_analyze_team_goal_statistics_title);

		bindLeftRightLabels(view);
		
		return view;
	}

	/**
	 * The left and right columns each get home and away labels, matching the per-venue numbers
	 * fillTeamGoalRow writes.
	 */
	private void bindLeftRightLabels(View view){
		ViewBinder.setTextString(view, R.id.tv_left_home, AndroidUtils.getString(R.string.match_model_home));
		ViewBinder.setTextString(view, R.id.tv_left_away, AndroidUtils.getString(R.string.match_model_away));
		
		ViewBinder.setTextString(view, R.id.tv_right_home, AndroidUtils.getString(R.string.match_model_home));
		ViewBinder.setTextString(view, R.id.tv_right_away, AndroidUtils.getString(R.string.match_model_away));
	}

	private void bindTitleTeamNames(View view){
		// Only the two column labels move; the data rows swap their own values in their fill
		// methods.
		if(MatchSettingsHelper.isSwitchOn()){ // 交换主客队时标题互换
			ViewBinder.setTextRes(view, R.id.tv_title_home, R.string.match_item_title_away);
			ViewBinder.setTextRes(view, R.id.tv_title_away, R.string.match_item_title_home);
		} else {
			ViewBinder.setTextRes(view, R.id.tv_title_home, R.string.match_item_title_home);
			ViewBinder.setTextRes(view, R.id.tv_title_away, R.string.match_item_title_away);
		}
	}
	
	/*=================================================================================================*/
	private void addLeagueFutureRows(List<LeagueFutureItem> items, boolean isHome, List<BaseTypeItem> groupList){
		// Appends one team's future section: header with logo and name, title, then one row per
		// match. A null or empty list adds nothing.
		if(items == null || items.isEmpty()){
			return;
		}

		LeagueFutureHeader headerRow = new LeagueFutureHeader(CHILD_TYPE_LEAGUE_FUTURE_SUMMARY);
		if(isHome){
			headerRow.logoUrl = getHomeLogo();
			headerRow.defaultLogoRes = R.drawable.basketball_home_default;
			headerRow.teamName = getHomeName();
		} else {
			headerRow.logoUrl = getAwayLogo();
			headerRow.defaultLogoRes = R.drawable.basketball_away_default;
			headerRow.teamName = getAwayName();
		}
		groupList.add(headerRow);

		groupList.add(new BaseTypeItem(CHILD_TYPE_LEAGUE_FUTURE_TITLE));

		for(LeagueFutureItem item : items){
			LeagueFutureRow leagueFutureRow = new LeagueFutureRow(CHILD_TYPE_LEAGUE_FUTURE_ITEM);
			leagueFutureRow.item = item;

			// Both names start black, then the section's team is made red wherever it appears. For
			// example, in the home section a match whose away id equals the current home id gets a
			// red away name.
			leagueFutureRow.awayNameColor = leagueFutureRow.homeNameColor = mBlackColor;
			if(isHome){
				if(TextUtils.equals(item.getHomeId(), getHomeId())){
					leagueFutureRow.homeNameColor = mRedColor;
				} else if(TextUtils.equals(item.getAwayId(), getHomeId())){
					leagueFutureRow.awayNameColor = mRedColor;
				}
			} else {
				if(TextUtils.equals(item.getHomeId(), getAwayId())){
					leagueFutureRow.homeNameColor = mRedColor;
				} else if(TextUtils.equals(item.getAwayId(), getAwayId())){
					leagueFutureRow.awayNameColor = mRedColor;
				}
			}

			groupList.add(leagueFutureRow);
		}
	}

	/**
	 * Wraps a chart item with its label; the item may be null, in which case the view leaves that
	 * row unfilled.
	 */
	private void addLeagueOddsChartRow(List<BaseTypeItem> groupList, final String typeLabel, final LeagueOddsChartItem item){
		LeagueOddsChartRow leagueOddsChartItem = new LeagueOddsChartRow(CHILD_TYPE_LEAGUE_ODDS_CHART_ITEM);
		leagueOddsChartItem.typeLabel = typeLabel;
		leagueOddsChartItem.chartItem = item;
		groupList.add(leagueOddsChartItem);
	}

	/**
	 * Appends one team's league odds section. A null chart adds nothing; otherwise it adds
	 * summary, title, the "all" row, then home and away rows.
	 */
	private void addLeagueOddsSection(LeagueOddsChartData chartData, boolean isHome, List<BaseTypeItem> groupList) {
		if (chartData == null) {
			return;
		}

		LeagueOddsSummaryRow leagueOddsItem = new LeagueOddsSummaryRow(CHILD_TYPE_LEAGUE_ODDS_SUMMARY);
		// The result block may be null; the summary view then shows no logo, name or cells for
		// this row.
		leagueOddsItem.result = chartData.getResult();

		if(isHome){
			leagueOddsItem.logoUrl = getHomeLogo();
			leagueOddsItem.defaultLogoRes = R.drawable.basketball_home_default;
			leagueOddsItem.teamName = getHomeName();
		} else {
			leagueOddsItem.logoUrl = getAwayLogo();
			leagueOddsItem.defaultLogoRes = R.drawable.basketball_away_default;
			leagueOddsItem.teamName = getAwayName();
		}

		groupList.add(leagueOddsItem);
		groupList.add(new BaseTypeItem(CHILD_TYPE_LEAGUE_ODDS_CHART_TITLE));

		// The "all" row is always first; only the home and away rows swap with the switch setting.
		addLeagueOddsChartRow(groupList, AndroidUtils.getString(R.string.basketball_item_title_all), chartData.getAll());

		/** 交换主客队时客场行在前 */
		if(MatchSettingsHelper.isSwitchOn()){
			addLeagueOddsChartRow(groupList, AndroidUtils.getString(R.string.basketball_item_title_away_short), chartData.getAway());
			addLeagueOddsChartRow(groupList, AndroidUtils.getString(R.string.basketball_item_title_home_short), chartData.getHome());
		} else {
			addLeagueOddsChartRow(groupList, AndroidUtils.getString(R.string.basketball_item_title_home_short), chartData.getHome());
			addLeagueOddsChartRow(groupList, AndroidUtils.getString(R.string.basketball_item_title_away_short), chartData.getAway());
		}
	}

	private void addSameHistoryOddsSection(List<VsHistoryRecordItem> items, boolean isHome, List<BaseTypeItem> groupList) {
		// Appends one team's same-history-odds section, coloring each match from that team's point
		// of view.
		if (items == null || items.isEmpty()) {
			return;
		}

		TeamHeader odds = new TeamHeader(CHILD_TYPE_SAME_ODDS_SUMMARY);
		if(isHome){
			odds.logoUrl = getHomeLogo();
			odds.defaultLogoRes = R.drawable.basketball_home_default;
			odds.teamName = getHomeName();
		} else {
			odds.logoUrl = getAwayLogo();
			odds.defaultLogoRes = R.drawable.basketball_away_default;
			odds.teamName = getAwayName();
		}

		groupList.add(odds);
		groupList.add(new BaseTypeItem(CHILD_TYPE_SAME_ODDS_TITLE));

		// teamId is the section's team, used to tell whether it hosted each listed match.
		String teamId = isHome ? getHomeId() : getAwayId();
		for (VsHistoryRecordItem item : items) {
			SameOddsRecordRow row = new SameOddsRecordRow(CHILD_TYPE_SAME_ODDS_ITEM);

			row.item = item;
			// When the team hosted, resultColor marks the outright result (e.g. 100-95 gives red)
			// and teamNameColor stays black.
			if (TextUtils.equals(item.getHomeId(), teamId)) { //本队为主队
				// 赢／负／走
				if (item.getHomeScore() > item.getAwayScore()) {
					row.resultColor = mRedColor;
				} else if (item.getHomeScore() < item.getAwayScore()) {
					row.resultColor = mGreenColor;
				} else {
					row.resultColor = mBlueColor;
				}
				row.teamNameColor = mBlackColor;

				// A line that cannot be parsed becomes 0, so the handicap test falls back to the
				// sign of the margin. With a line of 3.5, a 100-95 home win has margin 5 > 3.5 and
				// is red.
				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				//输／赢／走
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
					row.oddsResultColor = mRedColor;
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
					row.oddsResultColor = mGreenColor;
				} else {
					row.oddsResultColor = mBlueColor;
				}
			} else { //本队为客队
				// When the team was the visitor, the colors are inverted: a home win is green for
				// this team, a home loss is red, and resultColor stays black.
				if (item.getHomeScore() > item.getAwayScore()) {
					row.teamNameColor = mGreenColor;
				} else if (item.getHomeScore() < item.getAwayScore()) {
					row.teamNameColor = mRedColor;
				} else {
					row.teamNameColor = mBlueColor;
				}
				row.resultColor = mBlackColor;

				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				//输／赢／走
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) { //客队输（绿色）
					row.oddsResultColor = mGreenColor;
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) { //赢（红色）
					row.oddsResultColor = mRedColor;
				} else {
					row.oddsResultColor = mBlueColor;
				}
			}

			groupList.add(row);
		}
	}

	/** 联赛盘口统计 */
	private void addLeagueOddsGroup(HomeAwayItem oddsChart, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList){
		// With no odds chart no group is added; each side's string is parsed into chart data, and
		// sections for non-null data are added in switch order.
		if(oddsChart == null){
			return;
		}

		List<BaseTypeItem> newChild = new ArrayList<>();
		final LeagueOddsChartData homeItems = ScoreFormatter.parseLeagueOddsChart(oddsChart.getHome());
		final LeagueOddsChartData awayItems = ScoreFormatter.parseLeagueOddsChart(oddsChart.getAway());

		/** 交换主客队时客队在上 */
		if(MatchSettingsHelper.isSwitchOn()){
			addLeagueOddsSection(awayItems, false, newChild);
			addLeagueOddsSection(homeItems, true, newChild);
		} else {
			addLeagueOddsSection(homeItems, true, newChild);
			addLeagueOddsSection(awayItems, false, newChild);
		}

		if(newChild.size() > 0){
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_league_odds_chart), GROUP_TYPE_NONE));
			childList.add(newChild);
		}
	}

	/** 相同历史盘口 */
	private void addSameHistoryHandicapGroup(HomeAwayItem oddsHistory, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList){
		// Same shape as addLeagueOddsGroup, but each side's string is parsed into match records
		// and an empty list adds no section.
		if(oddsHistory == null){
			return;
		}

		List<BaseTypeItem> newChild = new ArrayList<>();
		final List<VsHistoryRecordItem> homeItems = ScoreFormatter.parseVsHistoryList(oddsHistory.getHome());
		final List<VsHistoryRecordItem> awayItems = ScoreFormatter.parseVsHistoryList(oddsHistory.getAway());

		/** 交换主客队时客队在上 */
		if(MatchSettingsHelper.isSwitchOn()){
			addSameHistoryOddsSection(awayItems, false, newChild);
			addSameHistoryOddsSection(homeItems, true, newChild);
		} else {
			addSameHistoryOddsSection(homeItems, true, newChild);
			addSameHistoryOddsSection(awayItems, false, newChild);
		}

		if(newChild.size() > 0){
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_same_history_handicap), GROUP_TYPE_NONE));
			childList.add(newChild);
		}
	}

	/**
	 * Builds the head-to-head children: a total row, a title, then up to five match rows. With
	 * checked set, only matches with the same home and away teams as this match are kept.
	 */
	private void addVsHistoryRows(List<BaseTypeItem> newChild, List<VsHistoryRecordItem> items, boolean checked) {
		List<VsHistoryRecordItem> histories = items;
		if (checked) {
			histories = new ArrayList<>();
			for (VsHistoryRecordItem item : items) {
				if(TextUtils.equals(item.getHomeId(), getHomeId()) && TextUtils.equals(item.getAwayId(), getAwayId())){
					histories.add(item);
				}
			}
		}

		// An empty list after filtering adds nothing. This also guarantees totalCount below is at
		// least 1.
		if (histories.isEmpty()) { return; }

		//最多显示的条数
		int maxCount = VS_RECORD_MAX_COUNT;

		// Wins, average points and colors are counted from the current home team's side, whether
		// it hosted each past meeting or not.
		String teamId = getHomeId();

		Iterator<VsHistoryRecordItem> it = histories.iterator();
		int wins = 0, loses = 0;
		float firstHomeTotalScore = 0; // 主队总得分
		float firstAwayTotalScore = 0; // 客队总得分

		List<VsHistoryRow> rows = new ArrayList<>();
		while (it.hasNext()) {
			VsHistoryRecordItem item = it.next();
			VsHistoryRow row = new VsHistoryRow(CHILD_TYPE_VS_RECORD_ITEM, item);
			// When the current home team hosted, its points are the home score. In the else branch
			// the scores are swapped, so the totals always belong to the current home and away
			// teams.
			if (TextUtils.equals(item.getHomeId(), teamId)) { // 主队为主场
				firstHomeTotalScore += item.getHomeScore();
				firstAwayTotalScore += item.getAwayScore();

				if (item.getHomeScore() > item.getAwayScore()) {
					++wins;
					row.homeNameColor = mRedColor;
				} else {
					++loses;
					row.homeNameColor = mGreenColor;
				}
				row.awayNameColor = mBlackColor;

				// The handicap test compares the host's margin with the line, e.g. 100-95 with a
				// line of 3.5 gives 5 > 3.5, a covered "win" in red; the else branch reverses the
				// result for the visiting side.
				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
					row.scoreOddsColor = mRedColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_win);
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
					row.scoreOddsColor = mGreenColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
				} else {
					row.scoreOddsColor = mBlueColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_go);
				}
			} else { // 主队为客场
				firstHomeTotalScore += item.getAwayScore();
				firstAwayTotalScore += item.getHomeScore();

				row.homeNameColor = mBlackColor;
				if (item.getHomeScore() > item.getAwayScore()) {
					++loses;
					row.awayNameColor = mGreenColor;
				} else {
					++wins;
					row.awayNameColor = mRedColor;
				}

				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
					row.scoreOddsColor = mGreenColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
					row.scoreOddsColor = mRedColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_win);
				} else {
					row.scoreOddsColor = mBlueColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_go);
				}
			}

			// The empty colors are used by fillVsHistoryItem when the item has no handicap or
			// over/under line.
			row.emptyScoreOddsColor = row.emptyBigSmallColor = mBlackColor;
			// Over/under compares total points with the line, e.g. 100 + 95 = 195 against 190.5 is
			// red. An unparsable line becomes 0.
			final int matchGoals = item.getHomeScore() + item.getAwayScore();
			
			final float bigSmallScore = TextUtil.parseFloatOrDefault(item.getBigSmallScore(), 0.00f);
			if (matchGoals > bigSmallScore) {
				row.bigSmallColor = mRedColor;
			} else if (matchGoals < bigSmallScore) {
				row.bigSmallColor = mGreenColor;
			} else {
				row.bigSmallColor = mBlueColor;
			}

			rows.add(row);
		}

		// The total row counts every kept match, even beyond the five rows shown; for example 8
		// matches show "共 8场" but only 5 rows.
		final VsHistoryTotal summary = new VsHistoryTotal(CHILD_TYPE_VS_RECORD_TOTAL);
		summary.homeWinCount = wins;
		summary.awayWinCount = loses;
		// Averages divide the summed points by the match count, e.g. 190 points over 2 matches
		// gives 95.0 with one decimal.
		final float totalCount = wins + loses;
		summary.homeAverageScore = TextUtil.formatDouble((double) (firstHomeTotalScore / totalCount), 1);
		summary.awayAverageScore = TextUtil.formatDouble((double) (firstAwayTotalScore / totalCount), 1);

		newChild.add(summary);
		newChild.add(new BaseTypeItem(CHILD_TYPE_VS_RECORD_TITLE));

		int actualSize = rows.size();
		// subList keeps the first five rows in list order; shorter lists are added whole.
		List<VsHistoryRow> rowSubs = actualSize > maxCount ? rows.subList(0, maxCount) : rows;
		newChild.addAll(rowSubs);
	}

	private void addNearRecordGroup(String homeScoreHistoryString, String awayScoreHistoryString,
									List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList,
									BasketballAnalyzeEntity.BasketballAnalyzeData data) {
		// Near info is optional; without it both odds lists stay null and are passed to the parser
		// as null.
		BasketballAnalyzeEntity.NearInfo nearInfo = data.getNear_info();
		List<NearHistoryInfo> homeScoreOddsList = null;
		List<NearHistoryInfo> awayScoreOddsList = null;
		if (nearInfo != null) {
			homeScoreOddsList = data.getNear_info().getHomeInfo();
			awayScoreOddsList = data.getNear_info().getGuestInfo();
		}
		List<VsHistoryRecordItem> homeList = ScoreFormatter.parseVsHistoryWithOdds(homeScoreHistoryString, homeScoreOddsList);
		List<VsHistoryRecordItem> awayList = ScoreFormatter.parseVsHistoryWithOdds(awayScoreHistoryString, awayScoreOddsList);

		addRecentRecordGroup(homeList, awayList, groupList, childList);
	}

	/**
	 * Builds the recent-record group from both teams' parsed lists using the current toggle
	 * fields, with team order set by the switch.
	 */
	private void addRecentRecordGroup(List<VsHistoryRecordItem> homeList, List<VsHistoryRecordItem> awayList,
									  List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList) {
		final List<BaseTypeItem> newChild = new ArrayList<>();
		if (MatchSettingsHelper.isSwitchOn()) { // 交换主客队时客队在上
			addRecentRecordSection(newChild, awayList, recentHomeAwaySame, recentSameMatch, recentLately20);
			addVsRecordSection(newChild, homeList, recentHomeAwaySame, recentSameMatch, recentLately20);
		} else {
			addVsRecordSection(newChild, homeList, recentHomeAwaySame, recentSameMatch, recentLately20);
			addRecentRecordSection(newChild, awayList, recentHomeAwaySame, recentSameMatch, recentLately20);
		}

		// The raw lists are stored even when no group is added, so rebuildRecentRecordGroup always
		// filters the full data.
		recentHomeRecords = homeList;
		recentAwayRecords = awayList;

		if (newChild.size() > 0) {
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_recent_record), GROUP_TYPE_RECENT_RECORD));
			childList.add(newChild);
		}
	}

	private void addVsRecordGroup(String historyString, List<BaseExpandGroup> groupList, List<List<BaseTypeItem>> childList, BasketballAnalyzeEntity.BasketballAnalyzeData data) {
		// Head-to-head matches come from the history string combined with the vs_info data list,
		// when present.
		final List<VsHistoryRecordItem> items = ScoreFormatter.parseVsHistoryWithList(historyString,
				data.getVs_info() != null ? data.getVs_info().getDataList() : null);
		if (items == null || items.isEmpty()) {
			return;
		}
		// The raw list is stored before building, so the toggle and the "look more" link work from
		// every match, not the filtered rows.
		vsHistoryRecords = items;
		final List<BaseTypeItem> newChild = new ArrayList<>();
		addVsHistoryRows(newChild, items, vsHistoryHomeAwaySame);

		if (newChild.size() > 0) {
			groupList.add(new NormalExpandGroup(AndroidUtils.getString(R.string.basketball_group_vs_record), GROUP_TYPE_VS_RECORD));
			childList.add(newChild);
		}
	}

	/** 主队近期战绩：汇总 + 比赛记录 */
	private void addVsRecordSection(List<BaseTypeItem> newChild, List<VsHistoryRecordItem> items, boolean homeAwaySame, boolean homeAwaySameMatch, boolean lately20) {
		// Home team's recent section: summary then match rows, both filtered by the same flags; a
		// null or empty list adds nothing.
		if (items == null || items.isEmpty()) {
			return;
		}

		addVsRecordSummary(newChild, items, true, homeAwaySame, homeAwaySameMatch, lately20);
		addRecentRecordItems(newChild, items, true, homeAwaySame, homeAwaySameMatch, lately20);
	}

	/** 客队近期战绩：汇总 + 比赛记录 */
	private void addRecentRecordSection(List<BaseTypeItem> newChild, List<VsHistoryRecordItem> items, boolean homeAwaySame, boolean homeAwaySameMatch, boolean lately20) {
		// Away team's recent section, built the same way with isHomeVsRecords false.
		if (items == null || items.isEmpty()) {
			return;
		}

		addVsRecordSummary(newChild, items, false, homeAwaySame, homeAwaySameMatch, lately20);
		addRecentRecordItems(newChild, items, false, homeAwaySame, homeAwaySameMatch, lately20);
	}

	/**
	 * Filters a team's records, caps them, and appends a RecentRecordSummary row plus a title row.
	 * The filters here must stay identical to those in addRecentRecordItems, or the summary counts
	 * would not match the rows shown.
	 */
	private void addVsRecordSummary(List<BaseTypeItem> newChild, List<VsHistoryRecordItem> items, boolean isHomeVsRecords, boolean homeAwaySame, boolean homeAwaySameMatch, boolean lately20){
		List<VsHistoryRecordItem> histories = items;

		if (homeAwaySame) {   // 同主客：主队只取主场、客队只取客场
			histories = new ArrayList<>();
			if (homeAwaySameMatch) { // 同时限定同赛事
				for (VsHistoryRecordItem item : items) {
					if (TextUtils.equals(item.getLeagueId(), getLeagueId())
							&& ((isHomeVsRecords && TextUtils.equals(item.getHomeId(), getHomeId()))
							 || (!isHomeVsRecords && TextUtils.equals(item.getAwayId(), getAwayId())))) {
						histories.add(item);
					}
				}
			} else {
				for(VsHistoryRecordItem item : items){
					if ((isHomeVsRecords && TextUtils.equals(item.getHomeId(), getHomeId()))
					 || (!isHomeVsRecords && TextUtils.equals(item.getAwayId(), getAwayId()))) {
						histories.add(item);
					}
				}
			}
		} else if (homeAwaySameMatch) {
			// With only the same-match flag, records are kept by league id alone, whatever the
			// venue.
			histories = new ArrayList<>();
			for(VsHistoryRecordItem item : items){
				if(TextUtils.equals(item.getLeagueId(), getLeagueId())){
					histories.add(item);
				}
			}
		}
		// If filtering leaves nothing, neither summary nor title is added, and
		// addRecentRecordItems adds no rows either.
		if(histories == null || histories.size() == 0){
			return;
		}

		//只统计到达指定条数
		int maxCount = 10;

		String teamId; // 本队队伍id

		// The cap keeps the first records in list order. With 25 records, lately20 gives 20 and
		// otherwise 10; 8 records stay 8.
		if (histories.size() > maxCount) {
			if (lately20) {
				// 最近20场记录
				if(histories.size() > (maxCount * 2)){
					histories = histories.subList(0, (maxCount * 2));
				}
			} else {
				// 最近10场记录（去掉超出10的数据）
				histories = histories.subList(0, maxCount);
			}
		}
		RecentRecordSummary summary = new RecentRecordSummary(CHILD_TYPE_RECENT_SUMMARY);
		if(isHomeVsRecords){
			teamId = getHomeId();
			summary.logoUrl = getHomeLogo();
			summary.defaultLogoRes = R.drawable.basketball_home_default;
			summary.teamName = getHomeName();
		} else {
			teamId = getAwayId();
			summary.logoUrl = getAwayLogo();
			summary.defaultLogoRes = R.drawable.basketball_away_default;
			summary.teamName = getAwayName();
		}

		// Wins, draws and losses are counted from this team's side. Handicap results count only
		// when the line parsed, and the over rate counts only matches with a positive total line.
		Iterator<VsHistoryRecordItem> it = histories.iterator();
		int wins = 0, draws = 0, loses = 0; //输赢情况
		int succeeds = 0, go = 0, fails = 0; //胜盘数、走盘数、败盘数
		int hasBigSmallScore = 0, bigCount = 0; //有大小盘记录的记录数、“大”盘数

		while (it.hasNext()) {
			VsHistoryRecordItem item = it.next();

			if (TextUtils.equals(item.getHomeId(), teamId)) { // 本队为主场
				if (item.getHomeScore() > item.getAwayScore()) { ++wins; }
				else if (item.getHomeScore() < item.getAwayScore()) { ++loses; }
				else { ++draws; }

				// 盘口无法解析时得到0.11f，不计入盘口统计
				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.11f);
				if(scoreOdds != 0.11f){
					if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
						++succeeds;
					} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
						++fails;
					} else {
						++go;
					}
				}
			} else { // 本队为客场
				if (item.getAwayScore() > item.getHomeScore()) { ++wins; }
				else if (item.getAwayScore() < item.getHomeScore()) { ++loses; }
				else { ++draws; }

				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.11f);
				// The away branch reverses the handicap test: the host's margin above the line is
				// a failed cover for this team.
				if(scoreOdds != 0.11f){
					if (item.getHomeScore() - item.getAwayScore() > scoreOdds) { //客队输盘
						++fails;
					} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) { //赢
						++succeeds;
					} else {
						++go;
					}
				}
			}

			//总分相关统计
			double bigOddValue = TextUtil.parseDoubleOrDefault(item.getTotalScoreOdds(), 0.00);
			// Only a positive total line counts toward the over rate. For example, 100 + 95 = 195
			// against 190.5 adds to both counters, and against 200.5 only to hasBigSmallScore.
			if (bigOddValue > 0) {
				++hasBigSmallScore;
				final int matchGoals = item.getHomeScore() + item.getAwayScore();
				if (matchGoals > bigOddValue) {
					++bigCount;
				}
			}
		}
		//场次
		summary.matchCount = histories.size();
		//赢／平／输
		summary.winCount = wins;
		summary.drawCount = draws;
		summary.loseCount = loses;
		//胜率
		if (summary.matchCount > 0) {
			// The win rate is wins over matches, e.g. 7 of 10 passes 0.7 with one decimal digit;
			// the else branch covers a zero count with "-%".
			summary.winRate = TextUtil.formatPercentDigits(wins / (summary.matchCount + 0.0f), 1);
		} else {
			summary.winRate = "-%";
		}
		//胜盘率
		int detailTotalCount = succeeds + go + fails;
		// The cover rate uses only matches with a parsed line, so 4 covers, 1 push and 3 misses
		// pass 4 / 8 = 0.5.
		if (detailTotalCount > 0) {
			summary.winOddsRate = TextUtil.formatPercentDigits(succeeds / (detailTotalCount + 0.0f), 1);
		} else {
			summary.winOddsRate = "-%";
		}
		//大盘率
		if (bigCount > 0) {
			// bigCount > 0 implies hasBigSmallScore ≥ 1, so this division never divides by zero.
			summary.bigOddsRate = TextUtil.formatPercentDigits(bigCount /(hasBigSmallScore + 0.0f), 1);
		} else {
			summary.bigOddsRate = "-%";
		}

		// 增加 赛事统计行
		newChild.add(summary);
		//标题行
		newChild.add(new BaseTypeItem(CHILD_TYPE_RECENT_TITLE));
	}
	
	/**
	 * Appends one match row per filtered record, capped at 20 with lately20 and 10 otherwise,
	 * coloring names, handicap and over/under from this team's side.
	 */
	private void addRecentRecordItems(List<BaseTypeItem> newChild, List<VsHistoryRecordItem> items, boolean isHomeVsRecords, boolean homeAwaySame, boolean homeAwaySameMatch, boolean lately20){
		List<VsHistoryRecordItem> histories = items;

		if (homeAwaySame) {   // 同主客：主队只取主场、客队只取客场
			histories = new ArrayList<>();
			if (homeAwaySameMatch) { // 同时限定同赛事
				for (VsHistoryRecordItem item : items) {
					if (TextUtils.equals(item.getLeagueId(), getLeagueId())
							&& ((isHomeVsRecords && TextUtils.equals(item.getHomeId(), getHomeId()))
							 || (!isHomeVsRecords && TextUtils.equals(item.getAwayId(), getAwayId())))) {
						histories.add(item);
					}
				}
			} else {
				for(VsHistoryRecordItem item : items){
					if ((isHomeVsRecords && TextUtils.equals(item.getHomeId(), getHomeId()))
					 || (!isHomeVsRecords && TextUtils.equals(item.getAwayId(), getAwayId()))) {
						histories.add(item);
					}
				}
			}
		} else if (homeAwaySameMatch) {
			histories = new ArrayList<>();
			for(VsHistoryRecordItem item : items){
				if(TextUtils.equals(item.getLeagueId(), getLeagueId())){
					histories.add(item);
				}
			}
		}

		if(histories == null || histories.size() == 0){
			return;
		}

		//只显示到达指定条数
		int maxCount = lately20 ? 20 : 10;

		Iterator<VsHistoryRecordItem> it;
		String teamId;

		// The cap keeps the first records in list order, the same ones addVsRecordSummary counted.
		if(histories.size() > maxCount){
			histories = histories.subList(0, maxCount);
		}

		it = histories.iterator();
		if(isHomeVsRecords){
			teamId = getHomeId();
		} else {
			teamId = getAwayId();
		}

		while (it.hasNext()) {
			VsHistoryRecordItem item = it.next();
			// RecentRecordRow gives the row its recent-item type while keeping the VsHistoryRow
			// fields fillVsHistoryItem reads.
			VsHistoryRow row = new RecentRecordRow(CHILD_TYPE_RECENT_ITEM, item);

			// Unlike the head-to-head builder, a level score here is blue, and only the team's own
			// name is colored.
			if (TextUtils.equals(item.getHomeId(), teamId)) { // 本队为主场
				if (item.getHomeScore() > item.getAwayScore()) {
					row.homeNameColor = mRedColor;
				} else if (item.getHomeScore() < item.getAwayScore()) {
					row.homeNameColor = mGreenColor;
				} else {
					row.homeNameColor = mBlueColor;
				}
				row.awayNameColor = mBlackColor;

				// An unparsable handicap line becomes 0 here, while the summary skips such
				// matches.
				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
					row.scoreOddsColor = mRedColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_win);
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
					row.scoreOddsColor = mGreenColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
				} else {
					row.scoreOddsColor = mBlueColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_go);
				}
			} else { // 本队为客场
				row.homeNameColor = mBlackColor;
				if (item.getHomeScore() > item.getAwayScore()) {
					row.awayNameColor = mGreenColor;
				} else if (item.getHomeScore() < item.getAwayScore()) {
					row.awayNameColor = mRedColor;
				} else {
					row.awayNameColor = mBlueColor;
				}

				float scoreOdds = TextUtil.parseFloatOrDefault(item.getScoreOdds(), 0.00f);
				if (item.getHomeScore() - item.getAwayScore() > scoreOdds) {
					row.scoreOddsColor = mGreenColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_lose);
				} else if (item.getHomeScore() - item.getAwayScore() < scoreOdds) {
					row.scoreOddsColor = mRedColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_win);
				} else {
					row.scoreOddsColor = mBlueColor;
					row.resultText = AndroidUtils.getString(R.string.match_item_result_go);
				}
			}

			// As in addVsHistoryRows, the empty colors cover items without a line; a parsed line
			// of 0 compares any positive total as an over.
			row.emptyScoreOddsColor = row.emptyBigSmallColor = mBlackColor;
			final int matchGoals = item.getHomeScore() + item.getAwayScore();

			final float bigSmallScore = TextUtil.parseFloatOrDefault(item.getBigSmallScore(), 0.00f);
			if (matchGoals > bigSmallScore) {
				row.bigSmallColor = mRedColor;
			} else if (matchGoals < bigSmallScore) {
				row.bigSmallColor = mGreenColor;
			} else {
				row.bigSmallColor = mBlueColor;
			}

			newChild.add(row);
		}
	}

	/** 未来三场比赛行 */
	public static class LeagueFutureRow extends BaseTypeItem {
		/**
		 * The parsed future match; its click target and its name colors come from
		 * addLeagueFutureRows.
		 */
		public LeagueFutureItem item;
		/**
		 * Both colors start black, and at most one is made red for the section's team.
		 */
		public int homeNameColor;
		public int awayNameColor;

		public LeagueFutureRow(int type) {
			super(type);
		}
	}

	/** 未来三场队伍行 */
	public static class LeagueFutureHeader extends BaseTypeItem {
		/**
		 * Logo url and default image, chosen by side in addLeagueFutureRows.
		 */
		public String logoUrl;
		public int defaultLogoRes;
		public String teamName;

		public LeagueFutureHeader(int type) {
			super(type);
		}
	}

	/** 相同历史盘口比赛行 */
	public static class SameOddsRecordRow extends BaseTypeItem {
		/**
		 * One past match with the same handicap; its colors are set in addSameHistoryOddsSection.
		 */
		public VsHistoryRecordItem item;
		/**
		 * resultColor and teamNameColor change roles with the section team's side; oddsResultColor
		 * marks whether that team covered the line.
		 */
		public int resultColor;
		public int teamNameColor;
		public int oddsResultColor;

		public SameOddsRecordRow(int type) {
			super(type);
		}
	}

	/** 相同历史盘口队伍行 */
	public static class TeamHeader extends BaseTypeItem {
		/**
		 * Team header for a same-history section: logo url, default image and name, set by side.
		 */
		public String logoUrl;
		public int defaultLogoRes;
		public String teamName;

		public TeamHeader(int type) {
			super(type);
		}
	}

	/** 盘口统计数据行 */
	public static class LeagueOddsChartRow extends BaseTypeItem {
		/**
		 * Label for the all, home or away chart row, and the parsed counts and ratios for that
		 * row.
		 */
		public String typeLabel;
		public LeagueOddsChartItem chartItem;

		public LeagueOddsChartRow(int type) {
			super(type);
		}
	}

	/** 盘口统计队伍行 */
	public static class LeagueOddsSummaryRow extends BaseTypeItem {
		/**
		 * Twelve-cell result block, plus the team header fields, both drawn by
		 * createLeagueOddsSummaryView.
		 */
		public LeagueOddsChartResultItem result;
		public String logoUrl;
		public int defaultLogoRes;
		public String teamName;

		public LeagueOddsSummaryRow(int type) {
			super(type);
		}
	}

	/** 近期战绩比赛行 */
	public static class RecentRecordRow extends VsHistoryRow {
		/**
		 * Separate subclass so recent rows carry their own child type while sharing every
		 * VsHistoryRow field.
		 */
		public RecentRecordRow(int type, VsHistoryRecordItem item) {
			super(type, item);
		}
	}

	/** 近期战绩汇总行 */
	public static class RecentRecordSummary extends BaseTypeItem {
		/**
		 * Header fields set by side, followed by counts and preformatted rate strings from
		 * addVsRecordSummary.
		 */
		public String logoUrl;
		public int defaultLogoRes;
		public String teamName;
		public int matchCount;
		public int winCount;
		public int drawCount;
		public int loseCount;
		public String winRate;
		public String winOddsRate;
		public String bigOddsRate;

		public RecentRecordSummary(int type) {
			super(type);
		}
	}

	/** 对赛历史比赛行 */
	public static class VsHistoryRow extends BaseTypeItem {
		/**
		 * Colors and result text are computed by the builders; the empty colors apply when the
		 * item has no handicap or over/under line.
		 */
		public int homeNameColor;
		public int awayNameColor;
		public int scoreOddsColor;
		public int emptyScoreOddsColor;
		public int bigSmallColor;
		public int emptyBigSmallColor;
		public String resultText;
		public VsHistoryRecordItem item;

		public VsHistoryRow(int type, VsHistoryRecordItem item) {
			super(type);
			this.item = item;
		}
	}

	/** 对赛历史汇总行 */
	public static class VsHistoryTotal extends BaseTypeItem {
		/**
		 * Counts and averages from the current home team's side; the away count is that team's
		 * losses in the meetings kept.
		 */
		public int homeWinCount;
		public int awayWinCount;
		public String homeAverageScore;
		public String awayAverageScore;

		public VsHistoryTotal(int type) {
			super(type);
		}
	}

	/** 得失分统计行 */
	public static class TeamGoalRow extends BaseTypeItem {
		/**
		 * One statistics entry, drawn with team-goal or all-score layout by fillTeamGoalRow.
		 */
		public TeamScoreStatistics stats;

		public TeamGoalRow(int type, TeamScoreStatistics stats) {
			super(type);
			this.stats = stats;
		}
	}
}

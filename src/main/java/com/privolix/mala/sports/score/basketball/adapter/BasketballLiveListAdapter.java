/*
 * Builds the live tab of a basketball match detail screen as an expandable list of typed rows.
 * bindChild takes the live data and updates the params. bindLiveData then assembles groups, each a
 * parallel entry in a groups list and a child-row list: immediate odds, text live, score summary,
 * team technical data and player technical data. It passes both lists to setData. getChildView
 * dispatches on each row's child type to a binder that reuses or inflates the view through
 * obtainView and fills it through ViewBinder. textLiveGroupIndex and scoreGapGroupIndex let
 * updateScoreGap insert a gap-chart group later. lastOddsItem carries the previous odds row so the
 * next refresh can color and highlight changes.
 */
package com.privolix.mala.sports.score.basketball.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.IdRes;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.activity.BasketballLiveOddsDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballTextLiveDetailActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballGapLineChart;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveScoreEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballTextLiveItem;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.BasketballGapChartView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.basketball.adapter.BasketballExpandableGroupBase;
import app.config.MatchListState;
import app.score.list.MatchSettingsHelper;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.analytics.StatisticsUtil;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballLiveListAdapter extends BasketballExpandableGroupBase
{

    /**
     * Used to start the detail activities from click listeners and to log statistics events; it is
     * kept for the adapter's whole life.
     */
    public Context context;
    /**
     * Palette resolved once in the constructor and reused by every binder. Red and green mark
     * values that went up or down, and black marks no change.
     */
    public final int colorRed;
    public final int colorGreen;
    public final int colorBlue;
    public final int colorTextBlack;
    public final int colorTransparent;
    public final int colorOddsChangeBg;
    public final int colorWhite;
    public final int colorPlayerItemBg;

    /**
     * Group view types: each NormalExpandGroup is created with one of these, and bindGroupView and
     * onStickyGroupBind switch on it. GROUP_TYPE_COUNT must stay one above the largest type,
     * because getGroupTypeCount returns it.
     */
    public static final int GROUP_TYPE_NORMAL      = 0;
    public static final int GROUP_TYPE_TEXT_LIVE    = 1;
    public static final int GROUP_TYPE_COUNT        = 2;

    /**
     * Child row types: every BaseTypeItem added to a group carries one of these, and getChildView
     * switches on it. CHILD_TYPE_COUNT is returned from getChildTypeCount, so it must stay one
     * above the largest type (11 + 1 = 12) or the list view rejects the row type.
     */
    public static final int CHILD_TYPE_IMMEDIATE_ODDS  = 0;
    public static final int CHILD_TYPE_TEXT_LIVE       = 1;
    public static final int CHILD_TYPE_SCORE_GAP       = 2;
    public static final int CHILD_TYPE_SCORE_SUMMARY   = 3;
    public static final int CHILD_TYPE_TEAM_SKILL      = 4;
    public static final int CHILD_TYPE_PLAYER_TOP      = 5;
    public static final int CHILD_TYPE_PLAYER_TEAM     = 6;
    public static final int CHILD_TYPE_PLAYER_TITLE    = 7;
    public static final int CHILD_TYPE_PLAYER_ITEM     = 8;
    public static final int CHILD_TYPE_TEAM_DATA_TITLE = 9;
    public static final int CHILD_TYPE_TEAM_DATA_ITEM  = 10;
    public static final int CHILD_TYPE_RESULT_TITLE    = 11;
    public static final int CHILD_TYPE_COUNT           = 12;

    /**
     * Created with no Looper argument, so it posts to the thread that constructed the adapter.
     * scheduleOddsHighlight uses it to clear odds highlights after a delay.
     */
    public Handler handler;

    /**
     * Index of the text-live group, or of the last group before it when there is no text live; -1
     * when neither exists. addTextLiveGroup sets it, and updateScoreGap inserts the gap chart at
     * this index plus one. scoreGapGroupIndex is -1 until a gap group has been inserted, and
     * bindLiveData resets it because setData replaces all groups.
     */
    public int textLiveGroupIndex = -1;
    public int scoreGapGroupIndex = -1;
    public int playerGroupIndex = -1;
    /**
     * Odds row from the previous bindLiveData call. addImmediateOdds compares the new odds against
     * it to set the change flags and carry colors forward. It is replaced only when a new odds row
     * is built.
     */
    public OddsItem lastOddsItem;

    /**
     * Time the changed-odds background stays visible before scheduleOddsHighlight turns it
     * transparent again.
     */
    public static final long ODDS_HIGHLIGHT_DELAY_MS = 4000L;

    /**
     * Resolves all colors up front, so the binders only read ints. The Handler is created here, so
     * the adapter should be built on the UI thread that will later run the posted highlight reset.
     */
    public BasketballLiveListAdapter(Context context)
    {
        this.context = context;
        colorRed = AndroidUtils.getColor(R.color.match_red_color);
        colorGreen = AndroidUtils.getColor(R.color.match_green_color);
        colorBlue = AndroidUtils.getColor(R.color.odds_blue_color);
        colorTextBlack = AndroidUtils.getColor(R.color.text_black_color);
        colorTransparent = AndroidUtils.getColor(R.color.transparent);
        colorOddsChangeBg = AndroidUtils.getColor(R.color.basketball_odds_change_bg_color);
        colorWhite = AndroidUtils.getColor(R.color.white);
        colorPlayerItemBg = AndroidUtils.getColor(R.color.basketball_player_item_bg_color);
        handler = new Handler();
    }

    /**
     * Shows the "look detail" text on a text-live group header and wires its click. The click
     * opens the text-live detail screen with the event id, status, short team names and current
     * params, then logs an event. Both the normal group binding and the sticky header binding call
     * it, so the pinned copy of the header also works.
     */
    private void bindMoreButton(View groupView)
    {
        ViewBinder.setTextResVisible(groupView, R.id.tv_group_details,
                R.string.look_detail);
        ViewBinder.findCachedView(groupView, R.id.tv_group_details)
                .setOnClickListener(clickedView -> {
                    BasketballTextLiveDetailActivity.start(context,
                            getEventId(), getEventStatus(),
                            getHomeNameShort(), getAwayNameShort(),
                            getParams());
                    StatisticsUtil.trackEvent(context,
                            "basketball_detail_text_live_more");
                });
    }

    /**
     * Posts one delayed task that sets all six immediate-odds cells on rootView back to
     * transparent after ODDS_HIGHLIGHT_DELAY_MS. Earlier posts are not removed, so every bind that
     * finds a change queues its own reset against whatever view rootView is at that moment.
     */
    private void scheduleOddsHighlight(View rootView)
    {
        handler.postDelayed(() -> {
            ViewBinder.setBackgroundColor(rootView,
                    R.id.tv_let_immediate_home_odds, colorTransparent);
            ViewBinder.setBackgroundColor(rootView, R.id.tv_let_immediate_odds,
                    colorTransparent);
            ViewBinder.setBackgroundColor(rootView,
                    R.id.tv_let_immediate_away_odds, colorTransparent);
            ViewBinder.setBackgroundColor(rootView,
                    R.id.tv_total_immediate_big_odds, colorTransparent);
            ViewBinder.setBackgroundColor(rootView,
                    R.id.tv_total_immediate_odds, colorTransparent);
            ViewBinder.setBackgroundColor(rootView,
                    R.id.tv_total_immediate_small_odds, colorTransparent);
        }, ODDS_HIGHLIGHT_DELAY_MS);
    }

    @Override
    public void bindGroupView(int groupPosition, boolean isExpanded,
                              View groupView, ViewGroup parent)
    {
        // The base binding runs first, and this switch only adjusts the middle area. Visibility is
        // written in both branches, so the result never depends on what the reused group view
        // showed before.
        super.bindGroupView(groupPosition, isExpanded, groupView, parent);
        switch (getGroupType(groupPosition))
        {
            case GROUP_TYPE_NORMAL:
                // Only text-live groups show the middle detail button.
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.GONE);
                // 普通
                break;
            case GROUP_TYPE_TEXT_LIVE:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.VISIBLE);
                bindMoreButton(groupView);
                break;
        }

    }

    @Override
    public void onStickyGroupBind(StickyTopExpandableListView listView, View groupView, int groupPosition, int childPosition, int top, boolean shouldAnimate)
    {

        // Mirrors bindGroupView for the pinned header and also tells the list view which header
        // view takes taps. Normal groups pass nulls, and text-live groups pass the details view,
        // so a tap on the pinned header reaches the detail button.
        super.onStickyGroupBind(listView, groupView, groupPosition, childPosition, top, shouldAnimate);
        switch (getGroupType(groupPosition))
        {
            case GROUP_TYPE_NORMAL:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.GONE);
                // 普通
                listView.setHeaderButtons(null, null,
                        null);
                break;
            case GROUP_TYPE_TEXT_LIVE:
                ViewBinder.setVisibility(groupView, R.id.group_middle, View.VISIBLE);
                bindMoreButton(groupView);
                View view = ViewBinder.findCachedView(groupView, R.id.tv_group_details);
                listView.setHeaderButtons(view, null,
                        null);
                break;
        }

    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View childView, ViewGroup parent)
    {
        // The type stored on the row decides the binder. The row object returned by getChild is
        // cast to the matching item class inside each binder, so the type and the class must agree
        // when rows are built.
        int type = getChildType(groupPosition, childPosition);
        switch (type)
        {
            case CHILD_TYPE_IMMEDIATE_ODDS:
                return getImmediateOddsView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_TEXT_LIVE:
                return getTextLiveView(groupPosition, childPosition, childView);
            case CHILD_TYPE_SCORE_GAP:
                return getScoreGapView(groupPosition, childPosition, childView);
            case CHILD_TYPE_SCORE_SUMMARY:
                return getScoreSummaryView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_TEAM_SKILL:
                return getTeamSkillView(groupPosition, childPosition,
                        isLastChild, childView);
            case CHILD_TYPE_PLAYER_TOP:
                return getPlayerSummaryView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_PLAYER_TEAM:
                return getPlayerTeamView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_PLAYER_TITLE:
                return getPlayerTitleView(childView);
            case CHILD_TYPE_PLAYER_ITEM:
                return getPlayerItemView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_TEAM_DATA_TITLE:
                return getTeamDataTitleView(childView);
            case CHILD_TYPE_TEAM_DATA_ITEM:
                return getTeamDataItemView(groupPosition, childPosition,
                        childView);
            case CHILD_TYPE_RESULT_TITLE:
                return getResultTitleView(childView);
        }
        // A type outside the cases returns the passed view unchanged, which may be null when
        // nothing was recycled.
        return childView;
    }

    @Override
    public int getChildTypeCount()
    {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getGroupTypeCount()
    {
        return GROUP_TYPE_COUNT;
    }

    private View getScoreGapView(int groupPosition, int childPosition,
                                 View childView)
    {
        // obtainView reuses childView or inflates the layout. Every binder below starts this way
        // before reading its row.
        childView = obtainView(childView, R.layout.basketball_detail_live_score_gap_item);
        ScoreGapItem scoreGapItem = (ScoreGapItem) getChild(groupPosition,
                childPosition);
        if (scoreGapItem != null)
        {
            // Both logos load with side-specific default drawables, so a missing or failed logo
            // still shows a placeholder.
            String homeLogo = getHomeLogo();
            int homeDefault = R.drawable.basketball_home_default;
            ViewBinder.loadImageNoCheck(childView, R.id.iv_home_logo,
                    homeLogo, homeDefault, false);
            String awayLogo = getAwayLogo();
            int awayDefault = R.drawable.basketball_away_default;
            ViewBinder.loadImageNoCheck(childView, R.id.iv_away_logo,
                    awayLogo, awayDefault, false);

            // The chart is only rebuilt when params exist. The details, a flag for matchRules
            // equal to 4, the part time and the cancelled-status flag all go into a new
            // BasketballGapLineChart on each bind, and the chart view receives it through
            // setChartData.
            BasketballParams param = getParams();
            if (param != null)
            {
                boolean cancelled = ScoreFormatter.isCancelledStatus(param.eventStatus);
                BasketballGapLineChart lineChart = new BasketballGapLineChart(
                        scoreGapItem.scoreDetails,
                        param.matchRules == 4,
                        param.partTime, cancelled);
                BasketballGapChartView gapChartView =
                        (BasketballGapChartView) ViewBinder.findCachedView(childView, R.id.gap_chart);
                gapChartView.setChartData(lineChart);
            }
        }
        return childView;
    }

    private View getScoreSummaryView(int groupPosition, int childPosition,
                                     View childView)
    {
        childView = obtainView(childView, R.layout.basketball_detail_live_score_summary);
        ScoreSummaryItem item = (ScoreSummaryItem) getChild(groupPosition,
                childPosition);
        if (item != null)
        {
            BasketballDetailLiveEntity.LiveScoreSummary summary = item.summary;
            if (summary != null)
            {
                // When the side-swap setting is on, every home/away pair in this row is written
                // crossed: the left cells get away data and the right cells get home data.
                boolean reverse = MatchSettingsHelper.isSwitchOn();
                if (reverse)
                {
                    ViewBinder.setTextString(childView, R.id.tv_home_name,
                            summary.getAway_name_j());
                    ViewBinder.setTextString(childView, R.id.tv_away_name,
                            summary.getHome_name_j());
                }else {
                    ViewBinder.setTextString(childView, R.id.tv_home_name,
                            summary.getHome_name_j());
                    ViewBinder.setTextString(childView, R.id.tv_away_name,
                            summary.getAway_name_j());
                }

                // All eight period cells are reset to "-" first. Periods the match state does not
                // reach keep the dash, and values from an earlier bind of a reused view are
                // cleared.
                ViewBinder.setTextString(childView,
                        R.id.tv_home_score_first, "-");
				ViewBinder.setTextString(childView,
						R.id.tv_away_score_first, "-");

				ViewBinder.setTextString(childView,
						R.id.tv_home_score_second, "-");
				ViewBinder.setTextString(childView,
						R.id.tv_away_score_second, "-");

				ViewBinder.setTextString(childView,
						R.id.tv_home_score_three, "-");
				ViewBinder.setTextString(childView,
						R.id.tv_away_score_three, "-");

				ViewBinder.setTextString(childView,
						R.id.tv_home_score_four, "-");
				ViewBinder.setTextString(childView,
						R.id.tv_away_score_four, "-");

                // The third column header is restored to its normal title on every bind, because
                // bindOvertime may have renamed it to the overtime title on an earlier bind of the
                // same view.
                ViewBinder.setTextRes(childView, R.id.tv_section_third, R.string.match_section_third_title);
                if (summary.getEvent_type() == 2) {
                    // Two-period format: the third and fourth columns are hidden
                    ViewBinder.setVisibility(childView, R.id.tv_section_third, View.INVISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_section_four, View.INVISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_home_score_three, View.INVISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_away_score_three, View.INVISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_home_score_four, View.INVISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_away_score_four, View.INVISIBLE);

                    // In the two-period format, states 1, 2 and 50 fill only the first column.
                    // States -1 and 3 to 7 fill the first two, and the second column takes the
                    // 3rd-score fields. Any other state leaves the dashes.
                    switch (summary.getMatch_state()) {
                        case 1:
                        case 2:
                        case 50:
                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first, R.id.tv_away_score_first,
                                        summary.getAway_1st_score(), summary.getHome_1st_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first, R.id.tv_away_score_first,
                                        summary.getHome_1st_score(), summary.getAway_1st_score());
                            }
                            break;
                        case -1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first, R.id.tv_away_score_first,
                                        summary.getAway_1st_score(), summary.getHome_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second, R.id.tv_away_score_second,
                                        summary.getAway_3rd_score(), summary.getHome_3rd_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first, R.id.tv_away_score_first,
                                        summary.getHome_1st_score(), summary.getAway_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second, R.id.tv_away_score_second,
                                        summary.getHome_3rd_score(), summary.getAway_3rd_score());
                            }
                            break;
                        default:
                            break;
                    }
                }else{
                    // Four-period format: the cells hidden by the two-period branch are made
                    // visible again, since the view may have been used for a two-period match
                    // before.
                    ViewBinder.setVisibility(childView, R.id.tv_section_third, View.VISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_section_four, View.VISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_home_score_three, View.VISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_away_score_three, View.VISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_home_score_four, View.VISIBLE);
                    ViewBinder.setVisibility(childView, R.id.tv_away_score_four, View.VISIBLE);

                    // The match state decides how many columns get scores. States -1 and 4 to 7
                    // fill all four, 1 fills the first, 2 and 50 fill two, and 3 fills three. For
                    // example, state 3 writes the 1st, 2nd and 3rd scores and leaves the fourth
                    // column at "-". Other states keep every column at "-".
                    switch (summary.getMatch_state())
                    {
                        case -1:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getAway_1st_score(),
                                        summary.getHome_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getAway_2nd_score(), summary.getHome_2nd_score());
                                setScoreTexts(childView, R.id.tv_home_score_three,
                                        R.id.tv_away_score_three,
                                        summary.getAway_3rd_score(), summary.getHome_3rd_score());
                                setScoreTexts(childView, R.id.tv_home_score_four,
                                        R.id.tv_away_score_four,
                                        summary.getAway_4th_score(), summary.getHome_4th_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getHome_1st_score(),
                                        summary.getAway_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getHome_2nd_score(), summary.getAway_2nd_score());
                                setScoreTexts(childView, R.id.tv_home_score_three,
                                        R.id.tv_away_score_three,
                                        summary.getHome_3rd_score(), summary.getAway_3rd_score());
                                setScoreTexts(childView, R.id.tv_home_score_four,
                                        R.id.tv_away_score_four,
                                        summary.getHome_4th_score(), summary.getAway_4th_score());
                            }
                            break;
                        case 1:

                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getAway_1st_score(),
                                        summary.getHome_1st_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getHome_1st_score(),
                                        summary.getAway_1st_score());
                            }
                            break;
                        case 2:
                        case 50:

                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getAway_1st_score(),
                                        summary.getHome_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getAway_2nd_score(), summary.getHome_2nd_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first,
                                        summary.getHome_1st_score(), summary.getAway_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getHome_2nd_score(), summary.getAway_2nd_score());
                            }
                            break;
                        case 3:

                            if (reverse)
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getAway_1st_score(),
                                        summary.getHome_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getAway_2nd_score(), summary.getHome_2nd_score());
                                setScoreTexts(childView, R.id.tv_home_score_three,
                                        R.id.tv_away_score_three,
                                        summary.getAway_3rd_score(), summary.getHome_3rd_score());
                            } else
                            {
                                setScoreTexts(childView, R.id.tv_home_score_first,
                                        R.id.tv_away_score_first, summary.getHome_1st_score(),
                                        summary.getAway_1st_score());
                                setScoreTexts(childView, R.id.tv_home_score_second,
                                        R.id.tv_away_score_second,
                                        summary.getHome_2nd_score(), summary.getAway_2nd_score());
                                setScoreTexts(childView, R.id.tv_home_score_three,
                                        R.id.tv_away_score_three,
                                        summary.getHome_3rd_score(), summary.getAway_3rd_score());
                            }
                            break;
                        default:
                            break;
                    }
                }

				// Overtime runs after the period columns, so in the two-period format it can take
				// over the third column that was just hidden. The totals use the status color that
				// addScoreSummary stored on the row.
				bindOvertime(childView, summary, reverse);
				if (reverse)
				{
					ViewBinder.setTextAndColor(childView,
							R.id.tv_home_score_total,
							summary.getAway_score(),
							item.scoreColor);
					ViewBinder.setTextAndColor(childView,
							R.id.tv_away_score_total,
							summary.getHome_score(),
							item.scoreColor);
				} else
				{
					ViewBinder.setTextAndColor(childView,
							R.id.tv_home_score_total,
							summary.getHome_score(),
							item.scoreColor);
					ViewBinder.setTextAndColor(childView,
							R.id.tv_away_score_total,
							summary.getAway_score(),
							item.scoreColor);
				}
			}
		}
		return childView;
	}

	/**
	 * A fixed header row with no data to bind; only the layout is obtained.
	 */
	private View getResultTitleView(View childView)
	{
		childView = obtainView(childView, R.layout.basketball_team_data_result_title);
		return childView;
	}

	/**
	 * Appends the home block only when the home list is non-empty: a team header, a column-title
	 * row, then one PlayerItem per player in the list's order. teamName receives the value of
	 * getHomeLogo, and getPlayerTeamView loads it as the logo image; teamAltName carries the
	 * displayed name.
	 */
	private void addHomePlayerGroup(List<BaseTypeItem> items,
			List<BasketballDetailLiveEntity.PlayerTechnicalItem> homePlayers)
	{

		if (homePlayers != null && !homePlayers.isEmpty())
		{
			TeamHeaderItem home = new TeamHeaderItem(CHILD_TYPE_PLAYER_TEAM);
			home.teamName = getHomeLogo();
			home.logoResId = R.drawable.basketball_home_default;
			home.teamAltName = getHomeName();
			items.add(home);
			items.add(new BaseTypeItem(CHILD_TYPE_PLAYER_TITLE));
			for (BasketballDetailLiveEntity.PlayerTechnicalItem playerItem : homePlayers)
			{
				items.add(new PlayerItem(CHILD_TYPE_PLAYER_ITEM, playerItem));
			}
		}
	}

	/**
	 * Same layout as the home block, with the away logo, away default drawable and away name.
	 */
	private void addAwayPlayerGroup(List<BaseTypeItem> items,
			List<BasketballDetailLiveEntity.PlayerTechnicalItem> awayPlayers)
	{

		if (awayPlayers != null && !awayPlayers.isEmpty())
		{
			TeamHeaderItem away = new TeamHeaderItem(CHILD_TYPE_PLAYER_TEAM);
			away.teamName = getAwayLogo();
			away.logoResId = R.drawable.basketball_away_default;
			away.teamAltName = getAwayName();
			items.add(away);
			items.add(new BaseTypeItem(CHILD_TYPE_PLAYER_TITLE));
			for (BasketballDetailLiveEntity.PlayerTechnicalItem playerItem : awayPlayers)
			{
				items.add(new PlayerItem(CHILD_TYPE_PLAYER_ITEM, playerItem));
			}
		}
	}

	/**
	 * Wraps each text-live entry in a TextLiveItem and marks the first and last entries, so a
	 * single entry is both. The entries form one GROUP_TYPE_TEXT_LIVE group. Null or empty input
	 * adds no group.
	 */
	private void addTextLiveGroup(
			List<BasketballTextLiveItem> textLiveItems,
			List<BaseExpandGroup> groups,
			List<List<BaseTypeItem>> childGroups)
	{
		if (textLiveItems != null && !textLiveItems.isEmpty())
		{
			int size = textLiveItems.size();
			List<BaseTypeItem> items = new ArrayList<>();
			for (int i = 0; i < size; i++)
			{
				BasketballTextLiveItem textLiveItem = textLiveItems.get(i);
				TextLiveItem item = new TextLiveItem(CHILD_TYPE_TEXT_LIVE, textLiveItem);
				// The first and last flags drive which divider lines getTextLiveView shows around
				// each entry.
				if (i == 0)
				{
					item.isFirst = true;
				}
				if (i == size - 1)
				{
					item.isLast = true;
				}
				items.add(item);
			}

			if (items.size() > 0)
			{
				groups.add(new NormalExpandGroup(
						AndroidUtils.getString(R.string.basketball_group_text_live),
						GROUP_TYPE_TEXT_LIVE));
				childGroups.add(items);
			}
			// groups.size() - 1 is the index of the group just added. For example, with an odds
			// group at 0, the text-live group lands at 1, and updateScoreGap later inserts the gap
			// chart at 2.
			textLiveGroupIndex = groups.size() - 1;
		}else {
			// With no text live, the index points at the last group added so far: 0 after an odds
			// group, or -1 when there is none. A later gap chart then goes at 1 or 0, directly
			// after whatever precedes it.
			if (groups != null)
			{
				textLiveGroupIndex = groups.size() - 1;
			}
		}
	}

	private View getTextLiveView(int groupPosition, int childPosition, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_text_live_item);
		TextLiveItem item = (TextLiveItem) getChild(groupPosition, childPosition);
		if (item != null)
		{
			BasketballTextLiveItem textItem = item.textItem;
			if (textItem != null)
			{
				// The knob shows the period name for the entry's match state, a space, then the
				// entry's last-time value.
				ViewBinder.setTextString(childView, R.id.tv_live_knob,
						ScoreFormatter.getPeriodName(textItem.getMatch_state()) + " " + textItem.getLast_time());
				// A first entry hides its top line and also hides the divider when it is the only
				// entry. A last entry that is not first shows the top line and hides the bottom
				// line and the divider. A middle entry shows the top line and the divider.
				if (item.isFirst)
				{
					ViewBinder.setVisibility(childView, R.id.view_live_divider_top, View.INVISIBLE);
					if (item.isLast)
					{
						ViewBinder.setVisibility(childView, R.id.view_divider, View.INVISIBLE);
					}else{
						ViewBinder.setVisibility(childView, R.id.view_divider, View.VISIBLE);
					}
				}else{
					if (item.isLast)
					{
						ViewBinder.setVisibility(childView, R.id.view_live_divider_top, View.VISIBLE);
						ViewBinder.setVisibility(childView, R.id.view_live_divider_bottom, View.INVISIBLE);
						ViewBinder.setVisibility(childView, R.id.view_divider, View.INVISIBLE);
					}else{
						ViewBinder.setVisibility(childView, R.id.view_live_divider_top, View.VISIBLE);
						ViewBinder.setVisibility(childView, R.id.view_divider, View.VISIBLE);
					}
				}

				// Type 1 uses the home marker, type 2 the away marker, and any other value the
				// neutral marker.
				if (textItem.getType() == 1)
				{
					ViewBinder.setImageRes(childView, R.id.iv_live_point, R.drawable.text_live_point_home);
				}else if (textItem.getType() == 2){
					ViewBinder.setImageRes(childView, R.id.iv_live_point, R.drawable.text_live_point_away);
				}else {
					ViewBinder.setImageRes(childView, R.id.iv_live_point, R.drawable.text_live_point);
				}
				// The content is prefixed with the bracketed score in the displayed side order.
				// For example, home 52 and away 48 give "[52-48] text", or "[48-52] text" when the
				// sides are swapped.
				ViewBinder.setTextString(childView, R.id.tv_live_content,
						"[" + formatScore(textItem.getHome_score(), textItem.getAway_score()) + "] " + textItem.getText_live());
			}
		}
		return childView;
	}

	/**
	 * Binds the initial and current handicap and total odds, their trend colors, the changed-cell
	 * highlights and the taps that open the odds detail screen. The column titles are set even
	 * when the row is null, so they always match the side-swap setting.
	 */
	private View getImmediateOddsView(
			int groupPosition, int childPosition, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_immediate_odds);
		OddsItem oddsItem = (OddsItem) getChild(groupPosition,
				childPosition);
		boolean reverse = MatchSettingsHelper.isSwitchOn();
		if (reverse)
		{
			ViewBinder.setTextRes(childView, R.id.tv_title_home_odds,
					R.string.basketball_item_title_away_short);
			ViewBinder.setTextRes(childView, R.id.tv_title_away_odds,
					R.string.basketball_item_title_home_short);
		}else {
			ViewBinder.setTextRes(childView, R.id.tv_title_home_odds,
					R.string.basketball_item_title_home_short);
			ViewBinder.setTextRes(childView, R.id.tv_title_away_odds,
					R.string.basketball_item_title_away_short);
		}
		if (oddsItem != null)
		{
			BasketballDetailLiveEntity.LiveLetBallOdds let =
					oddsItem.letBallOdds;
			BasketballDetailLiveEntity.LiveSizeOdds size =
					oddsItem.sizeOdds;
			if (let != null)
			{
				// Swapping moves only the side odds: the home-position cells get the away values
				// and awayLetColor. The handicap line in the middle is not swapped.
				if (reverse)
				{
					ViewBinder.setTextFormatted(childView,
							R.id.tv_let_first_home_odds,
							let.getFirst_away_odds());
					ViewBinder.setTextFormatted(childView,
							R.id.tv_let_first_away_odds,
							let.getFirst_home_odds());
					ViewBinder.setDecimalAndColor(childView,
							R.id.tv_let_immediate_home_odds,
							let.getAway_odds(), oddsItem.awayLetColor);
					ViewBinder.setDecimalAndColor(childView,
							R.id.tv_let_immediate_away_odds,
							let.getHome_odds(), oddsItem.homeLetColor);
				}else {
					ViewBinder.setTextFormatted(childView, R.id.tv_let_first_home_odds,
							let.getFirst_home_odds());
					ViewBinder.setTextFormatted(childView, R.id.tv_let_first_away_odds,
							let.getFirst_away_odds());
					ViewBinder.setDecimalAndColor(childView, R.id.tv_let_immediate_home_odds,
							let.getHome_odds(), oddsItem.homeLetColor);
					ViewBinder.setDecimalAndColor(childView, R.id.tv_let_immediate_away_odds,
							let.getAway_odds(), oddsItem.awayLetColor);
				}

				// The initial line always uses black, and the current line uses the trend color
				// computed in addImmediateOdds.
				ViewBinder.setTextFloatColor(childView, R.id.tv_let_first_odds,
						let.getFirst_odds(), colorTextBlack);
				ViewBinder.setTextFloatColor(childView, R.id.tv_let_immediate_odds,
						let.getOdds(), oddsItem.letColor);
			}
			// Total-points odds have no home/away sides, so this block is the same with the swap
			// on or off.
			if (size != null)
			{
				ViewBinder.setTextFormatted(childView, R.id.tv_total_first_big_odds,
						size.getFirst_big_odds());
				ViewBinder.setTextFloatColor(childView, R.id.tv_total_first_odds,
						size.getFirst_odds(), colorTextBlack);
				ViewBinder.setTextFormatted(childView, R.id.tv_total_first_small_odds,
						size.getFirst_small_odds());

				ViewBinder.setDecimalAndColor(childView, R.id.tv_total_immediate_big_odds,
						size.getBig_odds(), oddsItem.bigColor);
				ViewBinder.setTextFloatColor(childView, R.id.tv_total_immediate_odds,
						size.getOdds(), oddsItem.totalColor);
				ViewBinder.setDecimalAndColor(childView, R.id.tv_total_immediate_small_odds,
						size.getSmall_odds(), oddsItem.smallColor);
			}
			// The change flags belong to the data sides, not the screen cells. With the swap on, a
			// home change highlights the away-position cell, keeping the highlight on the same
			// cell as the value that changed.
			if (reverse)
			{
				if (oddsItem.homeLetChanged)
				{
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_away_odds,
							colorOddsChangeBg);
				}else {
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_away_odds,
							colorTransparent);
				}

				if (oddsItem.awayLetChanged)
				{
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_home_odds,
							colorOddsChangeBg);
				}else {
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_home_odds,
							colorTransparent);
				}
			}else {
				if (oddsItem.homeLetChanged)
				{
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_home_odds,
							colorOddsChangeBg);
				}else {
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_home_odds,
							colorTransparent);
				}

				if (oddsItem.awayLetChanged)
				{
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_away_odds,
							colorOddsChangeBg);
				}else {
					ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_away_odds,
							colorTransparent);
				}
			}

			// Each cell is set to the highlight color or explicitly to transparent, so a reused
			// view never keeps a highlight from an earlier bind.
			if (oddsItem.letChanged)
			{
				ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_odds,
						colorOddsChangeBg);
			}else {
				ViewBinder.setBackgroundColor(childView, R.id.tv_let_immediate_odds,
						colorTransparent);
			}

			if (oddsItem.bigChanged)
			{
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_big_odds,
						colorOddsChangeBg);
			}else {
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_big_odds,
						colorTransparent);
			}

			if (oddsItem.totalChanged)
			{
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_odds,
						colorOddsChangeBg);
			}else {
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_odds,
						colorTransparent);
			}

			if (oddsItem.smallChanged)
			{
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_small_odds,
						colorOddsChangeBg);
			}else {
				ViewBinder.setBackgroundColor(childView, R.id.tv_total_immediate_small_odds,
						colorTransparent);
			}

			// A reset is queued only when at least one of the six values changed. The first load
			// has all flags false, so it never queues one.
			if (oddsItem.homeLetChanged
					|| oddsItem.letChanged
					|| oddsItem.awayLetChanged
					|| oddsItem.bigChanged
					|| oddsItem.totalChanged
					|| oddsItem.smallChanged)
			{
				scheduleOddsHighlight(childView);
			}

			// The listeners are replaced on every bind. Both taps open the odds detail activity
			// with the event id and params: the handicap area passes 0 and the total area passes
			// 2. Each tap also logs its own event.
			LinearLayout letLayout = (LinearLayout) ViewBinder.findCachedView(childView, R.id.linear_let_odds);
			LinearLayout totalLayout = (LinearLayout) ViewBinder.findCachedView(childView, R.id.linear_total_odds);
			letLayout.setOnClickListener(clickedView -> {
				BasketballLiveOddsDetailActivity.start(context, getEventId(),
						0, getParams());

				StatisticsUtil.trackEvent(context, "basketball_detail_immediate_odds_let");
			});
			totalLayout.setOnClickListener(clickedView -> {
				BasketballLiveOddsDetailActivity.start(context, getEventId(),
						2, getParams());

				StatisticsUtil.trackEvent(context, "basketball_detail_immediate_odds_total");
			});
		}
		return childView;
	}

    private View getPlayerSummaryView(int groupPosition, int childPosition, View childView)
    {
        childView = obtainView(childView, R.layout.basketball_detail_live_player_data_summary);
        TopPlayersItem item = (TopPlayersItem) getChild(groupPosition,
                childPosition);
        if (item != null)
        {
            // All three leader blocks start hidden and are shown only for non-null leaders, so a
            // recycled view never keeps a leader from an earlier bind.
            ViewBinder.setVisibility(childView,
                    R.id.relative_score_player, View.GONE);
            ViewBinder.setVisibility(childView,
                    R.id.relative_bank_player, View.GONE);
            ViewBinder.setVisibility(childView,
                    R.id.relative_assist_player, View.GONE);

            // rootView is a copy of childView for the lambdas below. childView is reassigned at
            // the top of the method, so Java does not allow the lambdas to capture it directly.
            View rootView = childView;
            if (item.topScorer != null)
            {
                ViewBinder.setVisibility(childView,
                        R.id.relative_score_player, View.VISIBLE);
                // The avatar load is posted to the view's queue, so it runs after the current
                // binding pass rather than inline. It uses the hexagon mask and the default avatar
                // as placeholder.
                childView.post(() -> ViewBinder.loadImageSized(rootView,
                        R.id.iv_item_score_player_icon,
                        item.topScorer.getPlayer_icon(),
                        R.drawable.default_basketball_player_avatar,
                        R.drawable.mask_sexangle,
                        ImageView.ScaleType.CENTER_CROP,
                        false));
                ViewBinder.setTextString(childView,
                        R.id.tv_item_score_player_name,
                        item.topScorer.getPlayer_name());
                // The team label comes from the leader's is_home flag: 1 selects the home name,
                // and anything else selects the away name.
                ViewBinder.setTextString(childView,
                        R.id.tv_item_score_player_team,
                        item.topScorer.getIs_home() == 1
                                ? getHomeName() : getAwayName());
                ViewBinder.setTextString(childView,
                        R.id.tv_item_score,
                        item.topScorer.getScore() + "");
            }

            if (item.topRebounder != null)
            {
                ViewBinder.setVisibility(childView,
                        R.id.relative_bank_player, View.VISIBLE);
                childView.post(() -> ViewBinder.loadImageSized(rootView,
                        R.id.iv_item_bank_player_icon,
                        item.topRebounder.getPlayer_icon(),
                        R.drawable.default_basketball_player_avatar,
                        R.drawable.mask_sexangle,
                        ImageView.ScaleType.CENTER_CROP,
                        false));
                ViewBinder.setTextString(childView,
                        R.id.tv_item_bank_player_name,
                        item.topRebounder.getPlayer_name());
                ViewBinder.setTextString(childView,
                        R.id.tv_item_bank_player_team,
                        item.topRebounder.getIs_home() == 1
                                ? getHomeName() : getAwayName());
                // Rebounds are shown as attack plus defend. For example, 3 and 8 show "11",
                // matching the player rows and the team data rows.
                ViewBinder.setTextString(childView,
                        R.id.tv_item_bank_count,
                        (item.topRebounder.getAttack()
                                + item.topRebounder.getDefend()) + "");
            }

            if (item.topAssister != null)
            {
                ViewBinder.setVisibility(childView,
                        R.id.relative_assist_player, View.VISIBLE);
                childView.post(() -> ViewBinder.loadImageSized(rootView,
                        R.id.iv_item_assist_player_icon,
                        item.topAssister.getPlayer_icon(),
                        R.drawable.default_basketball_player_avatar,
                        R.drawable.mask_sexangle,
                        ImageView.ScaleType.CENTER_CROP,
                        false));
                ViewBinder.setTextString(childView,
                        R.id.tv_item_assist_player_name,
                        item.topAssister.getPlayer_name());
                ViewBinder.setTextString(childView,
                        R.id.tv_item_assist_player_team,
                        item.topAssister.getIs_home() == 1
                                ? getHomeName() : getAwayName());
                ViewBinder.setTextString(childView,
                        R.id.tv_item_assist_count,
                        item.topAssister.getHelpattack() + "");
            }
        }
        return childView;
    }

	private View getPlayerTeamView(int groupPosition, int childPosition, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_player_data_team);
		TeamHeaderItem teamHeaderItem = (TeamHeaderItem) getChild(groupPosition, childPosition);

		if (teamHeaderItem != null)
		{
			// teamName holds the value added from the logo getter, and logoResId is the
			// side-specific default used when it cannot be loaded.
			ViewBinder.loadImageNoCheck(childView, R.id.iv_team_logo, teamHeaderItem.teamName,
					teamHeaderItem.logoResId, false);
			ViewBinder.setTextString(childView, R.id.tv_team_name, teamHeaderItem.teamAltName);
		}
		return childView;
	}

	private View getPlayerTitleView(View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_player_data_title);
		return childView;
	}

	private View getPlayerItemView(int groupPosition, int childPosition, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_player_data_item);
		PlayerItem item = (PlayerItem) getChild(groupPosition, childPosition);
		if (item != null)
		{
			BasketballDetailLiveEntity.PlayerTechnicalItem playerTechnicalItem =
					item.playerItem;
			if (playerTechnicalItem != null)
			{
				// Players with is_first equal to 1 get a white background and all others the
				// player-row color. A player with on_floor equal to 1 gets a red name, and all
				// others black.
				ViewBinder.setBackgroundColor(childView,
						R.id.linear_item_player,
						playerTechnicalItem.getIs_first() == 1 ?
								colorWhite :
								colorPlayerItemBg);
				int playerNameColor = playerTechnicalItem.getOn_floor() == 1 ?
						colorRed : colorTextBlack;
				ViewBinder.setTextAndColor(childView,
						R.id.tv_player_name, playerTechnicalItem.getPlayer_name(),
						playerNameColor);
				ViewBinder.setTextString(childView,
						R.id.tv_on_time,
						playerTechnicalItem.getPlay_time() + "");
				ViewBinder.setTextString(childView,
						R.id.tv_score,
						playerTechnicalItem.getScore() + "");
				ViewBinder.setTextString(childView,
						R.id.tv_bank,
						(playerTechnicalItem.getAttack() + playerTechnicalItem.getDefend()) + "");
				ViewBinder.setTextString(childView,
						R.id.tv_assist,
						playerTechnicalItem.getHelpattack() + "");
				// Made and attempted counts are joined with a dash. For example, 7 made of 15
				// shows "7-15"; three-pointers and free throws use the same form.
				ViewBinder.setTextString(childView,
						R.id.tv_shoot,
						playerTechnicalItem.getShoot_hit() + "-" + playerTechnicalItem.getShoot());
				ViewBinder.setTextString(childView,
						R.id.tv_three_shoot,
						playerTechnicalItem.getThreemin_hit() + "-" + playerTechnicalItem.getThreemin());
				ViewBinder.setTextString(childView,
						R.id.tv_punish_ball,
						playerTechnicalItem.getPunishball_hit() + "-" + playerTechnicalItem.getPunishball());
				ViewBinder.setTextString(childView,
						R.id.tv_foul,
						playerTechnicalItem.getFoul() + "");
			}
		}
		return childView;
	}

	private View getTeamSkillView(int groupPosition,
			int childPosition, boolean isLastChild, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_detail_live_team_data_item);
		StatCompareItem item =
				(StatCompareItem) getChild(groupPosition, childPosition);
		if (item != null)
		{
			// With the swap on, rightValue (the away value) goes to the home-position cell and
			// leftValue to the away-position cell. The title stays in the middle.
			ViewBinder.setTextString(childView, R.id.tv_skill_title, item.title);
			if (MatchSettingsHelper.isSwitchOn()) {
				ViewBinder.setTextString(childView, R.id.tv_home_skill, item.rightValue);
				ViewBinder.setTextString(childView, R.id.tv_away_skill, item.leftValue);
			} else {
				ViewBinder.setTextString(childView, R.id.tv_home_skill, item.leftValue);
				ViewBinder.setTextString(childView, R.id.tv_away_skill, item.rightValue);
			}

			// The top divider is shown only at child position 0 of the group, and the bottom
			// divider only for the group's last child.
			ViewBinder.setVisibility(childView, R.id.view_skill_top,
					childPosition == 0 ? View.VISIBLE : View.GONE);
			ViewBinder.setVisibility(childView, R.id.view_skill_bottom, isLastChild
					? View.VISIBLE : View.GONE);
		}
		return childView;
	}

	private View getTeamDataTitleView(View childView)
	{
		childView = obtainView(childView, R.layout.basketball_team_data_title);
		return childView;
	}

	private View getTeamDataItemView(int groupPosition, int childPosition, View childView)
	{
		childView = obtainView(childView, R.layout.basketball_team_data_item);
		TeamDataItem item = (TeamDataItem) getChild(groupPosition, childPosition);
		// A null row leaves the reused view as it was.
		if (item == null)
		{
			return childView;
		}
		BasketballDetailLiveEntity.TeamPerformance performance =
				item.performance;
		// Each row shows four values. The outer cells hold the two performance rates, and the
		// inner cells hold this match's values. Empty or null strings become the default text
		// through textOrDefault.
		if (MatchSettingsHelper.isSwitchOn()) {
			// With no performance data, both rate cells show the default text instead of keeping
			// values from an earlier bind.
			if (performance == null) {
				ViewBinder.setTextString(childView, R.id.tv_left_nearly,
						AndroidUtils.getString(R.string.default_text2));
				ViewBinder.setTextString(childView, R.id.tv_right_nearly,
						AndroidUtils.getString(R.string.default_text2));
			}else {
				ViewBinder.setTextString(childView, R.id.tv_left_nearly,
						textOrDefault(performance.getAwayRate()));
				ViewBinder.setTextString(childView, R.id.tv_right_nearly,
						textOrDefault(performance.getHomeRate()));
			}

			// Swapped order: the left cell shows rightValue (away) and the right cell shows
			// leftValue (home), matching the swapped rate cells above.
			ViewBinder.setTextString(childView, R.id.tv_left_this,
					textOrDefault(item.rightValue));
			ViewBinder.setTextString(childView, R.id.tv_center,
					textOrDefault(item.title));
			ViewBinder.setTextString(childView, R.id.tv_right_this,
					textOrDefault(item.leftValue));
		} else {
			// Unswapped order: the home rate is on the left and the away rate on the right, like
			// the current values below.
			if (performance == null) {
				ViewBinder.setTextString(childView, R.id.tv_right_nearly,
						AndroidUtils.getString(R.string.default_text2));
				ViewBinder.setTextString(childView, R.id.tv_left_nearly,
						AndroidUtils.getString(R.string.default_text2));
			}else {
				ViewBinder.setTextString(childView, R.id.tv_right_nearly,
						textOrDefault(performance.getAwayRate()));
				ViewBinder.setTextString(childView, R.id.tv_left_nearly,
						textOrDefault(performance.getHomeRate()));
			}

			ViewBinder.setTextString(childView, R.id.tv_left_this,
					textOrDefault(item.leftValue));
			ViewBinder.setTextString(childView, R.id.tv_center,
					textOrDefault(item.title));
			ViewBinder.setTextString(childView, R.id.tv_right_this,
					textOrDefault(item.rightValue));
		}


		return childView;
	}

	/**
	 * Shows the overtime total only when ot_times is above zero, summing up to three overtime
	 * periods per side. For example, home 1ot 8, 2ot 5 and 3ot 0 give 13. Otherwise the dedicated
	 * overtime column is hidden.
	 */
	private void bindOvertime(View rootView, BasketballDetailLiveEntity.LiveScoreSummary summary, boolean reverse)
	{
		if (summary.getOt_times() > 0)
		{
			int home_overtime = summary.getHome_1ot_score()
					+ summary.getHome_2ot_score()
					+ summary.getHome_3ot_score();
			int away_overtime = summary.getAway_1ot_score()
					+ summary.getAway_2ot_score()
					+ summary.getAway_3ot_score();
			// In the two-period format, the third column, which is hidden there, is reused: it is
			// relabeled as overtime and made visible, and the dedicated overtime cells are hidden.
			// getScoreSummaryView restores the label on the next bind.
			if (summary.getEvent_type() == 2) {
				ViewBinder.setVisibility(rootView, R.id.tv_section_third, View.VISIBLE);
				ViewBinder.setTextRes(rootView, R.id.tv_section_third, R.string.match_section_overtime);
				ViewBinder.setVisibility(rootView, R.id.tv_home_score_three, View.VISIBLE);
				ViewBinder.setVisibility(rootView, R.id.tv_away_score_three, View.VISIBLE);
				ViewBinder.setVisibility(rootView, R.id.tv_section_overtime, View.GONE);
				ViewBinder.setVisibility(rootView, R.id.tv_home_score_overtime, View.GONE);
				ViewBinder.setVisibility(rootView, R.id.tv_away_score_overtime, View.GONE);
				if (reverse)
				{
					setScoreTexts(rootView, R.id.tv_home_score_three, R.id.tv_away_score_three,
							away_overtime + "", home_overtime + "");
				}else {
					setScoreTexts(rootView, R.id.tv_home_score_three, R.id.tv_away_score_three,
							home_overtime + "", away_overtime + "");
				}
			}else{
				ViewBinder.setVisibility(rootView, R.id.tv_section_overtime, View.VISIBLE);
				ViewBinder.setVisibility(rootView, R.id.tv_home_score_overtime, View.VISIBLE);
				ViewBinder.setVisibility(rootView, R.id.tv_away_score_overtime, View.VISIBLE);

				if (reverse) {
					setScoreTexts(rootView, R.id.tv_home_score_overtime, R.id.tv_away_score_overtime,
							away_overtime + "", home_overtime + "");
				}else {
					setScoreTexts(rootView, R.id.tv_home_score_overtime, R.id.tv_away_score_overtime,
							home_overtime + "", away_overtime + "");
				}
			}

		}
		else
		{
			ViewBinder.setVisibility(rootView, R.id.tv_section_overtime, View.GONE);
			ViewBinder.setVisibility(rootView, R.id.tv_home_score_overtime, View.GONE);
			ViewBinder.setVisibility(rootView, R.id.tv_away_score_overtime, View.GONE);
		}
	}

	/**
	 * Writes one pair of cells. Callers pass the away text first in swap mode, so the left cell
	 * always shows the team named on the left.
	 */
	private void setScoreTexts(View rootView, @IdRes int homeId,
			@IdRes int awayId, String homeText, String awayText)
	{
		ViewBinder.setTextString(rootView, homeId, homeText);
		ViewBinder.setTextString(rootView, awayId, awayText);
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both give the shared default text.
	 */
	private String textOrDefault(String text)
	{
		return TextUtils.isEmpty(text) ? AndroidUtils.getString(R.string.default_text2) : text;
	}

	/**
	 * Accepts any object and ignores everything except the live data type. Params are refreshed
	 * from info before the rows are rebuilt; when info is null, the earlier params stay in place.
	 */
	@Override
	public <T> void bindChild(T data)
	{
		if (data instanceof BasketballDetailLiveEntity.BasketballDetailLiveData)
		{
			BasketballDetailLiveEntity.BasketballDetailLiveData child = (BasketballDetailLiveEntity.BasketballDetailLiveData) data;
			if (child.getInfo() != null)
			{
				setParams(ScoreFormatter.fillParams(new BasketballParams(), child.getInfo()));
			}
			bindLiveData(child);
		}
	}

	/**
	 * Rebuilds every group from scratch on each call: immediate odds (only when
	 * MatchListState.isLqPlayOdds() holds), text live, score summary (only for a status
	 * ScoreFormatter.isKnownStatus accepts), team technical data and player technical data. The
	 * list order is the screen order. Any builder may add nothing, so group indexes vary between
	 * calls.
	 */
	private void bindLiveData(BasketballDetailLiveEntity.BasketballDetailLiveData child)
	{
		List<BaseExpandGroup> groups = new ArrayList<>();
		List<List<BaseTypeItem>> childGroups = new ArrayList<>();

		if (MatchListState.isLqPlayOdds())
		{
			addImmediateOdds(child.getRq(), child.getDx(), groups, childGroups);
		}
		// Must run after the odds group is added, because it records textLiveGroupIndex from the
		// number of groups present at that point.
		addTextLiveGroup(child.getTxt_live(), groups, childGroups);
		if (ScoreFormatter.isKnownStatus(getEventStatus()))
		{
			addScoreSummary(child.getBf(), groups, childGroups);
		}
		addTeamTechnical(child.getTeam_technical(), child.getTeam_technical_near(),
				groups, childGroups);
		addPlayerTechnical(child.getPlayer_technical(), groups, childGroups);
		setData(groups, childGroups);
		// setData replaced every group, including any gap chart inserted earlier, so the index
		// goes back to -1 and the next updateScoreGap inserts a fresh group.
		scoreGapGroupIndex = -1;
	}

	/**
	 * Adds or refreshes the score-gap chart group. It needs at least two details and both
	 * groups and children set; otherwise nothing changes. Returns true only
	 * when a new group was inserted; an in-place refresh returns false even though it calls
	 * notifyDataSetChanged.
	 */
	public boolean updateScoreGap(
			List<BasketballDetailLiveScoreEntity.ScoreDetail> details)
	{
		if (details != null && details.size() >= 2)
		{
			List<BaseTypeItem> items = new ArrayList<>();
			items.add(new ScoreGapItem(CHILD_TYPE_SCORE_GAP, details));
			// groups and children are the lists the base holds after setData. Before any data is
			// bound they can be null, and the call does nothing.
			if (items.size() > 0 && groups != null &&
					children != null)
			{
				if (scoreGapGroupIndex < 0)
				{
					NormalExpandGroup group = new NormalExpandGroup(
							AndroidUtils.getString(R.string.basketball_group_score_gap),
							GROUP_TYPE_NORMAL);
					// The gap chart goes directly after the text-live group, or after the last
					// group before it when there is no text live. insertGroup clamps the index if
					// the groups have changed since.
					scoreGapGroupIndex = insertGroup(group, items, textLiveGroupIndex + 1);
					return true;
				}
				else
				{
					// The refresh path reuses the existing row and only swaps its detail list.
					// This relies on scoreGapGroupIndex still pointing at the gap group, which
					// holds until bindLiveData resets it.
					List<BaseTypeItem> list = getChildren(scoreGapGroupIndex);
					if (list != null && list.size() > 0)
					{
						BaseTypeItem item = list.get(0);
						if (item instanceof ScoreGapItem)
						{
							ScoreGapItem scoreGapItem = (ScoreGapItem) item;
							scoreGapItem.scoreDetails = details;
							notifyDataSetChanged();
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Puts a group with its rows at index (clamped to the group count) and returns where it went.
	 */
	private int insertGroup(BaseExpandGroup group, List<BaseTypeItem> items, int index)
	{
		// Clamping keeps the insert inside the list. For example, index 5 with 3 groups becomes 3,
		// an append, and -1 becomes 0. groups and children are inserted at the same position so
		// they stay parallel.
		int position = Math.max(0, Math.min(index, groups.size()));
		groups.add(position, group);
		children.add(position, items);
		notifyDataSetChanged();
		return position;
	}

	/**
	 * Builds one odds row only when both the handicap and total odds are present; otherwise no
	 * odds group is added and lastOddsItem keeps its old value. Colors are first set against the
	 * initial odds, then overridden against the previous refresh when there is one.
	 */
	private void addImmediateOdds(
			BasketballDetailLiveEntity.LiveLetBallOdds let,
			BasketballDetailLiveEntity.LiveSizeOdds size,
			List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childGroups)
	{
		List<BaseTypeItem> items = new ArrayList<>();
		if (let != null && size != null)
		{
			// When both zd side values are non-zero, they overwrite the current handicap values on
			// the entity itself, so everything below and the bound views use them. The total odds
			// follow the same rule.
			if (let.getZd_home_odds() != 0 && let.getZd_away_odds() != 0)
			{
				let.setHome_odds(let.getZd_home_odds());
				let.setOdds(let.getZd_odds());
				let.setAway_odds(let.getZd_away_odds());
			}
			if (size.getZd_big_odds() != 0 && size.getZd_small_odds() != 0)
			{
				size.setBig_odds(size.getZd_big_odds());
				size.setOdds(size.getZd_odds());
				size.setSmall_odds(size.getZd_small_odds());
			}
			OddsItem item = new OddsItem(CHILD_TYPE_IMMEDIATE_ODDS);
			item.letBallOdds = let;
			item.sizeOdds = size;

			// Against the initial odds: higher is red, lower is green, and equal is black. For
			// example, an initial 0.90 against a current 0.85 gives green.
			if (let.getHome_odds() > let.getFirst_home_odds())
			{
				item.homeLetColor = colorRed;
			}
			else if (let.getHome_odds() < let.getFirst_home_odds())
			{
				item.homeLetColor = colorGreen;
			}
			else
			{
				item.homeLetColor = colorTextBlack;
			}

			// The handicap line goes through trendOf from initial to current instead of a direct
			// comparison: a rise gives red, a lower value gives green, and anything else gives
			// black.
			FootballDetailActivity.OddsTrend trend =
					AndroidUtils.trendOf(let.getFirst_odds(), let.getOdds());
			if (trend == FootballDetailActivity.OddsTrend.RISE)
			{
				item.letColor = colorRed;
			}
			else if (trend == FootballDetailActivity.OddsTrend.LOWER)
			{
				item.letColor = colorGreen;
			}
			else
			{
				item.letColor = colorTextBlack;
			}

			if (let.getAway_odds() > let.getFirst_away_odds())
			{
				item.awayLetColor = colorRed;
			}
			else if (let.getAway_odds() < let.getFirst_away_odds())
			{
				item.awayLetColor = colorGreen;
			}
			else
			{
				item.awayLetColor = colorTextBlack;
			}

			if (size.getBig_odds() > size.getFirst_big_odds())
			{
				item.bigColor = colorRed;
			}
			else if (size.getBig_odds() < size.getFirst_big_odds())
			{
				item.bigColor = colorGreen;
			}
			else
			{
				item.bigColor = colorTextBlack;
			}

			if (size.getOdds() > size.getFirst_odds())
			{
				item.totalColor = colorRed;
			}
			else if (size.getOdds() < size.getFirst_odds())
			{
				item.totalColor = colorGreen;
			}
			else
			{
				item.totalColor = colorTextBlack;
			}

			if (size.getSmall_odds() > size.getFirst_small_odds())
			{
				item.smallColor = colorRed;
			}
			else if (size.getSmall_odds() < size.getFirst_small_odds())
			{
				item.smallColor = colorGreen;
			}
			else
			{
				item.smallColor = colorTextBlack;
			}

            // All change flags start false, so a first load with no earlier row never highlights
            // or queues a reset.
            item.homeLetChanged = false;
            item.letChanged = false;
            item.awayLetChanged = false;
            item.bigChanged = false;
            item.totalChanged = false;
            item.smallChanged = false;

			if (lastOddsItem != null)
			{
				// 检查赔率是否变化
				BasketballDetailLiveEntity.LiveLetBallOdds lastLet = lastOddsItem.letBallOdds;
				if (lastLet != null)
				{
					// A change is any inexact difference from the previous refresh. On the color
					// side, a move up gives red and a move down gives green, and no move keeps the
					// previous row's color. For example, 0.85 then 0.88 is red and changed; a
					// following 0.88 stays red and unchanged.
					item.homeLetChanged = lastLet.getHome_odds() != let.getHome_odds();
					item.letChanged = lastLet.getOdds() != let.getOdds();
					item.awayLetChanged = lastLet.getAway_odds() != let.getAway_odds();
					if (let.getHome_odds() > lastLet.getHome_odds())
					{
						item.homeLetColor = colorRed;
					}
					else if (let.getHome_odds() < lastLet.getHome_odds())
					{
						item.homeLetColor = colorGreen;
					}
					else
					{
						item.homeLetColor = lastOddsItem.homeLetColor;
					}

					FootballDetailActivity.OddsTrend lastTrend =
							AndroidUtils.trendOf(lastLet.getOdds(), let.getOdds());
					if (lastTrend == FootballDetailActivity.OddsTrend.RISE)
					{
						item.letColor = colorRed;
					}
					else if (lastTrend == FootballDetailActivity.OddsTrend.LOWER)
					{
						item.letColor = colorGreen;
					}
					else
					{
						item.letColor = lastOddsItem.letColor;
					}

					if (let.getAway_odds() > lastLet.getAway_odds())
					{
						item.awayLetColor = colorRed;
					}
					else if (let.getAway_odds() < lastLet.getAway_odds())
					{
						item.awayLetColor = colorGreen;
					}
					else
					{
						item.awayLetColor = lastOddsItem.awayLetColor;
					}
				}
				// The total odds use the same comparison against the previous refresh. It runs
				// only when the previous row had total odds.
				BasketballDetailLiveEntity.LiveSizeOdds lastSize = lastOddsItem.sizeOdds;
				if (lastSize != null)
				{
					item.bigChanged = lastSize.getBig_odds() != size.getBig_odds();
					item.totalChanged = lastSize.getOdds() != size.getOdds();
					item.smallChanged = lastSize.getSmall_odds() != size.getSmall_odds();
					if (size.getBig_odds() > lastSize.getBig_odds())
					{
						item.bigColor = colorRed;
					}
					else if (size.getBig_odds() < lastSize.getBig_odds())
					{
						item.bigColor = colorGreen;
					}
					else
					{
						item.bigColor = lastOddsItem.bigColor;
					}

					if (size.getOdds() > lastSize.getOdds())
					{
						item.totalColor = colorRed;
					}
					else if (size.getOdds() < lastSize.getOdds())
					{
						item.totalColor = colorGreen;
					}
					else
					{
						item.totalColor = lastOddsItem.totalColor;
					}

					if (size.getSmall_odds() > lastSize.getSmall_odds())
					{
						item.smallColor = colorRed;
					}
					else if (size.getSmall_odds() < lastSize.getSmall_odds())
					{
						item.smallColor = colorGreen;
					}
					else
					{
						item.smallColor = lastOddsItem.smallColor;
					}
				}
			}
			items.add(item);
            // Becomes the baseline for the next bindLiveData call. It is replaced only here, when
            // a complete odds row was built.
            lastOddsItem = item;
		}

		if (items.size() > 0)
		{
			NormalExpandGroup group = new NormalExpandGroup(
					AndroidUtils.getString(R.string.basketball_group_immediate_odds),
					GROUP_TYPE_NORMAL);
			groups.add(group);
			childGroups.add(items);
		}
	}

	private void addScoreSummary(
			BasketballDetailLiveEntity.LiveScoreSummary
					bf, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childGroups)
	{
		// Without a score summary, no summary group is added.
		if (bf == null)
		{
			return;
		}
		List<BaseTypeItem> items = new ArrayList<>();
		int oddsScoreColor;
		ScoreSummaryItem scoreSummaryItem = new ScoreSummaryItem(CHILD_TYPE_SCORE_SUMMARY, bf);
		// The total score color follows the event status: red when
		// ScoreFormatter.isCancelledStatus holds; for a valid period, blue when isSpecialStatus
		// holds and green otherwise; black in every other case.
		int status = getEventStatus();
		if (ScoreFormatter.isCancelledStatus(status))
		{
			oddsScoreColor = colorRed;
		}
		else if (ScoreFormatter.isValidPeriod(status))
		{
			if (ScoreFormatter.isSpecialStatus(status))
			{
				oddsScoreColor = colorBlue;
			}
			else
			{
				oddsScoreColor = colorGreen;
			}
		}
		else
		{
			oddsScoreColor = colorTextBlack;
		}
		scoreSummaryItem.scoreColor = oddsScoreColor;
		items.add(scoreSummaryItem);
		if (items.size() > 0)
		{
			NormalExpandGroup group = new NormalExpandGroup(
					AndroidUtils.getString(R.string.basketball_group_score_summary),
					GROUP_TYPE_NORMAL);
			groups.add(group);
			childGroups.add(items);
		}
	}

	/**
	 * Needs at least two entries and uses only the first two. Entry 0 is taken as away and entry 1
	 * as home, then swapped when entry 0 has is_home equal to 1. The group holds a title row, six
	 * rate and count rows with recent performance, a result title row, and nine plain comparison
	 * rows.
	 */
	private void addTeamTechnical(
			List<BasketballDetailLiveEntity.TeamTechnicalItem> technicalItems,
			BasketballDetailLiveEntity.TeamTechnicalNear technicalNear,
			List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childGroups)
	{
		if (technicalItems != null && technicalItems.size() >= 2)
		{
			List<BaseTypeItem> items = new ArrayList<>();
			BasketballDetailLiveEntity.TeamTechnicalItem away =
					technicalItems.get(0);
			BasketballDetailLiveEntity.TeamTechnicalItem home =
					technicalItems.get(1);

			BasketballDetailLiveEntity.TeamPerformance[] performances =
					getTeamPerformances(technicalNear);

			BasketballDetailLiveEntity.TeamPerformance
					shootPerformance = null;
			BasketballDetailLiveEntity.TeamPerformance
					threePerformance = null;
			BasketballDetailLiveEntity.TeamPerformance
					punishPerformance = null;
			BasketballDetailLiveEntity.TeamPerformance
					bankPerformance = null;
			BasketballDetailLiveEntity.TeamPerformance
					assistPerformance = null;
			BasketballDetailLiveEntity.TeamPerformance
					stealPerformance = null;

			// Performance slots are matched by array position: 0 shooting, 1 three-pointers, 3
			// free throws, 4 rebounds, 5 assists, 6 steals. Position 2 and anything past 6 are
			// ignored, and missing slots stay null, so those rows show the default rates.
			if (performances != null && performances.length > 0)
			{
				for (int i = 0; i < performances.length; i++)
				{
					switch (i)
					{
						case 0:
							shootPerformance = performances[i];
							break;
						case 1:
							threePerformance = performances[i];
							break;
						case 3:
							punishPerformance = performances[i];
							break;
						case 4:
							bankPerformance = performances[i];
							break;
						case 5:
							assistPerformance = performances[i];
							break;
						case 6:
							stealPerformance = performances[i];
							break;
					}
				}
			}



			// After this swap, home is the entry whose is_home is 1 when entry 0 is the home team.
			// Otherwise the original order is kept.
			if (away.getIs_home() == 1)
			{
				BasketballDetailLiveEntity.TeamTechnicalItem temp = away;
				away = home;
				home = temp;
			}

			// The title row comes first so it heads the rate rows. Each rate row pairs one
			// performance slot with this match's values.
			items.add(new BaseTypeItem(CHILD_TYPE_TEAM_DATA_TITLE));
			// leftValue is always home and rightValue is always away; the views swap them when the
			// switch is on. Ratios use divideSafe, so 0 attempts give 0 instead of NaN. The raw
			// percentage (50.0 for 30 of 60) goes to formatDouble with one decimal.
			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					shootPerformance,
					TextUtil.formatDouble(
							divideSafe(home.getShoot_hit() * 100f, home.getShoot()),
							1),
					"投篮%",
					TextUtil.formatDouble(
							divideSafe(away.getShoot_hit() * 100f, away.getShoot()),
							1)));

			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					threePerformance,
					TextUtil.formatDouble(
							divideSafe(home.getThreemin_hit() * 100f, home.getThreemin()),
							1),
					"3分%",
					TextUtil.formatDouble(
							divideSafe(away.getThreemin_hit() * 100f, away.getThreemin()),
							1)));

			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					punishPerformance,
					TextUtil.formatDouble(
							divideSafe(home.getPunishball_hit() * 100f, home.getPunishball()),
							1),
					"罚球%",
					TextUtil.formatDouble(
							divideSafe(away.getPunishball_hit() * 100f, away.getPunishball()),
							1)));

			// The int addition happens before the string append. For example, attack 10 and defend
			// 25 give "35", not "1025".
			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					bankPerformance,
					home.getAttack() + home.getDefend() + "",
					"篮板",
					away.getAttack() + away.getDefend() + ""));

			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					assistPerformance,
					home.getHelpattack() + "",
					"助攻",
					away.getHelpattack() + ""));

			items.add(new TeamDataItem(
					CHILD_TYPE_TEAM_DATA_ITEM,
					stealPerformance,
					home.getRob() + "",
					"抢断",
					away.getRob() + ""));

			// A second title row separates the rate rows from the plain count comparisons below.
			// The count rows are bound by getTeamSkillView and carry no performance data.
			items.add(new BaseTypeItem(CHILD_TYPE_RESULT_TITLE));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getMisplay() + "",
					"失误",
					away.getMisplay() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getCover() + "",
					"盖帽",
					away.getCover() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getFoul() + "",
					"犯规",
					away.getFoul() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getShoot() + "",
					"投篮出手",
					away.getShoot() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getShoot_hit() + "",
					"投篮命中",
					away.getShoot_hit() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getThreemin() + "",
					"3分出手",
					away.getThreemin() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getThreemin_hit() + "",
					"3分命中",
					away.getThreemin_hit() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getPunishball() + "",
					"罚球出手",
					away.getPunishball() + ""));

			items.add(new StatCompareItem(
					CHILD_TYPE_TEAM_SKILL,
					home.getPunishball_hit() + "",
					"罚球命中",
					away.getPunishball_hit() + ""));

			if (items.size() > 0)
			{
				NormalExpandGroup group = new NormalExpandGroup(
						AndroidUtils.getString(R.string.basketball_group_team_technical_data),
						GROUP_TYPE_NORMAL);
				groups.add(group);
				childGroups.add(items);
			}
		}
	}

	/**
	 * Walks from technicalNear to its performance, then to the first near-performance entry, and
	 * returns that entry's team performance array. A null at any step, or an empty array, returns
	 * null, and only the first entry is ever read.
	 */
	private BasketballDetailLiveEntity.TeamPerformance[] getTeamPerformances(
			BasketballDetailLiveEntity.TeamTechnicalNear technicalNear)
	{
		if (technicalNear == null)
		{
			return null;
		}
		BasketballDetailLiveEntity.Performance performance =
				technicalNear.getPerformance();
		if (performance == null)
		{
			return null;
		}
		BasketballDetailLiveEntity.NearPerformance[] nearPerformances =
				performance.getNearPerformance();
		if (nearPerformances != null && nearPerformances.length > 0)
		{
			BasketballDetailLiveEntity.NearPerformance nearPerformance =
					nearPerformances[0];
			if (nearPerformance == null)
			{
				return null;
			}
			return nearPerformance.getTeamPerformance();
		}
		return null;
	}

	private void addPlayerTechnical(
			List<BasketballDetailLiveEntity.PlayerTechnicalItem> playerItems,
			List<BaseExpandGroup> groups, List<List<BaseTypeItem>> childGroups)
	{
		if (playerItems != null && !playerItems.isEmpty())
		{
			// Sorts the caller's list in place, using the player entity as its own comparator. The
			// order it produces is the row order within each team.
			Collections.sort(playerItems, new BasketballDetailLiveEntity.PlayerTechnicalItem());
			List<BaseTypeItem> items = new ArrayList<>();
			List<BasketballDetailLiveEntity.PlayerTechnicalItem> homePlayers =
					new ArrayList<>();
			List<BasketballDetailLiveEntity.PlayerTechnicalItem> awayPlayers =
					new ArrayList<>();
			for (BasketballDetailLiveEntity.PlayerTechnicalItem playerItem :
					playerItems)
			{
				// Players with is_home equal to 1 go to the home list, and every other value goes
				// to the away list.
				if (playerItem.getIs_home() == 1)
				{
					homePlayers.add(playerItem);
				}
				else
				{
					awayPlayers.add(playerItem);
				}
			}

			// The leaders row is built only when ScoreFormatter.isCancelledStatus holds for the
			// current event status; otherwise the group starts directly with the team blocks.
			if (ScoreFormatter.isCancelledStatus(getEventStatus()))
			{
				// Starting at -1 lets a player with 0 points, rebounds or assists still become the
				// leader. The strict comparison keeps the first player found on a tie, scanning
				// home players before away players in sorted order. For example, a home and an
				// away player both on 20 points leave the home player as top scorer.
				int maxScore = -1;
				int maxBank = -1;
				int maxAssist = -1;
				BasketballDetailLiveEntity.PlayerTechnicalItem topScorer = null, topRebounder = null, topAssister = null;
				for (BasketballDetailLiveEntity.PlayerTechnicalItem item :
						homePlayers)
				{
					if (item.getScore() > maxScore)
					{
						maxScore = item.getScore();
						topScorer = item;
					}
					if (item.getAttack() + item.getDefend() > maxBank)
					{
						maxBank = item.getAttack() + item.getDefend();
						topRebounder = item;
					}
					if (item.getHelpattack() > maxAssist)
					{
						maxAssist = item.getHelpattack();
						topAssister = item;
					}
				}
				for (BasketballDetailLiveEntity.PlayerTechnicalItem item :
						awayPlayers)
				{
					if (item.getScore() > maxScore)
					{
						topScorer = item;
						maxScore = item.getScore();
					}
					if (item.getAttack() + item.getDefend() > maxBank)
					{
						topRebounder = item;
						maxBank = item.getAttack() + item.getDefend();
					}
					if (item.getHelpattack() > maxAssist)
					{
						topAssister = item;
						maxAssist = item.getHelpattack();
					}
				}

				TopPlayersItem topItem = new TopPlayersItem(CHILD_TYPE_PLAYER_TOP);
				topItem.topScorer = topScorer;
				topItem.topRebounder = topRebounder;
				topItem.topAssister = topAssister;
				items.add(topItem);
			}

			// With the swap on, the away block comes first, matching the side order used elsewhere
			// on the screen.
			if (MatchSettingsHelper.isSwitchOn()) {
				addAwayPlayerGroup(items, awayPlayers);
				addHomePlayerGroup(items, homePlayers);
			} else {
				addHomePlayerGroup(items, homePlayers);
				addAwayPlayerGroup(items, awayPlayers);
			}

			// The input list is non-empty, so at least one team block is always present and the
			// group is always added here.
			if (items.size() > 0)
			{
				NormalExpandGroup group = new NormalExpandGroup(
						AndroidUtils.getString(R.string.basketball_group_player_technical_data),
						GROUP_TYPE_NORMAL);
				groups.add(group);
				childGroups.add(items);
			}
		}
	}

	/**
	 * Returns the score in the displayed side order, joined by a dash.
	 */
	private String formatScore(int homeScore, int awayScore)
	{
		if (MatchSettingsHelper.isSwitchOn()) {
			return awayScore + "-" + homeScore;
		}else{
			return homeScore + "-" + awayScore;
		}
	}

	/**
	 * Only an exact zero divisor is caught and returns 0; any other divisor divides normally. For
	 * example, 3000 / 60 gives 50.0.
	 */
	private float divideSafe(float value, float other)
	{
		return other == 0 ? 0 : value / other;
	}

    /**
     * One player's statistics row, bound by getPlayerItemView.
     */
    public static class PlayerItem extends BaseTypeItem
    {
        public BasketballDetailLiveEntity.PlayerTechnicalItem
                playerItem;

		public PlayerItem(int type,
				BasketballDetailLiveEntity.PlayerTechnicalItem playerItem)
		{
			super(type);
			this.playerItem = playerItem;
		}
	}

    /**
     * Header row for one team's player block. teamName holds the value passed to the image loader,
     * logoResId is its fallback drawable, and teamAltName is the shown text.
     */
    public static class TeamHeaderItem extends BaseTypeItem
    {
        public String teamName;
        public int logoResId;
        public String teamAltName;

		public TeamHeaderItem(int type)
		{
			super(type);
		}
	}

    /**
     * Leaders row. Any of the three may be null, and getPlayerSummaryView hides that leader's
     * block in that case.
     */
    public static class TopPlayersItem extends BaseTypeItem
    {
        public BasketballDetailLiveEntity.PlayerTechnicalItem topScorer;
        public BasketballDetailLiveEntity.PlayerTechnicalItem topRebounder;
        public BasketballDetailLiveEntity.PlayerTechnicalItem topAssister;

		public TopPlayersItem(int type)
		{
			super(type);
		}
	}

    /**
     * Team data row. performance may be null, and leftValue holds the home value and rightValue
     * the away value before any display swap.
     */
    public static class TeamDataItem extends BaseTypeItem
    {
        public BasketballDetailLiveEntity.TeamPerformance performance;
        public String leftValue;
        public String title;
        public String rightValue;

		public TeamDataItem(int type,
				BasketballDetailLiveEntity.TeamPerformance performance,
				String leftValue, String title, String rightValue)
		{
			super(type);
			this.performance = performance;
			this.leftValue = leftValue;
			this.title = title;
			this.rightValue = rightValue;
		}
	}

    /**
     * Plain team comparison row without recent performance. Its sides follow the same home-left,
     * away-right rule as the team data rows.
     */
    public static class StatCompareItem extends BaseTypeItem
    {
        public String leftValue;
        public String title;
        public String rightValue;

		public StatCompareItem(int type, String leftValue, String title,
				String rightValue)
		{
			super(type);
			this.leftValue = leftValue;
			this.title = title;
			this.rightValue = rightValue;
		}
	}

    /**
     * Score summary row. scoreColor is set by addScoreSummary after construction and colors both
     * totals.
     */
    public static class ScoreSummaryItem extends BaseTypeItem
    {
        public BasketballDetailLiveEntity.LiveScoreSummary summary;
        public int scoreColor;

		public ScoreSummaryItem(int type,
				BasketballDetailLiveEntity.LiveScoreSummary summary)
		{
			super(type);
			this.summary = summary;
		}
	}

    /**
     * Gap chart row. updateScoreGap replaces scoreDetails in place and then refreshes the list, so
     * the next bind builds a new chart from it.
     */
    public static class ScoreGapItem extends BaseTypeItem
    {
        public List<BasketballDetailLiveScoreEntity.ScoreDetail> scoreDetails;

		public ScoreGapItem(int type, List<BasketballDetailLiveScoreEntity.ScoreDetail> scoreDetails)
		{
			super(type);
			this.scoreDetails = scoreDetails;
		}
	}

    /**
     * One text-live entry. isFirst and isLast are set only by addTextLiveGroup and decide the
     * divider lines.
     */
    public static class TextLiveItem extends BaseTypeItem
    {
        public BasketballTextLiveItem textItem;
        public boolean isFirst;
        public boolean isLast;
        public TextLiveItem(int type,
                BasketballTextLiveItem textItem)
        {
            super(type);
            this.textItem = textItem;
        }
    }

    /**
     * Immediate odds row: the odds entities, one color per shown value, and one change flag per
     * value. It is kept as lastOddsItem so the next refresh can compare against it and reuse
     * colors for values that did not move.
     */
    public static class OddsItem extends BaseTypeItem
    {
        public BasketballDetailLiveEntity.LiveLetBallOdds letBallOdds;
        public BasketballDetailLiveEntity.LiveSizeOdds sizeOdds;
        public int homeLetColor;
        public int letColor;
        public int awayLetColor;
        public int bigColor;
        public int smallColor;
        public int totalColor;
        public boolean homeLetChanged;
        public boolean letChanged;
        public boolean awayLetChanged;
        public boolean bigChanged;
        public boolean smallChanged;
        public boolean totalChanged;
        public OddsItem(int type)
        {
            super(type);
        }
    }

}

/*
 * Fills a football match row from one entity: league and kick-off time, handicap texts, minute and
 * status colours, cards, corners, rankings, lottery issue number, tags and the follow icon.
 * getItemView inflates the layout only when no recycled view is given and then works top to
 * bottom. Along the way, haveSecondLine gathers whether the half score, any card or the corners
 * appear, so the extra line can be shown or hidden at the end. Formatted rankings are written back
 * onto the entity and reused on later binds. lotteryType and gameType are plain fields that
 * callers set before binding; they steer the issue number and the team tags.
 */
package app.score.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;

import app.config.ColorPalette;
import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

public abstract class FootballItemBinder extends MessageItemBase {

    public FootballItemBinder(LayoutInflater inflater, int listType) {
        super(inflater, listType);
    }

    /**
     * Score text colour by status: green when finished, blue while in play (either half, overtime,
     * penalties), black at half-time, and white before kick-off and for every other or unknown
     * status.
     */
    private int scoreColor(int statusType) {
        switch (statusType) {
            case MatchTextHelper.STATUS_FINISHED:
                return greenColor;
            case MatchTextHelper.STATUS_NOT_STARTED:
                return whiteColor;
            case MatchTextHelper.STATUS_FIRST_HALF:
            case MatchTextHelper.STATUS_SECOND_HALF:
            case MatchTextHelper.STATUS_OVERTIME:
            case MatchTextHelper.STATUS_PENALTY:
                return blueColor;
            case MatchTextHelper.STATUS_HALF_TIME:
                return blackColor;
            case MatchTextHelper.STATUS_POSTPONED:
            case MatchTextHelper.STATUS_INTERRUPTED:
            case MatchTextHelper.STATUS_SUSPENDED:
            case MatchTextHelper.STATUS_PENDING:
            case MatchTextHelper.STATUS_CANCELLED:
                return whiteColor;
            default:
                return whiteColor;
        }
    }

    /**
     * Same grouping as scoreColor but for the status label; not-started, abnormal and unknown
     * statuses show in red instead of white.
     */
    private int stateColor(int statusType) {
        switch (statusType) {
            case MatchTextHelper.STATUS_FINISHED:
                return greenColor;
            case MatchTextHelper.STATUS_NOT_STARTED:
                return redColor;
            case MatchTextHelper.STATUS_FIRST_HALF:
            case MatchTextHelper.STATUS_SECOND_HALF:
            case MatchTextHelper.STATUS_OVERTIME:
            case MatchTextHelper.STATUS_PENALTY:
                return blueColor;
            case MatchTextHelper.STATUS_HALF_TIME:
                return blackColor;
            case MatchTextHelper.STATUS_POSTPONED:
            case MatchTextHelper.STATUS_INTERRUPTED:
            case MatchTextHelper.STATUS_SUSPENDED:
            case MatchTextHelper.STATUS_PENDING:
            case MatchTextHelper.STATUS_CANCELLED:
                return redColor;
            default:
                return redColor;
        }
    }

    public View getItemView(View convertView, ViewGroup parent, FootballEntity entity) {
        View view = convertView;
        // A recycled view is reused as is, so each branch below sets visibility both ways;
        // otherwise values from a previous match would remain.
        if (convertView == null) {
            view = inflater.inflate(R.layout.bifen_football_list_item, parent, false);
        }
        // A null entity returns the bare view without binding anything into it.
        if (entity == null) {
            return view;
        }
        // Becomes true if the half score, a card count above zero or the corners are shown, and
        // decides third_line_layout at the end.
        boolean haveSecondLine = false;
        int matchStateType = entity.getMatchState();
        // League name colour is looked up in the palette singleton by the league's integer id.
        ViewBinder.setTextAndColor(view, R.id.league_match_name, entity.getLeagueName(), ColorPalette.getInstance().getColor(entity.getLeagueMatchIntId()));
        // Match time arrives as a yyyyMMddHHmmss string and is shown as hours and minutes only.
        String time = DateUtil.reformatDate(entity.getMatchTime(), "yyyyMMddHHmmss", "HH:mm");
        ViewBinder.setTextString(view, R.id.match_time, time);

        // When the football setting is on, the immediate handicap names are used for strYaPan and
        // strDaXiao instead of the entity's own strings.
        boolean isAll = MatchSettingsHelper.isFootballEnabled();
        String strYaPan = isAll ? entity.getImmediateAsiaHandicapName() : entity.getYaPanStr();
        String strDaXiao = isAll ? entity.getImmediateTotalHandicapName() : entity.getDaXiaoBallStr();
        ViewBinder.setTextToggleView(view, R.id.yapan, strYaPan, R.id.yapan_line);
        ViewBinder.setTextToggleView(view, R.id.da_xiao_ball, strDaXiao, R.id.da_xiao_ball_line);

        String state = MatchTextHelper.getMinuteText(entity.getMatchTimeData(), matchStateType, entity.getActualStartTimeMillis(), 0);
        ViewBinder.setTextAndColor(view, R.id.match_state, state, stateColor(matchStateType));


        // Here the flag is only made visible in the first or second half; its colour is not
        // changed by this method.
        TextView leftTimeView = (TextView) ViewBinder.findCachedView(view, R.id.match_state_flag);
        if (matchStateType == MatchTextHelper.STATUS_FIRST_HALF || matchStateType == MatchTextHelper.STATUS_SECOND_HALF) {
            leftTimeView.setVisibility(View.VISIBLE);
        } else {
            leftTimeView.setVisibility(View.GONE);
        }
        // Half score is offered only once the first half is over (half-time, second half,
        // finished, overtime, penalties); an empty half score does not count toward the extra
        // line.
        if (matchStateType == MatchTextHelper.STATUS_HALF_TIME || matchStateType == MatchTextHelper.STATUS_SECOND_HALF || matchStateType == MatchTextHelper.STATUS_FINISHED || matchStateType == MatchTextHelper.STATUS_OVERTIME || matchStateType == MatchTextHelper.STATUS_PENALTY) {
            ViewBinder.setCharSequenceOrHide(view, R.id.half_score, entity.getHalfScore());
            if (!TextUtils.isEmpty(entity.getHalfScore())) {
                haveSecondLine = true;
            }
        } else {
            ViewBinder.setVisibility(view, R.id.half_score, View.GONE);
        }

        // Lineup and information tags each show only for a flag value of exactly 1.
        if (entity.getZhenRong() == 1) {
            ViewBinder.setVisibility(view, R.id.tv_tag_lineup, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_tag_lineup, View.GONE);
        }

        if (entity.getIsHaveMatchInfo() == 1) {
            ViewBinder.setVisibility(view, R.id.tv_tag_information, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_tag_information, View.GONE);
        }
        int disclose = entity.getDisclose();
        // expandSize is passed as 0, so the mode depends only on the news switch and a positive
        // disclose; for example disclose 3 with the switch on gives mode 1.
        int discloseMode = getDiscloseMode(matchStateType, disclose, 0);
        if (discloseMode == 1) {
            ViewBinder.setTextIfDifferent(view, R.id.disclose, AndroidUtils.formatString(R.string.match_disclose, MatchUtils.getDisclose(disclose)), "0");
        } else if (discloseMode == 2) {
            ViewBinder.setTextIfDifferent(view, R.id.disclose, AndroidUtils.formatString(R.string.match_narrate, MatchUtils.getDisclose(0)), "0");
        } else {
            ViewBinder.setVisibility(view, R.id.disclose, View.GONE);
        }
        // Video live wins over animation live when both flags are 1, and each icon also needs its
        // own global switch to be on.
        if (MatchListState.zqLive && entity.getVideoLiveBroadcastFlag() == 1) {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.VISIBLE);
            ViewBinder.setImageRes(view, R.id.iv_live_type, R.drawable.ic_match_list_tag_video_live);
        } else if (MatchListState.isAdEnabled() && entity.getAnimLiveBroadcastFlag() == 1) {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.VISIBLE);
            ViewBinder.setImageRes(view, R.id.iv_live_type, R.drawable.ic_match_list_tag_animation_live);
        } else {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.GONE);
        }

        // Card counts are parsed with a default of 0, so a missing or non-numeric count never sets
        // the extra line; the raw strings are still handed to the views.
        if (entity.isMatchStart()) {
            String homeRedCount = entity.getHomeRedCount();
            String homeYellowCount = entity.getHomeYellowCount();
            if (!haveSecondLine) {
                int homeRed = TextUtil.parseIntOrDefault(homeRedCount, 0);
                int homeYellow = TextUtil.parseIntOrDefault(homeYellowCount, 0);
                if (homeRed > 0 || homeYellow > 0) {
                    haveSecondLine = true;
                }
            }
            ViewBinder.setTextIfDifferent(view, R.id.home_red_card, homeRedCount, "0");
            ViewBinder.setTextIfDifferent(view, R.id.home_yellow_card, homeYellowCount, "0");
        } else {
            ViewBinder.setVisibility(view, R.id.home_red_card, View.GONE);
            ViewBinder.setVisibility(view, R.id.home_yellow_card, View.GONE);
        }

        // Corners set the extra line whenever the preference is on and the score is shown, even if
        // both corner counts are empty.
        if (AppPreferences.isShowJiaoQiu() && MatchTextHelper.isScoreShown(matchStateType)) {
            haveSecondLine = true;
            ViewBinder.setTextToggleView(view, R.id.home_corner_score, entity.getHomeCornerBall(), R.id.home_corner_score_icon);
            ViewBinder.setTextToggleView(view, R.id.away_corner_score, entity.getAwayCornerBall(), R.id.away_corner_score_icon);
        } else {
            ViewBinder.setVisibility(view, R.id.home_corner_score, View.GONE);
            ViewBinder.setVisibility(view, R.id.home_corner_score_icon, View.GONE);
            ViewBinder.setVisibility(view, R.id.away_corner_score, View.GONE);
            ViewBinder.setVisibility(view, R.id.away_corner_score_icon, View.GONE);
        }

        //是否显示排名
        boolean isShowPaiMing = AppPreferences.isShowPaiMing();
        TextView homeRankingView = (TextView) ViewBinder.findCachedView(view, R.id.home_ranking);
        if (isShowPaiMing) {
            String homeRanking = entity.getHomeRanking();
            // homeRankingNumber caches the bracketed ranking on the entity; an empty cache,
            // including the empty string stored when no ranking exists, is recomputed on every
            // bind.
            if (TextUtils.isEmpty(entity.homeRankingNumber)) {
                if (!TextUtils.isEmpty(homeRanking)) {
                    entity.homeRankingNumber = MatchTextHelper.wrapDigitsInBrackets(homeRanking);
                    homeRankingView.setText(entity.homeRankingNumber);
                    homeRankingView.setVisibility(View.VISIBLE);
                } else {
                    entity.homeRankingNumber = "";
                    homeRankingView.setVisibility(View.GONE);
                }
            } else {
                homeRankingView.setVisibility(View.VISIBLE);
                homeRankingView.setText(entity.homeRankingNumber);
            }
        } else {
            // With rankings off the view is hidden and the cached text is left alone.
            homeRankingView.setVisibility(View.GONE);
        }
        ViewBinder.setTextString(view, R.id.home_team_name, entity.getHomeTeamName());

        ViewBinder.setTextAndColor(view, R.id.score, entity.getScore(), scoreColor(matchStateType));
        ViewBinder.setTextString(view, R.id.away_team_name, entity.getAwayTeamName());

        TextView awayRankingView = (TextView) ViewBinder.findCachedView(view, R.id.away_ranking);
        if (isShowPaiMing) {
            String awayRanking = entity.getAwayRanking();
            if (TextUtils.isEmpty(entity.awayRankingNumber)) {
                if (!TextUtils.isEmpty(awayRanking)) {
                    entity.awayRankingNumber = MatchTextHelper.wrapDigitsInBrackets(awayRanking);
                    awayRankingView.setText(entity.awayRankingNumber);
                    awayRankingView.setVisibility(View.VISIBLE);
                } else {
                    entity.awayRankingNumber = "";
                    awayRankingView.setVisibility(View.GONE);
                }
            } else {
                awayRankingView.setVisibility(View.VISIBLE);
                awayRankingView.setText(entity.awayRankingNumber);
            }
        } else {
            awayRankingView.setVisibility(View.GONE);
        }


        // Same card rule as the home side; the away side can only turn the extra line on, never
        // off.
        if (entity.isMatchStart()) {
            String awayRedCount = entity.getAwayRedCount();
            String awayYellowCount = entity.getAwayYellowCount();
            if (!haveSecondLine) {
                int awayRed = TextUtil.parseIntOrDefault(awayRedCount, 0);
                int awayYellow = TextUtil.parseIntOrDefault(awayYellowCount, 0);
                if (awayRed > 0 || awayYellow > 0) {
                    haveSecondLine = true;
                }
            }
            ViewBinder.setTextIfDifferent(view, R.id.away_yellow_card, awayYellowCount, "0");
            ViewBinder.setTextIfDifferent(view, R.id.away_red_card, awayRedCount, "0");
        } else {
            ViewBinder.setVisibility(view, R.id.away_yellow_card, View.GONE);
            ViewBinder.setVisibility(view, R.id.away_red_card, View.GONE);
        }

        // Team tags appear only in game type 14; the container shows if either tag is non-empty,
        // and each tag hides on its own when empty.
        if (gameType == 14) {
            String homeTag = entity.getHomeTag();
            String awayTag = entity.getAwayTag();
            if (!TextUtils.isEmpty(homeTag) || !TextUtils.isEmpty(awayTag)) {
                //有标签
                ViewBinder.setVisibility(view, R.id.layout_tag, View.VISIBLE);
                ViewBinder.setCharSequenceOrHide(view, R.id.tv_home_tag, homeTag);
                ViewBinder.setCharSequenceOrHide(view, R.id.tv_away_tag, awayTag);
            } else {
                //无标签
                ViewBinder.setVisibility(view, R.id.layout_tag, View.GONE);
            }
        } else {
            ViewBinder.setVisibility(view, R.id.layout_tag, View.GONE);
        }
        // issue is the number shown and valid decides the single-barrier tag. For example,
        // lotteryType 4 with matchLottery 1 and a non-empty session shows the session and keeps
        // valid true, while lotteryType 7 shows the single-match issue but sets valid false.
        String issue = "";
        boolean valid = true;
        TextView numberView = (TextView) ViewBinder.findCachedView(view, R.id.number);
        int matchLottery = entity.getMatchLottery();
        if (isSpecialStatus() || lotteryType == 4 || lotteryType == 5 || lotteryType == 6) {
            if (matchLottery == 1) {
                issue = entity.getMatchLotterySession();
                if(TextUtils.isEmpty(issue)){
                    valid = false;
                }
            }else{
                valid = false;
            }
        } else {
            if (lotteryType == 7) {
                //单场的期号
                issue = entity.getDanChangIssue();
            }
            valid = false;
        }
        if (TextUtils.isEmpty(issue)) {
            numberView.setVisibility(View.GONE);
        } else {
            numberView.setVisibility(View.VISIBLE);
            numberView.setText(issue);
        }

        // The single-barrier tag needs both a valid lottery issue and a DaGuanFlag of 1.
        if(valid && entity.getDaGuanFlag() == 1){
            ViewBinder.setVisibility(view, R.id.tv_single_barrier, View.VISIBLE);
        }else{
            ViewBinder.setVisibility(view, R.id.tv_single_barrier, View.GONE);
        }

        IconTextView collectView = (IconTextView) ViewBinder.findCachedView(view, R.id.collect);
        // List types 2 and 6 hide the follow icon, the same types for which the basketball collect
        // binder attaches no listener; elsewhere the icon text reflects isFollow.
        if (listType != 2 && listType != 6) {
            collectView.setVisibility(View.VISIBLE);
            if (entity.isFollow) {
                collectView.setIconText(R.string.ic_have_collect);
            } else {
                collectView.setIconText(R.string.ic_not_collect);
            }
        } else {
            collectView.setVisibility(View.GONE);
        }
        // third_line_layout follows haveSecondLine, hiding the extra line when none of the half
        // score, cards or corners apply.
        if (haveSecondLine) {
            ViewBinder.setVisibility(view, R.id.third_line_layout, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.third_line_layout, View.GONE);
        }
        // Heat views are always hidden by this binder.
        ViewBinder.setVisibility(view, R.id.iv_heat, View.GONE);
        ViewBinder.setVisibility(view, R.id.tv_heat, View.GONE);
        MatchTextHelper.bindOvertimeViewWithNote(view, matchStateType, entity.getMatchExpand(), entity.getHomeTeamName(), entity.getAwayTeamName(),
                entity.getExtraTips());
        return view;
    }

    /**
     * Default 5 falls in the 4 to 6 group, so without setLotteryType the issue comes from the
     * match lottery session.
     */
    public int lotteryType = 5;
    /**
     * Read from preferences once when the binder is built; later preference changes need
     * setGameType.
     */
    public int gameType = AppPreferences.getFilterMode();

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public int getGameType() {
        return gameType;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    /**
     * 取得披露方式
     */
    private int getDiscloseMode(int matchStateType, int disclose, int expandSize) {
        // Finished or abnormal matches, or a zero expandSize, return 1 when the news switch is on
        // and disclose is positive. Otherwise a positive expandSize returns 2 and anything else
        // returns 0; for example expandSize 2 for a match in play gives 2.
        boolean isEndOrCancel = MatchTextHelper.isFinished(matchStateType) || MatchTextHelper.isAbnormalStatus(matchStateType);
        if (isEndOrCancel || expandSize <= 0) {
            //已结束或取消或无情报退返回披露
            if (MatchListState.isZqDetailNews() && disclose > 0) {
                return 1;
            }
        }

        if (expandSize > 0) {
            return 2;
        }
        return 0;

    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}

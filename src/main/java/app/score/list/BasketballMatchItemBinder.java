/*
 * Fills a basketball match row: bindView inflates or reuses the row view and writes league, time,
 * odds, team names, status and tags into it. It hands the per-section score columns to
 * updateSectionVisibility and then to updateScores. A swap setting mirrors home and away across
 * odds, names, flags and scores. updateScores may copy newer scores into the entity and animate
 * them, so later binds of the same entity do not replay the animation. Live text lines are shown
 * in a ViewFlipper that consumes entries from the entity's list, and the flipper's tag remembers
 * which entity the row last showed.
 */
package app.score.list;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;

import app.config.MatchListState;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.List;

/**
 * The status given to the constructor is kept by the base class and read in bindView. Statuses 2
 * and 6 hide the collect icon, and status 3 skips the live text.
 */
public abstract class BasketballMatchItemBinder extends MessageItemBase
{
    /**
     * Milliseconds each live text line stays before the flipper moves on, as passed to
     * ViewFlipper.setFlipInterval.
     */
    public static final int FLIP_INTERVAL = 2000;
    public int mode = 1;

    public BasketballMatchItemBinder(LayoutInflater inflater, int status)
    {
        super(inflater, status);
    }

    /**
     * Posting to the view's queue runs the animation on the UI thread after work already queued
     * there. Clearing first replaces any animation still running from an earlier change. A null
     * view does nothing.
     */
    private void playScoreChangeAnimation(final View view)
    {
        if (view == null)
            return;

        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                Animation animation = AndroidUtils.loadAnimation(R.anim.match_score_change);
                view.clearAnimation();
                view.setAnimation(animation);
                animation.start();
            }
        });
    }

    /**
     * Returns the row view, inflating a new one only when no recycled view is given. A null match
     * returns the view untouched, so a recycled row keeps its old contents.
     */
    public View bindView(View view, ViewGroup parent,
        BasketballEntity match) {
        if (view == null) {
            view = inflater.inflate(R.layout.bifen_basketball_list_item, parent, false);
        }

        if (match == null) {
            return view;
        }

        int matchStatus = match.getMatchState();

        ViewBinder.setTextAndColor(view, R.id.league_match_name, match.getLeagueName(),
            match.getLeagueMatchColor());

        ViewBinder.setTextString(view, R.id.match_time, DateUtil.formatMillisLocal(match.getMatchTime(), "HH:mm"));

        // When the basketball setting is on, the immediate values (getDaXiaoScoreImmediate,
        // getLetScoreImmediate) are used; otherwise the entity's other pair is used.
        String bs;
        float rs;
        if (MatchSettingsHelper.isBasketballEnabled()) {
            bs = match.getDaXiaoScoreImmediate();
            rs = match.getLetScoreImmediate();
        } else {
            bs = match.getDaXiaoScore();
            rs = match.getLetScore();
        }

        ViewBinder.setTextToggleView(view, R.id.odds, bs, R.id.odds_line);

        boolean isSwitch = MatchSettingsHelper.isSwitchOn();

        View oddsLayout = ViewBinder.findCachedView(view, R.id.ly_odds);
        // A zero handicap hides the odds block with INVISIBLE, so the block keeps its space in the
        // row.
        if (rs == 0f) {
            oddsLayout.setVisibility(View.INVISIBLE);
        } else {
            oddsLayout.setVisibility(View.VISIBLE);

            // Only the magnitude is printed, and the sign of rs picks the column; the swap setting
            // mirrors that choice. For rs = 2.5 the home column shows it when unswapped and the
            // away column when swapped; for rs = -2.5 it is the reverse.
            String rss = TextUtil.formatDoubleWithOptions(Math.abs(rs), 1, true);

            if (isSwitch) {
                if (rs > 0) {
                    ViewBinder.setVisibility(view, R.id.home_odds, View.INVISIBLE);
                    ViewBinder.setCharSequenceOrHide(view, R.id.away_odds, rss);
                } else {
                    ViewBinder.setCharSequenceOrHide(view, R.id.home_odds, rss);
                    ViewBinder.setVisibility(view, R.id.away_odds, View.INVISIBLE);
                }
            } else {
                if (rs > 0) {
                    ViewBinder.setCharSequenceOrHide(view, R.id.home_odds, rss);
                    ViewBinder.setVisibility(view, R.id.away_odds, View.INVISIBLE);
                } else {
                    ViewBinder.setVisibility(view, R.id.home_odds, View.INVISIBLE);
                    ViewBinder.setCharSequenceOrHide(view, R.id.away_odds, rss);
                }
            }
        }

        // Section visibility is set first and scores second. updateScores may raise the entity's
        // home and away scores to the new ones, so the gap and total below read the updated
        // values.
        updateSectionVisibility(view, match);
        updateScores(view, match, isSwitch);

        // Outside a valid period, except state -1, the gap and total show a placeholder. Otherwise
        // the gap is home minus away and the total is their sum: home 80 and away 75 give 5 and
        // 155, and an away lead gives a negative gap.
        if (!ScoreFormatter.isValidPeriod(matchStatus) && matchStatus != -1) {
            ViewBinder.setTextResVisible(view, R.id.score_gap, R.string.default_text2);
            ViewBinder.setTextRes(view, R.id.total_score, R.string.default_text2);
        } else {
            ViewBinder.setCharSequenceOrHide(view, R.id.score_gap,
                String.valueOf(match.getHomeScore() - match.getAwayScore()));
            ViewBinder.setTextString(view, R.id.total_score, String.valueOf(match.getHomeScore()
                + match.getAwayScore()));
        }

        // With the swap on, the home slots show the away team and its flag, and the away slots
        // show the home team, matching the swapped score columns.
        if (isSwitch) {
            ViewBinder.setTextString(view, R.id.home_team_name, match.getAwayTeamName());
            ViewBinder.setTextString(view, R.id.away_team_name, match.getHomeTeamName());
            ViewBinder.setTextRes(view, R.id.tv_flag_home, R.string.match_flag_away);
            ViewBinder.setTextRes(view, R.id.tv_flag_away, R.string.match_flag_home);
        } else {
            ViewBinder.setTextString(view, R.id.home_team_name, match.getHomeTeamName());
            ViewBinder.setTextString(view, R.id.away_team_name, match.getAwayTeamName());
            ViewBinder.setTextRes(view, R.id.tv_flag_home, R.string.match_flag_home);
            ViewBinder.setTextRes(view, R.id.tv_flag_away, R.string.match_flag_away);
        }

        String statusDesc = ScoreFormatter.getStatusText(matchStatus,
            match.getExtraTimeNum(), match.getMatchRules());
        TextView tvState = (TextView) ViewBinder.findCachedView(view, R.id.match_state);
        tvState.setTextColor(getStateColor(matchStatus));
        tvState.setText(statusDesc);

        String leftTimeText = ScoreFormatter.getLeftTimeText(match);

        // Remaining time is shown, in green, only in period states; updateMatchStateFlag checks
        // the same text and state.
        if (ScoreFormatter.isPeriodState(matchStatus)) {
            ViewBinder.setCharSequenceOrHide(view, R.id.left_time, leftTimeText);
            ViewBinder.setTextColor(view, R.id.left_time, greenColor);
        } else {
            ViewBinder.setVisibility(view, R.id.left_time, View.GONE);
        }

        updateMatchStateFlag(view, matchStatus, leftTimeText);

        // When both flags are 1 and both settings are on, the video icon wins over the animation
        // icon. With neither pair true, the icon is removed from the layout.
        if (MatchListState.isSplashShown()
            && match.getIsHaveVideoLivePlay() == 1) {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.VISIBLE);
            ViewBinder.setImageRes(view, R.id.iv_live_type,
                R.drawable.ic_match_list_tag_video_live);
        } else if (MatchListState.isAdEnabled()
            && match.getIsHaveAnimLivePlay() == 1) {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.VISIBLE);
            ViewBinder.setImageRes(view, R.id.iv_live_type,
                R.drawable.ic_match_list_tag_basketball_animation_live);
        } else {
            ViewBinder.setVisibility(view, R.id.iv_live_type, View.GONE);
        }

        if (match.getIsHaveInformation() == 1) {
            ViewBinder.setVisibility(view, R.id.tv_tag_information, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_tag_information, View.GONE);
        }

        if (match.getIsHaveLineUp() == 1) {
            ViewBinder.setVisibility(view, R.id.tv_tag_team, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_tag_team, View.GONE);
        }

        // getDiscloseState is passed 0 as the abnormal type here. Its result picks the disclose
        // text (1), the narrate text (2) or hides the field (any other value).
        int disclose = match.getDisclose();
        int discloseStatus = getDiscloseState(matchStatus, disclose,
            0);
        if (discloseStatus == 1) {
            String doseString = MatchUtils.getDisclose(disclose);
            String doseString2 = AndroidUtils.formatString(R.string.match_disclose, doseString);
            ViewBinder.setTextIfDifferent(view, R.id.disclose, doseString2, "0");
        } else if (discloseStatus == 2) {
            String doseString = MatchUtils.getDisclose(0);
            String doseString2 = AndroidUtils.formatString(R.string.match_narrate, doseString);
            ViewBinder.setTextIfDifferent(view, R.id.disclose, doseString2, "0");
        } else {
            ViewBinder.setVisibility(view, R.id.disclose, View.GONE);
        }

        TextView tvNumber = (TextView) ViewBinder.findCachedView(view, R.id.number);

        String lotteryNumber = match.getMatchLotteryIssue();

        // TextUtils.isEmpty treats a null issue and an empty one alike, so both remove the number
        // view.
        if (TextUtils.isEmpty(lotteryNumber)) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(lotteryNumber);
        }

        // Both heat views are hidden on every bind.
        ViewBinder.setVisibility(view, R.id.iv_heat, View.GONE);
        ViewBinder.setVisibility(view, R.id.tv_heat, View.GONE);

        IconTextView collectImg = (IconTextView) ViewBinder.findCachedView(view, R.id.collect);
        // Statuses 2 and 6 hide the collect icon and show bottom_space in its place. Other
        // statuses show the icon, filled or empty according to match.isFollow.
        int status = this.status;
        if (status == 2 || status == 6) {
            collectImg.setVisibility(View.GONE);
            ViewBinder.setVisibility(view, R.id.bottom_space, View.VISIBLE);
        } else {
            collectImg.setVisibility(View.VISIBLE);
            if (match.isFollow) {
                collectImg.setIconText(R.string.ic_have_collect);
            } else {
                collectImg.setIconText(R.string.ic_not_collect);
            }
            ViewBinder.setVisibility(view, R.id.bottom_space, View.GONE);
        }

        // Status 3 leaves the live text area untouched, so a recycled row keeps whatever live
        // state it already had.
        if (this.status != 3) {
            updateLiveText(view, match);
        }

        return view;
    }

    /**
     * Maps a match state to its text color: -1 is red, 50 is blue, 1 to 7 are green and anything
     * else gets the hint color. updateScores colors scores by the same rule for the states it
     * draws.
     */
    private int getStateColor(int matchStatus) {
        switch (matchStatus) {
            case -1:
                return redColor;
            case 50:
                return blueColor;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return greenColor;
            case -5:
            case -4:
            case -3:
            case -2:
            case 0:
            default:
                return hintColor;
        }
    }

    /**
     * Shows or hides the live text block for a row. In a state accepted by isKnownStatus, an empty
     * list stops the flipper and hides the block; otherwise flipping continues for the same entity
     * or restarts for a new one. In other states the flipper stops, the block hides and the
     * entity's list is cleared, so stale lines are dropped.
     */
    private void updateLiveText(View view, BasketballEntity match) {
        if (view == null)
            return;

        View ll_live = ViewBinder.findCachedView(view, R.id.ly_text_live);
        ViewFlipper tFlipper = (ViewFlipper) ViewBinder.findCachedView(view, R.id.text_live);

        if (ll_live == null || tFlipper == null) {
            return;
        }

        if (match == null) {
            ll_live.setVisibility(View.GONE);
            return;
        }

        boolean isLive = ScoreFormatter.isKnownStatus(match
            .getMatchState());

        ll_live.setVisibility(View.VISIBLE);

        if (isLive) {
            if (match.liveTextList.isEmpty()) {
                if (tFlipper.isFlipping()) {
                    tFlipper.stopFlipping();
                }
                ll_live.setVisibility(View.GONE);
                return;
            }

            ll_live.setVisibility(View.VISIBLE);

            String showLiveText;
            int size = match.liveTextList.size();
            TextView tView1 = (TextView) ViewBinder.findCachedView(view, R.id.live_text1);
            TextView tView2 = (TextView) ViewBinder.findCachedView(view, R.id.live_text2);

            if (tView1 == null || tView2 == null) {
                return;
            }

            // The flipper's tag holds the entity it last showed. If it matches, the row was
            // rebound with the same entity, so a running flip is left alone; only a single
            // remaining line or a stopped flipper needs work.
            if (match == tFlipper.getTag()) {
                // With one line left, both children get that line so whichever child is displayed
                // shows it, and flipping stops.
                if (size == 1) {
                    if (tFlipper.isFlipping()) {
                        tFlipper.stopFlipping();
                    }
                    showLiveText = match.liveTextList.get(0);
                    tView1.setText(showLiveText);
                    tView2.setText(showLiveText);
                } else if (!tFlipper.isFlipping()) {
                    flipLiveTexts(tFlipper, tView1, tView2, match.liveTextList);
                }
            } else {
                // A different entity, as on a recycled row, stops the old flip, tags the new
                // entity and starts its lines from the front.
                tFlipper.stopFlipping();
                tFlipper.setTag(match);
                tFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                    AndroidUtils.getContext(), R.anim.flip_push_up_out));
                flipLiveTexts(tFlipper, tView1, tView2, match.liveTextList);
            }
        } else {
            if (tFlipper.isFlipping()) {
                tFlipper.stopFlipping();
            }
            ll_live.setVisibility(View.GONE);
            if (match.liveTextList.size() > 0) {
                match.liveTextList.clear();
            }
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns 1 for disclose text, 2 for narrate text and 0 to hide. For ended or abnormal states
     * the disclose check comes first; in other states a positive abnormalMatchType wins over
     * disclose. Disclose needs isLqDetailNews and disclose > 0, so disclose 3 in a live state with
     * the setting on and type 0 gives 1.
     */
    private int getDiscloseState(int status, int disclose, int abnormalMatchType) {
        if (ScoreFormatter.isEndedStatus(status)
            || ScoreFormatter.isAbnormalStatus(status)) {
            if (MatchListState.isLqDetailNews() && disclose > 0) {
                return 1;
            }

            if (abnormalMatchType > 0) {
                return 2;
            }

            return 0;
        } else if (abnormalMatchType > 0) {
            return 2;
        } else {
            if (MatchListState.isLqDetailNews() && disclose > 0) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Shows the flag only while remaining-time text exists and the state is a period state. Each
     * call switches the color based on the current one: green becomes white and any other color
     * becomes green, so repeated binds make the flag alternate.
     */
    public void updateMatchStateFlag(View view, int matchStatus, String leftTimeText) {
        TextView flagView = (TextView) ViewBinder.findCachedView(view, R.id.match_state_flag);
        if (flagView != null) {
            if (!TextUtils.isEmpty(leftTimeText) && ScoreFormatter.isPeriodState(matchStatus)) {
                flagView.setVisibility(View.VISIBLE);
                if (flagView.getCurrentTextColor() == greenColor) {
                    flagView.setTextColor(whiteColor);
                } else {
                    flagView.setTextColor(greenColor);
                }
            } else {
                flagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新比分信息
     */
    private void updateScores(final View view, BasketballEntity match, boolean exchange) {
        // Scores are drawn only for state -1, state 50 or states 1 to 7. A null view or match does
        // nothing.
        if (view == null || match == null) {
            return;
        }

        boolean isMid = match.getMatchState() == 50;
        boolean isCanceled = match.getMatchState() == -1;
        boolean isValid = isMid || isCanceled
            || (match.getMatchState() >= 1 && match.getMatchState() <= 7);

        if (isValid) {
            int homeFirstScore = match.getHomeFirstScore();
            int awayFirstScore = match.getAwayFirstScore();
            if (exchange) {
                setSectionScores(view, R.id.home_first_score, R.id.away_first_score,
                    awayFirstScore, homeFirstScore);
            } else {
                setSectionScores(view, R.id.home_first_score, R.id.away_first_score,
                    homeFirstScore, awayFirstScore);
            }

            int color;
            if (match.getMatchState() == -1) {
                color = redColor;
            } else if (match.getMatchState() == 50) {
                color = blueColor;
            } else {
                color = greenColor;
            }

            TextView homeScoreView;
            TextView awayScoreView;
            // With exchange, each home score goes into the away_score view, so the color and
            // animation below follow the team, not the column.
            if (exchange) {
                homeScoreView = (TextView) ViewBinder.findCachedView(view, R.id.away_score);
                awayScoreView = (TextView) ViewBinder.findCachedView(view, R.id.home_score);
            } else {
                homeScoreView = (TextView) ViewBinder.findCachedView(view, R.id.home_score);
                awayScoreView = (TextView) ViewBinder.findCachedView(view, R.id.away_score);
            }
            homeScoreView.setTextColor(color);
            awayScoreView.setTextColor(color);

            // 新比分大于当前保存的比分时，更新保存的比分并播放动画
            int homeNewScore = match.getHomeNewScore();
            int awayNewScore = match.getAwayNewScore();
            // A higher new score is stored in the entity before it is shown, so it animates once.
            // With stored 50 and new 52, the score is set to 52 and animates; the next bind sees
            // 52, which is not above 52, and just shows it. A new score that is equal or lower is
            // ignored, as is any new score outside a valid period.
            if (ScoreFormatter.isValidPeriod(match.getMatchState())
                && homeNewScore > match.getHomeScore()) {
                match.setHomeScore(homeNewScore);
                homeScoreView.setText(String.valueOf(homeNewScore));
                playScoreChangeAnimation(homeScoreView);
            } else {
                homeScoreView.setText(String.valueOf(match.getHomeScore()));
            }
            if (ScoreFormatter.isValidPeriod(match.getMatchState())
                && awayNewScore > match.getAwayScore()) {
                match.setAwayScore(awayNewScore);
                awayScoreView.setText(String.valueOf(awayNewScore));
                playScoreChangeAnimation(awayScoreView);
            } else {
                awayScoreView.setText(String.valueOf(match.getAwayScore()));
            }
        }

        // The remaining columns depend on the rule: 4 fills sections two to four, 2 fills only the
        // second column, and any other rule fills none of them here.
        int matchRule = match.getMatchRules();

        boolean isValidPeriod = match.getMatchState() >= 1 && match.getMatchState() <= 7;

        // 4节
        if (matchRule == 4) {
            if (isValidPeriod || isMid || isCanceled) {
                int homeSecondScore = match.getHomeSecondScore();
                int awaySecondScore = match.getAwaySecondScore();
                if (exchange) {
                    setSectionScores(view, R.id.home_second_score, R.id.away_second_score,
                        awaySecondScore, homeSecondScore);
                } else {
                    setSectionScores(view, R.id.home_second_score, R.id.away_second_score,
                        homeSecondScore, awaySecondScore);
                }

                // At half time (state 50) only the first two sections are written; the third and
                // fourth are not refreshed.
                if (!isMid) {
                    int homeThirdScore = match.getHomeThirdScore();
                    int awayThirdScore = match.getAwayThirdScore();
                    if (exchange) {
                        setSectionScores(view, R.id.home_third_score, R.id.away_third_score,
                            awayThirdScore, homeThirdScore);
                    } else {
                        setSectionScores(view, R.id.home_third_score, R.id.away_third_score,
                            homeThirdScore, awayThirdScore);
                    }

                    int homeFourthScore = match.getHomeFourthScore();
                    int awayFourthScore = match.getAwayFourthScore();
                    if (exchange) {
                        setSectionScores(view, R.id.home_fourth_score, R.id.away_fourth_score,
                            awayFourthScore, homeFourthScore);
                    } else {
                        setSectionScores(view, R.id.home_fourth_score, R.id.away_fourth_score,
                            homeFourthScore, awayFourthScore);
                    }
                }
            }
            // 2节
        } else if (matchRule == 2) {
            if (isValidPeriod || isMid || isCanceled) {
                // Under the two-section rule, the entity's third-section scores go into the second
                // column.
                int homeThirdScore = match.getHomeThirdScore();
                int awayThirdScore = match.getAwayThirdScore();
                if (exchange) {
                    setSectionScores(view, R.id.home_second_score, R.id.away_second_score,
                        awayThirdScore, homeThirdScore);
                } else {
                    setSectionScores(view, R.id.home_second_score, R.id.away_second_score,
                        homeThirdScore, awayThirdScore);
                }
            }
        }

        // 加时
        if (isCanceled || match.getMatchState() == 5
            || match.getMatchState() == 6
            || match.getMatchState() == 7) {
            // Extra-time scores are written for a cancelled match or for states 5 to 7, the same
            // states in which updateSectionVisibility can show the extra column.
            int homeExtraScore = match.getHomeExtraScore();
            int awayExtraScore = match.getAwayExtraScore();
            if (exchange) {
                setSectionScores(view, R.id.home_extra_score, R.id.away_extra_score,
                    awayExtraScore, homeExtraScore);
            } else {
                setSectionScores(view, R.id.home_extra_score, R.id.away_extra_score,
                    homeExtraScore, awayExtraScore);
            }
        }
    }

    /**
     * Writes one section's pair of scores and bolds the higher side; 24 against 19 bolds home, and
     * a tie bolds neither. Both bold flags are set every time, so a recycled view loses bold left
     * from an earlier match. If either view is missing, the pair is skipped.
     */
    private void setSectionScores(View view, int homeScoreId, int awayScoreId, int homeScore,
        int awayScore) {
        TextView homeView = (TextView) ViewBinder.findCachedView(view, homeScoreId);
        TextView awayView = (TextView) ViewBinder.findCachedView(view, awayScoreId);
        if (homeView != null && awayView != null) {
            homeView.setText(String.valueOf(homeScore));
            awayView.setText(String.valueOf(awayScore));
            TextPaint homePaint = homeView.getPaint();
            TextPaint awayPaint = awayView.getPaint();
            homePaint.setFakeBoldText(homeScore > awayScore);
            awayPaint.setFakeBoldText(homeScore < awayScore);
        }
    }

    /**
     * 更新各节比分栏的显示状态
     */
    private void updateSectionVisibility(final View view, BasketballEntity match) {
        // Hidden columns use INVISIBLE, so they keep their width. Section one and the total show
        // for state -1, state 50 or states 1 to 7.
        if (view == null || match == null) {
            return;
        }
        int matchStatus = match.getMatchState();

        View totalView = ViewBinder.findCachedView(view, R.id.ly_total);

        boolean isCanceled = matchStatus == -1;
        boolean isMid = matchStatus == 50;
        // 第一节
        View section1 = ViewBinder.findCachedView(view, R.id.ly_section1);
        if (isCanceled || isMid
            || (matchStatus >= 1 && matchStatus <= 7)) {
            section1.setVisibility(View.VISIBLE);
            totalView.setVisibility(View.VISIBLE);
        } else {
            section1.setVisibility(View.INVISIBLE);
            totalView.setVisibility(View.INVISIBLE);
        }

        int matchRule = match.getMatchRules();
        // 4节
        if (matchRule == 4) {
            // 第二节
            View section2 = ViewBinder.findCachedView(view, R.id.ly_section2);
            // Under the four-section rule, a column appears once play reaches it: state 3 shows
            // sections one to three and hides four. A cancelled match shows all four, and half
            // time shows the second column.
            if (isCanceled || (isMid && match.getMatchRules() == 4)
                || (matchStatus >= 2 && matchStatus <= 7)) {
                section2.setVisibility(View.VISIBLE);
            } else {
                section2.setVisibility(View.INVISIBLE);
            }

            // 第三节
            View section3 = ViewBinder.findCachedView(view, R.id.ly_section3);
            if (isCanceled || (matchStatus >= 3 && matchStatus <= 7)) {
                section3.setVisibility(View.VISIBLE);
            } else {
                section3.setVisibility(View.INVISIBLE);
            }

            // 第四节
            View section4 = ViewBinder.findCachedView(view, R.id.ly_section4);
            if (isCanceled || (matchStatus >= 4 && matchStatus <= 7)) {
                section4.setVisibility(View.VISIBLE);
            } else {
                section4.setVisibility(View.INVISIBLE);
            }

            // 2节
        } else if (matchRule == 2) {
            // 第二节
            View section2 = ViewBinder.findCachedView(view, R.id.ly_section2);
            // Under the two-section rule, the second column appears from state 3 on or when the
            // match is cancelled. Sections three and four are always hidden.
            if (isCanceled || (isMid && match.getMatchRules() == 4)
                || (matchStatus >= 3 && matchStatus <= 7)) {
                section2.setVisibility(View.VISIBLE);
            } else {
                section2.setVisibility(View.INVISIBLE);
            }

            // 第三节
            View section3 = ViewBinder.findCachedView(view, R.id.ly_section3);
            section3.setVisibility(View.INVISIBLE);

            // 第四节
            View section4 = ViewBinder.findCachedView(view, R.id.ly_section4);
            section4.setVisibility(View.INVISIBLE);
        }

        // 加时
        View extra = ViewBinder.findCachedView(view, R.id.ly_extra_time);
        // The extra column shows in states 5 to 7. For a cancelled match it shows only when either
        // extra score is non-zero, so a 0 to 0 extra time stays hidden.
        boolean isOTOne = matchStatus == 5;
        boolean isOTTwo = matchStatus == 6;
        boolean isOTThree = matchStatus == 7;
        if (isOTOne || isOTTwo || isOTThree) {
            extra.setVisibility(View.VISIBLE);
        } else if (isCanceled) {
            if (match.getHomeExtraScore() == 0 && match.getAwayExtraScore() == 0) {
                extra.setVisibility(View.INVISIBLE);
            } else {
                extra.setVisibility(View.VISIBLE);
            }
        } else {
            extra.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 顺序显示直播文字
     */
    private void flipLiveTexts(ViewFlipper tFlipper, TextView tView1, TextView tView2,
        List<String> list) {
        // A null or empty list does nothing. Otherwise the first line goes into the displayed
        // child and the second into the other child, and the lines that were used are removed from
        // the list.
        if (tFlipper == null || list == null) {
            return;
        }

        if (list.size() == 0) {
            return;
        }

        int size = list.size();
        String showLiveText = list.get(0);
        if (tFlipper.getDisplayedChild() == 0) {
            tView1.setText(showLiveText);
        } else {
            tView2.setText(showLiveText);
        }

        // Example: for [a, b, c] with child 0 shown, a goes to child 0 and b to child 1, the list
        // becomes [c] and the flipper shows b. For [a, b] the list becomes [b], which a later bind
        // of the same entity shows as a single line. Callers pass the entity's own list, so it is
        // consumed; a single line removes nothing and starts no flipping.
        if (size > 1) {
            tFlipper.setFlipInterval(FLIP_INTERVAL);
            showLiveText = list.get(1);
            if (tFlipper.getDisplayedChild() == 0) {
                tView2.setText(showLiveText);
            } else {
                tView1.setText(showLiveText);
            }
            list.remove(0);
            if (size > 2) {
                list.remove(0);
            }
            tFlipper.showNext();
            tFlipper.startFlipping();
        }
    }


    /**
     * Replaces the value returned by getMode, which starts at 1.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}

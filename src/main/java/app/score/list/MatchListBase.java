/*
 * Shared state and helpers for match list binders. A one-second countdown drives onCountDownTick,
 * which subclasses use to refresh rows, while a short highlight window flashes given match ids
 * once. setHighlightIds opens the window by setting remainingCount to 5, each tick lowers it, and
 * resetItemBackground flashes only while it is positive. The flag update methods swap a colour
 * between green and white on each call, so repeated ticks make it blink. Colour values are
 * resolved once per instance when it is built.
 */
package app.score.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;

import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.CountDownTimer;

import java.util.List;

public abstract class MatchListBase {
    public static final int SECOND_MILLIS = 1000;
    /**
     * 86,400,000 ms, the one-day span handed to the timer.
     */
    public static final int DAY_MILLIS = 24 * 60 * 60 * SECOND_MILLIS;
    public LayoutInflater inflater;
    public CountDownTimer countDownTimer;
    public int listType;
    public List<String> highlightIds;
    public int styleMode = 1;

    /**
     * Ticks left in the highlight window: 5 after setHighlightIds, minus one per tick, never below
     * 0.
     */
    public int remainingCount;
    public static final int COUNT_LIMIT = 5;
    public static final int DELAY_MS = 5000;

    public int lotteryType;

    public abstract void onCountDownTick();

    public void startCountDown() {
        if (countDownTimer == null) {
            // The timer is built once and reused; onFinish clears it so that the next start builds
            // a fresh one.
            countDownTimer = new CountDownTimer(DAY_MILLIS, SECOND_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onCountDownTick();
                    if (remainingCount > 0) {
                        --remainingCount;
                    }
                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                }
            };
        }
        // Cancelled before startNow so that a second call restarts the existing timer instead of
        // leaving it running.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    public void setHighlightIds(List<String> ids) {
        this.highlightIds = ids;
        remainingCount = COUNT_LIMIT;
    }

    /**
     * Empties the list object passed to setHighlightIds, since that reference was stored as is,
     * and then closes the highlight window.
     */
    public void clearHighlight() {
        if (highlightIds != null) {
            highlightIds.clear();
            highlightIds = null;
        }
        remainingCount = 0;
    }

    /**
     * Each matching id is removed as it flashes, so a row flashes once per setHighlightIds call;
     * for example ids a and b with remainingCount 3 each flash once when bound.
     */
    public void resetItemBackground(View parent, String msgId) {
        if (remainingCount > 0) {
            View view = ViewBinder.findCachedView(parent, R.id.item);
            if (view != null && highlightIds != null && highlightIds.contains(msgId)) {
                highlightIds.remove(msgId);
                view.setBackgroundResource(R.drawable.btn_item_pressed);
                // After DELAY_MS (5 s) the pressed background is replaced by white on the same
                // view object.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.drawable.btn_item_white);
                    }
                }, DELAY_MS);
            }
        }
    }

    public void updateLeftTime(View view, int matchState, String leftTime) {
        TextView matchStateFlagView = (TextView) ViewBinder.findCachedView(view, R.id.match_state_flag);
        TextView leftTimeView = (TextView) ViewBinder.findCachedView(view, R.id.left_time);
        if (matchStateFlagView == null || leftTimeView == null) {
            return;
        }
        // Flag and left-time text show only for a period state with non-empty text; any flag
        // colour other than green becomes green, and green becomes white.
        if (!TextUtils.isEmpty(leftTime) && ScoreFormatter.isPeriodState(matchState)) {
            matchStateFlagView.setVisibility(View.VISIBLE);
            leftTimeView.setVisibility(View.VISIBLE);
            leftTimeView.setText(leftTime);
            int color = matchStateFlagView.getCurrentTextColor();
            if (color == greenColor) {
                matchStateFlagView.setTextColor(whiteColor);
            } else {
                matchStateFlagView.setTextColor(greenColor);
            }
        } else {
            leftTimeView.setVisibility(View.GONE);
            matchStateFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity gives an empty string; otherwise returns the football minute text built from
     * the same arguments the item binder uses.
     */
    public String getStateText(FootballEntity entity) {
        if (entity == null) {
            return "";
        }
        return MatchTextHelper.getMinuteText(entity.getMatchTimeData(), entity.getMatchState(), entity.getActualStartTimeMillis(), 0);
    }

    /**
     * Football variant: the flag shows only in the first or second half and blinks like
     * updateLeftTime.
     */
    public void updateStateFlag(View view, int matchState) {
        TextView leftTimeView = (TextView) ViewBinder.findCachedView(view, R.id.match_state_flag);
        if (leftTimeView == null) {
            return;
        }
        if (matchState == MatchTextHelper.STATUS_FIRST_HALF || matchState == MatchTextHelper.STATUS_SECOND_HALF) {
            leftTimeView.setVisibility(View.VISIBLE);
            int color = leftTimeView.getCurrentTextColor();
            if (color == greenColor) {
                leftTimeView.setTextColor(whiteColor);
            } else {
                leftTimeView.setTextColor(greenColor);
            }
        } else {
            leftTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Like updateLeftTime, but leaves the left-time text view untouched.
     */
    public void updateStateFlagWithTime(View view, int matchState, String leftTime) {
        TextView matchStateFlagView = (TextView) ViewBinder.findCachedView(view, R.id.match_state_flag);
        if (matchStateFlagView == null) {
            return;
        }
        if (!TextUtils.isEmpty(leftTime) && ScoreFormatter.isPeriodState(matchState)) {
            matchStateFlagView.setVisibility(View.VISIBLE);
            int color = matchStateFlagView.getCurrentTextColor();
            if (color == greenColor) {
                matchStateFlagView.setTextColor(whiteColor);
            } else {
                matchStateFlagView.setTextColor(greenColor);
            }
        } else {
            matchStateFlagView.setVisibility(View.GONE);
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Resolved once per instance at construction; the blink checks compare getCurrentTextColor
     * against these exact values.
     */
    public final int hintColor = AndroidUtils.getColor(R.color.text_hint_color);
    public final int redColor = AndroidUtils.getColor(R.color.match_red_color);
    public final int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public final int blueColor = AndroidUtils.getColor(R.color.match_blue_color);
    public final int blackColor = AndroidUtils.getColor(R.color.text_black_color);
    public final int whiteColor = AndroidUtils.getColor(R.color.text_white_color);

    /**
     * Finished is red; both halves, overtime and penalties are green; half-time is blue; not
     * started, abnormal or unknown states get the hint colour.
     */
    public int getStateColor(int matchState, int extraTimeNum) {
        switch (matchState) {
            case MatchTextHelper.STATUS_FINISHED:
                return redColor;
            case MatchTextHelper.STATUS_NOT_STARTED:
                return hintColor;
            case MatchTextHelper.STATUS_FIRST_HALF:
                return greenColor;
            case MatchTextHelper.STATUS_HALF_TIME:
                return blueColor;
            case MatchTextHelper.STATUS_SECOND_HALF:
                return greenColor;
            case MatchTextHelper.STATUS_OVERTIME:
                return greenColor;
            case MatchTextHelper.STATUS_PENALTY:
                return greenColor;
            case MatchTextHelper.STATUS_POSTPONED:
                return hintColor;
            case MatchTextHelper.STATUS_INTERRUPTED:
                return hintColor;
            case MatchTextHelper.STATUS_SUSPENDED:
                return hintColor;
            case MatchTextHelper.STATUS_PENDING:
                return hintColor;
            case MatchTextHelper.STATUS_CANCELLED:
                return hintColor;
            default:
                return hintColor;
        }
    }

    /**
     * Keyed on raw codes rather than named statuses: -5 to -2 and 0 give hint, -1 red, 1 to 7
     * green, 8 and 50 blue, and any other code such as 9 hint.
     */
    public int getStatusColor(int type) {
        switch (type) {
            case -5:
            case -4:
            case -3:
            case -2:
            case 0:
                return hintColor;
            case -1:
                return redColor;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return greenColor;
            case 50:
            case 8:
                return blueColor;
            default:
                return hintColor;
        }
    }
}

/*
 * Shows a team's fixtures as an expandable list, with each group a titled section and each child a
 * match row showing time, teams, logos and either the score and status or a follow icon. The row
 * content depends on the match state, which also picks the text colour. While any match is in its
 * first or second half, a timer that startCountDown creates calls refreshVisibleScores on each
 * tick. That pass rewrites the score and status of the rows on screen without rebuilding the list,
 * and alternates the live divider colour. setListView must be called first, or the refresh does
 * nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.TeamScheduleListEntity;

import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.DateUtil;
import app.ui.adapter.ExpandableBaseAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.match.helper.MatchTextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队-赛程数据
 */

public class TeamScheduleAdapter extends ExpandableBaseAdapter<String, TeamScheduleListEntity.TeamScheduleListItem> {

    /**
     * Needed by refreshVisibleScores to reach the row views on screen and to account for list
     * header views.
     */
    public ListView listView;
    public final int textHintColor;
    public final int matchBlueColor;
    public final int matchGreenColor;
    public final int textBlackColor;

    public TeamScheduleAdapter(Context context, List<String> titles, List<ArrayList<TeamScheduleListEntity.TeamScheduleListItem>> childItems) {
        super(context, titles, childItems);

        // The four state colours are read once here; getStateColor returns them and
        // refreshVisibleScores compares the divider's current colour against matchGreenColor.
        textHintColor = AndroidUtils.getColor(R.color.text_hint_color);
        matchBlueColor = AndroidUtils.getColor(R.color.match_blue_color);
        matchGreenColor = AndroidUtils.getColor(R.color.match_green_color);
        textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
    }

    /**
     * Created lazily by startCountDown and set back to null by its onFinish, so the next start
     * builds a fresh timer.
     */
    public CountDownTimer countDownTimer;

    /**
     * Only cancels the timer; the instance is kept and reused by the next startCountDown.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startCountDown() {
        // With no match in the first or second half there is nothing to update, so any running
        // timer is stopped.
        if (!hasLiveMatch()) {
            stopCountDown();
            return;
        }

        if (countDownTimer == null) {
            // Runs for 1000 * 3600 * 24 = 86,400,000 ms with a 1000 ms interval, refreshing the
            // visible rows on each tick.
            countDownTimer = new CountDownTimer(1000 * 3600 * 24, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refreshVisibleScores();
                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                }
            };
        }
        // Cancelling before startNow means repeated calls restart the one timer rather than
        // running it twice.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    private boolean hasLiveMatch() {
        if (isEmpty()) {
            return false;
        }

        List<ArrayList<TeamScheduleListEntity.TeamScheduleListItem>> items = getChildLists();
        if (items == null || items.isEmpty())
            return false;

        for (ArrayList<TeamScheduleListEntity.TeamScheduleListItem> list : items) {
            if (list != null && list.size() > 0) {
                for (TeamScheduleListEntity.TeamScheduleListItem item : list) {
                    // Only the first and second half count as live here; half time, overtime and
                    // penalties do not start or keep the timer.
                    if (MatchTextHelper.isFirstOrSecondHalf(item.getMatch_state()))
                        return true;
                }
            }
        }
        return false;
    }

    // 按比赛状态取文字颜色
    private int getStateColor(int state) {
        int color;
        // Live states (halves, overtime, penalties) are green, half time is blue, finished is
        // black, and every other state uses the hint colour.
        switch (state) {
            case MatchTextHelper.STATUS_POSTPONED:
            case MatchTextHelper.STATUS_INTERRUPTED:
            case MatchTextHelper.STATUS_SUSPENDED:
            case MatchTextHelper.STATUS_PENDING:
            case MatchTextHelper.STATUS_CANCELLED:
                color = textHintColor;
                break;

            case MatchTextHelper.STATUS_FIRST_HALF:
            case MatchTextHelper.STATUS_SECOND_HALF:
            case MatchTextHelper.STATUS_OVERTIME:
            case MatchTextHelper.STATUS_PENALTY:
                color = matchGreenColor;
                break;

            case MatchTextHelper.STATUS_FINISHED:
                color = textBlackColor;
                break;

            case MatchTextHelper.STATUS_NOT_STARTED:
                color = textHintColor;
                break;

            case MatchTextHelper.STATUS_HALF_TIME:
                color = matchBlueColor;
                break;

            default:
                color = textHintColor;
                break;
        }

        return color;
    }


    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        // Group rows reuse the recycled view and only rewrite the title text.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_team_data_list_type_title, null);
        }
        ViewBinder.setTextString(convertView, R.id.tv_title_name, getGroupTitle(groupPosition));
        return convertView;
    }

    // <TextView android:id="@+id/tv_match_time" 比赛时间
    // <TextView android:id="@+id/tv_match_special_state" 比赛状态
    // <TextView android:id="@+id/tv_match_state"  比赛状态
    // <TextView android:id="@+id/tv_match_state_flag" blue block
    // <ImageView android:id="@+id/iv_home_team_logo" 主队logo
    // <TextView android:id="@+id/tv_home_score" 主队比分
    // <TextView android:id="@+id/tv_score_divider" -
    // <TextView android:id="@+id/tv_away_score" 客队比分
    // <ImageView android:id="@+id/iv_away_team_logo" 客队logo
    // <TextView android:id="@+id/tv_home_team_name" 主队名
    // <TextView android:id="@+id/tv_away_team_name" 客队名
    @Override
    public View getChildView(int groupPosition, final int childPosition, View itemView, ViewGroup parent) {
        // Views that are reused keep state from their earlier match, so the defaults set further
        // down must be applied before the state-specific branches.
        itemView = obtainView(itemView, R.layout.item_team_schedule_list);

        TeamScheduleListEntity.TeamScheduleListItem children = getChild(groupPosition, childPosition);
        if (children == null) {
            return itemView;
        }

        int matchState = children.getMatch_state();
        int stateColor = getStateColor(matchState);
        // The match time arrives as "yyyy-MM-dd HH:mm:ss" and is shown as "MM-dd HH:mm".
        ViewBinder.setTextString(itemView, R.id.tv_match_time, DateUtil.reformatDate(children.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        ViewBinder.setTextString(itemView, R.id.tv_match_info, children.getMatchInfoString());
        ViewBinder.setTextString(itemView, R.id.tv_home_team_name, children.getHome_team_name());
        ViewBinder.setTextString(itemView, R.id.tv_away_team_name, children.getGuest_team_name());

        ViewBinder.loadImageScaled(itemView, R.id.iv_home_team_logo, children.getHome_team_icon(), R.drawable.home, ImageView.ScaleType.FIT_CENTER, false);
        ViewBinder.loadImageScaled(itemView, R.id.iv_away_team_logo, children.getGuest_team_icon(), R.drawable.away, ImageView.ScaleType.FIT_CENTER, false);

        // Resets every state-dependent view to its default: status texts and the live flag hidden,
        // the score shown and the follow icon hidden.
        ViewBinder.setVisibility(itemView, R.id.tv_match_special_state, View.GONE);
        ViewBinder.setVisibility(itemView, R.id.tv_match_state, View.GONE);
        ViewBinder.setVisibility(itemView, R.id.tv_match_state_flag, View.GONE);
        ViewBinder.setVisibility(itemView, R.id.linear_match_score, View.VISIBLE);
        ViewBinder.setVisibility(itemView, R.id.icon_follow_state, View.GONE);

        // Started matches show the status text in the state colour, the live flag during either
        // half, and both scores and the divider in the same colour.
        if (MatchTextHelper.isMatchStarted(matchState)) {
            if (MatchTextHelper.isMatchStarted(matchState)) {
                ViewBinder.setVisibility(itemView, R.id.tv_match_state, View.VISIBLE);
                ViewBinder.setTextAndColor(itemView, R.id.tv_match_state, getStatusText(matchState, children.getActualStartTimeMillis()), stateColor);
                if (MatchTextHelper.isFirstOrSecondHalf(matchState)) {
                    ViewBinder.setVisibility(itemView, R.id.tv_match_state_flag, View.VISIBLE);
                }
            }
            ViewBinder.setTextAndColor(itemView, R.id.tv_home_score, children.getHome_score(), stateColor); // 主队比分
            ViewBinder.setTextAndColor(itemView, R.id.tv_away_score, children.getGuest_score(), stateColor); // 客队比分
            ViewBinder.setTextColor(itemView, R.id.tv_score_divider, stateColor);
        } else if (MatchTextHelper.isNotStarted(matchState)) {
            ViewBinder.setVisibility(itemView, R.id.linear_match_score, View.GONE);
            ViewBinder.setVisibility(itemView, R.id.icon_follow_state, View.VISIBLE);
            if ("1".equals(children.getIs_sub())) {
                // 显示是否关注
                ViewBinder.setIconRes(itemView, R.id.icon_follow_state, R.string.ic_have_collect);
            } else {
                // 显示未关注
                ViewBinder.setIconRes(itemView, R.id.icon_follow_state, R.string.ic_not_collect);
            }
        } else {
            // Any other state shows the special-state text when isSpecialState returns false, then
            // shows either the score or the follow icon depending on isScoreShown.
            if (!MatchTextHelper.isSpecialState(matchState)) {
                ViewBinder.setVisibility(itemView, R.id.tv_match_special_state, View.VISIBLE);
                ViewBinder.setTextAndColor(itemView, R.id.tv_match_special_state, getStatusText(matchState, children.getActualStartTimeMillis()), stateColor);
            }
            if (MatchTextHelper.isScoreShown(matchState)) {
                ViewBinder.setTextAndColor(itemView, R.id.tv_home_score, children.getHome_score(), stateColor); // 主队比分
                ViewBinder.setTextAndColor(itemView, R.id.tv_away_score, children.getGuest_score(), stateColor); // 客队比分
                ViewBinder.setTextColor(itemView, R.id.tv_score_divider, stateColor);
            } else {
                ViewBinder.setVisibility(itemView, R.id.linear_match_score, View.GONE);
                ViewBinder.setVisibility(itemView, R.id.icon_follow_state, View.VISIBLE);
                if ("1".equals(children.getIs_sub())) {
                    // 显示是否关注
                    ViewBinder.setIconRes(itemView, R.id.icon_follow_state, R.string.ic_have_collect);
                } else {
                    // 显示未关注
                    ViewBinder.setIconRes(itemView, R.id.icon_follow_state, R.string.ic_not_collect);
                }
            }
        }
        // Called for every row whatever its state, with the explain data and both team names.
        MatchTextHelper.bindOvertimeView(itemView, matchState, children.getExplainData(), children.getHome_team_name(), children.getGuest_team_name());

        // The click listener receives the child position and this group's whole child list, so the
        // callback can find the tapped match.
        if (clickCallback != null) {
            ViewBinder.setOnClickListener(itemView, R.id.icon_follow_state, new ItemClickListener(childPosition, getChildList(groupPosition), clickCallback));
        }

        return itemView;
    }

    /**
     * Updates the rows already on screen in place, each timer tick, instead of notifying the
     * adapter, so only scores, status texts and colours change.
     */
    private void refreshVisibleScores() {
        if (isEmpty() || listView == null)
            return;

        int listHeaderSize = listView.getHeaderViewsCount();
        int visibleItemCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int dataPosition;
        // When header views are still on screen, the data rows start after them. With 2 headers,
        // first visible position 0 and 10 children, visibleItemCount becomes 8 and child index 2 +
        // i holds data position i.
        if (firstVisiblePosition < listHeaderSize) {
            visibleItemCount -= listHeaderSize - firstVisiblePosition;
            dataPosition = 0;
        } else {
            // Once the headers have scrolled off, with first visible 5 and 2 headers, child index
            // i holds data position 3 + i.
            dataPosition = firstVisiblePosition - listHeaderSize;
        }

        for (int i = 0; i < visibleItemCount; i++) {
            View rowView;
            // 当position小于listHeaderSize时，说明有header存在，将position转换为convertView的索引
            if (firstVisiblePosition < listHeaderSize)
                rowView = listView.getChildAt(listHeaderSize - firstVisiblePosition + i);
            else
                rowView = listView.getChildAt(i);

            if (rowView == null) {
                break;
            }
            int position = dataPosition + i;
            if (position >= getCount())
                break;

            // The flat position is split into a group and a child index before fetching the match.
            TeamScheduleListEntity.TeamScheduleListItem item = getChild(getGroupForPosition(position), getChildForPosition(position));
            if (item == null)
                break;
            TextView tvDivider = (TextView) ViewBinder.findCachedView(rowView, R.id.tv_score_divider);
            // Rows without a score divider, such as group titles, are skipped, and the loop
            // continues with the next row.
            if (tvDivider == null) {
                continue;
            }
            int matchState = item.getMatch_state();
            int stateColor = getStateColor(matchState);
            ViewBinder.setTextAndColor(rowView, R.id.tv_home_score, item.getHome_score(), stateColor); // 主队比分
            ViewBinder.setTextAndColor(rowView, R.id.tv_away_score, item.getGuest_score(), stateColor); // 客队比分

            // The live flag is hidden first and shown again only for a first- or second-half
            // match, as in getChildView.
            ViewBinder.setVisibility(rowView, R.id.tv_match_state_flag, View.GONE);
            if (MatchTextHelper.isMatchStarted(matchState)) {
                ViewBinder.setVisibility(rowView, R.id.tv_match_state, View.VISIBLE);
                ViewBinder.setTextAndColor(rowView, R.id.tv_match_state, getStatusText(matchState, item.getActualStartTimeMillis()), stateColor);

                if (MatchTextHelper.isFirstOrSecondHalf(matchState))
                    ViewBinder.setVisibility(rowView, R.id.tv_match_state_flag, View.VISIBLE);

                // At half time the divider holds the blue state colour. Other started states
                // toggle it between green and black, so it changes colour on each one-second tick.
                if (matchState == MatchTextHelper.STATUS_HALF_TIME) {
                    tvDivider.setTextColor(stateColor);
                } else {
                    tvDivider.setTextColor(tvDivider.getCurrentTextColor() == matchGreenColor ? textBlackColor : matchGreenColor);
                }
            } else {
                ViewBinder.setVisibility(rowView, R.id.tv_match_state, View.GONE);
                tvDivider.setTextColor(stateColor);
            }
        }
    }

    private String getStatusText(int matchState, long actualStartTimeMillis) {
        // Every status text in this adapter comes from getMinuteText, called with the state and
        // the actual start time.
        return MatchTextHelper.getMinuteText(null, matchState, actualStartTimeMillis, 0);
    }


    /**
     * Must be called before refreshVisibleScores can update anything, since a null listView makes
     * it return at once.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }
}

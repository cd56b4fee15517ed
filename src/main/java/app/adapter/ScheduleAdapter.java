/*
 * Lists scheduled matches with kickoff time, both team names and logos, and a middle label. The
 * label shows the score once the match state allows it and "VS" otherwise. getView gets its row
 * from the base adapter's obtainView and binds the fields. MatchTextHelper then sets the overtime
 * view from the same state plus the match's explain data.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity.DataScheduleItem;

import app.match.helper.MatchTextHelper;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.List;

public class ScheduleAdapter extends BaseListAdapter<DataScheduleItem> {
    public ScheduleAdapter(List<DataScheduleItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = obtainView(convertView, R.layout.item_data_score_board_schedule_list);

        DataScheduleItem matchItem = items.get(position);
        if (matchItem != null) {
            // Reparses the stored timestamp and drops the year and the seconds, keeping month,
            // day, hours and minutes.
            ViewBinder.setTextString(ret, R.id.tv_match_time, DateUtil.reformatDate(matchItem.getMatch_time(),
                    "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            ViewBinder.setTextString(ret, R.id.tv_home_team_name, matchItem.getHome_name());
            ViewBinder.setTextString(ret, R.id.tv_away_team_name, matchItem.getAway_name());

            ViewBinder.loadImageScaled(ret, R.id.iv_home_team_logo, matchItem.getHome_icon(),
                    R.drawable.home, ScaleType.FIT_CENTER, false);
            ViewBinder.loadImageScaled(ret, R.id.iv_away_team_logo, matchItem.getAway_icon(),
                    R.drawable.away, ScaleType.FIT_CENTER, false);

            // The state is parsed once with parseIntOrZero, and that number drives both the score
            // check and bindOvertimeView.
            int matchState = TextUtil.parseIntOrZero(matchItem.getMatch_state());
            if (MatchTextHelper.isScoreShown(matchState)) {
                // Scores are joined as home:away, so 2 and 1 show as "2:1".
                ViewBinder.setTextString(ret, R.id.tv_match_state, matchItem.getHome_score() +
                        ":" + matchItem.getAway_score());
            } else {
                ViewBinder.setTextString(ret, R.id.tv_match_state, "VS");
            }

            // Receives the team names as well as the state, so the helper can word its text per
            // team.
            MatchTextHelper.bindOvertimeView(ret, matchState, matchItem.getExplainData(), matchItem.getHome_name(), matchItem.getAway_name());
        }

        return ret;
    }
}

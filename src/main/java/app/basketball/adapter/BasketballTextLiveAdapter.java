/*
 * Fills each basketball text-live row with two lines. The time line is the period name for the
 * entry's match state, followed by last_time when that is present. The content line is the score
 * in brackets followed by the live text. The score order depends on MatchSettingsHelper: with its
 * switch on, the away score comes first.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballTextLiveItem;

import app.ui.adapter.SingleLayoutListAdapter;
import app.match.helper.ScoreFormatter;
import app.score.list.MatchSettingsHelper;
import app.ui.binding.ViewBinder;

public class BasketballTextLiveAdapter extends SingleLayoutListAdapter<BasketballTextLiveItem> {

    public BasketballTextLiveAdapter() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_basketball_text_live_detail;
    }

    @Override
    public void bindItem(int position, View convertView, BasketballTextLiveItem item) {
        // 时间
        String status = ScoreFormatter.getPeriodName(item.getMatch_state());
        String time = status;
        // A missing last_time leaves the period name alone, with no trailing space.
        if (!TextUtils.isEmpty(item.getLast_time())) {
            time = status + " " + item.getLast_time();
        }
        ViewBinder.setTextString(convertView, R.id.tv_item_time, time);

        // 文字直播
        String score = formatScore(item.getHome_score(), item.getAway_score());
        // For example, home 88 and away 92 with the switch off gives "[88-92] " followed by the
        // live text.
        String content = String.format("[%s] %s", score, item.getText_live());
        ViewBinder.setTextString(convertView, R.id.tv_item_content, content);
    }

    private String formatScore(int homeScore, int awayScore) {
        // With the switch on, the same scores read "92-88", so the away side comes first.
        if (MatchSettingsHelper.isSwitchOn()) {
            return awayScore + "-" + homeScore;
        } else {
            return homeScore + "-" + awayScore;
        }
    }
}

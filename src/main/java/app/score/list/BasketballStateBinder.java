/*
 * Refreshes the status part of an already bound basketball row: a one-off highlight for its match
 * id, the status text with its colour, and the left-time flag.
 */
package app.score.list;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;

import app.ui.adapter.BaseListAdapter;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;

public class BasketballStateBinder extends ListItemBinder<BasketballEntity> {

    public BasketballStateBinder(BaseListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindItem(View view, BasketballEntity entity) {
        if (view == null || entity == null) {
            return;
        }
        resetItemBackground(view, entity.getMatchId());

        int matchStateType = entity.getMatchState();

        String mostTime = ScoreFormatter.getStatusText(matchStateType, entity.getExtraTimeNum(), entity.getMatchRules());
        // Colour is looked up by raw state code: -1 red, 1 to 7 green, 8 and 50 blue, others the
        // hint colour.
        ViewBinder.setTextAndColor(view, R.id.match_state, mostTime, getStatusColor(matchStateType));
        updateLeftTime(view, matchStateType, ScoreFormatter.getLeftTimeText(entity));
    }
}

/*
 * Writes a football match's state onto its row view. The row background is first reset by match
 * id, then the match_state view gets its text and colour, and the state flag is updated.
 */
package app.score.list;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

/**
 * 足球比赛列表项的状态绑定器
 */
public class FootballEntityBinder extends ListItemBinder<FootballEntity> {

    public FootballEntityBinder(BaseListAdapter<FootballEntity> adapter) {
        super(adapter);
    }

    @Override
    public void bindItem(View view, FootballEntity entity) {
        if (view == null || entity == null) return;
        // 按比赛 ID 高亮提示的行
        resetItemBackground(view, entity.getMatchId());

        // 状态文字和颜色
        int matchState = entity.getMatchState();
        // The colour depends on both the match state and whether the match has match info.
        ViewBinder.setTextAndColor(view, R.id.match_state,
                getStateText(entity),
                getStateColor(matchState, entity.getIsHaveMatchInfo()));

        // 状态指示标志
        updateStateFlag(view, matchState);
    }
}

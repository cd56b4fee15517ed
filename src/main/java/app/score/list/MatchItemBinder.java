/*
 * Writes the live state of football and basketball rows in an expandable match list. bindChildView
 * picks a branch by the item's runtime type. Football rows get their state text from getStateText
 * and a plain flag. Basketball rows get text built by ScoreFormatter from the state, extra-time
 * count and match rules, and a flag that also shows the remaining time. Other item types, or items
 * with a null entity, are left unchanged. BasketballItem wraps a basketball entity so it can sit
 * in the same BaseTypeItem list.
 */
package app.score.list;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;

import app.match.helper.ScoreFormatter;
import app.ui.adapter.ExpandableDataSource;
import app.ui.binding.ViewBinder;

/**
 * 足球和篮球比赛列表项的状态绑定器
 */
public class MatchItemBinder extends ExpandableVisibleItemTracker<BaseExpandGroup, BaseTypeItem> {

    public MatchItemBinder(ExpandableDataSource<BaseExpandGroup, BaseTypeItem> dataSource) {
        super(dataSource);
    }

    @Override
    public void bindChildView(View view, BaseTypeItem item) {
        if (view == null || item == null) return;
        if (item instanceof FootballEntityItem) {
            FootballEntity entity = ((FootballEntityItem) item).entity;
            if (entity != null) {
                resetItemBackground(view, entity.getMatchId());
                int matchState = entity.getMatchState();
                // 状态文本和颜色
                ViewBinder.setTextAndColor(view, R.id.match_state,
                        getStateText(entity),
                        getStateColor(matchState, entity.getIsHaveMatchInfo()));
                updateStateFlag(view, matchState);
            }
        } else if (item instanceof BasketballItem) {
            BasketballEntity entity = ((BasketballItem) item).entity;
            if (entity != null) {
                // As in the football branch, the background is reset by match id before the state
                // is written.
                resetItemBackground(view, entity.getMatchId());
                int matchState = entity.getMatchState();
                // 比分线/状态文本
                String scoreState = ScoreFormatter.getStatusText(
                        matchState, entity.getExtraTimeNum(), entity.getMatchRules());
                ViewBinder.setTextAndColor(view, R.id.match_state,
                        scoreState, getStatusColor(matchState));
                // 状态标志
                String timeText = ScoreFormatter.getLeftTimeText(entity);
                updateStateFlagWithTime(view, matchState, timeText);
            }
        }
    }

    public static class BasketballItem extends BaseTypeItem {
        public BasketballEntity entity;
        /**
         * type goes to BaseTypeItem. entity may be null, and bindChildView then skips the row.
         */
        public BasketballItem(int type, BasketballEntity entity) {
            super(type);
            this.entity = entity;
        }
    }
}

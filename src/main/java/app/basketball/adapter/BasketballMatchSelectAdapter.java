/*
 * Reuses the result adapter for a match-selection list. Date rows (view type 1) are drawn by the
 * inherited getDateView. Every other row gets its own select-list layout showing league, match
 * time and both teams, with a fixed state label and VS in place of a score.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;

import app.score.list.MatchSettingsHelper;
import app.ui.binding.ViewBinder;
import app.util.DateUtil;

import java.util.List;

/**
 * 篮球选择列表适配器
 */
public class BasketballMatchSelectAdapter extends BasketballResultAdapter {

    public BasketballMatchSelectAdapter(List<BasketballEntity> rows, int itemTag) {
        super(rows, itemTag);
    }

    @Override
    public View getView(int aixs, View rowView, ViewGroup aixs2) {
        if (getItemViewType(aixs) == 1) {
            //!!!!!! 日期容器
            return getDateView(aixs, rowView, aixs2);
        } else {
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_basketball_match_select_list, aixs2, false);
            }

            BasketballEntity dataModel = getItem(aixs);
            if (dataModel != null) {
                {
                    ViewBinder.setTextAndColor(rowView, R.id.league_match_name, dataModel.getLeagueName(), dataModel.getLeagueMatchColor());
                    ViewBinder.setTextString(rowView, R.id.match_time, DateUtil.formatMillisLocal(dataModel.getMatchTime(), "HH:mm"));
                    ViewBinder.setTextString(rowView, R.id.match_state, "未开");
                    ViewBinder.setTextString(rowView, R.id.tv_score, "VS");
                    // With the global switch on, the away team goes in the home slot and the flag
                    // labels are swapped with it, so each flag still sits next to the team it
                    // names.
                    if (MatchSettingsHelper.isSwitchOn()) {
                        ViewBinder.setTextString(rowView, R.id.home_team_name, dataModel.getAwayTeamName());
                        ViewBinder.setTextString(rowView, R.id.away_team_name, dataModel.getHomeTeamName());
                        ViewBinder.setTextRes(rowView, R.id.tv_flag_home, R.string.match_flag_away);
                        ViewBinder.setTextRes(rowView, R.id.tv_flag_away, R.string.match_flag_home);
                    } else {
                        ViewBinder.setTextString(rowView, R.id.home_team_name, dataModel.getHomeTeamName());
                        ViewBinder.setTextString(rowView, R.id.away_team_name, dataModel.getAwayTeamName());
                        ViewBinder.setTextRes(rowView, R.id.tv_flag_home, R.string.match_flag_home);
                        ViewBinder.setTextRes(rowView, R.id.tv_flag_away, R.string.match_flag_away);
                    }
                    // displayMode comes from the parent adapter. Only mode 3 passes the lottery
                    // issue to setCharSequenceOrHide; every other mode hides the number field
                    // outright.
                    boolean inLottery = (displayMode == 3);
                    if (inLottery) {
                        ViewBinder.setCharSequenceOrHide(rowView, R.id.number, dataModel.getMatchLotteryIssue());
                    } else {
                        ViewBinder.setVisibility(rowView, R.id.number, View.GONE);
                    }
                }
            }
            return rowView;
        }
    }
}

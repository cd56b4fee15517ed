/*
 * Holds the shared state of a match-detail tab: the match data, a swipe-refresh layout and a
 * selected flag, each set from outside through a setter and read back through a getter. Loading is
 * shown and hidden through the injected refresh layout, and both calls do nothing until a layout
 * has been set.
 */
package app.football.detail.tab;

import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;
import com.privolix.mala.sports.score.football.model.custom.IFootballDetailTabFragment;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.base.fragment.BaseFragment;

/**
 * Base TabFragment in match detail
 *
 */

public abstract class BaseFootballTabFragment extends BaseFragment implements IFootballDetailTabFragment {
    public FootballDetailActivity.MatchDisplayData matchData;
    public MySwipeRefreshLayout refreshLayout;
    public boolean selected;

    @Override
    public boolean isNeedRefresh() {
        // Tabs report that they need no refresh unless a subclass overrides this.
        return false;
    }

    public String getMatchId() {
        // Returns null until setMatchData has been called with non-null data.
        return matchData != null ? matchData.getMatchId() : null;
    }

    public int getMatchStatus() {
        // Returns -100 as the status while no match data has been set.
        return matchData != null ? matchData.getMatchState() : -100;
    }

    public abstract void refreshAdapter();

    @Override
    public boolean canScrollUp() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showLoadingIndicator(){
        // The isRefreshing check skips posting when the spinner already shows; setRefreshing(true)
        // is posted to the layout's message queue, so it runs later on the UI thread rather than
        // inside this call.
        if(refreshLayout != null && !refreshLayout.isRefreshing()){
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void dismissLoading(){
        // Stopping the spinner is immediate, unlike starting it, and is ignored before a layout is
        // set.
        if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public MatchDisplayData getMatchData() {
        return matchData;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setMatchData(MatchDisplayData matchData) {
        this.matchData = matchData;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setSwipeRefreshLayout(MySwipeRefreshLayout refreshLayout){
        this.refreshLayout = refreshLayout;
    }
}

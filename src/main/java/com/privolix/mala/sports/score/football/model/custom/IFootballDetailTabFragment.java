/*
 * Declares what a football detail tab fragment must provide: loading and emptiness checks, holding
 * the shared match display data and swipe-refresh layout, back-press handling, selection state and
 * scroll-position queries.
 */
package com.privolix.mala.sports.score.football.model.custom;

import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

public interface IFootballDetailTabFragment {

    void requestData();
    boolean isEmpty();

    void setMatchData(FootballDetailActivity.MatchDisplayData matchData);
    FootballDetailActivity.MatchDisplayData getMatchData();

    void setSwipeRefreshLayout(MySwipeRefreshLayout swipeRefreshLayout);
    boolean onBackPressed();
    boolean isNeedRefresh();
    void setSelected(boolean select);
    boolean isSelected();
    boolean canScrollUp();
    boolean isListAtTop();
}

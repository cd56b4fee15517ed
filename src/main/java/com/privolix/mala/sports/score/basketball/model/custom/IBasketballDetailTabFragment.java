/*
 * Contract shared by basketball detail tab pages. A caller hands each page its BasketballParams or
 * event id, marks it selected, asks it to load data and attaches a MySwipeRefreshLayout. It can
 * also query the page's emptiness and scroll position and route back presses and refresh checks to
 * it.
 */
package com.privolix.mala.sports.score.basketball.model.custom;

import android.support.v4.app.Fragment;

import com.privolix.mala.sports.view.MySwipeRefreshLayout;

public interface IBasketballDetailTabFragment {

    public BasketballParams getParams();

    public void setParams(BasketballParams params);

    boolean isParamsValid();

    String getEventId();

    void setEventId(String eventId);

    void setSelected(boolean selected);

    void requestData();

    MySwipeRefreshLayout getSwipeRefreshLayout();

    void setSwipeRefreshLayout(MySwipeRefreshLayout swipeRefreshLayout);

    boolean isEmpty();

    Fragment getFragment();

    boolean canScrollUp();

    boolean isListAtTop();

    boolean onBackPressed();

    boolean isNeedRefresh();

}

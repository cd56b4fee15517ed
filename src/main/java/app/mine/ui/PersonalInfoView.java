/*
 * Contract for a personal-info screen: showing data or an error, holding a swipe-refresh layout
 * and its refreshing state, reporting whether content can scroll down, exposing its fragment and
 * requesting data.
 */
package app.mine.ui;

import android.support.v4.app.Fragment;

import com.privolix.mala.sports.mine.user.model.entity.PersonalInfoEntity;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

/**
 * 个人信息页面
 */
public interface PersonalInfoView {
    void showError(String errorMsg);

    void showPersonalInfo(PersonalInfoEntity.PersonalBean info);

    void setRefreshLayout(MySwipeRefreshLayout refreshLayout);

    void onRefresh();

    void setRefreshing(boolean isRefreshing);

    boolean canScrollDown();

    Fragment getFragment();

    void requestData();
}

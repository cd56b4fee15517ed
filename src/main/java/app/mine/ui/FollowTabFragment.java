/*
 * Shows two pages for the user id taken from the fragment arguments: followed users and followed
 * teams. initData reads the id. onViewCreated builds both FollowListFragment children, gives each
 * that id, and wires them into a ViewPager with a tab indicator. Selecting a tab calls onDataReady
 * on the matching child, which loads its first page only while empty, and logs a statistics event
 * for that tab.
 */
package app.mine.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.indicator.CommonNavigator;
import com.privolix.mala.sports.view.indicator.TabPagerIndicator;

import app.analytics.StatisticsUtil;
import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseFragment;
import app.base.fragment.BaseSwipeRefreshFragment;
import app.util.AndroidUtils;
import com.privolix.mala.sports.view.indicator.TabNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户和球队标签页
 */
public class FollowTabFragment extends BaseSwipeRefreshFragment {

    /**
     * Stays null when no arguments were set, and the children then receive a null id.
     */
    public String userId;
    @Override
    public int getLayoutId() {
        return R.layout.app_tab_pager_layout;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("key_user_id");
        }
    }

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TabPagerIndicator mTabIndicator = (TabPagerIndicator) view.findViewById(R.id.tab_indicator);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // Order matters. Index 0 is the user list and index 1 the team list, matching the titles
        // array and the cases in the indicator listener.
        List<Fragment> fragments = new ArrayList<>();
        final FollowListFragment userFragment = FollowUserFragment.newInstance();
        userFragment.setUserId(userId);
        fragments.add(userFragment);

        FollowListFragment teamFragment = FollowTeamFragment.newInstance();
        teamFragment.setUserId(userId);
        fragments.add(teamFragment);




        String[] titles = AndroidUtils.getStringArray(R.array.user_followed_tab_arrays);
        final TabPagerAdapter2 mAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
        // With two pages, a limit equal to the page count keeps both children alive, so switching
        // tabs neither rebuilds them nor drops their loaded rows.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        viewPager.setCurrentItem(0, false);

        final CommonNavigator commonNavigator = new CommonNavigator(getActivity(), true);
        final TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(viewPager, mAdapter);
        commonNavigator.setAdapter(navigatorAdapter);

        mTabIndicator.setOnIndicatorChangeListener(new TabPagerIndicator.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorChanged(int selectedTab) {
                // getItem returns the fragment from the list given to the adapter, so this is the
                // same child instance shown in the pager.
                BaseFragment fragment = (BaseFragment) mAdapter.getItem(selectedTab);
                fragment.onDataReady();

                // Any index other than 0 or 1 logs no event.
                switch (selectedTab) {
                    case 0:
                        StatisticsUtil.trackEvent(getContext(), "mine_follow_tab_user");
                        break;
                    case 1:
                        StatisticsUtil.trackEvent(getContext(), "mine_follow_tab_team");
                        break;
                }
            }
        });

        mTabIndicator.setNavigator(commonNavigator);
        mTabIndicator.setViewPager(viewPager);

    }
}

/*
 * Hosts four score-board pages for one league in a tab pager and passes back presses, tab switches
 * and reloads on to the page in view. createContentView builds the pager adapter, keeps its page
 * list in fragments and follows the selected tab in currentPage; onBackPressed and loadData both
 * use that pair to reach the visible page. Every page is built with the same league id, group id
 * and group name plus a page index from 0 to 3, and is handed the season before the adapter
 * exists. loadData does nothing until createContentView has filled fragments.
 */
package app.data.cup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.MyViewPager;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.util.AndroidUtils;
import app.ui.adapter.TabPagerAdapter2;
import app.adapter.ScoreBoardAdapter2;
import app.analytics.ScoreEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * League score board page with 4 sub-tabs.
 */
public class LeagueScoreBoardFragment extends BaseListFragment<ScoreBoardAdapter2.ScoreBoardRow> {

    /**
     * Index of the tab in view; the page listener updates it, and it is the starting pager
     * position when the view is built again.
     */
    public int currentPage = 0;

    /**
     * Pages held by the pager adapter, in tab order; null until createContentView runs.
     */
    public List<Fragment> fragments;

    @Override
    public boolean onBackPressed() {
        // The visible page gets the back press first when it is a BaseListFragment; otherwise this
        // fragment's own handling runs.
        Fragment currentFragment = getPageFragment(currentPage);
        if (currentFragment != null && currentFragment instanceof BaseListFragment) {
            return ((BaseListFragment) currentFragment).onBackPressed();
        }
        return super.onBackPressed();
    }

    /**
     * Returns null instead of throwing for an empty list or an index outside 0 to size-1, so
     * callers only need a null check.
     */
    private Fragment getPageFragment(int position) {
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(R.layout.fragment_data_football_league_score_board, inflater,
                null, null, null);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tab_strip);
        MyViewPager viewPager = (MyViewPager) root.findViewById(R.id.tab_pager);

        // sclassId and season must already be set here, because each page is bound to them when it
        // is created.
        final TabPagerAdapter2 pagerAdapter = createPagerAdapter(sclassId, season);
        fragments = pagerAdapter.getFragments();
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages up to two tabs away on each side alive, so from tab 0 tabs 1 and 2 stay
        // built while tab 3 may be torn down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentPage);
        viewPager.setSwitchable(false);
        tabStrip.setViewPager(viewPager);
        // The listener goes on the tab strip, which was attached to the pager on the line above.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedPage) {
                // The newly selected page refreshes and resets before currentPage changes, so
                // during those calls currentPage still names the previous tab.
                Fragment currentFragment = pagerAdapter.getItem(selectedPage);
                if (currentFragment instanceof BaseListFragment) {
                    ((BaseListFragment) currentFragment).onPageRefresh();
                    ((BaseListFragment) currentFragment).reset();
                }
                currentPage = selectedPage;
            }
        });
        return root;
    }

    private TabPagerAdapter2 createPagerAdapter(String subId, String season) {
        String groupId = getGroupId();
        String groupName = getGroupName();
        List<Fragment> boardFragments = new ArrayList<Fragment>();
        // Pages and the titles array are handed to the adapter together, so the order of these
        // four blocks decides which title sits on which page.
        BaseListFragment boardFragment = FootballScoreBoardFragment.newInstance(subId, 0, groupId, groupName);
        // Giving the season before the page is attached makes each page start on this fragment's
        // season.
        boardFragment.onSubSelected(season);
        boardFragments.add(boardFragment);

        boardFragment = FootballScoreBoardFragment.newInstance(subId, 1, groupId, groupName);
        boardFragment.onSubSelected(season);
        boardFragments.add(boardFragment);

        boardFragment = FootballScoreBoardFragment.newInstance(subId, 2, groupId, groupName);
        boardFragment.onSubSelected(season);
        boardFragments.add(boardFragment);

        boardFragment = FootballScoreBoardFragment.newInstance(subId, 3, groupId, groupName);
        boardFragment.onSubSelected(season);
        boardFragments.add(boardFragment);

        String[] titles = AndroidUtils.getStringArray(R.array.data_bank_football_score_board_arrays);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        return new TabPagerAdapter2(getChildFragmentManager(), boardFragments, titles);
    }

    @Override
    public void loadData() {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        // Every page gets the new season, so a page selected later, which the tab listener resets,
        // loads that season too.
        String season = this.season;
        int currentPage = this.currentPage;
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragments.get(i);
            // Pages that do not implement DataFragmentCallback are skipped.
            if (fragment instanceof DataFragmentCallback) {
                DataFragmentCallback callback = (DataFragmentCallback) fragment;
                callback.onSubSelected(season);
                // Only the visible page reloads right away
                if (i == currentPage) {
                    callback.reset();
                }
            }
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Reports how long the league view stayed visible, along with the league id and name.
        ScoreEventTracker.trackDbLeagueView(getContext(), "", sclassId, sclassName, duration);
    }

    @Override
    public void onPageRefresh() {
        // Does nothing while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The fragment is created empty and set up only through these arguments: the league id and
     * name under fixed keys.
     */
    public static LeagueScoreBoardFragment newInstance(String sclassId, String sclassName) {
        LeagueScoreBoardFragment fragment = new LeagueScoreBoardFragment();
        Bundle args = new Bundle();
        args.putString("key_id", sclassId);
        args.putString("key_name", sclassName);
        fragment.setArguments(args);
        return fragment;
    }
}

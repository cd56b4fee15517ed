/*
 * Hosts a league's four data pages under a tab strip and keeps them on one season. readLeague
 * takes the league, the team ids and the season flag from the arguments and picks the first listed
 * season. createPagerAdapter builds the pages, tells the standings which teams to mark and gives
 * each page the season. The tab listener and selectSeason share currentPage and pages: a season
 * change updates every page but reloads only the current one, and a page with a pending load
 * resets when it is selected. Back first closes the picker, then goes to the current page.
 */
package app.core.common.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.LeagueMatch;
import com.privolix.mala.sports.view.MyViewPager;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import app.base.fragment.BaseFragment;
import app.data.cup.CupScheduleFragment;
import app.data.cup.DataFragmentCallback;
import app.data.cup.FootballSizeListFragment;
import app.data.cup.FootballTeamBoardFragment;
import app.data.cup.LeagueScoreBoardFragment;
import app.data.cup.RoundScheduleFragment;
import app.ui.adapter.TabPagerAdapter2;

/**
 * The body of a league page: a season picker over four pages of the league's data, the
 * schedule (by round for a league, by stage for a cup), the standings, the team ranking and the
 * totals. A new season goes to every page; the page on screen reloads at once, the others when
 * they are shown. Opened for two teams (from a match), it starts on the standings with those
 * teams marked.
 */
public class LeagueMatchFragment extends BaseFragment {

    public static final String ARG_LEAGUE = "league_match";
    public static final String ARG_SHOW_SEASONS = "show_seasons";
    public static final String ARG_HOME_TEAM_ID = "home_team_id";
    public static final String ARG_AWAY_TEAM_ID = "away_team_id";

    public static final int PAGE_SCHEDULE = 0;
    public static final int PAGE_STANDINGS = 1;

    public LeagueMatch leagueMatch;
    public boolean showSeasons;
    public String homeTeamId;
    public String awayTeamId;
    /**
     * The season every page is told; the first entry of the league's list by default, and null
     * when the league lists none.
     */
    public String season;
    /**
     * Index of the tab on screen, kept up to date by the tab listener; selectSeason and
     * onBackPressed act on it.
     */
    public int currentPage;
    /**
     * The same fragment instances the pager adapter holds, in tab order.
     */
    public List<Fragment> pages;
    public TextView seasonText;
    public OptionsPickerView<String> seasonPicker;

    public static LeagueMatchFragment newInstance(LeagueMatch leagueMatch, boolean showSeasons,
                                                  String homeTeamId, String awayTeamId) {
        LeagueMatchFragment fragment = new LeagueMatchFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_LEAGUE, leagueMatch);
        args.putBoolean(ARG_SHOW_SEASONS, showSeasons);
        args.putString(ARG_HOME_TEAM_ID, homeTeamId);
        args.putString(ARG_AWAY_TEAM_ID, awayTeamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        readLeague();
    }

    /**
     * Each page loads its own data when it is first shown.
     */
    @Override
    public void onDataReady() {
    }

    private void readLeague() {
        Bundle args = getArguments();
        if (args != null) {
            leagueMatch = args.getParcelable(ARG_LEAGUE);
            // A missing flag means the season picker is offered.
            showSeasons = args.getBoolean(ARG_SHOW_SEASONS, true);
            homeTeamId = args.getString(ARG_HOME_TEAM_ID);
            awayTeamId = args.getString(ARG_AWAY_TEAM_ID);
        }
        // season is only set while it is still null, so a later call doesn't overwrite a season
        // already chosen.
        if (season == null && leagueMatch != null && leagueMatch.seasonList != null
                && !leagueMatch.seasonList.isEmpty()) {
            season = leagueMatch.seasonList.get(0);
        }
    }

    private boolean isCup() {
        // Kind is compared as text, so the cup constant is turned into its string form first.
        return leagueMatch != null && String.valueOf(LeagueMatch.LEAGUE_MATCH_KIND_CUP).equals(leagueMatch.getKind());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_league_match, container, false);
        seasonText = root.findViewById(R.id.tv_season);
        seasonText.setOnClickListener(this);
        // Without seasons the label is hidden, and setText(null) leaves it empty.
        boolean hasSeasons = showSeasons && leagueMatch != null && leagueMatch.seasonList != null
                && !leagueMatch.seasonList.isEmpty();
        seasonText.setVisibility(hasSeasons ? View.VISIBLE : View.GONE);
        seasonText.setText(season);

        PagerSlidingTabStrip tabStrip = root.findViewById(R.id.tab_strip);
        MyViewPager viewPager = root.findViewById(R.id.tab_pager);
        TabPagerAdapter2 pagerAdapter = createPagerAdapter();
        pages = pagerAdapter.getFragments();
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive once created, so off-screen pages
        // hold their season and data.
        viewPager.setOffscreenPageLimit(3);
        // Either team id alone is enough to open on the standings.
        boolean forTeams = !TextUtils.isEmpty(homeTeamId) || !TextUtils.isEmpty(awayTeamId);
        currentPage = forTeams ? PAGE_STANDINGS : PAGE_SCHEDULE;
        viewPager.setCurrentItem(currentPage);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                DataFragmentCallback page = getPage(position);
                // This is where a page skipped by a season change catches up: it resets when it is
                // next shown.
                if (page != null && page.hasPendingLoad()) {
                    page.reset();
                }
            }
        });
        return root;
    }

    private TabPagerAdapter2 createPagerAdapter() {
        String id = leagueMatch != null ? String.valueOf(leagueMatch.getLeagueId()) : null;
        String name = leagueMatch != null ? leagueMatch.getNameShort() : null;
        List<Fragment> fragments = new ArrayList<>();
        // Tab order must match PAGE_SCHEDULE, PAGE_STANDINGS and the titles below: schedule,
        // standings, team ranking, totals.
        fragments.add(isCup() ? CupScheduleFragment.newInstance(id, name) : RoundScheduleFragment.newInstance(id, name));
        LeagueScoreBoardFragment standings = LeagueScoreBoardFragment.newInstance(id, name);
        // The teams of the match the page was opened for are marked in the standings.
        standings.onSubSelectedWithSeason(homeTeamId, awayTeamId);
        fragments.add(standings);
        fragments.add(FootballTeamBoardFragment.newInstance(id, name));
        fragments.add(FootballSizeListFragment.newInstance(id));
        // Each page gets the starting season before it is first shown; every page must implement
        // DataFragmentCallback, or this cast fails.
        for (Fragment fragment : fragments) {
            ((DataFragmentCallback) fragment).onSubSelected(season);
        }
        String[] titles = {"赛程", "积分", "球队", "大小"};
        return new TabPagerAdapter2(getChildFragmentManager(), fragments, titles);
    }

    private DataFragmentCallback getPage(int position) {
        // Out-of-range positions, or a page that isn't a DataFragmentCallback, give null, which
        // callers treat as nothing to do.
        if (pages == null || position < 0 || position >= pages.size()) {
            return null;
        }
        Fragment fragment = pages.get(position);
        return fragment instanceof DataFragmentCallback ? (DataFragmentCallback) fragment : null;
    }

    private void showSeasonPicker() {
        if (leagueMatch == null || leagueMatch.seasonList == null || leagueMatch.seasonList.isEmpty()
                || getActivity() == null) {
            return;
        }
        final List<String> seasons = leagueMatch.seasonList;
        // The picker is built once and reused; the listener and options are set again on each show
        // so they match the current list.
        if (seasonPicker == null) {
            seasonPicker = new OptionsPickerView<>(getActivity());
            seasonPicker.setTitle("");
        }
        seasonPicker.setOnOptionsSelectListener((option1, option2, option3) -> {
            // The bounds check keeps a stray index from reaching get.
            if (option1 >= 0 && option1 < seasons.size()) {
                selectSeason(seasons.get(option1));
            }
        });
        seasonPicker.setPicker(new ArrayList<>(seasons));
        // A season not in the list (indexOf gives -1) opens the picker on the first entry.
        seasonPicker.setSelectOptions(Math.max(0, seasons.indexOf(season)));
        seasonPicker.setCyclic(false);
        seasonPicker.show();
    }

    private void selectSeason(String newSeason) {
        // Picking the season already shown does nothing, so no page reloads.
        if (TextUtils.equals(season, newSeason)) {
            return;
        }
        season = newSeason;
        seasonText.setText(newSeason);
        // Without pages only the field and the label change; createPagerAdapter reads the field
        // when it builds them.
        if (pages == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            DataFragmentCallback page = getPage(i);
            if (page != null) {
                page.onSubSelected(newSeason);
                // Only the tab on screen reloads now; the others wait for the pending-load check
                // when they are selected.
                if (i == currentPage) {
                    page.reset();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_season) {
            showSeasonPicker();
        }
    }

    /**
     * Closes the season picker, else lets the page on screen close what it opened.
     */
    @Override
    public boolean onBackPressed() {
        if (seasonPicker != null && seasonPicker.isShowing()) {
            seasonPicker.dismiss();
            return true;
        }
        // Returns true only when the current page handled back itself.
        DataFragmentCallback page = getPage(currentPage);
        return page != null && page.onBackPressed();
    }
}

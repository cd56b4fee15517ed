/*
 * Drives the databank screens end to end under Robolectric against a local backend. Each test
 * opens a screen through the Screens helper, taps views by id or by shown text and waits for the
 * screen to settle. It then checks the texts on screen, the extras of the activity brought to the
 * front or the backend store's user record. openLeague, followList and tapTop are the helpers the
 * league, follow-page and sticky-header tests build on. The last test feeds a text index to
 * DataBankMatchInfoEntity directly, with no screen.
 */
package com.privolix.mala.sports.databank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.FragmentContainerActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.activity.FootballLeagueSearchActivity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.adapter.LeagueMatchDragAdapter;
import app.football.detail.tab.FootballFollowFragment;
import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.news.prefs.AppPreferences;

/** The databank's jobs D1-D6 (data tab, search, league and team pages, big data), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DataBankJobsTest {

    /**
     * Runs before each test: the backend starts first so that every screen opened later has a
     * server to load from, then Screens.pastFirstRun is applied.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        Screens.pastFirstRun();
    }

    /**
     * Opens the league page from an intent that carries the league id and name as strings, the
     * same extras the data tab and the search pass.
     */
    static Activity openLeague(String id, String name) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), FootballLeagueActivity.class)
                .putExtra(FootballLeagueActivity.EXTRA_LEAGUE_ID, id).putExtra(FootballLeagueActivity.EXTRA_LEAGUE_NAME, name), 2500);
    }

    // D1
    @After
    public void drain() throws Exception {
        // Screens.drain runs after every test, whether it passed or failed, before the next setUp
        // starts the backend again.
        Screens.drain();
    }

    @Test
    public void dataTabListsAreasCountriesAndLeaguesAndOpensALeague() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        // Opening the data tab selects its first area, so the country and league lists checked
        // next belong to that area.
        Screens.tap(main, "tab_data");
        // Against the backend data: three area buttons, one country in the first area and one
        // league in that country.
        assertEquals(Arrays.asList("东部", "西部", "洲际赛事"), Screens.texts(main.findViewById(R.id.rg_area)));
        assertEquals(Arrays.asList("星河"), Screens.texts(main.findViewById(R.id.lv_country)));
        assertEquals(Arrays.asList("星超"), Screens.texts(main.findViewById(R.id.lv_league)));
        // Picking the second area by its label reloads both lists, to its single country and that
        // country's single league.
        Screens.tap(main, "西部");
        assertEquals(Arrays.asList("海岸"), Screens.texts(main.findViewById(R.id.lv_country)));
        ListView leagues = main.findViewById(R.id.lv_league);
        assertEquals(Arrays.asList("海甲"), Screens.texts(leagues));
        // A click on row 0 stands for a tap on 海甲; the settled front activity must be the league
        // page, with "31" as its id extra.
        leagues.performItemClick(leagues.getChildAt(0), 0, 0);
        Activity league = Screens.settle(main, 1500);
        assertTrue(league instanceof FootballLeagueActivity);
        assertEquals("31", league.getIntent().getStringExtra(FootballLeagueActivity.EXTRA_LEAGUE_ID));
    }

    // D1: saving a new order of "my leagues" keeps the followed leagues the football grid doesn't show
    @Test
    public void savingMyLeaguesKeepsTheFollowsTheGridDoesNotShow() throws Exception {
        // The returned store user is the backend's own record, so its leagues reflect what the app
        // saved on the server.
        backend.Store.User u = Screens.logIn("13800000001");
        Activity main = Screens.open(MainTabActivity.class, 1500);
        Screens.tap(main, "tab_data");
        // The first tap on tv_edit shows the draggable grid and the second tap saves the new
        // order.
        Screens.tap(main, "tv_edit");
        GridView grid = main.findViewById(R.id.grid_league);
        ((LeagueMatchDragAdapter) grid.getAdapter()).moveItem(0, 1); // a drag: 海甲 before 星超
        Screens.tap(main, "tv_edit");
        // Worked through: the grid shows 星超 (36) then 海甲 (31), so moving item 0 to 1 gives 31, 36,
        // and the follows the grid leaves out, 103, 1 and 5, follow after them.
        assertEquals(Arrays.asList("31", "36", "103", "1", "5"), new ArrayList<>(u.leagues));
    }

    /** The football follow page (its list, drawn and laid out) of a user who also follows these matches. */
    static StickyTopExpandableListView followList(String... matches) throws Exception {
        // The given match ids are added to the store user's followed football matches before the
        // main screen loads, so the follow page fetches them.
        Screens.logIn("13800000001").footballMatches.addAll(Arrays.asList(matches));
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        // Reaches through MainTabActivity.fragments and the match fragment's currentPage; these
        // casts fail if the match tab holds another fragment type.
        MatchTabFragment tab = (MatchTabFragment) ((MatchMainFragment) main.fragments.get(MainTabActivity.TAB_MATCH)).currentPage;
        // Page 3 of the pager is the one cast to FootballFollowFragment below; the settle lets its
        // list be drawn and laid out before it is returned.
        tab.viewPager.setCurrentItem(3);
        Screens.settle(main, 2500);
        return ((FootballFollowFragment) tab.getCurrentPage()).listView;
    }

    /** A tap 5 px below the list's top, at its middle. */
    static void tapTop(StickyTopExpandableListView list) throws InterruptedException {
        // Down and up go straight to the list at the same point, 50 ms apart, so they form a tap;
        // y = 5 lies on the pinned day header whenever one shows.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, list.getWidth() / 2f, 5, 0));
        // The list's context is cast to Activity to settle the screen, so the list must sit in an
        // activity, not in a wrapped context.
        Screens.settle((Activity) list.getContext(), 1000);
    }

    // the sticky day header of the follow page, tapped under the team strip, folds its own day
    @Test
    public void stickyHeaderTapFoldsTheGroupItShows() throws Exception {
        // Eleven followed matches; scrolling to the first day's last match keeps day 0's header
        // pinned on top.
        StickyTopExpandableListView list = followList("1001", "1002", "1003", "1004", "1007", "1008", "1009", "1010", "1012", "1013", "1014");
        list.setSelection(4); // the last of the first day's 3 matches on top
        Screens.settle((Activity) list.getContext(), 1000);
        tapTop(list);
        // The tap must reach the pinned header and fold only group 0, while group 1 stays
        // expanded.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    // a tap on the top of the follow page, where no day header shows, reaches the list, which lets go of the row it pressed
    @Test
    public void tapWhereNoStickyHeaderShowsReachesTheList() throws Exception {
        // With no followed matches, no day header is pinned, so the tap falls through to the
        // list's own touch handling.
        StickyTopExpandableListView list = followList();
        tapTop(list);
        // The list must not stay pressed after the up event; a pressed state left behind would
        // mean the release never reached it.
        assertFalse(list.isPressed());
    }

    // D2
    @Test
    public void searchIgnoresAnEmptyKeywordKeepsHistoryAndOpensTheLeagueFound() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        Screens.tap(main, "tab_data");
        Activity search = Screens.tap(main, "layout_search");
        assertTrue(search instanceof FootballLeagueSearchActivity);
        // A search sent with an empty box must leave the search history null or empty.
        Screens.tap(search, "tv_search");
        assertTrue(AppPreferences.getFootballDataSearchHistory() == null || AppPreferences.getFootballDataSearchHistory().isEmpty());
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText("星超");
        // Settling after setText lets the keyword's suggestions load before the IME search action
        // sends the search.
        Screens.settle(search, 1000);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(search, 2000);
        // The keyword that was sent is now stored in the search history preference.
        assertTrue(AppPreferences.getFootballDataSearchHistory().contains("星超"));
        android.widget.ListView results = search.findViewById(R.id.listview);
        int row = 0;
        // Scans only the rows currently laid out for the one whose texts hold the league's full
        // name; the assertion after the loop fails if no such row is visible.
        while (row < results.getChildCount() && !Screens.texts(results.getChildAt(row)).contains("星河超级联赛")) {
            row++;
        }
        assertTrue(row < results.getChildCount());
        // The click passes the row's adapter position, which can differ from its child index when
        // the list is scrolled or has headers.
        results.performItemClick(results.getChildAt(row), results.getPositionForView(results.getChildAt(row)), 0);
        Activity league = Screens.settle(search, 2000);
        assertTrue(league instanceof FootballLeagueActivity);
        assertEquals("36", league.getIntent().getStringExtra(FootballLeagueActivity.EXTRA_LEAGUE_ID));
    }

    // D2: a search sent before the typed keyword's suggestions come back keeps its results on screen
    @Test
    public void searchRightAfterTypingKeepsTheResultsOverLateSuggestions() throws Exception {
        Activity search = Screens.open(FootballLeagueSearchActivity.class, 1000);
        EditText edit = search.findViewById(R.id.edit_search);
        // Here the search goes out right after setText, with no settle, so the suggestions for the
        // typed word can arrive after the results.
        edit.setText("星超");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(search, 2000);
        List<String> shown = Screens.texts(search.findViewById(R.id.listview));
        // The results must still show the data_bank_match label; the whole shown list becomes the
        // failure message.
        assertTrue(shown.toString(), shown.contains(search.getString(R.string.data_bank_match)));
    }

    // D2: a country picked in the search comes back to the data tab, which shows its leagues
    @Test
    public void countryPickedInTheSearchShowsItsLeagues() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        Screens.tap(main, "tab_data");
        Activity search = Screens.tap(main, "layout_search");
        // Screens.click with "edit_search=海" puts the text in the box, and the assertion requires
        // it to report success.
        assertTrue(Screens.click(search, "edit_search=海"));
        Screens.settle(search, 1000); // the suggestions to the typed word come first
        Screens.tap(search, "tv_search");
        // Tapping the country in the results must bring back the same main activity, not open a
        // new screen.
        assertEquals(main, Screens.tap(search, "海岸"));
        // The data tab then shows the same lists that picking the second area showed in the first
        // test.
        assertEquals(Arrays.asList("海岸"), Screens.texts(main.findViewById(R.id.lv_country)));
        assertEquals(Arrays.asList("海甲"), Screens.texts(main.findViewById(R.id.lv_league)));
    }

    // D3
    @Test
    public void leagueFollowNeedsLoginIsSavedAndUnfollowIsLimited() throws Exception {
        Activity page = openLeague("31", "海甲");
        // Logged out, the follow button shows the unfollowed label, and tapping it leads to login
        // instead of following.
        assertTrue(Screens.textsInFront(page), Screens.textsInFront(page).contains("关注"));
        assertTrue(Screens.tap(page, "fly_right") instanceof LoginMainActivity);

        backend.Store.User u = Screens.logIn("13800000002");
        // The page is opened again after login so that it reads the new session.
        page = openLeague("31", "海甲");
        Screens.tap(page, "fly_right");
        // The first tap follows: 31 is in the store user's leagues and the label changes to
        // followed.
        assertTrue(u.leagues.contains("31"));
        assertTrue(Screens.textsInFront(page), Screens.textsInFront(page).contains("已关注"));
        // A second tap tries to unfollow, but the league stays and the toast is the delete-limit
        // tip formatted with 8.
        Screens.tap(page, "fly_right");
        assertTrue(u.leagues.contains("31"));
        assertEquals(page.getString(R.string.data_bank_league_delete_limit_tips, 8), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    // D3: a follow that did not reach the server leaves the follow list as it was, so the next tap follows again
    @Test
    public void leagueFollowThatFailedIsSentAgain() throws Exception {
        backend.Store.User u = Screens.logIn("13800000002");
        Activity page = openLeague("31", "海甲");
        // With the backend stopped the follow request fails; the page must keep its unfollowed
        // state, so the tap after the restart sends a follow and not an unfollow.
        backend.Backend.stop();
        Screens.tap(page, "fly_right");
        backend.Backend.startAndPoint();
        Screens.tap(page, "fly_right");
        assertTrue(u.leagues.contains("31"));
    }

    // D4
    @Test
    public void leagueBodyPagesThroughRoundsAndShowsTheStandings() throws Exception {
        Activity page = openLeague("36", "星超");
        String shown = Screens.textsInFront(page);
        // The league page shows all four tab labels before any tap.
        assertTrue(shown, shown.contains("赛程") && shown.contains("积分") && shown.contains("球队") && shown.contains("大小"));
        android.widget.TextView round = page.findViewById(R.id.tv_round_text);
        String before = round.getText().toString();
        Screens.tap(page, "linear_prev_round");
        // Stepping to the previous round must change the round label.
        assertFalse(before.equals(round.getText().toString()));
        // The standings tab lists teams taken from the backend data.
        Screens.tap(page, "积分");
        assertTrue(Screens.textsInFront(page), Screens.textsInFront(page).contains("北港联") && Screens.textsInFront(page).contains("东岭竞技"));
    }

    // D4: the league page on top, opened again for another league (single top), shows that league
    @Test
    public void leaguePageOpenedAgainShowsTheNewLeague() throws Exception {
        Activity page = openLeague("31", "海甲");
        ((FootballLeagueActivity) page).onNewIntent(new Intent(page, FootballLeagueActivity.class)
                .putExtra(FootballLeagueActivity.EXTRA_LEAGUE_ID, "36").putExtra(FootballLeagueActivity.EXTRA_LEAGUE_NAME, "星超"));
        Screens.settle(page, 2500);
        // The id extra is the string "36" while getLeagueId returns an int, so the page must parse
        // the new intent's id and not keep 31.
        assertEquals(36, ((FootballLeagueActivity) page).leagueMatch.getLeagueId());
    }

    // D4: a cup's schedule goes by stage, and hints at the first and last one
    @Test
    public void cupScheduleShowsItsStageAndHintsAtTheEnds() throws Exception {
        Activity page = openLeague("103", "大陆杯");
        android.widget.TextView round = page.findViewById(R.id.tv_round_text);
        // A cup opens on its stage label instead of a round number.
        assertEquals("A组", round.getText().toString());
        Screens.tap(page, "linear_prev_round");
        // Previous from stage A gives the first-round tip, and next then gives the last-round tip,
        // so in this data the cup's first stage is also its last.
        assertEquals("已到当前赛季第一轮比赛！", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Screens.tap(page, "linear_next_round");
        assertEquals("已到当前赛季最后一轮比赛！", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    // D5
    @Test
    public void teamPageShowsItsHeaderAndTabsAndFollowOffersTheSchedule() throws Exception {
        backend.Store.User u = Screens.logIn("13800000003");
        // The team page opens from an id and name intent with a user logged in, so follows reach
        // the store.
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FootballTeamActivity.class)
                .putExtra(FootballTeamActivity.EXTRA_TEAM_ID, "19").putExtra(FootballTeamActivity.EXTRA_TEAM_NAME, "北港联"), 2500);
        String shown = Screens.textsInFront(page);
        assertTrue(shown, shown.contains("北港联") && shown.contains("球员") && shown.contains("赛程") && shown.contains("资料"));
        // Following adds 19 to the user's teams; the one-tap button offered afterwards adds the
        // same team to the followed schedules.
        Screens.tap(page, "icon_text_follow");
        assertTrue(u.teams.contains("19"));
        Screens.tap(page, "一键关注");
        assertTrue(u.teamSchedules.contains("19"));
    }

    // D6
    @Test
    public void bigDataModelsShowTheirNameAndPrice() throws Exception {
        // The big data page is a fragment hosted in FragmentContainerActivity, named by the
        // key_name extra and titled by key_title.
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("key_name", "find.bigdata.BigDataFragment").putExtra("key_title", "大数据"), 2500);
        // Texts are gathered from the whole decor view, so the model card's name, description,
        // price, period and buy button all count.
        List<String> shown = Screens.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("冷门预警", "找出高赔率下的冷门比赛", "18元", "/7天", "去购买")));
    }

    // the text index the data tab is built from
    @Test
    public void textIndexIsParsedIntoAreasCountriesAndLeagues() {
        DataBankMatchInfoEntity e = new DataBankMatchInfoEntity();
        // Sections are split by "$$": default league ids, areas, countries and leagues. Records
        // within a section are split by "!" and fields by "^", as the assertions below trace.
        e.parse("5!8$$1^A$$10^1^B!11^7^X$$5^10^C^c^1^s1,s2!8^11^D^d^2^");
        // The first section, "5!8", gives the default league ids 5 and 8.
        assertEquals(java.util.Arrays.asList("5", "8"), e.getDefaultLeagueIdList());
        // Countries are grouped by area id: only area 1, the one area listed, gets a group, and it
        // holds one country.
        assertEquals(1, e.getCountryArrays().size());
        assertEquals(1, e.getCountryArrays().get(1).size());
        // Leagues are grouped by country id: country 10 holds league 5, with short name c and the
        // seasons s1 and s2 split from the comma list.
        assertEquals("c", e.getLeagueMatchArrays().get(10).get(0).getNameShort());
        assertEquals(java.util.Arrays.asList("s1", "s2"), e.getLeagueMatchArrays().get(10).get(0).seasonList);
        // Country 11 still gets a league group, holding league 8, although its area 7 is not in
        // the area section.
        assertEquals(1, e.getLeagueMatchArrays().get(11).size());
        DataBankMatchInfoEntity leaguesOnly = new DataBankMatchInfoEntity();
        // With the first three sections empty, no grouped league map is built, yet the flat league
        // list still holds league 5.
        leaguesOnly.parse("$$$$$$5^10^C^c^1^s1");
        assertNull(leaguesOnly.getLeagueMatchArrays());
        assertEquals(1, leaguesOnly.getLeagueMatchList().size());
    }
}

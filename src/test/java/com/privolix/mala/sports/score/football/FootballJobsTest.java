/*
 * Robolectric tests that drive the football screens of the app through the Screens helper and
 * check what each screen shows or stores. Every test starts from the state setUp builds: a running
 * backend, a user past the first run, help overlays marked seen and the list language reset. Tests
 * open an activity, click views by their id name or tab title, wait with Screens.settle, and then
 * read texts, toasts, preferences, the started activity or the fields of the backend user that
 * logIn returned. The static helpers share one way of reaching the visible page: the pager's
 * current item, fetched back through its adapter. The last tests call text, sorting and grouping
 * helpers directly, with no screen.
 */
package com.privolix.mala.sports.score.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballFilterActivity;
import com.privolix.mala.sports.score.football.activity.FootballFollowHistoryActivity;
import com.privolix.mala.sports.score.football.activity.FootballLineupShareActivity;
import com.privolix.mala.sports.score.football.activity.FootballPushSetActivity;
import com.privolix.mala.sports.score.football.activity.FootballSameOddsDetailsActivity;
import com.privolix.mala.sports.score.football.activity.FootballSetActivity;
import com.privolix.mala.sports.score.match.activity.MatchDateMenuActivity;
import com.privolix.mala.sports.score.match.activity.MatchHistoryDateMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.basketball.list.BasketballFragment;
import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;

/** The football jobs F1-F20 (scores, filter, settings, follow, match detail and its tabs, push, odds pages), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FootballJobsTest {

    /**
     * Runs before every test, so each test can assume these preference values whatever an earlier
     * test changed.
     */
    @Before
    public void setUp() throws Exception {
        // Started before anything else here; signed-in tests later read their user record from
        // this backend's store to check what the screens uploaded.
        Screens.startBackend();
        // a user past the first run who has seen the help overlays
        Screens.pastFirstRun();
        AppPreferences.setShowMatchHelp(true);
        AppPreferences.setShowMatchDetailHelp2(true);
        AppPreferences.setShowMatchFollowHelp(true);
        // Resetting to 0 here is what lets the settings test see its click move the stored
        // language from 0 to 1, even after a test that already set it.
        AppPreferences.setFtbLanguage(0); // the language also stands in a static field the last test may have set
    }

    /**
     * The texts Screens collects from the view that Screens.front picks for the activity; shows
     * and several tests compare against this list.
     */
    static List<String> seen(Activity a) {
        return Screens.texts(Screens.front(a));
    }

    /** Every text shows somewhere on screen (as a whole text or part of one). */
    static void shows(Activity a, String... wanted) {
        // The texts are read once, so every wanted string is checked against the same snapshot of
        // the screen.
        List<String> texts = seen(a);
        for (String w : wanted) {
            // A substring match, so "1:0" passes inside a longer score text; the order of the
            // wanted strings is not checked, and the message prints the whole list when a check
            // fails.
            assertTrue(w + " not in " + texts, texts.stream().anyMatch(t -> t.contains(w)));
        }
    }

    static MatchTabFragment scores(MainTabActivity main) {
        // The cast means the current page of the match tab must be a MatchTabFragment, in the
        // basketball test as well as the football ones.
        return (MatchTabFragment) ((MatchMainFragment) main.fragments.get(MainTabActivity.TAB_MATCH)).currentPage;
    }

    /**
     * Switches the score tab's pager to a page and gives that page's texts; the tests use 1 for
     * the schedule, 2 for the results and 3 for the follow page.
     */
    static List<String> page(MainTabActivity main, int index) throws InterruptedException {
        MatchTabFragment tab = scores(main);
        tab.viewPager.setCurrentItem(index);
        // Page switches load their lists in the background, so a fixed 2500 ms wait comes before
        // the texts are read.
        Screens.settle(main, 2500);
        return Screens.texts(((Fragment) tab.getCurrentPage()).getView());
    }

    // F1
    @After
    public void drain() throws Exception {
        // Runs after every test, so background work from one test cannot reach into the next.
        Screens.drain();
    }

    @Test
    public void sportChoiceSwitchesTheMatchTabToBasketballAndBack() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        // The click helper returns false when it finds no view to click, so every click is wrapped
        // in assertTrue.
        assertTrue(Screens.click(main, "radio_btn_basketball"));
        Screens.settle(main, 2500);
        // Checked right after the switch: the match tab's current page must now be the basketball
        // list.
        assertTrue(scores(main) instanceof BasketballFragment);
        shows(main, "金沙巨人", "蓝湾骑士");
        assertTrue(Screens.click(main, "radio_btn_football"));
        Screens.settle(main, 1500);
        shows(main, "东岭竞技", "南湾流浪者");
    }

    // F2
    @Test
    public void liveListShowsScoresAndItsStarFollowsTheMatch() throws Exception {
        // Signing in before the main screen opens is needed so the list is built with this user's
        // follow state (filled and empty stars).
        backend.Store.User user = Screens.logIn("13800000001");
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 3000);
        // 1006 is followed and running 1:0; 1007 (first row, not followed) runs 1:1
        shows(main, "东岭竞技", "1:0", "金沙队", "1:1", "★", "☆");
        // Checked before the click, so the later contains proves that the click added the match
        // and that it was not there already.
        assertFalse(user.footballMatches.contains("1007"));
        // The first view with this id is clicked; by the comment above that is the first row, the
        // unfollowed match.
        assertTrue(Screens.click(main, "collect_ly"));
        Screens.settle(main, 1500);
        assertTrue(user.footballMatches.contains("1007"));
    }

    // F2: with the cloud's video switch on, a match with live video carries the video tag
    @Test
    public void liveListTagsMatchesWithLiveVideo() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 3000);
        // This test never sets the flag, so it must already be true once the main screen has
        // opened, unlike the video test that sets it by hand.
        assertTrue(app.config.MatchListState.zqLive);
        // A non-null find means at least one row on the live page holds the live-video tag view.
        assertTrue(Screens.find(((Fragment) scores(main).getCurrentPage()).getView(), "iv_live_type") != null);
    }

    // F3
    @Test
    public void filterWithNothingSelectedAsksForOneLeague() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        assertTrue(Screens.click(main, "match_filter"));
        Screens.settle(main, 500);
        assertTrue(Screens.click(main, "item_match"));
        // settle gives back the activity that is in front after the wait, which is how the filter
        // screen is reached here.
        Activity filter = Screens.settle(main, 1500);
        assertTrue(filter instanceof FootballFilterActivity);
        shows(filter, "星超", "海甲");
        // Selecting all and then inverting the selection leaves no league selected, the case the
        // confirm button refuses.
        assertTrue(Screens.click(filter, "checked_select_all"));
        assertTrue(Screens.click(filter, "checked_inverse_select_all"));
        assertTrue(Screens.click(filter, "tv_confirm"));
        assertEquals("请至少选择一个赛事", ShadowToast.getTextOfLatestToast());
        // The filter screen stays open after the refusal, so the user can pick a league.
        assertFalse(filter.isFinishing());
    }

    // F3: the menu's 竞彩 toggle narrows the list to 竞彩 matches and shows itself on
    @Test
    public void betToggleInTheFilterMenuKeepsOnlyLotteryMatches() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        app.football.detail.tab.BaseMatchListFragment live = (app.football.detail.tab.BaseMatchListFragment) scores(main).getCurrentPage();
        // The size before the toggle is the baseline; the toggle has to shrink the list below it.
        int all = live.displayedMatches.size();
        assertTrue(Screens.click(main, "match_filter"));
        Screens.settle(main, 500);
        assertTrue(Screens.click(main, "item_bet_filter"));
        Screens.settle(main, 1000);
        assertTrue(AppPreferences.isFilterByBet());
        // Both halves are needed: strictly fewer rows, and every row left marked with isBet 1. A
        // data set made only of lottery matches would fail the first half.
        assertTrue(live.filteredMatches.size() < all && live.filteredMatches.stream().allMatch(m -> m.getIsBet() == 1));
        // The menu is opened again only to read the toggle's indicator, which shows the filled
        // mark once the filter is on.
        assertTrue(Screens.click(main, "match_filter"));
        Screens.settle(main, 500);
        assertEquals("●", ((android.widget.TextView) Screens.find(Screens.front(main), "bet_filter_icon")).getText().toString());
    }

    // F4
    @Test
    public void listSettingsOpenFromTheTitleAndStoreTheLanguage() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        assertTrue(Screens.click(main, "match_setting"));
        Activity set = Screens.settle(main, 1500);
        assertTrue(set instanceof FootballSetActivity);
        shows(set, "盘口显示", "进球提示", "语言");
        assertTrue(Screens.click(set, "complex"));
        Screens.settle(set, 500);
        // setUp left the language at 0, so reading 1 proves that the click stored the choice.
        assertEquals(1, AppPreferences.getFtbLanguage());
    }

    // F4: a signed-in user's switches are uploaded and read back at the next start
    @Test
    public void listSettingsComeBackFromTheServerUnchanged() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        Activity set = Screens.open(FootballSetActivity.class, 1500);
        // Both switches start on, so the corner click below must turn the corner switch off and
        // leave the other one alone.
        assertTrue(AppPreferences.isShowJiaoQiu() && AppPreferences.isHintMyFollowed());
        assertTrue(Screens.click(set, "show_corner"));
        Screens.settle(set, 1500);
        // The upload shows up in the user's matchButtons under key "1".
        assertTrue(user.matchButtons.containsKey("1"));
        // Opening the main screen again is the next start that reads the switches back from the
        // server into the preferences.
        Screens.open(MainTabActivity.class, 2500);
        assertFalse(AppPreferences.isShowJiaoQiu());
        // The untouched switch comes back still on, so the read-back did not reset the other
        // switches.
        assertTrue(AppPreferences.isHintMyFollowed());
    }

    // F6
    @Test
    public void followPageListsTheUsersFollowedMatches() throws Exception {
        Screens.logIn("13800000001");
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        // Page 3 of the score tab is the follow page.
        List<String> followed = page(main, 3);
        // the followed team 北港联, then 1006 today and 1011 tomorrow, in one group per day; the empty view's text hidden
        assertTrue(followed.toString(), followed.contains("关注的球队") && followed.contains("北港联") && followed.contains("赛事(共2场)"));
        // One of the two day groups must be headed by today's date, as Store.today() prints it.
        assertTrue(followed.toString(), followed.stream().anyMatch(t -> t.startsWith(backend.Store.get().today().toString())));
        assertFalse(followed.toString(), followed.stream().anyMatch(t -> t.startsWith("暂无数据")));
        // both day groups stay open when the page reloads them
        app.football.detail.tab.FootballFollowFragment follow = (app.football.detail.tab.FootballFollowFragment) scores(main).getCurrentPage();
        // Reloading the list is the case in question: both day groups must still be expanded
        // afterwards.
        follow.requestFollowList();
        Screens.settle(main, 1500);
        assertTrue(follow.listView.isGroupExpanded(0) && follow.listView.isGroupExpanded(1));
    }

    // F7
    @Test
    public void followHistoryShowsPastFollowsAndOpensItsDateMenu() throws Exception {
        Screens.logIn("13800000001");
        Activity history = Screens.open(FootballFollowHistoryActivity.class, 2500);
        shows(history, "关注的赛事", "东岭竞技", "南湾流浪者");
        assertTrue(Screens.click(history, "title_layout"));
        // nextStarted gives the class name of the activity that the click asked to start, so the
        // menu's own screen never has to run.
        assertEquals(MatchHistoryDateMenuActivity.class.getName(), Screens.nextStarted());
    }

    /** Opens the match detail of the data set's match (tabs 方案 and 指数 and the data tab's odds on, as the cloud config turns them). */
    static FootballDetailActivity detail(String matchId) throws Exception {
        // These static flags are set before the intent is built and the activity opened; they stay
        // set for the rest of the test.
        app.config.MatchListState.zqDetailNews = true;
        app.config.MatchListState.zqOdds = true;
        app.config.MatchListState.zqAnalysisOdds = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballDetailActivity.class)
                .putExtra(FootballDetailActivity.MATCH_ID_KEY, matchId);
        // Opening by intent with MATCH_ID_KEY is the way every detail test picks its match.
        return (FootballDetailActivity) Screens.open(intent, 2500);
    }

    /** Opens the detail tab with that title and gives the texts of its page. */
    static List<String> tab(FootballDetailActivity detail, String title) throws Exception {
        // Tabs are clicked by their visible title, not by an id name.
        assertTrue(title, Screens.click(detail, title));
        Screens.settle(detail, 2500);
        // Asking the adapter to instantiate the current position is how the shown page fragment is
        // reached; its view holds the tab's texts.
        return Screens.texts(((Fragment) detail.tabPager.getAdapter().instantiateItem(detail.tabPager, detail.tabPager.getCurrentItem())).getView());
    }

    /** The texts of every row of the tab's grouped list, as the list would show them scrolled through. */
    static List<String> rows(FootballDetailActivity detail) {
        // Reached the same way as in tab, so rows must come after a tab call that selected the
        // page.
        android.view.View page = ((Fragment) detail.tabPager.getAdapter().instantiateItem(detail.tabPager, detail.tabPager.getCurrentItem())).getView();
        // Each tab that rows is used on is expected to hold an ExpandableListView with the id
        // listview.
        android.widget.ExpandableListView list = page.findViewById(com.privolix.mala.sports.R.id.listview);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group views are built as expanded, and passing no view to reuse gives each row a
            // fresh view, so rows scrolled off screen are included too.
            out.addAll(Screens.texts(adapter.getGroupView(g, true, null, list)));
            // Children are read for every group from the adapter, whether or not that group is
            // expanded in the list.
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.addAll(Screens.texts(adapter.getChildView(g, c, false, null, list)));
            }
        }
        return out;
    }

    // F5
    @Test
    public void scheduleAndResultPagesShowTheDaysMatches() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 2500);
        List<String> schedule = page(main, 1);
        // the schedule opens on today: its running and coming matches
        String today = backend.Store.get().today().toString();
        // The schedule must hold a row of the running match and a text that starts with today's
        // date.
        assertTrue(schedule.toString(), schedule.contains("金沙队") && schedule.stream().anyMatch(t -> t.startsWith(today)));
        // Only switches to the results page; its texts are read later, after a day is picked.
        page(main, 2);
        // the results open on the latest day with finished matches; yesterday's tab shows 1001-1004
        app.football.detail.tab.MatchListFragment results = (app.football.detail.tab.MatchListFragment) scores(main).getCurrentPage();
        // The checked radio button's id matches its index, so with five dates the last one has the
        // id 4.
        assertEquals(results.dates.size() - 1, results.dateGroup.getCheckedRadioButtonId());
        // The day strings in dates use the Store.DAY format, not toString, so yesterday is
        // formatted the same way before it is compared.
        String yesterday = backend.Store.get().today().minusDays(1).format(backend.Store.DAY);
        for (int i = 0; i < results.dates.size(); i++) {
            if (results.dates.get(i).getDay().equals(yesterday)) {
                // If no date matches yesterday, nothing is clicked and the texts checked below
                // stay those of the latest day.
                results.dateGroup.getChildAt(i).performClick();
            }
        }
        Screens.settle(main, 1500);
        List<String> shown = Screens.texts(results.getView());
        // A finished 2:1 match from yesterday's data set must be on the shown day.
        assertTrue(shown.toString(), shown.contains("北港联") && shown.contains("2:1"));
    }

    // F8
    @Test
    public void detailHeaderShowsTheMatchAndItsStarUnfollows() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        FootballDetailActivity detail = detail("1006");
        shows(detail, "东岭竞技", "南湾流浪者", "1:0");
        // The signed-in user starts out following this match, so the star click below is an
        // unfollow.
        assertTrue(user.footballMatches.contains("1006"));
        assertTrue(Screens.click(detail, "follow"));
        Screens.settle(detail, 1500);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: the match must also be gone from the user's stored
        // follows.
        assertFalse(user.footballMatches.contains("1006"));
    }

    // F8
    @Test
    public void errorReportAsksForLoginFirst() throws Exception {
        // No logIn in this test, so the error report has to send the user to the login screen.
        FootballDetailActivity detail = detail("1006");
        assertTrue(Screens.click(detail, "error_correction"));
        assertEquals(com.privolix.mala.sports.mine.account.activity.LoginMainActivity.class.getName(), Screens.nextStarted());
    }

    // F9
    @Test
    public void recommendTabListsThePicksOfTheMatch() throws Exception {
        // 方案 exists only because detail turned zqDetailNews on.
        List<String> picks = tab(detail("1006"), "方案");
        assertTrue(picks.toString(), picks.contains("数据分析师阿杰") && picks.contains("18元查看"));
    }

    // F10
    @Test
    public void informationTabShowsTheMatchIntelligence() throws Exception {
        List<String> info = tab(detail("1006"), "情报");
        assertTrue(info.toString(), info.contains("主队情报") && info.contains("东岭竞技"));
    }

    // F11
    @Test
    public void lineupTabShowsBothTeamsPlayers() throws Exception {
        FootballDetailActivity detail = detail("1006");
        // The tab texts are not used; rows reads the whole list, which holds the lineup rows that
        // sit below the visible part.
        tab(detail, "阵容");
        List<String> lineup = rows(detail);
        // the started match's lineup on the pitch: the goalkeepers of 东岭竞技 and 南湾流浪者 and their formations
        assertTrue(lineup.toString(), lineup.contains("首发阵容") && lineup.contains("1-江文博") && lineup.contains("1-任嘉豪")
                && lineup.contains("4-3-3"));
        // every group open; the lineup poster: the match header and the field drawn into the picture above the share board
        android.widget.ExpandableListView list = ((Fragment) detail.tabPager.getAdapter().instantiateItem(detail.tabPager,
                detail.tabPager.getCurrentItem())).getView().findViewById(com.privolix.mala.sports.R.id.listview);
        // Every lineup group must be expanded when the tab opens.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            assertTrue(String.valueOf(g), list.isGroupExpanded(g));
        }
        android.view.View share = null;
        // The first group view that holds the share layout is used; performClick throws if none of
        // the groups has it.
        for (int g = 0; share == null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
            share = Screens.find(list.getExpandableListAdapter().getGroupView(g, true, null, list), "layout_item_share");
        }
        share.performClick();
        Activity poster = Screens.settle(detail, 2500);
        assertTrue(String.valueOf(poster), poster instanceof FootballLineupShareActivity);
        // The poster screen shows the league, both teams and a player taken from the lineup.
        shows(poster, "星超", "东岭竞技", "南湾流浪者", "江文博");
        // A drawable in the share image means the poster picture was drawn into it.
        assertTrue(((android.widget.ImageView) poster.findViewById(com.privolix.mala.sports.R.id.iv_share_image)).getDrawable() != null);
    }

    // the data tab
    @Test
    public void dataTabShowsTheMatchData() throws Exception {
        List<String> data = tab(detail("1006"), "数据");
        // the match's own Europe odds 2.05 / 3.40 / 3.30 as the first company quotes them
        assertTrue(data.toString(), data.contains("赛前指数") && data.contains("2.05") && data.contains("3.30"));
    }

    // F12
    @Test
    public void liveTabShowsTheEvents() throws Exception {
        FootballDetailActivity detail = detail("1006");
        tab(detail, "直播");
        List<String> live = rows(detail);
        // Each event row joins the minute, team, player and kind into one text, so the whole row
        // text is matched.
        assertTrue(live.toString(), live.contains("12' 东岭竞技 沈博文 进球") && live.contains("27' 南湾流浪者 秦立新 黄牌"));
    }

    // a corner (kind 15) has no row in the event list: it is left out, not drawn as another group's row
    @Test
    public void liveTabEventListLeavesOutAKindWithoutARow() throws Exception {
        // Match 1001 is one of yesterday's finished matches, used for its full event list.
        FootballDetailActivity detail = detail("1001");
        tab(detail, "直播");
        // The radio button switches the live tab from its default view to the event list.
        assertTrue(Screens.click(detail, "radio_event"));
        Screens.settle(detail, 1500);
        List<String> live = rows(detail);
        // 初盘 must be absent, which shows that the corner event did not borrow a row from another
        // group.
        assertTrue(live.toString(), live.contains("郭建华(1-0)") && live.contains("宋俊杰(2-1)") && !live.contains("初盘"));
    }

    // F13
    @Test
    public void oddsTabListsTheCompaniesAndOpensOnesDetail() throws Exception {
        // The second argument picks which kind of company list is stored: this test passes 1 and
        // the half-time test passes 3.
        app.news.prefs.NewsSettings.setOddsCompanies(java.util.Collections.singletonList("星河指数"), 1); // the user's Europe company
        FootballDetailActivity detail = detail("1006");
        List<String> odds = tab(detail, "指数");
        assertTrue(odds.toString(), odds.contains("金冠数据") && odds.contains("海岸盘口"));
        // The first view found with this id, the first company's row, opens the odds detail
        // screen.
        assertTrue(Screens.click(detail, "layout_company"));
        Activity company = Screens.settle(detail, 2500);
        assertTrue(company instanceof com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity);
        shows(company, "亚指", "星河指数", "海岸盘口");
        // the Europe tab: the user's company row opens its Europe odds
        company.finish();
        Screens.settle(company, 500);
        assertTrue(Screens.click(detail, "europe_odds"));
        Screens.settle(detail, 1500);
        android.widget.ListView list = ((app.football.detail.tab.FootballOddsFragment) detail.tabPager.getAdapter()
                .instantiateItem(detail.tabPager, detail.tabPager.getCurrentItem())).europeFragment.listView;
        // The user's chosen company is expected at the last row of the Europe list, so that row is
        // built and checked.
        android.view.View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("星河指数", Screens.texts(row).get(0));
        // The row is built by the adapter outside the list, and clicking its company layout must
        // still open the detail.
        row.findViewById(com.privolix.mala.sports.R.id.layout_company).performClick();
        company = Screens.settle(detail, 2500);
        assertTrue(company instanceof com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity);
        shows(company, "欧指", "星河指数");
        // the 必发 tab: the exchange's 主胜 price for the match's live 1:0 odds
        company.finish();
        Screens.settle(company, 500);
        assertTrue(Screens.click(detail, "bifa"));
        Screens.settle(detail, 2500);
        // 1.57 is the exchange price of the home win for the match's live 1:0 odds.
        shows(detail, "主胜", "1.57");
    }

    // F13: the user's handicap companies narrow the half-time list as they do the full-time one
    @Test
    public void oddsTabHalfTimeListsOnlyTheChosenCompanies() throws Exception {
        app.news.prefs.NewsSettings.setOddsCompanies(java.util.Collections.singletonList("海岸盘口"), 3);
        FootballDetailActivity detail = detail("1006");
        tab(detail, "指数");
        // The half-time button switches the handicap list from full-time to half-time odds.
        assertTrue(Screens.click(detail, "rb_half"));
        Screens.settle(detail, 1000);
        List<String> half = Screens.texts(((app.football.detail.tab.FootballOddsFragment) detail.tabPager.getAdapter()
                .instantiateItem(detail.tabPager, detail.tabPager.getCurrentItem())).asiaFragment.listView);
        // (共1家) counts one company, which shows that the chosen handicap company also narrows the
        // half-time list.
        assertTrue(half.toString(), half.contains("(共1家)"));
    }

    @Test
    public void companyWithoutATypeLeavesTheNextCompanysGroup() {
        // A company with a name but no type, put before a typed one.
        com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity.MatchDetailOddsCompany untyped =
                new com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity.MatchDetailOddsCompany();
        untyped.setName("星河指数");
        com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity.MatchDetailOddsCompany main =
                new com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity.MatchDetailOddsCompany();
        main.setName("金冠数据");
        main.setType("1");
        // Built with null and fed straight through groupCompanies, so no screen is needed.
        app.football.live.adapter.OddsCompanyAdapter adapter = new app.football.live.adapter.OddsCompanyAdapter(null);
        adapter.groupCompanies(java.util.Arrays.asList(untyped, main));
        // the untyped company's row, then 主流 over the next company's row
        assertEquals(3, adapter.getCount());
        // Position 1 must be the header, so the untyped company neither takes the next group's
        // header nor sits under it.
        assertEquals(app.football.live.adapter.OddsCompanyAdapter.TYPE_GROUP, adapter.getItemViewType(1));
    }

    // F14: with the cloud's video switch on, the header's video button offers the match's live addresses
    @Test
    public void detailHeaderVideoButtonOffersTheLiveAddresses() throws Exception {
        // Set by hand, unlike the list test, so the header's video button is shown.
        app.config.MatchListState.zqLive = true;
        FootballDetailActivity detail = detail("1006");
        assertTrue(Screens.click(detail, "video_live"));
        // The settled front screen is the address choice that the button opens, holding the HD
        // stream and the web page.
        shows(Screens.settle(detail, 1000), "高清直播", "网页直播");
    }

    // F14: the detail opened to play (as the floating window opens it) plays in its header, then full screen; the web page
    @Test
    public void liveVideoPlaysInTheDetailHeaderFullScreenAndOnTheWebPage() throws Exception {
        // The play flag and play URL open the detail straight into playback, as the floating
        // window does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballDetailActivity.class)
                .putExtra(FootballDetailActivity.MATCH_ID_KEY, "1006").putExtra(FootballDetailActivity.IS_PLAY_KEY, true)
                .putExtra(FootballDetailActivity.PLAY_URL_KEY, app.config.ApiConfig.H5_BASE_URL + "/live/1006.m3u8");
        FootballDetailActivity detail = (FootballDetailActivity) Screens.open(intent, 2500);
        // The overlay fragment is the video player shown in the header.
        assertTrue(String.valueOf(detail.overlayFragment), detail.overlayFragment instanceof app.match.fragment.MatchVideoFragment);
        shows(detail, "❚❚"); // playing on the player stand-in; its play button pauses
        // The play button toggles playback: while it plays the button shows the pause mark, and
        // after the click it shows ▶.
        assertTrue(Screens.click(detail, "play"));
        Screens.settle(detail, 500);
        shows(detail, "▶");
        assertTrue(Screens.click(detail, "full_screen"));
        Activity full = Screens.settle(detail, 1500);
        // The full-screen button opens the native video activity.
        assertTrue(String.valueOf(full), full instanceof com.privolix.mala.sports.score.match.activity.MatchVideoNativeActivity);
        // a live link (jump code 12, as a push or page sends it) opens the web video page on the match's address
        String live = app.config.ApiConfig.H5_BASE_URL + "/live/1006.html";
        // The params string holds the match id and the live address; the video screen reads its
        // address from liveUrl.
        app.extras.JumpRouter.jumpByCodeString(full, 1, "12", "matchId=1006&liveUrl=" + live, "", "");
        Activity web = Screens.settle(full, 1000);
        assertTrue(String.valueOf(web), web instanceof com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity);
        // The toast announces the jump before the web page loads.
        assertEquals("即将跳转到视频页面", ShadowToast.getTextOfLatestToast());
        String loaded = shadowOf(((com.privolix.mala.sports.app.activity.BrowserActivity) web).getWebView().systemWebView).getLastLoadedUrl();
        // startsWith allows anything appended after the live address in the loaded URL.
        assertTrue(loaded, loaded.startsWith(live));
    }

    // F14: a finished match's video (its player address, jump type 4) shows the ended picture
    @Test
    public void finishedMatchVideoShowsTheEndedPicture() throws Exception {
        FootballDetailActivity detail = detail("1001");
        // The action is sent to the live controller directly with the finished status, so no
        // header button has to be shown.
        detail.liveController.dispatchLiveAction(3, app.config.ApiConfig.H5_BASE_URL + "/live/1001.m3u8", MatchTextHelper.STATUS_FINISHED);
        Screens.settle(detail, 500);
        android.widget.ImageView picture = (android.widget.ImageView) Screens.find(Screens.front(detail), "no_video");
        // The picture must come from the video_end resource, which shadowOf reads back from the
        // drawable.
        assertEquals(com.privolix.mala.sports.R.drawable.video_end, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    // F17: the data tab's same-odds row opens the same-odds history; its menu narrows it to the match's league
    @Test
    public void sameOddsRowOpensTheMatchesWithTheSameOdds() throws Exception {
        FootballDetailActivity detail = detail("1006");
        // The data tab's list holds the same-odds row.
        tab(detail, "数据");
        android.widget.ExpandableListView list = ((Fragment) detail.tabPager.getAdapter().instantiateItem(detail.tabPager,
                detail.tabPager.getCurrentItem())).getView().findViewById(com.privolix.mala.sports.R.id.listview);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        android.view.View details = null;
        // Groups and children are searched in order until the first child with a tv_details view;
        // performClick throws if no child has one.
        for (int g = 0; details == null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; details == null && c < adapter.getChildrenCount(g); c++) {
                details = adapter.getChildView(g, c, false, null, list).findViewById(com.privolix.mala.sports.R.id.tv_details);
            }
        }
        details.performClick();
        Activity same = Screens.settle(detail, 1500);
        assertTrue(String.valueOf(same), same instanceof FootballSameOddsDetailsActivity);
        shows(same, "相同欧指", "全部赛事", "海甲");
        // The index check puts the summary text above the first row of the other league.
        assertTrue(seen(same).toString(), seen(same).indexOf("胜平负") < seen(same).indexOf("海甲")); // the summary above the rows
        assertTrue(Screens.click(same, "fly_right")); // the menu (SameOddsPopup)
        Screens.settle(same, 500);
        // Picking the current-match item narrows the list to the match's own league.
        assertTrue(Screens.click(same, "linear_item_current_match"));
        Screens.settle(same, 500);
        shows(same, "本赛事", "星超");
        // Here an exact text is checked, not a substring: no text may be the other league's name.
        assertFalse(seen(same).contains("海甲"));
    }

    // F20: the day menu (opened by name, with the days) answers the day picked
    @Test
    public void dayMenuAnswersTheDayPicked() throws Exception {
        java.util.ArrayList<com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate> days = new java.util.ArrayList<>();
        // Two days; the week and match count of each are chosen by the last two digits of its day.
        for (String d : new String[]{"2026-12-14", "2026-12-15"}) {
            com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate day =
                    new com.privolix.mala.sports.score.match.model.entity.MatchDateEntity.MatchDate();
            day.day = d;
            day.week = d.endsWith("14") ? "周一" : "周二";
            // The counts differ between the days, so the cell text shows which day was built.
            day.num = d.endsWith("14") ? "4" : "10";
            days.add(day);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDateMenuActivity.class)
                .putParcelableArrayListExtra(MatchDateMenuActivity.DATE_LIST_EXTRA, days)
                .putExtra(MatchDateMenuActivity.CUR_DATE_EXTRA, "2026-12-14");
        Activity menu = Screens.open(intent, 500);
        android.widget.GridView grid = menu.findViewById(com.privolix.mala.sports.R.id.grid);
        android.view.View second = grid.getAdapter().getView(1, null, grid);
        // The second cell shows the day and then the week with its match count, for example 周二 and
        // 10 give 周二(10场).
        assertEquals(java.util.Arrays.asList("2026-12-15", "周二(10场)"), Screens.texts(second));
        second.performClick();
        // Picking a day closes the menu at once.
        assertTrue(menu.isFinishing());
        assertEquals(511, shadowOf(menu).getResultCode());
        // The picked day is sent back under the same extra key that passed the current day in.
        assertEquals("2026-12-15", shadowOf(menu).getResultIntent().getStringExtra(MatchDateMenuActivity.CUR_DATE_EXTRA));
    }

    // F18: the goal-time distribution (per 15 minutes, each side's goals scored and conceded), opened by name in the fragment host
    @Test
    public void goalDistributionShowsBothTeamsGoalsByTime() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        // The fragment reads the match id from the key_id argument.
        args.putString("key_id", "1006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privolix.mala.sports.app.activity.FragmentContainerActivity.class)
                .putExtra("key_name", app.football.detail.tab.FootballGoalDetailFragment.class.getName()).putExtra("key_params", args);
        Activity host = Screens.open(intent, 1500);
        // 东岭竞技 scored once in its one finished match: that window holds 100% of its goals
        List<String> shown = seen(host);
        // Worked case: one goal in one finished match, so that window holds 1 of 1 goals, shown as
        // 100%.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("进球", "失球", "1'-15'", "76'-90'", "100%")));
    }

    // F15
    @Test
    public void pushOptionToggleIsStoredAndUploaded() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        Activity push = Screens.open(FootballPushSetActivity.class, 1500);
        shows(push, "足球推送设置", "进球", "角球");
        // The starting value is read first, so the test holds whichever way the switch begins.
        boolean goal = AppPreferences.isPushFootballGoal();
        assertTrue(Screens.click(push, "football_push_goal"));
        Screens.settle(push, 1500);
        // the goal switch turned, stored and sent as the user's soccer_goal
        assertEquals(!goal, AppPreferences.isPushFootballGoal());
        // The upload mirrors the new state: a switch that was on becomes off and sends 0, and one
        // that was off sends 1.
        assertEquals(goal ? 0 : 1, ((Number) user.push.get("soccer_goal")).intValue());
    }

    // F16
    @Test
    public void oddsBoardLinkOpensTheBetBrowser() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 500);
        // Jump code 2 with a page address opens it in the bet browser.
        app.extras.JumpRouter.jumpByCodeString(main, 2, "", "", "", app.config.ApiConfig.H5_BASE_URL + "/page/ball");
        Activity board = Screens.settle(main, 1000);
        assertTrue(board instanceof com.privolix.mala.sports.score.match.activity.MatchBetBrowserActivity);
        String loaded = shadowOf(((com.privolix.mala.sports.app.activity.BrowserActivity) board).getWebView().systemWebView).getLastLoadedUrl();
        // Only the path is checked, so anything the browser adds to the address does not matter.
        assertTrue(loaded, loaded.contains("/page/ball"));
    }

    // rules the score rows rest on
    @Test
    public void scoreTextShowsOnlyForStartedOrFinishedMatches() {
        // A finished match shows home:away.
        assertEquals("2:1", MatchTextHelper.formatScoreText(MatchTextHelper.STATUS_FINISHED, "2", "1"));
        // Half time counts as started, so even 0:0 is shown.
        assertEquals("0:0", MatchTextHelper.formatScoreText(MatchTextHelper.STATUS_HALF_TIME, "0", "0"));
        // A match that has not started shows an empty text rather than 0:0.
        assertEquals("", MatchTextHelper.formatScoreText(MatchTextHelper.STATUS_NOT_STARTED, "0", "0"));
        // A postponed match shows an empty text too, whatever its scores.
        assertEquals("", MatchTextHelper.formatScoreText(MatchTextHelper.STATUS_POSTPONED, "0", "0"));
    }

    @Test
    public void handicapTextSplitsQuarterLinesAndSigns() {
        // A quarter line is split into the two lines beside it: 0.75 lies between 0.5 and 1, so it
        // reads +0.5/1.
        assertEquals("+0.5/1", MatchTextHelper.formatPositiveHandicap(0.75f));
        // A negative value keeps its minus sign: -0.25 lies between 0 and 0.5 and reads -0/0.5.
        assertEquals("-0/0.5", MatchTextHelper.formatPositiveHandicap(-0.25f));
        // A whole line is not split: 1 reads +1.
        assertEquals("+1", MatchTextHelper.formatPositiveHandicap(1f));
        // The reverse form flips the sign of the same split: 0.75 reads -0.5/1.
        assertEquals("-0.5/1", MatchTextHelper.formatReverseHandicap(0.75f));
    }

    @Test
    public void followListSortsAJustFinishedMatchFirstForThirtySeconds() {
        com.privolix.mala.sports.score.football.model.entity.FootballEntity finished =
                new com.privolix.mala.sports.score.football.model.entity.FootballEntity();
        com.privolix.mala.sports.score.football.model.entity.FootballEntity live =
                new com.privolix.mala.sports.score.football.model.entity.FootballEntity();
        // sortFlag 3 marks the finished match and 1 the live one.
        finished.sortFlag = 3;
        live.sortFlag = 1;
        // The finish time is 10 seconds before the current server time, inside the 30 seconds the
        // test name allows.
        finished.setFinishTime(app.util.DateUtil.currentServerMillis() - 10000);
        // The comparator returns -1, so the just-finished match sorts ahead of the live one.
        assertEquals(-1, new app.football.live.adapter.FootballScoreAdapter.MatchComparator().compare(
                new com.privolix.mala.sports.score.football.model.entity.FootballEntityItem(0, finished),
                new com.privolix.mala.sports.score.football.model.entity.FootballEntityItem(0, live)));
    }
}

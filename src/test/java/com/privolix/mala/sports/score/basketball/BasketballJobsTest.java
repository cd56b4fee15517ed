/*
 * Robolectric tests drive the app's basketball screens against a local backend that setUp starts,
 * with the help overlays marked as seen and both languages reset to 0. Each test opens a screen,
 * finds views by id name or shown text through Screens, waits with settle, and then checks the
 * texts on screen, the backend's stored user (follows, settings, push options) or the local
 * preferences. basketballTab, pageView and page reach the pages of the match tab's pager, and
 * tapInRow clicks text inside a list row. Plain unit tests at the end check the score formatter,
 * the team detail adapter and the sort comparator without opening any screen.
 */
package com.privolix.mala.sports.score.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.FragmentContainerActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.score.basketball.activity.BasketballCustomOddsActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballFilterActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballFollowHistoryActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballListHelpActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballLiveOddsDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballPushSetActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballSetActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballTextLiveDetailActivity;
import com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.match.helper.ScoreFormatter;
import app.news.prefs.AppPreferences;
import app.news.prefs.NewsSettings;

/** The basketball jobs B1-B12 (scores, filter, follow, settings, push, game detail, odds, commentary), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BasketballJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before the preferences are written, so every screen opened later in the test finds
        // the backend up; tests read its matches and users back through backend.Store.
        Screens.startBackend();
        // a user past the first run who has seen the help overlays
        Screens.pastFirstRun();
        AppPreferences.setShowMatchHelp(true);
        AppPreferences.setShowBsktbHelp(true);
        AppPreferences.setShowMatchDetailHelp2(true);
        AppPreferences.setShowMatchFollowHelp(true);
        // The settings test expects the language to go from 0 to 1 after a click, so it must start
        // at 0 here and not carry over a value from an earlier test.
        AppPreferences.setBsktbLanguage(0);
        AppPreferences.setFtbLanguage(0); // the language also stands in a static field the last test may have set
    }

    /**
     * Waits up to 5000 ms for each wanted text in turn and checks the texts returned by that wait,
     * so the first missing text fails the test.
     */
    static void shows(Activity a, String... wanted) throws InterruptedException {
        for (String w : wanted) {
            shows(Screens.waitForText(a, w, 5000), w);
        }
    }

    /**
     * Matching is by substring, so "第4节" is found inside a longer label, and the failure message
     * lists every text on screen; with no wanted texts this passes.
     */
    static void shows(List<String> texts, String... wanted) {
        for (String w : wanted) {
            assertTrue(w + " not in " + texts, texts.stream().anyMatch(t -> t.contains(w)));
        }
    }

    /**
     * The assertion fails if no view named radio_btn_basketball is found; the 2500 ms settle gives
     * the basketball list time to load before callers read it.
     */
    static MainTabActivity basketballTab() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 1500);
        assertTrue(Screens.click(main, "radio_btn_basketball"));
        Screens.settle(main, 2500);
        return main;
    }

    /**
     * Returns every text under the chosen page's view, for exact or substring checks by the
     * caller.
     */
    static List<String> page(MainTabActivity main, int index) throws InterruptedException {
        return Screens.texts(pageView(main, index));
    }

    static View pageView(MainTabActivity main, int index) throws InterruptedException {
        // Only valid after basketballTab, because it casts the match tab's current page to
        // MatchTabFragment.
        MatchTabFragment tab = (MatchTabFragment) ((MatchMainFragment) main.fragments.get(MainTabActivity.TAB_MATCH)).currentPage;
        // The tests use index 0 for the game list, 1 for results and 3 for followed games; the
        // settle lets the newly selected page load before its view is read.
        tab.viewPager.setCurrentItem(index);
        Screens.settle(main, 2500);
        return ((Fragment) tab.getCurrentPage()).getView();
    }

    /**
     * Passes the match id as the detail screen's extra and waits 3000 ms for its tabs and header
     * to fill.
     */
    static Activity detail(String id) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), BasketballDetailActivity.class)
                .putExtra(BasketballDetailActivity.MATCH_ID_EXTRA, id), 3000);
    }

    /**
     * Taps the text in a list row where it takes a touch: the first view showing it under a clickable part of its
     * row (a touch there goes to that part, not to the list).
     */
    static boolean tapInRow(View view, String text) {
        // contentEquals needs the whole text to match, unlike shows, which accepts a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The walk stops at the list itself, so the list's own item click is never used; if no
            // clickable ancestor lies below it, this view is skipped and the search goes on with
            // later views.
            for (View v = view; v.getParent() instanceof View && !(v instanceof AdapterView); v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // The search is depth first in child order, so the first match in layout order wins, and
        // groups that are not visible are never entered.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapInRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // B1
    @After
    public void drain() throws Exception {
        // Runs after each test, failed ones included, so no test inherits work still pending from
        // the one before.
        Screens.drain();
    }

    @Test
    public void liveGamesShowQuarterScoresAndTheStarFollows() throws Exception {
        // The returned user is the backend's own record, so its follow list shows what the app
        // sent to the server.
        backend.Store.User user = Screens.logIn("13800000001");
        MainTabActivity main = basketballTab();
        // 2005 金沙巨人 - 蓝湾骑士 runs in the 4th quarter, first row, not followed
        shows(main, "金沙巨人", "蓝湾骑士", "第4节", "东岭火箭", "★");
        assertFalse(user.basketballMatches.contains("2005"));
        // Clicks the first view with this id, which is the star of the first row, game 2005.
        assertTrue(Screens.click(main, "collect"));
        Screens.settle(main, 1500);
        // After the click the backend holds the follow, so the app sent it during the 1500 ms
        // settle.
        assertTrue(user.basketballMatches.contains("2005"));
    }

    // B2
    @Test
    public void filterWithNothingSelectedAsksForOneLeague() throws Exception {
        MainTabActivity main = basketballTab();
        assertTrue(Screens.click(main, "match_filter"));
        Screens.settle(main, 500);
        assertTrue(Screens.click(main, "item_match"));
        Activity filter = Screens.settle(main, 1500);
        assertTrue(filter instanceof BasketballFilterActivity);
        shows(filter, "星篮", "海篮");
        // Select all followed by inverse selection leaves no league ticked.
        assertTrue(Screens.click(filter, "checked_select_all"));
        assertTrue(Screens.click(filter, "checked_inverse_select_all"));
        assertTrue(Screens.click(filter, "tv_confirm"));
        // With nothing ticked, confirm is refused with this toast and the screen stays open.
        assertEquals("请至少选择一个赛事", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void resultsPageShowsYesterdaysFinishedGames() throws Exception {
        MainTabActivity main = basketballTab();
        // the days run up to today, on the right; the tab before it is yesterday
        RadioGroup days = pageView(main, 1).findViewById(R.id.rg_date);
        // The days run in order with today last, so the second-to-last button is yesterday.
        days.getChildAt(days.getChildCount() - 2).performClick();
        Screens.settle(main, 2000);
        List<String> shown = page(main, 1);
        // today's games that kicked off hours ago are yesterday's too in the first hours of the day
        java.time.LocalDate yesterday = backend.Store.get().today().minusDays(1);
        // The expected count comes from the backend, so it follows whatever date counts as today
        // when the test runs.
        int games = backend.Store.get().matchesOn(2, yesterday).size();
        shows(shown, yesterday + " ", "(共" + games + "场)", "北港雄鹰", "东岭火箭", "蓝湾骑士");
        // Both sides are booleans: with exactly 2 games, 南湾海豚 must be missing; with any other
        // count it must be an element of the list (exact match, not substring).
        assertEquals(games == 2, !shown.contains("南湾海豚"));
    }

    @Test
    public void resultDaysKeepTheirOrderAfterAFailedRefresh() throws Exception {
        MainTabActivity main = basketballTab();
        RadioGroup days = pageView(main, 1).findViewById(R.id.rg_date);
        MatchTabFragment tab = (MatchTabFragment) ((MatchMainFragment) main.fragments.get(MainTabActivity.TAB_MATCH)).currentPage;
        String data = app.config.ApiConfig.DATA_BASE_URL;
        // Port 1 on localhost refuses the connection, so the reload fails; the static URL is
        // restored right after so later requests reach the backend again.
        app.config.ApiConfig.DATA_BASE_URL = "http://127.0.0.1:1/data"; // a refresh while offline
        ((app.basketball.list.BasketballMatchListFragment) tab.getCurrentPage()).reloadFromFirstPage();
        // The failed reload is given time to finish before the day buttons are checked.
        Screens.settle(main, 1500);
        app.config.ApiConfig.DATA_BASE_URL = data;
        // the tab before today is still yesterday
        days.getChildAt(days.getChildCount() - 2).performClick();
        Screens.settle(main, 2000);
        shows(page(main, 1), backend.Store.get().today().minusDays(1) + " ");
    }

    @Test
    public void leaguePickFiltersTheList() throws Exception {
        MainTabActivity main = basketballTab();
        shows(main, "金沙巨人", "南湾海豚");
        assertTrue(Screens.click(main, "match_filter"));
        Screens.settle(main, 500);
        assertTrue(Screens.click(main, "item_match"));
        Activity filter = Screens.settle(main, 1500);
        // untick 海篮 (金沙巨人 - 蓝湾骑士), keep 星篮
        String seaLeague = Screens.texts(filter.getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("海篮")).findFirst().get();
        // The league's row text only begins with 海篮, so the full text is looked up first and then
        // clicked.
        assertTrue(Screens.click(filter, seaLeague));
        assertTrue(Screens.click(filter, "tv_confirm"));
        Screens.settle(filter, 1500);
        // Finishing shows that confirm accepted a selection with one league left.
        assertTrue(filter.isFinishing());
        List<String> shown = page(main, 0);
        shows(shown, "南湾海豚", "东岭火箭");
        // An exact element check, with the whole list printed if it fails.
        assertFalse(shown.toString(), shown.contains("金沙巨人"));
    }

    // B3
    @Test
    public void followPageAndHistoryShowTheFollowedGame() throws Exception {
        Screens.logIn("13800000001");
        // Page 3 holds the followed games, grouped by date.
        List<String> followed = page(basketballTab(), 3);
        // 2004, in today's group
        shows(followed, backend.Store.get().today() + " ");
        // Opened directly, without going through the list.
        Activity history = Screens.open(BasketballFollowHistoryActivity.class, 2500);
        shows(history, "关注的赛事", "东岭火箭");
    }

    // B4
    @Test
    public void displaySettingsStoreAndSendTheLanguageAndTheListRedrawsInIt() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        MainTabActivity main = basketballTab();
        shows(main, "东岭火箭");
        assertTrue(Screens.click(main, "match_setting"));
        Activity set = Screens.settle(main, 1500);
        assertTrue(set instanceof BasketballSetActivity);
        shows(set, "篮球设置", "盘口显示", "语言");
        assertTrue(Screens.click(set, "complex_text"));
        Screens.settle(set, 1500);
        // The click stores language 1 locally before the screen is closed.
        assertEquals(1, AppPreferences.getBsktbLanguage());
        // the basketball settings (type 2), "!"-separated: the fifth field is the language
        assertEquals("1", user.matchButtons.get("2").split("!")[4]);
        // Closing the settings screen makes the list redraw in the new language.
        assertTrue(Screens.click(set, "lly_left"));
        Screens.settle(set, 1500);
        assertTrue(set.isFinishing());
        // The same team names as before, now drawn in traditional characters.
        shows(page(main, 0), "東嶺火箭", "藍灣騎士");
    }

    // B5
    @Test
    public void pushOptionToggleIsStoredAndUploaded() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        Activity push = Screens.open(BasketballPushSetActivity.class, 1500);
        shows(push, "篮球推送设置", "每节结束");
        // Reading the current value first lets the test pass whichever way the option starts.
        boolean on = AppPreferences.isPushBsktStart();
        assertTrue(Screens.click(push, "basketball_push_start"));
        Screens.settle(push, 1500);
        assertEquals(!on, AppPreferences.isPushBsktStart());
        // The upload matches the new state: if it started on, the click turns it off and 0 is
        // sent; if off, 1 is sent.
        assertEquals(on ? 0 : 1, user.push.get("basketball_kick_off"));
    }

    // B6
    @Test
    public void gameDetailShowsHeaderAndTabsAndUnfollows() throws Exception {
        backend.Store.User user = Screens.logIn("13800000001");
        Activity d = detail("2004");
        shows(d, "东岭火箭", "南湾海豚", "情报", "阵容", "数据", "直播", "指数");
        // the live score, which goes on while the test runs
        assertTrue(Screens.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\d+-\\d+")));
        assertTrue(Screens.click(d, "阵容"));
        Screens.settle(d, 2000);
        shows(d, "预计首发");
        // The logged-in user already follows 2004 on the backend, so the icon here removes the
        // follow.
        assertTrue(user.basketballMatches.contains("2004"));
        assertTrue(Screens.click(d, "icon_follow"));
        Screens.settle(d, 1500);
        assertFalse(user.basketballMatches.contains("2004"));
    }

    @Test
    public void averageLeadersLeaveTheShorterTeamsRowsEmpty() {
        // the home team leads one category, the away team two: the second row has no home player
        com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity.BasketballDetailTeamData data =
                new com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity.BasketballDetailTeamData();
        data.homeMVP = Arrays.asList(new com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity.PlayerAverageMVP());
        data.awayMVP = Arrays.asList(new com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity.PlayerAverageMVP(),
                new com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity.PlayerAverageMVP());
        app.basketball.adapter.BasketballTeamDetailAdapter adapter = new app.basketball.adapter.BasketballTeamDetailAdapter();
        adapter.buildGroups(data);
        app.basketball.adapter.BasketballTeamDetailAdapter.BestPlayerItem second =
                (app.basketball.adapter.BasketballTeamDetailAdapter.BestPlayerItem) adapter.getChild(adapter.getGroupCount() - 1, 1);
        // Child 1 of the last group is the second category row, the rebounds average.
        assertEquals("场均篮板", second.statLabel);
        // The home list has one leader, so its second row has no home player.
        assertTrue(second.firstMvp == null);
        // Compared by identity: the adapter keeps the away team's second entry itself.
        assertTrue(second.secondMvp == data.awayMVP.get(1));
    }

    // B7
    @Test
    public void oddsTabOpensACompanysEuropeDetail() throws Exception {
        Screens.open(MainTabActivity.class, 1500); // the app's start loads the switch of the odds tab
        Activity d = detail("2004");
        assertTrue(Screens.click(d, "指数"));
        Screens.settle(d, 2000);
        // the company rows follow the summary rows, which name the companies too but open nothing
        assertTrue(tapInRow(d.getWindow().getDecorView(), "星河指数"));
        // The screen returned by the settle must be the odds detail the row click started.
        Activity odds = Screens.settle(d, 2500);
        assertTrue(odds instanceof MatchOddsDetailActivity);
        // the company's moneyline history, down to its opening line
        shows(odds, "欧指", "凯利指数", "星河指数", "海岸盘口", "初", "1.60", "2.30");
    }

    // B8
    @Test
    public void customOddsPickIsStoredAndReturnedOnClose() throws Exception {
        Activity custom = Screens.open(BasketballCustomOddsActivity.class, 2000);
        shows(custom, "欧指筛选", "公司列表(共2家)", "星河指数", "海岸盘口");
        // Clicks the first "+", which belongs to the first listed company.
        assertTrue(Screens.click(custom, "+")); // the first company, 星河指数 (id 3)
        Screens.settle(custom, 500);
        // The count on my picks rises from 0 to 1 once the company is added.
        shows(custom, "我的筛选(共1家)");
        assertTrue(Screens.click(custom, "close"));
        Screens.settle(custom, 500);
        assertTrue(custom.isFinishing());
        // The pick is stored in the settings and sent back as the result, each as the single id
        // "3".
        assertEquals(Arrays.asList("3"), NewsSettings.getBasketballOddsCompanies(1));
        assertEquals(Arrays.asList("3"), shadowOf(custom).getResultIntent()
                .getStringArrayListExtra(BasketballCustomOddsActivity.EXTRA_CUSTOM_COMPANYS));
    }

    // B9
    @Test
    public void textCommentaryOpensFromTheLiveTab() throws Exception {
        Activity d = detail("2004");
        // The link on the live tab opens the full text commentary.
        assertTrue(Screens.click(d, "查看详情"));
        Activity live = Screens.settle(d, 2000);
        assertTrue(live instanceof BasketballTextLiveDetailActivity);
        shows(live, "东岭火箭", "[26-29] 第2节开始");
    }

    @Test
    public void inPlayOddsShowEachQuarter() throws Exception {
        Activity odds = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BasketballLiveOddsDetailActivity.class)
                .putExtra("match_id", "2004"), 2000);
        // Checks the quarter labels, the quarter score and the handicap and total lines shown for
        // game 2004.
        shows(odds, "全场主让分", "第2节", "26-29", "-3.5", "205.5");
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp-xhdpi") // the team rows on screen under the odds block
    public void liveTabShowsShootingAsAPercentage() throws Exception {
        // 2002, finished 83-90: the home side hit 33 of 51 shots
        shows(detail("2002"), "投篮%", "64.7");
    }

    // B10
    @Test
    public void headToHeadGroupOpensTheFullList() throws Exception {
        // 2005 金沙巨人 - 蓝湾骑士: they met yesterday (2002, 83-90)
        Activity d = detail("2005");
        assertTrue(Screens.click(d, "数据"));
        Screens.settle(d, 2000);
        shows(d, "交锋往绩");
        // The group shows only part of the meetings, and this link opens the whole list in a
        // container screen.
        assertTrue(Screens.click(d, "查看更多"));
        Activity vs = Screens.settle(d, 2500);
        assertTrue(vs instanceof FragmentContainerActivity);
        shows(vs, "交锋往绩", "蓝湾骑士", "83-90", "175.5");
    }

    // B11
    @Test
    public void listHelpClosesOnOk() throws Exception {
        Activity help = Screens.open(BasketballListHelpActivity.class, 500);
        assertTrue(Screens.click(help, "btn_ok"));
        // No settle is needed, since finishing is flagged at once by the click.
        assertTrue(help.isFinishing());
    }

    // rules the rows rest on
    @Test
    public void scoreLineShowsOnlyForPlayedStatuses() {
        // For status -1 and 2 the two scores are joined with a colon.
        assertEquals("102:101", ScoreFormatter.formatScoreLine(-1, "102", "101"));
        assertEquals("26:29", ScoreFormatter.formatScoreLine(2, "26", "29"));
        // Status 0 gives an empty string even though scores are given.
        assertEquals("", ScoreFormatter.formatScoreLine(0, "0", "0"));
    }

    @Test
    public void runningClockCountsDownInSeconds() {
        // 5:00 left when the clock ran 59 s ago: 4:01 (4:00 if a second ticks meanwhile)
        com.privolix.mala.sports.score.football.model.entity.MatchTimeData data =
                com.privolix.mala.sports.score.football.model.entity.MatchTimeData.parse(
                        "0-300-1-" + (app.util.DateUtil.currentServerSeconds() - 59));
        // Only the minutes are checked, so a second that passes between parse and format does not
        // fail the test.
        assertTrue(ScoreFormatter.formatRemaining(data).startsWith("4:"));
    }

    @Test
    public void justFinishedGameSortsFirstForThirtySeconds() {
        com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity finished =
                new com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity();
        com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity live =
                new com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity();
        // Neither entity holds a real game; only the sort flags and the finish time matter to the
        // comparison.
        finished.sortFlag = 3;
        live.sortFlag = 1;
        // 10000 ms ago, so the finish lies well inside the thirty seconds the test name gives.
        finished.setFinishTime(app.util.DateUtil.currentServerMillis() - 10000);
        // -1 means the just-finished game sorts before the live one.
        assertEquals(-1, new app.basketball.adapter.BasketballExpandAdapter.MatchTimeComparator().compareSortFlag(finished, live));
    }
}

/*
 * Robolectric tests that drive the news screens against the backend started in setUp, checking
 * on-screen texts, toasts, intent extras and the backend's user records. Each test opens the main
 * tab or one news activity, acts through the Screens helpers, then asserts what the app showed or
 * sent. setUp runs before every test and drain after it, so each test begins with a running
 * backend and a user past the first run. tapRow and tapInRow climb from a shown text to its list
 * row, so a click lands where a finger would. shownList searches the fragment tree for the visible
 * news list that holds data. Tests that need a signed-in user call logIn before opening the
 * screen, and read the returned backend record to see what the app stored.
 */
package com.privolix.mala.sports.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.FragmentContainerActivity;
import com.privolix.mala.sports.news.activity.MyAccountActivity;
import com.privolix.mala.sports.news.activity.NewsColumnActivity;
import com.privolix.mala.sports.news.activity.NewsCommentActivity;
import com.privolix.mala.sports.news.activity.NewsDetailActivity;
import com.privolix.mala.sports.news.activity.NewsPaidUserActivity;
import com.privolix.mala.sports.news.activity.NewsSpecialDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The news part's jobs N1-N8 (sections, lists, articles, comments, buyers, columns, topics, income), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        // Runs before every test, after the backend starts, so no test meets the first-run flow.
        Screens.pastFirstRun();
    }

    /** Clicks the list row that shows the text, as a finger on that row does. */
    static Activity tapRow(Activity activity, String text) throws InterruptedException {
        // find gives null when the text is not on the front screen; the assertion message then
        // lists every front text, so a failure shows what was there instead.
        android.view.View row = Screens.find(Screens.front(activity), text);
        assertTrue(text + " in " + Screens.textsInFront(activity), row != null);
        // Climbs from the text view to the list's direct child, the row itself, because
        // getPositionForView needs that child rather than a view nested in it. This only works for
        // texts inside an AdapterView.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick passes the row's position and adapter id to the list's item listener,
        // the same path a touch takes. For example, the article row in the news tab opens
        // NewsDetailActivity this way.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The returned activity is the one the tests treat as in front, so a click that starts a
        // screen hands that screen back to the caller.
        return Screens.settle(activity, 1500);
    }

    /** Clicks the view with that id name inside the list row that shows the text. */
    static Activity tapInRow(Activity activity, String text, String key) throws InterruptedException {
        android.view.View row = Screens.find(Screens.front(activity), text);
        assertTrue(text + " in " + Screens.textsInFront(activity), row != null);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        // The id name is searched only inside the found row, so the same button in another row is
        // never hit. performClick returns false when the view has no click listener, which fails
        // the assertion.
        assertTrue(Screens.find(row, key).performClick());
        return Screens.settle(activity, 1500);
    }

    /** The news list the user sees in the news tab. */
    static news.list.ui.NewsListFragment shownList(android.support.v4.app.FragmentManager fm) {
        // Depth first over the manager's fragments. Entries may be null and are skipped, and so
        // are fragments that are hidden or not marked visible to the user.
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f == null || !f.isVisible() || !f.getUserVisibleHint()) {
                continue;
            }
            // A visible list with no data is passed over, so a page that has not loaded yet is not
            // returned. When nothing matches, the result is null.
            if (f instanceof news.list.ui.NewsListFragment && !((news.list.ui.NewsListFragment) f).isDataEmpty()) {
                return (news.list.ui.NewsListFragment) f;
            }
            // Recurses into the child manager, which reaches a list hosted inside a pager or
            // container fragment.
            news.list.ui.NewsListFragment inner = shownList(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    // N1, N2, N3
    @After
    public void drain() throws Exception {
        // Runs after every test, so drain finishes before the next test's setUp starts the backend
        // again.
        Screens.drain();
    }

    @Test
    public void newsTabShowsSectionsPaidRowsStayUnpaidAndAnArticleOpens() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        Screens.tap(main, "tab_news");
        String shown = Screens.textsInFront(main);
        // The news tab's first page must show the section names and the first section's list, with
        // both a match row and an article title.
        assertTrue(shown, shown.contains("头条") && shown.contains("足球") && shown.contains("串关榜") && shown.contains("超高命中率"));
        assertTrue(shown, shown.contains("星超第12轮焦点战") && shown.contains("星超第12轮前瞻：北港联主场迎战东岭竞技"));
        // Switching to the football section replaces the list. Its rows show a match line, a paid
        // row priced 18元 and a free row at once, so paid rows are shown as unpaid offers rather
        // than opened.
        Screens.tap(main, "足球");
        shown = Screens.textsInFront(main);
        assertTrue(shown, shown.contains("东岭竞技  VS  南湾流浪者") && shown.contains("18元") && shown.contains("免费"));
        Activity article = tapRow(main, "星超第12轮前瞻：北港联主场迎战东岭竞技");
        assertTrue(article instanceof NewsDetailActivity);
        // The article's page address arrives as the "url" extra. Only the end of its path is
        // compared, so the host part can be anything.
        assertTrue(article.getIntent().getStringExtra("url").endsWith("/h5/info/10000001/01.html"));
    }

    // N1: JumpRouter 501 picks the section
    @Test
    public void newsRoutePicksTheSection() throws Exception {
        // Route type 1, code 501, with the section's id and type as a query string. The router
        // must bring up MainTabActivity with that section picked.
        Activity front = Screens.open(app.extras.JumpRouter.createIntentForTypeAndCode(RuntimeEnvironment.getApplication(),
                1, 501, "newsPlateId=17&newsPlateType=17", null, false), 2500);
        assertTrue(front instanceof MainTabActivity);
        String shown = Screens.textsInFront(front);
        // 38元 is the row this test takes as proof that section 17 is the one shown.
        assertTrue(shown, shown.contains("38元"));
    }

    // N2: load more appends the next page, a pull to refresh starts again from the first
    @Test
    public void newsListLoadsMoreAndRefreshes() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        Screens.tap(main, "tab_news");
        // The list is looked up from the fragment tree after the tab switch, because the tab
        // creates it only when it is opened.
        news.list.ui.NewsListFragment list = shownList(((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager());
        // The first page holds 10 items. Loading more appends the data set's next page of one
        // item, giving 11, and the first title stays in place, so the page was added rather than
        // swapped in.
        assertEquals(10, list.getData().size());
        String first = list.getData().get(0).getTitle();
        list.loadMore();
        Screens.settle(main, 1500);
        assertEquals(11, list.getData().size());
        assertEquals(first, list.getData().get(0).getTitle());
        list.onRefresh();
        Screens.settle(main, 1500);
        // A refresh loads from the first page again: back to 10 items, with the same first title.
        assertEquals(10, list.getData().size());
        assertEquals(first, list.getData().get(0).getTitle());
    }

    // N4
    @Test
    public void commentNeedsTextAndIsPosted() throws Exception {
        Screens.logIn("13800000001");
        Activity page = Screens.open(NewsCommentActivity.createIntent(RuntimeEnvironment.getApplication(),
                "news", "1000000101", null, null, "10002"), 500);
        // A comment of three spaces counts as empty. Send is refused with a toast and the page
        // stays open.
        Screens.click(page, "comment=   ");
        Screens.click(page, "send");
        assertEquals("评论内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        Screens.click(page, "comment=分析得很到位");
        Screens.tap(page, "send");
        assertEquals("评论成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // A posted comment closes the page, so isFinishing turns true only after the second send.
        assertTrue(page.isFinishing());
    }

    // N5
    @Test
    public void buyersOfAPaidArticleCanBeFollowedAndUnfollowed() throws Exception {
        // logIn returns the backend's user record. Its followedUsers set shows what the app sent,
        // without reading the screen.
        backend.Store.User u = Screens.logIn("13800000001");
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsPaidUserActivity.class)
                .putExtra(NewsPaidUserActivity.EXTRA_NEWS_ID, "1000000103"), 2000);
        tapInRow(page, "海岸观察员", "follow");
        assertTrue(u.followedUsers.contains("10003"));
        // Following brings up a hint dialog; its has_known_hint button dismisses it before the row
        // is tapped again.
        Screens.tap(page, page.getString(R.string.has_known_hint));
        tapInRow(page, "海岸观察员", "follow");
        // The second tap on follow asks first, and only the confirm button removes the author from
        // followedUsers.
        Screens.tap(page, page.getString(R.string.confirm));
        assertFalse(u.followedUsers.contains("10003"));
    }

    // N6
    @Test
    public void columnsListAuthorsToFollowAndFollowedAuthorsShowThem() throws Exception {
        backend.Store.User u = Screens.logIn("13800000001");
        Activity page = Screens.open(NewsColumnActivity.class, 2000);
        String shown = Screens.textsInFront(page);
        assertTrue(shown, shown.contains("专家榜") && shown.contains("数据分析师阿杰"));
        // a tap on a group opens or closes it, and its mark says which (▾ over its columns, ▸ alone)
        boolean open = shown.contains("▾, 连红榜, 五连红");
        // The group may start open or closed, so the test records which one and expects the tap to
        // flip it.
        assertTrue(shown, open || shown.contains("▸, 连红榜") && !shown.contains("五连红"));
        shown = Screens.textsInFront(Screens.tap(page, "连红榜"));
        assertTrue(shown, open ? shown.contains("▸, 连红榜") && !shown.contains("五连红") : shown.contains("▾, 连红榜, 五连红"));
        // The follow button sits inside the author's row, so tapInRow clicks it by id name rather
        // than clicking the row.
        tapInRow(page, "海岸观察员", "icon_tv_follow");
        assertTrue(u.followedUsers.contains("10003"));
        Screens.tap(page, page.getString(R.string.has_known_hint));
        // The fragment host is opened by class name under "key_name", with its title under
        // "key_title". The followed list must hold the author just followed and one the data set
        // already follows.
        Activity followed = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("key_name", "app.mine.ui.FollowedAuthorFragment").putExtra("key_title", "关注的作者"), 2000);
        shown = Screens.textsInFront(followed);
        assertTrue(shown, shown.contains("海岸观察员") && shown.contains("数据分析师阿杰"));
    }

    @Test
    public void columnWithoutSubColumnsLeavesTheNextColumnItsOwn() {
        // Builds the adapter directly, with no screen: the first column has no children and the
        // second has one.
        com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem ranks = new com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem();
        ranks.id = "1";
        ranks.name = "专家榜";
        com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnChildItem five = new com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnChildItem();
        five.id = "21";
        five.name = "五连红";
        com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem streaks = new com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem();
        streaks.id = "2";
        streaks.name = "连红榜";
        streaks.children = java.util.Collections.singletonList(five);
        app.news.adapter.ColumnExpandAdapter adapter = new app.news.adapter.ColumnExpandAdapter();
        // The arguments are the columns, the selected column and the selected child's id, "21".
        adapter.setColumns(java.util.Arrays.asList(ranks, streaks), streaks, "21");
        // The childless first column reports 0, not the second column's child. The second keeps
        // its single child.
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
    }

    // N7
    @Test
    public void specialTopicShowsItsArticles() throws Exception {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsSpecialDetailActivity.class)
                .putExtra(NewsSpecialDetailActivity.EXTRA_SPECIAL_ID, "1"), 2000);
        String shown = Screens.textsInFront(page);
        // The topic's own article is listed, and an article outside the topic is not.
        assertTrue(shown, shown.contains("星超第12轮前瞻：北港联主场迎战东岭竞技") && !shown.contains("海篮：金沙巨人连胜终结"));
    }

    // N8
    @Test
    public void authorIncomeNeedsLoginAndShowsTheBalance() throws Exception {
        // Without a login, the income screen only toasts; the test reopens it after logging in.
        Screens.open(MyAccountActivity.class, 1500);
        assertEquals("请先登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Screens.logIn("13800000002");
        Activity page = Screens.open(MyAccountActivity.class, 1500);
        // the answer's hundredths are shown in yuan (the layout's own text is "0")
        for (int id : new int[]{R.id.mtv_account_balance_num, R.id.mtv_total_article_revenue_num, R.id.mtv_live_total_revenue_num}) {
            String shown = ((android.widget.TextView) page.findViewById(id)).getText().toString();
            // The pattern needs digits, a dot and two decimals, such as 12.34, so the layout's
            // plain "0" fails it and proves the answer was drawn.
            assertTrue(shown, shown.matches("\\d+\\.\\d\\d"));
        }
        // the help opens only with the answer's description
        Screens.tap(page, "icon_help");
        // The help dialog's confirm text, has_known_hint, is the sign that the dialog opened.
        assertTrue(Screens.textsInFront(page), Screens.textsInFront(page).contains(page.getString(R.string.has_known_hint)));
    }
}

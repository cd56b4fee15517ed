package com.privolix.mala.sports.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.news.activity.NewsCommentActivity;
import com.privolix.mala.sports.news.activity.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.news.prefs.AppPreferences;
import app.util.AppInfoUtils;

/** The news part's jobs N1-N4 (sections, lists, articles, comments), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsJobsTest {

    @Before
    public void setUp() throws Exception {
        backend.Store.reset();
        Screens.startBackend();
        AppPreferences.prefsInstance = null;
        UserSession.mInstance = null;
        UserSession.curLoginUser = null;
        java.lang.reflect.Field open = com.privolix.mala.sports.MainApplication.class.getDeclaredField("activities");
        open.setAccessible(true);
        ((java.util.List<?>) open.get(null)).clear();
        AppPreferences.setAppPrivacyPolicyAgree(true);
        AppPreferences.setFirstRun(false);
        AppPreferences.setAppVer(AppInfoUtils.getVersionCode());
    }

    static backend.Store.User logIn(String mobile) {
        backend.Store.User u = backend.Store.get().byMobile(mobile);
        User user = new User();
        user.setUid(u.uid);
        user.setNickname(u.nickname);
        user.setJH(backend.Store.get().login(u));
        UserSession.loginIn(user);
        return u;
    }

    static String texts(Activity activity) {
        return Screens.texts(Screens.front(activity)).toString();
    }

    static Activity tap(Activity activity, String key) throws InterruptedException {
        assertTrue(key + " in " + texts(activity), Screens.click(activity, key));
        return Screens.settle(activity, 1500);
    }

    /** Clicks the list row that shows the text, as a finger on that row does. */
    static Activity tapRow(Activity activity, String text) throws InterruptedException {
        android.view.View row = Screens.find(Screens.front(activity), text);
        assertTrue(text + " in " + texts(activity), row != null);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return Screens.settle(activity, 1500);
    }

    // N1, N2, N3
    @Test
    public void newsTabShowsSectionsPaidRowsStayUnpaidAndAnArticleOpens() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        tap(main, "tab_news");
        String shown = texts(main);
        assertTrue(shown, shown.contains("头条") && shown.contains("足球") && shown.contains("串关榜") && shown.contains("超高命中率"));
        assertTrue(shown, shown.contains("星超第12轮焦点战") && shown.contains("星超第12轮前瞻：北港联主场迎战东岭竞技"));
        tap(main, "足球");
        shown = texts(main);
        assertTrue(shown, shown.contains("东岭竞技  VS  南湾流浪者") && shown.contains("18元") && shown.contains("免费"));
        Activity article = tapRow(main, "星超第12轮前瞻：北港联主场迎战东岭竞技");
        assertTrue(article instanceof NewsDetailActivity);
        assertTrue(article.getIntent().getStringExtra("url").endsWith("/h5/info/10000001/01.html"));
    }

    // N1: JumpRouter 501 picks the section
    @Test
    public void newsRoutePicksTheSection() throws Exception {
        Activity front = Screens.open(app.extras.JumpRouter.createIntentForTypeAndCode(RuntimeEnvironment.getApplication(),
                1, 501, "newsPlateId=17&newsPlateType=17", null, false), 2500);
        assertTrue(front instanceof MainTabActivity);
        String shown = texts(front);
        assertTrue(shown, shown.contains("38元"));
    }

    // N4
    @Test
    public void commentNeedsTextAndIsPosted() throws Exception {
        logIn("13800000001");
        Activity page = Screens.open(NewsCommentActivity.createIntent(RuntimeEnvironment.getApplication(),
                "news", "1000000101", null, null, "10002"), 500);
        Screens.click(page, "comment=   ");
        Screens.click(page, "send");
        assertEquals("评论内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        Screens.click(page, "comment=分析得很到位");
        tap(page, "send");
        assertEquals("评论成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
    }
}

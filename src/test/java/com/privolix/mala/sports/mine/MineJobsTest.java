package com.privolix.mala.sports.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.news.prefs.AppPreferences;
import app.util.AppInfoUtils;

/** The mine part's jobs M1-M16 (login, account, profile, messages, follows), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MineJobsTest {

    static final String PHONE = "13800000001";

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

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    static String texts(Activity activity) {
        return Screens.texts(Screens.front(activity)).toString();
    }

    // M1, M4
    @Test
    public void smsLoginChecksItsInputsThenTheMineTabShowsTheUser() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        assertTrue(Screens.click(main, "tab_mine"));
        Activity login = Screens.settle(main, 1500);
        assertTrue(login instanceof LoginMainActivity);
        Screens.click(login, "get_code");
        assertEquals("请输入手机号", toast());
        Screens.click(login, "et_mobile=1380000");
        Screens.click(login, "get_code");
        assertEquals("请输入11位正确手机号", toast());
        Screens.click(login, "et_mobile=" + PHONE);
        Screens.click(login, "get_code");
        Screens.settle(login, 1500);
        assertEquals("验证码已发送", toast());
        assertTrue(texts(login), texts(login).contains("120"));
        Screens.click(login, "bt_login");
        assertEquals("请先阅读并同意相关协议", toast());
        Screens.click(login, "check_select");
        Screens.click(login, "bt_login");
        assertEquals("请输入验证码", toast());
        Screens.click(login, "et_code=000000".equals("et_code=" + backend.Backend.smsCode(PHONE)) ? "et_code=111111" : "et_code=000000");
        Screens.click(login, "bt_login");
        Screens.settle(login, 1500);
        assertFalse(UserSession.isLoginIn());
        assertEquals("短信验证码错误", toast());
        Screens.click(login, "et_code=@sms:" + PHONE);
        Screens.click(login, "bt_login");
        Activity front = Screens.settle(login, 2000);
        assertTrue(UserSession.isLoginIn());
        assertEquals("登录成功", toast());
        assertTrue(front instanceof MainTabActivity);
        assertTrue(texts(front), texts(front).contains("北港老球迷"));
    }
}

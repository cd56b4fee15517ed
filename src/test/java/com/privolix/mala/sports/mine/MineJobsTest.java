/*
 * Drives the mine section's login, account, profile, message and follow screens end to end under
 * Robolectric against a local backend. Tests type into fields and tap buttons through the Screens
 * helper. They then check the latest toast, the activity brought to the front, the session in
 * UserSession and the backend store's user record. Most tests log in first and open the screen
 * under test directly. The validation tests step through one wrong entry at a time, so each toast
 * checked is the one raised by the last click. The final tests build a header view by hand and
 * call StringValidator directly.
 */
package com.privolix.mala.sports.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.mine.account.activity.ChangePasswordActivity;
import com.privolix.mala.sports.mine.account.activity.ChangePhoneNumActivity;
import com.privolix.mala.sports.mine.account.activity.FindPasswordActivity;
import com.privolix.mala.sports.mine.account.activity.LoginActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.account.activity.PhoneNumberActivity;
import com.privolix.mala.sports.mine.account.activity.SetPasswordActivity;
import com.privolix.mala.sports.mine.account.activity.SettingPasswordInLoginActivity;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.mine.user.activity.FeedBackActivity;
import com.privolix.mala.sports.mine.user.activity.MessageCenterActivity;
import com.privolix.mala.sports.mine.user.activity.UserInfoActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.PersonalRecommendHeaderEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.StringValidator;

/** The mine part's jobs M1-M16 (login, account, profile, messages, follows), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MineJobsTest {

    /**
     * The number every logged-in test signs in with; the backend maps it to user id 10001, as the
     * password login test checks.
     */
    static final String PHONE = "13800000001";

    /**
     * Before each test: the backend starts, Screens.pastFirstRun is applied and the match help
     * flag is set.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        Screens.pastFirstRun();
        app.news.prefs.AppPreferences.setShowMatchHelp(true); // the match list's help overlay was seen
    }

    /**
     * Returns the latest toast's text, or null when no toast has been shown yet, so that
     * assertEquals can compare plain strings.
     */
    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    // M1, M4
    @After
    public void drain() throws Exception {
        // Screens.drain runs after each test, before the next setUp starts the backend again.
        Screens.drain();
    }

    @Test
    public void smsLoginChecksItsInputsThenTheMineTabShowsTheUser() throws Exception {
        Activity main = Screens.open(MainTabActivity.class, 1500);
        // Tapping the mine tab while logged out opens the login screen instead of the tab.
        Activity login = Screens.tap(main, "tab_mine");
        assertTrue(login instanceof LoginMainActivity);
        // The code request is refused first with an empty number, then with a seven-digit one,
        // before any SMS is sent.
        Screens.click(login, "get_code");
        assertEquals("请输入手机号", toast());
        Screens.click(login, "et_mobile=1380000");
        Screens.click(login, "get_code");
        assertEquals("请输入11位正确手机号", toast());
        Screens.click(login, "et_mobile=" + PHONE);
        // With a valid number the code is sent and the button shows the resend countdown.
        Screens.tap(login, "get_code");
        assertEquals("验证码已发送", toast());
        assertTrue(Screens.textsInFront(login), Screens.textsInFront(login).contains("秒后重发"));
        // The agreement box starts ticked, so this click unticks it and login is blocked by the
        // agreement toast; ticking it again moves on to the empty-code check.
        Screens.click(login, "check_select");
        Screens.click(login, "bt_login");
        assertEquals("请先阅读并同意相关协议", toast());
        Screens.click(login, "check_select");
        Screens.click(login, "bt_login");
        assertEquals("请输入验证码", toast());
        // Chooses whichever of two fixed six-digit codes differs from the code the backend sent,
        // so the entry is always wrong and login must fail with the wrong-code toast.
        Screens.click(login, "et_code=" + (backend.Backend.smsCode(PHONE).equals("000000") ? "111111" : "000000"));
        Screens.tap(login, "bt_login");
        assertFalse(UserSession.isLoginIn());
        assertEquals("短信验证码错误", toast());
        // With the code sent to this phone, login succeeds and returns to the main tab, which now
        // shows the user's nickname.
        Screens.click(login, "et_code=@sms:" + PHONE);
        Activity front = Screens.tap(login, "bt_login");
        assertTrue(UserSession.isLoginIn());
        assertEquals("登录成功", toast());
        assertTrue(front instanceof MainTabActivity);
        assertTrue(Screens.textsInFront(front), Screens.textsInFront(front).contains("北港老球迷"));
        // The notify entry opens the messages, which must show the backend's match notice within
        // the wait.
        Activity notes = Screens.tap(front, "layout_notify");
        Screens.waitForText(notes, "关注的比赛即将开始", 5000);
        assertTrue(Screens.textsInFront(notes), Screens.textsInFront(notes).contains("关注的比赛即将开始"));
    }

    // S12
    @Test
    public void logoutLeavesTheMineTabLoggedOut() throws Exception {
        Screens.logIn(PHONE);
        Activity main = Screens.tap(Screens.open(MainTabActivity.class, 1500), "tab_mine");
        assertTrue(Screens.textsInFront(main), Screens.textsInFront(main).contains("北港老球迷"));
        Activity set = Screens.tap(main, "layout_settings");
        // Logging out asks for confirmation; confirming ends the session and returns to the main
        // tab without the nickname.
        Screens.tap(set, "tv_logout");
        Activity front = Screens.tap(set, "确定");
        assertFalse(UserSession.isLoginIn());
        assertTrue(front instanceof MainTabActivity);
        assertFalse(Screens.textsInFront(front), Screens.textsInFront(front).contains("北港老球迷"));
        // Tapping the mine tab by its label leads to login again.
        assertTrue(Screens.tap(front, "我的") instanceof LoginMainActivity);
    }

    // M3
    @Test
    public void passwordLoginNeedsAPasswordAndSignsIn() throws Exception {
        Activity login = Screens.open(LoginActivity.class, 1500);
        Screens.click(login, "mobile_no=" + PHONE);
        // A login with no password is refused with a toast.
        Screens.click(login, "login");
        assertEquals("请输入密码", toast());
        Screens.click(login, "password=abc123456");
        Screens.tap(login, "login");
        assertEquals("登录成功", toast());
        // A successful login finishes the password screen and puts this phone's backend id in the
        // session.
        assertTrue(login.isFinishing());
        assertEquals("10001", UserSession.getUserId());
    }

    // M5
    @Test
    public void boundPhoneIsChangedWithTheNewPhonesCode() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity set = Screens.open(SetActivity.class, 1000);
        Activity security = Screens.tap(set, "account_safety");
        Activity phone = Screens.tap(security, "layout_mobile_settings");
        assertTrue(phone instanceof PhoneNumberActivity);
        Activity change = Screens.tap(phone, "btn_change_mobile");
        assertTrue(change instanceof ChangePhoneNumActivity);
        Screens.click(change, "edt_old_phone_num=" + PHONE);
        // Entering the old number again as the new one is refused before any code is sent.
        Screens.click(change, "edt_new_phone_num=" + PHONE);
        Screens.click(change, "btn_send_code");
        assertEquals("新手机号不能与原手机号相同", toast());
        Screens.click(change, "edt_new_phone_num=13900000009");
        // A distinct new number gets a code; completing without it is refused, and only the code
        // sent to the new number completes the change in the store.
        Screens.tap(change, "btn_send_code");
        Screens.click(change, "btn_complete");
        assertEquals("请输入验证码", toast());
        Screens.click(change, "edt_verity_code=@sms:13900000009");
        Screens.tap(change, "btn_complete");
        assertEquals("手机号更换成功", toast());
        assertEquals("13900000009", u.mobile);
    }

    // the bind-phone screen waits for the code screen and hands its success to its starter
    @Test
    public void bindPhoneReturnsOkOnceTheCodeScreenHasBoundTheNumber() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity host = Screens.open(SetActivity.class, 300);
        // The bind screen is started from the settings screen with these arguments as they stand;
        // the result check below reads what bind hands back.
        com.privolix.mala.sports.mine.account.activity.BindMobilePhoneActivity.startWithSrc(host, 7, 1, null, null);
        Activity bind = Screens.settle(host, 1000);
        Screens.click(bind, "edt_set_phone_num=13900000009");
        // Next opens the code screen for the entered number; completing there binds the number and
        // must leave bind holding RESULT_OK for its starter.
        Activity code = Screens.tap(bind, "btn_next");
        Screens.click(code, "verity_code=@sms:13900000009");
        Screens.tap(code, "complete");
        assertEquals("13900000009", u.mobile);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(bind).getResultCode());
    }

    // M6
    @Test
    public void changePasswordChecksTheEntriesAndTheRuleThenLogsOut() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity page = Screens.open(ChangePasswordActivity.class, 1500);
        Screens.click(page, "edt_old_password=abc123456");
        Screens.click(page, "edt_new_password=abc123456");
        // A new password equal to the old one is refused first.
        Screens.click(page, "confirm");
        assertEquals("新密码不能与原密码相同", toast());
        Screens.click(page, "edt_new_password=xyz98765");
        Screens.click(page, "edt_new_password_again=xyz98764");
        Screens.click(page, "confirm");
        assertEquals("两次输入的密码不一致", toast());
        // "123456" typed in both fields passes the entry checks but breaks StringValidator's rule,
        // so the stored hash must still be the MD5 of the old password.
        Screens.click(page, "edt_new_password=123456");
        Screens.click(page, "edt_new_password_again=123456");
        Screens.click(page, "confirm");
        assertTrue(backend.Store.md5("abc123456").equalsIgnoreCase(u.passwordMd5));
        Screens.click(page, "edt_new_password=xyz98765");
        Screens.click(page, "edt_new_password_again=xyz98765");
        // A valid change updates the stored hash, ends the session and brings the login screen to
        // the front.
        Activity front = Screens.tap(page, "confirm");
        assertEquals("密码修改成功", toast());
        assertTrue(backend.Store.md5("xyz98765").equalsIgnoreCase(u.passwordMd5));
        assertFalse(UserSession.isLoginIn());
        assertTrue(front instanceof LoginMainActivity);
    }

    // M7
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity change = Screens.open(ChangePasswordActivity.class, 1000);
        // The forgotten-password link on the change screen opens the reset screen; sending the
        // code starts the countdown.
        Activity find = Screens.tap(change, "find_pwd");
        assertTrue(find instanceof FindPasswordActivity);
        Screens.tap(find, "send_code");
        assertTrue(Screens.waitForText(find, "秒后重发", 5000).toString().contains("秒后重发"));
        Screens.click(find, "password1=qwe74125");
        Screens.click(find, "password_again=qwe74125");
        // Matching passwords without a code are refused; with the sent code, the reset stores the
        // new password's hash.
        Screens.click(find, "next");
        assertEquals("验证码不能为空", toast());
        Screens.click(find, "verity_code=@sms:" + PHONE);
        Screens.tap(find, "next");
        assertTrue(backend.Store.md5("qwe74125").equalsIgnoreCase(u.passwordMd5));
    }

    // M8
    @Test
    public void setPasswordResendsTheCodeAfterTheCountdownAndNeedsSixDigits() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        // The screen is opened with the phone number as an extra, and its send button starts
        // disabled, as the countdown runs from the moment it opens.
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra(SetPasswordActivity.MOBILE_NO_KEY, PHONE), 1000);
        android.view.View send = page.findViewById(com.privolix.mala.sports.R.id.send_code);
        assertFalse(send.isEnabled());
        // Idling the main looper for 121 seconds runs out the countdown, so the button is enabled
        // again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        assertTrue(send.isEnabled());
        Screens.tap(page, "send_code");
        // A five-digit code is refused with the six-length toast.
        Screens.click(page, "verity_code=12345");
        Screens.click(page, "complete");
        assertEquals("请输入长度为6的验证码", toast());
        Screens.click(page, "verity_code=@sms:" + PHONE);
        Screens.click(page, "password=qwe74125");
        Screens.click(page, "password_again=qwe74125");
        Screens.tap(page, "complete");
        assertTrue(backend.Store.md5("qwe74125").equalsIgnoreCase(u.passwordMd5));
    }

    @Test
    public void setPasswordWhenLoggedInNeedsMatchingEntries() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity page = Screens.open(SettingPasswordInLoginActivity.class, 1000);
        // On this screen edt_old_password and edt_new_password are the two entries of one new
        // password, so differing values get the mismatch toast.
        Screens.click(page, "edt_old_password=qwe74125");
        Screens.click(page, "edt_new_password=qwe74126");
        Screens.click(page, "confirm");
        assertEquals("两次输入的密码不一致", toast());
        Screens.click(page, "edt_new_password=qwe74125");
        // Matching entries store the hash and bring the login screen to the front.
        Activity front = Screens.tap(page, "confirm");
        assertTrue(backend.Store.md5("qwe74125").equalsIgnoreCase(u.passwordMd5));
        assertTrue(front instanceof LoginMainActivity);
    }

    // M12
    @Test
    public void messageCentreListsTheNoticesAndMarksAllRead() throws Exception {
        Screens.logIn(PHONE);
        Activity page = Screens.open(MessageCenterActivity.class, 1000);
        // Waits for the notice list before checking that the system count badge is shown.
        Screens.waitForText(page, "关注的比赛即将开始", 5000);
        android.view.View systemCount = page.findViewById(com.privolix.mala.sports.R.id.tv_system_count);
        assertTrue(Screens.textsInFront(page), systemCount.isShown());
        // Mark-all-read asks for confirmation; after confirming, the badge is hidden, and marking
        // again reports that nothing is unread.
        Screens.tap(page, "fly_right");
        Screens.tap(page, "确定");
        assertFalse(systemCount.isShown());
        Screens.click(page, "fly_right");
        assertEquals("没有未读消息", toast());
    }

    // M10
    @Test
    public void profileChecksTheNicknameAndCommitsItWithADefaultAvatar() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity info = Screens.open(UserInfoActivity.class, 1500);
        Activity nick = Screens.tap(info, "layout_nickname");
        // An empty nickname, then a two-letter one, are refused in turn; a valid nickname returns
        // to the profile, which shows it.
        Screens.click(nick, "edt_set_nickname=");
        Screens.click(nick, "btn_complete");
        assertEquals("昵称不能为空", toast());
        Screens.click(nick, "edt_set_nickname=ab");
        Screens.click(nick, "btn_complete");
        assertEquals("昵称长度太短", toast());
        Screens.click(nick, "edt_set_nickname=南岸新球迷");
        Activity back = Screens.tap(nick, "btn_complete");
        assertTrue(Screens.textsInFront(back), Screens.textsInFront(back).contains("南岸新球迷"));
        // The avatar sheet offers the default set; the picker must load before the first iv_avatar
        // is picked and confirmed back to the profile.
        Screens.tap(back, "layout_avatar");
        Activity picker = Screens.tap(back, "tv_item_default_avatar");
        Screens.waitForText(picker, "足球", 5000);
        Screens.tap(picker, "iv_avatar");
        back = Screens.tap(picker, "fly_right");
        assertTrue(back instanceof UserInfoActivity);
        // Nothing reaches the store until the profile's submit is confirmed, and then both the
        // nickname and the default avatar path are saved.
        Screens.tap(back, "fly_right");
        Screens.tap(back, "确定");
        assertEquals("修改已提交", toast());
        assertEquals("南岸新球迷", u.nickname);
        assertTrue(u.avatar, u.avatar.endsWith("/img/avatar_default1.png"));
    }

    // M11
    @Test
    public void feedbackChecksContentAndContactThenIsSent() throws Exception {
        Activity page = Screens.open(FeedBackActivity.class, 1500);
        // Content is checked first, then whether a contact is given, then whether the contact is a
        // valid phone; only a valid phone sends the feedback and finishes the screen.
        Screens.click(page, "btn_commit");
        assertEquals("反馈内容不能为空", toast());
        Screens.click(page, "edt_content=比分刷新太慢");
        Screens.click(page, "btn_commit");
        assertEquals("联系方式不能为空", toast());
        Screens.click(page, "edt_contact=12345");
        Screens.click(page, "btn_commit");
        assertEquals("请填写正确的手机号", toast());
        Screens.click(page, "edt_contact=" + PHONE);
        Screens.tap(page, "btn_commit");
        assertEquals("反馈成功，感谢您的建议", toast());
        assertTrue(page.isFinishing());
    }

    // M15
    @Test
    public void realNameCheckValidatesNameAndIdCardThenWaitsForReview() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity page = Screens.openFragment(mine.verify.RealNameVerifyFragment.class, "实名认证");
        // As on the login screen, the agreement box starts ticked, so the first click unticks it
        // to raise the agreement toast and the second ticks it again.
        Screens.click(page, "itv_check");
        Screens.click(page, "btn_verify");
        assertEquals("请先阅读并同意相关协议", toast());
        Screens.click(page, "itv_check");
        Screens.click(page, "edt_name=张");
        Screens.click(page, "btn_verify");
        // A one-character name is refused for its length.
        assertEquals("姓名长度不正确", toast());
        Screens.click(page, "edt_name=张三");
        Screens.click(page, "edt_id_card=110105194912310021");
        Screens.click(page, "btn_verify");
        // An 18-character id whose last character fails the check is refused; the same id ending
        // in X is accepted, and the name is stored while the request waits for review.
        assertEquals("身份证号码有误", toast());
        Screens.click(page, "edt_id_card=11010519491231002X");
        Screens.tap(page, "btn_verify");
        assertEquals("认证信息已提交，请等待审核", toast());
        assertEquals("张三", u.realName);
    }

    // M16
    @Test
    public void accountDeletionNeedsTheSmsCodeAndLogsOut() throws Exception {
        backend.Store.User u = Screens.logIn(PHONE);
        Activity page = Screens.openFragment(mine.verify.MobileVerifyFragment.class, "注销账号");
        // Done without a code is refused. Once the sent code is entered, the account is gone from
        // the store at once, before the confirm dialog.
        Screens.click(page, "btn_done");
        assertEquals("请输入短信验证码", toast());
        Screens.tap(page, "btn_send_code");
        assertTrue(Screens.waitForText(page, "秒后重发", 5000).toString().contains("秒后重发"));
        Screens.click(page, "edit_sms_code=@sms:" + PHONE);
        Screens.tap(page, "btn_done");
        assertNull(backend.Store.get().users.get(u.uid));
        Activity front = Screens.tap(page, "确定");
        // Confirming the dialog ends the session and returns to the main tab.
        assertFalse(UserSession.isLoginIn());
        assertTrue(front instanceof MainTabActivity);
    }

    // M2
    @Test
    public void oneTapLoginIsHiddenWhenTheCarrierGatewayIsMissing() throws Exception {
        Activity login = Screens.open(LoginMainActivity.class, 1500);
        // The one-tap button is not visible because the carrier gateway is missing, while the SMS
        // login button stays shown.
        assertTrue(login.findViewById(com.privolix.mala.sports.R.id.btn_one_key_login).getVisibility() != android.view.View.VISIBLE);
        assertTrue(login.findViewById(com.privolix.mala.sports.R.id.bt_login).isShown());
    }

    // M9
    @Test
    public void weChatLoginTellsWhenWeChatIsMissing() throws Exception {
        // A login screen serves as the host, cast to BaseFragmentActivity for the helper's
        // constructor.
        com.privolix.mala.sports.app.activity.BaseFragmentActivity host = (com.privolix.mala.sports.app.activity.BaseFragmentActivity)
                Screens.open(LoginMainActivity.class, 300);
        // The success callback is empty; the test only checks that WeChat login stops at the
        // not-installed tip, with no session.
        new com.privolix.mala.sports.third.login.ThirdPlatformLoginHelper(host) {
            @Override
            public void onLoginSucceeded(String nickName) {
            }
        }.login(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
        assertEquals(host.getString(com.privolix.mala.sports.R.string.share_wechat_not_install_tips), toast());
        assertFalse(UserSession.isLoginIn());
    }

    // M13
    @Test
    public void followsListTheFollowedUsersAndTeams() throws Exception {
        Screens.logIn(PHONE);
        Activity page = Screens.openFragment(app.mine.ui.FollowTabFragment.class, "我的关注");
        Screens.waitForText(page, "数据分析师阿杰", 5000);
        assertTrue(Screens.textsInFront(page), Screens.textsInFront(page).contains("数据分析师阿杰"));
    }

    // M14
    @Test
    public void authorPointsAndReadingHistoryList() throws Exception {
        Screens.logIn(PHONE);
        Activity points = Screens.openFragment(app.mine.ui.MpPointsListFragment.class, "我的积分");
        Screens.waitForText(points, "粉丝奖励", 5000);
        assertTrue(Screens.textsInFront(points), Screens.textsInFront(points).contains("粉丝奖励（0位粉丝）"));
        Activity history = Screens.openFragment(app.mine.ui.ReadRecordFragment.class, "阅读记录");
        Screens.waitForText(history, "北港联客场两球落后扳平", 5000);
        assertTrue(Screens.textsInFront(history), Screens.textsInFront(history).contains("星超第12轮前瞻：北港联主场迎战东岭竞技"));
    }

    // an author's record header: the basketball lottery filter
    @Test
    public void recommendRecordShowsTheOverUnderPickOfBasketballLottery() throws Exception {
        // A bare Activity hosts a FrameLayout parent, so only the header view's own layout is on
        // screen.
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        activity.setContentView(parent);
        app.mine.message.header.PersonalRecommendView header = new app.mine.message.header.PersonalRecommendView(activity, parent);
        PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data = new PersonalRecommendHeaderEntity.PersonalRecommendHeaderData();
        // Two counts with empty ten lists: jcrfsf totals 3 and jcdxf totals 7, so the shown total
        // tells which one the filter picked.
        data.jcrfsf = new PersonalRecommendHeaderEntity.PersonalRecommendCount();
        data.jcrfsf.all = 3;
        data.jcrfsf.ten = new java.util.ArrayList<>();
        data.jcdxf = new PersonalRecommendHeaderEntity.PersonalRecommendCount();
        data.jcdxf.all = 7;
        data.jcdxf.ten = new java.util.ArrayList<>();
        // The "lq" type is set before the data, so the header builds its filter for that type.
        header.updateForType("lq");
        header.setData(data);
        header.matchTypeGroup.check(app.mine.message.header.PersonalRecommendView.JC_RADIO_ID); // the layout has no radios
        // Opening the filter and picking 大小分 must switch the first tag to the jcdxf total, giving
        // 共7篇 rather than 共3篇.
        Screens.tap(activity, "layout_filter_type");
        Screens.tap(activity, "大小分");
        assertEquals("共7篇", header.firstTag.getText().toString());
    }

    // the rules the account screens rest on
    @Test
    public void passwordRuleRefusesShortRepeatedAndConsecutive() {
        // isValidPassword raises its own toast on refusal, here the too-short one for five
        // characters.
        assertFalse(StringValidator.isValidPassword("abc12"));
        assertEquals("密码长度不够", toast());
        // Seven of one character, seven consecutive digits and a run of 21 consecutive letters are
        // each refused; nine characters mixing letters and digits pass.
        assertFalse(StringValidator.isValidPassword("aaaaaaa"));
        assertFalse(StringValidator.isValidPassword("1234567"));
        assertFalse(StringValidator.isValidPassword("abcdefghijklmnopqrstu"));
        assertTrue(StringValidator.isValidPassword("abc123456"));
    }

    @Test
    public void phoneAndIdCardChecks() {
        // Eleven digits starting with 13 pass; the same length starting with 12 fails, and ten
        // digits fail.
        assertTrue(StringValidator.isValidPhone("13800000001"));
        assertFalse(StringValidator.isValidPhone("12800000001"));
        assertFalse(StringValidator.isValidPhone("1380000000"));
        // 18 characters ending in a lowercase x pass, the same id ending in 1 fails, and the
        // 15-digit form passes.
        assertTrue(StringValidator.isValidIdCard("11010519491231002x"));
        assertFalse(StringValidator.isValidIdCard("110105194912310021"));
        assertTrue(StringValidator.isValidIdCard("110105491231002"));
    }
}

/*
 * Holds the login session for the whole process in one lazily created instance: a cookie string
 * and a User, each cached in memory and backed by the "MalaLogin" SharedPreferences file, where
 * the User is kept as encrypted JSON. Login clears and saves the cookie, then stores the user in
 * memory and on disk; logout clears the cookie, the HTTP client's cookie store and the stored
 * user, then posts an unlogin event on the bus. getCookie and getUser fall back to the stored
 * values when memory is empty, so a session survives a process restart.
 */
package com.privolix.mala.sports.mine.user.model.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.util.JsonParser;
import app.net.http.HttpClient;
import app.net.http.cookie.AppCookieStore;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.CipherUtils;
import app.util.ShieldUserCodec;
import app.util.Logger;
import app.analytics.StatisticsUtil;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class UserSession {

    public static final String KEY_COOKIE = "cookie";
    /**
     * isLoginIn treats a cookie equal to this as logged out and clears all stored cookies.
     */
    public static final String INVALID_COOKIE = "deleted";
    public static final String LOGIN_COOKIE = "malatiyu";
    public static final String LOGIN_SHARED_PREFERENCE = "MalaLogin";

    public static final String LOCAL_USER_DES_KEY = "<LOCAL_USER_DES_KEY>";   //本地加密用户信息用到的解密key

    public static UserSession mInstance;

    /**
     * Static, so shared across calls; null means not yet loaded or logged out, and getUser then
     * tries the stored copy.
     */
    public static User curLoginUser;
    /**
     * When null or empty, getCookie reloads from preferences on each call.
     */
    public String cookie;
    public SharedPreferences mPreferences;

    public static synchronized UserSession getInstance() {
        if (mInstance == null) {
            mInstance = new UserSession();
        }

        return mInstance;
    }

    private String getLocalCookie() {
        SharedPreferences sp = getPreference();
        return sp.getString(KEY_COOKIE, "");
    }

    /**
     * Returns null when nothing is stored, when decryption yields an empty string, or when
     * decryption or parsing throws; exceptions are printed and swallowed.
     */
    private User getLocalLoginUser() {
        SharedPreferences sp = getPreference();
        String enData = sp.getString("login_user", "");
        User localLoginUser = null;
        String userJson = enData;

        try {
            if (!TextUtils.isEmpty(enData)) {
                userJson = CipherUtils.decrypt(enData, LOCAL_USER_DES_KEY);
                if (!TextUtils.isEmpty(userJson)) {
                    localLoginUser = JsonParser.getGson().fromJson(userJson, User.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also logs when nothing was stored, because userJson starts as the raw stored value.
        if (TextUtils.isEmpty(userJson)) {
            Logger.debug(UserSession.class, "decrypt is empty");
        }

        return localLoginUser;
    }

    /**
     * Opened on first use through the application context from AndroidUtils and cached afterwards.
     */
    private SharedPreferences getPreference() {
        if (mPreferences == null) {
            mPreferences = AndroidUtils.getContext().getSharedPreferences(LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        }

        return mPreferences;
    }

    public static String getUserId() {
        UserSession loginSession = UserSession.getInstance();
        User loginUser = loginSession.getUser();
        return loginUser != null ? loginUser.getUid() : null;
    }

    /**
     * Login is decided by the cookie alone, not the user object: empty means logged out;
     * INVALID_COOKIE means logged out and also clears cookies; any other value counts as logged
     * in.
     */
    public static boolean isLoginIn() {
        UserSession loginSession = UserSession.getInstance();
        String cookie = loginSession.getCookie();
        boolean isLoginIn = true;

        if (TextUtils.isEmpty(cookie)) {
            isLoginIn = false;
        } else if (INVALID_COOKIE.equals(cookie)) {
            loginSession.clearCookies();
            isLoginIn = false;
        }

        return isLoginIn;
    }

    public static void loginIn(User user) {
        if (user == null) {
            return;
        }

        UserSession.getInstance().loginInNow(user);

        StatisticsUtil.signInProfile(user.getUid());
    }

    /**
     * type is passed to the statistics call as the sign-in provider.
     */
    public static void loginIn(User user, String type) {
        if (user == null) {
            return;
        }

        UserSession.getInstance().loginInNow(user);

        StatisticsUtil.signInProfileWithProvider(type, user.getUid());
    }

    private synchronized void loginInNow(final User user) {
        if (user == null) {
            return;
        }

        // Cookies are cleared and replaced only when the user carries a non-empty JH value;
        // otherwise the existing cookie stays while the user object is replaced.
        if (!TextUtils.isEmpty(user.getJH())) {
            clearCookies();
        }

        if (!TextUtils.isEmpty(user.getJH())) {
            saveCookie(user.getJH());
        }

        UserSession.curLoginUser = user;

        saveLocalLoginUser(user);
    }

    /**
     * Resets the memory cookie, writes an empty string to preferences and empties the HTTP
     * client's cookie store; exceptions are printed and ignored so logout carries on.
     */
    private void clearCookies() {
        try {
            cookie = null;
            saveLocalCookie("");

            AppCookieStore cookieStore = HttpClient.getInstance().getCookieStore();
            if (cookieStore != null) {
                cookieStore.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginOut() {
        UserSession.getInstance().loginOutNow();

        StatisticsUtil.signOffProfile();
    }

    /**
     * Storage is cleared before the event is posted, so listeners reacting to CODE_User_UnLogin
     * already see a logged-out session.
     */
    private void loginOutNow() {
        clearCookies();
        UserSession.curLoginUser = null;
        saveLocalLoginUser(null);

        Envelope envelope = new Envelope(ResultCodes.CODE_User_UnLogin);
        EventBusHelper.post(envelope);
    }

    public String getCookie() {
        if (TextUtils.isEmpty(cookie)) {
            cookie = getLocalCookie();
        }

        return cookie;
    }

    /**
     * Example: a stored cookie "abc" becomes "malatiyu=abc" parsed against url; null is returned
     * when no cookie is stored or when OkHttp's Cookie.parse rejects the string.
     */
    public Cookie getOkHttpCookie(HttpUrl url) {
        String cookie = getCookie();
        Cookie okhttpCookie = null;
        if (!TextUtils.isEmpty(cookie)) {
            okhttpCookie = Cookie.parse(url, LOGIN_COOKIE + "=" + cookie);
        }

        return okhttpCookie;
    }

    public User getUser() {
        if (curLoginUser == null) {
            curLoginUser = getLocalLoginUser();
        }

        return curLoginUser;
    }

    /**
     * Changes memory only, unlike loginIn; after a restart getUser returns the user last saved at
     * login.
     */
    public void setUser(User loginUser) {
        curLoginUser = loginUser;
    }

    public String getUserName() {
        User user = UserSession.getInstance().getUser();
        return (user != null ? user.getNickname() : null);
    }

    public void saveCookie(String cookie) {
        this.cookie = cookie;
        saveLocalCookie(cookie);
    }

    private void saveLocalCookie(String cookie) {
        getPreference().edit().putString(KEY_COOKIE, cookie).apply();
    }

    /**
     * A null user writes an empty string, which getLocalLoginUser reads as no user; if encryption
     * fails or yields empty, the previous stored value stays.
     */
    private void saveLocalLoginUser(User data) {
        if (data == null) {
            getPreference().edit().putString("login_user", "").apply();
            return;
        }

        String userJson = ShieldUserCodec.toJson(data);
        if (!TextUtils.isEmpty(userJson)) {
            try {
                String enData = CipherUtils.encrypt(userJson, LOCAL_USER_DES_KEY);
                if (!TextUtils.isEmpty(enData)) {
                    getPreference().edit().putString("login_user", enData).apply();
                } else {
                    Logger.debug(this.getClass(), "encrypt is empty");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous; on success it replaces only the in-memory user through setUser, and a null
     * user in the response leaves the current one in place.
     */
    public void refreshUserInfo() {
        UserApi.getInstance().requestUserInfo(null, new ListCallback<GetUserInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity response, int responseType) {
                User user = response.getData();

                if (user != null) {
                    UserSession.this.setUser(user);
                }
            }
        });
    }

    public boolean isRealNameCheckPass() {
        User curUser = getUser();
        // Only status 1 passes; any other value or no user fails.
        return ((curUser != null) && (curUser.getReal_person_status() == 1));
    }

    public void setRealNameStatus(int status) {
        User curUser = getUser();
        if (curUser != null) {
            curUser.setReal_person_status(status);
        }
    }

    public boolean isBindMobile() {
        UserSession loginSession = UserSession.getInstance();
        User loginUser = loginSession.getUser();

        // Counts as bound when a user exists and either the mobile field is non-empty or
        // bindMobile equals 1.
        if ((loginUser != null) && (!TextUtils.isEmpty(loginUser.getMobile()) || (loginUser.getBindMobile() == 1))) {
            return true;
        } else {
            return false;
        }
    }
}

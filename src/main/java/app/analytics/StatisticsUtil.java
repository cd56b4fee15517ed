/*
 * Wraps the Umeng analytics and crash SDK calls behind static helpers and builds the parameter
 * maps for custom events. initAnalytics configures the SDK. The session and page methods forward
 * to MobclickAgent with null guards where shown. logFootballList, logMatchDetail and logOddsDetail
 * start from commonParams, add one flag key, then pass the map through logEvent to
 * trackEventParams.
 */
package app.analytics;

import android.content.Context;

import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.umcrash.UMCrash;

import app.config.MatchListState;
import app.user.badge.BadgeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticsUtil {
	/**
	 * Value stored under the caller's key by the three log helpers, marking which action happened.
	 */
	public static final String FLAG_ON = "1";

	/**
	 * UMConfigure.init runs first, and the logging, page-mode and crash-catch settings are applied
	 * after it.
	 */
	public static void initAnalytics(Context context, boolean isDebug, String pushSecret) {
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
		UMConfigure.setLogEnabled(isDebug);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		MobclickAgent.setCatchUncaughtExceptions(false);
	}

	public static void signInProfile(String userID) {
		MobclickAgent.onProfileSignIn(userID);
	}

	public static void signInProfileWithProvider(String userProvider, String userID) {
		MobclickAgent.onProfileSignIn(userProvider, userID);
	}

	public static void signOffProfile() {
		MobclickAgent.onProfileSignOff();
	}

	public static void pausePage(Context context) {
		if (context == null) return;
		MobclickAgent.onPause(context);
	}

	public static void resumePage(Context context) {
		if (context == null) return;
		MobclickAgent.onResume(context);
	}

	public static void killProcess(Context context) {
		MobclickAgent.onKillProcess(context);
	}

	public static void pageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	public static void pageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}

	// 事件上报已停用，以下方法不做任何处理
	public static void trackEvent(Context context, String eventId) {
	}

	public static void trackEventValue(Context context, String eventId, String value) {
	}

	public static void trackEventParams(Context context, String eventId, Map<String, String> params) {
	}


	/**
	 * Returns null when context is null or when either DeviceConfig call throws. Otherwise it
	 * builds a JSON-shaped string with device_id and mac.
	 */
	public static String getDeviceInfo(Context context) {
		String device_id = null;
		if (context != null) {
			try {
				device_id = "{\"device_id\":\"" + DeviceConfig.getDeviceId(context) + "\",\"mac\":\""
						+ DeviceConfig.getMac(context) + "\"}";
			} catch (Exception e) {
			}
		}
		return device_id;
	}

	/**
	 * A null tag skips the crash log entirely. A null info is passed through unchanged.
	 */
	public static void logError(String tag, String info) {
		if (tag != null) {
			UMCrash.generateCustomLog(tag, info);
		}
	}

	public static void logException(Exception e) {
		if (e != null) {
			UMCrash.generateCustomLog(e, e.toString());
		}
	}

	public static LinkedHashMap<String, String> newParams() {
		return new LinkedHashMap<String, String>();
	}

	/**
	 * Copies the MatchListState extras into a new map, so helpers can add keys without changing
	 * the shared extras. Null extras yield an empty map.
	 */
	public static Map<String, String> commonParams() {
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, String> extras = MatchListState.getExtras();
		if (extras != null) {
			params.putAll(extras);
		}
		return params;
	}

	/**
	 * Returns an empty map when logged out or when there is no user. A user with exp level 3 gets
	 * JH_UserLevel "Lv3".
	 */
	public static LinkedHashMap<String, String> userParams() {
		final LinkedHashMap<String, String> params = newParams();
		if (!UserSession.isLoginIn()) return params;
		User uo = UserSession.getInstance().getUser();
		if (uo == null) return params;
		params.put("JH_UserID", uo.getUid());                         // 用户ID
		params.put("JH_UserName", uo.getNickname());                  // 用户昵称
		params.put("JH_UserType", BadgeUtils.isValidLevel(uo.getMp_rank()) ? "1" : "0");   // 用户类型：0 普通用户；1 单主  默认0
		params.put("JH_UserLevel", "Lv" + uo.getExp_level());            // 用户等级
		params.put("JH_UserPay", uo.getPay_level());                  // 用户付费级别
		params.put("JH_AuthorLevel", BadgeUtils.getLevelText(uo.getMp_rank()));  // 单主等级
		return params;
	}

	/**
	 * If tag matches a key from the extras, put replaces that entry with FLAG_ON.
	 */
	public static void logFootballList(Context context, String tag) {
		Map<String, String> params = commonParams();
		params.put(tag, FLAG_ON);
		logEvent(context, AnalyticsEvents.footballList, params);
	}

	public static void logMatchDetail(Context context, String street) {
		Map<String, String> params = commonParams();
		params.put(street, FLAG_ON);
		logEvent(context, AnalyticsEvents.footballMatchDetail, params);
	}

	public static void logOddsDetail(Context context, String street) {
		Map<String, String> params = commonParams();
		params.put(street, FLAG_ON);
		logEvent(context, AnalyticsEvents.footballDetailSameOddsDetail, params);
	}

	/**
	 * Forwards to trackEventParams without adding anything, so the events sent depend on that
	 * method alone.
	 */
	public static void logEvent(Context context, String name, Map<String, String> params) {
		StatisticsUtil.trackEventParams(context, name, params);
	}
}

/*
 * Builds analytics events for recharge, general clicks, ads, search and login, with each event in
 * its own static method and no shared state. Every method starts from the map returned by
 * StatisticsUtil.userParams() and appends its own keys in insertion order. It then hands the map,
 * with a fixed event name, to StatisticsUtil.trackEventParams. Most methods send nothing when a
 * required argument is null or empty; trackLogin has no guard and sends on every call.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.stat.bean.PaymentInfo;
import app.stat.bean.ReportReasons;
import app.stat.bean.SourcePageInfo;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import app.util.TextUtil;

import java.util.LinkedHashMap;

public class AppEventTracker {

	/**
	 * A null info drops the event. An empty or null type is sent as an empty string instead of
	 * skipping, so JH_VipLocation is always present. Only the source page type goes through
	 * nullToEmpty; the other info fields go in exactly as returned.
	 */
	public static void trackRechargeClick(Context context, SourcePageInfo info, String type){
		if(info == null){
			return;
		}
		if (TextUtils.isEmpty(type)) {
			type = "";
		}
		LinkedHashMap<String, String> params = StatisticsUtil.userParams();
		params.put("JH_VipLocation", type);
		params.put("JH_SourcePageType", TextUtil.nullToEmpty(info.getSourcePageType()));
		params.put("JH_SourcePageName", info.getSourcePageName());
		params.put("JH_SourcePageID", info.getSourcePageId());
		params.put("JH_SourcePageAuthorID", info.getSourcePageAuthorId());
		params.put("JH_SourcePageAuthorLevel", info.getSourcePageAuthorLevel());
		params.put("JH_SourcePageAuthorRecord", info.getSourcePageAuthorRecord());
		params.put("JH_SourcePageAuthorROI", info.getSourcePageAuthorRoi());
		StatisticsUtil.trackEventParams(context, "JH_RechargeClick", params);
	}

	/**
	 * Sends the payment method, source page and amount straight from info; a null info sends
	 * nothing.
	 */
	public static void trackRechargeSuccess(final Context context, final PaymentInfo info){
		if(info == null){
			return;
		}
		LinkedHashMap<String, String> params = StatisticsUtil.userParams();
		params.put("JH_PaymentMethod", info.getPaymentMethod());
		params.put("JH_SourcePage", info.getSourcePage());
		params.put("JH_RechargeAmount", info.getRechargeAmount());
		StatisticsUtil.trackEventParams(context, "JH_RechargeSuc", params);
	}

	public static void trackRechargeFailed(final Context context, final ReportReasons reasons){
		if(reasons == null){
			return;
		}
		LinkedHashMap<String, String> params = StatisticsUtil.userParams();
		params.put("JH_Reasons", reasons.getReasons());
		StatisticsUtil.trackEventParams(context, "JH_RechargeFailed",params);
	}

	/**
	 * An empty click type sends nothing; otherwise the type is the only key added to the user
	 * parameters.
	 */
	public static void trackGeneralClick(Context context ,String type) {
		if (TextUtils.isEmpty(type)) {
			return;
		}
		LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
		eParams.put("JH_General_ClickType", type);
		StatisticsUtil.trackEventParams(context, "JH_General_Click", eParams);
	}

	/**
	 * A null item and an item with an empty id both drop the click; a null type name is sent as an
	 * empty string.
	 */
	public static void trackAdClick(Context context, JumpListEntity.JumpItem itemData){
		if(itemData == null){
			return;
		}
		String id = itemData.getId();
		if(TextUtils.isEmpty(id)){
			return;
		}
		LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
		eParams.put("JH_AD_ID", id);
		eParams.put("JH_AD_Type", TextUtil.nullToEmpty(itemData.getType_name()));
		StatisticsUtil.trackEventParams(context, "JH_AD_Click", eParams);
	}

	public static void trackAdExposure(Context context, JumpListEntity.JumpItem itemData, String duration){
		if(itemData == null){
			return;
		}
		String id = itemData.getId();
		if(TextUtils.isEmpty(id)){
			return;
		}
		LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
		eParams.put("JH_AD_ID", id);
		eParams.put("JH_AD_Type", TextUtil.nullToEmpty(itemData.getType_name()));
		// Concatenating with an empty string turns the sort value into text, e.g. 3 becomes "3".
		eParams.put("JH_AD_Position", itemData.getSort()+"");
		eParams.put("JH_AD_Duration", duration);
		StatisticsUtil.trackEventParams(context, "JH_AD_Exposure", eParams);
	}

	/**
	 * Only the keyword is required; result is sent as given, even when null or empty.
	 */
	public static void trackSearch(Context context, String keyword, String result){
		if(TextUtils.isEmpty(keyword)){
			return;
		}
		LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
		eParams.put("JH_SearchKeyword", keyword);
		eParams.put("JH_Search_HaveResult", result);
		StatisticsUtil.trackEventParams(context, "JH_Search", eParams);
	}


	/**
	 * Login
	 */
	public static void trackLogin(final Context context, String type, String way, String result) {
		// No argument is checked here, so every call sends a login event with type, way and result
		// as given.
		LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
		eParams.put("JH_Login_Type", type);
		eParams.put("JH_Login_Way", way);
		eParams.put("JH_Result", result);
		StatisticsUtil.trackEventParams(context, "JH_Login", eParams);
	}
}

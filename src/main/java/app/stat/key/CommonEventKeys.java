/*
 * Shared property names attached to tracking events across features: VIP location, source-page
 * details, recharge, report reasons, clicks, ads, search and login.
 */
package app.stat.key;

public interface CommonEventKeys {

  /**
   * 公共事件属性
   */
  String vipLocation = "JH_VipLocation";
  //源页面信息
  String sourcePageType = "JH_SourcePageType";
  String sourcePageName = "JH_SourcePageName";
  String sourcePageId = "JH_SourcePageID";
  String sourcePageAuthorId = "JH_SourcePageAuthorID";
  String sourcePageAuthorLevel = "JH_SourcePageAuthorLevel";
  String sourcePageAuthorRecord = "JH_SourcePageAuthorRecord";
  String sourcePageAuthorRoi = "JH_SourcePageAuthorROI";

  /**
   * 充值相关
   */
  String paymentMethod = "JH_PaymentMethod";
  /**
   * Same value as InfoEventKeys.sourcePage, so the two constants are interchangeable in emitted
   * data.
   */
  String sourcePage = "JH_SourcePage";//来源页面名称
  String rechargeAmount = "JH_RechargeAmount";

  String reasons = "JH_Reasons";

  /**
   * 点击事件
   */
  String generalClickType = "JH_General_ClickType";

  /**
   * 广告
   */
  String adId = "JH_AD_ID";//广告ID
  String adType = "JH_AD_Type";//广告类型
  String adDuration = "JH_AD_Duration";//广告停留时长
  String adPosition = "JH_AD_Position";//广告位置

  //搜索
  String searchKeyword = "JH_SearchKeyword";
  String searchHaveResult = "JH_Search_HaveResult";

  /**
   * 登录注册
   */
  String loginType = "JH_Login_Type";//登录注册类型
  String loginWay = "JH_Login_Way";//注册登录方式
  String result = "JH_Result";//操作结果
}

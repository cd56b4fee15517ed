/*
 * Property names for news (info), author-follow, sharing and live-room events. Interface fields
 * are implicitly public static final compile-time constants, so callers get the string inlined.
 * Changing a value therefore only takes effect in classes recompiled against it.
 */
package app.stat.key;

public interface InfoEventKeys {
  /**
   * Identical to CommonEventKeys.sourcePage; infoSourcePage below is the separate
   * JH_Info_SourcePage property.
   */
  String sourcePage = "JH_SourcePage";//来源页面名称
  String sourcePosition = "JH_SourcePosition";//来源页面位置
  String infoAuthorId = "JH_Info_AuthorID";
  String infoAuthorName = "JH_Info_AuthorName";
  String infoAuthorLevel = "JH_Info_AuthorLevel";
  String infoAuthorType = "JH_Info_AuthorType";
  String liveRoomClickType = "JH_LiveRoom_ClickType";//进入直播间点击类型
  String infoFollow = "JH_Info_Follow";//关注目标
  String followAuthorId = "JH_FollowAuthorID";//被关注作者ID
  String followAuthorLevel = "JH_FollowAuthorLevel";//被关注作者等级
  String followAuthorRecord = "JH_FollowAuthorRecord";//被关注作者战绩
  String followAuthorRoi = "JH_FollowAuthorRoi";//被关注作者roi
  String contentCategory = "JH_ContentCategory";//内容分类
  String shareMedia = "JH_ShareMedia";//分享渠道


  /**
   * 资讯
   */
  String infoClickType = "JH_Info_ClickType";
  String infoNewsSource = "JH_Info_NewsSource";
  /**
   * infoNewsTitle through infoAuthorRoi, plus infoDuration, infoNewsAuthorLevel, infoCircleId and
   * infoCircleName, carry the same strings as NewsInfo's SerializedName values, so a serialized
   * NewsInfo uses these keys.
   */
  String infoNewsTitle = "JH_Info_NewsTitle";
  String infoNewsId = "JH_Info_NewsID";
  String infoNewsAuthorId = "JH_Info_NewsAuthorID";
  String infoAuthorRecord = "JH_Info_AuthorRecord";
  String infoAuthorRoi = "JH_Info_AuthorRoi";

  String infoDuration = "JH_Info_Duration";//停留时长

  String infoSourcePage = "JH_Info_SourcePage";
  String infoSourcePosition = "JH_Info_SourcePosition";
  String infoExposurePage = "JH_Info_ExposurePage";
  /**
   * infoNewsDuration is a property distinct from infoDuration, which is the one NewsInfo maps.
   */
  String infoNewsDuration = "JH_Info_NewsDuration";
  String infoNewsAuthorLevel = "JH_Info_NewsAuthorLevel";
  String infoType = "JH_Info_Type";
  String infoPay = "JH_Info_Pay";
  String infoCircleId = "JH_Info_CircleID";
  String infoCircleName = "JH_Info_CircleName";

  String liveRoomId = "JH_LiveRoom_ID";
  String liveRoomName = "JH_LiveRoom_Name";
  String liveRoomPay = "JH_LiveRoom_Pay";//付费
  String liveRoomPrice = "JH_LiveRoom_Price";//价格
  String liveRoomMatchId = "JH_LiveRoom_MatchID";
  String liveRoomLeague = "JH_LiveRoom_League";
  String liveRoomHeat = "JH_LiveRoom_Heat";
  String liveRoomDuration = "JH_LiveRoom_Duration";//直播间时长
  String liveRoomChannel = "JH_LiveRoom_Channel";//浏览渠道

}

/*
 * Chinese display names for live-streaming pages, dialogs, buttons, and the recommend and list
 * screens around live rooms. The strings are labels, not JH_ property names.
 */
package app.stat.key;

public interface LivePageNameKeys {
  //静态页面：
  String lotteryLiveRoomList = "嗨彩直播间列表";
  String liveRoomRanking = "直播间排行榜";
  String liveRoomSearchList = "直播间搜索列表";
  String liveRoomSharePage = "直播间分享页";
  String liveRoomSwitchDialog = "直播间切换弹窗";
  String liveRoomMarquee = "直播间跑马灯";
  String redPacketDetail = "红包详情";

  /**
   * liveRoomPage and liveRoom hold the same string, as do hiBarPage and hiBar, so recorded data
   * cannot tell which constant of a pair was used.
   */
  String liveRoomPage = "直播间";
  String hiBarPage = "嗨吧";
  String liveSwitchPage = "直播切换";
  String rewardPage = "打赏";
  String emojiPage = "表情";


  String recommendButton = "推荐按钮";
  String hiBarButton = "嗨吧按钮";
  String liveRoomButton = "直播间按钮";

  String liveRoom = "直播间";

  /**
   * These recommend and list labels differ per host screen; for example, football detail and
   * basketball detail each have their own.
   */
  String footballDetailRecommend = "足球详情推荐";
  String basketballDetailRecommend = "篮球详情推荐";
  String esportsDetailRecommend = "电竞详情推荐";
  String personalHomeRecommend = "个人主页推荐";
  String topicDetailRecommend = "专题详情推荐";
  String teamHomeRecommend = "球队主页推荐";
  String authorSearchList = "即嗨号作者搜索列表";

  String chatRoomUserCard = "聊天室用户卡片";
  String postDetailPage = "帖子详情页";
  String hiBarUserList = "嗨吧用户列表";
  String influencerRanking = "红人榜";
  String authorFollowTab = "即嗨号关注tab";

  String authorNewsList = "即嗨号资讯列表";
  String liveRoomDetail = "直播间详情";

  String liveRoomRewardRanking = "直播间打赏榜";
  String paidNewsUserList = "资讯付费用户列表";

  String personalHomePage = "个人主页";
  String userFansList = "用户粉丝列表";
  String userFollowedAuthorList = "用户关注作者列表";
  String followedUserTab = "关注用户tab";
  String hiBar = "嗨吧";
  String myLiveRoom = "我的直播间";
}

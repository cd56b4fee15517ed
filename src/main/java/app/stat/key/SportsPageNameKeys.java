/*
 * Chinese labels for football and basketball score pages, tabs, filters, buttons and odds views,
 * plus follow actions and live modes. The values are display text, not JH_ property names.
 */
package app.stat.key;

public interface SportsPageNameKeys {
  String basketballFollowTab = "篮球关注tab";
  String basketballLeagueFilter = "篮球赛事筛选";
  String basketballLeaksOnly = "篮球仅看爆料";
  String basketballIntelOnly = "篮球仅看情报";
  String basketballSettingsButton = "篮球设置按钮";
  String basketballDataCorrectionButton = "篮球数据纠错按钮";
  /**
   * follow and following hold the same string, so a recorded label cannot show which of the two
   * was used; unfollow is its separate counterpart.
   */
  String follow = "关注";
  String unfollow = "取消关注";
  String animationLive = "动画直播";
  String videoLive = "视频直播";
  String footballDetail = "足球详情";
  String basketballDetail = "篮球详情";

  /**
   * inPlay, results, schedule and following are bare section names, while the football- and
   * basketball-prefixed tab labels further down repeat the sport in the text.
   */
  String inPlay = "即时";
  String results = "赛果";
  String schedule = "赛程";
  String following = "关注";
  String followHistory = "关注历史";
  String football = "足球";
  String basketball = "篮球";
  String scoreFootball = "比分足球";
  String scoreBasketball = "比分篮球";

  String footballInPlayTab = "足球即时tab";
  String footballResultsTab = "足球赛果tab";
  String footballScheduleTab = "足球赛程tab";
  String footballFollowTab = "足球关注tab";
  String footballDatabaseButton = "足球资料库按钮";
  String footballLeagueFilter = "足球赛事筛选";
  String footballHandicapFilter = "足球让球筛选";
  String footballOverUnderFilter = "足球大小筛选";
  String footballLeaksOnly = "足球仅看爆料";
  String footballIntelOnly = "足球仅看情报";
  String footballSettingsButton = "足球设置按钮";
  String footballDataCorrectionButton = "足球数据纠错按钮";

  String footballConditionFilter = "足球条件筛选";
  String footballIndexEuropean = "足球指数欧赔";
  String footballIndexAsian = "足球指数亚赔";
  String footballIndexOverUnder = "足球指数大小球";
  String footballIndexCornerOverUnder = "足球指数角球大小";
  String footballIndexBetfair = "足球指数必发";
  String footballLineupShare = "足球阵容分享";

  String basketballInPlayTab = "篮球即时tab";
  String basketballResultsTab = "篮球赛果tab";
  String basketballScheduleTab = "篮球赛程tab";
}

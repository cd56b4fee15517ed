/*
 * Property names for score and match events, all prefixed JH_Score_. They cover match, league and
 * team identity, clicks with their source, page and sub-page names, stay duration, live type and
 * detail-page area.
 */
package app.stat.key;

public interface ScoreEventKeys {
  String scoreType = "JH_Score_Type";
  String gameType = "JH_Score_GameType";//赛事类型
  String matchId = "JH_Score_MatchID";
  String leagueId = "JH_Score_LeagueID";
  String leagueName = "JH_Score_LeagueName";
  String teamId = "JH_Score_TeamID";
  String teamName = "JH_Score_TeamName";

  String clickType = "JH_Score_ClickType";//点击类型
  String sourcePage = "JH_Score_SourcePage";//来源页面名称
  String sourcePosition = "JH_Score_SourcePosition";//来源页面位置
  String pageType = "JH_Score_PageType";

  String duration = "JH_Score_Duration";//停留时长
  String pageName = "JH_Score_PageName";//页面名称
  String subPageName = "JH_Score_SubPageName";//子页面名称

  String liveType = "JH_Score_LiveType";//直播类型
  String dbAreaName = "JH_Score_DBAeraName";//详情页区域名称
}

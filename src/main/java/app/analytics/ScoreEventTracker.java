/*
 * Builds score-section analytics events: clicks on score tabs, matches and teams, and page views
 * for teams, matches, live streams and league database pages. Most methods start from
 * StatisticsUtil.userParams(). trackTeamView and trackMatchView start from buildScoreParams
 * instead, which adds the source page and position keys only when they are non-empty. The
 * per-sport view methods are thin wrappers around trackMatchView that pass a sport code, and that
 * code alone picks the event name. Each call builds and sends one map, or nothing when a required
 * argument is empty.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScoreEventTracker {

    public static void trackScoreClick(Context context, String scoreType, String clickType) {
        // The score type and the click type must both be non-empty; if either is missing, the
        // click is dropped.
        if (TextUtils.isEmpty(scoreType) || TextUtils.isEmpty(clickType)) {
            return;
        }
        Map<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        eParams.put("JH_Score_ClickType", clickType);
        StatisticsUtil.trackEventParams(context, "JH_Score_Click", eParams);

    }

    /**
     * Score type, click type and match id are all required. sourcePage is sent even when null or
     * empty, unlike the view methods that go through buildScoreParams.
     */
    public static void trackMatchClick(Context context, String scoreType, String clickType, String matchId, String sourcePage) {
        if (TextUtils.isEmpty(scoreType)
                || TextUtils.isEmpty(clickType)
                || TextUtils.isEmpty(matchId)) {
            return;
        }
        Map<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        eParams.put("JH_Score_ClickType", clickType);
        eParams.put("JH_Score_MatchID", matchId);
        eParams.put("JH_Score_SourcePage", sourcePage);
        StatisticsUtil.trackEventParams(context, "JH_Score_MatchClick", eParams);

    }

    public static void trackTeamView(Context context, String sourcePage, String source, String scoreType, String teamId, String teamName, String pageType, String duration) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        // buildScoreParams leaves out empty source keys, so a team view with no source has no
        // JH_Score_SourcePage or JH_Score_SourcePosition entries at all.
        LinkedHashMap<String, String> eParams = buildScoreParams(sourcePage, source);
        eParams.put("JH_Score_Type", scoreType);
        eParams.put("JH_Score_TeamID", teamId);
        eParams.put("JH_Score_TeamName", teamName);
        eParams.put("JH_Score_PageType", pageType);
        eParams.put("JH_Score_Duration", duration);
        StatisticsUtil.trackEventParams(context, "JH_Score_TeamView", eParams);

    }

    public static void trackBasketballView(Context context, String sourcePage, String sourcePosition, String matchId, String leagueId, String pageName, String subPageName, String duration) {
        // Passes a null game type and sport code 2, so the basketball event is sent without a game
        // type key.
        trackMatchView(context, sourcePage, sourcePosition, matchId, leagueId, pageName, subPageName, duration, null, 2);

    }

    public static void trackEsportView(Context context, String sourcePage, String sourcePosition, String matchId, String gameType, String leagueId, String pageName, String subPageName, String duration) {
        // Sport code 3 falls into the final branch of trackMatchView, the only branch that adds
        // the game type.
        trackMatchView(context, sourcePage, sourcePosition, matchId, leagueId, pageName, subPageName, duration, gameType, 3);

    }

    // sportType: 1 football, 2 basketball, anything else esport
    public static void trackMatchView(Context context, String sourcePage, String sourcePosition, String matchId, String leagueId, String pageName, String subPageName, String duration, String gameType, int sportType) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        LinkedHashMap<String, String> eParams = buildScoreParams(sourcePage, sourcePosition);
        eParams.put("JH_Score_MatchID", matchId);
        eParams.put("JH_Score_LeagueID", leagueId);
        eParams.put("JH_Score_PageName", pageName);
        eParams.put("JH_Score_SubPageName", subPageName);
        eParams.put("JH_Score_Duration", duration);
        // The game type key is added only in the last branch. For codes 1 and 2 it is never put,
        // so the null that the football and basketball wrappers pass never reaches the map.
        if (sportType == 1) {
            StatisticsUtil.trackEventParams(context, "JH_Score_Football", eParams);
        } else if (sportType == 2) {
            StatisticsUtil.trackEventParams(context, "JH_Score_Basketball", eParams);
        } else {
            eParams.put("JH_Score_GameType", gameType);
            StatisticsUtil.trackEventParams(context, "JH_Score_Esport", eParams);
        }
    }

    public static void trackFootballView(Context context, String sourcePage, String sourcePosition, String matchId, String leagueId, String pageName, String subPageName, String duration) {
        // Sport code 1 sends the football event with no game type key.
        trackMatchView(context, sourcePage, sourcePosition, matchId, leagueId, pageName, subPageName, duration, null, 1);
    }

    public static void trackLiveView(Context context, String liveType, String scoreType, String matchId, String gameType, String duration) {
        // Only the match id is required; live type, score type, game type and duration are sent as
        // given.
        if(TextUtils.isEmpty(matchId)){
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        eParams.put("JH_Score_MatchID", matchId);
        eParams.put("JH_Score_GameType", gameType);
        eParams.put("JH_Score_LiveType", liveType);
        eParams.put("JH_Score_Duration", duration);
        StatisticsUtil.trackEventParams(context, "JH_Score_Live", eParams);

    }

    public static void trackDbLeagueView(Context context, String pageType, String scoreType, String clickType, String pageDuration) {
        if(TextUtils.isEmpty(scoreType)){
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        // scoreType is sent as JH_Score_LeagueID and clickType as JH_Score_LeagueName. The empty
        // check applies to scoreType, the value sent as the league id.
        eParams.put("JH_Score_PageType", pageType);
        eParams.put("JH_Score_LeagueID", scoreType);
        eParams.put("JH_Score_LeagueName", clickType);
        eParams.put("JH_Score_Duration", pageDuration);
        StatisticsUtil.trackEventParams(context, "JH_Score_DBLeagueView", eParams);

    }

    public static void trackDbLeagueList(Context context, String scoreType, String clickType, String pageDuration) {
        if(TextUtils.isEmpty(clickType)){
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        // clickType is the one required value here, and it is sent as the area name.
        eParams.put("JH_Score_DBAeraName", clickType);
        eParams.put("JH_Score_Duration", pageDuration);
        StatisticsUtil.trackEventParams(context, "JH_Score_DBLeagueList", eParams);

    }

    public static void trackScorePageView(Context context, String scoreType, String clickType, String pageDuration) {
        if (TextUtils.isEmpty(scoreType) || TextUtils.isEmpty(clickType)) {
            return;
        }
        Map<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        // clickType is sent under the page type key, once both it and scoreType pass the empty
        // check.
        eParams.put("JH_Score_PageType", clickType);
        eParams.put("JH_Score_Duration", pageDuration);
        StatisticsUtil.trackEventParams(context, "JH_Score_PageView", eParams);
    }

    public static void trackTeamClick(Context context, String scoreType,
                                      String clickType, String teamId, String teamName) {
        // Only the team id is required; score type, click type and team name go in unchecked.
        if(TextUtils.isEmpty(teamId)){
            return;
        }
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        eParams.put("JH_Score_Type", scoreType);
        eParams.put("JH_Score_ClickType", clickType);
        eParams.put("JH_Score_TeamID", teamId);
        eParams.put("JH_Score_TeamName", teamName);
        StatisticsUtil.trackEventParams(context, "JH_Score_TeamClick", eParams);
    }

    /**
     * Starts from the user parameters and adds each source key only when its value is non-empty,
     * so an empty source is absent rather than an empty string. A null from userParams is returned
     * as null.
     */
    public static LinkedHashMap<String, String> buildScoreParams(String sourcePage,
                                                                 String sourcePosition) {
        LinkedHashMap<String, String> eParams = StatisticsUtil.userParams();
        if (eParams == null) {
            return null;
        }
        if(!TextUtils.isEmpty(sourcePage)) {
            eParams.put("JH_Score_SourcePage", sourcePage);
        }
        if(!TextUtils.isEmpty(sourcePosition)) {
            eParams.put("JH_Score_SourcePosition", sourcePosition);
        }
        return eParams;
    }
}

/*
 * Keeps process-wide match-list settings and screen state in public static fields that callers
 * read and write directly or through the getters and setters. applyMatchList fills the server
 * switches, the share address and the company from a MatchListInfoEntity. isNightMode, isAdEnabled
 * and isSplashShown return false whatever the fields hold.
 */
package app.config;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity;

import java.util.Map;

public class MatchListState {

    public static boolean hasLoadedOnce;
    public static boolean zqDetailNews;
    public static boolean zqAnalysisOdds;
    public static boolean zqPlayOdds;
    public static boolean zqOdds;
    public static boolean zqLive;
    public static boolean lqDetailNews;
    public static boolean lqPlayOdds;
    public static boolean lqOdds;
    public static boolean lqLive;
    public static String shareUrl;
    public static String company;
    /**
     * Starts true before any entity arrives; applyMatchList then sets it from the entity's
     * show_anim value.
     */
    public static boolean showAnim = true;

    /**
     * Reports the loaded field declared below, which setLoaded writes; hasLoadedOnce is a separate
     * flag that neither method touches.
     */
    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean loaded;

    public static long lastUpdateTime;

    /**
     * Both tab ids start at the match tab's view id from the generated R class.
     */
    public static int currentTabId = R.id.tab_match;
    public static int defaultTabId = R.id.tab_match;

    /**
     * Starts at -1 until a caller assigns an index.
     */
    public static int selectedTabIndex = -1;

    public static String lastMatchDate;

    public static String selectedLeague;

    public static String currentSeason;
    public static String currentRound;

    public static boolean pendingRefresh;

    public static boolean enableAutoRefresh = true;

    public static boolean showAds = true;

    // true while the match tab is the selected main tab (MainTabActivity); live hints show only then,
    // and not while showIntegral is set.
    public static boolean showLineup;
    public static boolean showIntegral;
    // The user agreed to play match video off WiFi (MatchUtils); asked again after a restart.
    public static boolean showRanking;

    // The floating video: its match id, address and play state (0 = playing).
    public static String floatMatchId;
    public static String floatVideoUrl;
    /**
     * Starts at -1 before any floating video state is stored.
     */
    public static int floatVideoState = -1;


    public static Map<String, String> extras;

    public static boolean isNightMode() {
        return false;
    }

    /**
     * Returns a constant false and does not look at showAds, which isShowAds reports.
     */
    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isSplashShown() {
        return false;
    }

    public static String getSelectedLeague() {
        return selectedLeague;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static Map<String, String> getExtras() {
        return extras;
    }

    public static String getCompany() {
        return company;
    }

    /**
     * A null entity returns at once and leaves every field as it was. Otherwise each integer
     * switch becomes true only when it equals 1, so 0, 2 or -1 all give false; for example
     * getZq_live() returning 2 leaves zqLive false. shareUrl and company are overwritten with
     * whatever the entity returns, null included.
     */
    public static void applyMatchList(MatchListInfoEntity entity) {
        if (null == entity) {
            return;
        }
        zqDetailNews = entity.getZq_detail_news() == 1;
        zqAnalysisOdds = entity.getZq_analysis_odds() == 1;
        zqPlayOdds = entity.getZq_play_odds() == 1;
        zqOdds = entity.getZq_odds() == 1;
        zqLive = entity.getZq_live() == 1;
        lqDetailNews = entity.getLq_detail_news() == 1;
        lqPlayOdds = entity.getLq_play_odds() == 1;
        lqOdds = entity.getLq_odds() == 1;
        lqLive = entity.getLq_live() == 1;
        shareUrl = entity.getShare_url();
        company = entity.getCompany();
        showAnim = (entity.getShow_anim() == 1);
    }

    public static boolean isShowAds() {
        return showAds;
    }

    public static void setShowAds(boolean showAd) {
        showAds = showAd;
    }

    public static boolean isEnableAutoRefresh() {
        return enableAutoRefresh;
    }

    public static void setEnableAutoRefresh(boolean enableAutoRefresh1) {
        enableAutoRefresh = enableAutoRefresh1;
    }

    public static boolean isZqDetailNews() {
        return zqDetailNews;
    }

    public static boolean isZqAnalysisOdds() {
        return zqAnalysisOdds;
    }

    public static boolean isZqPlayOdds() {
        return zqPlayOdds;
    }

    public static boolean isZqOdds() {
        return zqOdds;
    }

    public static boolean isLqDetailNews() {
        return lqDetailNews;
    }

    public static boolean isLqPlayOdds() {
        return lqPlayOdds;
    }

    public static boolean isLqOdds() {
        return lqOdds;
    }

    /**
     * The disclose filter rows follow the same switches that show the disclose mark in the lists.
     */
    public static boolean isFootballDiscloseFilterShown() {
        return zqDetailNews;
    }

    /**
     * Counterpart of isFootballDiscloseFilterShown, tied to lqDetailNews.
     */
    public static boolean isBasketballDiscloseFilterShown() {
        return lqDetailNews;
    }

    public static void setLoaded(boolean loaded) {
        MatchListState.loaded = loaded;
    }

    public static boolean hasLoadedZqLeagueinfo;
    public static boolean hasLoadedLqLeagueinfo;
    public static boolean zqIsSelectAllLeague;

    public static int pageIndex;
    public static int pageCount;

}

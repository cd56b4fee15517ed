/*
 * Reads and writes one private SharedPreferences file, opened on first use through getPrefs and
 * cached in a static field. Lists are kept as comma-joined strings: odds company names under three
 * basketball keys and three other keys, picked by a tab index from 1 to 3, and league ids.
 * Per-news flags and counts live under keys built from the news id plus a fixed prefix or suffix,
 * and an ArticleLocaleData object is stored as Gson JSON. Most writes use commit and wait for the
 * disk, the article data uses apply, and clearAll empties the file and drops the cached instance.
 */
package app.news.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.news.model.custom.ArticleLocaleData;

import app.util.JsonParser;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsSettings {

    public static final String PREFS_NAME = "MaLaNewsSetting";
    private static final String KEY_LEAGUE_MATCH_IDS = "league_match_ids";
    private static final String KEY_BASKETBALL_ASIA_ODDS_COMPANY = "basketball_asia_odds_company";
    private static final String KEY_BASKETBALL_SIZE_ODDS_COMPANY = "basketball_size_odds_company";
    private static final String KEY_BASKETBALL_EUROPE_ODDS_COMPANY = "basketball_europe_odds_company";

    private static final String KEY_EUROPE_ODDS_COMPANY = "europe_odds_company";
    private static final String KEY_YAPAN_ODDS_COMPANY = "yapan_odds_company";
    private static final String KEY_DAXIAO_ODDS_COMPANY = "daxiao_odds_company";

    private static final String KEY_ARTICLE_LOCALE_DATA = "article_locale_data";
    /**
     * Public and static, so code can replace or null it; clearAll sets it to null, and the next
     * getPrefs call opens the file again through AndroidUtils.getContext().
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AndroidUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Writes the basketball Asia key, which getBasketballOddsCompanies(2) reads back; returns the
     * result of commit, false if the write failed.
     */
    public static boolean setAsiaOddsCompany(String company) {
        return getPrefs().edit().putString(KEY_BASKETBALL_ASIA_ODDS_COMPANY, company).commit();
    }

    public static boolean setBasketballSizeOddsCompany(String company) {
        return getPrefs().edit().putString(KEY_BASKETBALL_SIZE_ODDS_COMPANY, company).commit();
    }

    public static boolean setBasketballEuropeOddsCompany(String company) {
        return getPrefs().edit().putString(KEY_BASKETBALL_EUROPE_ODDS_COMPANY, company).commit();
    }

    /**
     * Replaces the whole stored id list; the commit result is dropped.
     */
    public static void setLeagueMatchIds(String ids) {
        getPrefs().edit().putString(KEY_LEAGUE_MATCH_IDS, ids).commit();
    }

    public static void setFootballEuropeOddsCompany(String europe) {
        getPrefs().edit().putString(KEY_EUROPE_ODDS_COMPANY, europe).commit();
    }

    public static void setYapanOddsCompany(String name) {
        getPrefs().edit().putString(KEY_YAPAN_ODDS_COMPANY, name).commit();
    }

    public static void setDaxiaoOddsCompany(String name) {
        getPrefs().edit().putString(KEY_DAXIAO_ODDS_COMPANY, name).commit();
    }

    /**
     * Tab 1 reads the Europe key, 2 the Asia key and 3 the size key. Any other index leaves
     * oddsCompany null, which TextUtils.isEmpty treats as empty, so the method returns null. Empty
     * entries are skipped, so "A,,B" gives [A, B], and a string with no names returns null rather
     * than an empty list.
     */
    public static ArrayList<String> getBasketballOddsCompanies(int tabIndex) {
        String oddsCompany = null;
        switch (tabIndex) {
            case 1:
                oddsCompany = getPrefs().getString(KEY_BASKETBALL_EUROPE_ODDS_COMPANY, "");
                break;

            case 2:
                oddsCompany = getPrefs().getString(KEY_BASKETBALL_ASIA_ODDS_COMPANY, "");
                break;

            case 3:
                oddsCompany = getPrefs().getString(KEY_BASKETBALL_SIZE_ODDS_COMPANY, "");
                break;
        }

        if (!TextUtils.isEmpty(oddsCompany)) {
            // String.split drops trailing empty strings, so "," or ",," gives a zero-length array
            // and falls through to null.
            String[] values = oddsCompany.split(",");
            if (values.length > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
                if (list.size() > 0) return list;
            }
        }
        return null;
    }

    /**
     * Same parsing as the basketball method, but tab 2 reads the daxiao key and tab 3 the yapan
     * key, matching how setOddsCompanies writes them.
     */
    public static ArrayList<String> getFootballOddsCompanies(int tabIndex) {
        String oddsCompany = null;
        switch (tabIndex) {
            case 1:
                oddsCompany = getPrefs().getString(KEY_EUROPE_ODDS_COMPANY, "");
                break;

            case 2:
                oddsCompany = getPrefs().getString(KEY_DAXIAO_ODDS_COMPANY, "");
                break;

            case 3:
                oddsCompany = getPrefs().getString(KEY_YAPAN_ODDS_COMPANY, "");
                break;
        }

        if (!TextUtils.isEmpty(oddsCompany)) {
            String[] values = oddsCompany.split(",");
            if (values != null && values.length > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
                if (list.size() > 0) return list;
            }
        }
        return null;
    }

    /**
     * Each non-empty entry goes through TextUtil.parseIntOrZero, so "3,,7" gives [3, 7]; nothing
     * stored, or only commas, returns null.
     */
    public static List<Integer> getLeagueMatchIds() {
        String ids = getPrefs().getString(KEY_LEAGUE_MATCH_IDS, "");
        if (!TextUtils.isEmpty(ids)) {
            String[] values = ids.split(",");
            if (values.length > 0) {
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (!TextUtils.isEmpty(value)) {
                        list.add(TextUtil.parseIntOrZero(value));
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Ids of zero or below are ignored. An empty store gets the id alone; otherwise the id is
     * appended unless it is already present.
     */
    public static void addLeagueMatchId(int id) {
        if (id > 0) {
            String ids = getPrefs().getString(KEY_LEAGUE_MATCH_IDS, "");
            if (!TextUtils.isEmpty(ids)) {
                // compare whole comma-separated entries, not substrings
                if (!("," + ids + ",").contains("," + id + ",")) {
                    // With "12,3" stored, adding 1 checks ",12,3," for ",1,", finds none and
                    // stores "12,3,1"; a plain contains("1") would have matched 12.
                    setLeagueMatchIds(ids + "," + id);
                }

            } else {
                setLeagueMatchIds("" + id);
            }
        }
    }

    /**
     * Joins the non-empty names with commas, so [A, "", B] becomes "A,B"; a null or empty list
     * stores "", which reads back as null. Tabs 1 to 3 go to the basketball Europe, Asia and size
     * keys; any other index writes nothing and returns false.
     */
    public static boolean saveOddsCompanies(List<String> oddsCompanies, int tabIndex) {
        StringBuilder oddsCompanyBuilder = new StringBuilder();
        if (oddsCompanies != null && oddsCompanies.size() > 0) {
            int count = 0;
            for (int i = 0; i < oddsCompanies.size(); i++) {
                String oddsCompany = oddsCompanies.get(i);
                if (!TextUtils.isEmpty(oddsCompany)) {
                    oddsCompanyBuilder.append(oddsCompany);
                    oddsCompanyBuilder.append(",");
                    count++;
                }
            }

            // count > 0 means there is a trailing comma to remove; on an empty builder
            // deleteCharAt would throw StringIndexOutOfBoundsException.
            if (count > 0) oddsCompanyBuilder.deleteCharAt(oddsCompanyBuilder.length() - 1);
        }

        boolean ret = false;
        switch (tabIndex) {
            case 1:
                ret = setBasketballEuropeOddsCompany(oddsCompanyBuilder.toString());
                break;

            case 2:
                ret = setAsiaOddsCompany(oddsCompanyBuilder.toString());
                break;

            case 3:
                ret = setBasketballSizeOddsCompany(oddsCompanyBuilder.toString());
                break;
        }
        return ret;
    }

    /**
     * Same joining as saveOddsCompanies, but for the other three keys: tab 1 Europe, 2 daxiao, 3
     * yapan. Nothing is returned.
     */
    public static void setOddsCompanies(List<String> oddsCompanies, int tabIndex) {
        StringBuilder oddsCompanyBuilder = new StringBuilder();
        if (oddsCompanies != null && oddsCompanies.size() > 0) {
            int count = 0;
            for (int i = 0; i < oddsCompanies.size(); i++) {
                String oddsCompany = oddsCompanies.get(i);
                if (!TextUtils.isEmpty(oddsCompany)) {
                    oddsCompanyBuilder.append(oddsCompany);
                    oddsCompanyBuilder.append(",");
                    count++;
                }
            }

            if (count > 0) oddsCompanyBuilder.deleteCharAt(oddsCompanyBuilder.length() - 1);
        }

        switch (tabIndex) {
            case 1:
                setFootballEuropeOddsCompany(oddsCompanyBuilder.toString());
                break;

            case 2:
                setDaxiaoOddsCompany(oddsCompanyBuilder.toString());
                break;

            case 3:
                setYapanOddsCompany(oddsCompanyBuilder.toString());
                break;
        }
    }

    /**
     * A null or empty list returns without writing, so the stored ids stay. Null elements are
     * skipped and duplicates kept, so [5, null, 5] stores "5,5", and a list of only nulls stores
     * "".
     */
    public static void setLeagueMatchIdList(List<Integer> leagueIds) {
        if (leagueIds != null && leagueIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            for (int i = 0; i < leagueIds.size(); i++) {
                Integer leagueId = leagueIds.get(i);
                if (leagueId != null) {
                    stringBuilder.append(leagueId);
                    stringBuilder.append(",");
                    count++;
                }
            }

            if (count > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            setLeagueMatchIds(stringBuilder.toString());
        }
    }

    /**
     * Replaces the stored ids with getLeagueId of each non-null match, in list order; a null or
     * empty list leaves them unchanged.
     */
    public static void setLeagueMatches(List<DataBankMatchInfoEntity.LeagueMatch> matches) {
        if (matches != null && matches.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            for (int i = 0; i < matches.size(); i++) {
                DataBankMatchInfoEntity.LeagueMatch match = matches.get(i);
                if (match != null) {
                    stringBuilder.append(match.getLeagueId());
                    stringBuilder.append(",");
                    count++;
                }
            }

            if (count > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            setLeagueMatchIds(stringBuilder.toString());
        }
    }

    /**
     * Opens the file first when prefs is not yet set. It then drops the cached instance so getPrefs opens
     * the file again.
     */
    public static void clearAll() {
        if (getPrefs() != null) {
            prefs.edit().clear().commit();
            prefs = null;
        }
    }

    /**
     * A null or empty key writes nothing and returns false; otherwise returns the commit result.
     */
    public static boolean setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) return false;
        return getPrefs().edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key, or a null or empty one, gives false.
     */
    public static boolean getBoolean(String key) {
        if (TextUtils.isEmpty(key)) return false;
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Flag keys are the prefix plus the news id, so id 42 uses "news_belle_42" and "news_joke_42"
     * in this same file.
     */
    private static final String KEY_BELLE_FLAG = "news_belle_";
    private static final String KEY_JOKE_FLAG = "news_joke_";

    public static void setBelleFlag(String newsId, boolean flag) {
        if (TextUtils.isEmpty(newsId)) return;
        setBoolean(KEY_BELLE_FLAG + newsId, flag);
    }

    public static boolean isBelleFlag(String newsId) {
        if (TextUtils.isEmpty(newsId)) return false;
        return getBoolean(KEY_BELLE_FLAG + newsId);
    }

    public static void setJokeFlag(String newsId, boolean flag) {
        if (TextUtils.isEmpty(newsId)) return;
        setBoolean(KEY_JOKE_FLAG + newsId, flag);
    }

    public static boolean isJokeFlag(String newsId) {
        if (TextUtils.isEmpty(newsId)) return false;
        return getBoolean(KEY_JOKE_FLAG + newsId);
    }

    /**
     * Stored under the news id plus "_recommend", as in "42_recommend". An empty id writes
     * nothing, and the getter returns 0 for it or for a missing key.
     */
    public static void setRecommend(String newsId, int recommend) {
        if (TextUtils.isEmpty(newsId)) return;
        getPrefs().edit().putInt(newsId + "_recommend", recommend).commit();
    }

    public static int getRecommend(String newsId) {
        if (TextUtils.isEmpty(newsId)) return 0;
        return getPrefs().getInt(newsId + "_recommend", 0);
    }

    /**
     * Same pattern with the "_read" suffix.
     */
    public static void setRead(String newsId, int read) {
        if (TextUtils.isEmpty(newsId)) return;
        getPrefs().edit().putInt(newsId + "_read", read).commit();
    }

    public static int getRead(String newsId) {
        if (TextUtils.isEmpty(newsId)) return 0;
        return getPrefs().getInt(newsId + "_read", 0);
    }

    /**
     * Removes the "_recommend" and "_read" keys that setRecommend and setRead write, so a match id
     * and a news id with the same text share these keys. The two removals are separate commits.
     */
    public static void clearMatchRecord(String matchId) {
        if (!TextUtils.isEmpty(matchId)) {
            getPrefs().edit().remove(matchId + "_recommend").commit();
            getPrefs().edit().remove(matchId + "_read").commit();
        }
    }

    /**
     * Serialised with Gson and written with apply, so reads see the value at once while the disk
     * write finishes later.
     */
    public static void setArticleLocaleData(ArticleLocaleData articleLocaleData) {
        getPrefs().edit().putString(KEY_ARTICLE_LOCALE_DATA, JsonParser.getGson().toJson(articleLocaleData, ArticleLocaleData.class)).apply();
    }

    public static void clearArticleLocaleData() {
        getPrefs().edit().remove(KEY_ARTICLE_LOCALE_DATA).apply();
    }

    /**
     * Nothing stored returns null. Stored text that Gson cannot parse makes fromJson throw
     * JsonSyntaxException to the caller, because it is not caught here.
     */
    public static ArticleLocaleData getArticleLocaleData() {
        String json = getPrefs().getString(KEY_ARTICLE_LOCALE_DATA, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonParser.getGson().fromJson(json, ArticleLocaleData.class);
        }
        return null;
    }

}

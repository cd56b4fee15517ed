/*
 * Converts the football and basketball match hint, ring and display preferences to and from
 * compact strings, with fields split by "!" and flag triples by ",", and keeps them in step with
 * the server. syncMatchSettings uploads a sport's string when that sport is marked as locally
 * modified, and otherwise downloads the server copy and applies it to AppPreferences. Ring choices
 * travel as indexes and are turned back into names and sound resources when applied. Odds company
 * lists are fetched separately, cached in AppPreferences, and used to resolve a selected company
 * id to its name.
 */
package app.score.list;

import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchSettingsEntity;
import com.privolix.mala.sports.score.match.model.entity.OddsCompanyListEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ResultCallback;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.Iterator;
import java.util.List;

public class MatchSettingsHelper {
    /**
     * String.split reads this as a regular expression, in which "!" matches itself.
     */
    public static final String SEPARATOR = "!";
    /**
     * Mirrors whether the football handicap show type is 1; it is set at class load and again
     * through setFootballEnabled whenever football settings are applied.
     */
    public static boolean footballEnabled;
    /**
     * Basketball ring names, parallel to soundResIds: the index stored in the basketball string
     * selects both arrays, and the builder searches these names to recover that index.
     */
    public static final String[] soundNames = {"默认版", "人声版", "游戏版", "叮咚版"};
    public static final int[] soundResIds = {R.raw.football_goal_whistle, R.raw.yes, R.raw.victory, R.raw.football_goal_ding_dong};
    //进球铃声名称
    public static final String[] goalRingNames = AndroidUtils.getStringArray(R.array.match_football_goal_ring_name_arrays);
    /**
     * Football ring sounds, matched by index with goalRingNames; goal and red-card ring indexes
     * are checked only against goalRingNames' length, so this array needs at least as many
     * entries.
     */
    public static final int[] goalRingResIds = {R.raw.football_goal_whistle, R.raw.yes, R.raw.victory, R.raw.football_goal_ding_dong, R.raw.football_goal_cheer, R.raw.football_goal_notify};
    public static boolean basketballEnabled;
    public static boolean switchOn = false;

    static {
        // Runs once at class load, so both flags start from the stored show types before any
        // settings are applied or downloaded.
        footballEnabled = AppPreferences.getFootballHandicapShowType() == 1;
        basketballEnabled = AppPreferences.getBasketballHandicapShowType() == 1;
    }

    public static void applyBasketballSettings(String settings) {
        int enabledFlag;
        // A null or empty string changes nothing; otherwise every field below is written, and
        // absent fields are read as "0".
        if (TextUtils.isEmpty(settings)) {
            return;
        }
        // Basketball layout: 0 hint flags "voice,shake,window", 1 ring index into soundNames, 2
        // followed-only hint, 4 language, 6 odds company id, 7 handicap show type. String.split
        // drops trailing empty fields, so "1,1,0!2!" yields two parts and every later field falls
        // back to getPart's "0".
        String[] parts = settings.split(SEPARATOR);
        String hintPart = getPart(parts, 0);
        // A missing hint part reads as "0", which is not empty, so all three hint flags are
        // switched off. Only an explicitly empty part, as in "!2", leaves them unchanged.
        if (!TextUtils.isEmpty(hintPart)) {
            String[] hintFlags = hintPart.split(",");
            AppPreferences.setBsktHintVoice(TextUtils.equals(getPart(hintFlags, 0), "1"));
            AppPreferences.setBsktHintByShake(TextUtils.equals(getPart(hintFlags, 1), "1"));
            AppPreferences.setBsktHintByWindow(TextUtils.equals(getPart(hintFlags, 2), "1"));
        }
        int ringIndex = TextUtil.parseIntOrZero(getPart(parts, 1));
        String[] names = soundNames;
        int length = names.length;
        // Out-of-range indexes fall back to the first ring: "7" with four names becomes 0, so
        // soundNames[0] and soundResIds[0] are stored.
        if (ringIndex < 0 || ringIndex >= length) {
            ringIndex = 0;
        }
        AppPreferences.setBsktRingName(names[ringIndex]);
        AppPreferences.setBsktRing(soundResIds[ringIndex]);
        AppPreferences.setHintBsktFollowed(TextUtils.equals(getPart(parts, 2), "1"));
        TextUtils.equals(getPart(parts, 3), "1");
        AppPreferences.setBsktbLanguage(TextUtil.parseIntOrZero(getPart(parts, 4)));
        TextUtil.parseIntOrZero(getPart(parts, 5));
        // Unlike the other fields, this one defaults to "", so a missing or "0" id keeps the
        // stored company. Any other id is stored, and its name is looked up in the cached company
        // list; the name stays unchanged if the id is not in that list.
        String companyId = getPartOrDefault(parts, 6, "");
        if (!TextUtils.isEmpty(companyId) && !"0".equals(companyId)) {
            AppPreferences.setBasketballOddsCompanyId(companyId);
            setBasketballOddsCompanyName(AppPreferences.getBasketballOddsCompanyItems(), companyId);
        }
        // Storing the type and updating basketballEnabled together keeps isBasketballEnabled in
        // step with AppPreferences; any value other than 1, including a missing one, disables it.
        int handicapShowType = TextUtil.parseIntOrZero(getPart(parts, 7));
        AppPreferences.setBasketballHandicapShowType(handicapShowType);
        if (handicapShowType == 1) {
            enabledFlag = 1;
        } else {
            enabledFlag = 0;
        }
        setBasketballEnabled(enabledFlag != 0);
    }

    /**
     * Football layout: 0 goal hint flags, 1 red-card hint flags, 2 goal rings "home,away", 3
     * red-card rings "home,away", 4 followed-only hint, 6 ShowPaiMing, 7 ShowJiaoQiu, 8 language,
     * 9 odds company id, 10 handicap show type, 11 corner hint flags. Each flag triple is
     * "voice,shake,window", and "1" means on.
     */
    public static void applyFootballSettings(String settings) {
        // As with basketball, each missing field reads as "0": absent flag triples switch those
        // hints off and absent ring pairs select index 0, while a missing odds company id keeps
        // the stored one.
        if (TextUtils.isEmpty(settings)) {
            return;
        }
        String[] parts = settings.split(SEPARATOR);
        String hintPart = getPart(parts, 0);
        if (!TextUtils.isEmpty(hintPart)) {
            String[] hintFlags = hintPart.split(",");
            AppPreferences.setHintVoice(TextUtils.equals(getPart(hintFlags, 0), "1"));
            AppPreferences.setHintByShake(TextUtils.equals(getPart(hintFlags, 1), "1"));
            AppPreferences.setHintByWindow(TextUtils.equals(getPart(hintFlags, 2), "1"));
        }
        String redCardPart = getPart(parts, 1);
        if (!TextUtils.isEmpty(redCardPart)) {
            String[] redCardFlags = redCardPart.split(",");
            AppPreferences.setHintRcardVoice(TextUtils.equals(getPart(redCardFlags, 0), "1"));
            AppPreferences.setHintRcardByShake(TextUtils.equals(getPart(redCardFlags, 1), "1"));
            AppPreferences.setHintRcardByWindow(TextUtils.equals(getPart(redCardFlags, 2), "1"));
        }
        String goalRingPart = getPart(parts, 2);
        if (!TextUtils.isEmpty(goalRingPart)) {
            // Each side is clamped separately: with six ring names, "3,9" keeps home at 3 and
            // moves away to 0. The name and the sound of one index are stored together so they
            // stay matched.
            String[] ringIndexes = goalRingPart.split(",");
            int homeIndex = TextUtil.parseIntOrZero(getPart(ringIndexes, 0));
            int awayIndex = TextUtil.parseIntOrZero(getPart(ringIndexes, 1));
            String[] names = goalRingNames;
            int length = names.length;
            if (homeIndex < 0 || homeIndex >= length) {
                homeIndex = 0;
            }
            AppPreferences.setFootballGoalHomeRingName(names[homeIndex]);
            AppPreferences.setFootballGoalHomeRing(goalRingResIds[homeIndex]);
            if (awayIndex < 0 || awayIndex >= length) {
                awayIndex = 0;
            }
            AppPreferences.setFootballGoalAwayRingName(names[awayIndex]);
            AppPreferences.setFootballGoalAwayRing(goalRingResIds[awayIndex]);
        }
        String redRingPart = getPart(parts, 3);
        if (!TextUtils.isEmpty(redRingPart)) {
            // Red-card rings use the same names and sounds as the goal rings, with the same
            // per-side clamping.
            String[] ringIndexes = redRingPart.split(",");
            int homeIndex = TextUtil.parseIntOrZero(getPart(ringIndexes, 0));
            int awayIndex = TextUtil.parseIntOrZero(getPart(ringIndexes, 1));
            String[] names = goalRingNames;
            int length = names.length;
            if (homeIndex < 0 || homeIndex >= length) {
                homeIndex = 0;
            }
            AppPreferences.setRedHomeRingName(names[homeIndex]);
            AppPreferences.setRedHomeRing(goalRingResIds[homeIndex]);
            if (awayIndex < 0 || awayIndex >= length) {
                awayIndex = 0;
            }
            AppPreferences.setRedAwayRingName(names[awayIndex]);
            AppPreferences.setRedAwayRing(goalRingResIds[awayIndex]);
        }
        AppPreferences.setShowJiaoQiu(TextUtils.equals(getPart(parts, 7), "1"));
        TextUtils.equals(getPart(parts, 5), "1");
        AppPreferences.setShowPaiMing(TextUtils.equals(getPart(parts, 6), "1"));
        AppPreferences.setHintMyFollowed(TextUtils.equals(getPart(parts, 4), "1"));
        AppPreferences.setFtbLanguage(TextUtil.parseIntOrZero(getPart(parts, 8)));
        // A missing or "0" id keeps the stored football odds company; any other id is stored and
        // named from the cached football company list.
        String companyId = getPartOrDefault(parts, 9, "");
        if (!TextUtils.isEmpty(companyId) && !"0".equals(companyId)) {
            AppPreferences.setFootballOddsCompanyId(companyId);
            setFootballOddsCompanyName(AppPreferences.getFootballOddsCompanyItems(), companyId);
        }
        // footballEnabled follows the stored show type and is true only for 1.
        int handicapShowType = TextUtil.parseIntOrZero(getPart(parts, 10));
        AppPreferences.setFootballHandicapShowType(handicapShowType);
        setFootballEnabled(handicapShowType == 1);
        // A string with fewer than twelve fields reads this as "0" and turns all corner hints off.
        String cornerPart = getPart(parts, 11);
        if (!TextUtils.isEmpty(cornerPart)) {
            String[] cornerFlags = cornerPart.split(",");
            AppPreferences.setHintCornerByVoice(TextUtils.equals(getPart(cornerFlags, 0), "1"));
            AppPreferences.setHintCornerByShake(TextUtils.equals(getPart(cornerFlags, 1), "1"));
            AppPreferences.setHintCornerByWindow(TextUtils.equals(getPart(cornerFlags, 2), "1"));
        }
    }

    /**
     * Used by loadMatchSettings for a downloaded basketball string, which it applies unchanged.
     */
    public static void applyBasketballConfig(String settings) {
        applyBasketballSettings(settings);
    }

    public static void applyFootballConfig(String settings) {
        applyFootballSettings(settings);
    }

    /**
     * Writes the football preferences in the field order that applyFootballSettings reads, so
     * parsing the result restores the same values; for example, voice and window hints on with
     * shake off gives "1,0,1" as the first field.
     */
    public static String buildFootballSettingsString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppPreferences.isHintVoice() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintByShake() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintByWindow() ? "1" : "0");
        sb.append(SEPARATOR);
        sb.append(AppPreferences.isHintRcardVoice() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintRcardByShake() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintRcardByWindow() ? "1" : "0");
        sb.append(SEPARATOR);
        //进球铃声
        String homeRingName = AppPreferences.getFootballGoalHomeRingName();
        String awayRingName = AppPreferences.getFootballGoalAwayRingName();
        int awayIndex = 0;
        int homeIndex = 0;
        // Ring indexes are recovered by matching stored names against goalRingNames. A name that
        // is not in the array gives index 0, and if a name occurred twice the later index would
        // win because the loop keeps overwriting.
        for (int index = 0; index < goalRingNames.length; index++) {
            String ringName = goalRingNames[index];
            if (TextUtils.equals(homeRingName, ringName)) {
                homeIndex = index;
            }
            if (TextUtils.equals(awayRingName, ringName)) {
                awayIndex = index;
            }
        }
        sb.append(homeIndex);
        sb.append(",");
        sb.append(awayIndex);
        sb.append(SEPARATOR);

        //红卡铃声
        String redHomeRingName = AppPreferences.getRedHomeRingName();
        String redAwayRingName = AppPreferences.getRedAwayRingName();
        int redHomeIndex = 0;
        int redAwayIndex = 0;
        for (int index = 0; index < goalRingNames.length; index++) {
            String ringName = goalRingNames[index];
            if (TextUtils.equals(redHomeRingName, ringName)) {
                redHomeIndex = index;
            }
            if (TextUtils.equals(redAwayRingName, ringName)) {
                redAwayIndex = index;
            }
        }
        sb.append(redHomeIndex);
        sb.append(",");
        sb.append(redAwayIndex);
        sb.append(SEPARATOR);

        sb.append(AppPreferences.isHintMyFollowed() ? "1" : "0");
        sb.append(SEPARATOR);
        sb.append("1");
        sb.append(SEPARATOR);
        sb.append(AppPreferences.isShowPaiMing() ? "1" : "0");
        sb.append(SEPARATOR);
        sb.append(AppPreferences.isShowJiaoQiu() ? "1" : "0");
        sb.append(SEPARATOR);

        //赔率
        sb.append(AppPreferences.getFtbLanguage());
        sb.append(SEPARATOR);
        // The company id and show type are written as stored; when parsed, an id of "0" or an
        // empty id keeps the receiver's stored company.
        sb.append(AppPreferences.getFootballOddsCompanyId());
        sb.append(SEPARATOR);
        sb.append(AppPreferences.getFootballHandicapShowType());
        sb.append(SEPARATOR);

        //角球提醒
        sb.append(AppPreferences.isHintCornerByVoice() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintCornerByShake() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isHintCornerByWindow() ? "1" : "0");

        return sb.toString();
    }

    /**
     * Builds the eight-field string that applyBasketballSettings reads. For example, voice on,
     * shake and window off, ring soundNames[1], followed-only hint on, language 0 and show type 1
     * gives "1,0,0!1!1!1!0!0!", then the company id, "!" and "1".
     */
    public static String buildBasketballSettingsString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppPreferences.isBsktHintVoice() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isBsktHintByShake() ? "1" : "0");
        sb.append(",");
        sb.append(AppPreferences.isBsktHintByWindow() ? "1" : "0");
        sb.append(SEPARATOR);
        String ringName = AppPreferences.getBsktRingName();
        int ringIndex = 0;
        // A stored ring name that is not in soundNames is sent as index 0.
        for (int index = 0; index < soundNames.length; index++) {
            if (TextUtils.equals(ringName, soundNames[index])) {
                ringIndex = index;
            }
        }

        sb.append(ringIndex);
        sb.append(SEPARATOR);
        sb.append(AppPreferences.isHintBsktFollowed() ? "1" : "0");
        sb.append(SEPARATOR);
        sb.append("1");
        sb.append(SEPARATOR);

        sb.append(AppPreferences.getBsktbLanguage());
        sb.append(SEPARATOR);
        sb.append("0");
        sb.append(SEPARATOR);
        sb.append(AppPreferences.getBasketballOddsCompanyId());
        sb.append(SEPARATOR);
        sb.append(AppPreferences.getBasketballHandicapShowType());
        return sb.toString();
    }

    /**
     * Returns the cached flag rather than reading AppPreferences, so it reflects the last apply
     * call or the class load.
     */
    public static boolean isBasketballEnabled() {
        return basketballEnabled;
    }

    public static boolean isFootballEnabled() {
        return footballEnabled;
    }

    public static boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Fetches the server copy of both sports' settings and handles only the sports whose flag is
     * true. For each one, a non-empty server string overwrites the local preferences, while an
     * empty one makes the local settings the server copy through saveMatchSettings; either way,
     * the modified flag is cleared immediately. A response without data changes nothing and posts
     * no event.
     */
    public static void loadMatchSettings(final String userId, final boolean loadFootball, final boolean loadBasketball) {
        MatchApi.getInstance().requestMatchSettingsDetail(userId, new ResultCallback<MatchSettingsEntity>() {
            @Override // app.callback.ResultCallback
            public void onSuccess(@NonNull MatchSettingsEntity entity, int requestType) {
                MatchSettingsEntity.Data data = entity.getData();
                if (data == null) {
                    return;
                }
                if (loadFootball) {
                    String football = data.getFootball();
                    if (!TextUtils.isEmpty(football)) {
                        MatchSettingsHelper.applyFootballConfig(football);
                    } else {
                        // Type 1 is football and 2 is basketball, the same codes that
                        // saveMatchSettings checks.
                        MatchSettingsHelper.saveMatchSettings(userId, 1);
                    }
                    AppPreferences.setFootballSettingsModified(false);
                }
                if (loadBasketball) {
                    String basketball = data.getBasketball();
                    if (!TextUtils.isEmpty(basketball)) {
                        MatchSettingsHelper.applyBasketballConfig(basketball);
                    } else {
                        MatchSettingsHelper.saveMatchSettings(userId, 2);
                    }
                    AppPreferences.setBasketballSettingsModified(false);
                }
                // Posted after both requested sports are handled, so receivers see the values
                // already applied.
                EventBusHelper.post(new Envelope(ResultCodes.CODE_RE));
            }

            @Override // app.callback.ResultCallback
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    /**
     * Uploads the current local string for type 1 (football) or 2 (basketball); any other type
     * builds nothing and returns before a request is made. The modified flag is cleared only when
     * the server reports success, so after a failed upload the flag stays set and the next
     * syncMatchSettings uploads again.
     */
    public static void saveMatchSettings(String userId, final int type) {
        final String settings;
        if (type == 1) {
            settings = buildFootballSettingsString();
        } else if (type == 2) {
            settings = buildBasketballSettingsString();
        } else {
            settings = null;
        }
        if (TextUtils.isEmpty(settings)) {
            return;
        }
        // The callback captures type so that the response clears the flag of the sport that was
        // actually sent.
        MatchApi.getInstance().requestMatchSettingsModify(userId, type, settings, new ResultCallback<BaseEntity>() {
            @Override // app.callback.ResultCallback
            public void onSuccess(@NonNull BaseEntity entity, int requestType) {
                int settingsType = type;
                if (settingsType == 1) {
                    AppPreferences.setFootballSettingsModified(false);
                } else if (settingsType == 2) {
                    AppPreferences.setBasketballSettingsModified(false);
                }
            }

            @Override // app.callback.ResultCallback
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    /**
     * Missing fields read as "0", which every caller here treats as off or as index 0; an empty
     * string stored inside the array is returned as it is.
     */
    public static String getPart(String[] parts, int index) {
        return getPartOrDefault(parts, index, "0");
    }

    /**
     * Returns the default for any index outside the array, for example index 9 of a four-part
     * array.
     */
    public static String getPartOrDefault(String[] parts, int index, String defaultValue) {
        return (index < 0 || index >= parts.length) ? defaultValue : parts[index];
    }

    public static void setBasketballEnabled(boolean enabled) {
        basketballEnabled = enabled;
    }

    public static void setFootballEnabled(boolean enabled) {
        footballEnabled = enabled;
    }

    /**
     * Called from requestBasketballOddsCompanies when no basketball company name is stored yet.
     */
    public static void applyBasketballOddsCompany(List<OddsCompanyListEntity.OddsCompanyItem> list, String companyId) {
        setBasketballOddsCompanyName(list, companyId);
    }

    public static void applyFootballOddsCompany(List<OddsCompanyListEntity.OddsCompanyItem> list, String companyId) {
        setFootballOddsCompanyName(list, companyId);
    }

    /**
     * Downloads the basketball odds companies (type 2) and caches them. The first company becomes
     * the default only when no default is stored yet. The selected id is replaced by that default
     * when it is empty or "1". The company name is filled from the new list only when none is
     * stored, so this method does not overwrite an existing name.
     */
    public static void requestBasketballOddsCompanies() {
        MatchApi.getInstance().requestOddsCompanyList("_basketball_odds_company", 2, new ResultCallback<OddsCompanyListEntity>() {
            @Override // app.callback.ResultCallback
            public void onSuccess(@NonNull OddsCompanyListEntity entity, int requestType) {
                List<OddsCompanyListEntity.OddsCompanyItem> companies = entity.getData();
                // A null or empty list leaves the cache and all ids untouched.
                if (companies == null || companies.isEmpty()) {
                    return;
                }
                AppPreferences.saveBasketballOddsCompanyItems(companies);
                if (TextUtils.isEmpty(AppPreferences.getBasketballDefaultOddsCompanyId())) {
                    AppPreferences.setBasketballDefaultOddsCompanyId(companies.get(0).getId());
                }
                String basketballOddsCompanyId = AppPreferences.getBasketballOddsCompanyId();
                if (TextUtils.isEmpty(basketballOddsCompanyId) || "1".equals(basketballOddsCompanyId)) {
                    AppPreferences.setBasketballOddsCompanyId(AppPreferences.getBasketballDefaultOddsCompanyId());
                }
                if (TextUtils.isEmpty(AppPreferences.getBasketballOddsCompanyName())) {
                    MatchSettingsHelper.applyBasketballOddsCompany(companies, AppPreferences.getBasketballOddsCompanyId());
                }
            }

            @Override // app.callback.ResultCallback
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    /**
     * Follows the same steps as the basketball version with type 1, except that a selected id of
     * "0" rather than "1" is replaced by the default.
     */
    public static void requestFootballOddsCompanies() {
        MatchApi.getInstance().requestOddsCompanyList("_football_odds_company", 1, new ResultCallback<OddsCompanyListEntity>() {
            @Override // app.callback.ResultCallback
            public void onSuccess(@NonNull OddsCompanyListEntity entity, int requestType) {
                List<OddsCompanyListEntity.OddsCompanyItem> companies = entity.getData();
                if (companies == null || companies.isEmpty()) {
                    return;
                }
                AppPreferences.saveFootballOddsCompanyItems(companies);
                if (TextUtils.isEmpty(AppPreferences.getFootballDefaultOddsCompanyId())) {
                    AppPreferences.setFootballDefaultOddsCompanyId(companies.get(0).getId());
                }
                String footballOddsCompanyId = AppPreferences.getFootballOddsCompanyId();
                if (TextUtils.isEmpty(footballOddsCompanyId) || "0".equals(footballOddsCompanyId)) {
                    AppPreferences.setFootballOddsCompanyId(AppPreferences.getFootballDefaultOddsCompanyId());
                }
                if (TextUtils.isEmpty(AppPreferences.getFootballOddsCompanyName())) {
                    MatchSettingsHelper.applyFootballOddsCompany(companies, AppPreferences.getFootballOddsCompanyId());
                }
            }

            @Override // app.callback.ResultCallback
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    /**
     * Stores the name of the first item whose id equals companyId. With no match, or with a null
     * or empty list, the stored name stays as it was; TextUtils.equals also matches when both ids
     * are null.
     */
    public static void setBasketballOddsCompanyName(List<OddsCompanyListEntity.OddsCompanyItem> list, String companyId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<OddsCompanyListEntity.OddsCompanyItem> it = list.iterator();
        while (it.hasNext()) {
            OddsCompanyListEntity.OddsCompanyItem next = it.next();
            if (TextUtils.equals(companyId, next.getId())) {
                AppPreferences.setBasketballOddsCompanyName(next.getName());
                return;
            }
        }
    }

    /**
     * Football counterpart of setBasketballOddsCompanyName, with the same matching rules.
     */
    public static void setFootballOddsCompanyName(List<OddsCompanyListEntity.OddsCompanyItem> list, String companyId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<OddsCompanyListEntity.OddsCompanyItem> it = list.iterator();
        while (it.hasNext()) {
            OddsCompanyListEntity.OddsCompanyItem next = it.next();
            if (TextUtils.equals(companyId, next.getId())) {
                AppPreferences.setFootballOddsCompanyName(next.getName());
                return;
            }
        }
    }

    // Uploads locally modified settings and loads the ones that were not modified.
    public static void syncMatchSettings(String userId) {
        // Each sport is either uploaded or loaded, never both. With football modified and
        // basketball not, football is saved and loadMatchSettings runs with (false, true); with
        // both modified, no load request is made.
        boolean loadFootball;
        boolean footballModified = AppPreferences.isFootballSettingsModified();
        boolean loadBasketball = false;
        if (footballModified) {
            saveMatchSettings(userId, 1);
            loadFootball = false;
        } else {
            loadFootball = true;
        }
        if (AppPreferences.isBasketballSettingsModified()) {
            saveMatchSettings(userId, 2);
        } else {
            loadBasketball = true;
        }
        if (loadFootball || loadBasketball) {
            loadMatchSettings(userId, loadFootball, loadBasketball);
        }
    }
}

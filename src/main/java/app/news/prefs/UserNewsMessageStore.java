/*
 * Keeps a second private SharedPreferences file, opened lazily like NewsSettings. It holds user
 * news messages stored as Gson JSON under caller-chosen keys, integers under "locale_" plus a tag,
 * and a short keyword search history. The history is one string of up to five keywords joined with
 * '|', newest first; addSearchHistory rebuilds it on each call and getSearchHistory splits it
 * again. Most writes use apply; removeLocale and clearAll use commit and return its result.
 */
package app.news.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.privolix.mala.sports.news.model.custom.UserNewsMessage;

import app.util.JsonParser;
import app.util.AndroidUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class UserNewsMessageStore {
    /**
     * 用户消息缓存库
     */
    public static final String PREFS_NAME = "MalaUserNewsMessageSettings";
    private static final String KEY_AUTHOR_SEARCH_HISTORY = "author_search_history";
    /**
     * Joined as a literal, but getSearchHistory splits on the regex \| because a bare | means
     * alternation.
     */
    private static final String SEP = "|";
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AndroidUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * A null or empty key, or a null message, writes nothing.
     */
    public static void saveMessage(String key, UserNewsMessage userNewsMessage) {
        if (!TextUtils.isEmpty(key) && userNewsMessage != null) {
            String json = JsonParser.getGson().toJson(userNewsMessage);
            getPrefs().edit().putString(key, json).apply();
        }
    }

    /**
     * Missing keys return null, and so does malformed JSON: JsonSyntaxException is caught and its
     * stack trace printed.
     */
    public static UserNewsMessage getMessage(String key) {
        String json = getPrefs().getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonParser.getGson().fromJson(json, UserNewsMessage.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void removeKey(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * An empty tag writes nothing; getLocale returns 0 for it or for a missing key.
     */
    public static void setLocale(String tag, int value) {
        if (TextUtils.isEmpty(tag)) return;
        getPrefs().edit().putInt("locale_" + tag, value).apply();
    }

    public static boolean removeLocale(String tag) {
        if (TextUtils.isEmpty(tag)) return false;
        return getPrefs().edit().remove("locale_" + tag).commit();
    }

    public static int getLocale(String tag) {
        if (TextUtils.isEmpty(tag)) return 0;
        return getPrefs().getInt("locale_" + tag, 0);
    }

    /**
     * The keyword moves to the front, any earlier copy is removed and the list is cut to five.
     * Adding w to [a, b, c, d, e] gives [w, a, b, c, d], and adding c gives [c, a, b, d, e].
     */
    public static void addSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        // 不存储 | 字符
        if (keyword.contains(SEP)) keyword = keyword.replaceAll("\\|", "");
        // Checked again because a keyword made only of pipes, such as "||", is empty once they are
        // removed.
        if (TextUtils.isEmpty(keyword)) return;

        List<String> hisList = getSearchHistory();
        LinkedList<String> searchHisList = null;
        if (hisList == null) {
            searchHisList = new LinkedList<>();
        } else {
            // Copied because getSearchHistory returns a fixed-size Arrays.asList list, on which
            // remove and add would throw UnsupportedOperationException.
            searchHisList = new LinkedList<>(hisList);
        }

        /**
         * 删除已有词
         * 把该词插入到第一个位置
         * 最多保存5个关键词
         */
        searchHisList.remove(keyword);
        searchHisList.add(0, keyword);
        if (searchHisList.size() > 5) searchHisList.remove(searchHisList.size() - 1);

        String historyString = TextUtils.join(SEP, searchHisList);
        getPrefs().edit().putString(KEY_AUTHOR_SEARCH_HISTORY, historyString).apply();
    }

    public static void clearSearchHistory() {
        getPrefs().edit().remove(KEY_AUTHOR_SEARCH_HISTORY).apply();
    }

    /**
     * Returns null when nothing is stored; otherwise returns a fixed-size list in stored order,
     * newest first.
     */
    public static List<String> getSearchHistory() {
        String historyString = getPrefs().getString(KEY_AUTHOR_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(historyString)) return null;
        List<String> historyList = null;
        if (historyString.contains(SEP)) historyList = Arrays.asList(historyString.split("\\|"));
        else historyList = Arrays.asList(historyString);
        return historyList;
    }

    /**
     * Opens the file first when prefs is not yet set. Unlike NewsSettings.clearAll, it keeps the
     * cached instance.
     */
    public static boolean clearAll() {
        if (getPrefs() != null) {
            return prefs.edit().clear().commit();
        }
        return false;
    }
}

/*
 * Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin, not on Maven Central). Converts text to
 * upper-case pinyin without tones, one item per character joined by the separator; characters that are not
 * Chinese are kept as they are. Words of the configured dictionaries win (longest first); every other
 * character is looked up with pinyin4j, taking its first reading.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static Map<String, String[]> words = new HashMap<>();
    private static int longestWord;

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        Map<String, String[]> merged = new HashMap<>();
        int longest = 0;
        if (config != null) {
            for (PinyinMapDict dict : config.dicts) {
                Map<String, String[]> mapping = dict.mapping();
                if (mapping == null) {
                    continue;
                }
                for (Map.Entry<String, String[]> entry : mapping.entrySet()) {
                    String word = entry.getKey();
                    String[] pinyins = entry.getValue();
                    if (word == null || word.isEmpty() || pinyins == null || pinyins.length != word.length()) {
                        continue;
                    }
                    merged.put(word, pinyins);
                    longest = Math.max(longest, word.length());
                }
            }
        }
        words = merged;
        longestWord = longest;
    }

    public static String toPinyin(String text, String separator) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        Map<String, String[]> dict = words;
        List<String> items = new ArrayList<>(text.length());
        int i = 0;
        while (i < text.length()) {
            String[] matched = null;
            for (int len = Math.min(longestWord, text.length() - i); len > 0 && matched == null; len--) {
                matched = dict.get(text.substring(i, i + len));
            }
            if (matched != null) {
                for (String pinyin : matched) {
                    items.add(pinyin);
                }
                i += matched.length;
            } else {
                items.add(toPinyin(text.charAt(i)));
                i++;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int k = 0; k < items.size(); k++) {
            if (k > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(items.get(k));
        }
        return builder.toString();
    }

    private static String toPinyin(char c) {
        try {
            // This stub takes pinyin4j's first reading, so a character with several readings may
            // come out differently than in TinyPinyin, which uses its own table.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (Exception e) {
            // not a character pinyin4j knows
        }
        return String.valueOf(c);
    }

    public static final class Config {
        final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}

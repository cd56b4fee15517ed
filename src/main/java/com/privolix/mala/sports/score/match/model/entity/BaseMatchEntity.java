/*
 * Base for entities that decode compact delimited text instead of JSON. Subclasses split a payload
 * on the separator constants here and read each slot through the static getters. The getters
 * compare the index with size before touching the array, and fall back to a default when a slot is
 * out of range or empty. The base parse returns null, so a subclass must override it to produce
 * anything.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.TextUtil;

/**
 * 比赛 列表解析基类
 *
 */

public abstract class BaseMatchEntity implements IEntity {

    public static final String HEXADECIMAL_PRE = "0x";
    public static final String COLOR_PRE = "#";
    public static final String MATCH_PAN_LU = " ";
    public static final String MATCH_SPLIT = "!";
    /**
     * The escape is needed because String.split takes a regex, where a bare caret is an anchor and
     * would not match the literal ^ character.
     */
    public static final String MATCH_PROPERTY = "\\^";
    public static final String MATCH_COMMA_SEMICOLON = ";";
    public static final String MATCH_COMMA_SPLIT = ",";
    /**
     * Escaped for the same reason, so the pattern matches the two-character sequence $$.
     */
    public static final String LEAGUE_MATCH = "\\$\\$";
    public static final String STRIPING = "-";
    public static final String COLON = ":";
    public static final String HALF = "半 ";
    public static final int NO_HANDICAP = -100;


    @Override
    public IEntity parse(String content) {
        return null;
    }

    /**
     * Unlike the four-argument overload, an empty slot is returned as is rather than replaced.
     * size is expected to equal property.length; a negative index, or a size larger than the
     * array, throws ArrayIndexOutOfBoundsException.
     */
    public static String getString(int index, String[] property, int size) {
        if (index < size) {
            return property[index];
        }
        return "";
    }

    public static int getInt(int index, String[] property, int size) {
        return getInt(index, property, size, 0);
    }

    public static long getLong(int index, String[] property, int size) {
        return getLong(index, property, size, 0L);

    }

    public static float getFloat(int index, String[] property, int size) {
        return getFloat(index, property, size, 0.0f);
    }

    public static String getString(int index, String[] property, int size, String defValue) {
        if (index < size) {
            String value = property[index];
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return value;
        }
        return defValue;
    }

    /**
     * Example with property {"7","","x"} and size 3: index 0 parses "7" to 7. Index 1 is empty and
     * gives defValue. Index 4 is past size and gives defValue. "x" is handed to TextUtil with
     * defValue as its fallback.
     */
    public static int getInt(int index, String[] property, int size, int defValue) {
        if (index < size) {
            String value = property[index];
            if (!TextUtils.isEmpty(value)) {
                return TextUtil.parseIntOrDefault(value, defValue);
            }
        }
        return defValue;
    }

    public static long getLong(int index, String[] property, int size, long defValue) {
        if (index < size) {
            String value = property[index];
            if (!TextUtils.isEmpty(value)) {
                return TextUtil.parseLongOrDefault(value, defValue);
            }
        }
        return defValue;
    }

    public static float getFloat(int index, String[] property, int size, float defValue) {
        if (index < size) {
            String value = property[index];
            if (!TextUtils.isEmpty(value)) {
                return TextUtil.parseFloatOrDefault(value, defValue);
            }
        }
        return defValue;
    }
}

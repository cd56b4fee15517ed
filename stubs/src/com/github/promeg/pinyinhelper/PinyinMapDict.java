/*
 * Stand-in for TinyPinyin's PinyinMapDict (com.github.promeg:tinypinyin, not on Maven Central): a user
 * dictionary mapping words to the pinyin of each of their characters.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;

public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}

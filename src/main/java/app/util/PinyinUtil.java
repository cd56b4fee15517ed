/*
 * Converts Chinese text to pinyin through the Pinyin library. The single instance, created when
 * InstanceHolder first loads, sets the library's global configuration, including a custom
 * dictionary that overrides one character's reading.
 */
package app.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public class PinyinUtil {
    public PinyinUtil() {
        // Pinyin.init changes library-wide state, so every new PinyinUtil reapplies the same
        // dictionary.
        Pinyin.init(Pinyin.newConfig()
                .with(new PinyinMapDict() {
                    @Override
                    public Map<String, String[]> mapping() {
                        Map<String, String[]> paperMap = new HashMap<>();
                        paperMap.put("秘", new String[]{"BI"});
                        return paperMap;
                    }
                }));
    }

    public static final class InstanceHolder {
        public static final PinyinUtil INSTANCE = new PinyinUtil();

        public static PinyinUtil getInstance() {
            return INSTANCE;
        }
    }

    public static PinyinUtil getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * @param separator 分隔符,比如空白符等
     */
    public String toPinyin(String text, String separator, boolean lowerCase) {
        String PinyinUtil=Pinyin.toPinyin(text, separator);
        if(TextUtils.isEmpty(PinyinUtil)){
            // An empty conversion result yields "Z_UNKNOWN", whatever lowerCase is.
            return "Z_UNKNOWN";
        }
        return lowerCase ? PinyinUtil.toLowerCase() : PinyinUtil;
    }
}

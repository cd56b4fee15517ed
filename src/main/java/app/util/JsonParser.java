/*
 * Holds the single Gson instance that both getters return, and reads from org.json objects without
 * throwing, falling back to "" or 0.
 */
package app.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One shared Gson for the whole app, plus null-safe reads from org.json objects.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    /**
     * A missing key, a JSON null or a null object gives "".
     */
    public static String getString(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        // isNull is checked first because optString turns a JSON null into the text "null"; here
        // it gives empty text.
        return object.optString(key, "");
    }

    /**
     * A missing key, a value that is no number or a null object gives 0.
     */
    public static int getInt(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0;
        }
        // optInt also converts numeric strings and truncates decimals: "12" gives 12 and 3.9 gives
        // 3.
        return object.optInt(key, 0);
    }
}

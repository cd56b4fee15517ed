/*
 * Serializes lists and objects through the shared Gson from JsonParser, returning null for null
 * instead of the JSON text "null" that Gson would write.
 */
package app.util;

import java.util.List;

/**
 * Turns the shielded-user list and the signed-in user into the JSON the preferences keep; the
 * readers parse it back with JsonParser's Gson.
 */
public class ShieldUserCodec {

    /**
     * JSON array of the users; null for a null list.
     */
    public static String encode(List<?> users) {
        return users == null ? null : JsonParser.getGson().toJson(users);
    }

    /**
     * JSON of the object; null for null.
     */
    public static String toJson(Object object) {
        return object == null ? null : JsonParser.getGson().toJson(object);
    }
}

/*
 * Base of the JSON builders: every reader returns a default rather than throwing when the object
 * itself is null.
 */
package com.cyvelix.model.service;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient JSON readers: a missing or null key gives null, 0 or false instead of an exception.
 */
public class EntityBuilder {

    public static String safeGet(JSONObject object, String key) {
        // isNull is true for an absent key and for JSON null, so both give null instead of
        // optString's empty string or the text "null".
        return object == null || object.isNull(key) ? null : object.optString(key);
    }

    public static int safeInt(JSONObject object, String key) {
        // optInt gives 0 for a missing or non-numeric value and converts numeric strings.
        return object == null ? 0 : object.optInt(key);
    }

    public static long safeLong(JSONObject object, String key) {
        return object == null ? 0 : object.optLong(key);
    }

    public static boolean safeBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key);
    }

    public static JSONArray safeArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    public static JSONObject safeObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}

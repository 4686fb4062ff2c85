/*
 * Wraps org.json so that parsing and reading fields never throw. The parse methods turn any
 * failure into null, and every getter accepts a null object and falls back to "", 0, false or
 * null. A parse result can therefore be passed straight to the getters, and a missing or malformed
 * response ends up as empty values instead of an exception.
 */
package cn.galvevio.youxi.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json工具: null-safe, never throws.
 */
public final class JsonUtils {
    /** null for null, empty, invalid or array text. */
    public static JSONObject parseObject(String text) {
        try {
            // The broad catch turns every failure of the constructor into null, whatever exception
            // it raises.
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** null for null, empty, invalid or object text. */
    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** "" when absent or JSON null; numbers, arrays and objects come back as their text. */
    public static String getString(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        // opt returns the JSONObject.NULL marker for an explicit null, and that marker's toString
        // is "null"; comparing against it makes {"a":null} read as "", the same as a missing key.
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public static int getInt(JSONObject json, String key) {
        // optInt gives 0 for a missing or non-numeric value, so a caller cannot tell an absent key
        // from a real 0.
        return json == null ? 0 : json.optInt(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /** The elements in order, unconverted; empty for null. */
    public static ArrayList toList(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            // opt keeps each stored value as it is, so a JSON null element stays as the
            // JSONObject.NULL marker, not Java null.
            list.add(array.opt(i));
        }
        return list;
    }
}

/*
 * Wraps two JSON libraries: Gson maps text to classes (fromJson, getObj, getList), and org.json
 * walks trees by key or index. Parse failures are caught and give null, and the getters accept a
 * null container, so calls chain safely: getInt(getJsonObject(getJsonObjectFromString(s), "a"),
 * "b") gives 0 when any step fails.
 */
package com.welrora.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lenient JSON helpers: a missing key, a wrong type or bad text gives null (or the default)
 * instead of an exception.
 */
public class JsonUtil {
    /**
     * One Gson for every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        try {
            // Catches syntax errors and type mismatches alike, so a caller can't tell bad text
            // from a wrong class.
            return GSON.fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getObj(String json, Class<T> clz) {
        return fromJson(json, clz);
    }

    /**
     * A JSON array of objects of the class, or null when the text is no such array.
     */
    public static <T> List<T> getList(String json, Class<T> clz) {
        try {
            // Text that is not an array makes getAsJsonArray throw, which the catch turns into
            // null.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                // One element that fails to map makes the whole call return null, not a partial
                // list.
                list.add(GSON.fromJson(element, clz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonObjectFromString(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // optInt coerces numeric strings, so "12" gives 12, while text that isn't a number gives
        // the default.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static double getDouble(JSONObject json, String key) {
        // A missing or non-numeric key gives 0, not NaN, because a default is passed.
        return json == null ? 0 : json.optDouble(key, 0);
    }

    public static String getString(JSONObject json, String key) {
        // The isNull check returns null for a JSON null, which optString would otherwise turn into
        // the text "null"; it also covers a missing key.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static String getString(JSONArray array, int index) {
        return array == null || array.isNull(index) ? null : array.optString(index, null);
    }
}

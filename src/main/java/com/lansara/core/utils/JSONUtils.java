/*
 * Null-tolerant readers over org.json objects; a null object behaves like one that lacks the key.
 */
package com.lansara.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getter gives the default when the object is null or the key is absent.
 */
public class JSONUtils {
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // optString turns non-string values into text, so a stored 5 comes back as "5".
        return json == null ? defaultValue : json.optString(key, defaultValue);
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        // Null both when the key is absent and when its value is not an array.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            // Returns the caller's default list itself, not a copy.
            return defaultValue;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element becomes text, so mixed arrays still give one string per index.
            list.add(array.optString(i));
        }
        return list;
    }
}

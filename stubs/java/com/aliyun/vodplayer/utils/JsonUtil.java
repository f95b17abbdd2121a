// Stand-in for the Aliyun player SDK's JsonUtil: reads a value under the first of the given keys that is present
// ("", 0 or null when none is).
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

public class JsonUtil {
    public static String getString(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? "" : json.optString(key);
    }

    public static int getInt(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? 0 : json.optLong(key);
    }

    public static double getDouble(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? 0 : json.optDouble(key, 0);
    }

    public static JSONObject getJSONObject(JSONObject json, String... keys) {
        String key = firstKey(json, keys);
        return key == null ? null : json.optJSONObject(key);
    }

    private static String firstKey(JSONObject json, String... keys) {
        if (json == null) {
            return null;
        }
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                return key;
            }
        }
        return null;
    }
}

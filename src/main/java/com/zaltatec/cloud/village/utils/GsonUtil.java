/*
 * Hands out one shared Gson, created on first request. Synchronizing stops concurrent first calls
 * from creating two.
 */
package com.zaltatec.cloud.village.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson commonGson;

    private GsonUtil() {
    }

    public static synchronized Gson getCommonGson() {
        if (commonGson == null) {
            commonGson = new Gson();
        }
        return commonGson;
    }
}

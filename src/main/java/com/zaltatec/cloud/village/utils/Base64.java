/*
 * Standard Base64 on one line; NO_WRAP suppresses line breaks.
 */
package com.zaltatec.cloud.village.utils;

public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

/*
 * Encoding helpers. They convert text to and from Base64 through its UTF-8 bytes, and produce a
 * lowercase hex MD5 digest of a string or byte array. Failures are logged rather than thrown, and
 * the methods then return null or "".
 */
package com.aliyun.vodplayer.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alivc.player.VcPlayerLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class EncodeUtils {

    private static final String TAG = EncodeUtils.class.getSimpleName();

    /**
     * Returns null for null or empty input. Base64.DEFAULT wraps long output and ends it with a
     * newline.
     */
    public static String getBase64(String str) {
        String result = null;

        if (TextUtils.isEmpty(str)) {
            return result;
        }

        byte[] bytes = null;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        if (bytes != null) {
            result = new String(Base64.encode(bytes, Base64.DEFAULT));
        }

        return result;
    }

    /**
     * Decoded bytes are turned into a String with the platform default charset, not explicitly
     * UTF-8.
     */
    public static String getDecodeBase64(String str) {
        String result = null;

        if (TextUtils.isEmpty(str)) {
            return result;
        }

        byte[] bytes = null;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        if (bytes != null) {
            result = new String(Base64.decode(bytes, Base64.DEFAULT));
        }

        return result;
    }

    /**
     * Lowercase digits, so digests come out in lowercase.
     */
    private static final char[] hex = "0123456789abcdef".toCharArray();

    public static String getMD5(String val) {
        // Uses the platform default charset. A null argument throws NullPointerException.
        return getMD5(val.getBytes());
    }

    /**
     * Each digest byte becomes two hex chars, high nibble first, so the 16-byte MD5 gives 32
     * chars. Returns "" if the digest cannot be computed.
     */
    public static String getMD5(byte[] bytes) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] md5bytes = md.digest();
            int j = md5bytes.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md5bytes[i];
                // The byte is sign-extended to int, but & 0xf keeps only the nibble. For example,
                // 0xAB gives 'a' here and 'b' on the next line.
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        return result;
    }
}

/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two hex
 * digits, giving 32 characters.
 */
package com.zaltatec.cloud.village.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private MD5Util() {
    }

    /**
     * 32 位小写 MD5
     */
    public static String md5Encode(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255.
                int v = b & 0xff;
                // toHexString drops leading zeros, so 0x0a would become "a". The added '0' makes
                // it "0a" and keeps every byte two characters wide.
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}

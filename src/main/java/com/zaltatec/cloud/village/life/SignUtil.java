package com.zaltatec.cloud.village.life;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

/**
 * Signs a request to the qianmi life-service gateway (phone and data top-up): the parameters
 * sorted by name, each name followed by its value, wrapped in the app secret on both sides,
 * hashed with SHA-1 and written as upper-case hex. Empty values and "sign" itself are left out.
 */
public class SignUtil {

    public static String sign(Map<String, String> params, String secret) throws IOException {
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder(secret);
        for (String key : keys) {
            String value = params.get(key);
            if (!"sign".equals(key) && value != null && value.length() > 0) {
                query.append(key).append(value);
            }
        }
        query.append(secret);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1").digest(query.toString().getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}

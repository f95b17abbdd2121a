/*
 * Encode hashes the key with MD5Util into two sub-keys and mixes one with a fresh random prefix
 * into the RC4 key. It then encrypts the padded text, Base64-encodes it without '=' padding, and
 * puts the prefix in front in plain text.
 */
package com.zaltatec.cloud.village.utils;

import java.nio.charset.Charset;
import java.util.Random;

/**
 * Discuz 风格的 authcode 编码（只用到编码）：RC4 加密 "过期时间 + 校验 + 原文"，前面加 4 位随机 key，再 Base64。
 */
public class Authcode {

    private static final int CKEY_LENGTH = 4;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Authcode() {
    }

    public static String Encode(String source, String key) {
        key = MD5Util.md5Encode(key);
        // The key is now 32 hex characters, so the two halves are substring(0, 16) and
        // substring(16, 32).
        String keya = MD5Util.md5Encode(key.substring(0, 16));
        String keyb = MD5Util.md5Encode(key.substring(16, 32));
        // The prefix is random, so encoding the same source twice gives different output.
        String keyc = randomString(CKEY_LENGTH);
        String cryptkey = keya + MD5Util.md5Encode(keya + keyc);
        // The text is a ten-character leading field, 16 hex check characters taken from MD5(source
        // + keyb), and then the source.
        String text = "0000000000" + MD5Util.md5Encode(source + keyb).substring(0, 16) + source;
        byte[] result = rc4(text.getBytes(UTF8), cryptkey.getBytes(UTF8));
        return keyc + Base64.encode(result).replace("=", "");
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // & 0xff makes key bytes unsigned, so j stays in 0..255.
            j = (j + box[i] + (key[i % key.length] & 0xff)) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] output = new byte[input.length];
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) % 256;
            j = (j + box[i]) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
            // XOR with the keystream, so running rc4 again with the same key restores the input.
            output[k] = (byte) (input[k] ^ box[(box[i] + box[j]) % 256]);
        }
        return output;
    }

    private static String randomString(int length) {
        String chars = "0123456789abcdef";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}

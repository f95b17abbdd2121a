/*
 * Each character is encoded in GB2312, and its two bytes become an area-position code. That code
 * is looked up in sorted range starts to get a letter. The result is cached in one lazily created
 * instance.
 */
package com.zaltatec.cloud.village.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的区位码分段），用于列表按字母排序。
 */
public class CharacterParser {

    /**
     * Range starts in ascending order. Letter i covers codes from SEC_POS_VALUES[i] up to, but not
     * including, SEC_POS_VALUES[i + 1].
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds one entry fewer than SEC_POS_VALUES, so the i + 1 lookup in convert stays in bounds.
     */
    private static final String[] LETTERS = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "w", "x", "y", "z"};
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 每个汉字换成它拼音的首字母，其他字符原样保留
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            String ch = chs.substring(i, i + 1);
            buffer.append(convert(ch));
        }
        return buffer.toString();
    }

    private String convert(String ch) {
        byte[] bytes = ch.getBytes(GB2312);
        // Single-byte results, such as ASCII, and first bytes below 0xa1 are returned unchanged.
        if (bytes.length < 2 || (bytes[0] & 0xff) < 0xa1) {
            return ch;
        }
        // For example, bytes 0xB0 0xA1 give (176 - 160) * 100 + (161 - 160) = 1601.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return LETTERS[i];
            }
        }
        // Codes below the first start or at or above the last (5590) keep the original character.
        return ch;
    }
}

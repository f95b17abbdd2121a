/*
 * Offers null-tolerant string checks, a helper that colours one range of a string, and a length
 * rule for #topic# markers found by REGULAR_TOPIC. isEmpty also counts whitespace-only text and
 * the literal text null as empty.
 */
package com.zaltatec.cloud.village.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * #([^\\\\#|.]+)#
     */
    public final static String REGULAR_TOPIC = "#([^\\\\#|.]+)#";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Two nulls count as equal; a null and any string do not.
     */
    private static boolean notEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null ? false : true;
        }
        return !str1.equals(str2);
    }

    public static boolean isEquals(String str1, String str2) {
        return !notEquals(str1, str2);
    }

    public static SpannableString getForegroundColorSpan(String string, int start, int end, int color) {

        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static boolean isTopicRight(String content) {
        Pattern pattern = Pattern.compile(REGULAR_TOPIC, 0);
        Matcher matcher = pattern.matcher(content);
        // Only the first match decides: group() keeps both hashes, so "#abc#" has length 5 and
        // passes, while text with no match returns true.
        while (matcher.find()) {
            String topicContent = matcher.group();
            if (StringUtils.isNotEmpty(topicContent)) {
                int count = topicContent.length();
                return count >= 2 && count <= 10;
            }
        }

        return true;
    }
}

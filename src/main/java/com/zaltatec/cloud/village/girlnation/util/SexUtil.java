/*
 * Maps a level from 0 to 4 to a display title, choosing one of two titles per level by sex.
 */
package com.zaltatec.cloud.village.girlnation.util;

public class SexUtil {

    public static String getShowLevel(int level, int sex) {
        // Level 0 gives the same title whatever the sex value is.
        if (level == 0) {
            return "普通人";
        }
        if (level == 1) {
            // Only sex == 1 selects the first title. Every other value, such as 0 or 2, falls
            // through to the second.
            if (sex == 1) {
                return "游客";
            }
            return "千金";
        }

        if (level == 2) {
            if (sex == 1) {
                return "都督";
            }
            return "格格";
        }

        if (level == 3) {
            if (sex == 1) {
                return "侯爷";
            }
            return "郡主";
        }

        if (level == 4) {

            if (sex == 1) {
                return "王爷";
            }
            return "女王";
        }
        // A level outside 0 to 4, such as -1 or 5, returns null.
        return null;
    }
}

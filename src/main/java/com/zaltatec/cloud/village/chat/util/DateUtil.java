package com.zaltatec.cloud.village.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Date and time text of chat messages; the default pattern is "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final Random RANDOM = new Random();

    /**
     * Parses str with format (the default pattern when format is empty); null when str is empty
     * or does not match.
     */
    public static Date str2Date(String str, String format) {
        if (str == null || str.length() == 0) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String date2Str(Calendar c, String format) {
        if (c == null) {
            return null;
        }
        return date2Str(c.getTime(), format);
    }

    public static String date2Str(Date d, String format) {
        if (d == null) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * A new message (packet) id: the current time to the millisecond plus four random digits.
     */
    public static String getMsgId() {
        return date2Str(Calendar.getInstance(), "yyyyMMddHHmmssSSS") + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }
}

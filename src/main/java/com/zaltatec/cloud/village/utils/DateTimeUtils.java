/*
 * Converts between second-based timestamps and text using SimpleDateFormat in the default locale
 * and time zone. It also splits a moment into year, month, day, hour and minute strings held in
 * YearMonthDay.
 */
package com.zaltatec.cloud.village.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtils() {
    }

    /**
     * 秒级时间戳按 pattern 格式化
     */
    public static String formatDataBySecond(String pattern, long seconds) {
        // Multiplied as a long, so large second values don't overflow before Date gets
        // milliseconds.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public static String formatDataBySecond(long seconds) {
        return formatDataBySecond(DEFAULT_PATTERN, seconds);
    }

    /**
     * 日期字符串转秒级时间戳，解析失败返回 0
     */
    public static long date2TimeStampBySecond(String date, String pattern) {
        try {
            // Milliseconds are divided by 1000, dropping any fraction. A null date throws
            // NullPointerException, which is caught and gives 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000L;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static YearMonthDay getCurYearMonthDay() {
        return getYearMonthDay(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳拆成年、月、日、时、分
     */
    public static YearMonthDay getYearMonthDay(long millis) {
        // The format contains only digits between dashes, so split("-") always gives five parts.
        // Each part stays zero-padded text, such as month "03".
        String[] parts = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault()).format(new Date(millis)).split("-");
        return new YearMonthDay(parts[0], parts[1], parts[2], parts[3], parts[4]);
    }

    public static class YearMonthDay {
        private String year;
        private String month;
        private String day;
        private String hour;
        private String minute;

        public YearMonthDay(String year, String month, String day, String hour, String minute) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getMinute() {
            return minute;
        }
    }
}

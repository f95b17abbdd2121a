/*
 * Converts between date-time strings, Date and Calendar values, and builds short display text:
 * relative ages, remaining time, weekday labels and clock-style durations. Most public helpers
 * send their input through the private str2Date. It parses with a new SimpleDateFormat and returns
 * null on empty or unparsable text, so callers that use its result directly need well-formed
 * strings. The relative-time helpers subtract against the current clock. They split the
 * millisecond difference into days, hours and minutes by integer division and remainder.
 * IsYesterday is the exception: it parses with a per-thread formatter cached in DateLocal.
 */
package com.zaltatec.cloud.village.utils;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * The date-only pattern is public. It is used by dayForWeek and getDayByString, while most
     * other parsers here expect the full pattern below.
     */
    public final static String mDateStringFormat = "yyyy-MM-dd";
    private static final String mDateTimeStringFormat = "yyyy-MM-dd HH:mm:ss";
    private static final String mTimeStringFormat = "HH:mm:ss";
    private static final String mMonthFormat = "MM-dd";
    private static final String mMMddHHmmFormat = "MM-dd HH:mm";
    private static final String mTimeFormat = "HH:mm";
    private static final String mMMFormat = "mm:ss";

    /**
     * 判断昨天
     *
     * @param sdate
     * @return boolean
     */
    public static boolean IsYesterday(String sdate) {
        // Today's calendar is moved back one day, so the comparison below checks against
        // yesterday. Calendar.add also carries into YEAR, so on the first day of a year this
        // becomes the last day of the previous year.
        Calendar todayCal = Calendar.getInstance();

        todayCal.setTime(new Date(System.currentTimeMillis()));
        todayCal.add(Calendar.DAY_OF_YEAR, -1);

        Calendar otherCal = Calendar.getInstance();
        Date date = null;
        try {
            // Parses with the per-thread full date-time formatter, so sdate must include the time
            // part. Yesterday means the same year and day-of-year as today minus one day.
            date = getDateFormat().parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed is reported as not yesterday instead of throwing.
            return false;
        }

        otherCal.setTime(date);

        return otherCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && otherCal.get(Calendar.DAY_OF_YEAR)
                == todayCal.get(Calendar.DAY_OF_YEAR);

    }

    /**
     * 获取截止时间计算
     *
     * @param str
     * @return
     */
    public static String calLastTime(String str) {
        // Builds the remaining time until str, showing only the largest nonzero unit. For example,
        // 1 day 5 hours left gives "1天", 3 hours 20 minutes gives "3小时", and 40 seconds gives
        // "马上结束". Once the deadline has passed the difference is negative, so every unit is zero
        // or negative and the result is also "马上结束".
        String text = "";
        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;
        Date date = str2Date(str, "yyyy-MM-dd HH:mm:ss");
        Date current = new Date();
        long diff = date.getTime() - current.getTime();
        long days = diff / day;
        long hours = (diff % day) / hour;
        long minutes = (diff % day % hour) / min;

        if (days > 0) {
            text = days + "天";
        } else {
            if (hours > 0) {
                text = hours + "小时";
            } else {
                if (minutes > 0) {
                    text = minutes + "分钟";
                } else {
                    text = "马上结束";
                }
            }
        }
        return text;
    }

    /**
     * 获取年月后某个月的天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int calculateDaysInMonth(int year, int month) {
        // The month is matched as a string against these two lists. Every month in neither list
        // takes the February branch, including 2 and out-of-range values such as 0 or 13. Example:
        // year 1900 is divisible by 100 but not by 400, so it gives 28, while 2000 gives 29.
        String thirtyOneDayMonths[] = {"1", "3", "5", "7", "8", "10", "12"};
        String thirtyDayMonths[] = {"4", "6", "9", "11"};
        List<String> list31 = Arrays.asList(thirtyOneDayMonths);
        List<String> list30 = java.util.Arrays.asList(thirtyDayMonths);
        // 计算月份天数
        if (list31.contains(String.valueOf(month))) {
            return 31;
        } else if (list30.contains(String.valueOf(month))) {
            return 30;
        } else { // 计算2月天数
            // 年份不大于0时按29天计算;
            // 当年份能被4整除但不能被100整除,或者年份能被400整除,那么这个年份就是闰年
            if (year <= 0 || (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                return 29; // 闰年2月有29天
            } else {
                return 28;
            }
        }
    }

    /**
     * Reformats a full "yyyy-MM-dd HH:mm:ss" string as "MM-dd HH:mm". When StringUtils reports the
     * input as empty, an empty string is returned instead.
     */
    public static String convertDateFormat(String beginTime){
        if(StringUtils.isNotEmpty(beginTime)){
            Date date = str2Date(beginTime, mDateTimeStringFormat);
            SimpleDateFormat outSimple = new SimpleDateFormat(mMMddHHmmFormat);
            return outSimple.format(date);
        }
        return "";
    }

    /**
     * 时间转字符串
     *
     * @param date
     * @return String
     */
    public static String date2Str(Date date) {
        // A null date gives null. A formatting failure is swallowed and leaves the empty string
        // set below.
        if (date == null) {
            return null;
        }

        String dateString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(mDateTimeStringFormat);
            dateString = formatter.format(date);
        } catch (Exception e) {

        }

        return dateString;
    }

    /**
     * 获取一天的开始时间
     *
     * @param date
     * @return Date
     */
    private static Date dayBegin(Date date) {
        // Clears the time fields to get midnight at the start of the given day in the default time
        // zone. This is the inclusive lower bound for isTheDay.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取一天的结束时间
     *
     * @param date
     * @return Date
     */
    private static Date dayEnd(Date date) {
        // Sets the last millisecond of the day, 23:59:59.999, which is the inclusive upper bound
        // for isTheDay.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 获取指定日期是星期几(周一为1,周日为7)
     *
     * @param date
     * @return
     */
    public static int dayForWeek(String date) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(mDateStringFormat);
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(date));
        int day = c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days from Sunday=1 to Saturday=7, so this shifts Monday to 1 and maps
        // Sunday to 7. For example, Wednesday is 4 and becomes 3.
        return day != 1 ? day - 1 : 7;
    }

    /**
     * 通过参数返回星期和月
     */
    public static String dayForWeekAndMonth(String date) throws Exception {
        // isToday and getMonthByString parse the full date-time pattern, while dayForWeek parses
        // only "yyyy-MM-dd". DateFormat.parse(String) ignores trailing text, so one full timestamp
        // works for all three calls. The result looks like "周三 MM-dd", or "今天 MM-dd" for the
        // current day.
        boolean today = isToday(date);
        String month = getMonthByString(date);
        String result = "";
        if (today) {
            result = "今天 ";
        } else {
            switch (dayForWeek(date)) {
                case 1:
                    result = "周一 ";
                    break;
                case 2:
                    result = "周二 ";
                    break;
                case 3:
                    result = "周三 ";
                    break;
                case 4:
                    result = "周四 ";
                    break;
                case 5:
                    result = "周五 ";
                    break;
                case 6:
                    result = "周六 ";
                    break;
                case 7:
                    result = "周日 ";
                    break;
            }
        }
        result += month;
        return result;
    }

    /**
     * 时间拼接
     *
     * @param time
     * @return
     */
    @NonNull
    public static String fillZero(int time) {
        // Pads single-digit values for clock display: 7 becomes "07", while 12 stays "12".
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTime(Long time) {
        // Splits a millisecond count into days, hours, minutes and seconds, and appends only the
        // nonzero units. For example, 3723000 ms becomes "1:2:3".
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }

        if (hour > 0) {
            sb.append(hour).append(":");
        }
        if (minute > 0) {
            sb.append(minute).append(":");
        }
        if (second > 0) {
            sb.append(String.valueOf(second));
        }

        // A length of 2 here means only a two-digit second was appended. For example, 45000 ms
        // returns "00:45".
        if (day == 0 && hour == 0 && minute == 0 && sb.length() == 2) {
            return "00:" + second;
        }

        // A length of 1 means only a single-digit second was appended. For example, 5000 ms
        // returns "00:05". Zero milliseconds appends nothing and falls through to an empty string.
        if (sb.length() == 1) {
            return "00:0" + second;
        }

        return sb.toString();
    }

    /**
     * 时间转为long类型
     *
     * @param data
     * @return
     */
    public static long formatTimeToLong(String data) {
        // Parses the date only, so the result is local midnight of that day in epoch milliseconds.
        return str2Date(data, "yyyy-MM-dd").getTime();
    }

    /**
     * 获取当前年月日
     *
     * @return
     */
    public static String getCurrentYMD() {
        // Month and day are not zero-padded, so single-digit values give a shorter string that
        // does not match mDateStringFormat.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    /**
     * 获取时间
     *
     * @return
     */
    public static String getDate() {
        // The fields are joined with no separators or padding, so the length varies. Calendar.HOUR
        // is the 12-hour field (0–11), not HOUR_OF_DAY.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR); // 获取年份
        int month = ca.get(Calendar.MONTH); // 获取月份
        int day = ca.get(Calendar.DATE);// 获取日
        int minute = ca.get(Calendar.MINUTE);// 分
        int hour = ca.get(Calendar.HOUR);// 小时
        int second = ca.get(Calendar.SECOND);// 秒
        String date = "" + year + (month + 1) + day + hour + minute + second;
        return date;
    }

    /**
     * 获取DateFormat
     *
     * @return
     */
    public static SimpleDateFormat getDateFormat() {
        // Creates the formatter lazily, once per thread. SimpleDateFormat keeps mutable state
        // while parsing, so each thread gets its own instance. Unlike str2Date, it uses
        // Locale.CHINA.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 获取日期区间
     *
     * @param str
     * @return
     */
    public static String getDatePoor(String str) {
        // Describes how long ago str was, relative to now. For example, 2 hours 30 minutes ago
        // gives "2小时前", 12 minutes gives "12分钟前", and 45 seconds gives "刚刚".
        Date date = str2Date(str, "yyyy-MM-dd HH:mm:ss");
        Date current = new Date();
        long diff = current.getTime() - date.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);

        String time = "";
        // When the time is at least a day old or in the future, the original string is shown with
        // its last three characters removed. For full-pattern input this drops ":ss".
        if (days > 0 || diff < 0) {
            time = str.substring(0, str.length() - 3);
        } else {
            if (hours > 0) {//几小时前
                time = hours + "小时前";
            } else {
                if (minutes > 0) {//几分钟前
                    time = minutes + "分钟前";
                } else {//刚刚
                    time = "刚刚";
                }
            }
        }

        return time;
    }

    /**
     * 获取日期区间
     *
     * @param str
     * @return
     */
    public static String getDatePoor(String str, String format) {
        // The format argument only chooses how old timestamps are trimmed; parsing always uses the
        // full pattern. Unlike the one-argument version, a future time never reaches the trimming
        // branch. Its days, hours and minutes are all zero or negative, so it yields "刚刚".
        Date date = str2Date(str, "yyyy-MM-dd HH:mm:ss");
        Date current = new Date();
        long diff = current.getTime() - date.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);

        String time = "";
        if (days > 0) {
            if ("yyyy-MM-dd".equals(format)) {
                // Removing the last 9 characters drops " HH:mm:ss" and leaves the date.
                time = str.substring(0, str.length() - 9);
            } else if ("HH:mm:ss".equals(format)) {
                // Index 11 is where the time part starts in "yyyy-MM-dd HH:mm:ss".
                time = str.substring(11, str.length());
            } else {
                time = str.substring(0, str.length() - 3);
            }
        } else {
            if (hours > 0) {//几小时前
                time = hours + "小时前";
            } else {
                if (minutes > 0) {//几分钟前
                    time = minutes + "分钟前";
                } else {//刚刚
                    time = "刚刚";
                }
            }
        }
        return time;
    }

    /**
     * 通过时间返回具体时间
     *
     * @param time (yyyy-MM-dd HH:mm:ss)
     * @return MM-dd HH:mm
     */
    public static String getDayAndTimeByString(String time) {
        SimpleDateFormat inSimple = new SimpleDateFormat(mMMddHHmmFormat);
        return inSimple.format(str2Date(time, mDateTimeStringFormat).getTime());
    }

    /**
     * 通过时间返回日期
     *
     * @param time (yyyy-MM-dd HH:mm:ss)
     * @return yyyy-MM-dd 时间
     */
    public static String getDayByString(String time) {
        SimpleDateFormat outSimple = new SimpleDateFormat(mDateStringFormat);
        return outSimple.format(str2Date(time, mDateTimeStringFormat).getTime());
    }

    /**
     * 获取时间
     *
     * @param duration 秒
     * @return mm:ss
     */
    public static String getDuration(String duration) {
        if (StringUtils.isEmpty(duration)) {
            return "";
        }
        // Integer.valueOf throws NumberFormatException on non-numeric text. Minutes are not capped
        // at 59, so 3725 seconds gives "62:05".
        int seconds = Integer.valueOf(duration);
        String min = seconds / 60 < 10 ? "0" + (seconds / 60) : "" + (seconds / 60);
        int sec = seconds - ((seconds / 60) * 60);
        String sSec = sec < 10 ? "0" + sec : "" + sec;
        return min + ":" + sSec;
    }

    /**
     * 通过时间返回月和日
     *
     * @param time (yyyy-MM-dd HH:mm:ss)
     * @return MM-dd
     */
    public static String getMonthByString(String time) {
        SimpleDateFormat inSimple = new SimpleDateFormat(mMonthFormat);
        return inSimple.format(str2Date(time, mDateTimeStringFormat).getTime());
    }

    /**
     * 是否超过一天
     *
     * @param data
     * @return
     */
    public static boolean getSurpassOneDate(String data) {
        // Returns true only after at least 24 full hours have passed. Times in the future give
        // zero or negative days and return false.
        Date date = str2Date(data, "yyyy-MM-dd HH:mm:ss");
        Date current = new Date();
        long diff = current.getTime() - date.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        return days > 0;
    }

    /**
     * 通过时间返回时和分
     *
     * @param time (yyyy-MM-dd HH:mm:ss)
     * @return HH:mm
     */
    public static String getTimeByString(String time) {
        SimpleDateFormat inSimple = new SimpleDateFormat(mTimeFormat);
        return inSimple.format(str2Date(time, mDateTimeStringFormat).getTime());
    }

    /**
     * 判断第二个比第一个早
     *
     * @param s0
     * @param s1
     * @return
     */
    public static boolean isEarly(String s0, String s1) {
        // Both strings are parsed with the default full pattern. The result is true only when s0
        // is strictly later than s1, so equal times give false.
        return str2Date(s0).getTime() - str2Date(s1).getTime() > 0;
    }

    /**
     * 是否过期
     *
     * @param time
     * @return
     */
    public static boolean isExpire(String time) {
        // Returns true when the time is at or before the current millisecond.
        return str2Date(time, "yyyy-MM-dd HH:mm:ss").getTime() - new Date().getTime() <= 0;
    }

    /**
     * 是否还未开始
     *
     * @param time
     * @return
     */
    public static boolean isNotStart(String time) {
        // Returns true when the time is at or after the current millisecond. At exactly the
        // current millisecond, both this method and isExpire return true.
        return new Date().getTime() - str2Date(time, "yyyy-MM-dd HH:mm:ss").getTime() <= 0;
    }

    /**
     * 判断是否为一个日期内
     *
     * @param time
     * @param dayOf
     * @return boolean
     */
    private static boolean isTheDay(Date time, Date dayOf) {
        // Both bounds are inclusive, covering midnight through 23:59:59.999 of dayOf's calendar
        // day.
        return time.getTime() >= dayBegin(dayOf).getTime()
                && time.getTime() <= dayEnd(dayOf).getTime();
    }

    /**
     * 判断是否为今天
     *
     * @return boolean
     */
    public static boolean isToday(String date) {
        // Compares the parsed full timestamp against the start and end of the current day.
        return isTheDay(str2Date(date, "yyyy-MM-dd HH:mm:ss"), new Date());
    }

    /**
     * 字符串转时间戳
     *
     * @param str
     * @return Date
     */
    public static Date str2Date(String str) {
        // A null pattern makes the private overload fall back to the full date-time pattern.
        return str2Date(str, null);
    }

    /**
     * 字符串转时间戳
     *
     * @param time
     * @return Calendar
     */
    public static Calendar strToCalendar(String time) {
        // Empty input gives null rather than a Calendar. Otherwise the parsed time is set on a
        // calendar in the default time zone.
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        Date date = str2Date(time, DateUtil.mDateTimeStringFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 字符串转时间戳
     *
     * @param date     时间字符串
     * @param dataForm
     * @return Date
     */
    private static Date str2Date(String date, String dataForm) {
        // Null or empty input returns null before any parsing happens.
        if (null == date || date.length() == 0) {
            return null;
        }
        if (null == dataForm || dataForm.length() == 0) {
            dataForm = "yyyy-MM-dd HH:mm:ss";
        }
        Date dd = null;
        // A new formatter is built on each call, so it is never shared between threads. It uses
        // the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(dataForm);
        try {
            dd = formatter.parse(date);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return dd;
    }

    /**
     * The per-thread formatter cache, read and filled only through getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

}

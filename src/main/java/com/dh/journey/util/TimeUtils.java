/*
 * Formats millisecond timestamps for lists and chat in the default locale and time zone.
 * getShortTime first checks elapsed time (under a minute, under an hour), then calendar days via
 * daysBefore, then the year. getChatShortTime uses only the day and year checks. Timestamps in the
 * future skip the relative wording and fall through to the date forms.
 */
package com.dh.journey.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表、聊天中显示的时间文字，参数均为毫秒时间戳。
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 相对时间：刚刚 / x分钟前 / x小时前（今天）/ 昨天 HH:mm / MM-dd HH:mm（今年）/ yyyy-MM-dd。
     */
    public static String getShortTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // The diff >= 0 checks keep future timestamps away from the relative forms. For example,
        // 90 s ago gives diff / MINUTE = 1, so "1分钟前".
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        int days = daysBefore(millis);
        // This is reached only at an hour or more; 3 h 20 min earlier today gives "3小时前". An event
        // 2 hours ago that crossed midnight has days == 1 and shows as yesterday.
        if (days == 0 && diff >= 0) {
            return diff / HOUR + "小时前";
        }
        if (days == 1) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isThisYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 聊天中的时间分隔：今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm（今年）/ yyyy-MM-dd HH:mm。
     */
    public static String getChatShortTime(long millis) {
        int days = daysBefore(millis);
        // A future time on the same day also gives days == 0 and shows only its clock time.
        if (days == 0) {
            return format(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isThisYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 完整的发送时间：yyyy-MM-dd HH:mm。
     */
    public static String getSendTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 与今天相差的自然日数，今天为 0，昨天为 1。
     */
    private static int daysBefore(long millis) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(millis);
        // Both values are local midnights; rounding absorbs the 23- or 25-hour days around
        // daylight-saving changes, so the result is a whole number of days. Future days come out
        // negative.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static Calendar startOfDay(long millis) {
        // Uses the default time zone, so "today" follows the device setting.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
    }
}

package com.oblafen.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times in the device time zone.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** 2024-05-01 */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 周一 … 周日 */
    public static String formatWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 09:30 */
    public static String formatTime(long time) {
        return formatDate(time, "HH:mm");
    }

    /** 2024-05-01 09:30 */
    public static String formatDateTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Rental days between two times, counted in the whole minutes shown: every started 24 hours
     * counts as a day, at least 1.
     */
    public static int daysBetween(long start, long end) {
        long days = (end / MINUTE - start / MINUTE + DAY / MINUTE - 1) / (DAY / MINUTE);
        return (int) Math.max(1, days);
    }

    /**
     * Whole hours by which now is past the given time, 0 when it is not past.
     */
    public static long getHourDiff(long now, long time) {
        return Math.max(0, (now - time) / HOUR);
    }
}

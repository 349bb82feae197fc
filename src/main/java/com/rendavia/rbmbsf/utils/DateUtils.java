/*
 * Static helpers that turn second, minute and millisecond counts into display strings and into
 * week, month and day values. They compute only from their arguments or the current clock. The
 * week label table is the only shared state.
 */
package com.rendavia.rbmbsf.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Monday comes first; getWeekData indexes into this table modulo 7.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on; e.g. 125 gives "02:05".
     */
    public static String generateTime(long totalSeconds) {
        // e.g. 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05".
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Seconds spent as "12秒" under a minute, otherwise "1分5秒".
     */
    public static String transformTime(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        // There is no hour unit: 3661 gives "61分1秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * Age of a comment from its Unix time in seconds: "刚刚" under a minute, then minutes, hours
     * and days ago, and the date from 30 days on.
     */
    public static String getCommentTime(long createTime) {
        long millis = createTime * 1000;
        // Seconds since the comment; a future time gives a negative value and so "刚刚".
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Units are whole and rounded down: 3599 seconds gives 59分钟前, 86399 gives 23小时前.
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Days since 1970-01-01 in local time, a number that changes once a day.
     */
    public static int getCurrentDays() {
        long now = System.currentTimeMillis();
        // Adding the zone offset moves the epoch count to local wall time, so the number changes
        // at local midnight rather than UTC midnight.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / (24 * 3600 * 1000L));
    }

    /**
     * Day of the week of the given time in milliseconds: "1" for Monday to "7" for Sunday.
     */
    public static String getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar counts Sunday as 1 and Saturday as 7. Subtracting 1 gives Monday 1 and Sunday
        // 0, which becomes 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    /**
     * The seven day labels of the week that ends on the given day ("1" Monday to "7" Sunday),
     * oldest first; e.g. "3" gives 周四, 周五, 周六, 周日, 周一, 周二, 周三.
     */
    public static List<String> getWeekData(String dayOfWeek) {
        int today = Integer.parseInt(dayOfWeek);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // With today 7, i=0 gives index 0 and i=6 gives index 6, so the labels run Monday to
            // Sunday.
            labels.add(WEEK_NAMES[(today + i) % 7]);
        }
        return labels;
    }

    /**
     * Days in a month, month counted from 1; e.g. 2000, 2 gives 29.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so only the year, the month and day 1 define the
        // date; e.g. month 4 gives 30.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Minutes as {hours, minutes}; e.g. 135 gives {"2", "15"}.
     */
    public static String[] minToHour(int minutes) {
        // Integer division rounds down: 59 gives {"0", "59"}.
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }
}

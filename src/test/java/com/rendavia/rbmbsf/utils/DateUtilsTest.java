/*
 * Pins the texts that DateUtils gives for durations and for comment ages, and its week and month
 * arithmetic. Calendar dates are built at local noon in the default time zone, so results that
 * depend on the day do not shift with the machine's zone.
 */
package com.rendavia.rbmbsf.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The time texts of the players and comments, and the week and month arithmetic of the charts
 * and the birthday picker.
 */
public class DateUtilsTest {

    /**
     * month is 1-based here and is turned into Calendar's 0-based month. clear() drops the current
     * time's fields, so only the given date and noon remain.
     */
    private static long localTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void durationsAndElapsedTimes() {
        // 125 s is 2 min 5 s, each padded to two digits. 3661 s is 1 h 1 min 1 s, and with hours
        // present the expected text gains an hour field.
        assertEquals("02:05", DateUtils.generateTime(125));
        assertEquals("01:01:01", DateUtils.generateTime(3661));
        assertEquals("12秒", DateUtils.transformTime(12));
        assertEquals("1分5秒", DateUtils.transformTime(65));
        // 135 min splits into 2 h and 15 min, both given as strings.
        assertArrayEquals(new String[]{"2", "15"}, DateUtils.minToHour(135));
    }

    @Test
    public void commentAges() {
        long nowSeconds = System.currentTimeMillis() / 1000;
        // Each age is 10 s past a whole count, so the expected text does not flip if a second
        // passes before the call.
        assertEquals("刚刚", DateUtils.getCommentTime(nowSeconds - 10));
        assertEquals("5分钟前", DateUtils.getCommentTime(nowSeconds - 5 * 60 - 10));
        assertEquals("2小时前", DateUtils.getCommentTime(nowSeconds - 2 * 3600 - 10));
        assertEquals("3天前", DateUtils.getCommentTime(nowSeconds - 3 * 24 * 3600 - 10));
        // A comment from a past year is shown as its date.
        assertEquals("2020-01-15", DateUtils.getCommentTime(localTime(2020, 1, 15) / 1000));
    }

    @Test
    public void weekAndMonthArithmetic() {
        // 1 Jan 2024 was a Monday and 7 Jan a Sunday, so the week is numbered from Monday 1 to
        // Sunday 7.
        assertEquals("1", DateUtils.getDayOfWeek(localTime(2024, 1, 1)));
        assertEquals("7", DateUtils.getDayOfWeek(localTime(2024, 1, 7)));
        // For "3" the expected list runs from Thursday round to Wednesday, ending on the given
        // day.
        assertEquals(Arrays.asList("周四", "周五", "周六", "周日", "周一", "周二", "周三"),
                DateUtils.getWeekData("3"));
        // 2000 is a leap year as a multiple of 400. 1900 is a century not divisible by 400, so it
        // is not.
        assertEquals(29, DateUtils.getMonthDays(2000, 2));
        assertEquals(28, DateUtils.getMonthDays(1900, 2));
        assertEquals(31, DateUtils.getMonthDays(2023, 12));
    }
}

/*
 * Returns the last day of a given month as yyyy-MM-dd, using Calendar.getActualMaximum for the day
 * count.
 */
package com.welveren.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 将给定年份和月份格式化为该月最后一天的时间。
 */
public class LastDayOfMonthFormatter {

    /**
     * @param year  年份
     * @param month 月份（从1开始）
     * @return 该月最后一天，格式为 yyyy-MM-dd
     */
    public static String formatLastDayOfMonth(int year, int month) {
        Calendar instance = Calendar.getInstance();
        // The day is set to 1 first so that switching the month cannot roll over, as day 31 would
        // into a shorter month. Month 2 of a leap year then gives day 29.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month - 1);
        int maxDay = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        instance.set(Calendar.DAY_OF_MONTH, maxDay);
        return new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
    }

}

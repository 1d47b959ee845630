package com.telnonix.airrunner.sensor.utils;

import java.util.Calendar;

public class TimeUtils {
    /** 00:00:00.000 of the day of time, local time */
    public static long getDayBeginTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

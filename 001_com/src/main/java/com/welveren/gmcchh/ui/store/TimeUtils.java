package com.welveren.gmcchh.ui.store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 当前时间与若干天后的时间（yyyy-MM-dd HH:mm:ss）
 */
public class TimeUtils {

    public static String getSystemTime() {
        return getSystemTimeAfterDays(0);
    }

    public static String getSystemTimeAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
    }
}

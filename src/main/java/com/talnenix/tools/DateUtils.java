/*
 * Gives the epoch milliseconds of the midnight that starts the current day, read through the
 * shared INSTANCE.
 */
package com.talnenix.tools;

import java.util.Calendar;

public class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    /**
     * 今天零点的时间
     */
    public long getTodayMillis() {
        // Calendar.getInstance uses the default time zone, so on a day when the clocks change, the
        // previous midnight is 23 or 25 hours back, not 24.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

/*
 * Tells whether a millisecond timestamp falls on the current calendar day, using the default time
 * zone.
 */
package org.jz.virtual.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeHelper {
    /**
     *  判断是否是今日
     */
    public static boolean IsToday(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar scalendar = Calendar.getInstance();
        scalendar.setTime(new Date(date));
        // Both year and day-of-year must match, because the same day-of-year number recurs every
        // year.
        if ((calendar.get(Calendar.YEAR) == scalendar.get(Calendar.YEAR))
                && (0 == (scalendar.get(Calendar.DAY_OF_YEAR) - calendar
                .get(Calendar.DAY_OF_YEAR)))) {
            return true;
        } else {
            return false;
        }
    }
}

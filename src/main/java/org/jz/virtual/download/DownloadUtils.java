/*
 * Static helpers for download display and validation: human-readable sizes, clock-style times,
 * status correction by total size, a same-year test and a blank-name test. None of them keeps
 * state.
 */
package org.jz.virtual.download;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class DownloadUtils {

    public static final String M = "M";
    public static final int KB = 1024;
    public static final int STATUS_TOTAL_TEMP_UNKNOWN = 63;
    public static final int STATUS_WIFI_INVALID = 127;
    public static final int MB = 1024 * 1024;
    public static final int MIN_APK_SIZE = 10 * 1024;

    /**
     * Three bands. Under 1024: 0 gives "0.0B", 1000 to 1023 give "1K", and 512 gives "512B". Under
     * 1 MB: 1536 gives "1.5K", 204800 gives "200K" after truncation, and above 1000 KB it gives
     * "1.0M". From 1 MB up: 3145728 gives "3.0M". A negative size falls to the byte branch, so -5
     * gives "-5B".
     */
    public static String formatSize(int size) {
        DecimalFormat df2 = new DecimalFormat(".0");
        String end = "";
        if (size < KB) {
            if (size == 0) {
                end = "0.0B";
            } else if (size >= 1000) {
                end = "1K";// 1k
            } else {
                end = size + "B";
            }
        } else if (size < MB) {
            double sizeKb = (size / (double) KB);
            if (sizeKb < 100) {
                end = df2.format(sizeKb) + "K";
            } else if (sizeKb > 1000) {
                end = "1.0M";
            } else {
                end = (int) sizeKb + "K";
            }
        } else {
            end = df2.format(((double) size / MB)) + M;
        }
        return end;
    }
    
    /**
     * 根据24小时和12小时格式标准获取时间
     * @param context
     * @param dateTaken
     * @return
     */
    public static String getHourMinute(Context context, long dateTaken) {
        String mHourMinute = null;
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            mHourMinute = DateFormat.format("k:mm", dateTaken).toString();
        } else {
            // getLocaleLanguage returns "language-country", such as "zh-CN", so the prefix test
            // matches any Chinese locale and puts the AM/PM marker first.
            String locale = getLocaleLanguage();
            if (locale.startsWith("zh")) {
                mHourMinute = DateFormat.format("aa h:mm", dateTaken).toString();
            } else {
                mHourMinute = DateFormat.format("h:mm aa", dateTaken).toString();
            }
        }
        return mHourMinute;
    }

    private static String getLocaleLanguage() {
        Locale locale = Locale.getDefault();
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    /**
     * 根据返回的total值来重置status
     * @param total
     * @param status
     * @return
     */
    public static int checkStatusByTotal(int total, int status) {
        // Status 1 is returned unchanged. Otherwise a negative total gives 63 and a total below
        // 10240 gives 127. Example: total 5000 with status 2 gives 127, and total 0 also gives
        // 127.
        if (status != 1) {
            if (total <= DownloadConstants.ZERO_INT - 1) {
                status = STATUS_TOTAL_TEMP_UNKNOWN;
            } else if (total < MIN_APK_SIZE) {
                status = STATUS_WIFI_INVALID;
            }
        }
        return status;
    }
    
    /**
     * Compares calendar years in the default time zone.
     */
    public static boolean isThisYear(long time) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(time);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        return start.get(Calendar.YEAR) == current.get(Calendar.YEAR);
    }
    
    /**
     * True only for a non-empty string made entirely of spaces: "   " gives true, while "", null
     * and " a" give false. Tabs are not removed, so "\t" gives false.
     */
    public static boolean checkBlankSpace(String name) {
        if(TextUtils.isEmpty(name)) {
            return false;
        } else {
            return TextUtils.isEmpty(name.replace(" ", ""));           
        }
        
    }
}

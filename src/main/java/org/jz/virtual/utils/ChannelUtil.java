package org.jz.virtual.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import logging.ExceptionLogger;

/**
 * The channel and the library's version that requests send. This build is the app itself, not
 * the library inside another app, so its requests are not library requests.
 */
public class ChannelUtil {
    private static final String CHANNEL_KEY = "IBIMUYUCHANNEL";
    private static final String LIB_VERSION = "1";

    /**
     * Always false, so getRequestType always returns "0".
     */
    public static boolean isLibRequest() {
        return false;
    }

    public static String getLibVersion() {
        return LIB_VERSION;
    }

    public static String getRequestType(Context context) {
        return isLibRequest() ? "1" : "0";
    }

    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // String.valueOf turns a missing key into "null", not "", and turns a numeric
                // value into its digits.
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // Returns "" when there is no meta-data or the lookup throws.
        return "";
    }
}

/*
 * Reads the app's display metrics and system dimension resources to report screen density, width
 * and height, and the status and navigation bar heights. It also converts between dp and pixels.
 * Each method fetches fresh metrics from the SpaceApp singleton's resources on every call, and
 * nothing is cached.
 */
package org.jz.virtual.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.jz.virtual.SpaceApp;

public class DeviceUtil {

    public static final String TAG = "DeviceUtil";

    public static DeviceUtil mDeviceUtil;

    /**
     * Logs density, densityDpi and the screen size, then returns the density scale factor used by
     * the converters below.
     */
    public static float getDensity() {
        DisplayMetrics displayMetrics = SpaceApp.getInstance().getResources().getDisplayMetrics();
        Log.d(TAG, "Density is " + displayMetrics.density + " densityDpi is " + displayMetrics.densityDpi
                    + " height: " + displayMetrics.heightPixels+" width: "+displayMetrics.widthPixels);
        return displayMetrics.density;
    }

    /**
     * Multiplies by density and truncates toward zero; e.g. 10 dp at density 2.75 gives 27.5,
     * returned as 27.
     */
    public static int convertDpToPixel(int dp) {
        DisplayMetrics display = SpaceApp.getInstance().getResources().getDisplayMetrics();
        return (int) (dp * display.density);
    }

    /**
     * Divides by density and truncates; e.g. 100 px at density 3.0 gives 33.33, returned as 33.
     */
    public static int convertPixelToDp(int px) {
        DisplayMetrics display = SpaceApp.getInstance().getResources().getDisplayMetrics();
        return (int) (px / display.density);
    }

    public static int getScreenWidth() {
        DisplayMetrics display = SpaceApp.getInstance().getResources().getDisplayMetrics();
        return display.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics display = SpaceApp.getInstance().getResources().getDisplayMetrics();
        return display.heightPixels;
    }

    public static int getStatusHeight() {
        // Stays -1 when the platform defines no status_bar_height dimension, because getIdentifier
        // then returns 0.
        int statusHeight = -1;
        int resourceId = SpaceApp.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = SpaceApp.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static int getNavigationBarHeight() {
        Resources res  = SpaceApp.getInstance().getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationHeight = res.getDimensionPixelSize(resourceId);
        android.util.Log.v("dbw","Navi height:" + navigationHeight);
        return navigationHeight;
    }
}

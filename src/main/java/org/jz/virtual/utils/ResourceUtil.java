/*
 * Thin accessors for colors, strings, drawables and dimensions from a caller-given Context, behind
 * a singleton created lazily on the first getInstance call. A static method looks up the system
 * navigation bar height.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtil {
    private ResourceUtil() {
    }

    private static ResourceUtil mInstance;

    public static ResourceUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ResourceUtil();
        }
        return mInstance;
    }

    public int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

    public String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    public int getDimen(Context context, int id) {
        // getDimensionPixelOffset truncates the scaled value to an int.
        return context.getResources().getDimensionPixelOffset(id);
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getBottomNavigatorHeight(Context context) {
        int height = 0;
        // Only checks that the framework defines the config_showNavigationBar resource; its
        // boolean value is not read, and 0 is returned when it is undefined.
        if (context.getResources().getIdentifier("config_showNavigationBar",
                "bool", "android") != 0) {
            int id = context.getResources().getIdentifier(
                    "navigation_bar_height", "dimen", "android");

            height = context.getResources().getDimensionPixelSize(id);
        }
        return height;
    }

}

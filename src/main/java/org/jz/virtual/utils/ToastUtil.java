/*
 * Shows short toasts from a string or a string resource id, using either the application context
 * from SpaceApp or a caller-supplied Context.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.widget.Toast;

import org.jz.virtual.SpaceApp;

public class ToastUtil {
    /**
     * Uses the application context, so it works where no Activity is at hand.
     */
    public static void makeTextShort(int resId) {
        Toast.makeText(SpaceApp.getInstance()
                .getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeTextShort(String str) {
        Toast.makeText(SpaceApp.getInstance()
                .getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void makeTextShort(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void makeTextShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Reads a version code from the app manifest's meta-data and falls back to a fixed default when
 * the entry is missing or unreadable. getTinkerCode calls getMetaData and logs which of the two
 * values it settled on.
 */
package org.zn.reward.adapter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.jz.virtual.utils.Log;

public class AppMetaUtil {

    public static final String TINKER_VER_CODE = "TINKER_VER_CODE";
    private static final String DEFAULT_VERSION = "0001";

    /**
     * Never returns null: a missing key, missing meta-data or any lookup failure yields
     * DEFAULT_VERSION.
     */
    public static String getTinkerCode(final Context context) {
        String code = getMetaData(context, TINKER_VER_CODE);
        if (code != null) {
            Log.v("tinker versioncode ", ", code =  " + code);
        } else {
            code = DEFAULT_VERSION;
            Log.v("tinker versioncode ", "DEFAULT_VERSION =  " + DEFAULT_VERSION);
        }
        return code;
    }


    private static String getMetaData(final Context context, final String key) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                final Object value = applicationInfo.metaData.get(key);
                if (value != null) {
                    // toString lets meta-data values that are not strings, such as integers, come
                    // back as text.
                    return value.toString();
                }
            }
        } catch (final Exception ignored) {
        }
        return null;
    }
}

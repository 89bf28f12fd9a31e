package org.zn.reward.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.jz.virtual.utils.Log;

/**
 * The app's analytics facade. No analytics service is served, so each event is written to the log.
 */
public class Statistics {
    private static final String TAG = "Statistics";

    /**
     * Every method only writes to the log. Context is read only here, for its package name.
     */
    public static void init(Context context) {
        Log.v(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.v(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.v(TAG, eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.v(TAG, eventId + " " + map);
    }

    public static void onResume(Activity activity) {
        Log.v(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.v(TAG, "pause " + activity.getClass().getSimpleName());
    }
}

package org.zn.reward.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Starts one interval back, so the first call passes even under a second after boot.
     */
    private static long sLastClick = -MIN_INTERVAL;

    /** True when the click may go on: none passed in the last second. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A refused click does not move the window: clicks are let through at most once a second.
        if (now - sLastClick < MIN_INTERVAL) {
            return false;
        }
        sLastClick = now;
        return true;
    }
}

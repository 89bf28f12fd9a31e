package org.jz.virtual.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool.
 */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4);

    public static void post(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        POOL.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}

package logging;

import android.util.Log;

/**
 * Logs an exception that the caller has caught and goes on from.
 */
public final class ExceptionLogger {
    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable t) {
        // String.valueOf keeps a null throwable from throwing here; it logs "null" instead.
        Log.e(TAG, String.valueOf(t), t);
    }
}

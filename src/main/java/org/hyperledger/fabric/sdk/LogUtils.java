/*
 * Static wrappers over android.util.Log that drop every message unless the mutable DEBUG flag is
 * on, so formatting work is also skipped when logging is off. Tagged variants log under
 * "FabricLib/<tag>", and untagged ones log under plain "FabricLib". String.format runs only when
 * arguments are passed. Calling with no arguments sends the text unchanged, so a bare "%" can't
 * make format throw.
 */
package org.hyperledger.fabric.sdk;

import android.util.Log;

public class LogUtils {

    /**
     * Base tag for every message; tagged calls append "/" and the caller's tag.
     */
    public static final String LOGTAG = "FabricLib";

    //Disable or enable logging.
    public static boolean DEBUG = false;
    // Enable or disable trace logging.
    public static final boolean isTraceEnabled = false;

    public static void d(String tag, String fmt, Object... args) {
        if (DEBUG) {
            // Example: d("net", "peer %s", "p1") logs "peer p1" under tag "FabricLib/net".
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.d(LOGTAG + "/" + tag, message);
        }
    }

    public static void d(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.d(LOGTAG, message);
        }
    }

    /**
     * A call with exactly two strings binds here rather than to the varargs overloads. It logs
     * under plain "FabricLib" with the tag moved into the text, so d("net", "up") logs "net--up".
     */
    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(LOGTAG, tag + "--" + msg);
    }

    public static void e(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.e(LOGTAG, message);
        }
    }

    public static void e(String tag, String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.e(LOGTAG + "/" + tag, message);
        }
    }

    /**
     * Passing the exception to Log.e lets its stack trace be logged with the message.
     */
    public static void e(String tag, String msg, Exception e) {
        if (DEBUG) {
            Log.e(LOGTAG + "/" + tag, msg, e);
        }
    }

    public static void e(String msg, Exception e) {
        if (DEBUG) {
            Log.e(LOGTAG, msg, e);
        }
    }

    public static void i(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.i(LOGTAG, message);
        }
    }

    public static void i(String tag, String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.i(LOGTAG + "/" + tag, message);
        }

    }

    public static void v(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.v(LOGTAG, message);
        }
    }

    public static void v(String tag, String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.v(LOGTAG + "/" + tag, message);
        }
    }

    public static void w(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.w(LOGTAG, message);
        }
    }

    public static void w(String tag, String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.w(LOGTAG + "/" + tag, message);
        }
    }

    public static void wtf(String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.wtf(LOGTAG, message);
        }
    }

    public static void wtf(String tag, String fmt, Object... args) {
        if (DEBUG) {
            String message = (args == null || args.length == 0) ? fmt : String.format(fmt, args);
            Log.wtf(LOGTAG + "/" + tag, message);
        }
    }

    /**
     * Logs only when DEBUG and isTraceEnabled are both true, and then goes through the two-string
     * d, so the tag ends up inside the message text.
     */
    public static void trace(String tag, String msg) {
        if (DEBUG && isTraceEnabled) {
            d(tag, msg);
        }
    }
}

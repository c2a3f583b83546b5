/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the logger. */
package com.jkl.mymvp.log;

import android.util.Log;

/**
 * Logs to android.util.Log. The message is formatted with the arguments only when there are any,
 * so a literal '%' in a message built by concatenation is logged as it is.
 */
public class Logger {
    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 || msg == null ? String.valueOf(msg) : String.format(msg, args);
    }
}

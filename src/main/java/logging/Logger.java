/*
 * Sends every library message to the Android log under one tag, so a single logcat filter shows
 * them all. verbose maps to the verbose level, log to info and error to error. error also passes
 * the throwable, so its stack trace is logged.
 */
package logging;

import android.util.Log;

/**
 * The library's log. Every message goes to android.util.Log under one tag; d and debug, w and
 * warn are the same level under the names that Kotlin and Java callers use.
 */
public final class Logger
{
    private static final String TAG = "EngagementSdk";

    public static void verbose(final String message) {
        Log.v(TAG, message);
    }

    public static void d(final String message) {
        Log.d(TAG, message);
    }

    public static void debug(final String message) {
        Log.d(TAG, message);
    }

    public static void log(final String message) {
        Log.i(TAG, message);
    }

    public static void w(final String message) {
        Log.w(TAG, message);
    }

    public static void warn(final String message) {
        Log.w(TAG, message);
    }

    public static void error(final String message, final Throwable exception) {
        Log.e(TAG, message, exception);
    }
}

/*
 * Stand-in for the app's log facade, which the decompiled code names eight ways (com.b.a.a / a_2,
 * com.socks.a.a_2, com.common.log, com.log.core, com.log.util, com.logger.core, com.logging.core,
 * com.logging.util, com.util.log): one class over android.util.Log, written from this app's callers.
 */
package com.common.log;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    /** A message without a tag. */
    public static void debug(Object message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void debug(String tag, Object... message) {
        Log.d(tag, join(message));
    }

    public static void log(String tag, Object... message) {
        Log.d(tag, join(message));
    }

    public static void info(String tag, Object... message) {
        Log.i(tag, join(message));
    }

    public static void warning(String tag, Object... message) {
        Log.w(tag, join(message));
    }

    public static void error(String tag, Object... message) {
        Log.e(tag, join(message));
    }

    private static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}

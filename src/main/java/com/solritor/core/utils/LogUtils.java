/*
 * Sends log lines to android.util.Log: log at info level under the fixed tag that tests read back,
 * debug at debug level under the caller's tag.
 */
package com.solritor.core.utils;

import android.util.Log;

/**
 * The app's log, onto android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "Solritor";
    /**
     * Constant true, so debug always logs and isDebug always returns true.
     */
    private static final boolean DEBUG = true;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}

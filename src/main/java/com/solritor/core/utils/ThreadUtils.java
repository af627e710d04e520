/*
 * Queues a runnable on the main Looper; it runs later, even when post is called on the main
 * thread.
 */
package com.solritor.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /** Runs the runnable on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

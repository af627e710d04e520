package com.anythink.core.c;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up class, not the real SDK. It only records that the SDK was
 * started: before that every load of the other stand-ins fails, after it every load fills.
 */
public class g {
    private static boolean debug;
    private static boolean started;

    public static void a(boolean debug) {
        g.debug = debug;
    }

    /** The stand-in needs no context. */
    public static void d(Context context) {
    }

    public static void a(Context context, String appId, String appKey) {
        started = true;
    }

    /** Whether the SDK was started. */
    public static boolean b() {
        return started;
    }

    /** Whether the SDK was started in debug mode. */
    public static boolean c() {
        return debug;
    }
}

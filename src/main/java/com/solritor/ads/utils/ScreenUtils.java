/*
 * Reads the screen size in pixels from the DisplayMetrics of the given context's resources, so any
 * Context will do.
 */
package com.solritor.ads.utils;

import android.content.Context;

public class ScreenUtils {
    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

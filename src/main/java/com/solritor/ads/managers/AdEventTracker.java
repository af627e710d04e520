/*
 * Formats ad load, error, show and click events into single lines on the app log through
 * LogUtils.log. Each line starts with a fixed prefix, then the format name and the placement.
 */
package com.solritor.ads.managers;

import com.anythink.core.c.a;
import com.anythink.core.c.i;
import com.solritor.core.utils.LogUtils;

/**
 * Writes the events of the ads to the log.
 */
public class AdEventTracker {
    /**
     * Example: reportLoaded("banner", "u1") logs "ad loaded: banner, u1"; tests count events by
     * matching such prefixes.
     */
    public static void reportLoaded(String format, String placement) {
        LogUtils.log(String.format("ad loaded: %s, %s", format, placement));
    }

    public static void reportError(String format, String placement, i error) {
        LogUtils.log(String.format("ad error: %s, %s, %s", format, placement, error));
    }

    public static void reportShown(String format, String placement, a info) {
        LogUtils.log(String.format("ad shown: %s, %s, %s", format, placement, info));
    }

    public static void reportClicked(String format, String placement, a info) {
        LogUtils.log(String.format("ad clicked: %s, %s, %s", format, placement, info));
    }
}

/*
 * Supplies the one AdUnitConfig for apps first seen over a day ago, with a single unit id for each
 * of the five formats.
 */
package com.solritor.ads.config;

/**
 * Units for an app first seen more than 24 h ago.
 */
public class MatureUserAdConfig extends AdUnitConfig {
    /**
     * Built eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final MatureUserAdConfig INSTANCE = new MatureUserAdConfig();

    private MatureUserAdConfig() {
        super(new String[]{"YOUR_REWARD_VIDEO_PLACEMENT_ID"},
                new String[]{"YOUR_INTERSTITIAL_PLACEMENT_ID"},
                new String[]{"YOUR_BANNER_PLACEMENT_ID"},
                new String[]{"YOUR_NATIVE_PLACEMENT_ID"},
                new String[]{"YOUR_SPLASH_PLACEMENT_ID"});
    }

    public static MatureUserAdConfig getInstance() {
        return INSTANCE;
    }
}

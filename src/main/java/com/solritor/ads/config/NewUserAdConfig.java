/*
 * Supplies the one AdUnitConfig for apps first seen within the last day, with new-user unit ids
 * for most formats.
 */
package com.solritor.ads.config;

/**
 * Units for an app first seen less than 24 h ago: no banners.
 */
public class NewUserAdConfig extends AdUnitConfig {
    private static final NewUserAdConfig INSTANCE = new NewUserAdConfig();

    private NewUserAdConfig() {
        // The banner slot is null, so getBannerUnits returns null here; the splash unit is the
        // same id the mature config uses.
        super(new String[]{"YOUR_NEW_USER_REWARD_VIDEO_PLACEMENT_ID"},
                new String[]{"YOUR_NEW_USER_INTERSTITIAL_PLACEMENT_ID"},
                null,
                new String[]{"YOUR_NEW_USER_NATIVE_PLACEMENT_ID"},
                new String[]{"YOUR_SPLASH_PLACEMENT_ID"});
    }

    public static NewUserAdConfig getInstance() {
        return INSTANCE;
    }
}

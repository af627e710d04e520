/*
 * Holds five arrays of ad unit ids, one per ad format, fixed at construction. Subclasses pass
 * their own arrays to the protected constructor and expose one shared instance. Callers read a
 * format's units through its getter and must handle null.
 */
package com.solritor.ads.config;

/**
 * The ad units to load, by format. A format that a config leaves out is null.
 */
public class AdUnitConfig {
    private final String[] rewardVideoUnits;
    private final String[] interstitialUnits;
    private final String[] bannerUnits;
    private final String[] nativeUnits;
    private final String[] splashUnits;

    /**
     * The arrays are kept as passed, not copied, so each getter returns the very array given here.
     */
    protected AdUnitConfig(String[] rewardVideoUnits, String[] interstitialUnits,
                           String[] bannerUnits, String[] nativeUnits, String[] splashUnits) {
        this.rewardVideoUnits = rewardVideoUnits;
        this.interstitialUnits = interstitialUnits;
        this.bannerUnits = bannerUnits;
        this.nativeUnits = nativeUnits;
        this.splashUnits = splashUnits;
    }

    public String[] getRewardVideoUnits() {
        return rewardVideoUnits;
    }

    public String[] getInterstitialUnits() {
        return interstitialUnits;
    }

    public String[] getBannerUnits() {
        return bannerUnits;
    }

    public String[] getNativeUnits() {
        return nativeUnits;
    }

    public String[] getSplashUnits() {
        return splashUnits;
    }
}

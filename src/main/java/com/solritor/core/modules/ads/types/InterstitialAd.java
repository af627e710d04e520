package com.solritor.core.modules.ads.types;

/**
 * The interstitial ad format; it types the controllers of interstitial units.
 */
public class InterstitialAd {
}

/*
 * Holds the single AdManager for interstitial units, labelling their log lines "interstitial"; it
 * adds nothing to the shared loading.
 */
package com.solritor.ads.managers;

import com.solritor.core.modules.ads.types.InterstitialAd;

public class InterstitialManager extends AdManager<InterstitialAd> {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private InterstitialManager() {
        super("interstitial");
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }
}

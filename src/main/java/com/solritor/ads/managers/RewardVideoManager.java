/*
 * Holds the single AdManager for reward video units, labelling their log lines "rewardVideo"; it
 * adds nothing to the shared loading.
 */
package com.solritor.ads.managers;

import com.solritor.core.modules.ads.types.RewardVideoAd;

public class RewardVideoManager extends AdManager<RewardVideoAd> {
    private static final RewardVideoManager INSTANCE = new RewardVideoManager();

    private RewardVideoManager() {
        super("rewardVideo");
    }

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }
}

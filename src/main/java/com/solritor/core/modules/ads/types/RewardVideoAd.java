package com.solritor.core.modules.ads.types;

/**
 * The reward video ad format; it types the controllers of reward video units.
 */
public class RewardVideoAd {
}

package com.anythink.core.c;

/**
 * Stand-in for the ad SDK's info of a filled ad, not the real SDK: the placement that it fills.
 */
public class a {
    private final String placementId;

    public a(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "placement: " + placementId;
    }
}

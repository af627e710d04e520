/*
 * Holds the single AdManager for native units and lets callers find one whose ad has loaded.
 */
package com.solritor.ads.managers;

import com.solritor.ads.core.AdController;
import com.solritor.ads.core.TopOnManager;
import com.solritor.core.modules.ads.types.NativeAd;

public class NativeManager extends AdManager<NativeAd> {
    private static final NativeManager INSTANCE = new NativeManager();

    private NativeManager() {
        super("native");
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** A controller whose ad is loaded, or null. */
    public AdController<NativeAd> getLoaded() {
        // Map order is unspecified, so with several loaded units any one may come back; a unit set
        // to Showing is skipped.
        for (AdController<NativeAd> controller : getAdControllers().values()) {
            if (controller.getStatus() == TopOnManager.AdStatus.LoadSuccess) {
                return controller;
            }
        }
        return null;
    }
}

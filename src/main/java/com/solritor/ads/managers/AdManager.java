/*
 * Tracks every ad unit of one format in a map from unit id to AdController, and starts loads
 * through AdLoader. load gets the unit's controller from TopOnManager.getOrCreate, whose factory
 * makes a fresh one in Init, and moves it to Loading under the controller's lock. The loader's
 * listener then sets LoadSuccess or LoadFail, logs the result and, on success, calls onAdLoaded
 * for the subclass. The format string only labels the log lines.
 */
package com.solritor.ads.managers;

import android.content.Context;

import com.anythink.core.api.AdLoader;
import com.anythink.core.c.a;
import com.anythink.core.c.i;
import com.solritor.ads.core.AdController;
import com.solritor.ads.core.TopOnManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the managers of the ad formats share: one controller per unit id, and loading a unit
 * through the ad SDK.
 */
public class AdManager<T> {
    private final String format;
    /**
     * Concurrent so that loads and readers on several threads can share it; getAdControllers hands
     * out this live map, not a copy.
     */
    private final Map<String, AdController<T>> adControllers = new ConcurrentHashMap<>();

    protected AdManager(String format) {
        this.format = format;
    }

    public Map<String, AdController<T>> getAdControllers() {
        return adControllers;
    }

    /**
     * Loads the unit unless it is already loading or loaded. Results go to AdEventTracker.
     */
    public void load(final Context context, final String unitId) {
        final AdController<T> controller = TopOnManager.getOrCreate(unitId, adControllers,
                new TopOnManager.Factory<AdController<T>>() {
                    @Override
                    public AdController<T> create() {
                        return new AdController<>();
                    }
                });
        // The check and the switch to Loading share one lock, so two concurrent calls for one unit
        // start a single load. Init, LoadFail and Showing all pass, so a failed unit is retried
        // and a shown one reloaded by the next call.
        synchronized (controller) {
            TopOnManager.AdStatus status = controller.getStatus();
            if (status == TopOnManager.AdStatus.Loading
                    || status == TopOnManager.AdStatus.LoadSuccess) {
                return;
            }
            controller.setStatus(TopOnManager.AdStatus.Loading);
        }
        AdLoader.load(unitId, new AdLoader.Listener() {
            @Override
            public void onLoaded(a info) {
                controller.setStatus(TopOnManager.AdStatus.LoadSuccess);
                AdEventTracker.reportLoaded(format, unitId);
                onAdLoaded(context, unitId);
            }

            @Override
            public void onFailed(i error) {
                controller.setStatus(TopOnManager.AdStatus.LoadFail);
                AdEventTracker.reportError(format, unitId, error);
            }
        });
    }

    /** Called after a unit of this format has loaded. */
    protected void onAdLoaded(Context context, String unitId) {
    }
}

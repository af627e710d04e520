/*
 * Runs once per process and in a fixed order: first the ad SDK, then the periodic loading, then
 * two NativeAdBridge services go into the CoreServices map under the names showNativeAdsView and
 * removeNativeAdsView. The show bridge takes a context and four placement numbers from params. It
 * picks a loaded native unit, then either reports an AdError or shows a NativeAdsDialog and marks
 * the unit Showing.
 */
package com.solritor.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.solritor.ads.core.AdController;
import com.solritor.ads.core.TopOnManager;
import com.solritor.ads.managers.NativeManager;
import com.solritor.ads.view.NativeAdsDialog;
import com.solritor.core.CoreServices;
import com.solritor.core.bridge.ads.AdCallback;
import com.solritor.core.bridge.ads.AdError;
import com.solritor.core.bridge.ads.NativeAdBridge;
import com.solritor.core.modules.ads.types.NativeAd;

import java.util.Map;

/**
 * The app's start: it starts the ad SDK and the periodic ad loading, and registers the bridges
 * that show and remove the floating native ad.
 */
public class SolritorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // initSdk runs first, so loads started by startPeriodicLoad come after it.
        TopOnManager.initSdk(this);
        TopOnManager.startPeriodicLoad(this);

        Map<String, Object> services = CoreServices.getInstance().getServices();
        // Shows a loaded native ad in a NativeAdsDialog placed by the fractions in params.
        services.put("showNativeAdsView", new NativeAdBridge() {
            @Override
            public void invoke(Map params, final AdCallback callback) {
                Context context = (Context) params.get("context");
                AdController<NativeAd> ad = NativeManager.getInstance().getLoaded();
                // The dialog is built only when a loaded ad exists; every onCountdown call
                // forwards its value to callback.onSuccess, and onClose does nothing.
                Dialog dialog = ad == null ? null : NativeAdsDialog.create(context,
                        number(params, "top"), number(params, "bottom"),
                        number(params, "left"), number(params, "right"),
                        new NativeAdsDialog.NativeAdCallback() {
                            @Override
                            public void onCountdown(long countdown) {
                                callback.onSuccess(countdown);
                            }

                            @Override
                            public void onClose() {
                            }
                        });
                if (dialog == null) {
                    // Two cases give null: no loaded ad, or a create call that returns null, which
                    // the message ties to a dialog already being there.
                    callback.onError(new AdError(ad == null ? "no native ad loaded"
                            : "a native ad dialog is already there"));
                    return;
                }
                // A shown ad is not handed out again; the next loading cycle loads a new one.
                ad.setStatus(TopOnManager.AdStatus.Showing);
                ((NativeAdsDialog) dialog).setAdView(new ATNativeAdView(context));
                dialog.show();
            }
        });
        services.put("removeNativeAdsView", new NativeAdBridge() {
            @Override
            public void invoke(Map params, AdCallback callback) {
                // Takes nothing from params and always asks for removal with 0.
                NativeAdsDialog.removeInstance(0);
            }
        });
    }

    /**
     * Reads a numeric param of any Number type as a double; a missing key yields null and so a
     * NullPointerException, and a non-number a ClassCastException.
     */
    private static double number(Map params, String key) {
        return ((Number) params.get(key)).doubleValue();
    }
}

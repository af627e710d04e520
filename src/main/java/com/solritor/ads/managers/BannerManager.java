/*
 * Keeps the banner format's singleton manager. Each successful load builds an ATBannerView on the
 * main thread and stores it by unit id, and the native dialog callbacks switch every stored view
 * between GONE and VISIBLE.
 */
package com.solritor.ads.managers;

import android.content.Context;
import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.solritor.core.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads banner units and keeps one banner view per loaded unit. The views are hidden while a
 * native ad dialog shows.
 */
public class BannerManager extends AdManager<ATBannerView> {
    private static final BannerManager INSTANCE = new BannerManager();
    private final Map<String, View> bannerViews = new ConcurrentHashMap<>();
    /**
     * Remembered so a view built after a dialog has shown starts hidden too.
     */
    private volatile int visibility = View.VISIBLE;

    private BannerManager() {
        super("banner");
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onAdLoaded(final Context context, final String unitId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                View view = new ATBannerView(context);
                view.setVisibility(visibility);
                // A later load of the same unit replaces its earlier view in the map.
                bannerViews.put(unitId, view);
            }
        });
    }

    public void onNativeDialogShown() {
        setVisibility(View.GONE);
    }

    public void onNativeDialogDismissed() {
        setVisibility(View.VISIBLE);
    }

    private void setVisibility(int visibility) {
        this.visibility = visibility;
        for (View view : bannerViews.values()) {
            view.setVisibility(visibility);
        }
    }
}

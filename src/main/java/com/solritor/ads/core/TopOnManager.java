/*
 * Picks an ad unit set for the user and keeps preloading it through the per-format managers.
 * startPeriodicLoad decides once, from a first-launch timestamp kept in preferences, whether the
 * user counts as new or mature. It then runs a background thread that, every 30 seconds, asks each
 * format manager to load every configured unit and logs the status of the reward video,
 * interstitial and native controllers. The registration answer is cached in a static field, so the
 * choice holds for the life of the process. getOrCreate with Factory gives a lazy lookup keyed by
 * unit id, and AdStatus enumerates load and show states.
 */
package com.solritor.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.anythink.core.c.g;
import com.solritor.ads.config.AdUnitConfig;
import com.solritor.ads.config.MatureUserAdConfig;
import com.solritor.ads.config.NewUserAdConfig;
import com.solritor.ads.managers.BannerManager;
import com.solritor.ads.managers.InterstitialManager;
import com.solritor.ads.managers.NativeManager;
import com.solritor.ads.managers.RewardVideoManager;
import com.solritor.core.modules.ads.types.InterstitialAd;
import com.solritor.core.modules.ads.types.NativeAd;
import com.solritor.core.modules.ads.types.RewardVideoAd;
import com.solritor.core.utils.LogUtils;
import com.solritor.core.utils.PreferenceStore;

import java.util.Map;

public class TopOnManager {
    public static final int VERSION = 1;
    private static final String TAG = "TopOnManager";

    /**
     * Cached answer of isRegisteredOverDay; null means it has not been computed yet in this
     * process.
     */
    private static Boolean registered = null;

    /**
     * Returns true only when the first recorded launch is more than 24 hours (86,400,000 ms) old;
     * the very first call ever stores the current time and answers false. Example: a stored time
     * 10 hours old gives 36,000,000 ms, not above the limit, so false. The cached value is reused
     * afterwards, so a user who passes the 24-hour mark mid-session stays new until the process
     * restarts.
     */
    private static boolean isRegisteredOverDay(Context context) {
        if (registered != null) {
            return registered;
        }

        PreferenceStore store = new PreferenceStore(context, ".asd.zq");
        String registerTime = store.getString("registerTime", null);

        if (registerTime == null) {
            registered = false;
            store.putString("registerTime", String.valueOf(System.currentTimeMillis()));
        } else {
            registered = System.currentTimeMillis() - Long.valueOf(registerTime) > 24 * 60 * 60 * 1000;
        }

        return registered;
    }

    public static void initSdk(Application application) {
        LogUtils.debug(TAG, "appInit");
        g.a(LogUtils.isDebug());
        g.d(application.getApplicationContext());

        g.a(application, "YOUR_TOPON_APP_ID",
                "YOUR_TOPON_APP_KEY");
    }

    /**
     * Throws RuntimeException on a null context. The unit config is chosen once, before the thread
     * starts, and the thread never ends: each pass loads all units, logs, then sleeps 30,000 ms,
     * and an interrupt is only printed while the loop goes on.
     */
    public static void startPeriodicLoad(Context context) {
        if (context == null) {
            throw new RuntimeException("top on init Failed");
        }

        final AdUnitConfig adUnits = isRegisteredOverDay(context)
                ? MatureUserAdConfig.getInstance() : NewUserAdConfig.getInstance();

        // start loading ads
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    loadAdUnits(context, adUnits);
                    logAdInfo();
                    try {
                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void onActivityStopped(Activity activity) {

    }

    public static void onActivityStarted(Activity activity) {

    }

    /**
     * Builds one line per controller in the form key, format, status and logs them together.
     * Entries whose controller is null are removed from the manager's map instead of being listed.
     */
    private static void logAdInfo() {
        StringBuilder sb = new StringBuilder();
        {
            Map<String, AdController<RewardVideoAd>> map =
                    RewardVideoManager.getInstance().getAdControllers();
            for (String key : map.keySet()) {
                AdController<RewardVideoAd> controller = map.get(key);
                if (controller == null) {
                    map.remove(key);
                    continue;
                }
                sb.append(String.format("%s, %s, %s\n", key, "rewardVideo", controller.getStatus()));
            }
        }

        {
            Map<String, AdController<InterstitialAd>> map =
                    InterstitialManager.getInstance().getAdControllers();
            for (String key : map.keySet()) {
                AdController<InterstitialAd> controller = map.get(key);
                if (controller == null) {
                    map.remove(key);
                    continue;
                }
                sb.append(String.format("%s, %s, %s\n", key, "interstitial", controller.getStatus()));
            }
        }

        {
            Map<String, AdController<NativeAd>> map =
                    NativeManager.getInstance().getAdControllers();
            for (String key : map.keySet()) {
                AdController<NativeAd> controller = map.get(key);
                if (controller == null) {
                    map.remove(key);
                    continue;
                }
                sb.append(
                        String.format("%s, %s, %s\n", key, "native",
                                controller.getStatus()));
            }
        }

        LogUtils.log("TopOnAdsInfo: \n" + sb.toString());
    }

    /**
     * Asks each format manager to load every configured unit, in the order reward video,
     * interstitial, banner, native; a format whose getter returns null is skipped.
     */
    private static void loadAdUnits(Context context, AdUnitConfig adUnits) {
        String[] rvArr = adUnits.getRewardVideoUnits();
        if (rvArr != null) {
            for (String rv : adUnits.getRewardVideoUnits()) {
                RewardVideoManager.getInstance().load(context, rv);
            }
        }

        String[] interstitialArr = adUnits.getInterstitialUnits();
        if (interstitialArr != null) {
            for (String interstitial : adUnits.getInterstitialUnits()) {
                InterstitialManager.getInstance()
                        .load(context, interstitial);
            }
        }
        String[] bannerArr = adUnits.getBannerUnits();
        if (bannerArr != null) {
            for (String banner : adUnits.getBannerUnits()) {
                BannerManager.getInstance().load(context, banner);
            }
        }
        String[] nativeArr = adUnits.getNativeUnits();
        if (nativeArr != null) {
            for (String nativeUnit : adUnits.getNativeUnits()) {
                NativeManager.getInstance().load(context, nativeUnit);
            }
        }

        if (adUnits.getSplashUnits() != null) {
            String[] splashArr = adUnits.getSplashUnits();
            for (String splash : splashArr) {
                // splash units are not preloaded here
            }
        }
    }

    /**
     * Returns the cached value for adUnitId or, when it is absent, builds one with the factory and
     * stores it under that id. A null from the factory is stored too, but since get then returns
     * null, the next call creates again.
     */
    public static <T> T getOrCreate(final String adUnitId, Map<String, T> cache,
                                    Factory<T> factory) {
        T ad = cache.get(adUnitId);
        if (ad != null) {
            return ad;
        }

        T created = factory.create();
        cache.put(adUnitId, created);

        return created;
    }

    /**
     * States of an ad from Init through loading to showing, with separate failure states for load
     * and for show.
     */
    public static enum AdStatus {
        Init,
        Loading,
        LoadSuccess,
        LoadFail,
        StartShow,
        Showing,
        ShowFail,
    }

    /**
     * Supplies a new value to getOrCreate when the cache has none for a unit id.
     */
    public static interface Factory<T> {
        T create();
    }

}

/*
 * Under Robolectric, checks which unit set TopOnManager picks at start-up, and the retry rule of
 * AdManager.load. Each start-up test resets TopOnManager's registered field and all four managers'
 * controllers. It then reruns the application's onCreate and waits for the log line that lists
 * units with their format and status. The stored registerTime decides the set: none yet gives the
 * new-user units and writes a time, and one over a day old gives the mature units.
 */
package com.solritor.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.core.c.g;
import com.solritor.ads.managers.BannerManager;
import com.solritor.ads.managers.InterstitialManager;
import com.solritor.ads.managers.NativeManager;
import com.solritor.ads.managers.RewardVideoManager;
import com.solritor.core.utils.PreferenceStore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopOnManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a static field by reflection, even a private one; the splash view test reuses it.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the app's start again as a new process would: no age check yet, no controllers. */
    private void restart() throws Exception {
        // Cleared controllers put every unit back at Init, so the rerun loads all of them instead
        // of skipping ones already loaded.
        setStatic(TopOnManager.class, "registered", null);
        RewardVideoManager.getInstance().getAdControllers().clear();
        InterstitialManager.getInstance().getAdControllers().clear();
        NativeManager.getInstance().getAdControllers().clear();
        BannerManager.getInstance().getAdControllers().clear();
        // Cleared so only log lines from this start are searched.
        ShadowLog.clear();
        app.onCreate();
    }

    /** The first "unit, type, status" listing of the loader that names the unit. */
    private static String adsInfoNaming(String unit) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about five seconds, so a listing written after
        // onCreate returns is still found.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Solritor")) {
                if (item.msg.startsWith("TopOnAdsInfo") && item.msg.contains(unit)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no listing of " + unit);
    }

    @Test
    public void newUserUnitsLoadFromTheStart() throws Exception {
        restart();
        String info = adsInfoNaming("YOUR_NEW_USER_NATIVE_PLACEMENT_ID");
        assertTrue(info.contains("YOUR_NEW_USER_REWARD_VIDEO_PLACEMENT_ID, rewardVideo, LoadSuccess"));
        assertTrue(info.contains("YOUR_NEW_USER_INTERSTITIAL_PLACEMENT_ID, interstitial, LoadSuccess"));
        assertTrue(info.contains("YOUR_NEW_USER_NATIVE_PLACEMENT_ID, native, LoadSuccess"));
        // The first start must have stored registerTime in the .asd.zq preferences.
        assertNotNull(new PreferenceStore(app, ".asd.zq").getString("registerTime", null));
    }

    @Test
    public void matureUnitsOnceFirstSeenOverADayAgo() throws Exception {
        new PreferenceStore(app, ".asd.zq").putString("registerTime",
                String.valueOf(System.currentTimeMillis() - 25 * 60 * 60 * 1000L));
        restart();
        String info = adsInfoNaming("YOUR_NATIVE_PLACEMENT_ID");
        assertTrue(info.contains("YOUR_REWARD_VIDEO_PLACEMENT_ID, rewardVideo, LoadSuccess"));
        assertTrue(info.contains("YOUR_INTERSTITIAL_PLACEMENT_ID, interstitial, LoadSuccess"));
        assertTrue(info.contains("YOUR_NATIVE_PLACEMENT_ID, native, LoadSuccess"));
        assertFalse(info.contains("NEW_USER"));
    }

    @Test
    public void loadFailsBeforeSdkStartRetriesAfterAndKeepsALoadedUnit() throws Exception {
        RewardVideoManager manager = RewardVideoManager.getInstance();
        // initSdk in finally runs however the load ends, so later tests do not start from the
        // false field.
        setStatic(g.class, "started", false);
        try {
            manager.load(app, "unit");
        } finally {
            TopOnManager.initSdk(app);
        }
        // The checks right after load expect the listener to have run before load returned.
        assertEquals(TopOnManager.AdStatus.LoadFail, manager.getAdControllers().get("unit").getStatus());
        assertEquals(1, count("ad error: rewardVideo, unit"));

        // LoadFail does not block load, so this call retries; the next finds LoadSuccess and
        // returns early, which the single "ad loaded" line confirms.
        manager.load(app, "unit");
        manager.load(app, "unit");
        assertEquals(TopOnManager.AdStatus.LoadSuccess, manager.getAdControllers().get("unit").getStatus());
        assertEquals(1, count("ad loaded: rewardVideo, unit"));
    }

    /**
     * Counts the log lines under the app tag that start with prefix.
     */
    private static int count(String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Solritor")) {
            n += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }
}

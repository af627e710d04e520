/*
 * Exercises the native ad dialog that the app floats over the gold balance screen, and the bridge
 * services that show and remove it. Both tests first wait for NativeManager's singleton to hold a
 * loaded ad. They then check the static NativeAdsDialog.current, which must be null once the
 * screen is destroyed or the view removed.
 */
package com.solritor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.solritor.ads.managers.NativeManager;
import com.solritor.ads.utils.ScreenUtils;
import com.solritor.ads.view.NativeAdsDialog;
import com.solritor.base.res.R;
import com.solritor.core.CoreServices;
import com.solritor.core.bridge.ads.AdCallback;
import com.solritor.core.bridge.ads.AdError;
import com.solritor.core.bridge.ads.NativeAdBridge;
import com.solritor.inland.view.GoldAcquireStrategyActivity;
import com.solritor.inland.view.GoldBalanceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsViewTest {
    /** Waits for the app's loader to load a native ad. */
    private static void awaitNativeAd() throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, about five seconds; if no ad loads it returns
        // anyway and the later assertions fail.
        for (int i = 0; i < 100 && NativeManager.getInstance().getLoaded() == null; i++) {
            Thread.sleep(50);
        }
    }

    private static NativeAdBridge bridge(String name) {
        // The cast throws ClassCastException if the named service is not a NativeAdBridge.
        return (NativeAdBridge) CoreServices.getInstance().getServices().get(name);
    }

    @Test
    public void floatsOverGoldBalanceAndGoesWithIt() throws Exception {
        // The ad is awaited before the screen opens because the dialog is expected to be up right
        // after setup.
        awaitNativeAd();
        ActivityController<GoldBalanceActivity> screen =
                Robolectric.buildActivity(GoldBalanceActivity.class).setup();
        // Runs the main-thread tasks that setup posted, so the dialog's show has completed.
        shadowOf(getMainLooper()).idle();
        NativeAdsDialog dialog = NativeAdsDialog.current;
        assertTrue(dialog.isShowing());
        assertSame(dialog.adContainer, dialog.adView.getParent());

        double width = ScreenUtils.getScreenWidth(screen.get());
        double height = ScreenUtils.getScreenHeight(screen.get());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Each expectation uses float fractions and is truncated by the int cast, so it holds to
        // the pixel only with matching arithmetic: on a 1000 by 2000 screen x is 50, y is 1299
        // because 0.65f is slightly below 0.65, width is 899 and height 899 * 2 / 3 = 599.
        assertEquals((int) (0.05f * width), lp.x);
        assertEquals((int) (0.65f * height), lp.y);
        assertEquals((int) (width * (0.95f - 0.05f)), lp.width);
        assertEquals(lp.width * 2 / 3, lp.height);

        // A tap on the ad stays with it: the close button behind, at the same window
        // coordinates, is not pressed.
        int[] at = new int[2];
        // Window coordinates 5 px inside the close button's top-left corner are sent to the dialog
        // as a down and then an up, a complete tap.
        screen.get().findViewById(R.id.bt_close_gold_balance).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        shadowOf(getMainLooper()).idle();
        // The test takes a screen that is not finishing as proof that the close button's click
        // never ran.
        assertFalse(screen.get().isFinishing());

        // Destroying the screen must also take the dialog down and clear the static reference.
        screen.pause().stop().destroy();
        assertNull(NativeAdsDialog.current);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showReportsAnErrorWithADialogUpOrNoLoadedAd() throws Exception {
        // Collects every callback in order, successes and errors alike, so the assertions can tell
        // which show call got which result.
        final List<Object> results = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                results.add(result);
            }

            @Override
            public void onError(AdError adError) {
                results.add(adError);
            }
        };
        Map<String, Object> params = new HashMap<>();
        // The context parameter is a set-up activity; the four fractions place the view's edges as
        // parts of the screen.
        params.put("context", Robolectric.buildActivity(GoldAcquireStrategyActivity.class).setup().get());
        params.put("top", 0.1f);
        params.put("bottom", 0.5f);
        params.put("left", 0.1f);
        params.put("right", 0.9f);

        awaitNativeAd();
        // The first show has a loaded ad and no dialog up, so it succeeds; the second comes while
        // the first dialog is still showing and must report an error.
        bridge("showNativeAdsView").invoke(params, callback);
        bridge("showNativeAdsView").invoke(params, callback);
        // Removal is invoked with null params and a null callback, so it must need neither; with
        // no callback it adds nothing, leaving results at one entry per show.
        bridge("removeNativeAdsView").invoke(null, null);
        // Emptying the ad controllers leaves no loaded ad, so the third show, with no dialog up,
        // fails for that reason alone.
        NativeManager.getInstance().getAdControllers().clear();
        bridge("showNativeAdsView").invoke(params, callback);

        assertEquals(3, results.size());
        assertFalse(results.get(0) instanceof AdError);
        assertTrue(results.get(1) instanceof AdError);
        assertTrue(results.get(2) instanceof AdError);
        // No dialog may stay current after a removal and a failed show.
        assertNull(NativeAdsDialog.current);
    }
}

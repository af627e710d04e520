/*
 * Drives ToponSplashActivity under Robolectric with native graphics to check the splash flow. The
 * view fills the ad container, icon and app name. After SHOW_MILLIS on the main looper it starts
 * GoldBalanceActivity once and finishes. The tests also check that a failed ad moves on without
 * waiting, and how toCircleBitmap crops.
 */
package com.solritor.ads.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.c.g;
import com.solritor.ads.R;
import com.solritor.ads.core.TopOnManager;
import com.solritor.ads.core.TopOnManagerTest;
import com.solritor.inland.view.GoldBalanceActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToponSplashViewTest {
    /**
     * A second getNextStartedActivity returning null proves only one start happened.
     */
    private static void assertStartedGoldBalanceOnce(ToponSplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoldBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsIconNameAndAdThenGoldBalanceOnce() {
        ToponSplashActivity activity = Robolectric.buildActivity(ToponSplashActivity.class).setup().get();
        // Runs queued main-thread work without moving the clock, so nothing timed has fired yet.
        shadowOf(getMainLooper()).idle();
        ViewGroup adContainer = activity.findViewById(R.id.fl_root);
        assertEquals(1, adContainer.getChildCount());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());
        assertEquals("金币乐园", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moves the main looper's clock forward by SHOW_MILLIS so the timed exit runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(com.anythink.d.b.a.SHOW_MILLIS));
        assertStartedGoldBalanceOnce(activity);
        // By the time the splash moves on, the container holds no view.
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void failedAdMovesOnAtOnce() throws Exception {
        // With g's started field false, a single idle must already bring the start and the finish,
        // with no waiting on the clock.
        TopOnManagerTest.setStatic(g.class, "started", false);
        try {
            ToponSplashActivity activity = Robolectric.buildActivity(ToponSplashActivity.class).setup().get();
            shadowOf(getMainLooper()).idle();
            assertStartedGoldBalanceOnce(activity);
        } finally {
            // Runs whatever the result, as in TopOnManagerTest, so later tests do not start from
            // the false field.
            TopOnManager.initSdk(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void iconIsCutToACircleFromItsTopLeftSquare() {
        ToponSplashActivity activity = Robolectric.buildActivity(ToponSplashActivity.class).setup().get();
        ToponSplashView view = (ToponSplashView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap icon = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);

        // Example: a 120 by 80 red bitmap yields an 80 by 80 circle; the corner pixel (2,2) lies
        // outside it and is fully transparent, and the centre (40,40) stays red.
        Bitmap circle = view.toCircleBitmap(icon);
        assertEquals(80, circle.getWidth());
        assertEquals(80, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(40, 40));
    }
}

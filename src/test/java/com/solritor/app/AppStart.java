/*
 * Each screen gets one simulated second before its picture and four more after it, so posted work
 * shows in the picture and timed navigation can fire. The next screen is built from the first
 * activity this one started, and the loop ends at a screen that started none. run advances the
 * main looper and the real clock together, and save draws the activity window and any showing
 * dialog into one bitmap.
 */
package com.solritor.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start with Robolectric as its Android host (see README). Robolectric creates the
 * manifest's Application first; this launches the launcher activity as Android does, follows each
 * activity that it starts, prints the name of each screen and saves a picture of it under
 * target/screens/. Time runs as on a device, the main looper and the clock together.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity, in which case the loop never runs and
        // nothing is saved.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        while (intent != null) {
            // Class.forName throws if the component names a missing class, and asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so its views
            // are laid out before the picture; the intent is passed so its extras reach the
            // screen.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getSimpleName());
            run(1000);
            save(activity, new File(dir, screen.getSimpleName() + ".png"));
            run(4000);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Example: run(1000) makes ten steps of 100 ms looper time and 100 ms of sleep, so other
     * threads keep pace with main-thread tasks; other values round up to whole steps, so 150 runs
     * 200.
     */
    private static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Draws the activity's window and, at its place, a dialog that shows over it. */
    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a decor view of zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The latest dialog of the whole test, which can belong to an earlier screen, so isShowing
        // decides whether it is drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog's x and y are applied as an offset from the top-left of the picture,
            // after the activity is drawn, so the dialog lands on top.
            canvas.translate(lp.x, lp.y);
            dialog.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Fills the splash screen of ToponSplashActivity with the app's round icon and name, and builds
 * the SDK object held in splashAd inside the fl_root container. Its listener's overrides report
 * load, error, show and click events to AdEventTracker. Both the error override and the last
 * override lead to onSplashFinished, which moves on to the next activity only once, however often
 * it is reached.
 */
package com.solritor.ads.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.c.i;
import com.anythink.d.b.b;
import com.solritor.ads.R;
import com.solritor.ads.managers.AdEventTracker;

public class ToponSplashView extends FrameLayout {
    /**
     * Starts true and is set false by onSplashFinished.
     */
    public static boolean splashActive = true;
    private com.anythink.d.b.a splashAd;
    private ToponSplashActivity activity;
    /**
     * Guards onSplashFinished so its hand-off runs once.
     */
    private volatile boolean finished = false;

    public ToponSplashView(ToponSplashActivity activity) {
        super(activity);
        this.activity = activity;

        // The layout has to be inflated before loadSplashAd, which looks up its views.
        LayoutInflater.from(activity).inflate(R.layout.topon_splash_view, this);
        loadSplashAd();
    }

    public void loadSplashAd() {
        FrameLayout container = findViewById(R.id.fl_root);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        // decodeResource returns null when the icon is not a bitmap, such as a vector icon; the
        // layout's own image then stays.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                activity.getApplicationInfo().icon);
        if (bitmap != null) {
            ivIcon.setImageBitmap(toCircleBitmap(bitmap));
        }
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(activity.getApplicationInfo().labelRes);

        splashAd = new com.anythink.d.b.a(activity, container, "YOUR_SPLASH_PLACEMENT_ID", new b() {
            @Override
            public void a() {
                AdEventTracker.reportLoaded("splash", "splash");
            }

            @Override
            public void a(i adError) {
                onSplashFinished();
                AdEventTracker.reportError("splash", "splash", adError);
            }

            @Override
            public void a(long millisLeft) {
            }

            @Override
            public void a(com.anythink.core.c.a atAdInfo) {
                AdEventTracker.reportShown("splash", "splash", atAdInfo);
            }

            @Override
            public void b(com.anythink.core.c.a atAdInfo) {
                AdEventTracker.reportClicked("splash", "splash", atAdInfo);
            }

            @Override
            public void c(com.anythink.core.c.a atAdInfo) {
                onSplashFinished();

            }
        });
    }

    /**
     * Synchronized together with the finished flag, so callbacks arriving from more than one path
     * start the next activity and finish the splash only once; splashActive is cleared on every
     * call.
     */
    private synchronized void onSplashFinished() {
        if (!finished) {
            finished = true;
            activity.startNextActivity();
            activity.finishSplash();
            if (splashAd != null) {
                splashAd.a();
            }
        }
        splashActive = false;
    }

    /**
     * Crops the top-left square of the bitmap, sized by the shorter side, to a circle. Example: a
     * 200x120 icon gives a 120x120 result with radius 60; for an odd side such as 81, integer
     * division gives radius 40, so the far edge stays transparent.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Path path = new Path();
        float radius = size / 2;
        path.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return target;
    }
}

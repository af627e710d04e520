package com.anythink.d.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.AdLoader;
import com.anythink.core.c.g;
import com.anythink.core.c.i;

/**
 * Stand-in for the ad SDK's splash ad, not the real SDK. It loads at once. When the SDK was
 * started it reports loaded, shows a placeholder in the container, reports it shown, reports a
 * click on it, and dismisses it after three seconds; otherwise it reports an error. Every report
 * comes on the main thread.
 */
public class a {
    public static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup container;
    private View adView;

    public a(Activity activity, ViewGroup container, String placementId, final b listener) {
        this.container = container;
        if (!g.b()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new i("2001", "SDK not started"));
                }
            });
            return;
        }

        final com.anythink.core.c.a info = new com.anythink.core.c.a(placementId);
        adView = AdLoader.placeholder(activity, "开屏广告", 0xFF3949AB);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                a.this.container.addView(adView);
                listener.a(info);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.c(info);
            }
        }, SHOW_MILLIS);
    }

    /** Takes the ad away. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            container.removeView(adView);
        }
    }
}

package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.anythink.core.c.a;
import com.anythink.core.c.g;
import com.anythink.core.c.i;

/**
 * Stand-in for the ad SDK's loaders of reward video, interstitial, banner and native units, not
 * the real SDK. There is no ad server: before g.a(context, appId, appKey) every load fails, after
 * it every load fills at once, on the calling thread, with a placeholder ad.
 */
public class AdLoader {
    public interface Listener {
        void onLoaded(a info);

        void onFailed(i error);
    }

    public static void load(String placementId, Listener listener) {
        if (!g.b()) {
            listener.onFailed(new i("2001", "SDK not started"));
            return;
        }
        if (g.c()) {
            Log.d("AdSdkStandIn", "filled " + placementId);
        }
        listener.onLoaded(new a(placementId));
    }

    /** The plain placeholder that the stand-in shows for an ad: a word on a solid colour. */
    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}

/*
 * Gives the splash view its window and its two exits: starting GoldBalanceActivity and finishing
 * this activity.
 */
package com.solritor.ads.view;

import android.app.Activity;
import android.os.Bundle;

import com.solritor.inland.view.GoldBalanceActivity;

/**
 * The app's first screen: it shows a ToponSplashView, which leaves through startNextActivity()
 * and finishSplash().
 */
public class ToponSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ToponSplashView(this));
    }

    public void startNextActivity() {
        // The splash tests expect exactly one such start, followed by this activity finishing.
        GoldBalanceActivity.start(this, null);
    }

    public void finishSplash() {
        finish();
    }
}

package com.anythink.nativead.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.AdLoader;

/**
 * Stand-in for the ad SDK's native ad view, not the real SDK: it fills its container with a
 * placeholder native ad.
 */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Unlike the SDK's native view, which stays empty until an ad is rendered, this fills
        // itself at construction.
        addView(AdLoader.placeholder(context, "原生广告", 0xFF00796B));
    }
}

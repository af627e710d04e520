package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdLoader;

/**
 * Stand-in for the ad SDK's banner view, not the real SDK: it shows a placeholder banner.
 */
public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
        // Unlike the SDK's banner view, which shows nothing until an ad is loaded, this fills
        // itself at construction.
        addView(AdLoader.placeholder(context, "横幅广告", 0xFF5D4037));
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.nt;

/**
 * Stand-in for the ad SDK's banner view; the ad SDK is not served here and ads are not rebuilt.
 * It is an empty view, and loadAd shows nothing.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the real AdView, which fetches and shows an ad.
     */
    public void loadAd(nt request) {
    }
}

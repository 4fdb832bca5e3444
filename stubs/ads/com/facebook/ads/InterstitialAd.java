/*
 * Stand-in for Facebook Audience Network's full-screen ad (com.facebook.ads.InterstitialAd). No ad
 * service answers here, so an ad is never loaded and show() has nothing to show.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * Always false here, unlike the real one, which returns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

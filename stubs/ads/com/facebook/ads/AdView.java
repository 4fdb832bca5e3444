/*
 * Stand-in for Facebook Audience Network's banner (com.facebook.ads.AdView). The ad service is not
 * rebuilt here: this is an empty view that shows no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, unlike the real banner, which requests an ad and shows it.
     */
    public void loadAd() {
    }
}

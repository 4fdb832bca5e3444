/*
 * onCreate inflates the layout and starts the static interstitial loading. It then builds a
 * VolleyImageLoader over the grid and its error, progress and retry views, passes it the feedUrl
 * and feedImageField strings, and calls refresh to fill the grid.
 */
package com.fenrolix.blackdarkwallpapers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.VolleyImageLoader;

/**
 * Launcher screen: the wallpaper grid loaded from the feed.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so WallpaperSliding can show it.
     */
    public static InterstitialAd fbInterstitial;
    /**
     * Package-private so that tests can call refresh on it directly.
     */
    VolleyImageLoader volleyImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each onCreate replaces the static ad, so later readers get the one from the latest
        // MainActivity.
        fbInterstitial = new InterstitialAd(this, getString(R.string.facebookInterstitialAd));
        fbInterstitial.loadAd();

        volleyImageLoader = new VolleyImageLoader(this, findViewById(R.id.recyclerView),
                findViewById(R.id.errorLayout), findViewById(R.id.progressLayout),
                findViewById(R.id.errorImage), findViewById(R.id.retryButton));
        volleyImageLoader.setUrl(getString(R.string.feedUrl));
        volleyImageLoader.setSubItemsList(getString(R.string.feedImageField));
        volleyImageLoader.refresh();
    }
}

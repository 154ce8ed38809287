/*
 * Creates one interstitial at process start and begins its first load. Screens can then show it
 * through the static field without building their own. The ad unit id comes from a string
 * resource.
 */
package com.symevia.crowntiara.general;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.symevia.crowntiara.R;

/**
 * Makes the interstitial ad that the screens share and starts loading it.
 */
public class MyApplication extends Application {

    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad));
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}

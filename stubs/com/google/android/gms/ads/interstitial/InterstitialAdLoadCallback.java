// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: plain classes
// with only the members that the app names; nothing is loaded or shown.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told whether an interstitial ad loaded; every method does nothing here. */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

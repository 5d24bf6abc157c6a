// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: plain classes
// with only the members that the app names; nothing is loaded or shown.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows, is dismissed or fails to show; every method does nothing here. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

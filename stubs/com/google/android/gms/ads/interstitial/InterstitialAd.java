// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: plain classes
// with only the members that the app names; nothing is loaded or shown.
package com.google.android.gms.ads.interstitial;

/** A full-screen ad; the stand-in has no members. */
public abstract class InterstitialAd {
}

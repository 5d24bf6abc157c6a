// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: plain classes
// with only the members that the app names; nothing is loaded or shown.
package com.google.android.gms.ads;

/** The error given when an ad could not be loaded. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: plain classes
// with only the members that the app names; nothing is loaded or shown.
package com.google.android.gms.ads;

/** An ad error: a code and a message. */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

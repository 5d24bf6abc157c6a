/*
 * Holds optional request headers (cookie, referer, origin, user agent) for an entry's SETTINGS
 * section. The getters never return null and turn a missing value into an empty string. The fields
 * and toString expose the raw value, which may be null.
 */
package com.albetro.tv.appa;

import com.google.gson.annotations.SerializedName;

public class M3U8Settings {
    @SerializedName("cookie")
    public String cookie;

    @SerializedName("referer")
    public String referer;

    @SerializedName("origin")
    public String origin;

    @SerializedName("userAgent")
    public String userAgent;

    public M3U8Settings() {
    }

    public M3U8Settings(String cookie, String referer, String origin, String userAgent) {
        this.cookie = cookie;
        this.referer = referer;
        this.origin = origin;
        this.userAgent = userAgent;
    }

    /**
     * Returns "" when unset, so callers need no null check.
     */
    public String getCookie() {
        return cookie != null ? cookie : "";
    }

    public String getOrigin() {
        return origin != null ? origin : "";
    }

    public String getReferer() {
        return referer != null ? referer : "";
    }

    public String getUserAgent() {
        return userAgent != null ? userAgent : "";
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Prints null fields as the text null, unlike the getters.
     */
    @Override
    public String toString() {
        return "M3U8Settings{" +
                "cookie='" + cookie + '\'' +
                ", referer='" + referer + '\'' +
                ", origin='" + origin + '\'' +
                ", userAgent='" + userAgent + '\'' +
                '}';
    }
}

/*
 * Data model for one playlist item, matching the JSON that the converter writes and the loader
 * reads back with Gson. The @SerializedName keys equal the field names, so the JSON uses the
 * uppercase section names EXTINF, EXTVLCOPT, KODIPROP and SETTINGS, plus url and event. Any
 * section may be null when the source had no matching tag lines. The copy constructor copies the
 * three nested tag objects field by field but shares the SETTINGS object with the source.
 */
package com.albetro.tv.appa;

import com.google.gson.annotations.SerializedName;

public class M3U8Entry {
    @SerializedName("EXTINF")
    public ExtInf EXTINF;

    @SerializedName("EXTVLCOPT")
    public ExtVlcOpt EXTVLCOPT;

    @SerializedName("KODIPROP")
    public KodiProp KODIPROP;

    @SerializedName("url")
    public String url;

    @SerializedName("event")
    public String event;

    @SerializedName("SETTINGS")
    public M3U8Settings SETTINGS;

    /**
     * The parser uses this constructor and then assigns fields directly; Gson can also use it when
     * reading entries back.
     */
    public M3U8Entry() {
    }

    public M3U8Entry(ExtInf extInf, ExtVlcOpt extVlcOpt, KodiProp kodiProp, String url, String event, M3U8Settings settings) {
        this.EXTINF = extInf;
        this.EXTVLCOPT = extVlcOpt;
        this.KODIPROP = kodiProp;
        this.url = url;
        this.event = event;
        this.SETTINGS = settings;
    }

    /**
     * Editing the copy's EXTINF, EXTVLCOPT or KODIPROP leaves the source untouched, but changing a
     * field on SETTINGS affects both entries. Throws on a null argument.
     */
    public M3U8Entry(M3U8Entry m3U8Entry) {
        this.EXTINF = m3U8Entry.EXTINF != null ? new ExtInf(m3U8Entry.EXTINF) : null;
        this.EXTVLCOPT = m3U8Entry.EXTVLCOPT != null ? new ExtVlcOpt(m3U8Entry.EXTVLCOPT) : null;
        this.KODIPROP = m3U8Entry.KODIPROP != null ? new KodiProp(m3U8Entry.KODIPROP) : null;
        this.url = m3U8Entry.url;
        this.event = m3U8Entry.event;
        this.SETTINGS = m3U8Entry.SETTINGS;
    }

    /**
     * Values from an #EXTINF line: the duration comes first, then the attributes, then the title
     * after the comma.
     */
    public static class ExtInf {
        @SerializedName("tvgId")
        public String tvgId;

        @SerializedName("tvgLogo")
        public String tvgLogo;

        @SerializedName("groupTitle")
        public String groupTitle;

        @SerializedName("title")
        public String title;

        /**
         * Primitive, so it is 0 when absent from the JSON or when the converter cannot parse it.
         */
        @SerializedName("duration")
        public float duration;


        public ExtInf() {
        }

        public ExtInf(float duration, String title, String tvgId, String tvgLogo, String groupTitle) {
            this.duration = duration;
            this.title = title;
            this.tvgId = tvgId;
            this.tvgLogo = tvgLogo;
            this.groupTitle = groupTitle;
        }

        public ExtInf(ExtInf extInf) {
            this.duration = extInf.duration;
            this.title = extInf.title;
            this.tvgId = extInf.tvgId;
            this.tvgLogo = extInf.tvgLogo;
            this.groupTitle = extInf.groupTitle;
        }
    }

    /**
     * Per-entry HTTP headers taken from option lines. The parser fills only these two.
     */
    public static class ExtVlcOpt {
        @SerializedName("httpUserAgent")
        public String httpUserAgent;

        @SerializedName("httpReferrer")
        public String httpReferrer;

        public ExtVlcOpt() {
        }

        public ExtVlcOpt(ExtVlcOpt extVlcOpt) {
            this.httpUserAgent = extVlcOpt.httpUserAgent;
            this.httpReferrer = extVlcOpt.httpReferrer;
        }

        /**
         * The arguments take the referrer first and then the user agent, the reverse of the order
         * the fields are declared in.
         */
        public ExtVlcOpt(String httpReferrer, String httpUserAgent) {
            this.httpReferrer = httpReferrer;
            this.httpUserAgent = httpUserAgent;
        }
    }

    /**
     * License and stream properties. The parser fills these from keys named
     * inputstream.adaptive.*.
     */
    public static class KodiProp {
        @SerializedName("licenseType")
        public String licenseType;

        @SerializedName("licenseKey")
        public String licenseKey;

        @SerializedName("inputstreamaddon")
        public String inputstreamaddon;

        @SerializedName("manifestType")
        public String manifestType;

        public KodiProp() {
        }

        public KodiProp(KodiProp kodiProp) {
            this.licenseType = kodiProp.licenseType;
            this.licenseKey = kodiProp.licenseKey;
            this.inputstreamaddon = kodiProp.inputstreamaddon;
            this.manifestType = kodiProp.manifestType;
        }

        public KodiProp(String licenseType, String licenseKey, String inputstreamaddon, String manifestType) {
            this.licenseType = licenseType;
            this.licenseKey = licenseKey;
            this.inputstreamaddon = inputstreamaddon;
            this.manifestType = manifestType;
        }
    }
}

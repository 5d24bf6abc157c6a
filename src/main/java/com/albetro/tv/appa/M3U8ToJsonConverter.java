/*
 * Parses M3U8 playlist text into M3U8Entry objects and writes them as pretty-printed JSON.
 * parseM3U8 walks the lines once. Option and property lines build up pending state, an #EXTINF
 * line opens a new entry, and a line starting with http closes that entry by attaching the pending
 * state, which is then cleared. convertToJson reads a file, parses it and writes the result, and
 * main runs it on fixed paths.
 */
package com.albetro.tv.appa;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M3U8ToJsonConverter {

    /**
     * The whole file is read into memory and decoded with the platform default charset; FileWriter
     * also writes with the default charset.
     */
    public static void convertToJson(File m3u8File, File jsonFile) throws IOException {
        String m3u8Content = new String(Files.readAllBytes(Paths.get(m3u8File.getPath())));
        List<M3U8Entry> entries = parseM3U8(m3u8Content);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // try-with-resources closes the writer, which flushes the JSON to the file.
        try (FileWriter writer = new FileWriter(jsonFile)) {
            gson.toJson(entries, writer);
        }
    }

    public static void main(String[] args) {
        File m3u8File = new File("path/to/your/file.m3u8");
        File jsonFile = new File("path/to/your/output.json");

        try {
            convertToJson(m3u8File, jsonFile);
            System.out.println("M3U8 file has been converted to JSON.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<M3U8Entry> parseM3U8(String m3u8Content) {
        List<M3U8Entry> entries = new ArrayList<>();

        // Lines are split on \n only; the trim below removes a trailing \r, so CRLF files parse
        // the same way.
        String[] lines = m3u8Content.split("\n");
        M3U8Entry currentEntry = null;
        Map<String, String> kodiPropMap = new HashMap<>();
        List<M3U8Entry.ExtVlcOpt> extVlcOptList = new ArrayList<>();

        for (String line : lines) {
            line = line.trim();

            // Property lines are kept until the next URL line and apply to that URL's entry, even
            // when they appear before the #EXTINF line.
            if (line.startsWith("#KODIPROP:")) {
                // substring(10) drops "#KODIPROP:". The limit of 2 keeps any "=" inside the value,
                // so a key "a=b" stays whole. Lines without "=" are ignored.
                String[] parts = line.substring(10).trim().split("=", 2);
                if (parts.length == 2) {
                    // Once the license type is com.widevine.alpha, a later, different type before
                    // the same URL does not replace it; any other type is overwritten by the last
                    // one seen. Example: com.widevine.alpha followed by clearkey keeps
                    // com.widevine.alpha.
                    if (parts[0].equals("inputstream.adaptive.license_type")) {
                        if (parts[1].equals("com.widevine.alpha")) {
                            kodiPropMap.put(parts[0], parts[1]);
                        } else if (!kodiPropMap.containsKey(parts[0]) ||
                                !kodiPropMap.get(parts[0]).equals("com.widevine.alpha")) {
                            kodiPropMap.put(parts[0], parts[1]);
                        }
                    } else {
                        kodiPropMap.put(parts[0], parts[1]);
                    }
                }
            } else if (line.startsWith("#EXTVLCOPT:")) {
                // substring(11) drops "#EXTVLCOPT:". Options other than the two headers are
                // ignored.
                String vlcOpt = line.substring(11).trim();
                // All option lines before one URL fill the same object, and for each option the
                // last value wins. Example: a referrer line followed by a user-agent line keeps
                // both.
                if (extVlcOptList.isEmpty()) {
                    extVlcOptList.add(new M3U8Entry.ExtVlcOpt());
                }
                M3U8Entry.ExtVlcOpt extVlcOpt = extVlcOptList.get(0);
                if (vlcOpt.startsWith("http-referrer=")) {
                    extVlcOpt.httpReferrer = vlcOpt.substring(14);
                } else if (vlcOpt.startsWith("http-user-agent=")) {
                    extVlcOpt.httpUserAgent = vlcOpt.substring(16);
                }
            } else if (line.startsWith("#EXTINF:")) {
                // A previous entry that never got a URL is still kept, with url null.
                if (currentEntry != null) {
                    entries.add(currentEntry);
                }

                currentEntry = new M3U8Entry();
                M3U8Entry.ExtInf extInf = new M3U8Entry.ExtInf();

                // The title is split off at the first comma only, so titles may contain commas.
                // Attributes are split on spaces outside quotes, so a quoted value may hold spaces.
                // Example: -1 tvg-logo="a.png" group-title="World News",BBC gives duration -1,
                // logo a.png, group World News and title BBC.
                String[] infoParts = line.split(",", 2);
                // substring(8) drops "#EXTINF:". The lookahead splits on a space only when an even
                // number of quotes follows that space.
                String[] metadataParts = infoParts[0].substring(8).split(" (?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                String title = infoParts.length > 1 ? infoParts[1].trim() : "";


                try {
                    // The first token is taken as the duration, with any "=" removed. A line like
                    // "#EXTINF: tvg-logo=..." makes the first token empty, which fails to parse
                    // and gives duration 0.
                    extInf.duration = Float.parseFloat(metadataParts[0].replace("=", "").trim());
                } catch (NumberFormatException e) {
                    extInf.duration = 0;
                }

                extInf.title = title;

                // Only tvg-logo and group-title are read, with their quotes removed; tvgId stays
                // null.
                for (String part : metadataParts) {
                    if (part.startsWith("tvg-logo=")) {
                        extInf.tvgLogo = part.split("=", 2)[1].replace("\"", "");
                    } else if (part.startsWith("group-title=")) {
                        extInf.groupTitle = part.split("=", 2)[1].replace("\"", "");
                    }
                }

                currentEntry.EXTINF = extInf;
                currentEntry.url = null;

            } else if (line.startsWith("http") && currentEntry != null) {
                // Only lines starting with http count as URLs, so relative paths and other lines
                // are skipped. A URL seen before any #EXTINF, or a second URL after the first, is
                // dropped because currentEntry is null at that point.
                currentEntry.url = line;

                // A KodiProp is built only when at least one property line was seen. Keys missing
                // from the map become null fields.
                if (!kodiPropMap.isEmpty()) {
                    M3U8Entry.KodiProp kodiProp = new M3U8Entry.KodiProp();
                    kodiProp.licenseType = kodiPropMap.get("inputstream.adaptive.license_type");
                    kodiProp.licenseKey = kodiPropMap.get("inputstream.adaptive.license_key");
                    kodiProp.inputstreamaddon = kodiPropMap.get("inputstream.adaptive.inputstreamaddon");
                    kodiProp.manifestType = kodiPropMap.get("inputstream.adaptive.manifestType");
                    currentEntry.KODIPROP = kodiProp;
                }

                if (!extVlcOptList.isEmpty()) {
                    currentEntry.EXTVLCOPT = extVlcOptList.get(extVlcOptList.size() - 1);
                }

                entries.add(currentEntry);

                // Pending state is reset so the properties and options do not carry over to the
                // next entry.
                kodiPropMap.clear();
                extVlcOptList.clear();
                // Clearing currentEntry stops the next #EXTINF or the end of input from adding
                // this entry a second time.
                currentEntry = null;
            }
        }

        // A last entry without a URL is kept with url null.
        if (currentEntry != null) {
            entries.add(currentEntry);
        }

        return entries;
    }
}

/*
 * Plain JUnit tests, without Robolectric, of the M3U parser, of grouping and of the converter's
 * main method. The parser cases check attribute, title and option extraction, which duplicate
 * option wins, and how line endings and a trailing entry without a URL are handled. The grouping
 * cases check where All and Undefined land.
 */
package com.albetro.tv.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class M3U8ToJsonConverterTest {

    @Test
    public void parseM3U8() {
        List<M3U8Entry> e = M3U8ToJsonConverter.parseM3U8("#EXTM3U\n"
                + "#EXTINF:abc tvg-logo=\"http://l.example/a b.png\" group-title=\"G H\",A, B\n"
                + "#EXTVLCOPT:http-user-agent=Agent/1.0\n"
                + "#KODIPROP:inputstream.adaptive.license_type=com.widevine.alpha\n"
                + "#KODIPROP:inputstream.adaptive.license_type=clearkey\n"
                + "#KODIPROP:inputstream.adaptive.license_key=K\n"
                + "http://h.example/a\r\n"
                + "#EXTINF:-1,Last\n");
        // The trailing EXTINF with no URL line after it still makes an entry.
        assertEquals(2, e.size());
        M3U8Entry a = e.get(0);
        // The title is everything after the comma that ends the attributes, so its own comma and
        // space are kept; the quoted logo value keeps its space.
        assertEquals("A, B", a.EXTINF.title);
        // "abc" is not a number, so the duration is 0.
        assertEquals(0f, a.EXTINF.duration, 0f);
        assertEquals("G H", a.EXTINF.groupTitle);
        assertEquals("http://l.example/a b.png", a.EXTINF.tvgLogo);
        assertEquals("Agent/1.0", a.EXTVLCOPT.httpUserAgent);
        // Of the two license_type lines, the first is kept.
        assertEquals("com.widevine.alpha", a.KODIPROP.licenseType);
        assertEquals("K", a.KODIPROP.licenseKey);
        // The carriage return before the newline is not part of the URL.
        assertEquals("http://h.example/a", a.url);
        assertEquals("Last", e.get(1).EXTINF.title);
        assertNull(e.get(1).url);
    }

    @Test
    public void referrerIsKeptWhenAUserAgentFollowsIt() {
        M3U8Entry e = M3U8ToJsonConverter.parseM3U8("#EXTINF:-1 group-title=\"News\",Channel\n"
                + "#EXTVLCOPT:http-referrer=https://a.example/\n"
                + "#EXTVLCOPT:http-user-agent=Agent/1.0\n"
                + "https://a.example/live.m3u8\n").get(0);
        assertEquals("https://a.example/", e.EXTVLCOPT.httpReferrer);
        assertEquals("Agent/1.0", e.EXTVLCOPT.httpUserAgent);
    }

    private static M3U8Entry entry(String group) {
        return new M3U8Entry(new M3U8Entry.ExtInf(0, "t", null, null, group), null, null, "u", null, null);
    }

    @Test
    public void groupM3U8Entries() {
        // All comes first with every entry, and an entry without group-title goes to Undefined,
        // which is at index 2 here, after N.
        List<GroupedM3U8Entry> g = M3U8Utils.groupM3U8Entries(Arrays.asList(entry(null), entry("N"), entry("N")));
        assertEquals("All", g.get(0).groupTitle);
        assertEquals(3, g.get(0).entries.size());
        assertEquals("Undefined", g.get(2).groupTitle);
        assertEquals(1, g.get(2).listSize);
        // a tie: the one group is as big as "All"
        g = M3U8Utils.groupM3U8Entries(Arrays.asList(entry("N"), entry("N")));
        // All stays first even when one group is as large as it.
        assertEquals("All", g.get(0).groupTitle);
        assertEquals("N", g.get(1).groupTitle);
    }

    @Test
    public void mainConvertsTheFixedPaths() throws Exception {
        // main reads path/to/your/file.m3u8 and writes output.json beside it, relative to the
        // working directory, so the test creates those directories itself.
        File dir = new File(new File("").getAbsoluteFile(), "path/to/your");
        File in = new File(dir, "file.m3u8");
        File out = new File(dir, "output.json");
        dir.mkdirs();
        try {
            Files.write(in.toPath(), "#EXTINF:-1,Main\nhttp://m.example/\n".getBytes());
            M3U8ToJsonConverter.main(new String[0]);
            assertTrue(new String(Files.readAllBytes(out.toPath())).contains("http://m.example/"));
        } finally {
            // Files go first and then each directory from the deepest up, because File.delete
            // removes a directory only when it is empty.
            for (File f : new File[] {in, out, dir, dir.getParentFile(), dir.getParentFile().getParentFile()}) {
                f.delete();
            }
        }
    }
}

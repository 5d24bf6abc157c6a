/*
 * Robolectric tests of PlayerActivity against a local HTTP server that logs each request's path,
 * User-Agent and Referer. It answers paths starting with /v with a one-variant master playlist and
 * every other path with a one-segment media playlist. Each test starts the activity with the url,
 * name, useragent and optional referer extras, then polls with waitFor until the requests or views
 * reach the expected state. ChannelManager's static list and index are reset before each test, and
 * the activity and server are stopped after it.
 */
package com.albetro.tv.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * A media playlist with a 10-second target duration, one segment and an end tag.
     */
    private static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg.ts\n#EXT-X-ENDLIST\n";

    /** Each request the server saw, as "path|User-Agent|Referer". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<PlayerActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A header the request lacks is logged as null, since getFirst returns null for it.
            requests.add(path + "|" + exchange.getRequestHeaders().getFirst("User-Agent")
                    + "|" + exchange.getRequestHeaders().getFirst("Referer"));
            // /v720.m3u8 and /v480.m3u8 are master playlists with one variant of that height.
            String body = MEDIA;
            // Any path starting with /v gets a master playlist, 1280x720 if it contains 720 and
            // 854x480 otherwise, whose variant media.m3u8 falls back to MEDIA.
            if (path.startsWith("/v")) {
                String size = path.contains("720") ? "1280x720" : "854x480";
                body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1000000,RESOLUTION=" + size
                        + ",CODECS=\"avc1.4d401f\"\nmedia.m3u8\n";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
            // The length is sent before the body, so the response has a fixed length rather than a
            // chunked body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The channel list and index are static, so values from an earlier test would otherwise
        // carry over.
        ChannelManager.channels.clear();
        ChannelManager.currentIndex = 0;
    }

    @After
    public void stop() {
        if (controller != null) {
            // Destroying the activity runs onDestroy, which releases the player before the server
            // goes away.
            controller.pause().stop().destroy();
        }
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private PlayerActivity start(String path, String name, String userAgent, String referer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", url(path)).putExtra("name", name).putExtra("useragent", userAgent);
        if (referer != null) {
            intent.putExtra("referer", referer);
        }
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds; it
        // returns the condition's last value, so a timeout makes the caller's assertTrue fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static String shownName(PlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.textview_name)).getText().toString();
    }

    @Test
    public void playsTheUrlWithUserAgentAndReferer() throws Exception {
        PlayerActivity activity = start("/live.m3u8", "Channel One", "TestAgent/1.0", "http://ref.example/");
        assertTrue(requests.toString(), waitFor(() -> !requests.isEmpty()));
        // The first request is for the playlist itself and carries both headers taken from the
        // extras.
        assertEquals("/live.m3u8|TestAgent/1.0|http://ref.example/", requests.get(0));
        assertEquals("Channel One", shownName(activity));
    }

    @Test
    public void drawerClickSwitchesChannel() throws Exception {
        for (String path : new String[] {"/a.m3u8", "/b.m3u8"}) {
            // Two channels with their own title and agent; the second ExtVlcOpt argument becomes
            // the user agent and the first, null, leaves out the Referer, as the logged request
            // for /b.m3u8 shows.
            M3U8Entry.ExtInf extInf = new M3U8Entry.ExtInf(-1, "Name " + path, null, null, null);
            ChannelManager.channels.add(new M3U8Entry(extInf,
                    new M3U8Entry.ExtVlcOpt(null, "Agent " + path), null, url(path), null, null));
        }
        PlayerActivity activity = start("/a.m3u8", "Name /a.m3u8", "Agent /a.m3u8", null);
        RecyclerView drawer = activity.findViewById(R.id.recyclerview_channels);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 1000);
        // The drawer was laid out first so that its rows exist as children; child 1 is the second
        // channel.
        drawer.getChildAt(1).performClick();
        assertEquals(1, ChannelManager.currentIndex);
        assertEquals("Name /b.m3u8", shownName(activity));
        // The new player requests /b.m3u8 with that entry's agent and no Referer.
        assertTrue(requests.toString(), waitFor(() -> requests.contains("/b.m3u8|Agent /b.m3u8|null")));
    }

    @Test
    public void aRowReboundToAChannelWithoutLogoKeepsTheGalleryIcon() throws Exception {
        // release holds the logo response back until the row has been rebound, and sent marks that
        // the response was written.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        server.createContext("/logo.png", exchange -> {
            requests.add("/logo.png");
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The response body is a fixed set of PNG bytes decoded from base64.
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            sent.countDown();
        });
        ChannelManager.channels.add(new M3U8Entry(new M3U8Entry.ExtInf(-1, "Logo", null, url("/logo.png"), null),
                null, null, url("/a.m3u8"), null, null));
        ChannelManager.channels.add(new M3U8Entry(new M3U8Entry.ExtInf(-1, "Bare", null, null, null),
                null, null, url("/b.m3u8"), null, null));
        RecyclerView drawer = start("/a.m3u8", "Logo", "A", null).findViewById(R.id.recyclerview_channels);
        ChannelDrawerAdapter adapter = (ChannelDrawerAdapter) drawer.getAdapter();
        // The test binds one holder itself rather than using the drawer's layout, so it decides
        // which position the row shows and when.
        ChannelDrawerAdapter.Holder holder = adapter.onCreateViewHolder(drawer, 0);
        adapter.onBindViewHolder(holder, 0);
        // Waits until the logo request for position 0 has reached the server, where it stays
        // blocked.
        assertTrue(waitFor(() -> requests.contains("/logo.png")));
        // Rebinds the same row to the channel without a logo while the first logo is still
        // pending.
        adapter.onBindViewHolder(holder, 1);
        // Lets the old logo arrive; 25 rounds of idling and 20 ms sleeps give its delivery time to
        // reach the main thread.
        release.countDown();
        sent.await();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The row must keep the gallery icon instead of taking the late logo of the channel it
        // showed before.
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(holder.logo.getDrawable()).getCreatedFromResId());
    }

    /**
     * Starts a player, waits until exo_track has a drawable, destroys the activity so that the
     * next call can build its own, and returns the resource id of that drawable.
     */
    private int qualityIconFor(String path) throws Exception {
        PlayerActivity activity = start(path, "Q", "Q", null);
        ImageButton button = activity.findViewById(R.id.exo_track);
        assertTrue(requests.toString(), waitFor(() -> button.getDrawable() != null));
        controller.pause().stop().destroy();
        controller = null;
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void qualityIconIsHdAbove480LinesAndSdAt480() throws Exception {
        // A 720-line variant gets the HD icon and a 480-line variant the SD icon.
        assertEquals(R.drawable.menu_quality_hd, qualityIconFor("/v720.m3u8"));
        assertEquals(R.drawable.menu_quality_sd, qualityIconFor("/v480.m3u8"));
    }
}

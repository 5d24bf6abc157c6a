/*
 * Robolectric tests for the playlist screen: they write a small M3U playlist to a temporary folder
 * and open ViewActivity on it, either through intent extras or by clicking a package row in
 * CategoryActivity. The helpers wait by idling the main looper, read the list size from the
 * adapter, and lay out a RecyclerView so its first row exists. The tests check the group buttons
 * and their counts, the extras handed to PlayerActivity, search filtering, and how conversion and
 * read failures are reported.
 */
package com.albetro.tv.appa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// A night-mode device: the category screen switches AppCompat to night mode, and an activity still
// in day mode would be recreated, which Robolectric's paused looper does not survive.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class ViewActivityTest {
    /**
     * Gives each test a fresh folder, so file names such as p.m3u can be reused across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Five entries: News has three and Sports two. Only the first entry carries the user-agent,
     * referrer and clearkey options that the player-intent assertions read.
     */
    private String playlist() throws Exception {
        File f = tmp.newFile("p.m3u");
        Files.write(f.toPath(), ("#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",News One\n"
                + "#EXTVLCOPT:http-user-agent=UA/1\n#EXTVLCOPT:http-referrer=https://r.example/\n"
                + "#KODIPROP:inputstream.adaptive.license_type=clearkey\n"
                + "#KODIPROP:inputstream.adaptive.license_key=k:v\nhttp://a.example/1\n"
                + "#EXTINF:-1 group-title=\"News\",News Two\nhttp://a.example/2\n"
                + "#EXTINF:-1 group-title=\"News\",Daily\nhttp://a.example/3\n"
                + "#EXTINF:-1 group-title=\"Sports\",Ball\nhttp://a.example/4\n"
                + "#EXTINF:-1 group-title=\"Sports\",Race\nhttp://a.example/5\n").getBytes());
        return f.toURI().toString();
    }

    /**
     * setup() takes the activity through create, start and resume, so loading has begun when this
     * returns.
     */
    private static ViewActivity open(String url) {
        Intent i = new Intent().putExtra("url", url).putExtra("title", "P");
        return Robolectric.buildActivity(ViewActivity.class, i).setup().get();
    }

    /**
     * Polls at most 500 times, about 10 seconds with the 20 ms sleeps. Each pass idles the main
     * looper so posted callbacks run. The final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns -1 while no adapter is set, so waits such as count > 0 do not pass before the list
     * exists.
     */
    private static int count(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recyclerview1)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so it gets a fixed
     * 1080x1920 size first. If the list is empty, position 0 has no holder and this throws.
     */
    private static View item(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void openPackageShowsGroupsAndGridAndPlaysAChannel() throws Exception {
        File tree = tmp.newFile("tree.json");
        Files.write(tree.toPath(), ("{\"chnel\":{\"p\":{\"name\":\"P\",\"url\":\"" + playlist()
                + "\",\"type\":\"m3u\",\"state\":\"open\",\"locked\":\"false\",\"key\":\"p\","
                + "\"image\":\"file:///i.png\",\"order\":1}}}").getBytes());
        System.setProperty("firebase.database.file", tree.getPath());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Delivers the posted database callbacks so the category list gets its row.
        shadowOf(getMainLooper()).idle();
        // Clicking the first row starts ViewActivity; its intent is taken from the shadow and
        // built for real.
        item(category.findViewById(R.id.listview1), R.id.linear6).performClick();
        ViewActivity a = Robolectric.buildActivity(ViewActivity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        await(() -> count(a) > 0);

        LinearLayout groups = a.findViewById(R.id.linear_groups);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            titles.add(((TextView) groups.getChildAt(i)).getText().toString());
        }
        // "All" counts every entry (5), followed by one button per group with its own count.
        assertEquals(List.of("All (5)", "News (3)", "Sports (2)"), titles);
        assertEquals(5, count(a));
        assertEquals(View.GONE, a.findViewById(R.id.progressbar1).getVisibility());

        // Row 0 is News One. Its option lines map to the extras checked below: http-user-agent to
        // useragent, http-referrer to referer, license_key to key, license_type to scheme.
        item(a.findViewById(R.id.recyclerview1), R.id.cardview1).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://a.example/1", player.getStringExtra("url"));
        assertEquals("News One", player.getStringExtra("name"));
        assertEquals("UA/1", player.getStringExtra("useragent"));
        assertEquals("https://r.example/", player.getStringExtra("referer"));
        assertEquals("k:v", player.getStringExtra("key"));
        assertEquals("clearkey", player.getStringExtra("scheme"));

        // Child 2 is the Sports button; the count is checked with no wait, so the switch must be
        // synchronous.
        groups.getChildAt(2).performClick();
        assertEquals(2, count(a));
    }

    @Test
    public void searchNarrowsAndEmptyFieldRestores() throws Exception {
        ViewActivity a = open(playlist());
        await(() -> count(a) == 5);
        EditText search = a.findViewById(R.id.edittext1);
        // "news" matches News One and News Two but not Daily, although Daily is in the News group.
        // The search therefore uses names, and the lowercase query must match capitalized text.
        search.setText("news");
        await(() -> count(a) == 2);
        search.setText("");
        await(() -> count(a) == 5);
    }

    @Test
    public void searchPassesOverAnEntryWithoutInfo() throws Exception {
        // An entry without info must be passed over rather than break the filter, leaving one
        // match.
        M3U8Entry bare = new M3U8Entry(null, null, null, "http://a.example/0", null, null);
        M3U8Entry news = new M3U8Entry(new M3U8Entry.ExtInf(-1, "News", null, null, null), null, null, "u", null, null);
        M3U8Adapter adapter = new M3U8Adapter(new ArrayList<>(List.of(bare, news)));
        adapter.getFilter().filter("news");
        await(() -> adapter.getItemCount() == 1);
    }

    @Test
    public void failedConversionReportsOnlyTheFailure() throws Exception {
        // The output file already holds "[]", while the input does not exist. Only onFailed may be
        // called, not onSucces from the stale output.
        File oldOutput = tmp.newFile("old.json");
        Files.write(oldOutput.toPath(), "[]".getBytes());
        List<String> calls = new CopyOnWriteArrayList<>();
        M3U8Utils.convert(new File(tmp.getRoot(), "missing.m3u").getPath(), oldOutput.getPath(),
                new M3U8Utils.RequestDelegate() {
                    @Override
                    public void onSucces(List<M3U8Entry> m3u8) {
                        calls.add("success");
                    }

                    @Override
                    public void onFailed(String message) {
                        calls.add("failed");
                    }
                });
        // Waits until a task posted to Utilities.globalQueue after the conversion has run, then
        // idles the main looper so callbacks posted there arrive.
        CountDownLatch queued = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(queued::countDown);
        queued.await();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void unreadablePlaylistShowsMessage() throws Exception {
        // A file that can't be read must end in a toast with the progress bar hidden.
        ViewActivity a = open("file:///nonexistent");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, a.findViewById(R.id.progressbar1).getVisibility());
    }
}

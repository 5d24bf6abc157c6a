/*
 * Robolectric tests of CategoryActivity driven by a JSON tree written to a temporary file whose
 * path is handed over in the system property firebase.database.file. start writes the tree, builds
 * the activity through setup and drains the main looper. The tests then read the grid's cards,
 * dialogs, toasts and started intents. The tree's nodes chnel, fll and bbo hold packages shown as
 * cards, sa1 holds a maintenance notice and a9 an update prompt; the tests expect these dialogs
 * for version 2.0 and none for 1.0.
 */
package com.albetro.tv.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start, or directly by noNoticeOnceTheScreenIsDestroyed; writeTree rewrites it so a
     * later refresh reads new data.
     */
    private File treeFile;

    /** A package of the tree; quotes are written as ' and turned into " by {@link #start}. */
    private static String pkg(String key, String name, Object order, String type, boolean open, boolean locked) {
        return "'" + key + "':{'key':'" + key + "','name':'" + name + "','url':'http://lists/" + key
                + ".m3u','image':'http://img/" + key + ".png','type':'" + type + "','order':" + order
                + ",'state':'" + (open ? "open" : "closed") + "','locked':'" + locked + "','password':'pw-" + key + "'}";
    }

    private void writeTree(String json) throws IOException {
        // Every single quote becomes a double quote, so no name or value in these trees can hold a
        // quote of its own.
        Files.write(treeFile.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private CategoryActivity start(String json) throws IOException {
        treeFile = folder.newFile("tree.json");
        writeTree(json);
        // The property is set before the activity is built, so the activity reads this file.
        System.setProperty("firebase.database.file", treeFile.getPath());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Idling runs the work the activity has posted, so tests start from the loaded grid with
        // the loading view gone.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<View> cards(CategoryActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.listview1);
        // A RecyclerView makes child views only on layout, so the grid is measured and laid out at
        // 1920 by 4000 pixels, tall enough for every card in these small trees.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1920, 4000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cards.add(grid.getChildAt(i));
        }
        return cards;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> names(CategoryActivity activity) {
        List<String> names = new ArrayList<>();
        for (View card : cards(activity)) {
            names.add(text(card, R.id.txtv_shorturl));
        }
        return names;
    }

    /**
     * Walks the view tree depth first and adds matches in tree order, so index 0 is the first
     * EditText or Button in the dialog.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void startShowsTheChnelPackagesSortedByOrderWithTheirLabels() throws IOException {
        // Package d has only a name and an order, and still gets a card.
        CategoryActivity activity = start("{'chnel':{" + pkg("a", "Zed", 3, "m3u_plus", true, false) + ","
                + pkg("b", "Beta", 1, "php", false, true) + "," + pkg("c", "Cat", 2, "hls", true, false)
                + ",'d':{'name':'NoImage','order':4}}}");

        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        List<View> cards = cards(activity);
        // Cards follow order 1, 2, 3, 4, not key or name order.
        assertEquals(List.of("Beta", "Cat", "Zed", "NoImage"), names(activity));
        View beta = cards.get(0);
        assertEquals("PHP", text(beta, R.id.textview1));
        assertEquals("http://lists/b.m3u", text(beta, R.id.txtv_longurl));
        // The locked label keeps a trailing space. Locked and open labels get different text
        // colours, and only the locked card shows imageview3.
        assertEquals("locked ", text(beta, R.id.te2));
        assertEquals(0xFFF44336, ((TextView) beta.findViewById(R.id.te2)).getCurrentTextColor());
        assertEquals(View.VISIBLE, beta.findViewById(R.id.imageview3).getVisibility());
        View cat = cards.get(1);
        assertEquals("HLS", text(cat, R.id.textview1));
        assertEquals("open", text(cat, R.id.te2));
        assertEquals(0xFF4CAF50, ((TextView) cat.findViewById(R.id.te2)).getCurrentTextColor());
        assertEquals(View.GONE, cat.findViewById(R.id.imageview3).getVisibility());
        // The type m3u_plus is shown as M3U.
        assertEquals("M3U", text(cards.get(2), R.id.textview1));
    }

    @Test
    public void buttonsAndTheBarLoadTheirNodesAndRefreshReloadsTheCurrentOne() throws IOException {
        CategoryActivity activity = start("{'chnel':{" + pkg("a", "Main", 1, "m3u", true, false) + "},'fll':{"
                + pkg("f", "F2", 2, "m3u", true, false) + "," + pkg("g", "F1", "'x'", "m3u", true, false)
                + "},'bbo':{" + pkg("b", "B", 1, "m3u", true, false) + "}}");

        // button2 shows the fll packages; until the looper is idled the loading view shows and the
        // grid is hidden.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview1).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        // An order that is no number counts as 0.
        assertEquals(List.of("F1", "F2"), names(activity));

        // linear15 shows the bbo packages.
        activity.findViewById(R.id.linear15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("B"), names(activity));

        // The file is rewritten after startup, then imageview4 is clicked; the new card shows that
        // the refresh rereads the tree for bbo, the node last shown.
        writeTree("{'bbo':{" + pkg("b", "B", 1, "m3u", true, false) + "," + pkg("n", "New", 2, "m3u", true, false) + "}}");
        activity.findViewById(R.id.imageview4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("B", "New"), names(activity));
    }

    @Test
    public void infoIconOpensAbout() throws IOException {
        CategoryActivity activity = start("{}");
        activity.findViewById(R.id.imageview5).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAndUnlockedPackagesStartThePlaylistScreen() throws IOException {
        // The stored password equals pkg's pw-b, so the locked package b opens directly without
        // asking.
        saveSubscription("b", "pw-b");
        CategoryActivity activity = start("{'chnel':{" + pkg("a", "Open", 1, "m3u", true, false) + ","
                + pkg("b", "Paid", 2, "m3u", false, true) + "}}");

        for (View card : cards(activity)) {
            card.findViewById(R.id.linear6).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(text(card, R.id.txtv_shorturl), started.getStringExtra("title"));
            assertEquals(text(card, R.id.txtv_longurl), started.getStringExtra("url"));
        }
        // Neither click showed a password dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void saveSubscription(String key, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("subs", 0)
                .edit().putString(key, password).commit();
    }

    @Test
    public void lockedPackageAsksForItsPasswordAndRefusesAWrongOne() throws IOException {
        // A stored password that differs from the tree's pw-b does not unlock b, so the click
        // opens the password dialog.
        saveSubscription("b", "an old password");
        CategoryActivity activity = start("{'chnel':{" + pkg("b", "Paid", 1, "m3u", false, true) + "}}");

        cards(activity).get(0).findViewById(R.id.linear6).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        find(content, EditText.class, new ArrayList<>()).get(0).setText("wrong");
        List<Button> buttons = find(content, Button.class, new ArrayList<>());
        // buttons[0] is taken as the confirm button and buttons[1] as the subscribe button, by
        // their order in the dialog's view tree.
        buttons.get(0).performClick();
        assertEquals("كلمة المرور خطأ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A wrong password keeps the dialog open and starts nothing.
        assertTrue(dialog.isShowing());

        buttons.get(1).performClick();
        Intent subscribe = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, subscribe.getAction());
        // Only the presence of a URI is checked, not which one.
        assertNotNull(subscribe.getData());
    }

    @Test
    public void maintenanceNoticeCountsDownOnAnotherVersion() throws IOException {
        // An end time one hour ahead, in milliseconds since the epoch.
        long endTime = System.currentTimeMillis() + 3_600_000L;
        start("{'sa1':{'n':{'titel':'Back soon','version':'2.0','endTime':" + endTime + "}}}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Back soon", text(dialog.getWindow().getDecorView(), R.id.textview1));
        // After two simulated seconds, plus the real time the test took, the countdown is expected
        // to read 00:59:50 to 00:59:59, so the last digit is left free.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.te3).matches("00:59:5\\d"));
    }

    @Test
    public void updatePromptRunsItsBarAndOpensTheLinkOnAnotherVersion() throws Exception {
        CategoryActivity activity = start("{'a9':{'u':{'titel':'New','version':'2.0','link':'https://get/app'}}}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        activity.findViewById(R.id.imageview5).performClick();
        // Takes the About intent off the queue, so the loop below finds only the intent that the
        // download button starts.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("New", text(content, R.id.textview1));
        assertEquals("2.0", text(content, R.id.textview5));
        content.findViewById(R.id.button1).performClick();
        Intent started = null;
        // The bar needs real time as well as looper turns, so the loop sleeps 20 ms and idles up
        // to 1000 times, about 20 seconds, until an intent appears.
        for (int i = 0; i < 1000 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("https://get/app", started.getDataString());
        // No component means an implicit intent that opens the link itself.
        assertNull(started.getComponent());
        assertEquals(100, ((ProgressBar) content.findViewById(R.id.proo)).getProgress());
        assertEquals("100 %", text(content, R.id.ttx));
    }

    @Test
    @Config(qualifiers = "night") // as the screen asks, so that it is not recreated after it is destroyed
    public void noNoticeOnceTheScreenIsDestroyed() throws IOException {
        treeFile = folder.newFile("tree.json");
        writeTree("{'sa1':{'n':{'titel':'T','version':'2.0','endTime':" + (System.currentTimeMillis() + 60_000L) + "}}}");
        System.setProperty("firebase.database.file", treeFile.getPath());
        // The activity goes through its whole lifecycle before the looper is idled, so any notice
        // the tree would trigger arrives after the screen is destroyed.
        Robolectric.buildActivity(CategoryActivity.class).create().start().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNoticeOrPromptOnTheSameVersion() throws IOException {
        long endTime = System.currentTimeMillis() + 3_600_000L;
        start("{'sa1':{'n':{'titel':'T','version':'1.0','endTime':" + endTime + "}},"
                + "'a9':{'u':{'titel':'T','version':'1.0','link':'https://get/app'}}}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceLeaves() throws IOException {
        CategoryActivity activity = start("{}");
        // The first back press only shows the warning toast; a second one finishes the activity.
        activity.onBackPressed();
        assertEquals("إضغط مرتين متتالية للخروج", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

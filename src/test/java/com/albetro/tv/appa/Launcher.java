/*
 * Provides a command-line entry point that runs the start test through JUnit and exits with status
 * 0 if it passes and 1 if it does not. The test builds CategoryActivity in a fixed landscape
 * configuration with native graphics, waits in real time until the grid is visible, then lays out
 * the whole window at 1920 by 1080 before reading the cards and drawing the window.
 */
package com.albetro.tv.appa;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric, the host here (README: "Start"): the Firebase stand-in reads the
 * tree named by the system property firebase.database.file, CategoryActivity runs until its grid
 * shows, each card's texts are printed and the screen is saved as target/category.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException, InterruptedException {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.listview1);
        // Up to 500 rounds of 10 ms sleep plus an idle, about five seconds, because loading needs
        // real time as well as looper turns; a grid still hidden after that is captured as it is.
        for (int i = 0; i < 500 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more simulated second lets delayed posts run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // The layout size equals the bitmap size, so the drawing fills the bitmap exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1920, 1080);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // Each line joins the txtv_shorturl, txtv_longurl, textview1 and trimmed te2 texts,
            // and adds "| lock" when imageview3 is visible.
            System.out.println(text(card, R.id.txtv_shorturl) + " | " + text(card, R.id.txtv_longurl) + " | "
                    + text(card, R.id.textview1) + " | " + text(card, R.id.te2).trim()
                    + (card.findViewById(R.id.imageview3).getVisibility() == View.VISIBLE ? " | lock" : ""));
        }
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist there, opening
        // the stream throws an IOException and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/category.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/category.png");
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}

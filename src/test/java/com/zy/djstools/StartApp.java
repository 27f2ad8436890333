/*
 * Runs the real application and MainActivity for four seconds, advancing real time and the main
 * looper together. After each second it prints every visible text. It then renders the decor view
 * to target/start/main.png. The qualifiers fix a 360x640 dp xhdpi screen, and native graphics mode
 * makes the drawing produce real pixels.
 */
package com.zy.djstools;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.djstools.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the real MainApplication and MainActivity from the manifest
 * under Robolectric for four seconds, prints the texts on screen and saves
 * target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume so its views are laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        for (int second = 0; second < 4; second++) {
            // the app reads the wall clock, the looper runs on Robolectric's clock: advance both
            Thread.sleep(1000);
            // Runs the looper tasks due within the next second of Robolectric's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            StringBuilder texts = new StringBuilder();
            collect(decor, texts);
            System.out.println("screen after " + (second + 1) + " s:" + texts);
        }
        // The bitmap matches the laid-out decor, so the screenshot covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Pre-filling white keeps areas the views leave undrawn from coming out transparent in the
        // PNG.
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start/main.png");
        // Creates target/start relative to the working directory before the stream opens the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, skipping a view and its whole subtree when it is not VISIBLE or
     * has no on-screen rect. Each non-empty text goes on its own indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

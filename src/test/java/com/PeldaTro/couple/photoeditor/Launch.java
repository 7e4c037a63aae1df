/*
 * Runs the app's main screen under Robolectric with native graphics and saves a PNG of its window.
 * start() builds MainActivity through create, start and resume, then hands it to screenshot().
 * screenshot() drains the main looper, draws the decor view into a bitmap of the same size and
 * compresses it to a file. The only check is that the file is not empty.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs MainActivity in Robolectric and saves what its screen shows to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        File file = screenshot(activity, "screenshot");
        System.out.println("Screenshot of MainActivity: " + file.getAbsolutePath());
        // A non-empty PNG is the only pass condition, so a blank but correctly sized screen still
        // passes.
        assertTrue(file.length() > 0);
    }

    /** Draws the activity's window into target/<name>.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        // Posted layout and other queued work run here first. If they did not, the decor view
        // could still be 0 by 0, and Bitmap.createBitmap throws for a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // since FileOutputStream throws FileNotFoundException otherwise.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

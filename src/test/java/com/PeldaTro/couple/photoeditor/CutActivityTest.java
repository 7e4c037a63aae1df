/*
 * Robolectric tests for the free-hand cut screen. A finger trace over the picture in
 * Const.bmp_view marks a shape, and Done replaces Const.bmp_view with a bitmap that keeps only the
 * traced part, then either closes or opens Echo. Traces are fed as touch events to the newest
 * child of crop_it, and the traced points collect in FreeCropView.points. Back offers save, don't
 * save and cancel, and zoom mode turns touches into dragging and pinching of crop_it.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutActivityTest {

    private Bitmap picture;

    @Before
    public void setUp() throws Exception {
        Fixtures.resetConst();
        picture = Fixtures.picture(600, 400);
        // Each test starts with a 600x400 picture; tests that expect no change compare
        // Const.bmp_view against this same object.
        Const.bmp_view = picture;
    }

    private static CutActivity open() {
        CutActivity cut = Robolectric.setupActivity(CutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return cut;
    }

    /** The tracing view: the newest child of crop_it. */
    private static View tracer(CutActivity cut) {
        ViewGroup cropIt = (ViewGroup) cut.findViewById(R.id.crop_it);
        return cropIt.getChildAt(cropIt.getChildCount() - 1);
    }

    /** A square from (100,40) to (200,140) over the resized picture, whose red half ends at 130. */
    private static void traceSquare(CutActivity cut) {
        // Fixtures.trace takes x,y pairs; here they are the square's four corners in order.
        Fixtures.trace(tracer(cut), 100, 40, 200, 40, 200, 140, 100, 140);
    }

    /**
     * Searches the view tree depth-first for a TextView showing exactly this text, such as a
     * message the screen displays.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void doneKeepsTheTracedPartAndCloses() {
        CutActivity cut = open();
        traceSquare(cut);
        cut.findViewById(R.id.done).performClick();
        Bitmap result = Const.bmp_view;
        // Done stores a new bitmap rather than the original.
        assertNotEquals(picture, result);
        // Inside the square and left of 130 the red stays; points right of the square and below it
        // are transparent.
        assertEquals(Color.RED, result.getPixel(115, 90));
        assertEquals(0, Color.alpha(result.getPixel(230, 90)));
        assertEquals(0, Color.alpha(result.getPixel(150, 160)));
        // the trace starts at its first point: nothing is kept between it and the corner
        assertEquals(0, Color.alpha(result.getPixel(85, 100)));
        assertTrue(cut.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeAPortraitPictureFitsTheScreenWhole() {
        // a portrait picture whose bottom rows are green
        Const.bmp_view = Fixtures.picture(400, 600);
        // Clipping to rows 590 to 600 before filling turns only the bottom ten rows green.
        Canvas bottom = new Canvas(Const.bmp_view);
        bottom.clipRect(0, 590, 400, 600);
        bottom.drawColor(Color.GREEN);
        CutActivity cut = open();
        int screenHeight = cut.getResources().getDisplayMetrics().heightPixels;
        // The trace runs 10 pixels past every screen edge so no visible part is left out.
        Fixtures.trace(tracer(cut), -10, -10, 300, -10, 300, screenHeight + 10, -10, screenHeight + 10);
        cut.findViewById(R.id.done).performClick();
        boolean bottomKept = false;
        // In landscape the picture is expected to be scaled to the screen height, so its green
        // bottom should reach the result's last rows; any of the last 8 rows at x 50 where green
        // clearly beats red passes.
        for (int y = screenHeight - 8; y < screenHeight; y++) {
            int pixel = Const.bmp_view.getPixel(50, y);
            bottomKept |= Color.green(pixel) > Color.red(pixel) + 100;
        }
        assertTrue(bottomKept);
    }

    @Test
    public void doneOpensEchoWhenAsked() {
        // With Const.echoval at 1, Done opens Echo.
        Const.echoval = 1;
        CutActivity cut = open();
        traceSquare(cut);
        cut.findViewById(R.id.done).performClick();
        assertEquals(Echo.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithoutTraceAsksForOneAndResetForgetsIt() {
        CutActivity cut = open();
        // Without a trace Done shows "Please Crop it", stays open and leaves the picture
        // untouched.
        cut.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(cut.getWindow().getDecorView(), "Please Crop it"));
        assertFalse(cut.isFinishing());
        assertSame(picture, Const.bmp_view);

        traceSquare(cut);
        // Reset drops all points and leaves crop_it with one child, so Done still refuses
        // afterwards.
        cut.findViewById(R.id.reset).performClick();
        assertEquals(0, FreeCropView.points.size());
        assertEquals(1, ((ViewGroup) cut.findViewById(R.id.crop_it)).getChildCount());
        cut.findViewById(R.id.done).performClick();
        assertFalse(cut.isFinishing());
    }

    @Test
    public void backOffersSaveDontSaveAndCancel() {
        CutActivity cut = open();
        traceSquare(cut);
        cut.findViewById(R.id.imgBack).performClick();
        // R.id.button2 cancels and stays; R.id.button1 then closes without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertFalse(cut.isFinishing());
        cut.findViewById(R.id.imgBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(cut.isFinishing());
        assertSame(picture, Const.bmp_view);

        cut = open();
        traceSquare(cut);
        cut.findViewById(R.id.imgBack).performClick();
        // R.id.button saves the cut before closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(cut.isFinishing());
        assertEquals(Color.RED, Const.bmp_view.getPixel(115, 90));
        assertEquals(0, Color.alpha(Const.bmp_view.getPixel(230, 90)));
    }

    @Test
    public void withoutPictureTheScreenIsEmptyAndBackCloses() {
        // With no picture, the picture area is hidden and back closes with no dialog.
        Const.bmp_view = null;
        CutActivity cut = open();
        assertEquals(View.GONE, cut.findViewById(R.id.rl1).getVisibility());
        cut.findViewById(R.id.imgBack).performClick();
        assertTrue(cut.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpOpensCuthelp() {
        CutActivity cut = open();
        cut.findViewById(R.id.help).performClick();
        assertEquals(Cuthelp.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zoomModeDragsAndPinchesInsteadOfTracing() {
        CutActivity cut = open();
        cut.findViewById(R.id.zoom).performClick();
        View cropIt = cut.findViewById(R.id.crop_it);
        // In zoom mode a one-finger drag from (10,10) to (40,30) adds no point and moves crop_it
        // by (30,20).
        Fixtures.trace(cropIt, 10, 10, 40, 30);
        assertEquals(0, FreeCropView.points.size());
        assertEquals(30f, cropIt.getTranslationX(), 0.01f);
        assertEquals(20f, cropIt.getTranslationY(), 0.01f);

        cropIt.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The second finger goes down 50 pixels from the first; pointer index 1 is packed into the
        // action bits.
        cropIt.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 60, 10));
        // Moving it to 100 pixels apart doubles the spread: a scale of 100/50 = 2 on both axes.
        cropIt.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_MOVE, 10, 10, 110, 10));
        assertEquals(2f, cropIt.getScaleX(), 0.01f);
        assertEquals(2f, cropIt.getScaleY(), 0.01f);
    }
}

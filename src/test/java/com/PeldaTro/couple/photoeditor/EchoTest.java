/*
 * Robolectric tests for the Echo screen. It shows the picture from Const.bmp_view in twelve frame
 * layouts chosen by thumbnails, and offers flip, a background colour, saving and buttons that open
 * other screens. Frames are checked through two parallel arrays, where a frame layout and its
 * thumbnail share an index. Saving draws the main view into a file in AppUtility.photodir and into
 * Const.bmp_view.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EchoTest {

    /**
     * Index i in FRAMES and in THUMBS is the same frame, so both arrays must keep the same order
     * and length.
     */
    private static final int[] FRAMES = {R.id.First_Frame, R.id.Second_Frame, R.id.Third_Frame, R.id.Fourth_Frame,
            R.id.Five_Frame, R.id.Sixth_Frame, R.id.Seven_Frame, R.id.Eight_Frame, R.id.Nine_Frame, R.id.Ten_Frame,
            R.id.Leven_Frame, R.id.Twelve_Frame};
    private static final int[] THUMBS = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
            R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12};

    private Echo echo;
    private Bitmap picture;

    @Before
    public void setUp() throws Exception {
        Fixtures.resetConst();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 120x80 picture, so flip's mirrored edge columns are 0 and 119.
        picture = Fixtures.picture(120, 80);
        Const.bmp_view = picture;
        echo = Robolectric.setupActivity(Echo.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the ImageView to hold a BitmapDrawable; any other drawable makes the cast fail.
     */
    private Bitmap shown(int imageId) {
        return ((BitmapDrawable) ((ImageView) echo.findViewById(imageId)).getDrawable()).getBitmap();
    }

    /**
     * Hidden frames are INVISIBLE rather than GONE, and only the chosen thumbnail has a
     * background.
     */
    private void assertOnlyFrame(int index) {
        for (int i = 0; i < FRAMES.length; i++) {
            assertEquals("frame " + (i + 1), i == index ? View.VISIBLE : View.INVISIBLE, echo.findViewById(FRAMES[i]).getVisibility());
            assertEquals("thumbnail " + (i + 1), i == index, echo.findViewById(THUMBS[i]).getBackground() != null);
        }
    }

    @Test
    public void opensOnTheFirstFrameAndEachThumbnailShowsItsFrame() {
        assertEquals(View.VISIBLE, echo.findViewById(R.id.First_Frame).getVisibility());
        // Frames show the same bitmap object, not copies.
        assertSame(picture, shown(R.id.imagef1_1));
        assertSame(picture, shown(R.id.imagef12_9));
        for (int i = 0; i < THUMBS.length; i++) {
            echo.findViewById(THUMBS[i]).performClick();
            assertOnlyFrame(i);
        }
    }

    @Test
    public void flipMirrorsEveryCopyAndMirrorTogglesThePicker() {
        // Flip stores a mirrored bitmap in Const.bmp_view: column 0 now holds what column 119
        // held, and every frame copy shows it.
        echo.findViewById(R.id.flip).performClick();
        Bitmap flipped = Const.bmp_view;
        assertEquals(Color.BLUE, flipped.getPixel(0, 10));
        assertEquals(Color.RED, flipped.getPixel(119, 10));
        assertSame(flipped, shown(R.id.imagef1_1));
        assertSame(flipped, shown(R.id.imagef8_9));

        View picker = echo.findViewById(R.id.Frames_Scroll);
        // Mirror toggles the frame picker between GONE and VISIBLE.
        echo.findViewById(R.id.mirror).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        echo.findViewById(R.id.mirror).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
    }

    @Test
    public void chosenColourShowsBehindThePicture() {
        // Const.tcolor is preset, so the colour dialog's positive button applies green without a
        // pick.
        Const.tcolor = Color.GREEN;
        echo.findViewById(R.id.bgcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView background = (ImageView) echo.findViewById(R.id.background);
        assertEquals(Color.GREEN, ((ColorDrawable) background.getBackground()).getColor());
        View main = echo.findViewById(R.id.main);
        // The main view drawn into a bitmap is green at (1,1), where the background shows around
        // the picture.
        Bitmap drawn = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(1, 1));
    }

    @Test
    public void saveWritesTheComposedPictureAndGoesToTheStart() {
        echo.findViewById(R.id.save).performClick();
        // Save writes one file the size of the main view, replaces Const.bmp_view with a bitmap of
        // that width, then starts MainActivity.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir).listFiles();
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        View main = echo.findViewById(R.id.main);
        assertEquals(main.getWidth(), file.getWidth());
        assertEquals(main.getHeight(), file.getHeight());
        assertEquals(main.getWidth(), Const.bmp_view.getWidth());
        assertEquals(MainActivity.class.getName(), shadowOf(echo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheScreen() throws Exception {
        // a file stands where the photo folder should be
        new File(Environment.getExternalStorageDirectory(), AppUtility.photodir).createNewFile();
        // With the folder blocked, no screen starts, no toast appears and the picture is kept.
        echo.findViewById(R.id.save).performClick();
        assertNull(shadowOf(echo).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertSame(picture, Const.bmp_view);
    }

    @Test
    public void backgroundsAndEraseOpenTheirScreens() {
        echo.findViewById(R.id.bgs).performClick();
        assertEquals(echoinneroffbgActivity.class.getName(), shadowOf(echo).getNextStartedActivity().getComponent().getClassName());
        // Erase also sets Const.cutok to 1; getNextStartedActivity removes each start it returns,
        // so the final null shows each click started one screen.
        echo.findViewById(R.id.erase).performClick();
        assertEquals(EraseActivity.class.getName(), shadowOf(echo).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Const.cutok);
        assertNull(shadowOf(echo).getNextStartedActivity());
    }

    @Test
    public void pictureDragsWithTheFinger() {
        View pan = echo.findViewById(R.id.ZoomPan_Layout);
        // Dragging from (50,50) to (80,40) moves the pan layout by (30,-10).
        Fixtures.trace(pan, 50, 50, 80, 40);
        assertEquals(30f, pan.getTranslationX(), 0.01f);
        assertEquals(-10f, pan.getTranslationY(), 0.01f);
    }
}

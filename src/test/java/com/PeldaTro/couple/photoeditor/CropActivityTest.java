/*
 * Robolectric tests for the crop screen. It loads a picked or photographed image, lets the user
 * rotate it, set a ratio or cut a shape, and on Done stores a scaled result in Const before
 * starting the next screen. Images are real JPEG files written to emulated external storage, and
 * their URI arrives either in Const.imguri or in the intent MainActivity starts. Close offers
 * save, don't save and cancel, and the camera button asks for permissions before it starts a
 * capture chooser. Sizes are compared as "WxH" strings so a failure shows both sides at once.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Before
    public void setUp() throws Exception {
        Fixtures.resetConst();
        // Marks emulated external storage as mounted; the tests write their pictures there and
        // look there for saved ones.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * File names carry the size, so two sizes in one test give two files; quality 95 keeps colours
     * close enough for the pixel checks.
     */
    private static Uri imageFile(int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "picked" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Fixtures.picture(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Idling the main looper runs work the activity posted while starting, before a test taps
     * anything.
     */
    private static CropActivity open() {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /**
     * Takes and returns the class name of the next activity the given one started; getComponent
     * throws a NullPointerException if none was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void pickedPhotoIsCroppedAndReturnsToTheStart() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.pick).performClick();
        // The pick button starts a picker for a result; answering it with the file's URI makes
        // MainActivity start the crop screen.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageFile(1200, 800)));
        Intent toCrop = shadowOf(main).getNextStartedActivity();

        // Built with the intent MainActivity started, so the image reaches the crop screen through
        // it.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.done).performClick();
        // 1200x800 comes out 400x266: a third of each side, with 266.67 truncated.
        assertSize(400, 266, Const.old_bitmap);
        // The ints widen to the double overload, so the delta bounds the gap between packed ARGB
        // values, leaving room for JPEG loss.
        assertEquals(Color.RED, Const.old_bitmap.getPixel(50, 130), 0x0A0A0A);
        assertEquals(MainActivity.class.getName(), next(crop));
        assertTrue(crop.isFinishing());
        // After Done the pick is cleared.
        assertNull(Const.imguri);

        // The second pass hands the image over through Const.imguri instead, and 600x900 comes out
        // halved to 300x450.
        Const.imguri = imageFile(600, 900);
        crop = open();
        crop.findViewById(R.id.done).performClick();
        assertSize(300, 450, Const.old_bitmap);
    }

    @Test
    public void largePhotoTaggedAsTurnedIsSampledAndLoadedUpright() throws Exception {
        // A plain red 4000x2100 picture whose EXIF tag says it is turned 90 degrees.
        Bitmap plain = Bitmap.createBitmap(4000, 2100, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.RED);
        File file = new File(Environment.getExternalStorageDirectory(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            plain.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Const.imguri = Uri.fromFile(file);
        open().findViewById(R.id.done).performClick();
        // sampled by 2 to 2000x1050, turned to 1050x2000, then halved by Done
        assertSize(525, 1000, Const.old_bitmap);
    }

    /** Crops a picked 1200x800 image after tapping the given buttons, and gives the result. */
    private static Bitmap cropAfter(int... buttons) throws Exception {
        Const.imguri = imageFile(1200, 800);
        CropActivity crop = open();
        for (int button : buttons) {
            crop.findViewById(button).performClick();
        }
        // Idled after the taps so any change they posted lands before Done.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.done).performClick();
        return Const.old_bitmap;
    }

    @Test
    public void ratiosRotateAndShapes() throws Exception {
        // Rotate swaps the sides, giving 400x600 where the unrotated picture gives 400x266.
        assertSize(400, 600, cropAfter(R.id.rotat));
        // Ratio crop1 gives a 400x400 square, and crop10 gives 337x189.
        assertSize(400, 400, cropAfter(R.id.ratio, R.id.crop1));
        assertSize(337, 189, cropAfter(R.id.ratio, R.id.crop10));

        Bitmap cut = cropAfter(R.id.shapes, R.id.shape1);
        // the circle mask is opaque in the middle, so the middle is cut out and the corner stays
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
        assertEquals(255, Color.alpha(cut.getPixel(1, 1)));
    }

    @Test
    public void doneRoutesByNavtrackAndGetpicsts() {
        // Indexed by Const.navtrack: the screen Done must start for each value from 0 to 9.
        Class<?>[] routes = {MainActivity.class, MainActivity.class, CutActivity.class, EraseActivity.class,
                CutActivity.class, SuitBlur.class, SplashEffect.class, Framecut.class, ColorsView.class, Colors.class};
        for (int navtrack = 0; navtrack < routes.length; navtrack++) {
            // Each pass starts from a fresh 200x100 picture with both result fields cleared, so
            // the checks below see only this pass.
            Const.bmp_view = Fixtures.picture(200, 100);
            Const.navtrack = navtrack;
            // getpicsts is 1 only with navtrack 3, the one case where the result goes to
            // Const.background_view instead of Const.old_bitmap.
            Const.getpicsts = navtrack == 3 ? 1 : 0;
            Const.old_bitmap = null;
            Const.background_view = null;
            CropActivity crop = open();
            crop.findViewById(R.id.done).performClick();
            assertEquals("navtrack " + navtrack, routes[navtrack].getName(), next(crop));
            assertEquals(navtrack == 3, Const.background_view != null);
            assertEquals(navtrack != 3, Const.old_bitmap != null);
            // navtrack 4 and 8 also set Const.echoval and Const.textsticker to 1.
            if (navtrack == 4) {
                assertEquals(1, Const.echoval);
            }
            if (navtrack == 8) {
                assertEquals(1, Const.textsticker);
            }
        }
    }

    @Test
    public void closeOffersToSaveIntoThePhotoFolder() throws Exception {
        Const.imguri = imageFile(1200, 800);
        CropActivity crop = open();
        // With an image loaded, Close shows a dialog whose R.id.button saves.
        crop.findViewById(R.id.close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), next(crop));
        // Save writes one JPEG at the cropped 400x266 size into AppUtility.photodir on external
        // storage, and then returns to MainActivity.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertSize(400, 266, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()));

        // MyHome's list then holds that one saved file.
        MyHome home = Robolectric.setupActivity(MyHome.class);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void closeSaveThatCannotWriteStaysOnTheScreen() throws Exception {
        // a file stands where the photo folder should be
        new File(Environment.getExternalStorageDirectory(), AppUtility.photodir).createNewFile();
        Const.imguri = imageFile(600, 400);
        CropActivity crop = open();
        crop.findViewById(R.id.close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button).performClick();
        // The failed write starts nothing and leaves both the dialog and the screen open.
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void closeDontSaveDropsThePickAndCancelStays() throws Exception {
        Const.imguri = imageFile(600, 400);
        CropActivity crop = open();
        crop.findViewById(R.id.close).performClick();
        // R.id.button2 is cancel: nothing starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(null, shadowOf(crop).getNextStartedActivity());
        crop.findViewById(R.id.close).performClick();
        // R.id.button1 is don't save: it returns to MainActivity and clears Const.imguri.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), next(crop));
        assertNull(Const.imguri);
    }

    @Test
    public void cameraButtonTakesANewPhotoOnlyWithPermissions() throws Exception {
        Const.imguri = imageFile(1200, 800);
        CropActivity crop = open();
        String[] needed = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without the permissions the button only asks for them; Robolectric records the request
        // as a started activity, and the null next shows nothing else started.
        crop.findViewById(R.id.camera).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(crop).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(crop).getNextStartedActivityForResult());
        assertArrayEquals(needed, shadowOf(crop).getLastRequestedPermission().requestedPermissions);

        // Once both permissions are granted, a camera activity is registered below so that the
        // capture intent resolves to it.
        shadowOf(crop.getApplication()).grantPermissions(needed);
        // the device's camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registering the activity and its filter makes the package manager resolve
        // ACTION_IMAGE_CAPTURE to it.
        shadowOf(crop.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(crop.getPackageManager()).addIntentFilterForActivity(camera, capture);
        crop.findViewById(R.id.camera).performClick();
        // The capture intent goes out wrapped in a chooser, with the real target in EXTRA_INTENT.
        Intent chooser = shadowOf(crop).getNextStartedActivityForResult().intent;
        Intent toCamera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(camera, toCamera.getComponent());

        // Writes a 600x900 JPEG where EXTRA_OUTPUT points, as a camera would, and answers with no
        // data, so the picture can only come from that file.
        Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Fixtures.picture(600, 900).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(crop).receiveResult(chooser, Activity.RESULT_OK, null);
        crop.findViewById(R.id.done).performClick();
        // Comes out 300x450, the same halving as a picked 600x900 image.
        assertSize(300, 450, Const.old_bitmap);
    }

    @Test
    public void closeWithoutImageGoesBackToTheStart() {
        // With no image, Close skips the dialog and goes straight to MainActivity.
        CropActivity crop = open();
        crop.findViewById(R.id.close).performClick();
        assertEquals(MainActivity.class.getName(), next(crop));
        assertTrue(crop.isFinishing());
        Const.old_bitmap = null;
        crop = open();
        // Done without an image stores nothing.
        crop.findViewById(R.id.done).performClick();
        assertSame(null, Const.old_bitmap);
    }
}

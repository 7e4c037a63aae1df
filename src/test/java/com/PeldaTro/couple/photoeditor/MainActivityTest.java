/*
 * Drives MainActivity's buttons under Robolectric and checks which screen each one starts and
 * which Const fields it sets. setUp first zeroes Const by reflection and then builds a fresh
 * activity through create, start and resume, so static values left by other tests cannot leak in.
 * Started intents are read from the ShadowActivity queues in the order the clicks made them.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        // The reset runs before setup(), so the activity's create and resume already see zeroed
        // fields.
        Fixtures.resetConst();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @Test
    public void eachButtonOpensItsScreen() {
        activity.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The result intent carries the chosen uri as if a gallery had returned it. The test
        // expects the uri copied into Const.imguri and CropActivity started next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(picked, Const.imguri);

        Const.old_bitmap = Fixtures.picture(40, 20);
        activity.findViewById(R.id.cut).performClick();
        assertEquals(CutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // assertSame requires the very object held in old_bitmap, not a copy. Cut and echo both
        // open CutActivity and differ only in echoval, 0 then 1.
        assertSame(Const.old_bitmap, Const.bmp_view);
        assertEquals(0, Const.echoval);
        activity.findViewById(R.id.echo).performClick();
        assertEquals(CutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Const.echoval);

        activity.findViewById(R.id.saved).performClick();
        assertEquals(MyHome.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.stickers).performClick();
        Intent stickers = shadow.getNextStartedActivity();
        assertEquals(offStActivity.class.getName(), stickers.getComponent().getClassName());
        // Category 4 named "Love" is the same pair offStActivityTest opens for its six-sticker
        // grid.
        assertEquals(4, stickers.getIntExtra("stcatonineId", 0));
        assertEquals("Love", stickers.getStringExtra("categoryname"));
    }

    @Test
    public void cancelledPickOpensNothing() {
        activity.findViewById(R.id.pick).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Drains every queued start. An implicit intent with no component, like the picker's, is
        // allowed, but no explicit screen of the app may have started.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
        assertEquals(null, Const.imguri);
    }

    @Test
    public void showsTheLastCropWhenItComesBack() {
        Bitmap crop = Fixtures.picture(40, 20);
        Const.old_bitmap = crop;
        // Pausing then resuming mimics coming back from another screen; the preview must then show
        // the exact bitmap object now in old_bitmap.
        controller.pause().resume();
        ImageView preview = (ImageView) activity.findViewById(R.id.preview);
        assertSame(crop, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }
}

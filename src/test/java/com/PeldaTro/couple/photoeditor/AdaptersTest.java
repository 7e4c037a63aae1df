/*
 * Robolectric tests of the list adapters, each run inside a real Two screen. setUp puts a 320 by
 * 2000 pixel RecyclerView into Two.vg, and row() sets the adapter, scrolls to a position and lays
 * the list out by hand, so that row's view can be inspected and clicked. Images load through
 * Picasso, so tests that check pictures bind the rows first, call waitForPicasso and then read the
 * rows again. Started screens are checked through the shadow's record of the next started intent,
 * on the screen or on the application, and shared flags are checked through Const.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.adapter.newoflinbgMaincat;
import com.PeldaTro.couple.photoeditor.adapter.oflinNamesStickcatAdapter;
import com.PeldaTro.couple.photoeditor.adapter.oflinbgMaincat;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmaps, so decoded pixels can be compared with sameAs and image
 * widths can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {

    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Runs before the screen starts, because Const's static fields persist from one test to
        // the next in the same process.
        Fixtures.resetConst();
        screen = Robolectric.setupActivity(Two.class);
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // Two.vg is static and is assigned in Two's onCreate, so it exists only after
        // setupActivity; the fixed size leaves room to lay out many rows at once.
        Two.vg.addView(list, 320, 2000);
    }

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        // The adapter is set only when it changes, so holders bound by earlier calls are kept
        // between calls.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        // Scrolling, then measuring and laying out by hand, makes the holder for this position
        // exist without waiting for a frame; for a position that was not laid out,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picasso decodes on its own threads and hands the result over after a delay of the (paused) clock. */
    private static void waitForPicasso() throws InterruptedException {
        // Twenty rounds, each a real 50 ms sleep that lets worker threads finish followed by a 300
        // ms advance of the paused main looper that runs the delayed delivery.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        // Works only when the drawable is a BitmapDrawable; a drawable of any other type throws
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity activity) {
        // Each call consumes one recorded start and returns the class name of the started
        // component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void promoCardsShowTheirNameAndPictureAndOpenTheirLink() throws Exception {
        // A 40 by 20 PNG in the cache directory gives the first card a file URI Picasso can load;
        // the second card's link cannot load.
        File image = new File(screen.getCacheDir(), "promo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Fixtures.picture(40, 20).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Movie> movies = Arrays.asList(
                new Movie("First", Uri.fromFile(image).toString(), "https://promo.example/first"),
                new Movie("Second", "nothing-to-load", "https://promo.example/second"));
        promoAdapter adapter = new promoAdapter(screen, movies);
        assertEquals("First", text(row(adapter, 0), R.id.moviename));
        assertEquals("Second", text(row(adapter, 1), R.id.moviename));
        // Both rows are bound before the wait so their Picasso requests are already running; row 0
        // is then read again to see the loaded bitmap.
        waitForPicasso();
        View loaded = row(adapter, 0);
        // A width of 40 shows that the file's own bitmap is displayed rather than a placeholder.
        assertEquals(40, bitmapOf(((ImageView) loaded.findViewById(R.id.image)).getDrawable()).getWidth());
        // After a successful load the button must show and the progress view must be hidden; after
        // the failed load the button must stay invisible.
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.INVISIBLE, loaded.findViewById(R.id.progress).getVisibility());
        assertEquals(View.INVISIBLE, row(adapter, 1).findViewById(R.id.btn1).getVisibility());

        // A tap on the image must start ACTION_VIEW with the card's genre field as its data.
        row(adapter, 1).findViewById(R.id.image).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://promo.example/second"), open.getData());
    }

    @Test
    public void stickerGridsPutAnAdSlotFirstAndEverySeventhAndHandOnTheirSticker() throws Exception {
        List<Object> stickers = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            // The test treats drawable ids as consecutive from stick1, so sticker i uses stick1 +
            // i and has id i + 1.
            stickers.add(new newstickr(i + 1, R.drawable.stick1 + i));
        }
        NativeAdsManager ads = new NativeAdsManager(screen, "placement", 5);
        sts_ofline grid = new sts_ofline(screen, stickers, ads);
        sts_ofline1 grid1 = new sts_ofline1(screen, stickers, ads);
        // 13 stickers need three ad slots
        assertEquals(16, grid.getItemCount());
        assertEquals(16, grid1.getItemCount());
        // fewer than six stickers: no slot after them
        assertEquals(6, new sts_ofline1(screen, stickers.subList(0, 5), ads).getItemCount());
        final int[] picked = new int[2];
        // Records the drawable id and sticker id of the last tap in picked; grid1's listener
        // forwards to the same recorder, so one array checks both grids.
        sts_ofline.OnRecyclerViewItemClickListener pick = new sts_ofline.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data, int pos) {
                picked[0] = data;
                picked[1] = pos;
            }
        };
        grid.setOnItemClickListener(pick);
        grid1.setOnItemClickListener(new sts_ofline1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data, int pos) {
                pick.onItemClick(view, data, pos);
            }
        });
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{grid, grid1}) {
            // a tap before the sticker has loaded hands it on too
            for (int position = 1; position < adapter.getItemCount(); position += 7) {
                // With 16 items, this taps positions 1, 8 and 15, the first sticker after each ad
                // slot.
                row(adapter, position).performClick();
                // Subtracts the ad slots at or before the position (position / 7 + 1). Example:
                // position 8 has slots 0 and 7 before it, so its index is 6, its drawable stick1 +
                // 6 and its id 7.
                int index = position - position / 7 - 1;
                assertArrayEquals(new int[]{R.drawable.stick1 + index, index + 1}, picked);
            }
            // Every row is bound once so each cell's Picasso request is running before the wait.
            for (int position = 0; position < adapter.getItemCount(); position++) {
                row(adapter, position);
            }
            waitForPicasso();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                View cell = row(adapter, position);
                // Slots 0, 7 and 14 must be native ad layouts whose call-to-action text is set.
                if (position % 7 == 0) {
                    assertTrue("ad slot " + position, cell instanceof NativeAdLayout);
                    assertEquals("Open", text(cell, R.id.native_ad_call_to_action));
                    continue;
                }
                int index = position - position / 7 - 1;
                int sticker = R.drawable.stick1 + index;
                ImageView image = (ImageView) cell.findViewById(R.id.item_sticker);
                Bitmap expected = android.graphics.BitmapFactory.decodeResource(screen.getResources(), sticker);
                // Comparing pixels with the decoded resource shows the right sticker loaded, not
                // merely some image.
                assertTrue("sticker " + position, expected.sameAs(bitmapOf(image.getDrawable())));
                cell.performClick();
                assertArrayEquals(new int[]{sticker, index + 1}, picked);
            }
        }
    }

    @Test
    public void categoryGridOpensItsBackgrounds() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Love", "Nature"));
        // Two categories with online ids 14 and 11; only the second one is opened.
        oflinbgMaincat adapter = new oflinbgMaincat(screen, names, new int[]{R.drawable.walls11, R.drawable.walls51}, new int[]{14, 11});
        assertEquals("Love", text(row(adapter, 0), R.id.moviename));
        View second = row(adapter, 1);
        assertEquals("Nature", text(second, R.id.moviename));
        // The image's tag must be the category's drawable id.
        assertEquals(R.drawable.walls51, second.findViewById(R.id.image).getTag());

        second.findViewById(R.id.image).performClick();
        // The test expects this start to be recorded on the application rather than on the screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(offbgActivity.class.getName(), open.getComponent().getClassName());
        // Expected for position 1: bgid 100, bgcatId equal to the position, the online id 11 from
        // the third array and the name, with Const.onlineimg and Const.bgcatid both set to 1.
        assertEquals(100, open.getIntExtra("bgid", 0));
        assertEquals(1, open.getIntExtra("bgcatId", 0));
        assertEquals(11, open.getIntExtra("bgcatonineId", 0));
        assertEquals("Nature", open.getStringExtra("bgcatname"));
        assertEquals(1, Const.onlineimg);
        assertEquals(1, Const.bgcatid);
    }

    @Test
    public void categoryListWithAdsOpensBackgroundsOnlyWithAPicture() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Ids 100 to 105 and online ids 40 to 45; the image link cannot load, so no picture
            // arrives.
            items.add(new newitem(100 + i, "Category " + i, 40 + i, "nothing-to-load"));
        }
        newoflinbgMaincat adapter = new newoflinbgMaincat(screen, items, new NativeAdsManager(screen, "placement", 5));
        // Six categories plus ad slots at positions 0 and 6 give 8 rows; a category's position is
        // its index plus one, or plus two after the second slot.
        assertEquals(8, adapter.getItemCount());
        assertTrue(row(adapter, 0) instanceof NativeAdLayout);
        for (int position = 1; position < 6; position++) {
            assertEquals("Category " + (position - 1), text(row(adapter, position), R.id.moviename));
        }
        assertTrue(row(adapter, 6) instanceof NativeAdLayout);
        assertEquals("Category 5", text(row(adapter, 7), R.id.moviename));

        // A tap on the name while Const.old_bitmap is still null must start nothing.
        row(adapter, 2).findViewById(R.id.moviename).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Const.old_bitmap = Fixtures.picture(10, 10);
        for (int position : new int[]{2, 4}) {
            row(adapter, position).findViewById(R.id.image).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(offbgActivity.class.getName(), open.getComponent().getClassName());
            // Example: position 2 holds item index 1, so bgcatId is 101, bgcatonineId is 41 and
            // the name is Category 1, while Const.bgcatid takes the position 2 itself.
            assertEquals(100 + position - 1, open.getIntExtra("bgcatId", 0));
            assertEquals(40 + position - 1, open.getIntExtra("bgcatonineId", 0));
            assertEquals("Category " + (position - 1), open.getStringExtra("bgcatname"));
            assertEquals(position, Const.bgcatid);
            // The test expects bmp_view to become the very bitmap placed in old_bitmap, not a
            // copy.
            assertSame(Const.old_bitmap, Const.bmp_view);
        }
    }

    @Test
    public void stickerCategoryListHandsOnTheDrawableId() throws Exception {
        // Drawable ids and names share indexes; the listener's first argument must be the row's
        // drawable id.
        oflinNamesStickcatAdapter adapter = new oflinNamesStickcatAdapter(
                new int[]{R.drawable.stick1, R.drawable.stick11}, new ArrayList<>(Arrays.asList("Love", "Party")));
        final int[] picked = new int[1];
        adapter.setOnItemClickListener(new oflinNamesStickcatAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int id, String data) {
                picked[0] = id;
            }
        });
        assertEquals("Love", text(row(adapter, 0), R.id.text));
        assertEquals("Party", text(row(adapter, 1), R.id.text));
        // Waiting after both rows are bound lets the sticker images arrive before row 1 is read
        // again.
        waitForPicasso();
        Bitmap expected = android.graphics.BitmapFactory.decodeResource(screen.getResources(), R.drawable.stick11);
        assertTrue(expected.sameAs(bitmapOf(((ImageView) row(adapter, 1).findViewById(R.id.item_sticker)).getDrawable())));
        row(adapter, 1).performClick();
        assertEquals(R.drawable.stick11, picked[0]);
    }
}

/*
 * Checks offStActivity, the sticker grid chosen by the "stcatonineId" extra, with its title taken
 * from "categoryname". It covers the count and the first and last sticker for several ids, and
 * what a tap writes into Const before starting ColorsView and finishing. It also covers behaviour
 * without an id or a name. open() builds the activity through create, start and resume and idles
 * the main looper, so the grid has bound its items before tests read view holders. Each item's tag
 * holds the drawable id of its sticker.
 */
package com.PeldaTro.couple.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class offStActivityTest {

    @Before
    public void setUp() throws Exception {
        Fixtures.resetConst();
    }

    private static offStActivity open(int categoryId, String name) {
        Intent intent = new Intent().putExtra("stcatonineId", categoryId);
        if (name != null) {
            intent.putExtra("categoryname", name);
        }
        offStActivity stickers = Robolectric.buildActivity(offStActivity.class, intent).setup().get();
        // Without this idle, the first holders might not be bound yet, and
        // findViewHolderForAdapterPosition would give null.
        shadowOf(Looper.getMainLooper()).idle();
        return stickers;
    }

    private static RecyclerView grid(offStActivity stickers) {
        return (RecyclerView) stickers.findViewById(R.id.recycler_view);
    }

    private static int sticker(offStActivity stickers, int position) {
        // The tag is unboxed to int, so an item with no tag would throw here.
        return (int) grid(stickers).findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    @Test
    public void pickingAStickerHandsItToColorsView() {
        offStActivity stickers = open(4, "Love");
        assertEquals("Love", ((TextView) stickers.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(6, grid(stickers).getAdapter().getItemCount());
        assertEquals(R.drawable.stick11, sticker(stickers, 0));

        // background_view and nav are set to non-zero values first, so the tap is seen clearing
        // them to null and 0.
        Const.background_view = Fixtures.picture(10, 10);
        Const.nav = 3;
        grid(stickers).findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap picked = Const.stickerbmp;
        // The activity decodes its own bitmap, so the comparison is by pixels with sameAs, not by
        // identity. Position 1 holds stick12, the one after stick11 at position 0.
        Bitmap expected = android.graphics.BitmapFactory.decodeResource(stickers.getResources(), R.drawable.stick12);
        assertTrue(expected.sameAs(picked));
        assertNull(Const.background_view);
        assertEquals(0, Const.nav);
        assertEquals(1, Const.bglock);
        assertEquals(1, Const.stickval);
        assertEquals(0, Const.sti);
        assertEquals(ColorsView.class.getName(), shadowOf(stickers).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stickers.isFinishing());
    }

    @Test
    public void eachCategoryIdShowsItsOwnStickers() {
        int[][] cases = {
                // id, sticker count, first sticker, last sticker
                {93, 6, R.drawable.stick191, R.drawable.stick196},
                {23, 10, R.drawable.stick81, R.drawable.stick90},
                {22, 6, R.drawable.stick121, R.drawable.stick126},
                {17, 6, R.drawable.stick41, R.drawable.stick46},
        };
        for (int[] c : cases) {
            offStActivity stickers = open(c[0], "x");
            assertEquals("id " + c[0], c[1], grid(stickers).getAdapter().getItemCount());
            assertEquals("id " + c[0], c[2], sticker(stickers, 0));
            // The last item may lie off screen, so scrolling and idling binds it before its tag is
            // read. For id 23 there are 10 items, so the last position is 9, which must hold
            // stick90.
            grid(stickers).scrollToPosition(c[1] - 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("id " + c[0], c[3], sticker(stickers, c[1] - 1));
        }
    }

    @Test
    public void unknownCategoryOpensAnEmptyGrid() {
        offStActivity stickers = Robolectric.buildActivity(offStActivity.class, new Intent()).setup().get();
        // With no extras, the grid gets no adapter at all rather than an empty one, yet the back
        // arrow still closes the screen.
        assertNull(grid(stickers).getAdapter());
        stickers.findViewById(R.id.imgBack).performClick();
        assertTrue(stickers.isFinishing());
    }

    @Test
    public void missingNameLeavesTheTitleEmptyAndBackCloses() {
        // onlineimg is set to 1 so the back click can be seen resetting it to 0. The missing name
        // gives an empty title rather than any placeholder text.
        Const.onlineimg = 1;
        offStActivity stickers = open(4, null);
        assertEquals("", ((TextView) stickers.findViewById(R.id.txtTitle)).getText().toString());
        stickers.findViewById(R.id.imgBack).performClick();
        assertTrue(stickers.isFinishing());
        assertEquals(0, Const.onlineimg);
    }
}

/*
 * Checks MyHome's gallery. It lists JPEGs from AppUtility.photodir on external storage, newest
 * first, in a two-column staggered grid. The second tab switches to a sibling "favorites" folder
 * and sets Const.favval to 1; the first tab sets it back to 0. The tests also cover missing or
 * unlistable folders, the toolbar's back arrow, and the toolbar container sliding with scrolling.
 * Pictures are written with chosen modification times, so the list order follows those times, not
 * the file names.
 */
package com.PeldaTro.couple.photoeditor;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyHomeTest {

    private File photos;

    @Before
    public void setUp() throws Exception {
        Fixtures.resetConst();
        // Storage is declared mounted before any activity starts, and the photos path is resolved
        // under the shadowed external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photos = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir);
    }

    /**
     * Writes a 60 by 40 JPEG and then sets its modification time. The time is set after the stream
     * closes so the write itself cannot overwrite it. For example, times of 1.0e12, 1.2e12 and
     * 1.3e12 ms give the order new, mid, old. mkdirs returns false when the folder already exists,
     * and that result is ignored.
     */
    static File savePicture(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Fixtures.picture(60, 40).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Reads the file name back from the item's content description.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which would
     * throw here, so callers idle the looper first.
     */
    private static String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((ImageView) holder.itemView.findViewById(R.id.item_sticker)).getContentDescription().toString();
    }

    @Test
    public void listsPhotosNewestFirstAndFavoritesOnTheirTab() throws Exception {
        savePicture(photos, "old.jpg", 1_000_000_000_000L);
        savePicture(photos, "new.jpg", 1_300_000_000_000L);
        savePicture(photos, "mid.jpg", 1_200_000_000_000L);
        // fav.jpg lives in the sibling "favorites" folder. The first tab's count of 3 proves it is
        // not mixed into the photos list.
        savePicture(new File(Environment.getExternalStorageDirectory(), "favorites"), "fav.jpg", 1_100_000_000_000L);

        MyHome home = Robolectric.setupActivity(MyHome.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Lets posted loading and layout finish before any view holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("new.jpg", name(list, 0));
        assertEquals("mid.jpg", name(list, 1));
        assertEquals("old.jpg", name(list, 2));

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("fav.jpg", name(list, 0));
        assertEquals(1, Const.favval);

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, Const.favval);
    }

    @Test
    public void missingFolderShowsAnEmptyGrid() {
        MyHome home = Robolectric.setupActivity(MyHome.class);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With no folder present, the grid is empty, and the test expects the activity to have
        // created the photos directory.
        assertTrue(photos.isDirectory());
    }

    @Test
    public void unreadableFoldersShowEmptyGrids() throws Exception {
        // files stand where the folders should be, so they cannot be listed
        photos.createNewFile();
        new File(Environment.getExternalStorageDirectory(), "favorites").createNewFile();
        MyHome home = Robolectric.setupActivity(MyHome.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // File.listFiles gives null for a plain file, so the grid must treat that null as an empty
        // list instead of failing.
        assertEquals(0, list.getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void backArrowCloses() {
        MyHome home = Robolectric.setupActivity(MyHome.class);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The navigation arrow has no id, so every ImageButton child of the toolbar is clicked to
        // reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void toolbarSlidesAwayWithScrolling() throws Exception {
        // Thirty pictures make the list long enough to scroll well past the toolbar's height.
        for (int i = 0; i < 30; i++) {
            savePicture(photos, "p" + i + ".jpg", 1_000_000_000_000L + i);
        }
        MyHome home = Robolectric.setupActivity(MyHome.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        android.view.View header = home.findViewById(R.id.toolbarContainer);
        int toolbarHeight = Utils.getToolbarHeight(home);
        list.scrollBy(0, toolbarHeight / 4);
        // The header follows the scroll one to one, within 1 px for integer division. For a 100 px
        // toolbar, a 25 px scroll gives a translation of -25.
        assertEquals(-toolbarHeight / 4, header.getTranslationY(), 1f);
        list.scrollBy(0, 10 * toolbarHeight);
        // Scrolling ten toolbar heights clamps the translation at minus the full height, not
        // beyond it.
        assertEquals(-toolbarHeight, header.getTranslationY(), 1f);

        // when scrolling stops the header settles: back in view when less than half of it is out
        list.smoothScrollBy(0, -3 * toolbarHeight / 4);
        // Two seconds of looper time let the smooth scroll and the settle animation both finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0f, header.getTranslationY(), 1f);
        // The header starts fully hidden at -h; scrolling back 3h/4 leaves it at -h/4, less than
        // half out, so it settled to 0. Scrolling down 3h/4 now leaves -3h/4, more than half out,
        // so it settles to -h.
        list.smoothScrollBy(0, 3 * toolbarHeight / 4);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(-toolbarHeight, header.getTranslationY(), 1f);
    }
}

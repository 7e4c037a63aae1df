/*
 * Robolectric tests for the bubble text dialog. Each test opens a BubbleInputDialog1 on a
 * BubbleTextView1 that sits in Two's static view list and container. It then presses the dialog's
 * buttons or back key and checks the input field, the completion callback or whether the bubble
 * was removed. Texts handed to the callback are collected in order in a list field, so tests read
 * them by index. The input field is reached through a static field of the dialog class, so each
 * check reads whatever the dialog class stored there last.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.view.BubbleInputDialog1;
import com.PeldaTro.couple.photoeditor.view.BubbleTextView1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleInputDialog1Test {

    private Two screen;
    private BubbleTextView1 bubble;
    private BubbleInputDialog1 dialog;
    /**
     * Filled by the callback set in open: index 0 is the first text a test's Done hands on, index
     * 1 the second.
     */
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Tests read and write Const's static fields directly, so they are reset before the
        // activity is built.
        Fixtures.resetConst();
        screen = Robolectric.setupActivity(Two.class);
        bubble = addBubble("Hello");
        dialog = open(bubble);
    }

    /**
     * A bubble is put in both Two.mViews and Two.vg; the back-key test checks that removal takes
     * it out of both.
     */
    private BubbleTextView1 addBubble(String text) {
        BubbleTextView1 b = new BubbleTextView1(screen);
        b.setText(text);
        Two.mViews.add(b);
        Two.vg.addView(b);
        return b;
    }

    private BubbleInputDialog1 open(BubbleTextView1 b) {
        BubbleInputDialog1 d = new BubbleInputDialog1(screen, b);
        d.setBubbleTextView(b);
        d.setCompleteCallBack(new BubbleInputDialog1.CompleteCallBack() {
            @Override
            public void onComplete(android.view.View view, String text) {
                completed.add(text);
            }
        });
        d.show();
        return d;
    }

    /**
     * Static, so it reads the input the dialog class stored last; tests reopen the dialog before
     * reading it again.
     */
    private static EditText input() {
        return BubbleInputDialog1.et_bubble_input;
    }

    /**
     * Builds a string of count 'a' characters for the length-limit checks; a count of zero gives
     * an empty string.
     */
    private static String repeat(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('a');
        }
        return sb.toString();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void editsTheBubbleTextAndHandsItOnWhenDone() {
        bubble.setTextSize(30);
        bubble.setTextColor(Color.MAGENTA);
        bubble.setTypeface(Typeface.MONOSPACE);
        // Reopened after restyling the bubble, so the input is filled from the bubble's new size,
        // colour and typeface rather than from the state setUp saw.
        dialog = open(bubble);
        assertEquals("Hello", input().getText().toString());
        // 30sp at density 2 is 60 pixels in the bubble and in the input alike
        assertEquals(60f, input().getTextSize(), 0.01f);
        assertEquals(Color.MAGENTA, input().getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, input().getTypeface());

        input().setText("Hi there");
        // Done hands the edited text to the callback and dismisses the dialog.
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Hi there", completed.get(0));
        assertFalse(dialog.isShowing());

        dialog = open(bubble);
        // An empty text is still handed on, not refused.
        input().setText("");
        dialog.findViewById(R.id.done).performClick();
        assertEquals("", completed.get(1));
    }

    @Test
    public void textOverThreeHundredCharactersIsRefused() {
        // 301 characters is one past the limit: Done shows the over-limit toast, keeps the dialog
        // open and calls nothing back.
        input().setText(repeat(301));
        dialog.findViewById(R.id.done).performClick();
        assertEquals(screen.getString(R.string.over_text_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(completed.isEmpty());

        // Exactly 300 characters passes, so the limit is inclusive.
        input().setText(repeat(300));
        dialog.findViewById(R.id.done).performClick();
        assertEquals(repeat(300), completed.get(0));
    }

    @Test
    public void colourButtonSetsThePickedColour() {
        dialog.findViewById(R.id.color).performClick();
        // The colour picker is the newest dialog; its custom view holds a layout whose first child
        // is the row of swatches.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        LinearLayout swatches = (LinearLayout) content.getChildAt(0);
        assertEquals(12, swatches.getChildCount());
        // The fifth swatch is expected to give pure green: hue 120 at full saturation and value.
        swatches.getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets work posted by the positive button apply the colour before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.HSVToColor(new float[]{120f, 1f, 1f}), input().getCurrentTextColor());
    }

    @Test
    public void fontButtonListsTheFontsEachInItsFont() {
        dialog.findViewById(R.id.font).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = fonts.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker lists three fonts, and each row's text equals its adapter item.
        assertEquals(3, list.getAdapter().getCount());
        int mono = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(list.getAdapter().getItem(i), row.getText().toString());
            if ("DejaVuSansMono".equals(row.getText().toString())) {
                mono = i;
                // Only a monospaced face gives "iiii" and "WWWW" equal widths, so this shows the
                // row is drawn in its own font.
                assertEquals(row.getPaint().measureText("iiii"), row.getPaint().measureText("WWWW"), 0.01f);
            }
        }
        // Picking the monospaced row applies it to the input, checked by the same equal-width
        // test.
        shadowOf(list).performItemClick(mono);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(input().getPaint().measureText("iiii"), input().getPaint().measureText("WWWW"), 0.01f);
    }

    @Test
    public void backOnAnEmptyBubbleRemovesItFromItsScreen() {
        // With Const.textval at 1, back on a bubble with empty text removes it from Two's list and
        // from its container.
        Const.textval = 1;
        BubbleTextView1 empty = addBubble("");
        dialog = open(empty);
        dialog.onBackPressed();
        assertFalse(Two.mViews.contains(empty));
        assertNull(empty.getParent());

        // A bubble that still holds text stays where it is.
        dialog = open(bubble);
        dialog.onBackPressed();
        assertTrue(Two.mViews.contains(bubble));
        assertSame(Two.vg, bubble.getParent());

        ColorsView1 other = Robolectric.setupActivity(ColorsView1.class);
        BubbleTextView1 onPicture = new BubbleTextView1(other);
        ColorsView1.mViews.add(onPicture);
        ((android.view.ViewGroup) ColorsView1.mImage.getParent()).addView(onPicture);
        // With textval at 6, the empty bubble is removed from ColorsView1's list and from the
        // parent of ColorsView1's image instead.
        Const.textval = 6;
        open(onPicture).onBackPressed();
        assertFalse(ColorsView1.mViews.contains(onPicture));
        assertNull(onPicture.getParent());

        // Setting taxtval to 1 keeps an empty bubble even with textval at 1.
        Const.taxtval = 1;
        Const.textval = 1;
        BubbleTextView1 kept = addBubble("");
        open(kept).onBackPressed();
        assertTrue(Two.mViews.contains(kept));
    }
}

package com.PeldaTro.couple.photoeditor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * A text bubble placed on a picture; BubbleInputDialog1 edits its text, colour and font.
 */
public class BubbleTextView1 extends AppCompatTextView {

    public BubbleTextView1(Context context) {
        super(context);
    }

    /**
     * Returns the current text as a plain String; any styling spans are dropped.
     */
    public String getmStr() {
        return getText().toString();
    }

    /**
     * The colour the text is currently drawn in.
     */
    public int getTextColor() {
        return getCurrentTextColor();
    }
}

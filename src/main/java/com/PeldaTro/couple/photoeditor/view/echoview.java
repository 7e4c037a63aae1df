package com.PeldaTro.couple.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the Echo screen; Echo adds its whole content to it.
 */
public class echoview extends RelativeLayout {

    /**
     * The two-argument constructor lets a layout file inflate this view.
     */
    public echoview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.PeldaTro.couple.photoeditor;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State shared by the screens: the picked image, the bitmaps handed from one screen to the next,
 * and the flags that tell a screen where it was opened from and where to go next.
 */
public class Const {
    /**
     * Static fields outlive each screen: a value stays until some screen overwrites it. Unset ints
     * read 0 and references read null.
     */
    public static Uri imguri;
    public static Bitmap bmp_view, old_bitmap, background_view, stickerbmp;
    public static int favval, cropres, navtrack, imgsts, tabsts, getpicsts, okval, echoval,
            textsticker, change, cutrotate, cutrtval, cutok, tcolor, onlineimg, bgcatid, nav,
            bglock, stickval, sti, taxtval, textval;
}

package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Heights of the header that MyHome lays over its list: the toolbar (the theme's action bar size)
 * and the tab strip below it.
 */
public class Utils {

    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        // Gives 0 if the theme lacks actionBarSize. The cast drops any fraction, so 56.7 becomes
        // 56.
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // Returned to the pool once the value is read.
        styledAttributes.recycle();
        return toolbarHeight;
    }

    public static int getTabsHeight(Context context) {
        return (int) context.getResources().getDimension(R.dimen.tabsHeight);
    }
}

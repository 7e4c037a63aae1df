package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Slides a header away as the list scrolls: it keeps how far the header has moved up, from 0 to
 * the toolbar height, reports it while scrolling, and when scrolling stops settles the header
 * fully out (more than half way up) or fully back.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private int mToolbarOffset = 0;
    private final int mToolbarHeight;

    public HidingScrollListener(Context context) {
        mToolbarHeight = Utils.getToolbarHeight(context);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is clamped to 0..toolbar height. With height 168, offset 150 and dy 40 give
        // 168, and dy -200 gives 0.
        mToolbarOffset = Math.max(0, Math.min(mToolbarHeight, mToolbarOffset + dy));
        onMoved(mToolbarOffset);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state settles the header. Dragging and settling leave the offset as it is.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Exactly half stays shown: with height 168, offset 84 shows and 85 hides.
            if (mToolbarOffset > mToolbarHeight / 2) {
                mToolbarOffset = mToolbarHeight;
                onHide();
            } else {
                mToolbarOffset = 0;
                onShow();
            }
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();
}

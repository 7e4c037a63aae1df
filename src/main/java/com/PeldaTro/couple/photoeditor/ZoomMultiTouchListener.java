/*
 * Touch listener that drags the view it is attached to with one finger and pinch-scales it with
 * two. Dragging uses raw screen coordinates, so the view's own movement does not feed back into
 * the deltas. The scale is the view's scale when the second finger lands, times the ratio of the
 * current finger spacing to the starting spacing.
 */
package com.PeldaTro.couple.photoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class ZoomMultiTouchListener implements View.OnTouchListener {

    /**
     * Last raw finger position; lastX is NaN after a finger lifts, and then the next one-finger
     * move only records a position.
     */
    private float lastX, lastY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen may be another one, so dragging starts again from it.
                startSpacing = 0;
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                // startSpacing is 0 until a second finger lands and again after one lifts, which
                // also keeps the division below from dividing by zero.
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // Example: with startScale 1, fingers 100 px apart at the start and 150 px
                    // apart now, both axes scale to 1.5.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}

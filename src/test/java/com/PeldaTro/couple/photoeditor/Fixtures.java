package com.PeldaTro.couple.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Shared test setup: clean shared state and plain pictures. */
final class Fixtures {

    /** Const's fields are static and outlive a test in the same sandbox, so each test starts from zero. */
    static void resetConst() throws IllegalAccessException {
        // getFields sees only public fields, so non-public statics of Const keep their values
        // between tests. Only int and reference fields can be reset this way: a static field of
        // another primitive type would make set throw IllegalArgumentException, and a final one
        // IllegalAccessException.
        for (Field f : Const.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
        }
    }

    /** A picture whose left half is red and right half blue. */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Starting at width / 2 makes the blue half one column wider for odd widths. For example,
        // width 5 gives blue columns 2 to 4.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** A touch event with one pointer per (x, y) pair. */
    static MotionEvent touch(int action, float... xy) {
        // A trailing unpaired coordinate is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to count-1 in argument order. For more than one pointer, the
            // caller must put the pointer index into action itself.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Meta state, button state, device, edge flags,
        // source and flags are 0, and x and y precision are 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    static void trace(View view, float... xy) {
        // Needs at least one (x, y) pair. A single pair gives a down and an up at the same point
        // with no move.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]));
    }
}

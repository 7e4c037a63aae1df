package com.PeldaTro.couple.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Shared test setup: clean shared state and plain pictures. */
final class Fixtures {

    /** Const's fields are static and outlive a test in the same sandbox, so each test starts from zero. */
    static void resetConst() throws IllegalAccessException {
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
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }
}

// Stand-in for CropImageView of the android-image-cropper library, which no registry here serves:
// shows a bitmap, lets the user drag a crop window over it, turns it and crops it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Keeps a crop window in bitmap coordinates that a drag sets and getCroppedImage cuts out, with no
 * window meaning the whole bitmap; unlike the library, which moves and resizes its window by edges
 * and corners, each drag here replaces it with a new rectangle.
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    /** The crop window in the bitmap's coordinates; null means the whole bitmap. */
    private Rect window;
    private float downX, downY;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        window = null;
        super.setImageBitmap(bm);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = window != null ? window : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** A drag from one corner of the window to the other sets it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = p[0];
            downY = p[1];
        } else {
            Rect r = new Rect((int) Math.min(downX, p[0]), (int) Math.min(downY, p[1]),
                    (int) Math.max(downX, p[0]), (int) Math.max(downY, p[1]));
            if (r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !r.isEmpty()) {
                window = r;
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window != null) {
            RectF shown = new RectF(window);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, paint);
        }
    }
}

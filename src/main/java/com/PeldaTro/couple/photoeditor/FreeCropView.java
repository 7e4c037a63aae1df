package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap at its own size and records the finger's trace over it. The traced points are
 * in the bitmap's coordinates; once the finger lifts, the traced area is the part to keep. It
 * listens to its own touches, so removing its touch listener stops the tracing.
 */
public class FreeCropView extends View implements View.OnTouchListener {

    /**
     * Static so other classes can read the trace. A new view or a new touch-down clears it.
     */
    public static List<PointF> points = new ArrayList<>();
    private static boolean traceFinished = false;

    private final Bitmap bitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.RED);
        resetPath();
        setOnTouchListener(this);
    }

    /**
     * True only after the finger has lifted. False while tracing and after any reset.
     */
    public static boolean shouldKeepInside() {
        return traceFinished;
    }

    public void resetPath() {
        points.clear();
        traceFinished = false;
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new trace and drops the previous points and the drawn path.
                resetPath();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.close();
                traceFinished = true;
                break;
            default:
                // Other actions, such as a second finger or a cancel, add no point and leave the
                // trace unfinished.
                return true;
        }
        // Down, move and up each add one point, so a finished trace holds at least two points.
        points.add(new PointF(x, y));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }
}

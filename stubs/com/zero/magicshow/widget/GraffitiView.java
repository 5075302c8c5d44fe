// Stand-in for the camera library's doodle view: real finger drawing on a transparent layer, with
// an eraser and undo.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraffitiView extends View {

    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;
        final boolean eraser;

        Stroke(int color, float width, boolean eraser) {
            this.color = color;
            this.width = width;
            this.eraser = eraser;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap layer;
    private Stroke current;
    private boolean moved;
    private int color = Color.BLACK;
    private float graffitiWidth = 10f;
    private float eraserWidth = 20f;
    private boolean eraser;

    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGraffitiWidth(float width) {
        graffitiWidth = width;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    /** Whether eraser mode is on. */
    public boolean isEraser() {
        return eraser;
    }

    /** Whether at least one stroke is drawn and not undone. */
    public boolean hasGraffiti() {
        return !strokes.isEmpty();
    }

    /** Undoes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            Stroke removed = strokes.remove(strokes.size() - 1);
            if (removed == current) {
                current = null;
            }
            invalidate();
        }
    }

    /** A transparent bitmap of the view's size with every stroke replayed on it. */
    public Bitmap getPaintBit() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(color, eraser ? eraserWidth : graffitiWidth, eraser);
                current.path.moveTo(x, y);
                moved = false;
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null && !moved) {
                    current.path.lineTo(x + 0.1f, y);
                }
                current = null;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (layer == null || layer.getWidth() != w || layer.getHeight() != h) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(Color.TRANSPARENT);
        drawStrokes(new Canvas(layer));
        canvas.drawBitmap(layer, 0, 0, layerPaint);
    }

    private void drawStrokes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke s : strokes) {
            paint.setStrokeWidth(s.width);
            if (s.eraser) {
                paint.setColor(Color.TRANSPARENT);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setColor(s.color);
                paint.setXfermode(null);
            }
            canvas.drawPath(s.path, paint);
        }
        paint.setXfermode(null);
    }
}

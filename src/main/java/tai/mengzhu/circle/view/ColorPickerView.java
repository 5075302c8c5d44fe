/*
 * The colors array drives both the drawn gradient and getColor, and both space the colours evenly
 * along the bar. A touch sets position from the x fraction of the width, redraws, and reports the
 * blended colour. Listener calls arrive in the order start, one or more changes, then stop.
 */
package tai.mengzhu.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal gradient bar with a thumb. The picked colour is interpolated between the two
 * neighbouring gradient colours at the thumb's position (0..1).
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Red at both ends makes the bar wrap around the hue circle.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /**
     * A fraction of the bar's width, from 0 to 1; the thumb starts in the middle.
     */
    private float position = 0.5f;
    private OnColorPickerChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener l) {
        listener = l;
    }

    /**
     * null becomes an empty array. The clone keeps later changes to the caller's array from
     * reaching this view.
     */
    public void setColors(int... colors) {
        this.colors = colors == null ? new int[0] : colors.clone();
        invalidate();
    }

    public int getColor() {
        if (colors.length == 0) {
            return Color.TRANSPARENT;
        }
        if (colors.length == 1) {
            return colors[0];
        }
        // With the seven default colours, position 0.25 gives scaled 1.5, so index 1 (yellow)
        // blends toward green with t 0.5. Red comes out as round(127.5) = 128, giving (128, 255,
        // 0).
        float scaled = position * (colors.length - 1);
        int index = (int) Math.floor(scaled);
        // Position 1 gives an index equal to the last slot; returning early there keeps index + 1
        // inside the array.
        if (index >= colors.length - 1) {
            return colors[colors.length - 1];
        }
        // Only a position below 0 reaches here, and touch input clamps position to 0..1.
        if (index < 0) {
            return colors[0];
        }
        float t = scaled - index;
        int from = colors[index];
        int to = colors[index + 1];
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The bar takes the middle half of the view's height, with fully rounded ends.
        float barHeight = height / 2f;
        float top = (height - barHeight) / 2f;
        barRect.set(0, top, width, top + barHeight);
        if (colors.length >= 2) {
            // Passing null positions spreads the colours evenly, matching the equal segments that
            // getColor interpolates over.
            barPaint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            barPaint.setShader(null);
            // LinearGradient needs at least two colours, so one colour is drawn flat and none is
            // drawn transparent.
            barPaint.setColor(colors.length == 1 ? colors[0] : Color.TRANSPARENT);
        }
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, barPaint);

        // The thumb's centre is clamped so the whole circle stays inside the view. With width 200
        // and height 40, the radius is 18 and position 0 draws the thumb at x 18, not x 0.
        float radius = height / 2f - 2f;
        float cx = Math.max(radius, Math.min(width - radius, position * width));
        canvas.drawCircle(cx, height / 2f, radius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // DOWN deliberately falls through so the first touch also moves the thumb and reports
            // a colour.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: DOWN also moves the thumb
            case MotionEvent.ACTION_MOVE:
                // A zero width would divide by zero, so the position is then left unchanged.
                if (getWidth() > 0) {
                    position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
                }
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(this, getColor());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE, UP and CANCEL events of the gesture coming to this
        // view.
        return true;
    }
}

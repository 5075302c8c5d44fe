// Stand-in for the camera library's countdown label: a real seconds countdown on the main looper.
package com.zero.magicshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {

    public interface OnCountdownListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void setSecond(String text) {
        setText(text);
    }

    /** Counts down from seconds, one per second; at 0 clears the text and notifies the listener. */
    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        if (remaining <= 0) {
            finish();
            return;
        }
        setText(String.valueOf(remaining));
        handler.postDelayed(tick, 1000);
    }

    private void finish() {
        handler.removeCallbacks(tick);
        remaining = 0;
        setText("");
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

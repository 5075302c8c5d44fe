// A plain stand-in for a camera device and GL renderer: keeps the camera settings and "takes" a
// photo as a plain bitmap coloured by the current filter.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.MagicFilterType;

public class MagicCameraView2 extends SurfaceView {
    public final Engine cameraEngine2 = new Engine();

    private float ratio;
    private boolean backCamera = true;
    private boolean flashOn;
    private MagicFilterType filter = MagicFilterType.NONE;
    private InitFilterListener initFilterListener;
    private TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
    }

    /** Height over width of the photo. */
    public void setRatio(float heightOverWidth) {
        ratio = heightOverWidth;
    }

    public void setIsBackCamera(boolean back) {
        backCamera = back;
        if (!back) {
            flashOn = false;
        }
    }

    public void setInitFilterListener(InitFilterListener listener) {
        initFilterListener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public void setFilter(MagicFilterType type) {
        filter = type == null ? MagicFilterType.NONE : type;
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    /** Switches camera; true when the back camera was in use before, so the front one is now. */
    public boolean switchCamera() {
        backCamera = !backCamera;
        flashOn = false;
        return !backCamera;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (initFilterListener != null) {
                    initFilterListener.onInitFilter();
                }
            }
        });
    }

    private static int colorOf(MagicFilterType type) {
        switch (type) {
            case WARM:
                return Color.rgb(230, 160, 90);
            case COOL:
                return Color.rgb(90, 150, 230);
            case GRAY:
                return Color.rgb(110, 110, 110);
            case SEPIA:
                return Color.rgb(160, 120, 80);
            case VIVID:
                return Color.rgb(220, 40, 120);
            case FADE:
                return Color.rgb(200, 200, 185);
            case NONE:
            default:
                return Color.rgb(128, 128, 128);
        }
    }

    public class Engine {

        /** Takes a photo and hands it to the take-photo listener at once. */
        public void takePhoto() {
            float r = (ratio > 0 && !Float.isInfinite(ratio) && !Float.isNaN(ratio)) ? ratio : 16 / 9f;
            int width = 720;
            int height = Math.max(1, Math.round(width * r));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colorOf(filter));
            if (takePhotoListener != null) {
                takePhotoListener.onTakePhoto(bitmap);
            }
        }

        /** Turns the flash on or off; returns whether it is now on (back camera only). */
        public boolean switchFlash(boolean on) {
            flashOn = on && backCamera;
            return flashOn;
        }
    }
}

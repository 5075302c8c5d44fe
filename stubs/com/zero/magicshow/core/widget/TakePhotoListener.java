// Plain stand-in for the camera/filter library's take-photo listener.
package com.zero.magicshow.core.widget;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    /** Receives the captured photo. */
    void onTakePhoto(Bitmap bitmap);
}

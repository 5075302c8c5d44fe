package tai.mengzhu.circle.util;

import android.graphics.Bitmap;

public class PictureCache {
    /**
     * The picture being edited.
     */
    public static Bitmap pictureBitmap;
    /**
     * The picture handed to the save screen.
     */
    public static Bitmap resultBitmap;
}

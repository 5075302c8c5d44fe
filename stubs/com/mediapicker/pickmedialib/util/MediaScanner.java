// Stand-in for the app maker's picker/image library, which no registry serves: media store helpers.
package com.mediapicker.pickmedialib.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

public class MediaScanner {

    public static void scan(Context ctx, String path) {
        try {
            MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
        } catch (Exception ignored) {
            // scanning is best effort
        }
    }

    public static void deleteMedia(Context ctx, String path) {
        try {
            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception ignored) {
            // the entry may not exist or the store may refuse
        }
    }
}

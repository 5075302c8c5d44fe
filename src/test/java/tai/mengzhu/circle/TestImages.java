/*
 * Builds test pictures of a chosen size: an ARGB_8888 bitmap filled red, with a blue rectangle
 * over the middle half of each side. A second helper writes that bitmap as a JPEG at quality 95,
 * creating parent folders first.
 */
package tai.mengzhu.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Real test pictures: red with a blue square in the middle.
 */
public final class TestImages {

    public static Bitmap bitmap(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // For 400 x 300 the rectangle runs from (100, 75) to (300, 225).
        canvas.drawRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, paint);
        return bmp;
    }

    public static File jpeg(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(w, h).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private TestImages() {
    }
}

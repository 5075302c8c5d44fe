// Stand-in for the app maker's picker/image library, which no registry serves: saving and
// simple processing of bitmaps.
package com.mediapicker.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.mediapicker.pickmedialib.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /** Writes the bitmap as PNG into dir and returns its path, or null on failure. */
    public static String save(Context ctx, Bitmap bitmap, String dir) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        String path = dir + "/" + ImageFileUtils.getFileName() + ".png";
        if (!write(bitmap, Bitmap.CompressFormat.PNG, 100, path)) {
            return null;
        }
        MediaScanner.scan(ctx, path);
        return path;
    }

    public static void saveResized(String path, float width, float height,
                                   Bitmap.CompressFormat format, String outPath) {
        Bitmap source = BitmapFactory.decodeFile(path);
        int w = (int) width;
        int h = (int) height;
        if (source == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        write(scaled, format, 100, outPath);
    }

    public static void saveCompressed(String path, float scale, Bitmap.CompressFormat format,
                                      int quality, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        if (scale != 1f) {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        write(bitmap, format, quality, outPath);
    }

    public static Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /** A mutable copy of picture with overlay stretched over its full size. */
    public static Bitmap applyVignette(Bitmap picture, Bitmap overlay) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            Canvas canvas = new Canvas(result);
            Rect src = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
            Rect dst = new Rect(0, 0, result.getWidth(), result.getHeight());
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(overlay, src, dst, paint);
        }
        return result;
    }

    /** A blurred copy of bitmap, same size, for use as a background. */
    public static Bitmap applyBackground(Context ctx, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int sw = Math.max(1, w / 8);
        int sh = Math.max(1, h / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] in = new int[sw * sh];
        small.getPixels(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[sw * sh];
        int radius = 2;
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= sh) {
                        continue;
                    }
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= sw) {
                            continue;
                        }
                        int c = in[yy * sw + xx];
                        a += (c >>> 24) & 0xff;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        count++;
                    }
                }
                out[y * sw + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, sw, 0, 0, sw, sh);
        return Bitmap.createScaledBitmap(blurred, w, h, true);
    }

    private static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String outPath) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            return false;
        }
    }
}

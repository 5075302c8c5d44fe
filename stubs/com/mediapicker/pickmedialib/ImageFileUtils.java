// Stand-in for the app maker's picker/image library, which no registry serves: plain file helpers.
package com.mediapicker.pickmedialib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageFileUtils {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** Copies src to dst; true only when the whole file was copied. */
    public static boolean copyFile(String src, String dst) {
        try {
            File in = new File(src);
            File out = new File(dst);
            if (!in.isFile() || in.getCanonicalPath().equals(out.getCanonicalPath())) {
                return false;
            }
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return out.length() == in.length();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Absolute paths of the regular files directly inside dir. */
    public static List<String> listFilePaths(String dir) {
        List<String> paths = new ArrayList<>();
        if (dir == null) {
            return paths;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        for (File f : files) {
            if (f.isFile()) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    /** A new unique file name without extension. */
    public static String getFileName() {
        return "IMG_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet();
    }
}

package tai.mengzhu.circle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares image files through the app's FileProvider ("<package>.fileprovider").
 */
public class ImageShare {

    public static void shareImage(Context ctx, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri(ctx, path));
        startChooser(ctx, intent, "分享图片");
    }

    public static void shareImages(Context ctx, List<String> paths, String title) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(uri(ctx, path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startChooser(ctx, intent, title);
    }

    private static Uri uri(Context ctx, String path) {
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", new File(path));
    }

    private static void startChooser(Context ctx, Intent intent, String title) {
        intent.setType("image/*");
        // Without this grant, the receiving app cannot open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context does not.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }
}

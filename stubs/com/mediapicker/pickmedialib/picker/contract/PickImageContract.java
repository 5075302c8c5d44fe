// Stand-in for the app maker's picker/image library, which no registry serves: opens Android's own
// content picker and turns the returned Uris into files on disk.
package com.mediapicker.pickmedialib.picker.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;

import com.mediapicker.pickmedialib.ImageFileUtils;
import com.mediapicker.pickmedialib.model.MediaModel;
import com.mediapicker.pickmedialib.model.PickConfig;
import com.mediapicker.pickmedialib.picker.PickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickImageContract extends ActivityResultContract<PickConfig, PickResult> {
    private PickConfig config;
    private Context context;

    @Override
    public Intent createIntent(Context ctx, PickConfig input) {
        config = input == null ? new PickConfig() : input;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxCount() > 1);
        return intent;
    }

    @Override
    public PickResult parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new PickResult(false, new ArrayList<>());
        }
        PickConfig cfg = config != null ? config : new PickConfig();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        List<MediaModel> result = new ArrayList<>();
        for (MediaModel m : cfg.getSelectedList()) {
            if (result.size() >= cfg.getMaxCount()) {
                break;
            }
            result.add(m);
        }
        for (Uri uri : uris) {
            if (result.size() >= cfg.getMaxCount()) {
                break;
            }
            MediaModel model = toModel(uri, result);
            if (model != null && !containsPath(result, model.getPath())) {
                result.add(model);
            }
        }
        return new PickResult(!result.isEmpty(), result);
    }

    private static boolean containsPath(List<MediaModel> list, String path) {
        for (MediaModel m : list) {
            if (path.equals(m.getPath())) {
                return true;
            }
        }
        return false;
    }

    private MediaModel toModel(Uri uri, List<MediaModel> existing) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            return path == null ? null : new MediaModel(path, new File(path).getName());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && context != null) {
            String name = displayName(uri);
            File dir = new File(context.getCacheDir(), "pick");
            dir.mkdirs();
            File out = new File(dir, name);
            if (containsPath(existing, out.getAbsolutePath())) {
                return null; // already in the list: do not overwrite its file
            }
            try (InputStream is = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (is == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } catch (Exception e) {
                out.delete();
                return null;
            }
            return new MediaModel(out.getAbsolutePath(), name);
        }
        return null;
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    name = c.getString(idx);
                }
            }
        } catch (Exception ignored) {
            // fall back below
        }
        if (name == null || name.trim().isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.trim().isEmpty()) {
            name = ImageFileUtils.getFileName() + ".jpg";
        }
        return name.replace('/', '_');
    }
}

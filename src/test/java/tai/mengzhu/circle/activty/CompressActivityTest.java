/*
 * Drives the compress screen through three modes (quality, fixed size and proportion), each with a
 * different output format, and checks the written files by decoding only their bounds. pick
 * answers the picker request with a ClipData of file uris. open builds a new screen with both test
 * pictures picked, then chooses a mode and a format row from the popup list. run empties the album
 * folder, taps 完成, answers a permission request if one was made, waits for the activity to finish
 * and requires exactly two outputs.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sehvc.nzdwsr.gyetrw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;

@RunWith(RobolectricTestRunner.class)
public class CompressActivityTest {
    /**
     * The test sets these; open reads them, so they must be set before open is called.
     */
    private File a, b;

    /** Picks and removes pictures, then each mode and format writes the right files. */
    @Test
    public void compressesPickedPictures() throws Exception {
        a = TestImages.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg"), 400, 300);
        b = TestImages.jpeg(new File(a.getParent(), "b.jpg"), 400, 300);
        CompressActivity c = Robolectric.buildActivity(CompressActivity.class).setup().get();
        // Tapping 完成 with nothing picked shows a prompt dialog.
        Ui.click(c.findViewById(R.id.mTVComplete), "完成");
        assertTrue(Ui.dialogTexts().contains("请选择图片"));
        pick(c, a);
        pick(c, b);
        TextView size = c.findViewById(R.id.tv_picker_size);
        assertEquals("已选择2张图片", size.getText().toString());
        RecyclerView list = c.findViewById(R.id.recycler_picture);
        // The icon on the second row removes b, dropping the count to one.
        list.getChildAt(1).findViewById(R.id.iv_item2).performClick();
        assertEquals("已选择1张图片", size.getText().toString());
        // b is picked again so two pictures go through the quality mode.
        pick(c, b);
        ((SeekBar) c.findViewById(R.id.sb_quality)).setProgress(40);
        // Bar progress 40 shows as 50, and the outputs must match a JPEG made at quality 50.
        assertEquals("50", ((TextView) c.findViewById(R.id.tv_quality)).getText().toString());
        ByteArrayOutputStream q50 = new ByteArrayOutputStream();
        // Reference length: a re-encoded at quality 50. Both outputs must have exactly this byte
        // length, since a and b are the same 400 x 300 picture.
        BitmapFactory.decodeFile(a.getPath()).compress(Bitmap.CompressFormat.JPEG, 50, q50);
        for (File f : run(c, ".jpg", 400, 300, "image/jpeg")) {
            assertEquals(q50.size(), f.length());
        }
        assertEquals("压缩完成~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Format row 1 gives .jpeg files. Fixed size needs both width and height, and each missing
        // value gets its own prompt.
        c = open(R.id.rb_type2, 1);
        assertTrue(c.findViewById(R.id.cl_type2).isShown() && !c.findViewById(R.id.cl_type1).isShown());
        Ui.click(c.findViewById(R.id.mTVComplete), "完成");
        assertTrue(Ui.dialogTexts().contains("请输入压缩宽"));
        ((EditText) c.findViewById(R.id.et_width)).setText("100");
        Ui.click(c.findViewById(R.id.mTVComplete), "完成");
        assertTrue(Ui.dialogTexts().contains("请输入压缩高"));
        ((EditText) c.findViewById(R.id.et_height)).setText("80");
        run(c, ".jpeg", 100, 80, "image/jpeg");

        c = open(R.id.rb_type3, 2);
        assertTrue(c.findViewById(R.id.cl_type3).isShown() && !c.findViewById(R.id.cl_type2).isShown());
        ((SeekBar) c.findViewById(R.id.sb_proportion)).setProgress(40);
        assertEquals("50%", ((TextView) c.findViewById(R.id.tv_proportion)).getText().toString());
        run(c, ".webp", 200, 150, "image/webp");
    }

    /**
     * Builds a new screen with a and b picked, taps the mode radio button, then clicks the popup
     * list row at the format position and idles.
     */
    private CompressActivity open(int mode, int format) {
        CompressActivity c = Robolectric.buildActivity(CompressActivity.class).setup().get();
        pick(c, a, b);
        c.findViewById(mode).performClick();
        c.findViewById(R.id.mLLFormat).performClick();
        list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, format, format);
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /**
     * Depth-first search for the first ListView below v; returns null if there is none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private void pick(CompressActivity c, File... files) {
        c.findViewById(R.id.mLLPick).performClick();
        // ClipData needs its first item at creation; the remaining files are added one by one.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Returns the picker's pending request as an OK result, then idles so the selection list
        // updates.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Emptying the album first means only this run's outputs are counted. A permission is answered
     * only if one was requested.
     */
    private File[] run(CompressActivity c, String ext, int w, int h, String mime) throws Exception {
        File dir = new File(App.getContext().getAlbumPath());
        for (File f : dir.listFiles()) {
            f.delete();
        }
        Ui.click(c.findViewById(R.id.mTVComplete), "完成");
        if (shadowOf(c).getLastRequestedPermission() != null) {
            Ui.answerPermissions(c, true);
        }
        Ui.idleUntil("done", c::isFinishing);
        File[] out = dir.listFiles();
        assertEquals(2, out.length);
        for (File f : out) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            // Extension, width, height and MIME type are compared in one list, so a failure shows
            // all four.
            assertEquals(List.of(true, w, h, mime), List.of(f.getName().endsWith(ext), o.outWidth, o.outHeight, o.outMimeType));
        }
        return out;
    }
}

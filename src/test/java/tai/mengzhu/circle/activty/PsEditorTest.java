/*
 * Drives the picture editor screens through Robolectric, from doodling and the vignette to saving
 * and sharing, and checks the bitmaps they hand each other through PictureCache. Each screen is
 * built directly from the intent that the previous screen started, and the result is fed back with
 * receiveResult, so no real activity stack is involved. The layer, drag, near, shown and shared
 * helpers turn touches and colour checks into one-line steps.
 */
package tai.mengzhu.circle.activty;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sehvc.nzdwsr.gyetrw.R;
import com.zero.magicshow.widget.GraffitiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.entity.ZpModel;
import tai.mengzhu.circle.util.PictureCache;

@RunWith(RobolectricTestRunner.class)
public class PsEditorTest {
    /**
     * Supplies the cache directory for the test JPEGs and the context for launch intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Doodle on a picture path: empty apply tips, colour from both bars, size on release, eraser, undo, then the save screen. */
    @Test
    public void doodleOnPictureOpensSaveScreen() throws Exception {
        // The picture is 400x300, so sx and sy below map view coordinates onto these pixel sizes.
        File f = TestImages.jpeg(new File(app.getCacheDir(), "in.jpg"), 400, 300);
        PsGraffitiActivity a = Robolectric.buildActivity(PsGraffitiActivity.class,
                new Intent(app, PsGraffitiActivity.class).putExtra("Picture", f.getPath())).setup().get();
        GraffitiView g = layer(a);
        View root = a.getWindow().getDecorView();
        // Nothing has been drawn yet, so 应用 must show the 图片未涂鸦 tip rather than move on.
        Ui.click(root, "应用");
        assertTrue(Ui.dialogTexts().contains("图片未涂鸦"));
        View hue = a.findViewById(R.id.color_picker);
        View shade = a.findViewById(R.id.color_list);
        // The same start and end point make each drag a tap: at 4/6 of the hue bar, then at 1/4 of
        // the shade bar. The test expects the two taps together to give the brush a colour near
        // rgb(0, 0, 128).
        drag(hue, hue.getWidth() * 4 / 6f, 5, hue.getWidth() * 4 / 6f, 5);
        drag(shade, shade.getWidth() / 4f, 5, shade.getWidth() / 4f, 5);
        SeekBar sb = a.findViewById(R.id.sb_size);
        // setProgress from code does not count as a user touch, so the size is only applied when
        // the test calls onStopTrackingTouch itself.
        sb.setProgress(25);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        // The factors map a view position onto a picture pixel. For example, an 800-wide view
        // gives sx = 0.5, so picture column 200 lies at view x 400.
        float w = g.getWidth(), h = g.getHeight(), sx = 400 / w, sy = 300 / h;
        // First stroke: a horizontal line across the whole width at h/8.
        drag(g, 0, h / 8, w, h / 8);
        a.findViewById(R.id.rb_graffiti2).performClick();
        // After switching to rb_graffiti2, the eraser, this vertical drag crosses the first stroke
        // at picture column 200.
        drag(g, 200 / sx, 0, 200 / sx, h / 4);
        a.findViewById(R.id.rb_graffiti1).performClick();
        // A third stroke at 7h/8 with the brush, which the graffiti_button click below undoes.
        drag(g, 0, h * 7 / 8, w, h * 7 / 8);
        a.findViewById(R.id.graffiti_button).performClick();
        Ui.click(root, "应用");
        assertEquals(PsSaveActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Bitmap r = PictureCache.resultBitmap;
        // The result keeps the picture's full 400-pixel width, not the size of the view.
        assertEquals(400, r.getWidth());
        // Ten view pixels below the first line still lie inside the stroke at size 25, while
        // twenty lie outside it. The points at column 200 (erased) and at 7h/8 (undone) are
        // expected to show the picture's own red.
        near(Color.rgb(0, 0, 128), r.getPixel(60, (int) ((h / 8 + 10) * sy)));
        near(Color.RED, r.getPixel(60, (int) ((h / 8 + 20) * sy)));
        near(Color.RED, r.getPixel(200, (int) (h / 8 * sy)));
        near(Color.RED, r.getPixel(60, (int) (h * 7 / 8 * sy)));
    }

    /** The editor shows the loaded picture, the doodled one after 涂鸦, opens 暗角, and closes after a save. */
    @Test
    public void editorShowsEditsAndClosesAfterSave() throws Exception {
        File f = TestImages.jpeg(new File(app.getCacheDir(), "in.jpg"), 400, 300);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launchPs only starts an intent from the host; the test takes that intent and builds
        // PsActivity from it.
        PsActivity.launchPs(host, f.getPath());
        PsActivity ps = Robolectric.buildActivity(PsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView img = ps.findViewById(R.id.image);
        // The picture loads asynchronously, so the test waits until the ImageView has a drawable.
        Ui.idleUntil("picture shown", () -> img.getDrawable() != null);
        assertEquals(400, shown(img).getWidth());
        View root = ps.getWindow().getDecorView();
        ShadowActivity sp = shadowOf(ps);
        Ui.click(root, "涂鸦");
        ShadowActivity.IntentForResult gi = sp.getNextStartedActivityForResult();
        // The graffiti screen is built from the intent that 涂鸦 started for a result.
        PsGraffitiActivity g = Robolectric.buildActivity(PsGraffitiActivity.class, gi.intent).setup().get();
        GraffitiView gv = layer(g);
        drag(gv, 0, gv.getHeight() / 2f, gv.getWidth(), gv.getHeight() / 2f);
        Ui.click(g.getWindow().getDecorView(), "应用");
        Ui.idleUntil("doodle closed", g::isFinishing);
        assertEquals(RESULT_OK, shadowOf(g).getResultCode());
        // Feeding RESULT_OK back makes the editor show the doodled bitmap. The horizontal stroke
        // crosses picture row 150, where the test expects the brush's colour, cyan.
        sp.receiveResult(gi.intent, RESULT_OK, null);
        near(Color.CYAN, shown(img).getPixel(20, 150));
        Ui.click(root, "暗角");
        assertEquals(PsVignetteActivity.class.getName(),
                sp.getNextStartedActivityForResult().intent.getComponent().getClassName());
        Ui.click(root, "保存");
        ShadowActivity.IntentForResult si = sp.getNextStartedActivityForResult();
        // 保存 puts the very bitmap on screen into PictureCache.resultBitmap; no copy is made.
        assertSame(shown(img), PictureCache.resultBitmap);
        sp.receiveResult(si.intent, RESULT_OK, null);
        // The editor finishes once the save screen answers RESULT_OK.
        assertTrue(ps.isFinishing());
    }

    /** Vignette darkens the edges, more with the slider up, and leaves the middle. */
    @Test
    public void vignetteDarkensEdgesBySlider() throws Exception {
        int[] edge = new int[2];
        // Two rounds, with the slider at 0 and then at 100. Each round builds a new vignette
        // screen from a fresh picture in PictureCache.pictureBitmap, which 应用 replaces.
        for (int i = 0; i < 2; i++) {
            PictureCache.pictureBitmap = TestImages.bitmap(400, 300);
            PsVignetteActivity v = Robolectric.buildActivity(PsVignetteActivity.class).setup().get();
            View overlay = v.findViewById(R.id.ivVignette);
            Ui.idleUntil("overlay shown", overlay::isShown);
            SeekBar sb = v.findViewById(R.id.sbSize);
            sb.setProgress(i * 100);
            shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
            Ui.click(v.getWindow().getDecorView(), "应用");
            Ui.idleUntil("vignette closed", v::isFinishing);
            assertEquals(RESULT_OK, shadowOf(v).getResultCode());
            // The centre pixel must come back exactly blue, so the vignette leaves the middle
            // untouched.
            assertEquals(Color.BLUE, PictureCache.pictureBitmap.getPixel(200, 150));
            edge[i] = Color.red(PictureCache.pictureBitmap.getPixel(2, 150));
        }
        // The red channel near the left edge must already be darkened below 250 at 0 and drop
        // further at 100. The message prints both values.
        assertTrue(edge[0] + " " + edge[1], edge[1] < edge[0] && edge[0] < 250);
    }

    /** 保存 saves the shown pixels and lists the work; 分享 saves once then shares the same file; no bitmap closes. */
    @Test
    public void saveAndShare() throws Exception {
        Ui.forgetSharedRoots();
        Bitmap pic = TestImages.bitmap(400, 300);
        PictureCache.resultBitmap = pic;
        PsSaveActivity s = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        s.findViewById(R.id.tvSave).performClick();
        Ui.answerPermissions(s, true);
        Ui.idleUntil("saved", s::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        // The newest ZpModel row, by descending id, holds the saved path.
        File saved = new File(LitePal.order("id desc").find(ZpModel.class).get(0).path);
        assertEquals(App.getContext().getAlbumPath(), saved.getParent());
        // sameAs compares every pixel, so the save must be lossless for this check to pass.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(pic));

        PsSaveActivity t = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        t.findViewById(R.id.tvShare).performClick();
        Ui.answerPermissions(t, true);
        // Sharing first saves the picture after the permission answer, then starts a chooser.
        Ui.idleUntil("shared", () -> shadowOf(t).peekNextStartedActivity() != null);
        Uri first = shared(t);
        assertTrue(first.getPath().endsWith(
                new File(LitePal.order("id desc").find(ZpModel.class).get(0).path).getName()));
        t.findViewById(R.id.tvShare).performClick();
        // The second share reuses the saved file and does not save again. That leaves two rows:
        // one from 保存 and one from the first share.
        assertEquals(first, shared(t));
        assertEquals(2, LitePal.order("id desc").find(ZpModel.class).size());

        PictureCache.resultBitmap = null;
        // With no result bitmap, the save screen finishes during setup.
        assertTrue(Robolectric.buildActivity(PsSaveActivity.class).setup().get().isFinishing());
    }

    /**
     * Drags use the view's size, so the test waits until the layer is shown and laid out with a
     * width above zero.
     */
    private static GraffitiView layer(Activity a) throws InterruptedException {
        GraffitiView g = a.findViewById(R.id.graffiti);
        Ui.idleUntil("layer sized", () -> g.isShown() && g.getWidth() > 0);
        return g;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call reads the next share. The file URI
     * is unwrapped from the chooser's ACTION_SEND intent.
     */
    private static Uri shared(Activity a) {
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * One DOWN, a single MOVE and an UP give a straight segment from (x1, y1) to (x2, y2); equal
     * points make a tap.
     */
    private static void drag(View v, float x1, float y1, float x2, float y2) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Compares blue, green and red, one byte each, and ignores alpha; each channel must differ by
     * less than 40. For example, 0x000080 against 0x10107a gives differences of 6, 16 and 16, so
     * it passes.
     */
    private static void near(int want, int got) {
        for (int sh = 0; sh < 24; sh += 8) {
            assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got),
                    Math.abs((want >> sh & 255) - (got >> sh & 255)) < 40);
        }
    }
}

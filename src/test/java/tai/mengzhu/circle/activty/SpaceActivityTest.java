/*
 * Checks the screen that pads a picture inside its frame. It loads a picture path, shows the
 * edited picture and the original with equal padding, swaps them while the hold button is pressed,
 * and passes the padding and slider value in a ParamsModel to the canvas screen.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sehvc.nzdwsr.gyetrw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.entity.ParamsModel;
import tai.mengzhu.circle.util.PictureCache;

@RunWith(RobolectricTestRunner.class)
public class SpaceActivityTest {

    /** Shows and pads the picture, holds the original, passes the model on. */
    @Test
    public void sizesPictureAndOpensCanvas() throws Exception {
        File pic = TestImages.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), 400, 300);
        SpaceActivity s = Robolectric.buildActivity(SpaceActivity.class,
                new Intent().putExtra("Picture", pic.getPath())).setup().get();
        ImageView orig = s.findViewById(R.id.image_original), upd = s.findViewById(R.id.image_update);
        // The picture loads asynchronously, so the test waits for the edited view's drawable.
        Ui.idleUntil("loaded", () -> upd.getDrawable() != null);
        // The full-size 400-pixel bitmap is kept in PictureCache.pictureBitmap.
        assertEquals(400, PictureCache.pictureBitmap.getWidth());
        // With no edits yet, undo and redo both start disabled.
        assertFalse(s.findViewById(R.id.qib_undo).isEnabled() || s.findViewById(R.id.qib_redo).isEnabled());
        ((SeekBar) s.findViewById(R.id.sb_edge)).setProgress(40);
        View box = s.findViewById(R.id.fl_picture);
        // The expected padding scales with the frame's shorter side: shorter side / 600 * 60. For
        // example, a 1080x900 frame gives 900 / 600 * 60 = 90 pixels.
        int pad = (int) (Math.min(box.getWidth(), box.getHeight()) / 600f * 60);
        assertTrue(pad > 0);
        // Both views show the same cached bitmap with the same padding on all four sides.
        for (ImageView v : List.of(orig, upd)) {
            assertSame(PictureCache.pictureBitmap, ((BitmapDrawable) v.getDrawable()).getBitmap());
            assertEquals(List.of(pad, pad, pad, pad),
                    List.of(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()));
        }
        View hold = s.findViewById(R.id.qib_original);
        // Pressing the hold button shows the original and hides the edit; releasing it swaps them
        // back.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(orig.getVisibility(), upd.getVisibility()));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(orig.getVisibility(), upd.getVisibility()));

        s.findViewById(R.id.qib_next).performClick();
        ShadowActivity.IntentForResult next = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(SpaceCanvasActivity.class.getName(), next.intent.getComponent().getClassName());
        ParamsModel m = next.intent.getParcelableExtra("Model");
        // The model carries the padding in pixels for both axes plus the raw slider value, 40.
        assertEquals(List.of(pad, pad, 40), List.of(m.getPaddingH(), m.getPaddingV(), m.getPaddingPercentage()));
        // A result code of 1 from the canvas finishes this screen as well.
        shadowOf(s).receiveResult(next.intent, 1, new Intent());
        assertTrue(s.isFinishing());
    }
}

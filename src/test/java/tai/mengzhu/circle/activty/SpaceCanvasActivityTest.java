/*
 * Checks the canvas screen, which puts the cached picture on a coloured mask. It reads the padding
 * from a ParamsModel extra and the picture from PictureCache, and it finishes at once if either is
 * missing. Touches on the shade and hue bars set the mask colour, an optional picked background
 * dims the mask, and confirm captures the whole container into PictureCache.resultBitmap for the
 * save screen.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sehvc.nzdwsr.gyetrw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.entity.ParamsModel;
import tai.mengzhu.circle.util.PictureCache;

@RunWith(RobolectricTestRunner.class)
public class SpaceCanvasActivityTest {

    /** Fits the picture, colours the mask, sets and removes a background, saves. */
    @Test
    public void editsCanvasAndSaves() throws Exception {
        ParamsModel m = new ParamsModel();
        m.setPaddingH(30);
        m.setPaddingV(30);
        Intent in = new Intent().putExtra("Model", m);
        PictureCache.pictureBitmap = null;
        // No cached picture: the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(SpaceCanvasActivity.class, in).setup().get().isFinishing());
        PictureCache.pictureBitmap = TestImages.bitmap(400, 300);
        // A picture but no Model extra: the screen also finishes.
        assertTrue(Robolectric.buildActivity(SpaceCanvasActivity.class).setup().get().isFinishing());
        SpaceCanvasActivity c = Robolectric.buildActivity(SpaceCanvasActivity.class, in).setup().get();
        // Layout work is posted to the main looper, so sizes are only valid after idling.
        shadowOf(getMainLooper()).idle();
        View box = c.findViewById(R.id.fl_picture), all = c.findViewById(R.id.fl_container), mask = c.findViewById(R.id.v_mask);
        int w = all.getWidth();
        // The frame takes the container's width and the picture's 4:3 shape, with 30 pixels of
        // padding on every side. For example, w = 1080 gives a height of 810.
        assertEquals(List.of(w, w * 3 / 4, 30, 30, 30, 30), List.of(box.getWidth(), box.getHeight(),
                box.getPaddingLeft(), box.getPaddingTop(), box.getPaddingRight(), box.getPaddingBottom()));
        assertSame(PictureCache.pictureBitmap, ((BitmapDrawable) ((ImageView) c.findViewById(R.id.iv_picture)).getDrawable()).getBitmap());
        assertEquals(Color.WHITE, ((ColorDrawable) mask.getBackground()).getColor());
        // A tap at 3/4 of the shade bar turns the white mask into rgb(128, 255, 255).
        touch(c.findViewById(R.id.color_list), 3 / 4f);
        assertEquals(Color.rgb(128, 255, 255), ((ColorDrawable) mask.getBackground()).getColor());
        // A tap at 1/3 of the hue bar keeps that lightness but moves the hue to green, giving
        // rgb(128, 255, 128).
        touch(c.findViewById(R.id.hue_picker), 1 / 3f);
        int light = Color.rgb(128, 255, 128);
        assertEquals(light, ((ColorDrawable) mask.getBackground()).getColor());

        File bg = TestImages.jpeg(new File(c.getCacheDir(), "bg.jpg"), 400, 300);
        // The background is picked through an activity started for a result, answered here with a
        // file URI.
        c.findViewById(R.id.ib_background).performClick();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(bg)));
        ImageView bgView = c.findViewById(R.id.iv_bg);
        // The background appears asynchronously, so the test waits until it is visible.
        Ui.idleUntil("bg", () -> bgView.getVisibility() == View.VISIBLE);
        int edge = ((BitmapDrawable) bgView.getDrawable()).getBitmap().getPixel(100, 150);
        // The test expects both red and blue above 60 at (100, 150) of the background bitmap.
        assertTrue(Color.red(edge) > 60 && Color.blue(edge) > 60);
        // While a background is shown, the mask drops to alpha 0.3.
        assertEquals(0.3f, mask.getAlpha(), 0.001);
        c.findViewById(R.id.ib_background).performClick();
        // A second tap offers the choice to re-pick or remove the background. Removing it hides
        // the view and restores the mask to full alpha.
        assertTrue(Ui.dialogTexts().containsAll(List.of("重选画布背景", "移除当前背景")));
        Ui.click(null, "移除当前背景");
        assertEquals(View.GONE, bgView.getVisibility());
        assertEquals(1f, mask.getAlpha(), 0);

        c.findViewById(R.id.ib_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult save = shadowOf(c).getNextStartedActivityForResult();
        Bitmap shot = PictureCache.resultBitmap;
        // The capture covers the whole container. The corner at (2, 2) lies in the padding and
        // shows the mask colour; the point at (w / 2, w / 2) falls on the picture and shows blue.
        assertEquals(List.of(w, all.getHeight(), light, Color.BLUE),
                List.of(shot.getWidth(), shot.getHeight(), shot.getPixel(2, 2), shot.getPixel(w / 2, w / 2)));
        PsSaveActivity p = Robolectric.buildActivity(PsSaveActivity.class, save.intent).setup().get();
        // The save screen shows the captured bitmap itself.
        assertSame(shot, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.image)).getDrawable()).getBitmap());
        p.findViewById(R.id.tvSave).performClick();
        Ui.answerPermissions(p, true);
        Ui.idleUntil("saved", p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(c).receiveResult(save.intent, Activity.RESULT_OK, null);
        // After the save screen answers RESULT_OK, the canvas sets result code 1 and finishes;
        // SpaceActivity waits for this code.
        assertEquals(1, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
    }

    /**
     * A tap at fraction `at` of the view's width, five pixels down.
     */
    private static void touch(View v, float at) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() * at, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() * at, 5, 0));
    }
}

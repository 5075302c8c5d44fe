/*
 * Exercises the camera screen under Robolectric across several activity instances, checking that
 * settings chosen in one carry into the next. start drains the application's record of started
 * activities before building and idling a new instance, so later lookups see only what that
 * instance starts. The test object subscribes to EventBus only around the timed shot, so the
 * counter covers that shot alone. find walks the view tree depth first and returns the first view
 * of the given type.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sehvc.nzdwsr.gyetrw.R;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.entity.RefreshWorkEvent;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Counts RefreshWorkEvent deliveries while this object is registered.
     */
    private int events;

    @Subscribe
    public void onEvent(RefreshWorkEvent e) {
        events++;
    }

    /** Permission, size/countdown/flash/switch/filter kept across starts, filters, timed shutter and album. */
    @Test
    public void takesPhotoWithKeptSettings() throws Exception {
        Activity a = start(new Intent());
        // Without camera permission the screen shows a notice in place of the camera view.
        assertTrue(Ui.texts(a.getWindow().getDecorView()).contains("未授予相机权限，无法使用拍照功能"));
        Ui.click(a.getWindow().getDecorView(), "去授权");
        Ui.answerPermissions(a, true);
        // After the grant, a MagicCameraView2 appears inside the camera frame.
        assertTrue(find(a.findViewById(R.id.fl_camera), MagicCameraView2.class) != null);

        a.findViewById(R.id.qib_size).performClick();
        shadowOf(getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) find(menu, RecyclerView.class)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        View box = a.findViewById(R.id.fl_camera_container);
        assertEquals(box.getWidth(), box.getHeight());
        assertIcon(a, R.id.qib_size, R.mipmap.ic_camera_size3);
        Ui.click(a.getWindow().getDecorView(), "倒计时");
        a.findViewById(R.id.qib_flash).performClick();
        assertIcon(a, R.id.qib_flash, R.mipmap.ic_camera_flash_on);
        // Switching the camera turns the flash icon back off.
        a.findViewById(R.id.qib_switch_camera).performClick();
        assertIcon(a, R.id.qib_flash, R.mipmap.ic_camera_flash_off);

        View panel = a.findViewById(R.id.cl_filter);
        a.findViewById(R.id.qib_filter).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back first closes the filter panel; it does not finish the activity.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.qib_filter).performClick();
        shadowOf(getMainLooper()).idle();
        View types = a.findViewById(R.id.recycler_filter);
        Ui.click(types, "GRAY");
        java.util.ArrayList<View> gray = new java.util.ArrayList<>();
        types.findViewsWithText(gray, "GRAY", View.FIND_VIEWS_WITH_TEXT);
        // The chosen filter type's label turns this yellow.
        assertEquals(Color.rgb(255, 214, 0), ((android.widget.TextView) gray.get(0)).getCurrentTextColor());
        View check = a.findViewById(R.id.qiv2_filter_original_check);
        // Choosing a filter hides the check on the original entry. A fresh instance shows it
        // hidden too, so the choice is kept.
        Ui.click(a.findViewById(R.id.recycler_camera_filter), "WARM");
        assertEquals(View.GONE, check.getVisibility());
        assertEquals(View.GONE, start(new Intent()).findViewById(R.id.qiv2_filter_original_check).getVisibility());
        a.findViewById(R.id.qiv2_filter_original).performClick();
        assertEquals(View.VISIBLE, check.getVisibility());
        a.finish();

        EventBus.getDefault().register(this);
        Activity b = start(new Intent().putExtra("pos", 1));
        // The size chosen in the first instance is kept in this one.
        assertIcon(b, R.id.qib_size, R.mipmap.ic_camera_size3);
        b.findViewById(R.id.qib_flash).performClick();
        assertIcon(b, R.id.qib_flash, R.mipmap.ic_camera_flash_off);
        assertEquals(View.GONE, b.findViewById(R.id.qiv2_filter_original_check).getVisibility());
        b.findViewById(R.id.qib_take_photo).performClick();
        // With the countdown on, nothing starts during the first three seconds after the shutter.
        // The picture activity starts only after the third second.
        for (int sec = 0; sec < 3; sec++) {
            assertNull(shadowOf(b).peekNextStartedActivity());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        String path = shadowOf(b).getNextStartedActivity().getStringExtra("Picture");
        // The shot is saved in the album folder, and the path is passed on as Picture.
        assertEquals(App.getContext().getAlbumPath(), new File(path).getParent());
        Bitmap photo = BitmapFactory.decodeFile(path);
        assertEquals(photo.getWidth(), photo.getHeight());
        assertEquals(Color.rgb(90, 150, 230), photo.getPixel(5, 5));
        // One refresh event is expected, and the activity finishes after passing on the path.
        assertEquals(1, events);
        assertTrue(b.isFinishing());
        EventBus.getDefault().unregister(this);

        Activity c = start(new Intent());
        View check2 = c.findViewById(R.id.qiv2_filter_original_check);
        assertEquals(View.GONE, check2.getVisibility());
        c.findViewById(R.id.qiv2_filter_original).performClick();
        // Tapping the original entry in c is kept as well: a new instance shows the check.
        assertEquals(View.VISIBLE, start(new Intent()).findViewById(R.id.qiv2_filter_original_check).getVisibility());
        // 相册 starts a picker. The picked file's own path is passed on as Picture, without a new
        // shot.
        Ui.click(c.getWindow().getDecorView(), "相册");
        File picked = TestImages.jpeg(new File(c.getCacheDir(), "p.jpg"), 40, 30);
        ShadowActivity sc = shadowOf(c);
        sc.receiveResult(sc.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), sc.getNextStartedActivity().getStringExtra("Picture"));
        assertTrue(c.isFinishing());
    }

    /**
     * The empty loop drains the started-activity record, so intents from earlier instances are not
     * read as this one's.
     */
    private static Activity start(Intent i) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity a = Robolectric.buildActivity(CameraActivity.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static void assertIcon(Activity a, int id, int res) {
        // Icons are compared by the resource id their drawable was created from.
        assertEquals(res, shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}

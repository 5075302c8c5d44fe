/*
 * Resolves the single launcher activity declared for the app's package, starts it and checks its
 * labels in order. It then taps each label and follows the started intent to the screen it names.
 * Two screens first need a picture: their tap starts a content picker, which is answered with a
 * JPEG from the cache folder, and the next intent must carry that file's absolute path as Picture.
 * Each opened screen is built and idled, and must not be finishing.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;

/**
 * The start: the manifest's launcher opens the screen of buttons, and each button opens its
 * screen. Run alone (README) it prints the labels on the launcher's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEveryScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity may answer the launcher intent for this package.
        assertEquals(1, found.size());
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The start class is loaded by the resolved name, so the test follows whatever the
        // manifest declares.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(start, main)) {
            Activity launcher = c.setup().get();
            List<String> labels = Ui.texts(launcher.getWindow().getDecorView());
            System.out.println("Launcher screen: " + String.join(" | ", labels));
            assertEquals(List.of("私密相册", "相机", "压缩", "涂鸦", "大小调整", "我的作品"), labels);

            File picture = TestImages.jpeg(new File(launcher.getCacheDir(), "in.jpg"), 400, 300);
            // Expected screens match the labels index by index.
            Class<?>[] expected = {AlbumPrivateActivity.class, CameraActivity.class, CompressActivity.class,
                    PsGraffitiActivity.class, SpaceActivity.class, ZpActivity.class};
            ShadowActivity sa = shadowOf(launcher);
            for (int i = 0; i < labels.size(); i++) {
                Ui.click(launcher.getWindow().getDecorView(), labels.get(i));
                Intent next;
                if (expected[i] == PsGraffitiActivity.class || expected[i] == SpaceActivity.class) {
                    ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
                    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
                    sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                    next = sa.getNextStartedActivity();
                    assertEquals(picture.getAbsolutePath(), next.getStringExtra("Picture"));
                } else {
                    next = sa.getNextStartedActivity();
                }
                assertEquals(expected[i].getName(), next.getComponent().getClassName());
                // Each screen's controller is closed once its check ends.
                try (ActivityController<?> screen = Robolectric.buildActivity(expected[i].asSubclass(Activity.class), next)) {
                    screen.setup();
                    shadowOf(getMainLooper()).idle();
                    // A screen that finishes at once fails here, with its class name as the
                    // message.
                    assertFalse(expected[i].getSimpleName(), screen.get().isFinishing());
                }
            }
        }
    }
}

/*
 * The home screen. initViews wires each button either to a direct startActivity or to a picker
 * launcher. pickThenOpen builds each launcher on PickImageContract; when a pick succeeds it opens
 * the target screen with the picked path under the "Picture" extra.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.mediapicker.pickmedialib.model.PickConfig;
import com.mediapicker.pickmedialib.picker.contract.PickImageContract;
import com.sehvc.nzdwsr.gyetrw.R;

import tai.mengzhu.circle.ad.AdActivity;

/**
 * The start: one button per screen. 涂鸦 and 大小调整 first pick a picture.
 */
public class MainActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Launchers are registered inside initViews, which AdActivity.onCreate calls. That keeps
        // registerForActivityResult ahead of the activity being started, as it requires.
        ActivityResultLauncher<PickConfig> pickGraffiti = pickThenOpen(PsGraffitiActivity.class);
        ActivityResultLauncher<PickConfig> pickSpace = pickThenOpen(SpaceActivity.class);
        findViewById(R.id.btn_album).setOnClickListener(v -> startActivity(new Intent(this, AlbumPrivateActivity.class)));
        findViewById(R.id.btn_camera).setOnClickListener(v -> startActivity(new Intent(this, CameraActivity.class)));
        findViewById(R.id.btn_compress).setOnClickListener(v -> startActivity(new Intent(this, CompressActivity.class)));
        findViewById(R.id.btn_graffiti).setOnClickListener(v -> pickGraffiti.launch(new PickConfig().picture()));
        findViewById(R.id.btn_space).setOnClickListener(v -> pickSpace.launch(new PickConfig().picture()));
        findViewById(R.id.btn_works).setOnClickListener(v -> startActivity(new Intent(this, ZpActivity.class)));
    }

    /**
     * A cancelled or failed pick opens nothing. "Picture" is the same extra key that PsActivity
     * reads its path from.
     */
    private ActivityResultLauncher<PickConfig> pickThenOpen(Class<?> screen) {
        return registerForActivityResult(new PickImageContract(), result -> {
            if (result.isSuccess()) {
                startActivity(new Intent(this, screen).putExtra("Picture", result.getPath()));
            }
        });
    }
}

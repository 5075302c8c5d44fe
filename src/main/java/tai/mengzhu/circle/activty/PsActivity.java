/*
 * onCreate loads the path in the "Picture" extra with Glide as a full-size Bitmap. The result goes
 * into the static PictureCache.pictureBitmap, which is the state shared with the editing screens.
 * Doodle and vignette are started for a result, and on RESULT_OK the view redraws from that shared
 * field. Save points PictureCache.resultBitmap at the same bitmap and starts PsSaveActivity; when
 * it returns RESULT_OK, this screen finishes as well.
 */
package tai.mengzhu.circle.activty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sehvc.nzdwsr.gyetrw.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.PictureCache;

/**
 * The picture editor: doodle and vignette edit PictureCache.pictureBitmap in place, save hands it
 * to PsSaveActivity.
 */
public class PsActivity extends AdActivity {

    /**
     * Uses the same "Picture" extra key that initViews reads.
     */
    public static void launchPs(Context context, String path) {
        context.startActivity(new Intent(context, PsActivity.class).putExtra("Picture", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("编辑");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ImageView image = findViewById(R.id.image);
        // Both launchers are registered during onCreate, before the activity starts, as
        // registerForActivityResult requires. Any other result code leaves the displayed image as
        // it was.
        ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                image.setImageBitmap(PictureCache.pictureBitmap);
            }
        });
        ActivityResultLauncher<Intent> saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                finish();
            }
        });
        findViewById(R.id.btn_graffiti).setOnClickListener(v -> editLauncher.launch(new Intent(this, PsGraffitiActivity.class)));
        findViewById(R.id.btn_vignette).setOnClickListener(v -> editLauncher.launch(new Intent(this, PsVignetteActivity.class)));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // This assigns a reference, not a copy. Both static fields now point at one Bitmap
            // object, so a later change to either bitmap's pixels shows through the other.
            PictureCache.resultBitmap = PictureCache.pictureBitmap;
            saveLauncher.launch(new Intent(this, PsSaveActivity.class));
        });
        // Each load outcome, success or failure, dismisses this dialog.
        showLoadingDialog("");
        // CustomTarget's no-argument constructor requests the image at its original size. Until
        // onResourceReady runs, PictureCache.pictureBitmap still holds whatever value it had
        // before.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("Picture")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissLoadingDialog();
                PictureCache.pictureBitmap = resource;
                image.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                dismissLoadingDialog();
                showTip(topBar, "图片错误");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}

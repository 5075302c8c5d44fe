/*
 * Lets the user size a vignette overlay over the cached picture and bakes it into
 * PictureCache.pictureBitmap. initViews fits the image view inside flPicture while keeping its
 * aspect ratio, gives flVignette the same box, and after that box is laid out sets the overlay
 * scale to 1 and shows it. The seek bar rescales the overlay when the user lets go. onLayoutReady
 * captures flVignette as a bitmap, merges it with the picture through ImageSaver.applyVignette,
 * stores the result back in PictureCache and finishes with RESULT_OK.
 */
package tai.mengzhu.circle.activty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sehvc.nzdwsr.gyetrw.R;

import com.mediapicker.pickmedialib.ImageSaver;

import java.util.HashMap;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.PictureCache;

public final class PsVignetteActivity extends AdActivity {
    private HashMap viewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(viewId);
        this.viewCache.put(viewId, view2);
        return view2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_vignette;
    }

    @Override
    protected void initViews() {
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout) findCachedView(topBarId)).setTitle("暗角").setTextColor(-1);
        ((QMUITopBarLayout) findCachedView(topBarId)).addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        finish();
                    }
                });
        QMUITopBarLayout qmuiTopBarLayout = (QMUITopBarLayout) findCachedView(topBarId);
        Button applyBtn = qmuiTopBarLayout.addRightTextButton("应用", R.id.topbar_right_btn);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                applyChanges();
            }
        });
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, matching the title colour.
        applyBtn.setTextColor(-1);
        // The back and apply buttons are wired before this check, but the layout code below needs
        // the bitmap, so a missing bitmap closes the screen.
        if (PictureCache.pictureBitmap == null) {
            finish();
            return;
        }
        FrameLayout flPicture = (FrameLayout) findCachedView(ViewIds.flPicture);
        // flPicture reports zero width and height until it is laid out, so the fitting waits for a
        // post.
        flPicture.post(new Runnable() {
            public final void run() {
                // Fit the picture into its container while keeping the aspect ratio.
                ImageView image = (ImageView) findCachedView(ViewIds.image);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                float imageRatio = (float) PictureCache.pictureBitmap.getWidth() / PictureCache.pictureBitmap.getHeight();
                // If the picture is wider than the container, width fills the container. For
                // example, a 4000x3000 bitmap (ratio 1.33) in a 1080x1200 frame (ratio 0.9) gets
                // 1080x810. A 3000x4000 bitmap (ratio 0.75) gets 900x1200.
                if (imageRatio > (float) flPicture.getWidth() / flPicture.getHeight()) {
                    params.width = flPicture.getWidth();
                    params.height = (int) (flPicture.getWidth() / imageRatio);
                } else {
                    params.width = (int) (flPicture.getHeight() * imageRatio);
                    params.height = flPicture.getHeight();
                }
                image.setLayoutParams(params);
                image.setImageBitmap(PictureCache.pictureBitmap);

                FrameLayout flVignette = (FrameLayout)findCachedView(ViewIds.flVignette);
                ViewGroup.LayoutParams vignetteParams = flVignette.getLayoutParams();
                // The vignette frame matches the displayed image, so the later capture covers
                // exactly the picture area.
                vignetteParams.width = params.width;
                vignetteParams.height = params.height;
                flVignette.setLayoutParams(vignetteParams);
                // The new size only takes effect after the next layout pass, and setVignetteScale
                // reads flVignette's width and height, so this is posted again.
                flVignette.post(new Runnable() {
                    public final void run() {
                        setVignetteScale(1f);
                        // The overlay becomes visible only after it is sized, so it never shows at
                        // its layout-file size.
                        PsVignetteActivity.this.findCachedView(ViewIds.ivVignette).setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        ((SeekBar) findCachedView(ViewIds.sbSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress maps inversely to scale. With progress 0 the scale is 1, so the overlay
                // is twice the frame; with 30 the scale is 0.7; with 100 it is 0, so the overlay
                // matches the frame.
                setVignetteScale(1 - seekBar.getProgress() / 100f);
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.bannerView));
    }

    // Sizes the vignette overlay relative to its container: container size plus scale times that size.
    private void setVignetteScale(float scale) {
        ImageView ivVignette = (ImageView) findCachedView(ViewIds.ivVignette);
        ViewGroup.LayoutParams params = ivVignette.getLayoutParams();
        FrameLayout vignetteLayout = (FrameLayout) findCachedView(ViewIds.flVignette);
        // Each side is truncated separately. A 800x600 frame at scale 0.7 gives 800+560=1360 by
        // 600+420=1020.
        params.width = vignetteLayout.getWidth() + (int) (vignetteLayout.getWidth() * scale);
        params.height = vignetteLayout.getHeight() + (int) (vignetteLayout.getHeight() * scale);
        ivVignette.setLayoutParams(params);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).post(new Runnable() {
            public final void run() {
                // The capture is taken from flVignette as currently sized, so it reflects the last
                // seek-bar setting. The cached picture is replaced before RESULT_OK is returned.
                PictureCache.pictureBitmap = ImageSaver.applyVignette(PictureCache.pictureBitmap,
                        ImageSaver.captureView((FrameLayout) findCachedView(ViewIds.flVignette)));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

}

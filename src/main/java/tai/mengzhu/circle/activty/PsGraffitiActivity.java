/*
 * A drawing screen that paints strokes over a picture through a GraffitiView laid exactly on top
 * of an ImageView, with a main color picker, a three-swatch color list, a size seek bar, undo and
 * a brush/eraser toggle. The picture comes either from a path in the "Picture" intent extra,
 * loaded with Glide, or from the shared PictureCache.pictureBitmap; both routes end in
 * layoutPicture. On apply, the stroke bitmap is merged into the picture with
 * ImageSaver.applyVignette. With a path, the merge goes to PictureCache.resultBitmap and
 * PsSaveActivity is opened; without one, it replaces the cached picture and this screen returns
 * RESULT_OK. Every view lookup goes through getCachedView.
 */
package tai.mengzhu.circle.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.mediapicker.pickmedialib.ImageSaver;
import com.sehvc.nzdwsr.gyetrw.R;
import com.zero.magicshow.widget.GraffitiView;

import java.util.HashMap;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.PictureCache;
import tai.mengzhu.circle.view.ColorPickerView;

public final class PsGraffitiActivity extends AdActivity {

    /**
     * Cyan; it is the middle swatch of the color list at start and the first brush color set in
     * layoutPicture.
     */
    private final int defaultColor = Color.rgb(0, 255, 255);
    /**
     * True only when the intent carried a non-empty path; initViews and saveGraffiti use it to
     * pick the path-loaded flow or the cached-bitmap flow.
     */
    private boolean hasPicture;
    /**
     * Raw map from view id (autoboxed) to View, created lazily by getCachedView.
     */
    private HashMap viewCache;
    /**
     * Registered only in the path flow, so it stays null otherwise; saveGraffiti checks for null
     * before launching.
     */
    private ActivityResultLauncher<Intent> saveLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_graffiti;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("涂鸦");
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addRightTextButton("应用", R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Saving is refused until something has been drawn, so an untouched picture is
                // never merged or passed on.
                if (((GraffitiView) getCachedView(ViewIds.graffiti)).hasGraffiti()) {
                    saveGraffiti();
                } else {
                    showTip(getCachedView(ViewIds.topbar), "图片未涂鸦");
                }
            }
        });
        // Must run before the hasPicture check, because it is what sets hasPicture; in the path
        // flow it also registers the launcher during initViews, as the Activity Result API
        // requires registration before the activity starts.
        loadPicture();
        if (!hasPicture) {
            // Without a path, the picture must already be in the shared cache; if it is not, the
            // screen closes and returns before any listener is attached.
            if (PictureCache.pictureBitmap == null) {
                finish();
                return;
            }
            layoutPicture();
        }
        initListeners();
    }

    /**
     * Looks each id up once with findViewById and reuses the result. A null lookup is also stored,
     * but get then returns null again, so that id is searched anew on every call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    private void initListeners() {
        ((ColorPickerView) getCachedView(ViewIds.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(ColorPickerView view) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView view) {

            }

            // Places the picked color in the middle of the black/picked/white swatches, then gives
            // the brush the list's current color rather than the picked value directly.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView) getCachedView(ViewIds.color_list)).setColors(Color.BLACK, color, Color.WHITE);
                GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                ColorPickerView colorList = (ColorPickerView) getCachedView(ViewIds.color_list);
                graffiti.setColor(colorList.getColor());
            }
        });
        ((ColorPickerView) getCachedView(ViewIds.color_list)).setColors(Color.BLACK, defaultColor, Color.WHITE);
        ((ColorPickerView) getCachedView(ViewIds.color_list)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(ColorPickerView view) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView view) {

            }

            // A swatch tap sets the brush color with no offset or conversion.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                graffiti.setColor(color);
            }
        });
        // Brush and eraser sizes start at 5, so the progress is offset by 5
        ((SeekBar) getCachedView(ViewIds.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The width is applied only when the thumb is released, so dragging just updates the
            // label. It goes to the eraser or the brush depending on the current mode; for
            // example, progress 10 sets a width of 15.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                if (graffiti.isEraser()) {
                    GraffitiView graffiti1 = (GraffitiView) getCachedView(ViewIds.graffiti);
                    SeekBar sizeBar = (SeekBar) getCachedView(ViewIds.sb_size);
                    graffiti1.setEraserWidth((float) (sizeBar.getProgress() + 5));
                } else {
                    GraffitiView graffiti1 = (GraffitiView) getCachedView(ViewIds.graffiti);
                    SeekBar sizeBar = (SeekBar) getCachedView(ViewIds.sb_size);
                    graffiti1.setGraffitiWidth((float) (sizeBar.getProgress() + 5));
                }
            }

            @Override
            @SuppressLint(value = {"SetTextI18n"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView sizeText = (TextView) getCachedView(ViewIds.tv_size);
                sizeText.setText(String.valueOf(progress + 5));
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.graffiti_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((GraffitiView) getCachedView(ViewIds.graffiti)).undo();
            }
        });
        ((RadioGroup) getCachedView(ViewIds.rg_graffiti)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Brush mode shows both color views and eraser mode hides them as INVISIBLE, which
            // keeps their layout space. Any other id returns before the seek bar is touched.
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                SeekBar bar;
                float seekWidth;
                switch (checkedId) {
                    case R.id.rb_graffiti1:
                        View picker = (ColorPickerView) getCachedView(ViewIds.color_picker);
                        picker.setVisibility(View.VISIBLE);
                        View colorList = (ColorPickerView) getCachedView(ViewIds.color_list);
                        colorList.setVisibility(View.VISIBLE);
                        GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                        graffiti.setEraser(false);
                        bar = (SeekBar) getCachedView(ViewIds.sb_size);
                        GraffitiView graffiti1 = (GraffitiView) getCachedView(ViewIds.graffiti);
                        seekWidth = graffiti1.getGraffitiWidth();
                        break;
                    case R.id.rb_graffiti2:
                        View picker1 = (ColorPickerView) getCachedView(ViewIds.color_picker);
                        picker1.setVisibility(View.INVISIBLE);
                        View colorList1 = (ColorPickerView) getCachedView(ViewIds.color_list);
                        colorList1.setVisibility(View.INVISIBLE);
                        GraffitiView graffiti2 = (GraffitiView) getCachedView(ViewIds.graffiti);
                        graffiti2.setEraser(true);
                        bar = (SeekBar) getCachedView(ViewIds.sb_size);
                        GraffitiView graffiti3 = (GraffitiView) getCachedView(ViewIds.graffiti);
                        seekWidth = graffiti3.getEraserWidth();
                        break;
                    default:
                        return;
                }
                // Reverses the +5 offset so the bar shows the width of the newly chosen tool, for
                // example width 15.0 gives progress 10. The int cast truncates, so 12.7 gives 7. A
                // programmatic setProgress calls onProgressChanged but not onStopTrackingTouch, so
                // no width is written back.
                bar.setProgress((int) seekWidth - 5);
            }
        });
    }


    /**
     * The work is posted to the top bar's queue, so the merge runs later on the main thread
     * instead of inside the click callback.
     */
    public final void saveGraffiti() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                if (hasPicture) {
                    Bitmap pictureBitmap = PictureCache.pictureBitmap;
                    GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                    // The merged bitmap goes to resultBitmap while pictureBitmap stays unchanged;
                    // PsSaveActivity is expected to read it, and this screen closes only when it
                    // returns OK.
                    PictureCache.resultBitmap = ImageSaver.applyVignette(pictureBitmap, graffiti.getPaintBit());
                    if (saveLauncher != null) {
                        saveLauncher.launch(new Intent(PsGraffitiActivity.this, PsSaveActivity.class));
                    }
                } else {
                    Bitmap pictureBitmap = PictureCache.pictureBitmap;
                    GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                    // Here the cached picture itself is replaced by the merged result, so the
                    // caller that opened this screen sees the edit through PictureCache.
                    PictureCache.pictureBitmap = ImageSaver.applyVignette(pictureBitmap, graffiti.getPaintBit());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Posted so that the frame's width and height are read later, rather than during initViews,
     * when they can still be zero before the first layout.
     */
    private void layoutPicture() {
        // Fit the picture inside the frame while keeping its aspect ratio
        ((FrameLayout) getCachedView(ViewIds.fl_picture)).post(new Runnable() {
            @Override
            public final void run() {
                ImageView image = (ImageView) getCachedView(ViewIds.image);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                float xyRate = ((float) PictureCache.pictureBitmap.getWidth()) / ((float) PictureCache.pictureBitmap.getHeight());
                FrameLayout pictureLayout = (FrameLayout) getCachedView(ViewIds.fl_picture);
                float spaceXyRate = ((float) pictureLayout.getWidth()) / ((float) ((FrameLayout) getCachedView(ViewIds.fl_picture)).getHeight());
                // The picture is wider than the frame in proportion, so it fills the width. For
                // example, 2000x1000 (rate 2.0) in a 1080x1620 frame (0.667) becomes 1080x540.
                // Otherwise it fills the height: 1000x2000 (0.5) becomes 810x1620.
                if (xyRate > spaceXyRate) {
                    FrameLayout pictureLayout1 = (FrameLayout) getCachedView(ViewIds.fl_picture);
                    params.width = pictureLayout1.getWidth();
                    FrameLayout pictureLayout2 = (FrameLayout) getCachedView(ViewIds.fl_picture);
                    params.height = (int) (((float) pictureLayout2.getWidth()) / xyRate);
                } else {
                    FrameLayout pictureLayout3 = (FrameLayout) getCachedView(ViewIds.fl_picture);
                    params.width = (int) (xyRate * ((float) pictureLayout3.getHeight()));
                    FrameLayout pictureLayout4 = (FrameLayout) getCachedView(ViewIds.fl_picture);
                    params.height = pictureLayout4.getHeight();
                }

                ImageView image1 = (ImageView) getCachedView(ViewIds.image);
                image1.setLayoutParams(params);
                ((ImageView) getCachedView(ViewIds.image)).setImageBitmap(PictureCache.pictureBitmap);
                // The overlay gets the same size as the image so stroke coordinates line up with
                // the picture. It is shown and given the default color only now, once that size is
                // known.
                GraffitiView graffiti1 = (GraffitiView) getCachedView(ViewIds.graffiti);
                ViewGroup.LayoutParams params1 = graffiti1.getLayoutParams();
                params1.width = params.width;
                params1.height = params.height;
                GraffitiView graffiti = (GraffitiView) getCachedView(ViewIds.graffiti);
                graffiti.setLayoutParams(params1);
                GraffitiView graffiti2 = (GraffitiView) getCachedView(ViewIds.graffiti);
                graffiti2.setVisibility(View.VISIBLE);
                GraffitiView graffiti4 = (GraffitiView) getCachedView(ViewIds.graffiti);
                graffiti4.setColor(defaultColor);
            }
        });
    }

    private void loadPicture() {
        String picturePath = getIntent().getStringExtra("Picture");
        // An empty string counts the same as a missing extra.
        hasPicture = !(picturePath == null || picturePath.length() == 0);
        if (hasPicture) {
            saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public final void onActivityResult(ActivityResult it) {
                    // -1 is RESULT_OK. When the save screen confirms, this screen closes as well,
                    // so the user does not land back on the editor.
                    if (it.getResultCode() == -1) {
                        finish();
                    }
                }
            });
            // Both the failure and the success callbacks dismiss this dialog.
            showLoadingDialog("");
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
            builder.load(picturePath);
            builder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    dismissLoadingDialog();
                    // On failure, neither the cache nor the layout is updated, and the screen
                    // stays open.
                    showTip(getCachedView(ViewIds.topbar), "图片错误");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    dismissLoadingDialog();
                    // The loaded bitmap is stored in the shared cache because layoutPicture and
                    // saveGraffiti read the picture only from there.
                    PictureCache.pictureBitmap = resource;
                    layoutPicture();
                }
            });
        }
    }
}

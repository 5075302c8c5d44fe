/*
 * Lets the user set how much padding surrounds one picture before moving on to the next step.
 * initViews reads the picture path from the launching intent, loads it with Glide into the bitmaps
 * list, and shows it in two image views: one stays unchanged and the other shows the edits.
 * setupListeners wires the history buttons, a press-and-hold comparison view and a padding seek
 * bar. The seek bar writes its results into the shared ParamsModel, which the next button sends to
 * SpaceCanvasActivity. Views are looked up through findCachedViewById, which keeps each view it
 * finds in a map.
 */
package tai.mengzhu.circle.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.sehvc.nzdwsr.gyetrw.R;

import java.util.ArrayList;
import java.util.HashMap;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.ParamsModel;
import tai.mengzhu.circle.util.PictureCache;

public final class SpaceActivity extends AdActivity {

    /**
     * Position in bitmaps of the picture shown in image_update; it starts at 0, so the first
     * loaded bitmap is the one displayed.
     */
    private int historyIndex;
    /**
     * History of bitmaps; in this class entries are added only when Glide delivers a loaded
     * picture.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Padding settings built up by the seek bar and passed as the "Model" extra when the next step
     * is launched.
     */
    private ParamsModel params = new ParamsModel();
    private ActivityResultLauncher<Intent> mTurnFun;
    /**
     * Created on first use by findCachedViewById rather than here.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Both history buttons start disabled; each click moves historyIndex by one and enables the
     * opposite button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_redo)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_undo)).setEnabled(false);

        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_redo)).setOnClickListener((View view) -> {
            // Moves one entry back; at index 0 there is nothing earlier, so this button disables
            // itself.
            historyIndex--;
            if (historyIndex == 0) {
                ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_redo)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_undo)).setEnabled(true);
            ((ImageView) findCachedViewById(ViewIds.image_update)).setImageBitmap(bitmaps.get(historyIndex));
        });
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_undo)).setOnClickListener((View view) -> {
                    // Moves one entry forward; reaching the last index, bitmaps.size() - 1,
                    // disables this button.
                    historyIndex++;
                    if (historyIndex == bitmaps.size() - 1) {
                        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_undo)).setEnabled(false);
                    }
                    ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_redo)).setEnabled(true);
                    ((ImageView) findCachedViewById(ViewIds.image_update)).setImageBitmap(bitmaps.get(historyIndex));
                }
        );

        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_original)).setOnTouchListener((v, event) -> {
                    // While the button is held down the unchanged picture replaces the edited one,
                    // and releasing the button swaps them back.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((ImageView) findCachedViewById(ViewIds.image_original)).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedViewById(ViewIds.image_update)).setVisibility(View.GONE);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((ImageView) findCachedViewById(ViewIds.image_original)).setVisibility(View.GONE);
                        ((ImageView) findCachedViewById(ViewIds.image_update)).setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves the event unconsumed, so the button still handles the
                    // touch as it normally would.
                    return false;
                }
        );

        ((SeekBar) findCachedViewById(ViewIds.sb_edge)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findCachedViewById(ViewIds.tv_position)).setText(String.valueOf(progress));
                // The stored percentage is the raw progress, and the pixel padding below is worked
                // out from it.
                params.setPaddingPercentage(progress);
                // Padding equals the smaller side of fl_picture divided by 600, times (100 -
                // progress). For a 1200x900 frame at progress 40 this gives 900/600 * 60 = 90 px,
                // and at progress 100 it gives 0. Vertical and horizontal padding are kept equal,
                // and both image views get the same values so the comparison view lines up.
                params.setPaddingV((int) ((Math.min(((FrameLayout) findCachedViewById(ViewIds.fl_picture)).getWidth(), ((FrameLayout) findCachedViewById(ViewIds.fl_picture)).getHeight()) / 600f) * (100 - params.getPaddingPercentage())));
                params.setPaddingH(params.getPaddingV());
                ((ImageView) findCachedViewById(ViewIds.image_update)).setPadding(params.getPaddingH(), params.getPaddingV(), params.getPaddingH(), params.getPaddingV());
                ((ImageView) findCachedViewById(ViewIds.image_original)).setPadding(params.getPaddingH(), params.getPaddingV(), params.getPaddingH(), params.getPaddingV());
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A result code of 1 from the launched step closes this screen as well; any other result
        // leaves it open.
        mTurnFun = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 1) {
                        finish();
                    }
                });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_space;
    }

    @Override protected void initViews() {
        ((TextView) findCachedViewById(ViewIds.tv_title)).setText("大小调整");
        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_back)).setOnClickListener((View v) -> onBackPressed());

        ((QMUIAlphaImageButton) findCachedViewById(ViewIds.qib_next)).setOnClickListener((View v) -> {
            // Runs only on click, after setupListeners has assigned mTurnFun, so the launcher is
            // ready by then.
            Intent intent = new Intent(this, SpaceCanvasActivity.class);
            intent.putExtra("Model", params);
            mTurnFun.launch(intent);
        });
        // With no "Picture" path the screen closes straight away, before the load starts or any
        // listeners are set.
        String picture = getIntent().getStringExtra("Picture");
        if (TextUtils.isEmpty(picture)) {
            finish();
            return;
        }

        // Loads the picture asynchronously; the views are filled only when onResourceReady is
        // called back.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(picture);
        requestBuilder.into(new CustomTarget<Bitmap>() {

            @Override public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override public void onResourceReady(Bitmap resource,
                                                  Transition<? super Bitmap> transition) {
                // The views show the entry at historyIndex rather than resource directly, which is
                // 0 when the first picture arrives.
                bitmaps.add(resource);
                // The loaded bitmap is also published through the static PictureCache.pictureBitmap.
                PictureCache.pictureBitmap = resource;
                ((ImageView) findCachedViewById(ViewIds.image_original)).setImageBitmap(bitmaps.get(historyIndex));
                ((ImageView) findCachedViewById(ViewIds.image_update)).setImageBitmap(bitmaps.get(historyIndex));
            }
        });

        setupListeners();

        showBannerAd((FrameLayout) findCachedViewById(ViewIds.fl_container), (ViewGroup) findViewById(R.id.bannerView2));
    }

    // Looks a view up once and keeps it by id for later calls.
    public View findCachedViewById(int id) {
        // The map is created on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing id stores null, which reads back as absent, so that id is searched again on
        // every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

/*
 * Shows the finished bitmap from PictureCache and lets the user save it to the album or share it.
 * onLayoutReady posts saveImage, which shows a loading dialog and runs SaveTask on a worker
 * thread; the worker writes the file, records a ZpModel and then hands back to the UI thread. The
 * click handlers and the worker share savedPath and pendingView. While savedPath is empty, a click
 * asks for storage permission first. Once the file is written, the save button returns RESULT_OK
 * and the share button shares the existing file.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sehvc.nzdwsr.gyetrw.R;

import com.mediapicker.pickmedialib.ImageSaver;
import com.mediapicker.pickmedialib.util.permission.PermissionHelper;

import java.util.HashMap;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.ZpModel;
import tai.mengzhu.circle.util.ImageShare;
import tai.mengzhu.circle.util.PictureCache;

public final class PsSaveActivity extends AdActivity {
    /**
     * Created on first lookup and keyed by the boxed view id.
     */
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
        // A missing view is stored as null, so the get above misses again and the lookup repeats
        // on later calls.
        View view2 = findViewById(viewId);
        this.viewCache.put(viewId, view2);
        return view2;
    }

    // Path of the saved image; empty until the image has been written.
    private String savedPath;
    // Button that started the pending save; decides what happens once saving is done.
    private View pendingView;

    private final void saveImage() {
        // The dialog stays up until SaveTask's UI-thread callback dismisses it.
        showLoadingDialog("");
        new Thread(new SaveTask()).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("保存");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        finish();
                    }
                });
        // Without a result bitmap there is nothing to show or save, so the screen closes before
        // the buttons are wired.
        if (PictureCache.resultBitmap == null) {
            finish();
            return;
        }
        ((ImageView) findCachedView(ViewIds.image)).setImageBitmap(PictureCache.resultBitmap);
        QMUIAlphaTextView tvSave = (QMUIAlphaTextView) findCachedView(ViewIds.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                String m = savedPath;
                // Both null and "" count as not yet saved.
                boolean empty = m == null || m.length() == 0;
                if (empty) {
                    PermissionHelper.request(mContext, "存储权限用于保存照片", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            // pendingView is recorded before applyChanges so the save completion
                            // can compare it with tvSave and take the toast-and-finish branch.
                            pendingView = (QMUIAlphaTextView) findCachedView(ViewIds.tvSave);
                            applyChanges();
                        }

                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }
                // The file already exists, so this reports success without writing it again.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        ((QMUIAlphaTextView) findCachedView(ViewIds.tvShare)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                String m = savedPath;
                boolean empty = m == null || m.length() == 0;
                if (empty) {
                    PermissionHelper.request(mContext, "", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            // Any pendingView other than tvSave makes the completion share the
                            // file instead of finishing.
                            pendingView = (QMUIAlphaTextView) findCachedView(ViewIds.tvShare);
                            applyChanges();
                        }
                    }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    return;
                }
                // This shares the file already on disk without saving again.
                ImageShare.shareImage(PsSaveActivity.this, savedPath);
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.bannerView),(ViewGroup) findViewById(R.id.bannerView2));
    }

    @Override
    protected void onLayoutReady() {
        // Posting to the top bar queues saveImage on the main thread after the current work, so
        // the dialog is shown once the views are attached.
        super.onLayoutReady();
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).post(new Runnable() {
            public final void run() {
                saveImage();
            }
        });
    }

    private class SaveTask implements Runnable {

        SaveTask() {
        }

        @Override
        public void run() {
            // savedPath is written here on the worker thread and read by the click handlers on the
            // UI thread. A null result skips the ZpModel record.
            savedPath = ImageSaver.save(PsSaveActivity.this, PictureCache.resultBitmap, App.getContext().getAlbumPath());
            if (savedPath != null) new ZpModel(savedPath).save();
            runOnUiThread(new Runnable() {
                public final void run() {
                    dismissLoadingDialog();
                    // Views are compared by identity. A null pendingView, as when the save starts
                    // from onLayoutReady with no click, fails the test and takes the share branch.
                    boolean fromGallery = pendingView ==findCachedView(ViewIds.tvSave);
                    if (fromGallery) {
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ImageShare.shareImage(PsSaveActivity.this, savedPath);
                    }
                    // Clearing it stops a later completion from acting on a button from an earlier
                    // save.
                    pendingView = null;
                }
            });
        }

    }

}

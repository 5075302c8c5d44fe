/*
 * Template base for the screens. onCreate inflates getLayoutId, binds ButterKnife fields, and only
 * then calls initViews, so subclasses find their views and bound fields ready. The class holds at
 * most one loading dialog at a time. Tips dismiss themselves, and back presses route through the
 * doOnBackPressed hook.
 */
package tai.mengzhu.circle.ad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen. Ads are a plain stand-in: no ad is shown and each flow goes straight on.
 */
public abstract class AdActivity extends AppCompatActivity {
    /**
     * Always the activity itself, set in onCreate before initViews runs.
     */
    protected AdActivity mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The order matters: ButterKnife can bind only after setContentView, and initViews relies
        // on both steps having run.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * An earlier loading dialog is dismissed first, so a second call replaces it rather than
     * leaving an orphan on screen.
     */
    protected void showLoadingDialog(String msg) {
        dismissLoadingDialog();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showTip(View view, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tip.show();
        // The tip closes itself 1500 ms later through the given view's message queue; no dismiss
        // call is needed.
        view.postDelayed(tip::dismiss, 1500);
    }

    /**
     * Banner slots stay empty.
     */
    protected void showBannerAd(ViewGroup... containers) {
    }

    /**
     * Would show an ad before the change; goes straight on.
     */
    protected void applyChanges() {
        // applyChanges simply runs the onLayoutReady hook right away.
        onLayoutReady();
    }

    protected void onLayoutReady() {
    }

    protected void openPicker() {
    }

    /**
     * Subclasses override this hook to intercept the back key; calling super here keeps the
     * default finish behaviour.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }
}

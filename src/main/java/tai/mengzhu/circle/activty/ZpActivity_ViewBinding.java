package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sehvc.nzdwsr.gyetrw.R;

/**
 * Binds ZpActivity's topbar and rv from the root view. findRequiredViewAsType throws if either
 * view is missing or has another type.
 */
public class ZpActivity_ViewBinding implements Unbinder {

    /**
     * @param target Target activity for view binding.
     * @param source The root view for the target activity.
     */
    public ZpActivity_ViewBinding(ZpActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    /**
     * Nothing is released here, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}

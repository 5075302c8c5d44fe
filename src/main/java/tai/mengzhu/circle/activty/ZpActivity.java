/*
 * Shows the saved works as a three-column grid, reading ZpModel rows from LitePal with the highest
 * id first. Tapping an item opens ImgPreviewActivity with just that item's path. A long press asks
 * the user to confirm, then deletes the row by id and reloads the list. The list is loaded when
 * the views are set up and loaded again in every onResume, so rows saved while this screen was
 * hidden show up when it returns.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.sehvc.nzdwsr.gyetrw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ZpAdapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.ZpModel;

/**
 * 我的作品
 */
public class ZpActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ZpAdapter adapter;

    private void setupRecyclerView() {
        // The layout's column count and spanCount are both 3 and need to stay equal so the
        // decoration spaces the columns correctly.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        int spanCount = 3; // 3 columns
        // The same 12 dp gap, converted to pixels for this device, is used both between rows and
        // between columns.
        int spacing = QMUIDisplayHelper.dp2px(mContext, 12);
        rv.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, spacing));

        adapter = new ZpAdapter();
        rv.setAdapter(adapter);
        loadList();
        // Shown by the adapter whenever the loaded list has no rows.
        adapter.setEmptyView(R.layout.empty_ui);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the adapter field rather than the callback's wildcard parameter, so the
                // item is read as a ZpModel.
                String path = ZpActivity.this.adapter.getItem(position).path;
                // Passes a one-item list with start index 0, so the preview opens on the tapped
                // image only.
                startActivity(ImgPreviewActivity.createIntent(mContext, new ArrayList<>(Collections.singletonList(path)), 0));
            }
        });

        adapter.setOnItemLongClickListener(new DeleteOnLongClickListener());
    }

    /**
     * 返回键点击
     */
    private void onBackClick(View v) {
        finish();
    }

    private void loadList() {
        // Ordering by id descending puts the most recently inserted rows first.
        List<ZpModel> image = LitePal.order("id desc").find(ZpModel.class);
        adapter.setList(image);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_zp;
    }

    @Override protected void initViews() {
        topbar.setTitle("我的作品");
        topbar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);

        setupRecyclerView();
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads from the database so changes made on other screens appear here.
        loadList();
    }

    private class DeleteOnLongClickListener implements OnItemLongClickListener {

        /**
         * The position is captured when the item is pressed, and the delete action later removes
         * whichever item is at that position.
         */
        @Override public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter,
                                                 View view,
                                                 final int position) {
            QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(mContext);
            builder.setTitle("提示");
            ((QMUIDialog.MessageDialogBuilder) builder).setMessage("确定要删除吗？");
            ((QMUIDialog.MessageDialogBuilder) builder).addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            ((QMUIDialog.MessageDialogBuilder) builder).addAction(0, "删除", 2, new QMUIDialogAction.ActionListener() {
                @Override public void onClick(QMUIDialog dialog, int index) {
                    // Deletes by primary key, then reloads the whole list from the database so the
                    // grid matches what is stored.
                    LitePal.delete(ZpModel.class, ZpActivity.this.adapter.getItem(position).id);
                    loadList();
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            ((QMUIDialog.MessageDialogBuilder) builder).show();
            // Returning true consumes the long press, so a normal item click does not fire as
            // well.
            return true;
        }
    }
}

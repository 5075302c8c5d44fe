/*
 * A full-screen pager of pictures. createIntent packs the path list and start index into the
 * Intent, and initViews reads them back. A ViewPager2 with an inline RecyclerView adapter inflates
 * one item_preview page per path, and Glide loads that path into the page's image. After the
 * adapter is set, the pager jumps to the requested page.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sehvc.nzdwsr.gyetrw.R;

import java.util.ArrayList;

import tai.mengzhu.circle.ad.AdActivity;

/**
 * Shows pictures large, one a page, starting at the given index.
 */
public class ImgPreviewActivity extends AdActivity {

    /**
     * The extra keys "paths" and "index" must match those read in initViews. The list passed here
     * is what the pager pages through.
     */
    public static Intent createIntent(Context context, ArrayList<String> paths, int index) {
        return new Intent(context, ImgPreviewActivity.class).putStringArrayListExtra("paths", paths).putExtra("index", index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("预览");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The pager needs this list to be present, and createIntent always puts it. Its size
        // becomes the page count.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        ViewPager2 pager = findViewById(R.id.vp_preview);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated page.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(paths.get(position)).into((ImageView) holder.itemView.findViewById(R.id.iv_preview));
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        // The second argument, false, jumps straight to the page with no scroll animation. Without
        // an "index" extra the pager opens on the first picture.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}

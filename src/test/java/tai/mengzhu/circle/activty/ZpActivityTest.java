/*
 * Checks the works list. It starts empty, then saves through PsSaveActivity and shows the works
 * newest first in a three-column grid, both when first opened and when reopened. A tap opens the
 * preview with that one path, and a long press asks for confirmation before a delete that
 * persists. The save and item helpers create works and wait for RecyclerView rows to be laid out.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sehvc.nzdwsr.gyetrw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.adapter.ZpAdapter;
import tai.mengzhu.circle.util.PictureCache;

@RunWith(RobolectricTestRunner.class)
public class ZpActivityTest {

    /** Empty, two saves newest first in three columns also when reopened, preview, delete. */
    @Test
    public void myWorks() throws Exception {
        // With nothing saved yet, the list shows 暂无作品.
        assertTrue(Ui.texts(Robolectric.buildActivity(ZpActivity.class).setup().get().getWindow().getDecorView()).contains("暂无作品"));
        // Granting write access first means each save runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save(300, 200);
        save(200, 300);
        ZpActivity act = null;
        ZpAdapter grid = null;
        // The list is opened twice to check that it reloads the same two works from storage.
        for (int open = 0; open < 2; open++) {
            act = Robolectric.buildActivity(ZpActivity.class).setup().get();
            grid = (ZpAdapter) ((RecyclerView) act.findViewById(R.id.rv)).getAdapter();
            assertEquals(2, grid.getData().size());
            // The newest work comes first: item 0 is the 200-wide picture from the second save.
            assertEquals(200, BitmapFactory.decodeFile(grid.getItem(0).path).getWidth());
            assertEquals(300, BitmapFactory.decodeFile(grid.getItem(1).path).getWidth());
        }
        RecyclerView rv = act.findViewById(R.id.rv);
        View first = item(rv, 0);
        View second = item(rv, 1);
        assertEquals(first.getTop(), second.getTop());
        // Both rows share a top edge and split at a third of the width, so the grid has three
        // columns.
        assertTrue(first.getRight() <= rv.getWidth() / 3 && second.getLeft() >= rv.getWidth() / 3);

        first.performClick();
        Intent preview = shadowOf(act).getNextStartedActivity();
        // The preview receives only the tapped path.
        assertEquals(List.of(grid.getItem(0).path), preview.getStringArrayListExtra("paths"));
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) Robolectric.buildActivity(ImgPreviewActivity.class, preview)
                .setup().get().findViewById(R.id.vp_preview)).getChildAt(0);
        Ui.idleUntil("preview", () -> item(pages, 0) != null && ((ImageView) item(pages, 0)).getDrawable() != null);
        Drawable shown = ((ImageView) item(pages, 0)).getDrawable();
        // The tapped work is 200x300, so the preview's drawable must be taller than it is wide.
        assertTrue(shown.getIntrinsicHeight() > shown.getIntrinsicWidth());

        String kept = grid.getItem(1).path;
        first.performLongClick();
        assertEquals("[提示\u200B, 确定要删除吗？, 取消, 删除]", Ui.dialogTexts().toString());
        Ui.click(null, "取消");
        assertEquals(2, grid.getData().size());
        // The row view is fetched again after the dialog before the second long press.
        item(rv, 0).performLongClick();
        Ui.click(null, "删除");
        assertEquals(1, grid.getData().size());
        assertEquals(kept, grid.getItem(0).path);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A newly opened list shows one item, so the delete was stored and not only removed from
        // the adapter.
        assertEquals(1, ((RecyclerView) Robolectric.buildActivity(ZpActivity.class).setup().get().findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * Puts a w x h bitmap into PictureCache.resultBitmap and saves it through 保存, waiting until
     * the screen finishes.
     */
    private static void save(int w, int h) throws Exception {
        PictureCache.resultBitmap = TestImages.bitmap(w, h);
        PsSaveActivity ps = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        Ui.click(ps.getWindow().getDecorView(), "保存");
        Ui.idleUntil("saved", ps::isFinishing);
    }

    private static View item(RecyclerView rv, int position) {
        // Idles the main looper for 20 ms so pending layout and binding run first. The result is
        // null while the row has no holder yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}

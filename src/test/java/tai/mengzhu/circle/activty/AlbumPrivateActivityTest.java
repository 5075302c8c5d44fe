/*
 * Drives the private-album screen under Robolectric the way a user would, through the Ui helpers,
 * and checks both the grid adapter's data and the files on disk. In the grid data, position 0 is
 * an empty string for the add entry, and picture paths follow in the chosen order. menu opens the
 * top-bar popup and taps one entry. resort waits for the adapter's change notice. item idles the
 * looper briefly before looking up a holder, so positions are read after layout.
 */
package tai.mengzhu.circle.activty;

import static android.os.Looper.getMainLooper;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sehvc.nzdwsr.gyetrw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.TestImages;
import tai.mengzhu.circle.Ui;
import tai.mengzhu.circle.adapter.PhotoGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class AlbumPrivateActivityTest {

    /** Grant, sort, preview, add, move out, delete, select, share, delete selected; failed copies keep their files, removed images stay gone after a re-sort. */
    @Test
    public void privateAlbum() throws Exception {
        // Robolectric gives this test fresh folders, so roots that FileProvider cached in an
        // earlier test are cleared before any sharing happens.
        Ui.forgetSharedRoots();
        App app = App.getContext();
        File a = TestImages.jpeg(new File(app.getPrivatePath(), "a.jpg.p"), 400, 300);
        File b = TestImages.jpeg(new File(app.getPrivatePath(), "b.jpg.p"), 40, 30);
        // a is made a minute older than b, so time order and size order differ. Newest first gives
        // b, a; largest first (400 x 300 against 40 x 30) gives a, b.
        a.setLastModified(b.lastModified() - 60000);
        File c = TestImages.jpeg(new File(app.getAlbumPath(), "c.jpg"), 60, 60);
        File d = TestImages.jpeg(new File(app.getAlbumPath(), "d.jpg"), 80, 60);
        // xc and the album's e.jpg are never picked. The add step later requires both files to
        // remain.
        File xc = TestImages.jpeg(new File(app.getAlbumPath(), "xc.jpg"), 20, 20);
        File e = TestImages.jpeg(new File(app.getAlbumPath(), "e.jpg"), 20, 20);
        AlbumPrivateActivity act = Robolectric.buildActivity(AlbumPrivateActivity.class).setup().get();
        View root = act.getWindow().getDecorView();
        ShadowActivity sa = shadowOf(act);
        // Tapping 授权 makes the activity ask for permissions, which are granted on the next line.
        Ui.click(root, "授权");
        Ui.answerPermissions(act, true);
        RecyclerView rv = act.findViewById(R.id.recyclerAlbum);
        PhotoGridAdapter grid = (PhotoGridAdapter) rv.getAdapter();
        // The empty string at position 0 is the add entry. The default order puts b, the newer
        // file, first.
        Ui.idleUntil("newest first", () -> grid.getData().equals(List.of("", b.getPath(), a.getPath())));
        assertEquals(VISIBLE, menu(act, R.id.menuSizeDesc).findViewById(R.id.ivTimeDesc).getVisibility());
        // After the size-descending entry is chosen, the larger a moves ahead of b.
        Ui.idleUntil("largest first", () -> grid.getData().equals(List.of("", a.getPath(), b.getPath())));

        // Tapping b at position 2 opens a preview whose path list leaves out the add entry. That
        // is why b is index 1 in the preview.
        item(rv, 2).performClick();
        Intent preview = sa.getNextStartedActivityForResult().intent;
        assertEquals(List.of(a.getPath(), b.getPath()), preview.getStringArrayListExtra("paths"));
        // The preview activity is built from the captured intent, and its pager starts on the
        // tapped picture.
        ViewPager2 pager = Robolectric.buildActivity(ImgPreviewActivity.class, preview).setup().get().findViewById(R.id.vp_preview);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        // Image loading is asynchronous, so the test waits until page 0 is bound and its ImageView
        // has a drawable.
        Ui.idleUntil("page a", () -> pager.getCurrentItem() == 0 && ((ImageView) item((RecyclerView) pager.getChildAt(0), 0)).getDrawable() != null);

        // Tapping the add entry at position 0 starts a content picker for a result.
        item(rv, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, sa.getNextStartedActivityForResult().intent.getAction());
        assertEquals(VISIBLE, menu(act, R.id.menuAdd).findViewById(R.id.ivSizeDesc).getVisibility());
        // Picks c and d from the album plus a cache-folder file that was never written, so one of
        // the three copies has no source.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(c));
        clip.addItem(new ClipData.Item(Uri.fromFile(d)));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(app.getCacheDir(), "e.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        String pc = app.getPrivatePath() + "/c.jpg.p", pd = app.getPrivatePath() + "/d.jpg.p";
        // Five entries means the add entry, a, b and the two copies; the missing file adds
        // nothing.
        Ui.idleUntil("added", () -> grid.getData().size() == 5);
        // Each copy lands in the private folder with a .p suffix and keeps its pixels, here c's
        // width of 60.
        assertTrue(grid.getData().containsAll(List.of(pc, pd)) && BitmapFactory.decodeFile(pc).getWidth() == 60);
        // The picked originals leave the album, while the unpicked xc and e stay.
        assertFalse(c.exists() || d.exists());
        assertTrue(xc.exists() && e.exists());
        String deleted = "";
        // The shadow resolver records each delete. The first selection argument of each one is
        // joined so the test can check that deletes named c and d.
        for (ShadowContentResolver.DeleteStatement st : ((ShadowContentResolver) Shadow.extract(act.getContentResolver())).getDeleteStatements()) {
            deleted += st.getSelectionArgs()[0];
        }
        assertTrue(deleted.contains(c.getPath()) && deleted.contains(d.getPath()));

        // A directory named a.jpg in the album occupies the target name, so moving a out must fail
        // and leave a in place and in the grid.
        File blocker = new File(app.getAlbumPath(), "a.jpg");
        blocker.mkdir();
        // After the size order, position 1 is a. A long press opens the picture menu dialog.
        item(rv, 1).performLongClick();
        Ui.click(null, "移出私密相册");
        assertEquals(List.of("移出失败"), Ui.dialogTexts());
        assertTrue(a.exists() && grid.getData().contains(a.getPath()));
        // With the directory removed, the same move succeeds and leaves a non-empty a.jpg in the
        // album.
        blocker.delete();
        item(rv, 1).performLongClick();
        Ui.click(null, "移出私密相册");
        assertTrue(Ui.dialogTexts().contains("移出成功"));
        assertTrue(new File(app.getAlbumPath(), "a.jpg").length() > 0 && !a.exists());
        // The path now at position 1 is kept so its removal can be checked on disk and in the grid
        // afterwards.
        String gone = grid.getItem(1);
        item(rv, 1).performLongClick();
        Ui.click(null, "彻底删除图片");
        assertTrue(Ui.dialogTexts().contains("确定删除？"));
        Ui.click(null, "确定");
        assertTrue(Ui.dialogTexts().contains("删除成功"));
        assertFalse(new File(gone).exists() || grid.getData().contains(gone));
        // The re-sort reloads the list. Three entries (the add entry and the two pictures left)
        // show that moved and deleted pictures do not return.
        assertEquals(3, resort(act, grid, R.id.menuTimeAsc).size());

        View bar = act.findViewById(R.id.llAlbumOp);
        // Choosing selection shows 全选. Selecting all makes the operation bar visible.
        menu(act, R.id.menuSelect);
        Ui.click(root, "全选");
        assertEquals(VISIBLE, bar.getVisibility());
        act.findViewById(R.id.btnShare).performClick();
        // The share intent is wrapped in a chooser, so the real send intent is read from
        // EXTRA_INTENT.
        Intent sent = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // Two selected pictures give ACTION_SEND_MULTIPLE with two stream uris.
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        menu(act, R.id.menuSelect);
        item(rv, 2).performClick();
        act.findViewById(R.id.btnShare).performClick();
        sent = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // With one item picked, ACTION_SEND is used and the stream uri ends in that file's name.
        assertEquals(new File(grid.getItem(2)).getName(), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        menu(act, R.id.menuSelect);
        Ui.click(root, "全选");
        Ui.click(root, "取消");
        // 取消 leaves selection mode: the bar is hidden and no 全选 label is shown.
        assertFalse(bar.isShown() || Ui.texts(root).contains("全选"));
        menu(act, R.id.menuSelect);
        Ui.click(root, "全选");
        act.findViewById(R.id.btnDelete).performClick();
        assertTrue(Ui.dialogTexts().contains("确定删除选中的2张图片吗？"));
        Ui.click(null, "确定");
        // Confirming the delete of both pictures leaves only the add entry and an empty private
        // folder.
        assertEquals(List.of(""), grid.getData());
        assertEquals(0, new File(app.getPrivatePath()).list().length);
        // A re-sort afterwards still yields only the add entry.
        assertEquals(List.of(""), resort(act, grid, R.id.menuTimeDesc));
        menu(act, R.id.menuSelect);
        // With no pictures left, choosing selection shows a message dialog instead.
        assertTrue(Ui.dialogTexts().contains("暂无可选择图片"));
    }

    /** A long-press on the add entry offers no picture menu. */
    @Test
    public void addEntryHasNoPictureMenu() throws Exception {
        // Permission is granted up front, so the grid loads without the request flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rv = Robolectric.buildActivity(AlbumPrivateActivity.class).setup().get().findViewById(R.id.recyclerAlbum);
        Ui.idleUntil("add entry", () -> item(rv, 0) != null);
        item(rv, 0).performLongClick();
        // A long press on position 0 opens no dialog at all.
        assertEquals(List.of(), Ui.dialogTexts());
    }

    /**
     * Opens the top-bar popup and taps the entry with the given id. It then lets 300 ms of
     * main-looper time pass so posted work runs, and returns the popup content for checks.
     */
    private static View menu(Activity act, int action) {
        act.findViewById(R.id.topbar_right_btn).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(action).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return menu;
    }

    /** Picks another order from the menu and waits for the list it shows. */
    private static List<String> resort(Activity act, PhotoGridAdapter grid, int order) throws InterruptedException {
        AtomicBoolean shown = new AtomicBoolean();
        // The observer is registered before the tap so a change notice fired during the tap is not
        // missed. onChanged fires on notifyDataSetChanged, not on item-range notices.
        grid.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.set(true);
            }
        });
        menu(act, order);
        Ui.idleUntil("resorted", shown::get);
        return grid.getData();
    }

    private static View item(RecyclerView rv, int position) {
        // Idling 20 ms first lets pending layout bind holders. A position with no holder gives
        // null, which lets idleUntil poll for it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}

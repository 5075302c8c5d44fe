/*
 * Shows a three-column grid of the files ending in ".p" in the app's private directory, with the
 * position-0 entry (an empty string) acting as the "add" cell. Picked images are copied in under
 * "<name>.p", and their sources and same-named album files are removed from disk and the media
 * store. Long-pressing an image moves it back to the album path or deletes it. The overflow menu
 * enters multi-select mode (select all, share, delete), opens the picker or changes the sort
 * order. imagePaths holds the sorted paths, and every adapter list is built as "" followed by
 * imagePaths, so adapter positions are shifted by one.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.mediapicker.pickmedialib.widget.LoadingView
import com.sehvc.nzdwsr.gyetrw.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.coroutines.launch
import com.mediapicker.pickmedialib.ImageFileUtils
import com.mediapicker.pickmedialib.model.PickConfig
import com.mediapicker.pickmedialib.picker.contract.PickImageContract
import com.mediapicker.pickmedialib.util.MediaScanner
import com.mediapicker.pickmedialib.util.permission.PermissionHelper
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.PhotoGridAdapter
import tai.mengzhu.circle.adapter.SelectionListener
import tai.mengzhu.circle.util.ImageShare
import java.io.File
import kotlin.concurrent.thread

/**
 * Receives selection callbacks from PhotoGridAdapter through SelectionListener: onPhotoClick for
 * taps and onSelectedCountChanged for changes to the selection.
 */
class AlbumPrivateActivity : AdActivity(), SelectionListener {

    private lateinit var mAdapter: PhotoGridAdapter

    private lateinit var mPickerImg: ActivityResultLauncher<PickConfig>

    private lateinit var mTurnPreview: ActivityResultLauncher<Intent>

    /**
     * Sort order used by sortPaths: 1 newest first, 2 oldest first (both by lastModified), 3
     * largest first, 4 smallest first (both by length); the default is 1.
     */
    private var sortType = 1
    /**
     * Full paths of the ".p" files in display order, without the leading "" add entry that the
     * adapter list carries.
     */
    private val imagePaths = ArrayList<String>()

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val topBar: QMUITopBarLayout
        get() = findViewById(ViewIds.topBar)

    private val loadingView: LoadingView
        get() = findViewById(ViewIds.loadingView)

    override fun getLayoutId(): Int = R.layout.activity_album_private

    override fun initViews() {
        topBar.setTitle("私密相册")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        setupTopBarMenu()

        // Must be registered in initViews, before the activity is started, for launch in
        // openPicker to work.
        mPickerImg = registerForActivityResult(PickImageContract()) { result ->
            if (result.isSuccess()) {
                showLoadingDialog("正在添加")
                // File copying runs on a plain background thread, and only the adapter update is
                // posted back with runOnUiThread.
                thread {
                    val privatePath = App.getContext().getPrivatePath()
                    for (img in result.images) {
                        // Target is "<privatePath>/<name>.p"; if the copy fails, that image is
                        // skipped and its source is left untouched.
                        if (!ImageFileUtils.copyFile(img.getPath(), "$privatePath/${img.getName()}.p")
                        ) continue
                        // The source is removed from the media store only after its private copy
                        // exists.
                        MediaScanner.deleteMedia(mContext, img.getPath())
                        // Every album file named as the picked image is deleted, both on disk and
                        // from the media store.
                        val list = ImageFileUtils.listFilePaths(App.getContext().getAlbumPath())
                        for (string in list) {
                            if (File(string).name == img.getName()){
                                ImageFileUtils.deleteFile(string)
                                MediaScanner.deleteMedia(mContext, string)
                                Log.i("8989", "init: ${img.getName()}path:$string")
                            }
                        }


                    }
                    // The list is rebuilt from the directory contents instead of appending the new
                    // images, so it also picks up files added earlier.
                    imagePaths.clear()
                    File(privatePath).list()?.forEach { fileName ->
                        if (fileName.endsWith(".p")) {
                            imagePaths.add("$privatePath/$fileName")
                        }
                    }
                    sortPaths()
                    runOnUiThread {
                        dismissLoadingDialog()
                        // With two private files a and b this yields ["", a, b], so adapter
                        // position 1 shows imagePaths[0].
                        val displayList = ArrayList<String>()
                        displayList.add("")
                        displayList.addAll(imagePaths)
                        mAdapter.setList(displayList)
                    }
                }
            }
        }
        // On RESULT_OK the whole list is reread from disk; any other result leaves the grid as it
        // is.
        mTurnPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }

        mAdapter = PhotoGridAdapter(this)
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val path = mAdapter.getItem(position)
            QMUIDialog.MenuDialogBuilder(mContext)
                .addItems(arrayOf("移出私密相册", "彻底删除图片"), { dialog, which ->
                    dialog.dismiss()
                    // Index 0 is the first menu item and moves the file out; any other index opens
                    // the delete confirmation.
                    if (which == 0) {
                        movePrivate(path)
                    } else {
                        showDeleteDialog(path)
                    }
                })
                .show()
            true
        }
        val rv = findViewById<RecyclerView>(ViewIds.recyclerAlbum)
        rv.layoutManager = GridLayoutManager(mContext, 3)
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = mAdapter
        // Files are listed only once write permission is held; otherwise the loading view shows a
        // permission prompt whose button, once permission is granted, shows loading and calls
        // loadData.
        if (PermissionHelper.hasPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            loadData()
        } else {
            loadingView.showPermissionRequest()
        }

        loadingView.setPermissionBtnColor(Color.WHITE)
        loadingView.setPermissionBtnBorderColor(Color.WHITE)
        loadingView.setBtnClickListener {
            PermissionHelper.request(mContext, "获取私密相册图片", object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    loadingView.showLoading()
                    loadData()
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.btnShare).setOnClickListener {
            // Exactly one selection goes through shareImage; any other count goes through
            // shareImages with the chooser title.
            if (mAdapter.getSelectedPaths().size == 1) {
                ImageShare.shareImage(mContext, mAdapter.getSelectedPaths()[0])
            } else {
                ImageShare.shareImages(mContext, mAdapter.getSelectedPaths(), "分享多张图片")
            }
            exitSelectMode()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.btnDelete).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("确定删除选中的${mAdapter.getSelectedCount()}张图片吗？")
                .addAction("取消", DismissDialogListener)
                .addAction("确定", { dialog, _ ->
                    dialog.dismiss()
                    // The operation bar is hidden before deleting, since the selection is about to
                    // be cleared.
                    val rootView = findViewById<LinearLayout>(ViewIds.llAlbumOp)
                    rootView.visibility = View.GONE
                    lifecycleScope.launch {
                        showLoadingDialog("")
                        // Each selected path is deleted from disk and removed from both the
                        // adapter and imagePaths, keeping the two lists in step.
                        for (s in mAdapter.getSelectedPaths()) {
                            ImageFileUtils.deleteFile(s)
                            mAdapter.remove(s)
                            imagePaths.remove(s)
                        }
                        dismissLoadingDialog()
                        // Leaves select mode and restores the normal top bar.
                        exitSelectMode()
                    }
                })
                .show()
        }
    }

    /**
     * The launch is posted to the top bar's message queue, so it runs after the current UI work;
     * at most 50 pictures can be picked.
     */
    override fun openPicker() {
        super.openPicker()
        topBar.post {
            val config = PickConfig()
            config.picture()
            config.maxCount(50)
            mPickerImg.launch(config)
        }
    }

    override fun onPhotoClick(position: Int) {
        if (position == 0) {
            openPicker()
        } else {
            // The preview gets the list without the "" entry, so the index drops by one: tapping
            // position 3 opens the preview at index 2.
            val intent = ImgPreviewActivity.createIntent(
                mContext, ArrayList(mAdapter.data.subList(1, mAdapter.data.size)), position - 1
            )
            mTurnPreview.launch(intent)
        }
    }

    override fun onSelectedCountChanged(count: Int) {
        // The operation bar is visible only while at least one image is selected.
        findViewById<LinearLayout>(ViewIds.llAlbumOp).visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Restores a private file to the album path by cutting the name from the last "/" to the last
     * "."; for "/x/cat.jpg.p" the target is "<albumPath>/cat.jpg".
     */
    private fun movePrivate(path: String) {
        lifecycleScope.launch {
            showLoadingDialog("正在移出")
            try {
                val privatePath = App.getContext().getAlbumPath() + "/" + path.substring(
                    path.lastIndexOf("/") + 1, path.lastIndexOf(".")
                )
                // The file is copied first and deleted second, only once the copy succeeded, then
                // scanned so that the media store lists the restored file.
                check(ImageFileUtils.copyFile(path, privatePath))
                ImageFileUtils.deleteFile(path)
                MediaScanner.scan(mContext, privatePath)
                dismissLoadingDialog()
                // Adapter and imagePaths change only after the copy and delete succeeded; a failed
                // check or any other exception jumps to the catch and leaves the grid unchanged.
                mAdapter.remove(path)
                imagePaths.remove(path)
                showTip(topBar, "移出成功")
            } catch (e: Exception) {
                e.printStackTrace()
                dismissLoadingDialog()
                showTip(topBar, "移出失败")
            }
        }
    }

    private fun enterSelectMode() {
        // An item count of 1 means only the add entry is present, so there is nothing to select.
        if (mAdapter.itemCount == 1) {
            showTip(topBar, "暂无可选择图片")
            return
        }
        mAdapter.setSelectMode(true)
        topBar.removeAllLeftViews()
        topBar.removeAllRightViews()

        // The select-all button takes the id of the back button that was just removed.
        val leftBtn = topBar.addLeftTextButton("全选", R.id.qmui_topbar_item_left_back)
        leftBtn.setTextColor(ContextCompat.getColor(mContext, R.color.topbar_btn_color_light))
        leftBtn.setOnClickListener {
            mAdapter.selectAll()
        }
        topBar.addRightTextButton("取消", R.id.topbar_right_btn).setOnClickListener {
            exitSelectMode()
        }
    }

    private fun exitSelectMode() {
        // Rebuilds the same top bar that initViews sets up: back button plus the overflow menu
        // button.
        mAdapter.setSelectMode(false)
        topBar.removeAllLeftViews()
        topBar.removeAllRightViews()
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        setupTopBarMenu()
    }

    @SuppressLint("InflateParams")
    private fun showMoreMenu(anchor: View) {
        val popupView = LayoutInflater.from(mContext).inflate(R.layout.menu_album_more, null)

        val popup = QMUIPopups.popup(mContext, QMUIDisplayHelper.dp2px(mContext, 140))
            .bgColor(Color.TRANSPARENT)
            .borderColor(Color.TRANSPARENT)
            .arrow(false)
            .borderWidth(1)
            .view(popupView)
            .skinManager(QMUISkinManager.defaultInstance(mContext))
            .edgeProtection(QMUIDisplayHelper.dp2px(mContext, 12))
            .offsetYIfBottom(-QMUIDisplayHelper.dp2px(mContext, 10))
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)

        popupView.findViewById<TextView>(ViewIds.menuSelect).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ enterSelectMode() }, 200)
        }
        popupView.findViewById<TextView>(ViewIds.menuAdd).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ openPicker() }, 200)
        }
        popupView.findViewById<TextView>(ViewIds.menuTimeDesc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ setSortType(1) }, 200)
        }
        popupView.findViewById<TextView>(ViewIds.menuTimeAsc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ setSortType(2) }, 200)
        }
        popupView.findViewById<TextView>(ViewIds.menuSizeDesc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ setSortType(3) }, 200)
        }
        popupView.findViewById<TextView>(ViewIds.menuSizeAsc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({ setSortType(4) }, 200)
        }

        val ivTimeDesc = popupView.findViewById<ImageView>(ViewIds.ivTimeDesc)
        val ivTimeAsc = popupView.findViewById<ImageView>(ViewIds.ivTimeAsc)
        val ivSizeDesc = popupView.findViewById<ImageView>(ViewIds.ivSizeDesc)
        val ivSizeAsc = popupView.findViewById<ImageView>(ViewIds.ivSizeAsc)
        // All check marks are hidden and only the one for the current sortType is shown; a
        // sortType outside 1 to 4 shows none.
        ivTimeDesc.visibility = View.GONE
        ivTimeAsc.visibility = View.GONE
        ivSizeDesc.visibility = View.GONE
        ivSizeAsc.visibility = View.GONE
        when (sortType) {
            1 -> ivTimeDesc.visibility = View.VISIBLE
            2 -> ivTimeAsc.visibility = View.VISIBLE
            3 -> ivSizeDesc.visibility = View.VISIBLE
            4 -> ivSizeAsc.visibility = View.VISIBLE
        }

        popup.show(anchor)
    }

    private fun setupTopBarMenu() {
        // Called from initViews and from exitSelectMode, in both cases when no right views are
        // present, so only one menu button exists at a time.
        topBar.addRightImageButton(R.mipmap.ic_album_more, R.id.topbar_right_btn).setOnClickListener { v ->
            showMoreMenu(v)
        }
    }

    private fun setSortType(type: Int) {
        // Choosing the current order does nothing.
        if (this.sortType == type) return
        this.sortType = type
        // Only reorders the paths already in memory; the directory is not read again.
        thread {
            sortPaths()
            runOnUiThread {
                val displayList = ArrayList<String>()
                displayList.add("")
                displayList.addAll(imagePaths)
                mAdapter.setList(displayList)
            }
        }
    }

    /**
     * Lists with fewer than two entries are left alone, and any sortType other than 1 to 4 keeps
     * the current order.
     */
    private fun sortPaths() {
        when (sortType) {
            1 -> if (imagePaths.size > 1) imagePaths.sortWith(TimeDescComparator())
            2 -> if (imagePaths.size > 1) imagePaths.sortWith(TimeAscComparator())
            3 -> if (imagePaths.size > 1) imagePaths.sortWith(SizeDescComparator())
            4 -> if (imagePaths.size > 1) imagePaths.sortWith(SizeAscComparator())
        }
    }

    /**
     * Swapping the arguments to compareValues reverses the order: the file with the larger
     * lastModified comes first.
     */
    class TimeDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            File(o2 as String).lastModified(),
            File(o1 as String).lastModified()
        )
    }

    /**
     * Compares lastModified in argument order, so the oldest file comes first.
     */
    class TimeAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            File(o1 as String).lastModified(),
            File(o2 as String).lastModified()
        )
    }

    /**
     * Compares length with the arguments swapped, so the largest file comes first.
     */
    class SizeDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            File(o2 as String).length(),
            File(o1 as String).length()
        )
    }

    /**
     * Compares length in argument order, so the smallest file comes first.
     */
    class SizeAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            File(o1 as String).length(),
            File(o2 as String).length()
        )
    }

    /**
     * Shared by every "cancel" action; it only closes the dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun showDeleteDialog(path: String) {
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage("确定删除？")
            .addAction("取消", DismissDialogListener)
            .addAction("确定", { dialog, _ ->
                dialog.dismiss()
                // Deletion runs on the main thread, and the path leaves both adapter and
                // imagePaths so later sorts do not bring it back.
                ImageFileUtils.deleteFile(path)
                mAdapter.remove(path)
                imagePaths.remove(path)
                showTip(topBar, "删除成功")
            })
            .show()
    }

    private fun loadData() {
        // The list is cleared on the calling thread before the worker starts filling it.
        imagePaths.clear()
        thread {
            val privatePath = App.getContext().getPrivatePath()
            // If list() returns null, for example when the directory does not exist, nothing is
            // added and the grid shows only the add entry.
            File(privatePath).list()?.forEach { fileName ->
                if (fileName.endsWith(".p")) {
                    imagePaths.add("$privatePath/$fileName")
                }
            }
            sortPaths()
            runOnUiThread {
                loadingView.hide()
                // 第一项为添加入口
                val displayList = ArrayList<String>()
                displayList.add("")
                displayList.addAll(imagePaths)
                mAdapter.setList(displayList)
            }
        }
    }
}

/*
 * Runs a camera screen that previews through MagicCameraView2 and lets the user pick filters,
 * aspect ratio, flash, camera side and a 3-second countdown, then saves the shot and hands it to
 * PsActivity. initViews reads intent extras, loads saved settings into a PreferenceHelper file,
 * builds the two filter lists, and creates the preview only once the CAMERA permission is held.
 * Settings live under the preference keys declared below, and initCamera reads them back when the
 * preview starts. The shutter is disabled on press and re-enabled in the photo callback, which
 * also opens the editor, posts RefreshWorkEvent and finishes the activity.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.mediapicker.pickmedialib.ImageSaver
import com.mediapicker.pickmedialib.model.PickConfig
import com.mediapicker.pickmedialib.picker.PickResult
import com.mediapicker.pickmedialib.picker.contract.PickImageContract
import com.mediapicker.pickmedialib.util.permission.PermissionHelper
import com.zero.magicshow.core.widget.InitFilterListener
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.core.widget.TakePhotoListener
import com.zero.magicshow.widget.CountdownView
import com.zero.magicshow.core.filter.Constants
import com.zero.magicshow.core.filter.MagicFilterType
import org.greenrobot.eventbus.EventBus
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.CameraFilterAdapter
import tai.mengzhu.circle.adapter.FilterTypeAdapter
import tai.mengzhu.circle.entity.RefreshWorkEvent
import tai.mengzhu.circle.entity.TabModel
import tai.mengzhu.circle.util.PreferenceHelper

@SuppressLint("all")
class CameraActivity : AdActivity() {
    /**
     * Stays null until the block posted by initCamera runs, so every use goes through a safe call
     * and is skipped before then.
     */
    private var cameraView: MagicCameraView2? = null
    /**
     * Created in loadSettings; initFilters and initCamera read it, so loadSettings must run before
     * them or the lateinit access throws.
     */
    private lateinit var spUtils: PreferenceHelper
    private lateinit var filterAdapter: CameraFilterAdapter
    /**
     * Replaced from the "filterType" extra; when it is not NONE, initFilters opens the filter-type
     * list 300 ms after setup and preselects this type.
     */
    private var filterType = MagicFilterType.NONE

    // 配置
    private var cameraSize = 0
    /**
     * Holds 0 or 3, as toggleCountdown flips it and saves it under countdownKey; cameraSize above
     * holds 0 for full screen 9:16, 2 for 3:4, 3 for 1:1 and 4 for 1:2.
     */
    private var countdownSeconds = 0
    /**
     * Preference file name and keys shared by loadSettings, initFilters, initCamera and the button
     * handlers.
     */
    private val spName = "sp_camear"
    private val sizeKey = "camera_size"
    private val backKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countdownKey = "camera_count_down"

    override fun getLayoutId() = com.sehvc.nzdwsr.gyetrw.R.layout.activity_camera

    /**
     * Order matters: loadSettings creates spUtils before initFilters reads it, and listeners are
     * bound only after the camera exists, so without permission the buttons other than back and
     * album do nothing.
     */
    override fun initViews() {
        if (intent.hasExtra("filterType")) {
            // The cast requires the extra to be a MagicFilterType.
            filterType = intent.getSerializableExtra("filterType") as MagicFilterType
        }
        showBannerAd(findViewById<FrameLayout>(ViewIds.ad_container), findViewById<FrameLayout>(ViewIds.ad_container2))
        loadSettings()
        initFilters()

        // 返回按钮
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_back).setOnClickListener { doOnBackPressed() }

        // 权限检查
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            // Shows an empty state with a grant button; on grant it switches to a loading message,
            // which initCamera hides again.
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show(false, "未授予相机权限，无法使用拍照功能", "", "去授权") {
                PermissionHelper.request(mContext, "相机权限用于拍照功能", object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        findViewById<QMUIEmptyView>(ViewIds.empty_view).show(true, "正在加载...", null, null, null)
                        initCamera()
                        bindListeners()
                    }
                }, Manifest.permission.CAMERA)
            }
        } else {
            initCamera()
            bindListeners()
        }

        // 图片选择启动器
        val launcher = registerForActivityResult(PickImageContract()) { result: PickResult? ->
            if (result?.isSuccess == true) {
                PsActivity.launchPs(this, result.images[0].path)
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_album).setOnClickListener {
            setFilterPanelVisible(false)
            launcher.launch(PickConfig().apply { picture() })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Back first collapses an open filter panel and only leaves the screen when the panel is
     * already hidden.
     */
    override fun doOnBackPressed() {
        // 滤镜面板打开时先关闭面板
        if (findViewById<ConstraintLayout>(ViewIds.cl_filter).visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
        } else {
            super.doOnBackPressed()
        }
    }

    // 绑定各按钮事件
    private fun bindListeners() {
        // 比例
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setOnClickListener { showSizeMenu() }
        // 设置倒计时
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_countdown).setOnClickListener { toggleCountdown() }
        // 倒计时拍照
        findViewById<CountdownView>(ViewIds.countdown_view).setListener {
            // Fires when the countdown started by takePhoto ends, so a delayed shot uses the same
            // capture path as an immediate one.
            cameraView?.cameraEngine2?.takePhoto()
        }
        // 关闭或打开闪光灯
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setOnClickListener { toggleFlash() }
        // 前后摄像头切换
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_switch_camera).setOnClickListener { switchCamera() }
        // 拍照按钮
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setOnClickListener { takePhoto() }
        // 滤镜面板按钮
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).setOnClickListener {
            val open = findViewById<ConstraintLayout>(ViewIds.cl_filter).visibility != View.VISIBLE
            setFilterPanelVisible(open)
        }
    }

    // 初始化滤镜面板
    private fun initFilters() {
        // type picks the shutter icon from TabModel.getData() at that index, except 10, which uses
        // the default shoot icon.
        val type = intent.getIntExtra("type", 0)
        val filterTypes = Constants.FILTER_TYPES.toList()
        val typeAdapter = FilterTypeAdapter(filterTypes)

        if (type != 10) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setImageResource(TabModel.getData()[type].img)
        } else {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setImageResource(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_shoot)
        }

        // 获取滤镜位置
        var pos = intent.getIntExtra("pos", -1)
        if (pos != -1) {
            findViewById<RecyclerView>(ViewIds.recycler_camera_filter).post { findViewById<RecyclerView>(ViewIds.recycler_camera_filter).scrollToPosition(pos) }
            spUtils.putInt(filterKey, pos)
        } else {
            pos = spUtils.getInt(filterKey, -1)
        }
        filterAdapter = CameraFilterAdapter(pos)
        // During initViews cameraView is still null, so this call does nothing; the saved filter
        // reaches the preview through the InitFilterListener set in initCamera.
        cameraView?.setFilter(filterAdapter.getItem(pos))
        // Only when updateSelected returns true is the filter applied, saved and the original tick
        // hidden.
        filterAdapter.setOnItemClickListener { _, _, pos ->
            if (filterAdapter.updateSelected(pos)) {
                cameraView?.setFilter(filterAdapter.getItem(pos))
                spUtils.putInt(filterKey, pos)
                findViewById<QMUIRadiusImageView2>(ViewIds.qiv2_filter_original_check).visibility = View.GONE
            }
        }

        // 初始化滤镜
        findViewById<RecyclerView>(ViewIds.recycler_camera_filter).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(ViewIds.recycler_camera_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.recycler_camera_filter).adapter = filterAdapter
        // With a filter selected, the tick on the original thumbnail is hidden.
        if (pos != -1) {
            findViewById<QMUIRadiusImageView2>(ViewIds.qiv2_filter_original_check).visibility = View.GONE
        }
        // The original thumbnail clears the list selection, removes the filter and saves -1, so
        // the next start also shows no filter.
        findViewById<QMUIRadiusImageView2>(ViewIds.qiv2_filter_original).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(ViewIds.qiv2_filter_original_check).visibility = View.VISIBLE
            filterAdapter.updateSelected(-1)
            cameraView?.setFilter(MagicFilterType.NONE)
            spUtils.putInt(filterKey, -1)
        }

        // 初始化滤镜类别
        findViewById<RecyclerView>(ViewIds.recycler_filter).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_filter).adapter = typeAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // A type chosen here is applied to the preview but not saved, so the next start falls back
        // to the saved filter index.
        typeAdapter.setOnItemClickListener { _, _, pos ->
            typeAdapter.updateSelected(pos)
            val filterType = typeAdapter.getItem(pos) as MagicFilterType
            cameraView?.setFilter(filterType)
            findViewById<RecyclerView>(ViewIds.recycler_filter).smoothScrollToPosition(pos)
        }
        // Delayed 300 ms, and it reads the field filterType because the lambda at 188 has a local
        // of the same name that is out of scope here.
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_album).postDelayed({
            if (filterType != MagicFilterType.NONE) {
                slideInView(findViewById<LinearLayout>(ViewIds.ll_filter))
                val filterIndex = typeAdapter.getItemPosition(filterType)
                // The filter is applied and scrolled to only when updateSelected returns true for
                // the matched index.
                val isCamera = typeAdapter.updateSelected(filterIndex)
                if (isCamera) {
                    cameraView?.setFilter(filterType)
                    findViewById<RecyclerView>(ViewIds.recycler_filter).smoothScrollToPosition(filterIndex)
                }
            }
        }, 300)
    }

    // 初始化预览
    private fun initCamera() {
        findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
        // Posted so fl_camera has been measured; the ratio is its height over width, e.g. 1920 /
        // 1080 gives about 1.78.
        findViewById<FrameLayout>(ViewIds.fl_camera_container).post {
            findViewById<FrameLayout>(ViewIds.fl_camera).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            cameraView?.setRatio((findViewById<FrameLayout>(ViewIds.fl_camera).height.toFloat()) / findViewById<FrameLayout>(ViewIds.fl_camera).width)
            // Back camera is the default when nothing has been saved.
            cameraView?.setIsBackCamera(spUtils.getBoolean(backKey, true))
            cameraView?.setInitFilterListener(object : InitFilterListener {
                // Reapplies the saved filter once the view reports its filters are ready; -1 keeps
                // the unfiltered preview.
                override fun onInitFilter() {
                    val pos = spUtils.getInt(filterKey, -1)
                    if (pos != -1) {
                        cameraView?.setFilter(filterAdapter.getItem(pos))
                    }
                }
            })
            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                // The flash button is reset to off on the UI thread, the bitmap is saved on the
                // callback's thread, and then the UI thread re-enables the shutter, restores the
                // countdown label, opens the editor and finishes.
                override fun onTakePhoto(bitmap: Bitmap) {
                    runOnUiThread {
                        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected = false
                        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_flash_off)
                    }
                    val savePath = ImageSaver.save(this@CameraActivity, bitmap, App.getContext().albumPath)
                    runOnUiThread {
                        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = true
                        if (countdownSeconds > 0) {
                            findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countdownSeconds.toString())
                        }
                        PsActivity.launchPs(this@CameraActivity, savePath)
                        EventBus.getDefault().post(RefreshWorkEvent())
                        finish()
                    }
                }
            })
            findViewById<FrameLayout>(ViewIds.fl_camera).addView(cameraView)
        }
    }

    // 应用相机比例
    private fun applyRatio(heightRatio: Int, widthRatio: Int, imgId: Int) {
        // Preview ratio is width over height, e.g. applyRatio(3, 4, …) sets 4 / 3 ≈ 1.33 and a
        // "3:4" container constrained to the parent's top and bottom (0 is the parent id), with
        // height 0 so the ratio sets it.
        cameraView?.setRatio(widthRatio.toFloat() / heightRatio)
        val params = findViewById<FrameLayout>(ViewIds.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = 0
        params.bottomToBottom = 0
        params.dimensionRatio = "$heightRatio:$widthRatio"
        params.height = 0
        findViewById<FrameLayout>(ViewIds.fl_camera_container).layoutParams = params
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setImageResource(imgId)
    }

    // 应用为全屏比例
    private fun applyPortraitRatio() {
        // Full screen uses 1920 / 1080 ≈ 1.78 and leaves the bottom unconstrained (-1), so the
        // container's height comes from its width through 9:16.
        cameraView?.setRatio(1920f / 1080f)
        val params = findViewById<FrameLayout>(ViewIds.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = 0
        params.bottomToBottom = -1
        params.dimensionRatio = "9:16"
        params.height = 0
        findViewById<FrameLayout>(ViewIds.fl_camera_container).layoutParams = params
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_size).setImageResource(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size1)
    }

    // 动画从左边显示出来
    private fun slideInView(content: View) {
        QMUIViewHelper.slideIn(content, 200, null, true, QMUIDirection.LEFT_TO_RIGHT)
    }

    // 切换相机
    private fun switchCamera() {
        // If the flash is on, clicking its button turns it off through toggleFlash, which also
        // closes the filter panel; otherwise the panel is closed directly.
        if (findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).performClick()
        } else {
            setFilterPanelVisible(false)
        }
        val back = cameraView?.switchCamera() ?: false
        // The negation of switchCamera's result is saved under backKey, which initCamera passes to
        // setIsBackCamera on the next start; a null view saves true.
        spUtils.putBoolean(backKey, !back)
    }

    // 设置滤镜面板是否显示
    private fun setFilterPanelVisible(isVisible: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.cl_filter).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // 闪光灯
    private fun toggleFlash() {
        setFilterPanelVisible(false)
        // Asks for the opposite of the current state and shows whatever switchFlash returns; with
        // no camera view the button is marked off.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected =
            cameraView?.cameraEngine2?.switchFlash(!findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) ?: false
        if (findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_flash_on)
        } else {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_flash_off)
        }
    }

    // 点击拍照
    private fun takePhoto() {
        setFilterPanelVisible(false)
        // The shutter stays unclickable until onTakePhoto re-enables it, which stops a second
        // capture or countdown from starting meanwhile.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = false
        // 如果需要倒计时拍照，使用CountdownView进行回调
        if (countdownSeconds > 0) {
            findViewById<CountdownView>(ViewIds.countdown_view).start(countdownSeconds)
        } else {
            cameraView?.cameraEngine2?.takePhoto()
        }
    }

    // 开关倒计时
    private fun toggleCountdown() {
        setFilterPanelVisible(false)
        // Flips between 0 and 3 seconds, sets the label to "3" or blank, and saves the value for
        // the next start.
        if (countdownSeconds == 0) {
            countdownSeconds = 3
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("3")
        } else {
            countdownSeconds = 0
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("")
        }
        spUtils.putInt(countdownKey, countdownSeconds)
    }

    // 显示拍照比例菜单
    private fun showSizeMenu() {
        setFilterPanelVisible(false)
        val quickAction: QMUIQuickAction
        // The two sizes given to quickAction are converted from dp to pixels for the current
        // screen.
        quickAction = QMUIPopups.quickAction(mContext, QMUIDisplayHelper.dp2px(mContext, 60), QMUIDisplayHelper.dp2px(mContext, 70))
        quickAction.bgColor(Color.WHITE)
        quickAction.borderColor(Color.WHITE)
        quickAction.radius(QMUIDisplayHelper.dp2px(mContext, 5))
        quickAction.skinManager(QMUISkinManager.defaultInstance(mContext))
        quickAction.shadow(false)
        var actionItem: QMUIQuickAction.Action

        // 全屏按钮
        actionItem = QMUIQuickAction.Action()
        actionItem.icon(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size1)
        actionItem.onClick { dialog: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
            dialog.dismiss()
            // Each action dismisses the popup first and returns early when its size is already
            // active; otherwise it saves the new code and relayouts the preview.
            if (cameraSize == 0) {
                return@onClick
            }
            cameraSize = 0
            spUtils.putInt(sizeKey, cameraSize)
            applyPortraitRatio()
        }
        quickAction.addAction(actionItem)
        // 3:4
        actionItem = QMUIQuickAction.Action()
        actionItem.icon(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size2)
        actionItem.onClick { dialog: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
            dialog.dismiss()
            if (cameraSize == 2) {
                return@onClick
            }
            cameraSize = 2
            spUtils.putInt(sizeKey, cameraSize)
            applyRatio(3, 4, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size2)
        }
        quickAction.addAction(actionItem)
        // 1:1
        actionItem = QMUIQuickAction.Action()
        actionItem.icon(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size3)
        actionItem.onClick { dialog: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
            dialog.dismiss()
            if (cameraSize == 3) {
                return@onClick
            }
            cameraSize = 3
            spUtils.putInt(sizeKey, cameraSize)
            applyRatio(1, 1, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size3)
        }
        quickAction.addAction(actionItem)
        // 1:2
        actionItem = QMUIQuickAction.Action()
        actionItem.icon(com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size4)
        actionItem.onClick { dialog: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
            dialog.dismiss()
            if (cameraSize == 4) {
                return@onClick
            }
            cameraSize = 4
            spUtils.putInt(sizeKey, cameraSize)
            applyRatio(1, 2, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size4)
        }
        quickAction.addAction(actionItem)
        quickAction.show(findViewById<QMUIAlphaImageButton>(ViewIds.qib_size))
    }

    // 加载设置
    private fun loadSettings() {
        spUtils = PreferenceHelper(this, spName)
        // Saved codes 2, 3 and 4 are applied here; 0 or any other value keeps the layout from the
        // XML.
        cameraSize = spUtils.getInt(sizeKey, cameraSize)
        when (cameraSize) {
            3 -> applyRatio(1, 1, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size3)
            2 -> applyRatio(3, 4, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size2)
            4 -> applyRatio(1, 2, com.sehvc.nzdwsr.gyetrw.R.mipmap.ic_camera_size4)
        }
        countdownSeconds = spUtils.getInt(countdownKey, countdownSeconds)
        // Only the value 3 sets the countdown label; with 0 the label keeps its layout default.
        if (countdownSeconds == 3) {
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countdownSeconds.toString())
        }
    }
}

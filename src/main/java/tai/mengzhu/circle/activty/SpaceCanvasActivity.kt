/*
 * Lets the user adjust a picture's backdrop before saving it. The cached picture bitmap is shown
 * in a frame sized to its aspect ratio. Ratio, padding, frame and background come from the
 * ParamsModel passed in the Intent, and a mask view is tinted from two linked color pickers.
 * Background picks go through a picker contract into loadBackground. onLayoutReady captures
 * fl_container into PictureCache.resultBitmap and opens PsSaveActivity. An OK result from that
 * screen returns the edited model with result code 1 and closes this one.
 */
package tai.mengzhu.circle.activty

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.sehvc.nzdwsr.gyetrw.R

import com.mediapicker.pickmedialib.ImageSaver
import com.mediapicker.pickmedialib.model.PickConfig
import com.mediapicker.pickmedialib.picker.PickResult
import com.mediapicker.pickmedialib.picker.contract.PickImageContract

import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.entity.ParamsModel
import tai.mengzhu.circle.util.PictureCache
import tai.mengzhu.circle.view.ColorPickerView

/**
 * 空间画布界面：负责调整背景、蒙版颜色等参数
 */
class SpaceCanvasActivity : AdActivity() {
    /**
     * Set only in initViews after the null check; as a lateinit, reading it earlier throws. The
     * pickers, the background menu and the save callback all read or write this one instance.
     */
    private lateinit var mModel: ParamsModel

    // 亮度条默认的中间色
    private val DefaultMaskColor = Color.rgb(0, 255, 255)

    /**
     * Stays null until initViews registers it, so onLayoutReady uses a safe call and skips the
     * launch if it is missing.
     */
    private var saveLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_space_canvas
    }

    override fun initViews() {
        findViewById<TextView>(ViewIds.tv_title).text = "背景调整"
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_back).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_confirm).setOnClickListener { applyChanges() }

        // 获取模板数据并做空保护
        val modelFromIntent = intent.getParcelableExtra<ParamsModel>("Model")
        // Without a "Model" extra the activity closes before any listener or launcher is
        // registered, so nothing below runs.
        if (modelFromIntent == null) {
            finish()
            return
        }
        mModel = modelFromIntent
        // 确保画布位图存在，避免NPE
        if (PictureCache.pictureBitmap == null) {
            // The posted sizing block below dereferences pictureBitmap with !!, so a missing
            // bitmap must end the activity here.
            finish()
            return
        }
        // 按图片宽高比缩放画布区域
        findViewById<FrameLayout>(ViewIds.fl_picture).post(Runnable {
            // Runs after layout is posted so fl_picture already has a measured width and height;
            // before layout both read as 0.
            val layoutParams = findViewById<FrameLayout>(ViewIds.fl_picture).getLayoutParams()
            val bitmapScale = PictureCache.pictureBitmap!!.getWidth()
                .toFloat() / PictureCache.pictureBitmap!!.getHeight()
            val containerScale: Float =
                findViewById<FrameLayout>(ViewIds.fl_picture).getWidth()
                    .toFloat() / findViewById<FrameLayout>(ViewIds.fl_picture).getHeight()
            // The side where the bitmap is relatively larger fills the container, and the other is
            // scaled. Example: bitmap 1200x600 gives 2.0, container 1000x800 gives 1.25. Since 2.0
            // > 1.25, the width is 1000 and the height is 1000/2.0 = 500.
            if (bitmapScale > containerScale) {
                layoutParams.width = findViewById<FrameLayout>(ViewIds.fl_picture).getWidth()
                layoutParams.height = (findViewById<FrameLayout>(ViewIds.fl_picture).getWidth() / bitmapScale).toInt()
            } else {
                layoutParams.width = (bitmapScale * findViewById<FrameLayout>(ViewIds.fl_picture).getHeight()).toInt()
                layoutParams.height = findViewById<FrameLayout>(ViewIds.fl_picture).getHeight()
            }
            findViewById<FrameLayout>(ViewIds.fl_picture).setLayoutParams(layoutParams)

            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(PictureCache.pictureBitmap)

        })

        // 调整预览容器比例
        if (mModel.getRatio() != "1:1") {
            // The cast requires fl_container's parent to be a ConstraintLayout; the ratio string
            // is passed as is to dimensionRatio.
            val params = findViewById<FrameLayout>(ViewIds.fl_container)
                .getLayoutParams() as ConstraintLayout.LayoutParams
            params.dimensionRatio = mModel.getRatio()
            findViewById<FrameLayout>(ViewIds.fl_container).setLayoutParams(params)
        }

        // The same horizontal value goes to left and right and the vertical value to top and
        // bottom; with both at zero the layout's own padding is kept.
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            findViewById<FrameLayout>(ViewIds.fl_picture).setPadding(
                mModel.paddingH,
                mModel.paddingV,
                mModel.paddingH,
                mModel.paddingV
            )
        }

        if (!mModel.bg.isNullOrEmpty()) {
            loadBackground()
        }

        // With framePosition at -1 the frame view keeps its layout visibility and no image is set.
        if (mModel.framePosition != -1) {
            findViewById<ImageView>(ViewIds.frame).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.frame).setImageResource(mModel.frame)
        }

        // init mask
        findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)

        // 色相选择器，选中的颜色作为亮度条的中间色
        findViewById<ColorPickerView>(ViewIds.hue_picker).setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                    // Each hue change rebuilds the brightness bar as black to hue to white. The
                    // bar's getColor() is then taken as the mask color, so the mask follows the
                    // new hue without touching the bar.
                    findViewById<ColorPickerView>(ViewIds.color_list).setColors(
                        Color.BLACK,
                        color,
                        Color.WHITE
                    )
                    mModel.maskColor = findViewById<ColorPickerView>(ViewIds.color_list).getColor()
                    findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
                }

                override fun onStartTrackingTouch(picker: ColorPickerView?) {
                }

                override fun onStopTrackingTouch(picker: ColorPickerView?) {
                }
            })

        // 亮度条，选中的颜色直接作为蒙版颜色
        findViewById<ColorPickerView>(ViewIds.color_list).setColors(
            Color.BLACK,
            DefaultMaskColor,
            Color.WHITE
        )
        findViewById<ColorPickerView>(ViewIds.color_list).setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                    // Brightness bar picks go straight into the model and the mask, with no
                    // further mixing.
                    mModel.maskColor = color
                    findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
                }

                override fun onStartTrackingTouch(picker: ColorPickerView?) {
                }

                override fun onStopTrackingTouch(picker: ColorPickerView?) {
                }
            })

        // Registered during initViews, as AndroidX requires launchers to be registered before the
        // activity starts. A failed or cancelled pick leaves bg and the preview unchanged.
        val backgroundLauncher = registerForActivityResult(
            PickImageContract()
        ) { result: PickResult ->
            if (result.isSuccess()) {
                mModel.bg = result.path
                loadBackground()
            }
        }
        val backgroundButton = findViewById<QMUIAlphaImageButton>(ViewIds.ib_background)
        backgroundButton.setOnClickListener(BackgroundClickListener(this, backgroundLauncher))

        // Only RESULT_OK from PsSaveActivity ends this screen, returning mModel under "Model" with
        // result code 1. Any other code keeps the user here. The callback assumes a non-null
        // result because of the !!.
        saveLauncher = registerForActivityResult<Intent, ActivityResult>(
            StartActivityForResult(), ActivityResultCallback { result: ActivityResult? ->
                if (result!!.resultCode == Activity.RESULT_OK) {
                    val data = Intent()
                    data.putExtra("Model", mModel)
                    setResult(1, data)
                    finish()
                }
            })

        // 加载横幅广告
        showBannerAd(findViewById<FrameLayout>(ViewIds.fl_banner), findViewById<ViewGroup>(R.id.bannerView2))
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        // The capture is posted so fl_container is drawn with its current layout. The bitmap
        // travels to PsSaveActivity through PictureCache.resultBitmap, not through the Intent.
        findViewById<View>(ViewIds.content_view).post {
            val bitmap = ImageSaver.captureView(findViewById<FrameLayout>(ViewIds.fl_container))
            // Overwrites any earlier capture, so PsSaveActivity always reads the latest preview.
            PictureCache.resultBitmap = bitmap
            saveLauncher?.launch(Intent(this, PsSaveActivity::class.java))
        }
    }

    /**
     * Glide decodes mModel.bg as a bitmap. When it is ready, iv_bg is shown with the output of
     * ImageSaver.applyBackground and the mask drops to 0.3 alpha so the background shows through.
     * onLoadCleared is empty, so iv_bg keeps the last bitmap set.
     */
    private fun loadBackground() {
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
        requestBuilder.load(mModel.bg)
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<ImageView>(ViewIds.iv_bg).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.iv_bg).setImageBitmap(
                    ImageSaver.applyBackground(
                        mContext,
                        resource
                    )
                )
                findViewById<View>(ViewIds.v_mask).setAlpha(0.3f)
            }
        })
    }

    /**
     * 点击背景按钮时弹出菜单，支持重选或移除背景
     */
    private class BackgroundClickListener(
        private val activity: SpaceCanvasActivity,
        private val launcher: ActivityResultLauncher<PickConfig>
    ) : View.OnClickListener {
        /**
         * With no background set, the tap opens the image picker directly; otherwise it offers a
         * menu to re-pick or remove.
         */
        override fun onClick(v: View?) {
            // 背景为空时直接拉起选图界面
            if (activity.mModel.bg.isNullOrEmpty()) {
                launcher.launch(PickConfig())
                return
            }
            val builder = QMUIDialog.MenuDialogBuilder(activity)
            builder.addItems(
                arrayOf("重选画布背景", "移除当前背景"),
                BackgroundDialogListener(this)
            )
            builder.show()
        }

        private class BackgroundDialogListener(private val clickListener: BackgroundClickListener) :
            DialogInterface.OnClickListener {
            /**
             * 根据用户选择执行对应操作，移除背景时隐藏背景图并恢复蒙版不透明度
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Index 0 is the re-pick item; any other index, which with two items is only 1,
                // removes the background.
                if (which == 0) {
                    clickListener.launcher.launch(PickConfig())
                } else {
                    // Clearing bg makes the next button tap open the picker directly. The mask
                    // returns to full opacity, undoing the 0.3 set in loadBackground.
                    clickListener.activity.mModel.bg = null
                    clickListener.activity.findViewById<ImageView>(ViewIds.iv_bg).visibility = View.GONE
                    clickListener.activity.findViewById<View>(ViewIds.v_mask).setAlpha(1f)
                }
            }
        }
    }
}

/*
 * Lets the user pick up to 100 images, choose a compression mode and output format, and write a
 * compressed copy of each image into the app's album path. The picked images live in the
 * PictureAdapter, which the picker result and the per-item delete handler both update before
 * refreshing the count label. The radio group only toggles the settings panels, and the seek bars
 * mirror their progress in labels. Tapping complete checks the input and requests storage
 * permission; on grant, compressImages reads the same controls on a background thread, then
 * returns to the UI thread to close the activity.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.mediapicker.pickmedialib.ImageFileUtils
import com.mediapicker.pickmedialib.ImageSaver
import com.mediapicker.pickmedialib.model.PickConfig
import com.mediapicker.pickmedialib.picker.PickResult
import com.mediapicker.pickmedialib.picker.contract.PickImageContract
import com.mediapicker.pickmedialib.util.MediaScanner
import com.mediapicker.pickmedialib.util.permission.PermissionHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.sehvc.nzdwsr.gyetrw.R
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.FormatListAdapter
import tai.mengzhu.circle.adapter.PictureAdapter

import kotlin.concurrent.thread

class CompressActivity : AdActivity() {
    private var adapter: PictureAdapter? = null
    /**
     * Output encoding set by the format popup; it stays JPEG unless the third entry is chosen.
     */
    private var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Built on the first tap of the format row and reused for later taps.
     */
    private var popup: QMUIPopup? = null
    /**
     * Registered in initPictureList and launched from the pick row.
     */
    private var pickerLauncher: ActivityResultLauncher<PickConfig>? = null

    /**
     * Each of these view properties calls findViewById on every access instead of holding the
     * view.
     */
    private val topbar: QMUITopBarLayout get() = findViewById(ViewIds.topbar)
    private val recycler_picture: RecyclerView get() = findViewById(ViewIds.recycler_picture)
    private val mRgMain: RadioGroup get() = findViewById(ViewIds.mRgMain)
    private val rb_type1: RadioButton get() = findViewById(ViewIds.rb_type1)
    private val rb_type2: RadioButton get() = findViewById(ViewIds.rb_type2)
    private val cl_type1: LinearLayout get() = findViewById(ViewIds.cl_type1)
    private val cl_type2: LinearLayout get() = findViewById(ViewIds.cl_type2)
    private val cl_type3: LinearLayout get() = findViewById(ViewIds.cl_type3)
    private val sb_quality: SeekBar get() = findViewById(ViewIds.sb_quality)
    private val tv_quality: TextView get() = findViewById(ViewIds.tv_quality)
    private val sb_proportion: SeekBar get() = findViewById(ViewIds.sb_proportion)
    private val tv_proportion: TextView get() = findViewById(ViewIds.tv_proportion)
    private val et_width: EditText get() = findViewById(ViewIds.et_width)
    private val et_height: EditText get() = findViewById(ViewIds.et_height)
    private val mLLPick: LinearLayout get() = findViewById(ViewIds.mLLPick)
    private val tv_picker_size: TextView get() = findViewById(ViewIds.tv_picker_size)
    private val mLLFormat: LinearLayout get() = findViewById(ViewIds.mLLFormat)
    private val tv_format: TextView get() = findViewById(ViewIds.tv_format)
    private val mTVComplete: TextView get() = findViewById(ViewIds.mTVComplete)

    override fun getLayoutId() = R.layout.activity_fun_compress

    override fun initViews() {
        topbar.setTitle("压缩")
        topbar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener {
            finish()
        }
        initPictureList()
        bindListeners()
    }

    /**
     * 初始化图片列表
     */
    private fun initPictureList() {
        // A successful pick replaces the whole adapter list with the returned images, then
        // refreshes the count label.
        pickerLauncher =
            registerForActivityResult(PickImageContract()) { result: PickResult ->
                if (result.isSuccess) {
                    adapter?.setList(result.images)
                    updatePickerSize()
                }
            }
        adapter = PictureAdapter()
        // Only taps on the child view iv_item2 reach the listener below, which removes that
        // position and refreshes the count.
        adapter?.addChildClickViewIds(R.id.iv_item2)
        adapter?.setOnItemChildClickListener { _, _, position ->
            adapter?.removeAt(position)
            updatePickerSize()
        }
        recycler_picture.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_picture.adapter = adapter
        (recycler_picture.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }


    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // This only changes which settings panel is visible. The compression mode is read later
        // from rb_type1 and rb_type2 inside compressImages.
        mRgMain.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_type1 -> {
                    cl_type1.visibility = View.VISIBLE
                    cl_type2.visibility = View.GONE
                    cl_type3.visibility = View.GONE
                }
                R.id.rb_type2 -> {
                    cl_type1.visibility = View.GONE
                    cl_type2.visibility = View.VISIBLE
                    cl_type3.visibility = View.GONE
                }
                R.id.rb_type3 -> {
                    cl_type1.visibility = View.GONE
                    cl_type2.visibility = View.GONE
                    cl_type3.visibility = View.VISIBLE
                }
            }
        }
        sb_quality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Shows progress plus 10, the same value compressImages uses as quality; for
                // example, progress 70 shows 80.
                tv_quality.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        sb_proportion.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Uses the same offset as a percentage; progress 40 shows 50%, which
                // compressImages turns into a scale of 0.5.
                tv_proportion.text = (progress + 10).toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        mLLPick.setOnClickListener {
            // Passes the current list as the preselection, so picking again starts from the images
            // already chosen.
            pickerLauncher?.launch(PickConfig().apply {
                picture()
                maxCount(100)
                selectedList(adapter?.data)
            })
        }
        //格式修改
        mLLFormat.setOnClickListener {
            if (popup == null) {
                initFormatPopup()
            }
            popup?.show(tv_format)
        }
        mTVComplete.setOnClickListener {
            // message stays empty only on the permission paths, which return before showTip;
            // otherwise it holds the prompt to show.
            var message = ""
            if ((adapter?.itemCount ?: 0) > 0) {
                if (rb_type2.isChecked) {
                    // In the size mode, only emptiness is checked here. The text is parsed to
                    // Float later, inside compressImages.
                    message = if (et_width.text.toString().isEmpty()) {
                        "请输入压缩宽"
                    } else if (et_height.text.toString().isEmpty()) {
                        "请输入压缩高"
                    } else {
                        PermissionHelper.request(
                            mContext,
                            "",
                            object : PermissionHelper.PermissionCallback {
                                override fun onGranted() {
                                    compressImages()
                                }
                            },
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                        return@setOnClickListener
                    }
                } else {
                    // The quality and proportion modes need no field check and go straight to the
                    // permission request.
                    PermissionHelper.request(
                        mContext,
                        "",
                        object : PermissionHelper.PermissionCallback {
                                override fun onGranted() {
                                    compressImages()
                                }
                            },
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                    return@setOnClickListener
                }
            } else {
                // Reached when the adapter is null or has no items.
                message = "请选择图片"
            }
            showTip(topbar, message)
        }
    }

    private fun initFormatPopup() {
        // The chosen label becomes the tv_format text, which compressImages uses as the output
        // file extension.
        val formatAdapter = FormatListAdapter(this, listOf("jpg", "jpeg", "webp"))
        val itemClick = AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, _: Long ->
            tv_format.text = formatAdapter.getItem(i)
            // Position 2 is webp. Positions 0 and 1, jpg and jpeg, both encode as JPEG.
            format = if (i == 2) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
            if (popup != null) {
                popup!!.dismiss()
            }
        }
        val formatPopup = QMUIPopups.listPopup(
            this,
            QMUIDisplayHelper.dp2px(this, 97),
            QMUIDisplayHelper.dp2px(this, 100),
            formatAdapter,
            itemClick
        )
        formatPopup.borderColor(Color.WHITE)
        formatPopup.radius(QMUIDisplayHelper.dp2px(this, 8))
        formatPopup.arrow(true)
        formatPopup.offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
        formatPopup.offsetYIfTop(QMUIDisplayHelper.dp2px(this, 15))
        formatPopup.edgeProtection(QMUIDisplayHelper.dp2px(this, 16))
        // Stored only after it is fully configured, so the click handler's null check builds it
        // once.
        popup = formatPopup
    }

    private fun updatePickerSize() {
        val size = adapter?.itemCount ?: 0
        // The label is empty when nothing is picked; for example, 3 images give 已选择3张图片.
        tv_picker_size.text = if (size > 0) "已选择${size}张图片" else ""
    }

    private fun compressImages() {
        showLoadingDialog("正在压缩...")
        // Runs off the UI thread. Each image gets a new file under App's albumPath, named by
        // ImageFileUtils.getFileName, with the tv_format text as its extension.
        thread {
            // Size mode: the width and height texts are parsed to Float and passed with the format
            // to saveResized.
            if (rb_type2.isChecked) {
                adapter?.data?.forEach {
                    val outPath = App.getContext().albumPath + "/" + ImageFileUtils.getFileName() + "." + tv_format.text
                    ImageSaver.saveResized(
                        it.path,
                        et_width.text.toString().toFloat(),
                        et_height.text.toString().toFloat(),
                        format,
                        outPath
                    )
                    // Each output path is handed to MediaScanner.scan right after its image is
                    // written.
                    MediaScanner.scan(
                        this,
                        outPath
                    )
                }
            } else {
                // Mode 1 keeps a scale of 1 and takes quality from the slider, so progress 50
                // gives quality 60. Any other mode, including rb_type3, takes the scale from the
                // proportion slider with a fixed quality of 90.
                val scale: Float
                val quality: Int
                if (rb_type1.isChecked) {
                    scale = 1f
                    quality = sb_quality.progress + 10
                } else {
                    // 与 tv_proportion 显示的比例一致
                    scale = (sb_proportion.progress + 10) / 100f
                    quality = 90
                }
                adapter?.data?.forEach {
                    val outPath = App.getContext().albumPath + "/" + ImageFileUtils.getFileName() + "." + tv_format.text
                    ImageSaver.saveCompressed(
                        it.path,
                        scale,
                        format,
                        quality,
                        outPath
                    )
                    MediaScanner.scan(
                        this,
                        outPath
                    )
                }
            }

            // Runs only after every image in the loop has been handled; it closes the loading
            // dialog, shows a toast and finishes the activity.
            runOnUiThread {
                dismissLoadingDialog()
                Toast.makeText(this@CompressActivity, "压缩完成~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}

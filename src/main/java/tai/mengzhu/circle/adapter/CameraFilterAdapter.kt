/*
 * Picker for camera filters, built on FilterTypeAdapter over every entry of
 * Constants.FILTER_TYPES. Each row shows the filter name and a solid swatch, cycling through eight
 * colours by position. A check mark appears only on the row equal to selectedPos, which
 * updateSelected in the base class moves.
 */
package tai.mengzhu.circle.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sehvc.nzdwsr.gyetrw.R
import com.zero.magicshow.core.filter.Constants
import com.zero.magicshow.core.filter.MagicFilterType

/**
 * Camera filter list. selectedPos is the checked filter's position, -1 for none.
 */
class CameraFilterAdapter(selectedPos: Int) :
    FilterTypeAdapter(Constants.FILTER_TYPES.toList(), R.layout.item_camera_filter) {

    /**
     * This runs after the superclass constructor, so it replaces the base default of -1.
     */
    init {
        this.selectedPos = selectedPos
    }

    private val colors = intArrayOf(
        Color.rgb(0xE5, 0x73, 0x73),
        Color.rgb(0xFF, 0xB7, 0x4D),
        Color.rgb(0xFF, 0xF1, 0x76),
        Color.rgb(0x81, 0xC7, 0x84),
        Color.rgb(0x4D, 0xD0, 0xE1),
        Color.rgb(0x64, 0xB5, 0xF6),
        Color.rgb(0x95, 0x75, 0xCD),
        Color.rgb(0xF0, 0x62, 0x92)
    )

    override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
        val position = getItemPosition(item)
        holder.setText(R.id.tv_filter_name, item.name)
        holder.getView<ImageView>(R.id.iv_filter)
            .setImageDrawable(ColorDrawable(colors[Math.max(position, 0) % colors.size]))
        holder.getView<View>(R.id.iv_filter_check).visibility =
            if (position == selectedPos) View.VISIBLE else View.GONE
    }
}

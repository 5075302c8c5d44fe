/*
 * Lists filter types by name; the row at selectedPos gets yellow text and every other row white.
 * updateSelected moves the selection and redraws only the old and new rows.
 */
package tai.mengzhu.circle.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sehvc.nzdwsr.gyetrw.R
import com.zero.magicshow.core.filter.MagicFilterType

/**
 * Filter category list; the selected category's text is highlighted.
 */
open class FilterTypeAdapter(types: List<MagicFilterType>, layoutResId: Int = R.layout.item_filter_type) :
    BaseQuickAdapter<MagicFilterType, BaseViewHolder>(layoutResId, types.toMutableList()) {

    /**
     * -1 means nothing is selected.
     */
    protected var selectedPos = -1

    override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
        holder.setText(R.id.tv_filter_type, item.name)
        holder.setTextColor(
            R.id.tv_filter_type,
            if (getItemPosition(item) == selectedPos) Color.rgb(0xFF, 0xD6, 0x00) else Color.WHITE
        )
    }

    /**
     * Returns false and redraws nothing when pos is already selected. Otherwise both rows are
     * redrawn, shifted past any headers: moving from 2 to 5 with one header redraws adapter rows 3
     * and 6. A pos of -1 clears the selection.
     */
    fun updateSelected(pos: Int): Boolean {
        if (pos == selectedPos) {
            return false
        }
        val old = selectedPos
        selectedPos = pos
        if (old >= 0) {
            notifyItemChanged(old + headerLayoutCount)
        }
        if (pos >= 0) {
            notifyItemChanged(pos + headerLayoutCount)
        }
        return true
    }
}

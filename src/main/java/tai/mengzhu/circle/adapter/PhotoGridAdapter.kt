/*
 * Grid adapter over the private album's paths. Selection is kept as a set of paths rather than
 * positions, and every count and list is rebuilt from the current data. Plain taps, and taps on
 * the add entry, go to SelectionListener.onPhotoClick; in select mode, taps on photos toggle
 * selection and report the new count.
 */
package tai.mengzhu.circle.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sehvc.nzdwsr.gyetrw.R

/**
 * Photo grid of the private album. Index 0 holds "" (the add entry); every other item is a file
 * path. In select mode a tap on a path toggles its selection.
 */
class PhotoGridAdapter(private val listener: SelectionListener) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_grid) {

    private var selectMode = false
    /**
     * Because it is keyed by path, duplicate paths in the data share one selection state.
     */
    private val selected = HashSet<String>()

    init {
        // Position 0 never toggles, so tapping the add entry always reaches onPhotoClick, even in
        // select mode.
        setOnItemClickListener { _, _, position ->
            if (selectMode && position > 0) {
                val path = getItem(position)
                // remove returns false when the path was not selected, so one tap adds it and the
                // next tap removes it.
                if (!selected.remove(path)) {
                    selected.add(path)
                }
                // The offset past any header rows gives the adapter position to redraw.
                notifyItemChanged(position + headerLayoutCount)
                listener.onSelectedCountChanged(getSelectedCount())
            } else {
                listener.onPhotoClick(position)
            }
        }
    }

    /** The add entry is no picture, so a long-press there offers no picture menu. */
    override fun setOnItemLongClick(v: View, position: Int): Boolean =
        position > 0 && super.setOnItemLongClick(v, position)

    override fun convert(holder: BaseViewHolder, item: String) {
        val photo = holder.getView<ImageView>(R.id.iv_photo)
        if (item.isEmpty()) {
            // clear cancels any Glide load still pending on this recycled view, so a photo cannot
            // land over the add icon.
            Glide.with(context).clear(photo)
            photo.setImageResource(R.drawable.shape_add)
            holder.getView<View>(R.id.iv_check).visibility = View.GONE
        } else {
            Glide.with(context).load(item).into(photo)
            holder.getView<View>(R.id.iv_check).visibility =
                if (selectMode && selected.contains(item)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Leaving select mode drops every selection and reports 0. The full redraw shows or hides
     * every check mark.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) {
            selected.clear()
            listener.onSelectedCountChanged(0)
        }
        notifyDataSetChanged()
    }

    fun selectAll() {
        // Starts at 1 to skip the add entry.
        for (i in 1 until data.size) {
            selected.add(data[i])
        }
        notifyDataSetChanged()
        listener.onSelectedCountChanged(getSelectedCount())
    }

    /**
     * Walks the data in order, so paths come back in grid order. A selected path no longer in the
     * data is left out.
     */
    fun getSelectedPaths(): List<String> {
        val paths = ArrayList<String>()
        for (i in 1 until data.size) {
            if (selected.contains(data[i])) {
                paths.add(data[i])
            }
        }
        return paths
    }

    /**
     * Counts only selections still in the data. If three paths are selected and one is then
     * removed from the list, this returns 2.
     */
    fun getSelectedCount(): Int = getSelectedPaths().size
}

/*
 * Each picked MediaModel's path is loaded with Glide into the row's iv_item image, using the
 * adapter's context.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mediapicker.pickmedialib.model.MediaModel
import com.sehvc.nzdwsr.gyetrw.R

class PictureAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_picture) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_item))
    }
}

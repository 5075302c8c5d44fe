/*
 * Each saved work's stored path is loaded with Glide into the iv_zp image of its row.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sehvc.nzdwsr.gyetrw.R
import tai.mengzhu.circle.entity.ZpModel

class ZpAdapter : BaseQuickAdapter<ZpModel, BaseViewHolder>(R.layout.item_zp) {

    override fun convert(holder: BaseViewHolder, item: ZpModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_zp))
    }
}

/*
 * An ArrayAdapter that shows each string in an item_format row and adds nothing of its own.
 */
package tai.mengzhu.circle.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.sehvc.nzdwsr.gyetrw.R

class FormatListAdapter(context: Context, list: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_format, list)

/*
 * Callbacks PhotoGridAdapter sends for plain taps and for changes in the selected count.
 */
package tai.mengzhu.circle.adapter

interface SelectionListener {
    fun onPhotoClick(position: Int)

    fun onSelectedCountChanged(count: Int)
}

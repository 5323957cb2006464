package app.beauty2

import app.beauty.FilterItem

/**
 * The beauty panel's item callbacks. A download request on an idle row (ItemClickListener's
 * onChangeEnd) starts the item's download.
 */
interface BeautyCallback : BeautyChangeListener {
    fun onBeautyDownload(index: Int, position: Int, item: FilterItem)

    override fun onChangeEnd(index: Int, progress: Int, item: FilterItem) = onBeautyDownload(index, progress, item)
}

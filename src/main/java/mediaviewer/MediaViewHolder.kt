package mediaviewer

import android.view.View
import app.imageviewer.ImageViewerPagerAdapter

/**
 * One page of the media viewer: the pager binds it to its item, tells it when it becomes the page
 * on display, and when the viewer closes.
 */
abstract class MediaViewHolder<T>(itemView: View) : ImageViewerPagerAdapter.PagerItemHolder(itemView) {

    abstract fun bind(position: Int, item: T)

    open fun onDialogClosed() {}

    open fun setIsVisible(visible: Boolean) {}
}

package app.viewer.builder

import android.view.View
import android.widget.ImageView
import imageloading.ImageLoader
import viewerholder.ViewHolderFactory

/**
 * What an image viewer shows and how: its images, the loader of each and the factory of its pages,
 * then the page it opens on, the view laid over the pages, the thumbnail it opens from and who
 * hears of a page change. ImageViewerDialog(context, builder) builds the viewer from it.
 */
class ImageViewerBuilder<T>(
    @JvmField val images: List<T>,
    @JvmField val imageLoader: ImageLoader<in T>,
    @JvmField val holderFactory: ViewHolderFactory,
) {
    @JvmField var startPosition = 0
    @JvmField var overlayView: View? = null
    @JvmField var overlayVisible = true
    @JvmField var transitionView: ImageView? = null
    @JvmField var imageChangeListener: OnImageChangeListener? = null

    /** Told the position of each page that comes on display. */
    fun interface OnImageChangeListener {
        fun onImageChange(position: Int)
    }
}

package viewerholder

import android.widget.ImageView
import imageloading.ImageLoader
import mediaviewer.MediaViewHolder

/** Builds one page of the image viewer around the given image view and the loader of its images. */
interface ViewHolderFactory {
    fun create(imageView: ImageView, imageLoader: ImageLoader<String>): MediaViewHolder<String>
}

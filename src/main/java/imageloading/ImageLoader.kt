package imageloading

import android.widget.ImageView

/** Loads one item of a media viewer (a url, a file or a uri) into the page's image view. */
interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}

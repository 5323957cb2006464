package app.data

import android.widget.ImageView
import app.image.loadImage
import imageloading.ImageLoader

/** Image loaders of the media viewers: MEDIA shows a url, a picked file's path or a bitmap as it is. */
enum class ViewerAdapters : ImageLoader<Any> {
    MEDIA;

    override fun loadImage(imageView: ImageView, image: Any) {
        imageView.loadImage(image)
    }
}

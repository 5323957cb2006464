package app.data

import android.widget.ImageView
import app.image.loadImage
import imageloading.ImageLoader

/** Image loaders of the media viewers: MEDIA shows a picked file's path (or a url) as it is. */
enum class ViewerAdapters : ImageLoader<String> {
    MEDIA;

    override fun loadImage(imageView: ImageView, image: String) {
        imageView.loadImage(image)
    }
}

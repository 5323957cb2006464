/*
 * Glide request listener that runs an optional callback each time an image becomes ready.
 */
package app.viewer2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageReadyListener(private val action: (() -> Unit)?) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        action?.invoke()
        // Returning false leaves the result unhandled, so Glide still puts the drawable into its
        // target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Failures also return false, so Glide's own failure handling runs; the callback is not
        // invoked.
        return false
    }
}

/*
 * Receives a decoded video frame at original size, stores it as the fragment's previewBitmap and
 * shows it in the preview; clearing the load does nothing.
 */
package app.post2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import app.image.loadGiftImage

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PreviewImageTarget(
    private val fragment: PostPreviewFragment,
) : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
    override fun onLoadCleared(placeholder: Drawable?) {}
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.previewBitmap = resource
        fragment.binding.imgPreview.loadGiftImage(resource)
    }
}

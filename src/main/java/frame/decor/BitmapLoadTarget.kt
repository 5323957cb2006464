package frame.decor

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapLoadTarget(val view: FrameCornerEffect) :
    CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {

    /**
     * Only BitmapDrawable is used. It is resized to a square of frameSize * scale without
     * filtering, replacing frameSourceBitmap.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (resource is BitmapDrawable) {
            val bitmap = resource.bitmap
            val size = (view.frameSize * view.scale).toInt()
            view.frameSourceBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}

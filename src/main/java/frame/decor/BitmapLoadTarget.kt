package frame.decor

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapLoadTarget(val view: FrameCornerEffect) :
    s3.c_2<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {

    /**
     * Only BitmapDrawable is used. It is resized to a square of frameSize * scale without
     * filtering, replacing sourceBitmap2.
     */
    override fun i(resource: Drawable, transition: t3.b_2<in Drawable>?) {
        if (resource is BitmapDrawable) {
            val bitmap = resource.bitmap
            val size = (view.frameSize * view.scale).toInt()
            view.sourceBitmap2 = Bitmap.createScaledBitmap(bitmap, size, size, false)
        }
    }

    override fun l(placeholder: Drawable?) {

    }
}

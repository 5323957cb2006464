// The drawing of SVGA frames is a renderer, which the app's SVGA player library does and which is
// not rebuilt here: this drawable keeps the frame, state and click areas that the view drives and
// draws the movie's first picture scaled to its bounds.
package app.svga

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView

class SvgaDrawable(val videoEntity: SvgaVideoEntity) : Drawable() {

    /** Named click areas as left, top, right and bottom. */
    class ClickLayer {
        val clickAreas = HashMap<String, IntArray>()
    }

    var currentFrame = 0
        private set
    var isStopped = false
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX
    private var releasedState = false
    val clickLayer = ClickLayer()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setReleased(released: Boolean) {
        releasedState = released
    }

    fun seekTo(frame: Int) {
        if (currentFrame == frame) return
        currentFrame = frame
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (isStopped || releasedState || videoEntity.images.isEmpty()) return
        canvas.drawBitmap(videoEntity.images.valueAt(0), null, Rect(bounds), paint)
    }

    override fun getIntrinsicWidth() = videoEntity.videoWidth.toInt()

    override fun getIntrinsicHeight() = videoEntity.videoHeight.toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

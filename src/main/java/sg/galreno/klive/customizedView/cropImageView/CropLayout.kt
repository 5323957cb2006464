package sg.galreno.klive.customizedView.cropImageView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.TransformController
import crop.CropCallback

/**
 * A picture that can be zoomed and moved under a crop frame the size of this view. A crop (see
 * CropStartListener) cuts out what lies under [cropRect] and hands the bitmap to the listeners.
 */
class CropLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ScaleType { FIT, CENTER }

    val imageView: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val listeners: MutableList<CropCallback> = mutableListOf()
    var controller: TransformController? = TransformController(imageView)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The crop frame in this view's coordinates; null before the first layout. */
    val cropRect: RectF?
        get() = if (width > 0 && height > 0) RectF(0f, 0f, width.toFloat(), height.toFloat()) else null

    fun addCallback(callback: CropCallback) {
        if (callback !in listeners) listeners.add(callback)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = controller?.onTouchEvent(event) ?: false
}

package sg.galreno.beliveplayer.autosize

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.data.SwitchRunnable

/**
 * An image button of the player's controls that keeps its share of the screen when the screen
 * turns: the size it is laid out with is its portrait size, and in landscape each side is scaled
 * by the screen's short side over its long side. [srcDrawable] keeps the image it was given, so
 * that a look set over it can be undone.
 */
class AutoResizeImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    var srcDrawable: Drawable? = drawable
    private var portraitWidth = 0
    private var portraitHeight = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (portraitWidth == 0 && portraitHeight == 0) layoutParams?.let {
            portraitWidth = it.width
            portraitHeight = it.height
        }
        post(SwitchRunnable(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        post(SwitchRunnable(this))
    }

    fun resizeForPortrait() = resize(1f)

    fun resizeForLandscape() {
        val metrics = resources.displayMetrics
        resize(minOf(metrics.widthPixels, metrics.heightPixels).toFloat() /
            maxOf(metrics.widthPixels, metrics.heightPixels))
    }

    // Only a fixed size is scaled; match_parent and wrap_content stay as they are.
    private fun resize(scale: Float) {
        val params = layoutParams ?: return
        if (portraitWidth > 0) params.width = (portraitWidth * scale).toInt()
        if (portraitHeight > 0) params.height = (portraitHeight * scale).toInt()
        layoutParams = params
    }
}

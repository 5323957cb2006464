package sg.galreno.lib.streaming.customview.periscope

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.knockknock.live.R
import kotlin.random.Random

/**
 * The floating likes over a stream: each addHeart starts a heart at the bottom centre that rises,
 * drifts sideways and fades, then is removed.
 */
class PeriscopeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun addHeart() {
        val heart = ImageView(context).apply {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bls_periscope_heart))
        }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        heart.animate()
            .translationY(-height * 0.8f)
            .translationX((Random.nextFloat() - 0.5f) * width * 0.5f)
            .alpha(0f)
            .setDuration(HEART_DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            .start()
    }

    companion object {
        private const val HEART_DURATION_MS = 2500L
    }
}

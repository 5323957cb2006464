package sg.galreno.lib.streaming.screen.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import app.login2.visible
import kotlin.concurrent.thread

/**
 * Lottie player that reports the end of every animation to its listener.
 */
class BlsLottieGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    interface LottieGiftListener {
        fun onAnimationFinished()
    }

    private var listener: LottieGiftListener? = null

    init {
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                playNextGift()
            }
        })

        setRenderMode(RenderMode.HARDWARE)
        enableMergePathsForKitKatAndAbove(true)
    }

    fun setListener(listener: LottieGiftListener) {
        this.listener = listener
    }

    // Loads the composition off the main thread and plays it once ready.
    fun loadLottie(lifecycle: LifecycleOwner, giftFileUrl: String) {
        val viewContext = context ?: return
        // fromUrlSync blocks while fetching, so it runs on a worker thread and the composition is
        // posted back to the UI thread. If loading fails, nothing plays and the listener is told
        // the gift has finished.
        thread {
            val composition = LottieCompositionFactory.fromUrlSync(viewContext, giftFileUrl).value
            post {
                if (composition != null) setLottieComposition(composition) else playNextGift()
            }
        }
    }

    private fun setLottieComposition(composition: LottieComposition) {
        setComposition(composition)
        visible()
        // Rewinds so a reused view starts each gift from the first frame.
        progress = 0f
        playAnimation()
    }

    private fun playNextGift() {
        listener?.onAnimationFinished()
    }
}

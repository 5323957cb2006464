/*
 * Plays gift animations one after another, sending each item by its animationType() to a Lottie
 * child (1) or an SVGA child (2), and finishing any other type at once. enqueueGift plays an item
 * straight away when nothing is running and the queue is empty, and queues it otherwise. When a
 * child reports its end through the listener and callback wired in onFinishInflate, playNextGift
 * runs that task's onFinish and, if tasks are waiting, plays the next one after one second.
 */
package sg.galreno.lib.streaming.screen.view

import app.svga.SvgaCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.MixedLayoutBinding
import animation.AnimatedMessage as GiftAnimationItem
import app.login2.CoroutineLauncher
import app.login2.gone
import app.login2.visible
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class BlsGiftAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), BlsLottieGiftView.LottieGiftListener, SvgaCallback {

    private lateinit var binding: MixedLayoutBinding
    private var animating = false
    /**
     * The item that is playing, paired with the optional callback to run when it ends.
     */
    private var currentTask: Pair<GiftAnimationItem, (() -> Unit)?>? = null
    private val pendingQueue: Queue<Pair<GiftAnimationItem, (() -> Unit)?>> = ConcurrentLinkedQueue()
    private lateinit var contextRef: WeakReference<Context>

    init {
        contextRef = WeakReference(context)
        LayoutInflater.from(context).inflate(R.layout.bls_layout_gift_animation, this, false)
        .also {
            addView(it)
            val lottieView = ViewBindings.findChildViewById<BlsLottieGiftView>(it, R.id.blsLottieGiftView)
                ?: throw missingView(it, R.id.blsLottieGiftView)
            val svgaView = ViewBindings.findChildViewById<SVGAImageViewOptimized>(it, R.id.blsSVGAGiftView)
                ?: throw missingView(it, R.id.blsSVGAGiftView)
            binding = MixedLayoutBinding(it as FrameLayout, lottieView, svgaView)
        }
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Both end notifications are wired only when this view is inflated from XML; until then a gift
     * that starts playing never advances the queue.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (binding.second as SVGAImageViewOptimized).callback = this
        (binding.first as BlsLottieGiftView).setListener(this)
    }

    override fun onAnimEnd(source: String?) {
        playNextGift()
    }

    override fun onAnimationFinished() {
        playNextGift()
    }

    override fun onAnimRepeat() {}

    override fun onAnimFrame(frame: Int, percentage: Double) {}

    private fun playNextGift() {
        // animating is cleared at once, but during the one-second delay the queued task is still
        // in pendingQueue. This makes enqueueGift add new gifts behind it, so order is kept.
        animating = false
        // The finished task's callback runs before the next task is scheduled.
        currentTask?.second?.invoke()

        val delay = 1000L
        if (pendingQueue.isNotEmpty()) {
            CoroutineLauncher.launchDelayed(delayMillis = delay) {
                pendingQueue.poll()?.let {
                    playGift(it)
                }
            }
        }
        // Cleared after scheduling; the delayed playGift sets it again when it starts.
        currentTask = null
    }

    fun enqueueGift(gift: GiftAnimationItem, onFinish: (() -> Unit)?) {
        val task = Pair(gift, onFinish)
        if (pendingQueue.isEmpty() && !animating) {
            playGift(task)
        } else {
            pendingQueue.add(task)
        }
    }

    private fun playGift(task: Pair<GiftAnimationItem, (() -> Unit)?>) {
        animating = true
        currentTask = task

        // Any type other than 1 or 2 ends the task immediately, running its callback and moving
        // on.
        when (task.first.animationType()) {
            1 -> {
                (binding.first as BlsLottieGiftView).loadLottie(
                    contextRef.get() as LifecycleOwner,
                    task.first.animationUrl()
                )
                (binding.second as SVGAImageViewOptimized).gone()
                (binding.first as BlsLottieGiftView).visible()
            }

            2 -> {
                (binding.second as SVGAImageViewOptimized).prepareAndLoad(task.first.animationUrl())
                (binding.second as SVGAImageViewOptimized).visible()
                (binding.first as BlsLottieGiftView).gone()
            }
            else -> playNextGift()
        }
    }
}

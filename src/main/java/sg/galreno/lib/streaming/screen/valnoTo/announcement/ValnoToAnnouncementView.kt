/*
 * Shows lucky-bag announcements one at a time from a public thread-safe queue. Callers add to
 * pendingMessages and then call showNextMessage, which does nothing while isPlaying is set. Each
 * message is formatted from one string resource and shown in the marquee text. The clickable
 * banner then slides across the screen while an SVGA animation loads. The animation listener
 * receives both the binding and this view, and a tap forwards the current message's stream info to
 * listener.
 */
package sg.galreno.lib.streaming.screen.valnoTo.announcement

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

import app.binding.MarqueeBinding
import app.login2.visible

import valnoto.ValnoToAnimationListener

import android.view.animation.TranslateAnimation

import sg.galreno.lib.streaming.customview.MarqueeViewSingle
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.StreamModelLite

import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class ValnoToAnnouncementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the stream info of the announcement that was tapped.
     */
    interface OnAnnouncementClickListener {
        fun onAnnouncementClicked(bean: StreamModelLite)
    }

    var listener: OnAnnouncementClickListener? = null

    private val binding: MarqueeBinding
    /**
     * This is public, and no method here adds to it. After adding, callers must call
     * showNextMessage or the message is not shown.
     */
    val pendingMessages: Queue<ValnoToMessageModel> = ConcurrentLinkedQueue()
    /**
     * This class only ever sets this to true, so it has to be cleared from outside before a second
     * message can start.
     */
    var isPlaying = false
    var currentMessage: ValnoToMessageModel? = null
    /**
     * The context is held weakly. If it has been collected, getString yields null, orEmpty turns
     * that into an empty format, and the message text is empty.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_lucky_bag_announcement, this, false)
        addView(view)

        // Every child view is required; the first missing one is reported by its resource name
        val imgValnoTo = ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgValnoTo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgValnoTo))
        val marquee = ViewBindings.findChildViewById<MarqueeViewSingle>(view, R.id.txtMessage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))
        val viewScroll = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewScroll)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewScroll))

        binding = MarqueeBinding(view as LinearLayout, imgValnoTo, marquee, viewScroll, 0)

        // The tap does nothing when no message has been shown, the message has no stream info, or
        // no listener is set.
        binding.tvMsg.setOnClickListener {
            currentMessage?.streamInfoLite?.let { info ->
                listener?.onAnnouncementClicked(info)
            }
        }
    }

    fun showNextMessage() {
        if (isPlaying || pendingMessages.size <= 0) return

        pendingMessages.poll()?.let {
            currentMessage = it
            isPlaying = true
            // The sender falls back to the user name when the display name is empty, so display
            // name "" and user name "bob" give "bob". The format arguments go in order: sender,
            // gift name, cost, host name.
            val message = contextRef.get()?.getString(R.string.bls_lucky_bag_announcement).orEmpty().format(
                it.senderDisplayName.takeIf { str -> str.isNotEmpty() } ?: it.senderUserName,
                it.giftName,
                it.costBean,
                it.streamInfoLite?.hostName
            )

            with(binding) {
                tvMsg.scrollingSpeed = 6
                tvMsg.setText1(message)
                tvMsg.setTextColor(Color.BLACK)

                // The banner starts one screen width right of its position and slides back to it
                // over 2800 ms, about 386 pixels per second on a 1080-pixel screen.
                tvClickableMsg.translationX = getScreenWidth().toFloat()
                tvClickableMsg.visible()

                (TranslateAnimation(
                    0f,
                    -getScreenWidth().toFloat(),
                    0f,
                    0f
                ).also { animation ->
                    animation.duration = DURATION
                    animation.interpolator = LinearInterpolator()
                    animation.setAnimationListener(
                        ValnoToAnimationListener(
                            this,
                            this@ValnoToAnnouncementView
                        )
                    )
                })?.also {
                    // The lucky-bag SVGA file is loaded for every message, just before the slide
                    // starts.
                    svgImage.prepareAndLoad("svga/bls_announcement_lucky_bag.svga")
                    tvClickableMsg.startAnimation(it)
                }
            }
        }
    }

    /**
     * This is the full display width in pixels from system resources, not this view's width.
     */
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    companion object {
        private const val DURATION = 2800L
    }

}

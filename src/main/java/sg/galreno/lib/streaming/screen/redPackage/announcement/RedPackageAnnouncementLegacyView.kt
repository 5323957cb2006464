/*
 * Shows red-package announcements one at a time. enqueue adds a message to a thread-safe queue and
 * calls showNextMessage, which takes the head only when nothing is playing. It builds the text
 * from one of two format strings, then slides the clickable banner across the screen while loading
 * an SVGA animation. isPlaying guards this sequence, and the animation listener is given this
 * view. A tap on the message forwards the current message's stream info to the listener, whose
 * interface is declared by RedPackageAnnouncementView.
 */
package sg.galreno.lib.streaming.screen.redPackage.announcement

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

import anim.AnnouncementAnimationListener
import android.view.animation.TranslateAnimation

import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import sg.galreno.lib.streaming.customview.MarqueeViewSingle
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel

class RedPackageAnnouncementLegacyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: RedPackageAnnouncementView.OnRedPackageAnnouncementClickListener? = null

    private val binding: MarqueeBinding
    /**
     * This is the message last taken from the queue. Nothing in this class clears it, so a tap
     * after the animation still reports the last one shown.
     */
    var currentMessage: RedPackageMessageModel? = null
    /**
     * This class only ever sets this to true, so messages after the first stay queued until it is
     * cleared from outside and showNextMessage runs again.
     */
    var isPlaying = false

    private val fixedFormat: String
    private val customFormat: String
    /**
     * ConcurrentLinkedQueue lets enqueue add from any thread, but showNextMessage touches views,
     * so it must run on the main thread.
     */
    private val pendingMessages: Queue<RedPackageMessageModel> = ConcurrentLinkedQueue()

    init {
        // Passing this as root with attachToRoot false builds the child's layout params from this
        // ConstraintLayout, and inflate returns the layout root that addView then attaches.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_red_package_announcement_legacy, this, false)
        addView(view)

        // Every child view is required; the first missing one is reported by its resource name
        val imgRedPackage = ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgRedPackage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgRedPackage))
        val marquee = ViewBindings.findChildViewById<MarqueeViewSingle>(view, R.id.txtMessage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))
        val viewScroll = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewScroll)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewScroll))

        binding = MarqueeBinding(view as LinearLayout, imgRedPackage, marquee, viewScroll, 1)
        // Both formats are read once. fixedFormat is filled with host name and bean cost;
        // customFormat gets the lowercased gift message first, then the same two.
        fixedFormat = context.getString(R.string.bls_red_package_announcement_fixed)
        customFormat = context.getString(R.string.bls_red_package_announcement_custom)
        // The tap does nothing when no message has been shown, the message has no stream info, or
        // no listener is set.
        binding.tvMsg.setOnClickListener {
            currentMessage?.streamInfoLite?.let { info ->
                listener?.onRedPackageAnnouncementClicked(info)
            }
        }
    }

    /**
     * If a message is already playing, the new one just waits in the queue until a later
     * showNextMessage call.
     */
    fun enqueue(message: RedPackageMessageModel) {
        pendingMessages.add(message)
        showNextMessage()
    }

    fun showNextMessage() {
        if (isPlaying || pendingMessages.size <= 0) return

        pendingMessages.poll()?.let {
            currentMessage = it
            isPlaying = true
            val builder = StringBuilder().apply {
                append(it.senderDisplayName)
                append(" ")
                // For example, sender "Ann" with no gift message gives "Ann " followed by
                // fixedFormat filled with the host name and cost. A null streamInfoLite passes
                // null for the host.
                if (it.giftMessage.isNullOrEmpty()) {
                    append(
                        fixedFormat.format(
                            it.streamInfoLite?.hostName, it.costBean
                        )
                    )
                } else {
                    // The gift message is lowercased with the device locale before formatting, so
                    // "HAPPY" is shown as "happy".
                    append(
                        customFormat.format(
                            it.giftMessage.lowercase(Locale.getDefault()),
                            it.streamInfoLite?.hostName, it.costBean
                        )
                    )
                }
            }
            with(binding) {
                val message = builder.toString()
                tvMsg.scrollingSpeed = 6
                tvMsg.setText1(message)
                tvMsg.setTextColor(Color.BLACK)

                // The banner starts one screen width to the right, and the animation moves it by
                // minus that width. It travels from off-screen to its laid-out position in
                // DURATION, about 386 pixels per second on a 1080-pixel screen.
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
                        AnnouncementAnimationListener(this@RedPackageAnnouncementLegacyView)
                    )
                })?.also {
                    // The SVGA file is loaded again for every message, just before the slide
                    // starts.
                    svgImage.prepareAndLoad("svga/bls_red_package_annoucement_legacy.svga")
                    tvClickableMsg.startAnimation(it)
                }
            }
        }
    }

    /**
     * This is the whole display width in pixels from system resources, not this view's own width.
     */
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    companion object {
        /**
         * Length of the banner slide in milliseconds.
         */
        private const val DURATION = 2800L
    }

}

/*
 * Shows join messages one at a time on a card inside this layout. enqueue adds a message and calls
 * showNext, which does nothing while a message is on screen. Otherwise showNext peeks at the queue
 * head, styles it into txtName through showJoin and schedules finishAnimation 500 ms later.
 * finishAnimation removes that head, shifts the card right by its width, hides it and calls
 * showNext again, so the queue drains at one message per 500 ms. The message on screen stays at
 * the head until it is polled.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.text.Annotation
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import vip.VipBadgeConfig
import com.knockknock.live.R
import app.ui.binding.AchievementBoardBinding
import app.login2.invisible
import app.login2.visible
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import app.chat.ui.ChatMessageStyler

class BlsMessageJoinTopLayout : LinearLayout, KoinComponent {

    /**
     * True from showJoin until finishAnimation; showNext returns at once while it is set.
     */
    var isAnimating: Boolean = false

    private val chatStyleUtil: ChatMessageStyler by inject()

    lateinit var binding: AchievementBoardBinding

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val frameLayout =
            LayoutInflater.from(context).inflate(R.layout.item_normal_user_join, this, false)
        val txtEllipsize = frameLayout.findViewById<TextView>(R.id.txtEllipsize)
            ?: throw NullPointerException(
                "Missing required view with ID: " + frameLayout.resources.getResourceName(R.id.txtEllipsize)
            )
        val txtJoin = frameLayout.findViewById<TextView>(R.id.txtJoin)
            ?: throw NullPointerException(
                "Missing required view with ID: " + frameLayout.resources.getResourceName(R.id.txtJoin)
            )
        val txtName = frameLayout.findViewById<FrameTextView>(R.id.txtName)
            ?: throw NullPointerException(
                "Missing required view with ID: " + frameLayout.resources.getResourceName(R.id.txtName)
            )
        val viewAnimator = frameLayout.findViewById<CardView>(R.id.viewAnimator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + frameLayout.resources.getResourceName(R.id.viewAnimator)
            )
        binding = AchievementBoardBinding(
            frameLayout as FrameLayout,
            txtEllipsize,
            txtJoin,
            txtName,
            viewAnimator,
            frameLayout
        )
        // The card is inflated without attaching, so it is added here to be shown at all.
        addView(frameLayout)
    }

    /**
     * A ConcurrentLinkedQueue lets adds, peeks and polls happen without external locking.
     */
    private val messageQueue: Queue<ChatMessageModel> by lazy {
        ConcurrentLinkedQueue<ChatMessageModel>()
    }

    /**
     * Set by the first enqueue and never reset in this class, so it stays true after the queue
     * empties.
     */
    var hasMessages: Boolean = false

    fun clearQueue() {
        // The message on screen is the queue head; keeping it means finishAnimation's poll removes
        // that message and not an unseen one.
        val current = if (isAnimating) messageQueue.peek() else null
        messageQueue.clear()
        if (current != null) messageQueue.add(current)
    }

    fun showJoin(model: ChatMessageModel) {

        // Builds the styled text with the joined-message color, then applies its annotations to
        // txtName and keeps the resulting spans.
        chatStyleUtil.buildChatMessage(
            model, "", ContextCompat.getColor(context, R.color.bls_color_animation_message_joined)
        ).also {
            nameSpans = binding.txtName.applyAnnotations(
                it,
                true,
                VipBadgeConfig.defaultBubbleType
            )
        }
        // Brings back the card that finishAnimation moved aside and hid.
        binding.viewAnimator.translationX = 0f
        binding.viewAnimator.visible()

    }

    fun enqueue(model: ChatMessageModel) {
        if (!hasMessages) hasMessages = true
        messageQueue.add(model)
        showNext()
    }

    /**
     * Example: enqueue A and then B at once. A shows and B waits; at 500 ms A is removed and B is
     * shown, and at 1000 ms B is removed.
     */
    fun showNext() {
        synchronized(this) {
            if (isAnimating || !hasMessages) {
                return
            } else {
                messageQueue.peek()?.let { model ->

                    synchronized(this) {
                        isAnimating = true

                        showJoin(model)

                        // A View's postDelayed runs on the main thread, so finishAnimation and the
                        // following showNext run there.
                        postDelayed({ finishAnimation(this@BlsMessageJoinTopLayout) }, 500)
                    }
                }
            }
        }
    }

    /**
     * Holds what txtName.applyAnnotations returned for the last message shown.
     */
    var nameSpans = emptyList<Pair<Annotation, ImageSpan>>()

    constructor(
        context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)



    companion object {
        // Passed as defStyleAttr by the two-argument constructor.
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun finishAnimation(layout: BlsMessageJoinTopLayout) {
            layout.messageQueue.poll()
            layout.isAnimating = false
            layout.binding.viewAnimator.translationX = layout.binding.viewAnimator.width.toFloat()
            layout.binding.viewAnimator.invisible()
            layout.showNext()
        }
    }

}

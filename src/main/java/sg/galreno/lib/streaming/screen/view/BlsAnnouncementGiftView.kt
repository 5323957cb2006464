/*
 * Queues gift messages and shows them one at a time as a banner that slides in from the right
 * screen edge over 2800 ms. showNextGift runs only when no banner is animating: it polls the next
 * gift, marks the view as animating, builds the message and pads it with em spaces to a set width.
 * It then reports VISIBLE through visibilityCallback and passes the avatar URL and text to
 * AnnouncementAnimatorListener. isAnimating is set here but never cleared in this class, so
 * whatever clears it controls when the next gift can show. Clicking the animated image sends the
 * current gift's stream to the listener.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import anim.AnnouncementAnimatorListener
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R
import app.ui.binding.ChatDialogBinding
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel
import app.login2.DimenUtils
import app.login2.ItemDecorations
import app.login2.visible
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class BlsAnnouncementGiftView : FrameLayout {
    /**
     * Guard that keeps showNextGift from starting a second banner while one is running.
     */
    var isAnimating = false
    /**
     * Concurrent queue, so gifts can be added from other threads while showNextGift polls.
     */
    val giftQueue: Queue<GiftMessageModel> =
        ConcurrentLinkedQueue<GiftMessageModel>()

    val binding: ChatDialogBinding

    private var listener: AnnouncementListener? = null

    fun interface AnnouncementListener {
        fun onStreamClicked(streamModel: StreamModel)
    }

    fun setListener(listener: AnnouncementListener) {
        this.listener = listener
    }

    /**
     * The gift shown now; the click handler reads its stream.
     */
    var currentGift: GiftMessageModel? = null

    /**
     * Receives VISIBLE each time a banner starts.
     */
    var visibilityCallback: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val root: View =
            LayoutInflater.from(context).inflate(R.layout.bls_dialog_announcement_gift, this, false)
        this.addView(root)

        // Bind the child views, remembering which id was looked up last for the error message
        val layout = root as ConstraintLayout
        var missingId = R.id.imgAnnouncement
        var bound: ChatDialogBinding? = null
        val imgAnnouncement =
            ViewBindings.findChildViewById<SVGAImageViewOptimized>(root, R.id.imgAnnouncement)
        if (imgAnnouncement != null) {
            missingId = R.id.imgHostAvatar
            val imgHostAvatar = ViewBindings.findChildViewById<ImageView>(root, R.id.imgHostAvatar)
            if (imgHostAvatar != null) {
                missingId = R.id.tvAnnouncement
                val tvAnnouncement = ViewBindings.findChildViewById<TextView>(root, R.id.tvAnnouncement)
                if (tvAnnouncement != null) {
                    // The root layout is passed twice, so firstView is the whole banner.
                    // secondView is the SVGA image, thirdView the avatar and fourthView the text.
                    bound = ChatDialogBinding(layout, layout, imgAnnouncement, imgHostAvatar, tvAnnouncement)
                }
            }
        }
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )

        binding.secondView.setOnClickListener {
            // Needs both a publisher on the stream and a listener; otherwise the click is ignored.
            if (currentGift?.streamInfo?.publisher != null && listener != null) {
                listener!!.onStreamClicked(currentGift!!.streamInfo!!)
            }
        }

        (binding.secondView as SVGAImageViewOptimized).prepareAndLoad("svga/bls_announcement_gift.svga")
    }

    fun showNextGift() {
        // An empty queue or a running banner makes this call a no-op.
        if (isAnimating || giftQueue.size <= 0) return

        val next: GiftMessageModel = giftQueue.poll()
        isAnimating = true
        currentGift = next

        val text: String
        // Argument order differs by type: surprise gifts pass sender, gift and publisher, while
        // plain gifts pass sender, publisher and gift. The sender falls back to the user name when
        // the display name is empty.
        if (next is SurpriseGiftMessageModel) {
            text = this.fitTextWithSpaces(
                String.format(
                    context.getString(R.string.bls_surprise_gift_announcement_message),
                    if (next.senderDisplayName.isNotEmpty()) next.senderDisplayName else next.senderUserName,
                    next.surpriseGift?.giftName,
                    next.streamInfo?.publisher?.displayName
                )
            )
        } else {
            text = this.fitTextWithSpaces(
                String.format(
                    context.getString(R.string.bls_announcement_message),
                    if (next.senderDisplayName.isNotEmpty()) next.senderDisplayName else next.senderUserName,
                    next.streamInfo?.publisher?.displayName,
                    next.giftName
                )
            )
        }

        val avatarUrl: String? = next.streamInfo?.publisher?.userImage
        visibilityCallback?.invoke(VISIBLE)

        binding.firstView.visible()
        // Start from far right
        binding.firstView.setTranslationX(Resources.getSystem().displayMetrics.widthPixels.toFloat())

        binding.firstView.animate()
            .translationX(0f)
            .setDuration(2800)
            .setListener(
                AnnouncementAnimatorListener(
                    this,
                    avatarUrl,
                    text
                )
            )
            .start()
    }

    /**
     * Pads text with em spaces up to 66% of the screen width minus 26 dp, using the average
     * character width. For example, 40 characters measuring 400 px with 600 px available give 10
     * px per character and 200 px extra, so 20 spaces are added.
     */
    fun fitTextWithSpaces(text: String): String {
        val paint = (binding.fourthView as TextView).paint
        if (paint != null) {
            val textWidth = paint.measureText(text)

            val availableWidth =
                (ItemDecorations.screenWidth() * 0.66f - DimenUtils.dpToPx(26F)).toFloat()

            // Text as wide as or wider than the available width is returned unchanged.
            if (textWidth < availableWidth) {
                val charWidth = textWidth / text.length
                val extraSpacePx = availableWidth - textWidth

                val spaceCount = (extraSpacePx / charWidth).toInt()

                val padding = StringBuilder()
                for (i in 0..<spaceCount) {
                    padding.append("\u2003")
                }

                return text + padding.toString()
            } else {
                return text
            }
        } else {
            return text
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

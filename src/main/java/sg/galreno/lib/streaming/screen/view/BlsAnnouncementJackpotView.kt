/*
 * Shows one gift announcement at a time from pendingGifts, in one of two ways. A gift whose
 * channel or stream slug equals currentStream fades in the announcement layout and hands padded
 * text, plus the publisher image, to an AnnouncementEnterListener. A gift for any other stream
 * slides a marquee in from the right over 2.8 seconds under a ScrollAnimationListener. The
 * animating flag and currentGift are shared between showNextAnnouncement, the click handlers and
 * finishAnnouncement. Nothing plays until showNextAnnouncement is called, and finishAnnouncement
 * hides everything and calls it again after 1.5 seconds.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.binding.AnnouncementJackpotBinding
import android.view.animation.TranslateAnimation
import sg.galreno.lib.streaming.customview.MarqueeViewSingle
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel
import tu.AnnouncementEnterListener
import tu.ScrollAnimationListener
import app.login2.DimenUtils
import app.login2.ItemDecorations
import app.login2.gone
import app.login2.visible
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class BlsAnnouncementJackpotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Told which stream belongs to the gift whose announcement text was tapped.
     */
    interface AnnouncementListener {
        fun onStreamSelected(stream: StreamModel)
    }

    lateinit var binding: AnnouncementJackpotBinding
    /**
     * Held weakly, so if the context is gone the message templates fall back to "" and format to
     * an empty message.
     */
    private lateinit var contextRef: WeakReference<Context>

    fun setListener(listener: AnnouncementListener) {
        this@BlsAnnouncementJackpotView.listener = listener
    }

    private var listener: AnnouncementListener? = null

    /**
     * Adding to this queue does not start playback; a caller still has to call
     * showNextAnnouncement.
     */
    val pendingGifts: Queue<GiftMessageModel> = ConcurrentLinkedQueue()
    /**
     * True from the moment a gift is polled until finishAnnouncement runs, and it makes
     * showNextAnnouncement return without doing anything.
     */
    private var animating = false
    /**
     * Read by both click handlers to find the stream to report, and cleared after
     * finishAnnouncement's delay.
     */
    private var currentGift: GiftMessageModel? = null
    /**
     * Compared with each gift's slug to choose between the fade-in style and the scrolling style.
     */
    var currentStream: String? = null
    private val widthRatio = 0.6f
    /**
     * Multiplied by screen height and divided by screen width to get ratio. For example, 2340 ×
     * 0.49753696 / 1080 ≈ 1.078, so viewText gets a percent width of 0.6 × 1.078 ≈ 0.647.
     */
    private val heightRatio = 0.49753696f

    /**
     * The layout is inflated with attachToRoot false and then added by hand. Each required child
     * is looked up, and a missing one throws with its resource name.
     */
    init {
        contextRef = WeakReference(context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bls_dialog_announcement_jackpot, this, false)
        addView(view)
        val layout = view as ConstraintLayout
        val imgAnnouncement =
            ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnnouncement)
                ?: throw missingView(view, R.id.imgAnnouncement)
        val imgAnnouncementJackpot =
            ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnnouncementJackpot)
                ?: throw missingView(view, R.id.imgAnnouncementJackpot)
        val imgHostAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.imgHostAvatar)
            ?: throw missingView(view, R.id.imgHostAvatar)
        val tvAnnouncement = ViewBindings.findChildViewById<MarqueeViewSingle>(view, R.id.tvAnnouncement)
            ?: throw missingView(view, R.id.tvAnnouncement)
        val tvAnnouncementOtherStream =
            ViewBindings.findChildViewById<MarqueeViewSingle>(view, R.id.tvAnnouncementOtherStream)
                ?: throw missingView(view, R.id.tvAnnouncementOtherStream)
        val viewScroll = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewScroll)
            ?: throw missingView(view, R.id.viewScroll)
        val viewText = ViewBindings.findChildViewById<FrameLayout>(view, R.id.viewText)
            ?: throw missingView(view, R.id.viewText)
        binding = AnnouncementJackpotBinding(
            layout, layout, imgAnnouncement, imgAnnouncementJackpot, imgHostAvatar,
            tvAnnouncement, tvAnnouncementOtherStream, viewScroll, viewText
        )
    }

    /**
     * Resources.getResourceName throws NotFoundException if the id is not a known resource.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun showNextAnnouncement() {
        // Checking size on a ConcurrentLinkedQueue walks the whole queue, and an empty queue
        // simply ends here.
        if (animating || pendingGifts.size <= 0) return
        // poll can still return null if another thread drained the queue after the size check.
        val gift = pendingGifts.poll() ?: return
        // An empty channelId falls back to the stream's slug, which may be null. If both that slug
        // and currentStream are null, they compare equal and the fade-in branch runs.
        val streamSlug = gift.channelId.ifEmpty { gift.streamInfo?.slug }

        if (currentStream == streamSlug) {
            animating = true
            currentGift = gift
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            // ratio is used both for the padding width and for viewText's percent width, so it has
            // to be computed before either.
            val ratio =
                (Resources.getSystem().displayMetrics.heightPixels * heightRatio) / screenWidth

            val streamName: String?
            val message = if (gift is SurpriseGiftMessageModel) {
                val baseText =
                    contextRef.get()?.getString(R.string.bls_surprise_gift_announcement_message) ?: ""
                String.format(
                    baseText,
                    if (gift.senderDisplayName.isNotEmpty()) gift.senderDisplayName else gift.senderUserName ?: "",
                    (gift as SurpriseGiftMessageModel).surpriseGift?.giftName ?: "",
                    gift.streamInfo?.publisher?.displayName ?: ""
                ).let { text ->
                    val paddedText = padTextToWidth(text, ratio)
                    paddedText
                }
            } else {
                val text = contextRef.get()?.getString(R.string.bls_announcement_message) ?: ""
                String.format(
                    text,
                    if (gift.senderDisplayName.isNotEmpty()) gift.senderDisplayName else gift.senderUserName ?: "",
                    gift.streamInfo?.publisher?.displayName ?: "",
                    (gift as GiftMessageModel).giftName,
                ).let { baseText ->
                    val text = padTextToWidth(baseText, ratio)
                    text
                }
            }

            // This is the publisher's image, even though the variable is named streamName; it is
            // the second argument passed to the enter listener.
            streamName = gift.streamInfo?.publisher?.userImage
            (binding.viewText.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                (widthRatio * ratio)
            binding.imgAnnouncement.prepareAndLoad("svga/bls_announcement_jackpot.svga")
            binding.announcementLayout.visible()
            // Alpha is reset to 0 so the 500 ms animation always fades in from fully transparent,
            // even after a previous announcement.
            binding.announcementLayout.alpha = 0f
            binding.announcementLayout.animate().alpha(1f).setDuration(500L)
                .setListener(AnnouncementEnterListener(this, streamName, message)).start()
        } else {
            // Text for another stream is not padded, because the marquee scrolls it instead.
            animating = true
            currentGift = gift
            val message = if (gift is SurpriseGiftMessageModel) {
                val baseText =
                    contextRef.get()?.getString(R.string.bls_surprise_gift_announcement_message) ?: ""
                String.format(
                    baseText,
                    if (gift.senderDisplayName.isNotEmpty()) gift.senderDisplayName else gift.senderUserName ?: "",
                    (gift as SurpriseGiftMessageModel).surpriseGift?.giftName ?: "",
                    gift.streamInfo?.publisher?.displayName ?: ""
                )
            } else {
                val text = contextRef.get()?.getString(R.string.bls_announcement_message) ?: ""
                String.format(
                    text,
                    if (gift.senderDisplayName.isNotEmpty()) gift.senderDisplayName else gift.senderUserName,
                    gift.streamInfo?.publisher?.displayName,
                    (gift as GiftMessageModel).giftName
                )
            }
            binding.tvAnnouncementOtherStream.setScrollingSpeed(6)
            binding.tvAnnouncementOtherStream.setText1(message)
            binding.tvAnnouncementOtherStream.setTextColor(Color.WHITE)

            // The view is first shifted right by one screen width. The translation then runs from
            // 0 to minus that width, so with a 1080 px screen it is drawn from x = 1080 back to
            // its laid-out position.
            binding.viewScroll.translationX =
                Resources.getSystem().displayMetrics.widthPixels.toFloat()
            binding.announcementLayout.visible()
            binding.viewScroll.visible()
            // will run from right to left
            val animation = TranslateAnimation(
                0f, -Resources.getSystem().displayMetrics.widthPixels.toFloat(), 0f, 0f
            )
            binding.imgAnnouncementJackpot.prepareAndLoad("svga/bls_announcement_jackpot_other_stream.svga")
            animation.duration = 2800L
            animation.interpolator = LinearInterpolator()
            animation.setAnimationListener(ScrollAnimationListener(this))
            binding.viewScroll.startAnimation(animation)
        }
    }

    // Pads the text with em spaces so that it fills the announcement width.
    fun padTextToWidth(text: String, ratio: Float): String {
        var result = text
        // Without the marquee's first text field or its paint, the text is returned unpadded.
        val paint = binding.tvAnnouncement.mTextField1?.paint ?: return result
        val textWidth = paint.measureText(result)
        // The target is screen width × 0.6 × ratio, minus 28 dp. For example, 1080 × 0.6 × 1.078 ≈
        // 698 px, minus 84 px at density 3, gives about 614 px.
        val width = ItemDecorations.screenWidth() * widthRatio * ratio - DimenUtils.dpToPx(28f)

        if (textWidth < width) {
            // The average character width stands in for the width of one em space. Text of 400 px
            // over 40 chars gives 10 px, so (614 − 400) / 10 = 21 em spaces are added. Empty text
            // yields NaN, which converts to a count of 0.
            val spaceWidth = textWidth / result.length
            val count = ((width - textWidth) / spaceWidth).toInt()

            repeat(count) {
                result += "\u2003"
            }
        }
        return result
    }

    /**
     * Click handlers are attached only here, which Android calls after inflating this view from
     * XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvAnnouncement.setOnClickListener {
            currentGift?.streamInfo?.let { listener?.onStreamSelected(it) }
        }
        binding.tvAnnouncementOtherStream.setOnClickListener {
            currentGift?.streamInfo?.let { listener?.onStreamSelected(it) }
        }
    }

    companion object {

        // Hides the announcement and shows the next queued one after a short pause.
        @JvmStatic
        fun finishAnnouncement(view: BlsAnnouncementJackpotView) {

            // Both marquees are hidden and have onDestroy called, so that whichever style just
            // played is torn down.
            view.binding.tvAnnouncement.gone()
            view.binding.imgHostAvatar.gone()
            view.binding.announcementLayout.gone()
            view.binding.tvAnnouncement.onDestroy()
            view.binding.viewScroll.gone()
            view.binding.tvAnnouncementOtherStream.onDestroy()
            view.animating = false

            // The finished gift is captured so the delayed clear does not wipe a newer gift that
            // started in the meantime. Until then, taps still report the finished gift's stream.
            val finishedGift = view.currentGift
            view.postDelayed({
                if (view.currentGift === finishedGift) view.currentGift = null
                view.showNextAnnouncement()
            }, 1500L)
        }
    }
}

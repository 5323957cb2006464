/*
 * Shared binding logic for chat rows: it picks bubble backgrounds, corner radii, stroke widths and
 * padding from a message's frame and VIP level, installs a frame render on a FrameTextView and
 * runs a looping shimmer. bindFrame stores the message in chatMessage first, because
 * getCornerRadius and startShimmer read it. renderStyledMessage removes the previous
 * ResultObserver before it posts a new one, and posts it again whenever the text's drawables
 * update. The shimmer is a self-reposting ShimmerRunnable that releaseAnimation stops through its
 * cancelled flag, and animationActive decides whether it repeats.
 */
package app.chat.view

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Annotation
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatMessageStyler
import app.config3.BeliveConfig
import app.util.StringUtils
import com.bumptech.glide.Glide
import com.knockknock.live.R
import util.DimensionUtils
import frame.decor.BitmapFrameOverlay
import frame.decor.BitmapLoadTarget
import frame.decor.FrameCornerEffect
import frame.decor.FrameDrawableBackground
import app.image.loadGiftImage
import java.lang.ref.WeakReference
import sg.galreno.lib.streaming.customview.ShimmerLayout
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import vip.VipBadgeConfig

open class BaseChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val spacingMedium = DimensionUtils.dpToPx(16)
    val spacingSmall = DimensionUtils.dpToPx(12)
    private val spacingTray = DimensionUtils.dpToPx(10)
    val paddingHorizontal = DimensionUtils.dpToPx(12)
    val paddingVertical = DimensionUtils.dpToPx(8)
    val paddingVipHorizontal = DimensionUtils.dpToPx(21)
    val paddingVipVertical = DimensionUtils.dpToPx(16)

    val vipCornerRadius = itemView.context.resources
        .getDimensionPixelOffset(R.dimen.bls_chat_item_border_radius_with_vip).toFloat()

    /**
     * Collects every ImageView that addFrameImage adds to a parent.
     */
    val imageViews: MutableList<ImageView> = mutableListOf()
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels

    /**
     * The queued shimmer loop, or null; startShimmer sets it and releaseAnimation cancels and
     * clears it.
     */
    private var shimmerTask: ShimmerRunnable? = null
    /**
     * The latest ResultObserver, removed from the text view's queue before the next render posts
     * another.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * While true, a ShimmerRunnable posts itself again 3000 ms after each shimmer starts.
     */
    var animationActive = false
    /**
     * Last bound message; getCornerRadius reads its frameUrl and startShimmer its imageType.
     */
    var chatMessage: ChatMessageModel? = null

    fun applyBackground(textView: FrameTextView, chatStyleUtil: ChatMessageStyler, mode: StreamingMode, bubbleType: Int) {
        // Inventory rows use bubble type 16 whatever is passed in; the styler is called with
        // senderType -1.
        val bgType=if (this is ChatMessageHolder && this.viewType==SectionKind.INVENTORY) 16 else bubbleType
        val backgroundResId =
            chatStyleUtil.messageBackground(mode, bgType, senderType = -1)
        textView.setBackgroundResource(backgroundResId)
    }

    fun renderStyledMessage(
        item: ChatMessageModel,
        textView: FrameTextView,
        parentView: ViewGroup,
        txtEllipse: TextView? = null,
        isCoin: Boolean = false,
        bubbleType: Int = VipBadgeConfig.defaultBubbleType
    ) {
        // Stop any pending updates from previous renderings
        pendingRunnable?.let { textView.removeCallbacks(it) }
        textView.onDrawableContentUpdated = null
        val parentRef = WeakReference(parentView)
        val tvContentRef = WeakReference(textView)

        var drawable = false
        val config = BeliveConfig.getInstance().beliveFeaturesConfig
        // The drawable listener was cleared above, so without a styledMessage nothing is posted
        // and no update reposts anything.
        item.styledMessage?.let { style ->
            // Prepare requests for annotations
            val imageRequests: List<Pair<Annotation, ImageSpan>> =
                textView.applyAnnotations(style, drawable, bubbleType)

            // Create the pending runnable
            pendingRunnable = ResultObserver(
                parentRef = parentRef,
                txtEllipse = txtEllipse,
                tvContentRef = tvContentRef,
                holder = this,
                imageRequests,
                isCoin,
                textView = textView
            )

            // Post the runnable after a short delay
            textView.postDelayed(pendingRunnable!!, 300)

            // Register listener for when text drawables update
            textView.onDrawableContentUpdated = callback@{
                // The observer runs 300 ms after rendering and again each time the text view
                // reports updated drawable content.
                textView.post(pendingRunnable)
            }
        }
    }

    /**
     * Resets the frame render on tvContent and stops the shimmer; the cancelled flag makes a run
     * still queued, or a pending render listener, return at once.
     */
    fun releaseAnimation() {
        (itemView.findViewById<View>(R.id.tvContent) as? FrameTextView)?.render?.reset()
        shimmerTask?.let { task ->
            task.cancelled = true
            itemView.removeCallbacks(task)
            shimmerTask = null
        }
    }

    /**
     * Start padding plus the x of the leading edge of the last visible character on line maxLines
     * - 1, plus end padding, or 0 before layout; paddings 24 and 24 with that edge at 200 give
     * 248.
     */
    fun measureTextWidth(textView: FrameTextView): Int {
        val lay = textView.layout ?: return 0
        val index = textView.maxLines - 1
        val lineEnd = lay.getLineVisibleEnd(index)
        val textWidth = lay.getPrimaryHorizontal(lineEnd - 1).toInt()
        val totalWidth = textView.paddingStart + textWidth + textView.paddingEnd
        return totalWidth
    }

    /**
     * Checked in order: profile and inventory rows take the sample radius, then a message with a
     * frameUrl takes the frame radius, and anything else the default radius.
     */
    fun getCornerRadius(): Float {
        val resource = if (this is ChatMessageHolder && this.viewType == SectionKind.PROFILE) {
            itemView.context.resources
                .getDimensionPixelOffset(R.dimen.bls_chat_item_border_radius_sample)
        } else if (this is ChatMessageHolder && this.viewType == SectionKind.INVENTORY) {
            itemView.context.resources
                .getDimensionPixelOffset(R.dimen.bls_chat_item_border_radius_sample)
        } else if (!chatMessage?.frameUrl.isNullOrEmpty()) {
            itemView.context.resources
                .getDimensionPixelOffset(R.dimen.bls_chat_frame_border_radius)
        } else {
            itemView.context.resources
                .getDimensionPixelOffset(R.dimen.bls_chat_item_border_radius)
        }
        return resource.toFloat()
    }

    fun getStrokeWidth(): Int {
        // The inner when has no else, so its four kinds cover every SectionKind; profile and
        // header get 3sdp, other holders 2sdp.
        val resource = when (this) {
            is ChatMessageHolder -> when (this.viewType) {
                SectionKind.PROFILE, SectionKind.HEADER -> itemView.context.resources.getDimensionPixelOffset(R.dimen._3sdp)
                SectionKind.CHAT, SectionKind.INVENTORY -> itemView.context.resources.getDimensionPixelOffset(R.dimen._2sdp)
            }
            else -> itemView.context.resources.getDimensionPixelOffset(R.dimen._2sdp)
        }
        return resource
    }

    fun hasShimmerTask(): Boolean {
        return shimmerTask != null
    }

    /**
     * Three looks: a frame render when frameUrl or imageExtend is set, a FrameDrawableBackground
     * with wide padding when senderLevelVip is above 6, or plain padding with no render.
     */
    fun bindFrame(
        textView: FrameTextView,
        item: ChatMessageModel,
        streamingMode: StreamingMode,
        chatStyleUtil: ChatMessageStyler,
        bubbleType: Int,
        isWithoutBackground: Boolean = false
    ) {
        chatMessage = item
        if (!isWithoutBackground) applyBackground(textView, chatStyleUtil, streamingMode, bubbleType)

        val frameUrl = item.frameUrl
        val imageExtend = item.imageExtend
        if (frameUrl.isNullOrEmpty() && imageExtend.isNullOrEmpty()) {
            if (item.senderLevelVip > VIP_LEVEL_6) {
                val bgType = if (this is ChatMessageHolder && this.viewType == SectionKind.INVENTORY) 16 else bubbleType
                textView.render = FrameDrawableBackground(
                    textView,
                    chatStyleUtil.messageBackground(streamingMode, bgType, item.senderLevelVip)
                )
                textView.setPadding(
                    paddingVipHorizontal,
                    paddingVipVertical,
                    paddingVipHorizontal,
                    paddingVipVertical
                )
                (textView.background as? GradientDrawable)?.cornerRadius = vipCornerRadius
            } else {
                textView.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                // Clearing the render drops a frame left from a message this holder showed before.
                textView.render = null
                (textView.background as? GradientDrawable)?.cornerRadius = getCornerRadius()
            }
        } else {
            setFrameRender(textView, item, 1f)
            // Border plus half the VIP padding: a 4 px border with 42 px paddingVipHorizontal
            // gives 4 + 21 = 25.
            val horizontal = item.chatFrameBorderThickness + paddingVipHorizontal / 2
            val vertical = item.chatFrameBorderThickness + paddingVipVertical / 2
            textView.setPadding(horizontal, vertical, horizontal, vertical)
         }

        // Set background color
        if (item.messageType !in arrayOf(1)) return
        if (StringUtils.isHexColor(item.chatBackgroundColor)) {
            val resolvedColor = Color.parseColor(item.chatBackgroundColor)
            val drawable = GradientDrawable()
            drawable.cornerRadius = getCornerRadius()
            drawable.setStroke(getStrokeWidth(), Color.TRANSPARENT)
            drawable.setColor(resolvedColor)
            textView.background = drawable
        } else applyBackground(textView, chatStyleUtil, streamingMode, bubbleType)
    }

    fun setFrameRender(textView: FrameTextView, m: ChatMessageModel, scale: Float) {
        // Type 0 overlays the frameUrl bitmap; type 1 uses FrameCornerEffect, labelled with
        // imageExtend and loaded through Glide, until hasRenderAnimated is set, then the overlay;
        // other types get no render.
        textView.render = when (m.imageType) {
            0 -> {
                BitmapFrameOverlay(textView, false, scale).apply {
                    m.frameUrl?.let { label = it }
                }
            }
            1 -> {
                if (!m.hasRenderAnimated) {
                    FrameCornerEffect(textView, scale).apply {
                        m.imageExtend?.let { label = it }
                        m.frameUrl?.let { Glide.with(frameView).load(it).into(BitmapLoadTarget(this)) }
                    }
                }
                else BitmapFrameOverlay(textView, false, scale).apply {
                    m.frameUrl?.let { label = it }
                }
            }
            else -> null
        }
    }

    /**
     * Sizes and places the view from rect through FrameLayout margins, loads imageUrl and returns
     * it; rect (10, 20, 110, 70) gives a 100 by 50 view at left 10, top 20.
     */
    fun addFrameImage(parent: ViewGroup, rect: Rect, imageUrl: String) = ImageView(parent.context).apply {
        val width = rect.right - rect.left
        val height = rect.bottom - rect.top

        val params = FrameLayout.LayoutParams(width, height).apply {
            setMargins(rect.left, rect.top, 0, 0)
        }

        parent.addView(this, params)

        loadGiftImage(imageUrl)
        this.also(imageViews::add)
    }

    /**
     * Only imageType 1 shimmers and returns true; releaseAnimation leaves shimmerTask null, so a
     * new ShimmerRunnable is posted 250 ms later.
     */
    fun startShimmer(): Boolean {
        if (chatMessage?.imageType != 1) return false

        releaseAnimation()

        val task = shimmerTask
        when (task) {
            null -> {
                val runnable = ShimmerRunnable()
                shimmerTask = runnable
                itemView.postDelayed(runnable, 250)
            }
            else -> {
                if (animationActive) {
                    itemView.removeCallbacks(task)
                    itemView.postDelayed(task, 250)
                }
            }
        }

        return true
    }

   private inner class ShimmerRunnable : Runnable {
    var cancelled: Boolean = false

    /**
     * Resets the render and waits for its listener, which prepares the viewParent ShimmerLayout,
     * starts its animator and, while animationActive holds, posts this runnable on the text view
     * 3000 ms later.
     */
    override fun run() {
        if (cancelled) return
            val tv = itemView.findViewById<View>(R.id.tvContent) as? FrameTextView
                ?: return
            tv.render?.reset()
            tv.render?.setListener {
                if (cancelled == true) return@setListener

                val sl: ShimmerLayout = itemView.findViewById(R.id.viewParent)
                sl.prepareShimmer()
                sl.shimmer?.animator?.start()

                if (animationActive) tv.postDelayed(this, 3000)
            }
        }
    }

    companion object {
        /**
         * A senderLevelVip above this gets the VIP background and padding.
         */
        const val VIP_LEVEL_6 = 6
    }
}

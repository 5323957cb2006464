/*
 * Inflates chat rows for the four SectionKind layouts and binds messages to them, with all holders
 * sharing one ChatMessageStyler. bindMessage makes the same three-way choice as
 * BaseChatHolder.bindFrame, but always passes bubble type 1 for backgrounds. It lets the caller
 * override spacing, padding and frame scale, also colours type 1000 messages, and ends with
 * renderStyledMessage.
 */
package app.chat.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.chat.ui.ChatMessageStyler
import app.util.StringUtils
import com.knockknock.live.R
import frame.decor.FrameDrawableBackground
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import vip.VipBadgeConfig

class ChatMessageHolder private constructor(
    itemView: View,
    val chatStyleUtil: ChatMessageStyler,
    val viewType: SectionKind,
) : BaseChatHolder(itemView) {

    companion object {
        /**
         * As a colour, 0 is fully transparent, so selected or tapped text shows no highlight.
         */
        private val DEFAULT_VALUE = 0

        fun createHolder(
            parent: ViewGroup,
            viewType: SectionKind,
        ): ChatMessageHolder {
            // Every kind except CHAT is inflated attached to parent.
            val v = LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    SectionKind.PROFILE -> R.layout.item_chat_frame_profile
                    SectionKind.INVENTORY -> R.layout.item_chat_frame_header
                    SectionKind.HEADER -> R.layout.item_chat_frame_sample
                    SectionKind.CHAT -> R.layout.item_litter_text_chat
                },
                parent,
                viewType != SectionKind.CHAT
            )
            (v.findViewById<View>(R.id.tvContent) as AppCompatTextView).apply {
               // Only plain chat rows get LinkMovementMethod, which lets clickable spans in the
               // text respond to taps.
               if (viewType == SectionKind.CHAT) {
                   movementMethod = LinkMovementMethod.getInstance()
               }
                highlightColor = DEFAULT_VALUE
            }

            val context = parent.context
            // The styler is built once from the first parent's context and reused by every later
            // holder.
            if (ChatMessageStyler.instance == null) {
                ChatMessageStyler.instance = ChatMessageStyler(context)
            }
            val utilities = ChatMessageStyler.instance!!
            return ChatMessageHolder(v, utilities, viewType)
        }
    }

    /**
     * Sets animationActive so a later shimmer keeps repeating. The bubbleType argument reaches
     * only renderStyledMessage, and backgrounds use type 1, which applyBackground turns into 16
     * for inventory rows.
     */
    fun bindMessage(m: ChatMessageModel, streamingMode: StreamingMode, isWithoutBackground: Boolean, isCoin: Boolean = false, bubbleType: Int=VipBadgeConfig.defaultBubbleType, spacingSmall:Int=this.spacingSmall, spacingMedium:Int=this.spacingMedium, paddingHorizontal:Int=this.paddingHorizontal, paddingVertical:Int=this.paddingVertical, textSize:Float=1.0F) {
        val textView = itemView.findViewById<View>(R.id.tvContent) as FrameTextView
        animationActive = true
        chatMessage = m
        if (!isWithoutBackground) applyBackground(
            textView,
            chatStyleUtil,
            streamingMode,
            1
        )

        val frameUrl = m.frameUrl
        val imageExtend = m.imageExtend
        if (frameUrl.isNullOrEmpty() && imageExtend.isNullOrEmpty()) {
            if (m.senderLevelVip > VIP_LEVEL_6) {
                val bgType = if (viewType == SectionKind.INVENTORY) 16 else 1
                textView.render = FrameDrawableBackground(
                    textView,
                    chatStyleUtil.messageBackground(streamingMode, bgType, m.senderLevelVip)
                )
                // VIP rows here use the overridable paddingHorizontal and paddingVertical, not the
                // larger VIP padding used by bindFrame.
                textView.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                (textView.background as? GradientDrawable)?.cornerRadius = vipCornerRadius
            } else {
                textView.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                textView.render = null
                (textView.background as? GradientDrawable)?.cornerRadius = getCornerRadius()
            }
        } else {
            setFrameRender(textView, m, textSize)
            // Border plus half the spacing: a 3 px border with spacingMedium 32 and spacingSmall
            // 24 gives 19 horizontal and 15 vertical.
            val horizontal = m.chatFrameBorderThickness + spacingMedium / 2
            val vertical = m.chatFrameBorderThickness + spacingSmall / 2
            textView.setPadding(horizontal, vertical, horizontal, vertical)
        }

        // Set background color
        if (m.messageType in arrayOf(1, 1000)) {
            if (StringUtils.isHexColor(m.chatBackgroundColor)) {
                val resolvedColor = Color.parseColor(m.chatBackgroundColor)
                val drawable = GradientDrawable()
                drawable.cornerRadius = getCornerRadius()
                drawable.setStroke(getStrokeWidth(), Color.TRANSPARENT)
                drawable.setColor(resolvedColor)
                textView.background = drawable
            } else applyBackground(textView, chatStyleUtil, streamingMode, 1)
        }

        val tvContent = itemView.findViewById<View>(R.id.tvContent) as FrameTextView
        val viewParent = itemView.findViewById<ViewGroup>(R.id.viewParent)
        // Styled text is rendered only after the background and padding are settled; txtEllipse is
        // passed as found and may be null.
        renderStyledMessage(m, tvContent, viewParent, itemView.findViewById<TextView>(R.id.txtEllipse), isCoin, bubbleType)
    }
}

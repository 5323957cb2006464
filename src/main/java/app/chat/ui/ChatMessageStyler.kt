package app.chat.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel

/**
 * Turns chat messages into the styled text that the chat list, join banners, rankings and profile
 * cards show: the sender's name in bold and clickable (a tap reaches [listener]), a tagged user as a
 * clickable mention, then the message or the event it stands for. One instance is shared through
 * [instance].
 */
class ChatMessageStyler @JvmOverloads constructor(
    context: Context,
    var listener: ChatMessageListener? = null,
) {
    private val context = context.applicationContext

    /** A click span drawn without the underline that links get by default. */
    abstract class NoUnderlineClickSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /** Told when a picture a message needs, such as a gift's, has loaded. */
    interface DrawableCallback {
        fun onDrawableLoaded(drawable: Drawable)
    }

    /** Styles [model] by its message type and keeps the result in its styledMessage. */
    fun styleMessage(model: ChatMessageModel): CharSequence {
        val text = SpannableStringBuilder()
        val nameSpan = if (model.messageType == ChatMessageModel.MESSAGE_TYPE_FOLLOW_HOST) {
            StyleFollowClickListener(this, model)
        } else {
            DisplayNameClickListener(this, model)
        }
        appendName(text, model, nameSpan)
        val body = when (model.messageType) {
            ChatMessageModel.MESSAGE_TYPE_PROFILE, ChatMessageModel.MESSAGE_TYPE_RANKING -> null
            ChatMessageModel.MESSAGE_TYPE_LIKE_STREAM -> context.getString(R.string.viewer_chat_liked)
            ChatMessageModel.MESSAGE_TYPE_SHARE_STREAM -> context.getString(R.string.viewer_chat_shared)
            ChatMessageModel.MESSAGE_TYPE_FOLLOW_HOST -> context.getString(R.string.viewer_chat_followed)
            ChatMessageModel.MESSAGE_TYPE_VIEWER_JOIN_STREAM -> context.getString(R.string.viewer_chat_joined)
            else -> model.message.orEmpty()
        }
        if (body != null) {
            text.append(": ")
            model.tagUser?.let { tag ->
                val start = text.length
                text.append("@").append(tag.displayName)
                text.setSpan(TagClickListener(this, model), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.setSpan(ForegroundColorSpan(color(R.color.viewer_chat_tag)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.append(" ")
            }
            text.append(body)
        }
        if (largeText) text.setSpan(android.text.style.RelativeSizeSpan(1.15f), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        model.styledMessage = text
        return text
    }

    /** The archived-chat name of [styleMessage]. */
    fun buildStyledMessage(model: ChatMessageModel): CharSequence = styleMessage(model)

    /** The styled text of [model], styling it first when it has none yet. */
    fun resolveStylishMessage(model: ChatMessageModel): CharSequence = model.styledMessage ?: styleMessage(model)

    /** The sender's name in [color] followed by [text], for banners such as a viewer's arrival. */
    fun buildChatMessage(model: ChatMessageModel, text: String, color: Int): CharSequence {
        val built = SpannableStringBuilder()
        appendName(built, model, DisplayNameClickListener(this, model))
        built.setSpan(ForegroundColorSpan(color), 0, built.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (text.isNotEmpty()) built.append(" ").append(text)
        return built
    }

    /** The bubble behind a message: VIP senders and inventory rows get their own. */
    fun messageBackground(mode: StreamingMode, bgType: Int, senderType: Int): Int = when {
        bgType == BUBBLE_INVENTORY -> R.drawable.viewer_chat_bubble_inventory
        senderType > 0 && mode == StreamingMode.ADVANCE -> R.drawable.viewer_chat_bubble_vip
        else -> R.drawable.viewer_chat_bubble
    }

    /**
     * Loads the picture of [model]'s gift for the view's lifetime and hands it to [callback]; a
     * message without a picture loads nothing.
     */
    fun loadGiftImage(view: View, model: GiftMessageModel, callback: DrawableCallback) {
        val url = model.giftImage ?: return
        Glide.with(view).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback.onDrawableLoaded(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun appendName(text: SpannableStringBuilder, model: ChatMessageModel, span: ClickableSpan) {
        val name = model.senderDisplayName.ifEmpty { model.senderUserName }
        val start = text.length
        text.append(name)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val nameColor = if (model.isVipUser()) R.color.viewer_chat_name_vip else R.color.viewer_chat_name
        text.setSpan(ForegroundColorSpan(color(nameColor)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    companion object {
        private const val BUBBLE_INVENTORY = 16

        /** The shared styler; the screens create it when none exists. */
        @JvmStatic
        var instance: ChatMessageStyler? = null

        /** Set while a live room shows its chat, which uses a larger text there. */
        @JvmStatic
        var largeText: Boolean = false
    }
}

package app.drabevan

import android.graphics.drawable.Drawable
import app.chat.ui.ChatMessageStyler
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.chat.GiftMessageModel

/**
 * Once a gift message's picture has loaded on the host screen, restyles the message with it and
 * redraws its chat row.
 */
class GiftDrawableCallback(
    private val message: GiftMessageModel,
    private val controllers: BlsDrabeVanScreenControllers,
) : ChatMessageStyler.DrawableCallback {
    override fun onDrawableLoaded(drawable: Drawable) {
        message.giftDrawable = drawable
        controllers.chatStyleUtil.styleMessage(message)
        controllers.chatBoxAdapter.notifyMessageChanged(message)
    }
}

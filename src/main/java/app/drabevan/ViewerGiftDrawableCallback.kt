/*
 * When the gift drawable has loaded, stores it on the message, restyles the message and tells the
 * chat box adapter that this message changed, so the drawable is part of the styling.
 */
package app.drabevan

import android.graphics.drawable.Drawable
import app.chat.ui.ChatMessageStyler
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.chat.GiftMessageModel

class ViewerGiftDrawableCallback(
    private val message: GiftMessageModel,
    private val controllers: BlsLiveViewerScreenControllers,
) : ChatMessageStyler.DrawableCallback {
    override fun onDrawableLoaded(drawable: Drawable) {
        message.giftDrawable = drawable
        controllers.chatStyleUtil.styleMessage(message)
        controllers.chatBoxAdapter.notifyMessageChanged(message)
    }
}

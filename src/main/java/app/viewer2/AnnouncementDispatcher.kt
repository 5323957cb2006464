/*
 * Routes incoming chat models to the viewer screen's announcement views, but only while the host's
 * connectionState is 4. Each model type has its own view. For most types the model is added to
 * that view's queue and the view is told to show its next item; red packages go through enqueue
 * instead. A model is dropped without notice if the controller set or the view is missing, or if
 * its type has no branch.
 */
package app.viewer2

import app.chat3.DataListener
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel

class AnnouncementDispatcher(private val host: ViewerFragment) : DataListener {
    override fun dispatchData(data: Any) {
        // Any other state returns before type matching, so nothing is queued or shown.
        if (host.connectionState != 4) return

        // Surprise gifts are matched before GiftMessageModel and are cast to it for the jackpot
        // queue, so they never reach the ordinary gift view.
        when (data) {
            is SurpriseGiftMessageModel -> {
                val controllers = host.screenControllers
                if (controllers != null) {
                    val giftModel = data as GiftMessageModel
                    val view = controllers.jackpotAnnouncementView
                    if (view != null) {
                        view.pendingGifts.add(giftModel)
                        view.showNextAnnouncement()
                    }
                }
            }

            is GiftMessageModel -> {
                val controllers = host.screenControllers
                if (controllers != null) {
                    val giftModel = data
                    val view = controllers.announcementGiftView
                    if (view != null) {
                        view.giftQueue.add(giftModel)
                        view.showNextGift()
                    }
                }
            }

            is RedPackageMessageModel -> {
                val controllers = host.screenControllers
                if (controllers != null) {
                    val view = controllers.redPackageAnnouncementView
                    if (view != null) view.enqueue(data)
                }
            }

            is ValnoToMessageModel -> {
                val controllers = host.screenControllers
                if (controllers != null) {
                    val view = controllers.valnoToAnnouncementView
                    if (view != null) {
                        view.pendingMessages.add(data)
                        view.showNextMessage()
                    }
                }
            }

            else -> {}
        }
    }
}

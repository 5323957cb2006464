package app.gift2

import app.login2.CoroutineLauncher
import app.result.Result
import app.viewer2.ViewerEventObserver
import app.viewer2.ViewerFragment
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import viewmodel.RedPackagesJob

/**
 * What the viewer's page does with the sends of its gift panels (GiftDialog.listener). A gift sent
 * (a plain or combo gift, a surprise gift, a lucky ticket) shows on the page as the stream's gifts
 * do; a combo's closing call comes without an answer and shows nothing new. A red packet sent
 * reloads the stream's red packets, so its countdown shows. A red packet's shares, the free gifts
 * it gives away, are one for each viewer watching.
 */
class StreamGiftSendListener(private val fragment: ViewerFragment) : GiftListAdapter.GiftSendListener {
    override fun getFreeGiftCount(): Int = maxOf(1, fragment.viewModel.currentStream?.viewCount ?: 0)

    override fun onSendGiftSuccess(giftModel: GiftItemModel?, lastItemModel: SendGiftResponseModel?) = show(giftModel, lastItemModel)

    override fun onGiftAnimationEnd(itemModel: GiftItemModel?, response: SendGiftResponseModel?) = show(itemModel, response)

    /** A lucky ticket bought: it shows as a gift, and the page's ticket count takes it. */
    override fun onGiftClicked(giftModel: GiftItemModel?, response: SendGiftResponseModel?) {
        show(giftModel, response)
        fragment.loadValnoToTickets()
    }

    override fun onSendGiftFailure(itemModel: GiftItemModel?, response: SendGiftResponseModel?) {
        val streamId = fragment.viewModel.currentStream?.streamId ?: return
        CoroutineLauncher.launch<Result<*>>(block = { RedPackagesJob(fragment.viewModel, streamId).execute(this) })
            .observe(fragment.viewLifecycleOwner, ViewerEventObserver(fragment, 13))
    }

    private fun show(gift: GiftItemModel?, response: SendGiftResponseModel?) {
        val sender = response?.sender ?: return
        gift ?: return
        fragment.onGiftMessage(GiftMessageModel(
            sender.userId, sender.userName.orEmpty(), sender.displayName.orEmpty(), sender.avatarUrl, sender.level,
            receiverLevel = response.receiver?.level, giftId = gift.giftId.toString(), giftName = gift.giftName,
            giftAnimationType = gift.giftAnimationType, giftImage = gift.giftImage, giftFileUrl = gift.giftFileUrl,
            costBean = gift.costBean, giftCount = gift.giftCount,
        ))
    }
}

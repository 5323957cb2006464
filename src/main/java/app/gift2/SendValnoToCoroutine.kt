/*
 * Sends a gift through sendValnoToGift using the chosen gift, count, batch and anonymity flag, and
 * relays every Result the request flow emits into the caller's LiveDataScope. Upstream exceptions
 * are logged rather than rethrown, which ends the stream without an error result.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel

class SendValnoToCoroutine(
    private val gift: GiftItemModel,
    private val count: Int,
    private val batch: Int,
    private val anonymous: Boolean,
    private val viewModel: DialogSendGiftViewModel
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<Any?>>) {
        // The fourth request argument is fixed at false here, whatever the gift's free amount
        // left, whereas SendGiftCoroutine derives it from freeGiftAmountLeft.
        viewModel.giftRepository.sendValnoToGift(
            SendGiftRequestModel(
                gift.giftId,
                count,
                batch,
                false,
                anonymous
            )
        ).catch { SendValnoToErrorHandler().handle(it) }
            .collect(SendValnoToCollector(liveDataScope))
    }
    class SendValnoToCollector(private val liveDataScope: LiveDataScope<Result<Any?>>) :
        FlowCollector<Result<Any?>> {
        override suspend fun emit(value: Result<Any?>) {
            liveDataScope.emit(value)
        }
    }

    class SendValnoToErrorHandler {
        fun handle(cause: Throwable) {
            Logger2.logError(cause)
        }
    }
}

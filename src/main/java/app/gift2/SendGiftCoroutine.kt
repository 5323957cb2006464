/*
 * Sends a gift through the gift repository using a request built from the chosen gift, count,
 * batch and anonymity flag, and relays each Result the request flow emits into the caller's
 * LiveDataScope. Upstream exceptions are logged instead of rethrown, which ends the stream without
 * an error result.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel

class SendGiftCoroutine(
    private val gift: GiftItemModel,
    private val count: Int,
    private val batch: Int,
    private val anonymous: Boolean,
    private val viewModel: DialogSendGiftViewModel
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<Any?>>) {
        // The fourth request argument is true whenever freeGiftAmountLeft is not zero: 3 gives
        // true, 0 gives false, and a negative value also gives true.
        viewModel.giftRepository.sendGift(
            SendGiftRequestModel(
                gift.giftId,
                count,
                batch,
                gift.freeGiftAmountLeft != 0,
                anonymous
            )
        ).catch { SendGiftErrorHandler().handle(it) }
            .collect(SendGiftCollector(liveDataScope))
    }
    class SendGiftCollector(private val liveDataScope: LiveDataScope<Result<Any?>>) :
        FlowCollector<Result<Any?>> {
        override suspend fun emit(value: Result<Any?>) {
            liveDataScope.emit(value)
        }
    }

    class SendGiftErrorHandler {
        fun handle(cause: Throwable) {
            Logger2.logError(cause)
        }
    }
}

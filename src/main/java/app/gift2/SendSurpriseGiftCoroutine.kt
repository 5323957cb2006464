/*
 * Sends a surprise gift by building a request from the gift's id and the constructor values, then
 * forwards each Result from the repository into the caller's LiveData scope.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel

internal class SendSurpriseGiftCoroutine(
    private val giftItem: GiftItemModel,
    private val quantity: Int,
    private val receiverId: Int,
    private val anonymous: Boolean,
    private val viewModel: DialogSendGiftViewModel
) {
    suspend fun invoke(scope: LiveDataScope<Result<Any>>) {
        // The anonymous flag is sent as the request's isDuringPk value.
        val requestModel = SendGiftRequestModel(
            giftItem.giftId, quantity, receiverId, isDuringPk = anonymous,
        )
        val flow = viewModel.giftRepository.sendSurpriseGift(requestModel)
        // Errors are only logged; nothing is emitted for them.
        flow.catch {
            // The catch operator only covers upstream errors, so a failure thrown while emitting
            // into the scope is not logged here.
            Logger2.log(it)
        }.collect(scope::emit)
    }

}

/*
 * Sends a red package by turning the constructor values into a request for the gift repository,
 * then passes each Result it emits into the caller's LiveData scope.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.RedPackageSendRequestModel

internal class SendRedPackageCoroutine(
    private val viewModel: DialogSendGiftViewModel,
    private val quantity: Int,
    private val amount: Int,
    private val streamId: Int,
    private val receiverId: Int,
    private val message: String,
    private val isRandom: Boolean
) {

    /**
     * Needs a LiveDataScope, so it must run inside a liveData builder.
     */
    suspend fun invoke(scope: LiveDataScope<Result<Any>>) {
        val requestModel = RedPackageSendRequestModel(
            quantity, amount, streamId, receiverId, message, isRandom
        )
        val flow = viewModel.giftRepository.sendRedPackageGift(requestModel)
        // Errors are only logged; nothing is emitted for them.
        flow.catch {
            // After an error the flow ends, so any earlier emitted Result stays the LiveData's
            // last value.
            Logger2.log(it)
        }.collect(scope::emit)
    }

}

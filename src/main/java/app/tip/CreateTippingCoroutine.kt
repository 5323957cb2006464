package app.tip

import androidx.lifecycle.LiveDataScope
import app.result.Result
import sg.galreno.lib.streaming.model.request.ChatHistory
import sg.galreno.lib.streaming.model.request.CreateTippingRequestModel

/** Sends a tip of the config key to the user (on a post when tippingType is TIP_FROM_POST) and emits the outcome. */
class CreateTippingCoroutine(
    private val userId: Int,
    private val key: String,
    private val tippingType: Int,
    private val postId: Int,
    private val viewModel: TipViewModel
) : suspend (LiveDataScope<Result<ChatHistory>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<ChatHistory>>) {
        viewModel.iapRepository.createTipping(CreateTippingRequestModel(userId, key, tippingType, postId))
            .collect { scope.emit(it) }
    }
}

/*
 * Runs the block-user request for one user id and sends the resulting flow into a LiveData
 * builder, logging upstream failures instead of rethrowing them.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel

class BlockUserCoroutine(
    private val userId: Int,
    private val viewModel: DrabeZoViewModel
) {

    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<Any>>) {

        val request = BlockUserRequestModel(userId)
        val errorHandler = BlockUserErrorHandler()

        // catch only sees failures from the repository flow, not from the collector; the bound
        // handle reference fits catch's (collector, cause) shape.
        viewModel.userRepository.blockUser(request).catch(errorHandler::handle).collect(BlockUserCollector(liveDataScope))
    }
}

/*
 * Requests the purchase of one post by its id and relays every result of the repository flow
 * unchanged to a LiveData scope. Unlike the like and report flows in this package, it publishes no
 * post event after a successful result, so observers see only the LiveData values.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.handleFlowException
import app.result.Result
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel

class PurchasePostCoroutine(
    private val postId: Int,
    private val viewModel: DrabeZoViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<Any>>) {
        val model = PostPurchaseRequestModel(postId)
        val result = viewModel.postRepository.purchasePost(model)
        // Errors are only logged; the flow then ends without emitting
        result.catch {
            handleFlowException(it)
        }.collect(PurchasePostCollector(scope))
    }


    class PurchasePostCollector(private val scope: LiveDataScope<Result<Any>>) : FlowCollector<Result<Any>> {

        /**
         * Each value is forwarded exactly as received, whatever its kind.
         */
        override suspend fun emit(value: Result<Any>) {
            scope.emit(value)
        }

    }
}

/*
 * Requests the purchase of a post by id through the view model's post repository and forwards each
 * emitted result to the LiveData scope.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel

suspend fun purchasePostCoroutine(
    liveDataScope: LiveDataScope<Result<*>>,
    postId: Int,
    viewModel: PostDetailViewModel
) {
    viewModel.postRepository.purchasePost(
        PostPurchaseRequestModel(
            postId = postId
        )
    )
        .catch {
            Logger2.error(it)
        }
        .collect {
            liveDataScope.emit(it)
        }
}

/*
 * Buys the post with the given id and re-emits each repository result into the LiveData scope.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel

suspend fun LiveDataScope<Result<*>>.PurchasePostContinuation(postId: Int,viewModel: UserProfileViewModel) {
    val requestModel =
        PostPurchaseRequestModel(postId)
    // Upstream errors are logged and swallowed, so after a failure the caller receives no further
    // value.
    viewModel.postRepository.purchasePost(requestModel).catch {
        Logger2.log(it)
    }.collect {
        emit(it)
    }
}

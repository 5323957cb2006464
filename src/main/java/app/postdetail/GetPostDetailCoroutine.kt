/*
 * Loads one post's detail by id and forwards each emitted result to the LiveData scope. If the
 * flow throws, the error is logged and the flow ends.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result

suspend fun getPostDetailCoroutine(
    liveDataScope: LiveDataScope<Result<*>>,
    viewModel: PostDetailViewModel,
    postId: Int
) {
    viewModel.postRepository.getSinglePostDetail(postId = postId)
        .catch {
            Logger2.error(it)
        }
        .collect {
            liveDataScope.emit(it)
        }
}

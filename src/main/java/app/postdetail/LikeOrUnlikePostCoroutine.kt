/*
 * Sends a like or an unlike for the feed item's post, as chosen by shouldLiked, and forwards each
 * emitted result to the LiveData scope.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.request.LikePostRequestModel

suspend fun likeOrUnlikePostCoroutine(
    liveDataScope: LiveDataScope<Result<*>>,
    feed: ItemModelClassNewsFeed,
    shouldLiked: Boolean,
    viewModel: PostDetailViewModel
) {
    viewModel.postRepository.likeOrUnLikePost(
        LikePostRequestModel(
            postId = feed.postId,
            isLiked = shouldLiked
        )
    )
        .catch {
            Logger2.error(it)
        }
        .collect {
            liveDataScope.emit(it)
        }
}

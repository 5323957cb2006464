/*
 * Sends one create-post request through the view model's repository and pushes each mapped result
 * into a LiveData scope. Success results also set an add-post event before they are emitted.
 */
package app.post

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.PostCreatePostRequestModel

// Helper class for call create post API

class CreatePostCoroutine(
    private val viewModel: PostViewModel,
    private val request: PostCreatePostRequestModel
) {
    suspend fun invoke(scope: LiveDataScope<Result<UserPostModel>>) {
        viewModel.postRepository.createPost(request.build())
            .map { viewModel.mapToFeedEvent(it) }
            .catch {
                // Upstream failures are only logged, so the flow ends and the scope receives
                // nothing for them.
                Logger2.log(it)
            }
            .collect {
                // A created post is announced to the other post screens
                if (it is Result.Success) {
                    viewModel.newPostEventProducer.value = PostEventWrapper(
                        data = it.data,
                        eventType = PostEventWrapper.EventType.ADD_POST,
                        whereMadeEvent = PostEventWrapper.RelatedScreens.POST_SCREEN
                    )
                }
                // Every mapped result is emitted here, not only successes, and always after any
                // event is set.
                scope.emit(it)
            }
    }
}

/*
 * Sends a like or unlike request for one post or stream item and forwards each result of the
 * repository flow to a LiveData scope. The collector emits every value first, and only after a
 * successful result does it publish an edit event for the like section, tagged with the screen the
 * caller passed in. The event goes through the view model's event holder, so observers learn of
 * the change only once the server call has succeeded.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.handleFlowException
import app.result.Result
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel

class LikePostCoroutine(
    private val userPost: UserPostModel,
    private val liked: Boolean,
    private val viewModel: DrabeZoViewModel,
    private val screen: PostEventWrapper.RelatedScreens
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<Any>>) {
        // Stream items are sent by their stream id and other posts by their post id; the matching
        // field must be non-null, or the !! throws before any request is made.
        val streamId = if (userPost.isStreamItem())
            userPost.stream!!.streamId
        else
            userPost.post!!.postId
        val model = LikePostRequestModel(streamId, liked)
        val result = viewModel.postRepository.likeOrUnLikePost(model)
        // Errors are only logged; the flow then ends without emitting
        result.catch {
            handleFlowException(it)
        }.collect(LikePostCollector(scope, viewModel, userPost, screen))
    }

    private class LikePostCollector(
        private val scope: LiveDataScope<Result<Any>>,
        private val viewModel: DrabeZoViewModel,
        private val userPost: UserPostModel,
        private val screen: PostEventWrapper.RelatedScreens
    ) : FlowCollector<Result<Any>> {

        /**
         * Every value reaches the LiveData whatever its kind; only a Result.Success also triggers
         * the post event, and it does so after that emit.
         */
        override suspend fun emit(value: Result<Any>) {
            scope.emit(value)
            if (value is Result.Success) {
                viewModel.newPostEventProducer2.value = (
                        PostEventWrapper(
                            userPost,
                            PostEventWrapper.EventType.EDIT_POST, screen,
                            PostEventWrapper.SectionEdited.SECTION_LIKE
                        ))
            }
        }

    }
}

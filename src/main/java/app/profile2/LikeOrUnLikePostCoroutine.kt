/*
 * Sends a like or unlike request for a post and emits each result into the LiveData scope. On
 * success it also posts an edit event for the like section, tagged with the given related screens.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel

internal class LikeOrUnLikePostCoroutine(
    private val state: LiveDataScope<Result<*>>,
    private val post: UserPostModel,
    private val like: Boolean,
    private val viewModel: UserProfileViewModel,
    private val screens: PostEventWrapper.RelatedScreens,
) {
    /**
     * The LiveData emit happens before the event, so observers of the result see it first.
     */
    suspend operator fun invoke() {
        viewModel.postRepository.likeOrUnLikePost(
            LikePostRequestModel(
                post.id,
                like,
            )
        ).catch { Logger2.error(it) }
            .collect { result ->
                state.emit(result)
                // Non-success results are emitted only, with no event.
                if (result is Result.Success<*>) {
                    // The event carries the post object passed in, not data from the response, and
                    // postValue allows posting from a background thread.
                    viewModel.newPostEventProducer.postValue(
                        PostEventWrapper(
                            post,
                            PostEventWrapper.EventType.EDIT_POST,
                            screens,
                            PostEventWrapper.SectionEdited.SECTION_LIKE,
                        )
                    )
                }
            }
    }
}

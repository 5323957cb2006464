/*
 * Forwards each delete-post result to a LiveData scope. Only after a success has been emitted
 * there does it post a DELETE_POST event to the profile view model, carrying the deleted post and
 * its related screens.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel

class DeletePostCollector(
    private val scope: LiveDataScope<Result<Boolean>>,
    private val model: UserPostModel,
    private val viewModel: UserProfileViewModel,
    private val relatedScreens: PostEventWrapper.RelatedScreens
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        scope.emit(value)

        if (value is Result.Success) {
            viewModel.newPostEventProducer.postValue(
                PostEventWrapper(
                    model,
                    PostEventWrapper.EventType.DELETE_POST,
                    relatedScreens
                )
            )
        }
    }
}

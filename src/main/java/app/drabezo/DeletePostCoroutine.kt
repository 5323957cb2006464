/*
 * Deletes a post through the view model's repository, emits every result into a LiveData scope,
 * and on success announces the deletion to the given screens.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel

class DeletePostCoroutine(
    private val model: UserPostModel,
    private val viewModel: DrabeZoViewModel,
    private val screens: PostEventWrapper.RelatedScreens
) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // Errors from the deletion flow are logged and end collection, so nothing is emitted for
        // them.
        viewModel.postRepository.deletePost(model.id)
            .catch { e -> Logger2.error(e) }
            .collect { data ->
                scope.emit(data)
                // Only success results trigger the event, which is posted after the result has
                // been emitted.
                if(data is Result.Success) {
                    viewModel.newPostEventProducer2.postValue(
                        PostEventWrapper(model, PostEventWrapper.EventType.DELETE_POST, screens)
                    )
                }
            }
    }
}

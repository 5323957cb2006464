/*
 * Collects the repository's delete flow for one post id into DeletePostCollector. An exception
 * thrown upstream is logged and ends the flow, so the LiveData scope receives no value for it.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel

suspend fun deletePostCoroutine(
    scope: LiveDataScope<Result<Boolean>>,
    model: UserPostModel,
    viewModel: UserProfileViewModel,
    relatedScreens: PostEventWrapper.RelatedScreens
) {
    viewModel.postRepository.deletePost(model.id)
        .catch { Logger2.logError(it) }
        .collect(DeletePostCollector(scope, model, viewModel, relatedScreens))
}

/*
 * Withdraws a report on a post through the post repository, emitting each result into the LiveData
 * scope and logging errors instead of emitting them.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.PostEventWrapper

class UnReportPostCoroutine (
    private val viewModel: DrabeZoViewModel,
    private val postId: Int) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.postRepository.unReportPost(postId)
            .catch { ex ->
                Logger2.logError(ex)
            }
            .collect { result ->
                scope.emit(result)

                // Only a successful result broadcasts an edit-post event for the wall feed's
                // report section; failed results are still emitted but announce nothing.
                if (result is Result.Success) {
                    viewModel.newPostEventProducer2.postValue(
                        PostEventWrapper(
                            false,
                            PostEventWrapper.EventType.EDIT_POST,
                            PostEventWrapper.RelatedScreens.WALL_FEED,
                            PostEventWrapper.SectionEdited.SECTION_REPORT
                        )
                    )
                }
            }
    }
}

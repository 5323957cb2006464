/*
 * Sends a report made of a reason id and a free-text description, and forwards each result of the
 * repository flow to a LiveData scope. After a successful result it also publishes an edit event
 * for the report section, always tagged with the wall feed screen. That event takes true as its
 * first argument, not a post, so it names no particular post.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.handleFlowException
import app.result.Result
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel

class ReportPostCoroutine(
    private val reasonId: Int,
    private val description: String,
    private val viewModel: DrabeZoViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<Any>>) {
        // The request carries only the reason and description; this class passes no post id.
        val model = ReportPostRequestModel(reasonId, description)
        val result = viewModel.postRepository.reportPost(model)
        // Errors are only logged; the flow then ends without emitting
        result.catch {
            handleFlowException(it)
        }.collect(ReportPostCollector(scope, viewModel))
    }


    private class ReportPostCollector(
        private val scope: LiveDataScope<Result<Any>>,
        private val viewModel: DrabeZoViewModel
    ) : FlowCollector<Result<Any>> {

        override suspend fun emit(value: Result<Any>) {
            // The result reaches the LiveData before any event is published, and results other
            // than Result.Success publish no event.
            scope.emit(value)
            if (value is Result.Success) {
                viewModel.newPostEventProducer2.value = (
                        PostEventWrapper(
                            true,
                            PostEventWrapper.EventType.EDIT_POST, PostEventWrapper.RelatedScreens.WALL_FEED,
                            PostEventWrapper.SectionEdited.SECTION_REPORT
                        ))
            }
        }

    }
}

/*
 * Forwards each unreport result to the caller's LiveData and, on success, broadcasts a
 * report-section edit event for post id.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.PostEventWrapper

internal class UnReportPostCollector constructor(
    private val liveData: LiveDataScope<Result<*>>,
    private val viewModel: PostDetailViewModel,
    private val id: Int,
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        liveData.emit(value)
        if (value is Result.Success<*>) {
            // Same event shape as ReportPostCollector except data false, which is what tells
            // observers the report was withdrawn rather than made.
            viewModel.newPostEventProducer.postValue(
                PostEventWrapper(
                    data = false,
                    eventType = PostEventWrapper.EventType.EDIT_POST,
                    whereMadeEvent = PostEventWrapper.RelatedScreens.POST_DETAIL,
                    sectionEdited = PostEventWrapper.SectionEdited.SECTION_REPORT,
                    postId = id
                )
            )
        }
    }
}

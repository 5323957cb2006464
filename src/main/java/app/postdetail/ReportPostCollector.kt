/*
 * Forwards each report result to the caller's LiveData and, on success, broadcasts a
 * report-section edit event for post id.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.PostEventWrapper

internal class ReportPostCollector constructor(
    private val liveData: LiveDataScope<Result<*>>,
    private val viewModel: PostDetailViewModel,
    private val id: Int,
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        liveData.emit(value)
        if (value is Result.Success<*>) {
            // postValue lets the event be sent from any collecting thread; data true marks the
            // post as now reported, the opposite of the unreport event.
            viewModel.newPostEventProducer.postValue(
                PostEventWrapper(
                    data = true,
                    eventType = PostEventWrapper.EventType.EDIT_POST,
                    whereMadeEvent = PostEventWrapper.RelatedScreens.POST_DETAIL,
                    sectionEdited = PostEventWrapper.SectionEdited.SECTION_REPORT,
                    postId = id
                )
            )
        }
    }
}

/*
 * Reports a post with a reason and re-emits each repository result into the LiveData scope; on
 * success it also posts an edit event, flagged true, for the wall feed's report section.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel

suspend fun LiveDataScope<Result<*>>.ReportPostContinuation(postId: Int,reason: String,viewModel: UserProfileViewModel) {
    val requestModel =
        ReportPostRequestModel(postId, reason)
    // catch covers only the upstream flow, so a failure in emit or postValue below still
    // propagates.
    viewModel.postRepository.reportPost(requestModel).catch {
        Logger2.log(it)
    }.collect {
        emit(it)
        if(it is Result.Success<*>) {
            viewModel.newPostEventProducer.postValue(
                PostEventWrapper(
                    true, PostEventWrapper.EventType.EDIT_POST,
                    PostEventWrapper.RelatedScreens.WALL_FEED,
                    PostEventWrapper.SectionEdited.SECTION_REPORT
                )
            )
        }
    }
}

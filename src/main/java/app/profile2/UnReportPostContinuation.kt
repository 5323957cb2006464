/*
 * Withdraws a report on a post, mirroring the report flow: each result is re-emitted, and on
 * success an edit event for the wall feed's report section is posted with the flag false.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.PostEventWrapper

suspend fun LiveDataScope<Result<*>>.UnReportPostContinuation(viewModel: UserProfileViewModel,postId: Int) {
    viewModel.postRepository.unReportPost(postId).catch {
        Logger2.log(it)
    }.collect {
        emit(it)
        // Only a success posts the event; other results are emitted without one.
        if(it is Result.Success<*>) {
            viewModel.newPostEventProducer.postValue(
                PostEventWrapper(
                    false, PostEventWrapper.EventType.EDIT_POST,
                    PostEventWrapper.RelatedScreens.WALL_FEED,
                    PostEventWrapper.SectionEdited.SECTION_REPORT
                )
            )
        }
    }
}

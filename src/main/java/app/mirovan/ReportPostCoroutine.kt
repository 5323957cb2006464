/*
 * Reports the video's post with the given reason. On success it flags the video as reported,
 * republishes it through likeResult, and posts an EDIT_POST event for the report section.
 * Exceptions are logged, and all other result states are ignored.
 */
package app.mirovan

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.KKVideoModel
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel

class ReportPostCoroutine(private val video: KKVideoModel,
                          private val reason: String,
                          private val viewModel: MiroVanViewModel) {

    suspend fun execute() {
        viewModel.postRepository.reportPost(ReportPostRequestModel(video.postId, reason))
            .catch {
                Logger2.error(it)
            }
            .collect {
                when (it) {
                    is Result.Success -> {
                        // The flag changes before both publications, so observers of likeResult
                        // and postEvents see isReport already true.
                        video.isReport = true //report success
                        viewModel.likeResult.value = Result.Success(video)
                        viewModel.postEvents.value = PostEventWrapper(
                                true,
                                PostEventWrapper.EventType.EDIT_POST,
                            PostEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN,
                                PostEventWrapper.SectionEdited.SECTION_REPORT,
                                video.postId)
                    }
                    else -> {}
                }
            }
    }
}

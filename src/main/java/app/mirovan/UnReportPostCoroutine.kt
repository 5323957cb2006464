/*
 * Withdraws a report on the video's post, following the same steps as the report flow. On success
 * isReport is cleared, the video is republished through likeResult, and an EDIT_POST event for the
 * report section is posted with false as its first argument.
 */
package app.mirovan

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.KKVideoModel
import sg.galreno.lib.streaming.model.PostEventWrapper

class UnReportPostCoroutine(private val viewModel: MiroVanViewModel,
                            private val video: KKVideoModel) {

    suspend fun execute() {
        viewModel.postRepository.unReportPost(video.postId)
            .catch {
                Logger2.error(it)
            }
            .collect {
                when (it) {
                    is Result.Success -> {
                        // Cleared before publishing, so both observers see the video as no longer
                        // reported. Failures and non-success states leave the flag unchanged.
                        video.isReport = false //unreport success
                        viewModel.likeResult.value = Result.Success(video)
                        viewModel.postEvents.value = PostEventWrapper(
                                false,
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

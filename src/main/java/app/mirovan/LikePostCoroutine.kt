/*
 * Sends a like or unlike for the video's post, as chosen by like, and mirrors every emitted result
 * state into loadResult. Unlike the follow and report flows, it changes no field of the video
 * itself.
 */
package app.mirovan

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.KKVideoModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel

class LikePostCoroutine(private val video: KKVideoModel,
                        private val like: Boolean,
                        private val viewModel: MiroVanViewModel) {

    suspend fun execute() {
        // A thrown exception is only logged and stops collection; no GenericError is posted for
        // it, so loadResult keeps whatever value it last held.
        viewModel.postRepository.likeOrUnLikePost(LikePostRequestModel(video.postId, like))
            .catch { Logger2.error(it) }
            .collect {
                when (it) {
                    is Result.Success -> {
                        viewModel.loadResult.value = Result.Success(video) //like or unlike success
                    }
                    is Result.Loading -> {
                        viewModel.loadResult.value = Result.Loading
                    }
                    is Result.Idle -> viewModel.loadResult.value = Result.Idle
                    is Result.GenericError -> {
                        viewModel.loadResult.value = Result.GenericError(it.code, it.message)
                    }
                }
            }
    }
}

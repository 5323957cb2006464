/*
 * Sends a follow request for the video's author. Only on a successful result does it mark the
 * video as followed, publish it through followResult and post a follow event carrying the returned
 * following count. Upstream exceptions are logged and end the flow.
 */
package app.mirovan

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.KKVideoModel

class FollowUserCoroutine(private val viewModel: MiroVanViewModel,
                          private val video: KKVideoModel) {

    suspend fun execute() {
        viewModel.userRepository.followUser(video.userId)
            .catch {
                Logger2.error(it)
            }
            .collect {
                when (it) {
                    is Result.Success -> {
                        // Set before publishing, so observers receive the already updated video.
                        video.isFollowing = true //success
                        viewModel.followResult.value = Result.Success(video)
                        viewModel.postFollowEvent(
                                video.userId,
                                true,
                                it.data.followingCount,
                            FollowEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN)
                    }
                    is Result.GenericError, Result.Loading, Result.Idle -> {

                    }
                }
            }
    }
}

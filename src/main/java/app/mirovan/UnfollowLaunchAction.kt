/*
 * Unfollows the video's uploader from the view model's scope by collecting the repository's result
 * flow. An exception thrown by the flow is logged and ends the collection. Only a Success result
 * changes state: the video is marked not followed, followResult receives it, and a follow event
 * carries the returned following count. All other results are ignored.
 */
package app.mirovan

import androidx.lifecycle.viewModelScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.KKVideoModel

class UnfollowLaunchAction(
    private val fragment: MiroVanFragment,
    private val video: KKVideoModel,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.userRepository.unFollowUser(video.userId)
                .catch { Logger2.error(it) }
                .collect {
                    when (it) {
                        is Result.Success -> {
                            // Changed before posting so observers of followResult see the updated
                            // video; postValue works from any thread.
                            video.isFollowing = false
                            fragment.viewModel.followResult.postValue(Result.Success(video))
                            fragment.viewModel.postFollowEvent(
                                targetUserId = video.userId,
                                following = false,
                                followingCount = it.data.followingCount,
                                actionScreen = FollowEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN
                            )
                        }
                        is Result.GenericError, Result.Loading, Result.Idle -> Unit
                    }
                }
        }
    }
}

/*
 * Unfollows a user via the user repository and pushes a successful result into the view model's
 * follow state.
 */
package viewmodel

import logging.logError
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.FollowEventWrapper

class UnFollowUserCoroutine(
   private val viewModel: StreamViewModel,
    private val userId: Int
) {

    suspend fun run() {
        viewModel.userRepository.unFollowUser(userId)
            .catch {
                it.logError()
            }
            .collect { result ->
                when (result) {
                    is Result.Success -> {
                        // On success the returned following count is passed on, with the stream
                        // view screen as the related screen.
                        viewModel.updateFollowState(userId, false, result.data.followingCount,
                            FollowEventWrapper.RelatedScreens.STREAM_VIEW)
                    }
                    is Result.GenericError -> {
                    }
                    // Error, loading and idle results leave the follow state unchanged.
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                    }
                }
            }
    }
}

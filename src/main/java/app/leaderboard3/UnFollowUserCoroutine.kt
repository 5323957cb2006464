/*
 * Unfollows a user and broadcasts the change through the view model's follow events. The event is
 * tagged as coming from the leaderboard and carries the new following count.
 */
package app.leaderboard3

import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.logError
import sg.galreno.lib.streaming.model.FollowEventWrapper

suspend fun unFollowUserCoroutine(viewModel: LeaderBoardViewModel, userId: Int) {
    // The catch logs and does not rethrow, so a failure just ends collection quietly.
    viewModel.userRepository.unFollowUser(userId).catch { cause: Throwable -> logError(cause) }
        .collect { result ->
            when (result) {
                is Result.Success -> {
                    // false marks the user as no longer followed.
                    viewModel.postFollowEvent(
                        userId,
                        false,
                        result.data.followingCount,
                        FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN
                    )
                }
                else->{

                }
            }
        }
}

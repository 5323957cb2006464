/*
 * Follows a user from the leaderboard view model and, on success, posts a follow event with the
 * returned following count for the leaderboard screen.
 */
package app.leaderboard3

import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.FollowEventWrapper

/**
 * Suspends until the flow ends; an upstream error is logged by catch and not rethrown, so the
 * caller never sees it.
 */
suspend fun LeaderBoardViewModel.follow(userId: Int): Unit = userRepository.followUser(userId).catch { e ->
    Logger2.e(e)
}.collect { followUserResponse ->
    when (followUserResponse) {
        is Result.Success -> {
            postFollowEvent(
                userId,
                true,
                followUserResponse.data.followingCount,
                FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN
            )
        }

        is Result.GenericError,
        Result.Loading,
        Result.Idle -> {
            //nothing to do
        }
    }
}

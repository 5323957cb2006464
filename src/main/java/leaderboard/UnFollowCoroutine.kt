/*
 * Unfollows one user through the view model's user repository. Flow errors are logged and end
 * collection. Only a success leads to any action.
 */
package leaderboard

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.FollowEventWrapper

class UnFollowCoroutine(private val viewModel: LeaderboardViewModel,private val userId:Int) {
    suspend fun run() {
        viewModel.userRepository.unFollowUser(userId).catch { e -> Logger2.error(e) }.collect {
            when (it) {
                is Result.Success -> {
                    // The event has follow set to false, the following count from the server, and
                    // the leaderboard screen as its source.
                    viewModel.postFollowEvent(userId, false, it.data.followingCount,FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN)
                }
                is Result.GenericError -> {

                }
                Result.Loading -> {

                }
                Result.Idle -> {
                }
            }

        }
    }
}

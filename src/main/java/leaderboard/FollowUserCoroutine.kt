/*
 * Sends a follow request for one user in the view model's scope. On success it publishes a follow
 * event carrying the response's following count, tagged with the leaderboard screen. Exceptions
 * from the flow are logged and end collection; error, idle and loading results are ignored.
 */
package leaderboard

import androidx.lifecycle.viewModelScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowUserResponseModel

fun LeaderboardViewModel.follow(userId:Int)  {
    viewModelScope.launch {
        userRepository.followUser(userId)
            .catch { e -> Logger2.logError(e) }
            .collect {
                when (it) {
                    is Result.Success<*> -> {
                        // Publish the follow event with the new following count
                        val data = it.data as FollowUserResponseModel
                        postFollowEvent(
                            userId, true, data.followingCount,
                            FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN
                        )
                    }

                    is Result.GenericError -> {

                    }
                    Result.Idle -> {

                    }
                    Result.Loading -> {

                    }
                }
            }
    }
}

/*
 * Sends one unfollow request for a user, with the view model's isUnFollowing flag blocking
 * overlapping calls. It forwards each result to the LiveData scope, and on success stores the
 * returned following count on the current user.
 */
package search

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.FollowUserResponseModel

class UnFollowCoroutine(
    private val viewModel: SearchViewModel,
    private val userId: Int
) {
    suspend operator fun invoke(
        emit: LiveDataScope<Result<FollowUserResponseModel>?>
    ) {
        // An unfollow request is still running: report nothing and skip this one
        if (viewModel.isUnFollowing) return emit.emit(null)
        viewModel.isUnFollowing = true
        viewModel
            .userRepository
            .unFollowUser(userId)
            .catch { Logger2.log(it) }
            .collect {
                // The guard is cleared as soon as a result arrives, before that result is emitted.
                viewModel.isUnFollowing = false
                emit.emit(it)
                if (it is Result.Success) {
                    val followingCount = it.data.followingCount
                    // With no current user, the new count is not saved.
                    viewModel.currentUser?.let { currentUser ->
                        currentUser.followingCount = followingCount
                        viewModel.saveUserModel(currentUser, null)
                    }
                }
            }
    }
}

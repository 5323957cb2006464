/*
 * Sends a follow request for one user and forwards each result into a LiveData scope. The view
 * model's isUnFollowing flag keeps a second request from starting while one is still in flight. On
 * success, the new following count is copied into the cached current user, which is then saved.
 */
package search

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.FollowUserResponseModel

internal class FollowUserAction(
        private val viewModel: SearchViewModel,
        private val userId: Int
) {
    suspend operator fun invoke(scope: LiveDataScope<Result<FollowUserResponseModel>?>){
        // A previous follow request is still running
        if(viewModel.isUnFollowing){
            // Observers get null instead of a Result when the request is skipped.
            scope.emit(null)
            return
        }
        viewModel.isUnFollowing = true
        viewModel.userRepository
            .followUser(userId)
            .catch { Logger2.logError(it) }
            .collect {
                // The flag is cleared on every emitted value, so the first Loading or result
                // re-enables following.
                viewModel.isUnFollowing = false
                scope.emit(it)
                with(it){
                    if(this is Result.Success<*>){
                        // Success data is assumed to be a FollowUserResponseModel; any other type
                        // throws here.
                        val responseModel = data as FollowUserResponseModel
                        viewModel.currentUser?.let {
                            it.followingCount = responseModel.followingCount
                            viewModel.saveUserModel(it, null)
                        }
                    }
                }
            }
    }
}

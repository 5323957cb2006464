/*
 * Runs one follower search and emits each result into a LiveData scope. Found users become
 * FollowUserView, and error, loading and idle states pass through unchanged.
 */
package app.comment.callbacks

import app.logging3.Logger2
import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.taggable.FollowUserView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class SearchFollowersRunner(
    private val viewModel: CommentViewModel,
    private val query: String,
) {
    suspend fun run(scope: LiveDataScope<Result<List<FollowUserView>>>) {

        viewModel.userRepository.searchFollowers(query)
            .catch { Logger2.b(it) }.map {
                when (it) {
                    is Result.Success ->
                        Result.Success(it.data.map {
                            FollowUserView(it.userId,it.userName,it.displayName, it.avatarUrl)
                        })

                    is Result.GenericError -> Result.GenericError(it.code, it.message)

                    Result.Loading -> Result.Loading

                    Result.Idle -> Result.Idle
                }
            }
            .collect {
                scope.emit(it)
            }
    }
}

/*
 * Loads the cached user's badges, stores successful data on the view model and relays every result
 * to a LiveData scope, only logging upstream exceptions.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch

class SpecificBadgesJob(
    private val viewModel: StreamViewModel,
) {
    suspend fun execute(scope: LiveDataScope<Result<*>>) {
        val repository = viewModel.userRepository
        // Throws if no user is cached, before any request starts.
        val user = viewModel.cachedUser!!
        repository.getSpecificBadges(user.userId)
            .catch { error ->
                Logger2.log(error)
            }
            .collect { result ->
                // Keep a copy of the loaded badges on the view model (badgeUrls)
                if (result is Result.Success<*>) {
                    @Suppress("UNCHECKED_CAST")
                    viewModel.badgeUrls = (result.data as Collection<String>).toMutableList()
                }
                // Emitted after badgeUrls is replaced, so observers find the new list already
                // stored.
                scope.emit(result)
            }
    }
}

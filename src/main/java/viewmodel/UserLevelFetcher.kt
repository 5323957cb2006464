/*
 * Looks up levels for a list of users by their user names and emits the repository's results into
 * a LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.UserModel

class UserLevelFetcher(private val viewModel: StreamViewModel, private val users: List<UserModel>) {
    suspend operator fun invoke(liveData: LiveDataScope<Any>) {
        // Only names are sent; their order and any duplicates follow the input list.
        val userNames = users.map { it.userName }

        viewModel.userRepository.getLevels(
            userNames
        )
            .catch {
                Logger2.error(it)
            }
            .collect {
                liveData.emit(it)
            }
    }
}

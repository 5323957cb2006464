/*
 * Fetches one user's details by id and name from the view model's user repository and streams each
 * result into a LiveData scope.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class UserDetailFetcher(
    private val userId: Int,
    private val userName: String,
    private val viewModel: ProfileViewModel
) {

    suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        val userDetailRequestModel = GetUserDetailRequestModel(
            userId,
            userName
        )
        // Errors are logged and swallowed, so the scope gets no further values.
        viewModel.userRepository
            .getUserDetail(userDetailRequestModel)
            .catch { UserDetailErrorHandler(it).handle() }
            .collect(UserDetailCollector(scope))
    }
}

/*
 * Requests details for the view model's cached user, identified by id and name, and forwards each
 * result to the LiveData scope, logging any failure.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class GetUserDetailContinuation(private val viewModel: StreamViewModel) {

    suspend operator fun invoke(collector: LiveDataScope<Result<*>>) {
        // With no cached user it returns at once, so no request is made and the LiveData gets no
        // value.
        val user = viewModel.cachedUser ?: return
        val getUserDetailRequestModel = GetUserDetailRequestModel(
            userId = user.userId,
            userName = user.userName
        )
        viewModel.userRepository.getUserDetail(getUserDetailRequestModel)
            .catch(GetUserDetailErrorHandler()::invoke)
            .collect(GetUserDetailCollector(collector))
    }
}

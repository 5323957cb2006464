/*
 * Requests the detail for the stored userId and emits each result into the given LiveDataScope; an
 * upstream error is logged and ends collection without emitting anything.
 */
package app.mirovan

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class UserDetailLoader(private val viewModel: KKViewModel, private val userId: Int) {
    suspend fun load(scope: LiveDataScope<Result<*>>) {
        viewModel.userRepository.getUserDetail(GetUserDetailRequestModel(userId))
            .catch { UserDetailErrorHandler.handle(it) }
            .collect(UserDetailCollector(scope))
    }
}

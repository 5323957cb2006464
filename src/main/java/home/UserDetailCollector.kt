/*
 * Function object used as a LiveData builder block: it fetches details for the cached user and
 * emits each result into the scope. Repository errors are logged and end the flow, so they are
 * never emitted.
 */
package home

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger
import app.result.Result
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class UserDetailCollector(private val viewModel: HomeViewModel) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // Without cached user info the block ends without emitting anything.
        val userInfo = viewModel.preferenceStorage.cachedUserInfo ?: return
        viewModel.userRepository
                .getUserDetail(GetUserDetailRequestModel(userInfo.userId))
                .catch { Logger.error(it) }
                .collect {
                    scope.emit(it)
                }
    }
}

package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result

/** Signs the host out on the server and emits the result (Loading first) for the screen to act on. */
class LogoutCoroutine(private val viewModel: StreamViewModel) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        scope.emit(Result.Loading)
        viewModel.userRepository.logout().collect { scope.emit(it) }
    }
}

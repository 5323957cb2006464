package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger
import app.result.Result

suspend fun StreamViewModel.logout(observer: LiveDataScope<Result<*>>) {
    userRepository.logout()
            .catch {
                // Errors are only logged, so the observer receives no result for them.
                Logger.error(it)
            }.collect {
                observer.emit(it)
            }
}

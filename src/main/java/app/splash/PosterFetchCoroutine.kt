/*
 * Forwards every poster result into the LiveData scope. An exception is logged and ends the
 * stream, so nothing is emitted for it.
 */
package app.splash

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun LiveDataScope<Result<*>>.getPoster(viewModel: SplashScreenViewModel) {
    val postersFlow = viewModel.appLayerRepository.getPosters()
    postersFlow
        .catch { throwable -> Logger2.logError(throwable) }
        .collect { value -> this@getPoster.emit(value) }
}

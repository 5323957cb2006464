package app.deleteaccount

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch

// Body of the liveData block of deleteAccount(): emits each result, logs failures.
suspend fun DeleteAccountViewModel.deleteAccountCoroutine(
    emit: LiveDataScope<Result<*>>,
) {
    // Upstream errors are logged and end the stream; errors thrown by emit itself are not caught.
    userRepository.deleteAccount()
        .catch { Logger2.error(it) }
        .collect { resource ->
            emit.emit(resource)
        }
}

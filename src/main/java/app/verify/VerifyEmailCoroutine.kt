/*
 * Submits an email verification request through the view model's user repository and emits each
 * result into a LiveData builder's scope.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.VerificationRequest

class VerifyEmailCoroutine(private val viewModel: VerifyAccountViewModel, private val request: VerificationRequest) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // Errors are logged and swallowed, so the scope receives no value for them.
        viewModel.userRepository.verifyEmail(request)
                .catch { Logger2.error(it) }
                .collect { scope.emit(it) }
    }
}

/*
 * Requests an email one-time passcode through the view model's user repository and emits each
 * result into a LiveData builder's scope.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.VerificationEmailOtpRequest

class EmailOtpRequestCoroutine(private val viewModel: VerifyAccountViewModel, private val request: VerificationEmailOtpRequest) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // Upstream failures are only logged, so nothing is emitted for them.
        viewModel.userRepository.requestVerificationEmailOtp(request)
                .catch { Logger2.error(it) }
                .collect { scope.emit(it) }
    }
}

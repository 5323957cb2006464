/*
 * Requests a phone one-time passcode through the view model's user repository and emits each
 * result into a LiveData builder's scope.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.VerificationPhoneOtpRequest

class PhoneOtpRequestCoroutine(private val viewModel: VerifyAccountViewModel, private val request: VerificationPhoneOtpRequest) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // catch covers only upstream errors, so an exception thrown by emit still propagates.
        viewModel.userRepository.requestVerificationPhoneOtp(request)
                .catch { Logger2.error(it) }
                .collect { scope.emit(it) }
    }
}

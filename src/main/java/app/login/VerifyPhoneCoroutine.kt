/*
 * Implements the suspend function type, so an instance can be passed wherever a suspend block
 * taking a live-data scope is expected.
 */
package app.login

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import sg.galreno.lib.streaming.model.PhoneVerificationResponse

/**
 * Verifies a phone number and emits every result to the live data.
 */
internal class VerifyPhoneCoroutine(
    private val viewModel: LoginViewModel,
    private val request: PhoneVerificationRequest
) : suspend (LiveDataScope<Result<PhoneVerificationResponse>>) -> Unit {
    override suspend operator fun invoke(liveData: LiveDataScope<Result<PhoneVerificationResponse>>) {
        // A repository error is only logged and ends the flow without emitting a failure result.
        viewModel.userRepository.verifyPhoneNumber(request)
            .catch { Logger2.logError(it) }
            .collect { liveData.emit(it) }

    }
}

/*
 * Fetches a Payoneer registration link through the view model's user repository, wrapping the
 * enabled flag in a request and emitting each result into a LiveData scope.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkRequest

class PayoneerRegistrationLinkCoroutine(private val viewModel: VerifyAccountViewModel, private val enabled: Boolean) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        // A failure is logged and ends the flow with no emission.
        viewModel.userRepository.getPayoneerRegistrationLink(PayonneerRegistrationLinkRequest(enabled))
                .catch { Logger2.error(it) }
                .collect { scope.emit(it) }
    }
}

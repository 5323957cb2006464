/*
 * Runs phone verification by collecting the repository's verifyPhone flow and emitting each Result
 * into the LiveData scope. An upstream error goes to cv.a_2.b and ends collection without emitting
 * any Result.
 */
package app.verify

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.VerificationRequest

class VerifyPhoneAction(private val viewModel: VerifyAccountViewModel,
                        private val request: VerificationRequest) {
    /**
     * This suspends until the flow completes, so the calling liveData block stays active for the
     * whole verification.
     */
    suspend operator fun invoke(scope: LiveDataScope<Result<Any>>) {
        viewModel.userRepository
                .verifyPhone(request = request)
                .catch { cv.a_2.b(it) }
                .collect {
                    scope.emit(it)
                }
    }
}

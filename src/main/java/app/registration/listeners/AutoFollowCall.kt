/*
 * Runs the repository's auto-follow flow and re-emits each Result into the LiveData builder scope
 * passed to invoke.
 */
package app.registration.listeners

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class AutoFollowCall(private val viewModel: RegistrationViewModel) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<Any>>) {
        // A thrown exception is only logged, so the LiveData gets no error Result for it and the
        // flow simply ends.
        viewModel.userRepository.autoFollow()
            .catch { Logger2.log(it) }
            .collect(
                AutoFollowCollector(
                    liveDataScope,
                )
            )
    }

    class AutoFollowCollector(
        private val liveDataScope: LiveDataScope<Result<Any>>,
    ) : FlowCollector<Result<Any>> {
        override suspend fun emit(value: Result<Any>) {
            liveDataScope.emit(value)
        }
    }
}

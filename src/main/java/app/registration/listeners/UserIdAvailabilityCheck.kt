/*
 * Asks the repository whether a username is free and forwards each Result<Boolean> into the
 * calling LiveData scope; UserIdWatcher runs it once per filtered name.
 */
package app.registration.listeners

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class UserIdAvailabilityCheck(
    private val viewModel: RegistrationViewModel,
    private val username: String,
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<Boolean>>) {
        // Exceptions are logged and swallowed, so for a failed check the watcher receives no
        // Result and leaves the screen unchanged.
        viewModel.userRepository.verifyUsername(username)
            .catch { Logger2.log(it) }
            .collect(AvailabilityCollector(liveDataScope))
    }

    class AvailabilityCollector(private val liveDataScope: LiveDataScope<Result<Boolean>>) :
        FlowCollector<Result<Boolean>> {
        override suspend fun emit(value: Result<Boolean>) {
            liveDataScope.emit(value)
        }
    }
}

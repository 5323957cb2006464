/*
 * Runs phone sign-up for RegistrationViewModel.phoneLogin: each Result from registerAccount is
 * passed into the liveData builder's scope and becomes that LiveData's value, while an upstream
 * failure is logged instead.
 */
package app.registration.listeners

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel

class PhoneRegisterTask(private val viewModel: RegistrationViewModel,
                        private val scope: LiveDataScope<Result<*>>,
                        private val request: PhoneRegisterRequestModel) {

    suspend fun run() {

        viewModel.userRepository
                .registerAccount(request)
                .catch {
                    PhoneRegisterErrorLogger(it).log()
                }
                .collect(PhoneRegisterCollector(scope))
    }

    private class PhoneRegisterErrorLogger(val error: Throwable) {

        fun log() {
            Logger2.error(error)
        }
    }

    private class PhoneRegisterCollector(val scope: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {

        override suspend fun emit(value: Result<*>) {
            scope.emit(value)
        }
    }
}

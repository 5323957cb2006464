/*
 * Runs the sign-up behind RegistrationViewModel.snsRegister: the username and request go to
 * registerAccountWithSnsInfo, and every Result its flow yields is forwarded into the liveData
 * builder's scope for observers.
 */
package app.registration.listeners

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.SnsRegisterRequestModel

class SnsRegisterTask(private val viewModel: RegistrationViewModel,
                      private val scope: LiveDataScope<Result<*>>,
                      private val username: String,
                      private val request: SnsRegisterRequestModel) {

    suspend fun run() {

        viewModel.userRepository
                .registerAccountWithSnsInfo(username, request)
                .catch {
                    SnsRegisterErrorLogger(it).log()
                }
                .collect(SnsRegisterCollector(scope))
    }

    private class SnsRegisterErrorLogger(val error: Throwable) {

        fun log() {
            Logger2.error(error)
        }
    }

    private class SnsRegisterCollector(val scope: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {

        override suspend fun emit(value: Result<*>) {
            scope.emit(value)
        }
    }
}

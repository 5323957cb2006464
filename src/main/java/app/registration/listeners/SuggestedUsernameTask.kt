/*
 * Backs RegistrationViewModel.getSuggestedUsername by collecting the repository's
 * getSuggestedUsername flow for the given username and forwarding each Result into the liveData
 * builder's scope.
 */
package app.registration.listeners

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class SuggestedUsernameTask constructor(private val viewModel: RegistrationViewModel,
                                        private val scope: LiveDataScope<Result<*>>,
                                        private val username: String){

    suspend fun run() {
        viewModel.userRepository
                .getSuggestedUsername(username)
                .catch {
                    SuggestedUsernameErrorLogger(it).log()
                }
                .collect(SuggestedUsernameCollector(scope))
    }

    private class SuggestedUsernameErrorLogger(val error: Throwable) {

        fun log() {
            Logger2.error(error)
        }
    }

    private class SuggestedUsernameCollector(val scope: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {

        /**
         * LiveDataScope.emit suspends until the value is set, so Results reach the LiveData one at
         * a time in flow order.
         */
        override suspend fun emit(value: Result<*>) {
            scope.emit(value)
        }
    }
}

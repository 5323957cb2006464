/*
 * Streams the repository's phone-login results for one request model into the given LiveData
 * scope. An upstream error is logged by catch and then ends the flow without emitting, so
 * observers see nothing for that failure.
 */
package app.login.phone

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel

class LoginWithPhoneCoroutine(
    private val viewModelScope: PhoneLoginViewModel,
    private val loginRequest: PhoneLoginRequestModel
) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModelScope.userRepository
            .loginWithPhoneNumber(loginRequest)
            .catch { cause: Throwable ->
                Logger2.error(cause)
            }.collect {
                // emit suspends until the value has been set on the LiveData on the main thread,
                // so results reach observers in the order the repository produced them.
                scope.emit(it)
            }
    }
}

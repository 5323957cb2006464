/*
 * Streams the repository's forgot-password results for one phone number and country code into the
 * given LiveData scope. If the flow fails, catch logs the error and ends the flow, so observers
 * receive no failure value.
 */
package app.login.phone

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result

class ForgotPasswordCoroutine(
    private val viewModelScope: PhoneLoginViewModel,
    private val phoneNumber: String,
    private val countryCode: String
) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModelScope.userRepository
            .forgotPassword(phoneNumber, countryCode)
            .catch { cause: Throwable ->
                Logger2.error(cause)
            }.collect { scope.emit(it) }
    }
}

package app.dispatch

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch

/**
 * Sets the encrypted new password on the account of a verified SMS code and emits every result;
 * an exception is only logged.
 */
class ResetPasswordCoroutine(
    private val viewModel: SetOrResetPasswordViewModel,
    private val otpToken: String,
    private val encryptedPassword: String
) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.userRepository.resetPassword(otpToken, encryptedPassword)
            .catch { Logger2.error(it) }
            .collect { scope.emit(it) }
    }
}

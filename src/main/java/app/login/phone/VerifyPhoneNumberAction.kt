/*
 * Sends the phone verification request through the view model's user repository and emits each
 * result into the given LiveData scope.
 */
package app.login.phone

import app.logging3.Logger2
import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest

class VerifyPhoneNumberAction(
  private val viewModel: PhoneLoginViewModel,
  private val request: PhoneVerificationRequest
) : suspend (LiveDataScope<Result<*>>) -> Unit {
  override suspend operator fun invoke(liveScope: LiveDataScope<Result<*>>) {
    val userModel: UserRepository = viewModel.userRepository

    // Upstream failures are logged and end the flow with nothing further emitted; errors thrown by
    // emit itself are not caught here.
    userModel.verifyPhoneNumber(request)
      .catch { e ->
        Logger2.logError(e)
      }
      .collect { result ->
        liveScope.emit(result)
      }
  }
}

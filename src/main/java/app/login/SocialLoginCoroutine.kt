/*
 * Stamps a social-login request with the device id and a fixed version, sends it through the view
 * model's user repository and forwards each flow value into the live-data scope.
 */
package app.login

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.login2.getDeviceUdid
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

/**
 * Logs in with a social profile, tags a successful response with the login type
 * and emits every result to the live data.
 */
internal class SocialLoginCoroutine(
    private val model: SnsLoginRequestModel,
    private val context: Context,
    private val viewModel: LoginViewModel
) {

    suspend operator fun invoke(liveData: LiveDataScope<Result<LoginResponseModel>>) {
        // The request object is changed in place, so the caller's model also keeps the device id
        // and version afterward.
        model.deviceUuid = context.getDeviceUdid(viewModel.preferenceStorage)
        model.version = "4.2.1"
        viewModel.userRepository.beliveSNSLogin(model)
            .map { result ->
                if (result is Result.Success) {
                    (result.data as LoginResponseModel).loginType = LoginType.fromValue(model.logInType)
                }
                // Non-success results pass through unchanged.
                result
            }
            .catch { Logger2.logError(it) }.collect { result -> liveData.emit(result) }
    }
}

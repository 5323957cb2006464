/*
 * Requests a WeChat access token in viewModelScope and publishes each result to accessTokenResult.
 */
package app.login

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

fun LoginViewModel.getAccessTokenWechat(
    code: String,
    appId: String,
    appSecret: String
) = viewModelScope.launch {
    userRepository.getAccessTokenWechat(code, appId, appSecret)
        .catch { e ->
            cv.a_2.b(e)
        }.collect {
            // viewModelScope runs on the main dispatcher, so this setValue happens on the main
            // thread.
            accessTokenResult.setValue(it)
        }
}

/*
 * Fetches WeChat user info in viewModelScope and sets userInfoResult to each result paired with
 * the openId used in the request; errors go to cv.a_2.b instead.
 */
package app.login

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

fun LoginViewModel.getUserInfoWechat(
    openId: String,
    accessToken: String
) = viewModelScope.launch {
    userRepository.getUserInfoWechat(openId, accessToken)
        .catch { e ->
            cv.a_2.b(e)
        }.collect {
            userInfoResult.setValue(Pair(it, openId))
            cv.a_2.b.a("User Info => $it")
        }
}

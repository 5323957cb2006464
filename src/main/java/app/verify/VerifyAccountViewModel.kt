/*
 * Refreshes the locally saved user by fetching the current user's details and storing the user
 * together with its closest inventory expiry time.
 */
package app.verify

import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

class VerifyAccountViewModel : BaseViewModel() {

    /**
     * Launching in viewModelScope cancels the fetch when the view model is cleared, and the
     * returned Job lets callers wait on it or cancel it.
     */
    fun updateLocalUserModel(): Job = viewModelScope.launch {
        userRepository.getUserDetail(GetUserDetailRequestModel(currentUserId))
                .catch { Logger2.error(it) }
                .collect { result ->
                    // Only a successful response refreshes the locally stored user
                    if (result is Result.Success) {
                        saveUserModel(result.data.user, result.data.inventoryClosestExpireTime)
                    }
                }
    }
}

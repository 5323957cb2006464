/*
 * Turns an edited UserModel into an edit-profile request, sends it through the repository and
 * exposes each result as LiveData. On success the model takes the server's avatar URL and date of
 * birth. When a new avatar was sent, that URL and the current time are also stored in preferences.
 */
package app.editprofile

import android.net.Uri
import androidx.lifecycle.liveData
import app.club.launch.BaseDrMaviViewModel
import app.result.Result
import app.logging3.Logger2
import app.utils.UriUtils
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.EditProfileRequestModel

class EditProfileViewModel : BaseDrMaviViewModel() {

    // sends the edited profile, stores the returned avatar and date of birth locally and emits each result
    fun updateRemoteUserProfile(newUserProfile: UserModel, avatarUri: Uri?) = liveData {
        // The display name falls back to an empty string when null, and an avatar file is attached
        // only when an avatar Uri was given.
        val request = EditProfileRequestModel(
            newUserProfile.displayName.orEmpty(),
            newUserProfile.doB,
            newUserProfile.genderNotNull,
            avatarUri?.let { UriUtils.toFile(it) },
            newUserProfile.about,
            newUserProfile.profileEmail,
            newUserProfile.profilePhone,
            newUserProfile.countryCode
        )
        userRepository.editProfile(request)
            .catch { Logger2.logError(it) }
            .collect { result ->
                if (result is Result.Success) {
                    newUserProfile.avatarUrl = result.data.basicUserInfo.avatarUrl
                    newUserProfile.doB = result.data.basicUserInfo.doB
                    if (avatarUri != null) {
                        val avatarUrl = result.data.basicUserInfo.avatarUrl
                        preferenceStorage.latestProfileAvatar = avatarUrl
                        preferenceStorage.lastTimeChangeProfileAvatar = System.currentTimeMillis()
                    }
                }
                // Only an accepted edit saves newUserProfile, before the result is emitted.
                if (result is Result.Success) saveUserModel(newUserProfile)
                emit(result)
            }
    }
}

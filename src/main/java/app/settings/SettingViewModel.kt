/*
 * Sends the user's setting switches to the server through the app-layer repository and exposes
 * each outcome as LiveData. setSettingFeatures saves the model first, then in viewModelScope
 * builds a request from it and collects the repository's flow, posting every emitted Result to
 * result.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.logging3.Logger2
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.SettingFeaturesRequestModel

class SettingViewModel(internal val appRepository: AppLayerRepository, val talentRepository: TalentRepository) : BaseViewModel() {
    /**
     * Written only from the collector below; observers read it through result.
     */
    private val mutableResult = MutableLiveData<Result<Boolean>>()
    val result: LiveData<Result<Boolean>> = mutableResult

    /** The stored app settings, the chosen server among them. */
    fun getConfig() = preferenceStorage

    fun setSettingFeatures(userModel: UserModel) {
        // Kept as the cached user, so the next switch's request carries this change too.
        saveUserModel(userModel)
        viewModelScope.launch {
            val model = SettingFeaturesRequestModel().apply {
                mVideoCall = userModel.videoCall
                mVoiceCall = userModel.voiceCall
                // Boolean switches go out as 1 or 0, while videoCall, voiceCall, language and
                // nearbyFeature are copied unchanged; for example, notification=true sends
                // mNotification=1.
                mMessaging = if (userModel.messaging) 1 else 0
                mSearchable = if (userModel.searchable) 1 else 0
                mHideMessageDetails = if (userModel.hideMessageDetails) 1 else 0
                mLanguage = userModel.language
                mNearbyFeature = userModel.nearbyFeature
                mNotificationSound = if (userModel.notificationSound) 1 else 0
                mNotification = if (userModel.notification) 1 else 0
                liveNotification = if (userModel.liveNotification) 1 else 0
            }
            // Set outside apply and sent as the string form of userId, whatever its type.
            model.mUserId = "${userModel.userId}"

            // A failing flow is only logged, so result gets no value for that failure and
            // observers keep the previous one.
            appRepository.setSettingFeatures(model)
                .catch { Logger2.error(it) }
                .collect{
                    // postValue works from any thread; if two values arrive quickly, observers may
                    // see only the later one.
                    mutableResult.postValue(it)
                }
        }
    }
}

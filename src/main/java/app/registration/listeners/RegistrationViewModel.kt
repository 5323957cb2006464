package app.registration.listeners

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel
import sg.galreno.lib.streaming.model.SnsRegisterRequestModel

/**
 * The sign-up screen's calls, each a LiveData of the task beside it; the tasks' userRepository
 * comes from BaseViewModel.
 */
class RegistrationViewModel : BaseViewModel() {

    fun phoneLogin(request: PhoneRegisterRequestModel): LiveData<Result<*>> =
        liveData { PhoneRegisterTask(this@RegistrationViewModel, this, request).run() }

    fun snsRegister(username: String, request: SnsRegisterRequestModel): LiveData<Result<*>> =
        liveData { SnsRegisterTask(this@RegistrationViewModel, this, username, request).run() }

    fun getSuggestedUsername(username: String): LiveData<Result<*>> =
        liveData { SuggestedUsernameTask(this@RegistrationViewModel, this, username).run() }

    fun autoFollow(): LiveData<Result<Any>> = liveData { AutoFollowCall(this@RegistrationViewModel)(this) }

    /** After sign-up and auto-follow: home, with the sign-up screens closed. */
    fun navigateNext(activity: Activity) {
        navigator.openHome(activity)
        activity.finish()
    }
}

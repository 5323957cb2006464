package app.login

import androidx.lifecycle.MutableLiveData
import app.login2.FirebaseUtil
import app.result.Result
import sg.galreno.lib.streaming.model.WCAccessToken
import sg.galreno.lib.streaming.model.WCUserInfo

class LoginViewModel(private val firebaseUtil: FirebaseUtil) : BasePhoneLoginViewModel() {
    /**
     * Declared var, so assigning a new instance leaves observers of the old one without further
     * updates.
     */
    var accessTokenResult = MutableLiveData<Result<WCAccessToken>>()
    var userInfoResult = MutableLiveData<Pair<Result<WCUserInfo>, String>>()
}

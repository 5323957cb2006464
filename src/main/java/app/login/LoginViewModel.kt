/*
 * Holds the login screen's observable state: an access-token result, and a user-info result paired
 * with a string, on top of the phone-login base model.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import app.login2.AppleLoginHelper
import app.result.Result
import sg.galreno.lib.streaming.model.WCAccessToken
import sg.galreno.lib.streaming.model.WCUserInfo

class LoginViewModel(@JvmField val firebaseUtil: AppleLoginHelper) : BasePhoneLoginViewModel() {
    var accessTokenResult = MutableLiveData<Result<WCAccessToken>>()
    var userInfoResult = MutableLiveData<Pair<Result<WCUserInfo>, String>>()
}

package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only isXmppCreated and userInfo have defaults; every other field must be given when
 * constructing.
 */
data class RegistrationResponseModel(
    @b_2("isXmppCreated")
    var isXmppCreated: Boolean = false,
    @b_2("userInfo")
    var userInfo: UserModel? = null,
    @b_2("expires")
    var expires: String,
    @b_2("refreshToken")
    var refreshToken: String,
    @b_2("accessToken")
    var accessToken: String,
    @b_2("registerType")
    val registerType: LoginType
)

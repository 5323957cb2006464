package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * loginType has no key annotation and is LOGIN_FROM_GOOGLE unless assigned.
 */
data class LoginResponseModel(
    @b_2("userInfo") var userInfo: UserModel?,
    @b_2("accessToken") val accessToken: String,
    @b_2("refreshToken") val refreshToken: String,
    @b_2("expires") val expires: String,
    @b_2("userName") val userName: String?,
    @b_2("guestId") val guestId: Int,
    var loginType: LoginType = LoginType.LOGIN_FROM_GOOGLE,
)

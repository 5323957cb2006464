/*
 * Gson-mapped login reply with tokens, expiry, user info and guest id; loginType has no
 * SerializedName and defaults to Google.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class LoginResponseModel(
    @SerializedName("userInfo") var userInfo: UserModel?,
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expires") val expires: String,
    @SerializedName("userName") val userName: String?,
    @SerializedName("guestId") val guestId: Int,
    var loginType: LoginType = LoginType.LOGIN_FROM_GOOGLE,
)

package sg.galreno.lib.streaming.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Access token data class.
 */
data class WCAccessToken(
        @SerializedName("access_token")
        val accessToken: String = "",
        @SerializedName("expires_in")
        val expiresIn: Int = 0,
        @SerializedName("refresh_token")
        val refreshToken: String = "",
        @SerializedName("openid")
        val openId: String = "",
        val scope: String = "",
        @SerializedName("unionid")
        val unionId: String = ""
): Serializable

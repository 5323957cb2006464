package sg.galreno.lib.streaming.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * Access token data class.
 */
data class WCAccessToken(
        @b_2("access_token")
        val accessToken: String = "",
        @b_2("expires_in")
        val expiresIn: Int = 0,
        @b_2("refresh_token")
        val refreshToken: String = "",
        @b_2("openid")
        val openId: String = "",
        val scope: String = "",
        @b_2("unionid")
        val unionId: String = ""
): Serializable

/*
 * Holds access and refresh tokens plus an expiry string read from JSON; the class is open for
 * subclassing.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

open class TokenResponseModel(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
    @SerializedName("expires")
    val expires: String
)

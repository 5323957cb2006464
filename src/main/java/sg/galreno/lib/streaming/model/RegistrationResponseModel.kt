/*
 * Holds the registration reply read from JSON, with the expiry and both tokens kept as plain
 * strings.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Only isXmppCreated and userInfo have defaults, so callers must pass the other four.
 */
data class RegistrationResponseModel(
    @SerializedName("isXmppCreated")
    var isXmppCreated: Boolean = false,
    @SerializedName("userInfo")
    var userInfo: UserModel? = null,
    @SerializedName("expires")
    var expires: String,
    @SerializedName("refreshToken")
    var refreshToken: String,
    @SerializedName("accessToken")
    var accessToken: String,
    @SerializedName("registerType")
    val registerType: LoginType
)

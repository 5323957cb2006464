package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The expires value is kept as text. The class is open so it can be subclassed.
 */
open class TokenResponseModel(
    @b_2("accessToken")
    val accessToken: String,
    @b_2("refreshToken")
    val refreshToken: String,
    @b_2("expires")
    val expires: String
)

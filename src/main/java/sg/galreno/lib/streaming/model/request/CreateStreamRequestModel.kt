/*
 * Request body for creating a live stream, serialized by Gson under the JSON keys in each
 * annotation, which differ from several property names such as password and resolution. The text,
 * numeric and location fields default to empty or zero.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.customview.prelive.StreamingMode

/**
 * Callers must always supply streamMode and the four Boolean flags, since only these have no
 * default value.
 */
data class CreateStreamRequestModel(

    @SerializedName("streamTitle") var streamTitle: String? = "",

    @SerializedName("password") var streamPassword: String? = "",

    @SerializedName("streamMode") var streamMode: StreamingMode,

    @SerializedName("tagId") var tagId: Int = 0,

    @SerializedName("latitude") var latitude: Double = 0.0,

    @SerializedName("longitude") var longitude: Double = 0.0,

    /**
     * This is the video resolution you're sending up from the broadcaster.
     */
    @SerializedName("resolution") var wowzaVideoResolution: Int = 0,

    @SerializedName("countryCode") var mCountryCode: String? = "",

    @SerializedName("screenType") var mScreenType: Int = 0,

    @SerializedName("clubId") var clubId: Int = 0,

    @SerializedName("address") var address: String? = "",

    @SerializedName("showLike") val shouldShowLikeCount: Boolean,

    @SerializedName("showView") val shouldShowViewCount: Boolean,

    @SerializedName("isJoinClub") val isJoinClub: Boolean,

    @SerializedName("isObs") val isObs: Boolean
)

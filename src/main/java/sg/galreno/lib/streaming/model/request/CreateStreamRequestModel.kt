package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import sg.galreno.lib.streaming.customview.prelive.StreamingMode

/**
 * Wire keys come from the annotations, so a property rename does not change them. Text fields
 * default to "", numbers to 0. streamMode and the four flags have no default.
 */
data class CreateStreamRequestModel(

    @b_2("streamTitle") var streamTitle: String? = "",

    @b_2("password") var streamPassword: String? = "",

    @b_2("streamMode") var streamMode: StreamingMode,

    @b_2("tagId") var tagId: Int = 0,

    @b_2("latitude") var latitude: Double = 0.0,

    @b_2("longitude") var longitude: Double = 0.0,

    /**
     * This is the video resolution you're sending up from the broadcaster.
     */
    @b_2("resolution") var wowzaVideoResolution: Int = 0,

    @b_2("countryCode") var mCountryCode: String? = "",

    @b_2("screenType") var mScreenType: Int = 0,

    @b_2("clubId") var clubId: Int = 0,

    @b_2("address") var address: String? = "",

    @b_2("showLike") val shouldShowLikeCount: Boolean,

    @b_2("showView") val shouldShowViewCount: Boolean,

    @b_2("isJoinClub") val isJoinClub: Boolean,

    @b_2("isObs") val isObs: Boolean
)

/*
 * Paged request for a user's posts, keyed by profileId or userName and filtered by an audience
 * type that defaults to PUBLIC.
 */
package sg.galreno.lib.streaming.model.request

import app.annotations.IntValueField
import com.google.gson.annotations.SerializedName

class GetListPostByUserRequestModel : BasePagingRequestModel() {

    @SerializedName("profileId")
    var profileId: Int = 0

    @SerializedName("userName")
    var userName: String? = null

    @SerializedName("audienceType")
    var audienceType: AudienceType = AudienceType.PUBLIC

    /**
     * Each constant repeats one number in its Gson name, its IntValueField and its value, so all
     * three must change together.
     */
    enum class AudienceType(val value: Int) {
        @SerializedName("0")
        @IntValueField(0)
        PUBLIC(0),
        @SerializedName("3")
        @IntValueField(3)
        SUBSCRIBER_ONLY(3),
        @SerializedName("4")
        @IntValueField(4)
        PAY_PER_VIEW(4);

        companion object {
            /**
             * Maps a number back to its constant, and any unknown value such as 1 falls back to
             * PUBLIC instead of failing.
             */
            fun fromValue(value: Int): AudienceType {
                return values().firstOrNull { it.value == value } ?: PUBLIC
            }
        }
    }
}

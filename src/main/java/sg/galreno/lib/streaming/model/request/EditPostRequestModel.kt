package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * Unset coordinates default to 0.0 rather than null.
 */
data class EditPostRequestModel(
    @Field("postId") var postId: Int = 0,
    @Field("title") var title: String? = null,
    @Field("latitude") var latitude: Double = 0.0,
    @Field("longitude") var longitude: Double = 0.0,
    @Field("address") var address: String? =  null,
)

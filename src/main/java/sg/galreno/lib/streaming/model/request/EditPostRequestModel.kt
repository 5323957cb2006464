/*
 * Holds what Gson serializes to edit a post: its id, title and location, with coordinates
 * defaulting to 0.0 and text to null.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class EditPostRequestModel(
    @SerializedName("postId") var postId: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("address") var address: String? =  null,
)

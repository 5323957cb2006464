/*
 * Gson-mapped model holding a user id and a slug, both required.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class LiveCommandModel(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("slug")
    val slug: String
)

/*
 * Request body holding one private club id, written by Gson as clubId.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class ClubsDetailRequest(
    @SerializedName("clubId")
    private val clubId: Int
)

package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * clubId is private, so it can only be supplied when constructing the request.
 */
data class ClubsDetailRequest(
    @b_2("clubId")
    private val clubId: Int
)

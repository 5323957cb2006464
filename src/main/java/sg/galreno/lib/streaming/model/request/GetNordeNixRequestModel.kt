/*
 * Paged request that adds a profileId, defaulting to 0, to the base paging fields.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class GetNordeNixRequestModel() : BasePagingRequestModel() {
    @SerializedName("profileId")
    var profileId: Int = 0
}

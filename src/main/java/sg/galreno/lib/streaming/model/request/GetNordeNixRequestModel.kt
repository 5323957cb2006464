package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

class GetNordeNixRequestModel() : BasePagingRequestModel() {
    /**
     * profileId stays 0 until the caller sets it.
     */
    @Field("profileId")
    var profileId: Int = 0
}

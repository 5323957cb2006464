package sg.galreno.lib.streaming.model.request

import json.Field

class GetNordeNixRequestModel() : BasePagingRequestModel() {
    /**
     * profileId stays 0 until the caller sets it.
     */
    @Field("profileId")
    var profileId: Int = 0
}

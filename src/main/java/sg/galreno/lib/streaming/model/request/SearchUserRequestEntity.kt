package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/** A user search by name, one page from the cursor nextId. */
class SearchUserRequestEntity : BasePagingRequestModel() {
    @SerializedName("displayName")
    var displayName: String? = null
}

/*
 * Adds a mutable messageFilterType, defaulting to zero, to BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class ConversationRequestModel : BasePagingRequestModel() {
    @SerializedName("messageFilterType")
    var messageFilterType: Int = 0
}

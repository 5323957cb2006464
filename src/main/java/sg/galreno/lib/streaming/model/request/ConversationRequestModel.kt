package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

class ConversationRequestModel : BasePagingRequestModel() {
    /**
     * This is a mutable property that defaults to 0, so set it after construction.
     */
    @b_2("messageFilterType")
    var messageFilterType: Int = 0
}

package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * groupId has no default, so every request must name a group.
 */
data class DeleteConversationRequestModel (

    @b_2("groupId") var groupId: Int

)

/*
 * Request body naming, by groupId, the conversation group to delete.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class DeleteConversationRequestModel (

    @SerializedName("groupId") var groupId: Int

)

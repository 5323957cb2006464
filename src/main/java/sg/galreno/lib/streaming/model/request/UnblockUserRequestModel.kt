/*
 * Names the user to unblock, serialized under the key unBlockUserId.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class UnblockUserRequestModel(
    @field:SerializedName("unBlockUserId")
    val unBlockUserId: Int,
)

/*
 * Gson-mapped user profile reply: the user, whether they are streaming with optional stream
 * details, a chat frame, and the closest inventory expiry time.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class UserProfileResponseModel(
    @SerializedName("user")
    val user: UserModel,
    @SerializedName("isStreaming")
    val isStreaming: Boolean = false,
    @SerializedName("currentStream")
    val currentStream: String? = null,
    @SerializedName("stream")
    val streamDetail: StreamModel? = null,
    @SerializedName("chatFrames")
    var chatFrame: ChatFrameModel? = null,
    @SerializedName("inventoryClosestExpireTime")
    var inventoryClosestExpireTime: Long,
)

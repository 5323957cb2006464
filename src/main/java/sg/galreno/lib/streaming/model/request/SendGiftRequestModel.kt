package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * All fields are private; isDuringPk carries the SerializedName key isInPk.
 */
data class SendGiftRequestModel(
    @SerializedName("giftId")
    private val giftId: Int,

    @SerializedName("receiverUserId")
    private val receiverUserId: Int,

    @SerializedName("streamId")
    private val streamId: Int = 0,

    @SerializedName("usingGiftInInventory")
    private val usingGiftInInventory: Boolean = false,

    @SerializedName("isInPk")
    private val isDuringPk: Boolean = false,
)

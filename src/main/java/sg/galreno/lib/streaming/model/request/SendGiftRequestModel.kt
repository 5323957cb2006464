package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are private; isDuringPk carries the b_2 key isInPk.
 */
data class SendGiftRequestModel(
    @b_2("giftId")
    private val giftId: Int,

    @b_2("receiverUserId")
    private val receiverUserId: Int,

    @b_2("streamId")
    private val streamId: Int = 0,

    @b_2("usingGiftInInventory")
    private val usingGiftInInventory: Boolean = false,

    @b_2("isInPk")
    private val isDuringPk: Boolean = false,
)

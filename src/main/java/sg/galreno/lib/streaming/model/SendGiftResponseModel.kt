package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a gift send: the sender and receiver after the gift (levels, bean balance).
 */
data class SendGiftResponseModel(
    @SerializedName("sender") var sender: UserModel? = null,
    @SerializedName("receiver") var receiver: UserModel? = null,
    @SerializedName("gift") var gift: GiftItemModel? = null,
)

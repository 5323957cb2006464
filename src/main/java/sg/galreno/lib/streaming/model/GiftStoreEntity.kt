/*
 * Gson target for a gift store response, holding bean and gold totals plus the gift list, which is
 * read from either gifts or redPacketList.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class GiftStoreEntity(
    @SerializedName("totalBean")
    val totalGem: Long,

    @SerializedName("totalGold")
    val totalGold: Long,

    @SerializedName(value = "gifts", alternate = ["redPacketList"])
    val giftItems: List<GiftItemModel>
)

package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

class TopupListResponseModel {
    @JsonName("topUps")
    var topUpList: List<TopupItemModel>? = null

    @JsonName("totalBean")
    var totalBean: Long = 0

    @JsonName("totalGold")
    var totalGold: Long = 0
}

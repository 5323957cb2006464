package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonName

data class TopupItemModel(
    @JsonName("topupId") var id: String? = null,
    @JsonName("storeId") var iosStoreId: String? = null,
    @JsonName("topupImage") var image: String? = null,
    @JsonName("priceUsd") var priceUsd: Float = 0f,
    @JsonName("percentage") var percentage: Int = 0,
    @JsonName("bean") var bean: Int = 0,
    @JsonName("name") var name: String? = null,
    @JsonName("isEnableBonus") var isEnableBonus: Boolean = false,
    @JsonName("bonus") var bonus: List<ChildBonusData> = arrayListOf(),
) : ListItem {
    var isPopular: Boolean = false

    /** The buyer's ghost setting the pack was last filtered for; RechargeFragment re-filters when it changes. */
    var ghost: Boolean = false
        private set

    fun onFilterChanged(ghost: Boolean) {
        this.ghost = ghost
    }
}

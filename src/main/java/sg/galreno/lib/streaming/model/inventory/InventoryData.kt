package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName

/**
 * "isEquip" maps to selected and "orderIndex" to index. Dates stay as raw strings. duration has no
 * SerializedName key and starts at 0.
 */
data class InventoryData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("preview") val preview: String? = null,
    @SerializedName("expire") val expire: String? = null,
    @SerializedName("badgeType") val badgeType: Int = 0,
    @SerializedName("durationExpireDate") val durationExpireDate: String? = null,
    @SerializedName("durationExpireDay") val durationExpireDay: Int = 0,
    @SerializedName("activeDate") var activeDate: String? = null,
    @SerializedName("expireDate") val expireDate: String? = null,
    @SerializedName("isDefault") val isDefault: Boolean? = null,
    @SerializedName("isEquip") var selected: Boolean = false,
    @SerializedName("orderIndex") var index: Int = 0,
    @SerializedName("borderThickness") val borderThickness: Int = 0,
    @SerializedName("imageExtend") var imageExtend: String? = null,
    @SerializedName("imageType") var imageType: Int? = null,
    var duration: Long = 0,
)

package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName as JsonField

/**
 * "isEquip" maps to selected and "orderIndex" to index. Dates stay as raw strings. duration has no
 * JsonField key and starts at 0.
 */
data class InventoryData(
    @JsonField("id") val id: Int = 0,
    @JsonField("name") val name: String? = null,
    @JsonField("thumbnail") val thumbnail: String? = null,
    @JsonField("preview") val preview: String? = null,
    @JsonField("expire") val expire: String? = null,
    @JsonField("badgeType") val badgeType: Int = 0,
    @JsonField("durationExpireDate") val durationExpireDate: String? = null,
    @JsonField("durationExpireDay") val durationExpireDay: Int = 0,
    @JsonField("activeDate") var activeDate: String? = null,
    @JsonField("expireDate") val expireDate: String? = null,
    @JsonField("isDefault") val isDefault: Boolean? = null,
    @JsonField("isEquip") var selected: Boolean = false,
    @JsonField("orderIndex") var index: Int = 0,
    @JsonField("borderThickness") val borderThickness: Int = 0,
    @JsonField("imageExtend") var imageExtend: String? = null,
    @JsonField("imageType") var imageType: Int? = null,
    var duration: Long = 0,
)

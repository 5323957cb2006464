package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as FieldName

/**
 * newOrderIndex is sent as "orderIndex". slug stays null unless given.
 */
data class UpdateProductOrderRequestModel(
    @field:FieldName("productId")
    val productId: Int,
    @field:FieldName("orderIndex")
    val newOrderIndex: Int,
    @field:FieldName("slug")
    val slug: String? = null,
)

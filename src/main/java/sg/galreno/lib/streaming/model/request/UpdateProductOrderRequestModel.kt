/*
 * Moves a product to a new position. newOrderIndex serializes as orderIndex, and slug may be null.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class UpdateProductOrderRequestModel(
    @field:SerializedName("productId")
    val productId: Int,
    @field:SerializedName("orderIndex")
    val newOrderIndex: Int,
    @field:SerializedName("slug")
    val slug: String? = null,
)

/*
 * Holds gift store totals with the gifts grouped into GiftTabModel entries instead of a flat item
 * list.
 */
package sg.galreno.lib.streaming.model

data class GiftStoreModel(
    val totalBean: Long,
    val totalGold: Long,
    val giftItems: List<GiftTabModel>
)

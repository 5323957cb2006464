/*
 * Plain data holder grouping one category's gift items with its display order and an optional
 * club.
 */
package sg.galreno.lib.streaming.model

public data class GiftTabModel (

    var categoryId: Int,
    var categoryName: String,
    var orderIndex: Int,
    val giftItems: List<GiftItemModel>,
    var clubModel : ClubModel? = null

)

/*
 * Response wrapping the list of gifts in the store.
 */
package sg.galreno.lib.streaming.model

data class ValnoToStoreResponse(
    val valnoToGifts: List<GiftItemModel>
)

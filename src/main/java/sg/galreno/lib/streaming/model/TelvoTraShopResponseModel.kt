package sg.galreno.lib.streaming.model

/**
 * A seller's shop: the products on sale, in the order the shop shows them.
 */
data class TelvoTraShopResponseModel(val result: Result?) {
    data class Result(val items: List<TelvoTraProductModel>?)
}

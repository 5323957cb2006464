/*
 * Pairs the filter list and the sticker list of beauty items.
 */
package sg.galreno.lib.streaming.model

data class BeautyResponse(
    val filters: List<BeautyModel>,
    val stickers: List<BeautyModel>
)

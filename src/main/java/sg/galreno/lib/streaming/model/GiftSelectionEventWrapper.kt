/*
 * Pairs a selected gift with the page number it was chosen on, so both travel as one value.
 */
package sg.galreno.lib.streaming.model

data class GiftSelectionEventWrapper(val pageNumber: Int, val selectedGift: GiftItemModel)

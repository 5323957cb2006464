/*
 * Builds gift tabs for two special gift lists, setting each gift's type and taking the tab's
 * category from the first gift. Both methods change the gift objects passed in and return a tab
 * with orderIndex -1.
 */
package app.gift

import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftTabModel

class GiftTabFactory {
    /**
     * An empty list gives categoryId -1 and the fallback name, or an empty string if that name is
     * null too.
     */
    fun createValnoToTab(valnoToCategoryName: String?, valnoToGiftList: List<GiftItemModel>): GiftTabModel {
        val categoryId = valnoToGiftList.firstOrNull()?.categoryId ?: -1
        // The first gift's category name wins when it is set
        val categoryName = if (valnoToGiftList.firstOrNull()?.categoryName.isNullOrEmpty()) {
            valnoToCategoryName
        } else {
            valnoToGiftList.firstOrNull()?.categoryName!!
        }
        valnoToGiftList.forEach { gift ->
            gift.giftType = GiftItemModel.GiftType.LUCKY_BAG
        }
        val tab = GiftTabModel(
            categoryId = categoryId,
            categoryName = categoryName.orEmpty(),
            orderIndex = -1,
            giftItems = valnoToGiftList,
        )
        return tab
    }

    fun createSurpriseGiftTab(surpriseGiftCategoryName: String?, surpriseGiftList: MutableList<GiftItemModel>): GiftTabModel {
        // Pads an odd-sized list to an even length with a placeholder gift whose giftId is -999,
        // so 3 gifts become 4. The caller's own list grows, and because the type loop runs
        // afterwards, the placeholder is also marked SURPRISE_GIFT.
        if (surpriseGiftList.size % 2 != 0) {
            val emptyModel = GiftItemModel()
            emptyModel.giftId = -999
            surpriseGiftList.add(emptyModel)
        }
        val categoryId = surpriseGiftList.firstOrNull()?.categoryId ?: -1
        // The first gift's category name wins when it is set
        val categoryName = if (surpriseGiftList.firstOrNull()?.categoryName.isNullOrEmpty()) {
            surpriseGiftCategoryName
        } else {
            surpriseGiftList.firstOrNull()?.categoryName!!
        }
        surpriseGiftList.forEach { gift ->
            gift.giftType = GiftItemModel.GiftType.SURPRISE_GIFT
        }
        val tab = GiftTabModel(
            categoryId = categoryId,
            categoryName = categoryName.orEmpty(),
            orderIndex = -1,
            giftItems = surpriseGiftList,
        )
        return tab
    }
}

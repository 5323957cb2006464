/*
 * Builds the gift store for the send-gift dialog by combining several repository flows into one
 * stream of Result values and emitting each value into a LiveData scope. The path depends on
 * whether a club is given: with a club it merges the store, surprise, club and valnoTo flows, and
 * without one only the store, surprise and valnoTo flows. On each combined emission, a successful
 * store result is split into per-category tabs and sorted, and extra tabs are then inserted at
 * computed positions. Store results that are not Success pass through as they are.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.gift.GiftTabOrderComparatorA
import app.gift.GiftTabOrderComparatorB
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreModel
import sg.galreno.lib.streaming.model.GiftTabModel

/**
 * Holds no state, so each call to load works only on its arguments and the view model's repository
 * and mapper.
 */
class GiftStoreLoader() {
    /**
     * Suspends until the combined flow completes. Any exception thrown upstream or while building
     * tabs is logged and ends collection without emitting an error result. Because combine waits
     * for every source flow to produce a first value, nothing is emitted until all of them have
     * emitted at least once.
     */
    suspend fun load(
        liveData: LiveDataScope<Result<GiftStoreModel>>,
        clubModel: ClubModel?,
        viewModel: DialogSendGiftViewModel,
        surpriseTabTitle: String,
        valnoToTitle: String
    ) {
        // The store flow is fetched on both paths, and its result alone decides whether a store
        // model or a loading, idle or error state is emitted.
        val normalG = viewModel.giftRepository.getGiftStore()
        if (clubModel != null) {
            // co club
            val surpriseG = viewModel.giftRepository.getSurpriseGif()
            val clubG = viewModel.giftRepository.getClubGifts(clubModel.clubId)
            val valnoToG = viewModel.giftRepository.getValnoToGift()
            combine(
                normalG,
                surpriseG,
                clubG,
                valnoToG
            ) { normalR, surpriseR, clubR, valnoToR ->
                val giftTabs = mutableListOf<GiftTabModel>()
                // Only the store result is checked for failure. A club, surprise or valnoTo result
                // that is not Success just leaves its tab out. An error is rebuilt with the same
                // code and message.
                when (normalR) {
                    is Result.GenericError -> Result.GenericError(normalR.code, normalR.message)
                    is Result.Loading -> Result.Loading
                    is Result.Idle -> Result.Idle
                    is Result.Success -> {
                        val normalData = normalR.data
                        // groupBy keeps categories in order of first appearance, and each tab
                        // takes its id, name and order index from the first item of its category.
                        // For example, items in categories 5, 3, 5 give tab 5 with two items, then
                        // tab 3.
                        normalData.giftItems.groupBy { it.categoryId }.forEach { (_, giftItems) ->
                            if (giftItems.isNotEmpty()) {
                                giftTabs.add(
                                    GiftTabModel(
                                        giftItems.first().categoryId,
                                        giftItems.first().categoryName,
                                        giftItems.first().orderIndex,
                                        giftItems.toMutableList()
                                    )
                                )
                            }
                        }
                        // Index at which the surprise and valnoTo tabs are later inserted. It
                        // stays 0 when the club result is not Success, so those tabs then go
                        // first.
                        var orderIndexOffset = 0
                        if (clubR is Result.Success) {
                            @Suppress("UNCHECKED_CAST")
                            val clubGifts = clubR.data as List<GiftItemModel>
                            // An empty club list still yields a tab, with category id and order
                            // index 0.
                            val categoryId = if (clubGifts.isNotEmpty()) clubGifts.first().categoryId else 0
                            val oi1 = if (clubGifts.isNotEmpty()) clubGifts.first().orderIndex else 0
                            val oi2 = oi1 + 1
                            giftTabs.add(
                                GiftTabModel(
                                    categoryId,
                                    "",
                                    oi1,
                                    clubGifts,
                                    clubModel
                                )
                            )
                            // The club tab's order index plus one, capped at the tab count so the
                            // later add calls never get an index past the end of the list. For
                            // example, with a first club gift at order index 2 and four tabs
                            // including the club tab, the offset is min(3, 4) = 3. It is worked
                            // out before sorting, but it is applied to the sorted list.
                            orderIndexOffset = minOf(oi2, giftTabs.size)
                        }
                        // Runs after the club tab is added, so that tab is ordered together with
                        // the category tabs.
                        if (giftTabs.size > 1) giftTabs.sortWith(GiftTabOrderComparatorB())
                        if (surpriseR is Result.Success) {
                            val surpriseData = surpriseR.data
                            if (!surpriseData.isNullOrEmpty()) {
                                // The post-increment puts the surprise tab at the offset and moves
                                // the offset on by one, so a valnoTo tab lands directly after it.
                                // In the example above, surprise goes to index 3 and valnoTo to
                                // index 4.
                                giftTabs.add(
                                    orderIndexOffset++,
                                    viewModel.giftStoreEntityMapper.createSurpriseGiftTab(
                                        surpriseTabTitle,
                                        surpriseData.toMutableList()
                                    )
                                )
                            }
                        }
                        if (valnoToR is Result.Success) {
                            val valnoToData = valnoToR.data
                            if (valnoToData.valnoToGifts.isNotEmpty()) {
                                // Without a surprise tab the offset was not advanced, so this tab
                                // takes the position the surprise tab would have had.
                                giftTabs.add(
                                    orderIndexOffset,
                                    viewModel.giftStoreEntityMapper.createValnoToTab(
                                        valnoToTitle,
                                        valnoToData.valnoToGifts
                                    )
                                )
                            }
                        }

                        // Gem and gold totals come only from the store result, never from the
                        // other sources.
                        Result.Success(
                            GiftStoreModel(
                                normalData.totalGem,
                                normalData.totalGold,
                                giftTabs
                            )
                        )
                    }
                }
            }.catch { Logger2.error(it) }
                .collect { liveData.emit(it) }
        } else {
            // Without a club, no club flow is requested and only three flows are combined.
            val surpriseG = viewModel.giftRepository.getSurpriseGif()
            val valnoToG = viewModel.giftRepository.getValnoToGift()
            combine(
                normalG,
                surpriseG,
                valnoToG
            ) { normalR, surpriseR, valnoToR ->
                val giftTabs = mutableListOf<GiftTabModel>()
                when (normalR) {
                    is Result.GenericError -> Result.GenericError(normalR.code, normalR.message)
                    is Result.Loading -> Result.Loading
                    is Result.Idle -> Result.Idle
                    is Result.Success -> {
                        val normalData = normalR.data
                        normalData.giftItems.groupBy { it.categoryId }.forEach { (_, giftItems) ->
                            if (giftItems.isNotEmpty()) {
                                giftTabs.add(
                                    GiftTabModel(
                                        giftItems.first().categoryId,
                                        giftItems.first().categoryName,
                                        giftItems.first().orderIndex,
                                        giftItems.toMutableList()
                                    )
                                )
                            }
                        }
                        // This path uses comparator A instead of B, and sorts before any extra tab
                        // is added.
                        if (giftTabs.size > 1) giftTabs.sortWith(GiftTabOrderComparatorA())
                        if (surpriseR is Result.Success) {
                            val surpriseData = surpriseR.data
                            if (!surpriseData.isNullOrEmpty()) {
                                // Inserted after sorting at index 0, and the valnoTo tab goes to
                                // index 1 or later, so a surprise tab is always first when
                                // present.
                                giftTabs.add(
                                    0,
                                    viewModel.giftStoreEntityMapper.createSurpriseGiftTab(
                                        surpriseTabTitle,
                                        surpriseData.toMutableList()
                                    )
                                )
                            }
                        }
                        if (valnoToR is Result.Success) {
                            val valnoToData = valnoToR.data
                            if (valnoToData.valnoToGifts.isNotEmpty()) {
                                // The lucky bag goes second, after the surprise tab if there is
                                // one, otherwise after the first sorted tab, or first if no tabs.
                                giftTabs.add(
                                    minOf(1, giftTabs.size),
                                    viewModel.giftStoreEntityMapper.createValnoToTab(
                                        valnoToTitle,
                                        valnoToData.valnoToGifts
                                    )
                                )
                            }
                        }
                        // The tab list holds the sorted category tabs plus any surprise and
                        // valnoTo tabs; it can be empty when the store has no items and neither
                        // extra source has data.
                        Result.Success(
                            GiftStoreModel(
                                normalData.totalGem,
                                normalData.totalGold,
                                giftTabs
                            )
                        )

                    }
                }
            }.catch { Logger2.error(it) }
                .collect { liveData.emit(it) }
        }


    }
}

/*
 * Fetches red packages from the gift repository, reshapes them into a gift store with a single
 * tab, and emits each result into a LiveDataScope. RedPackagesFlow wraps the repository flow so
 * that every upstream result passes through RedPackagesMapCollector, which turns an entity result
 * into a model result before RedPackagesCollector receives it. Exceptions from upstream or the
 * mapping are logged by RedPackagesErrorHandler and end the stream with no further emission.
 */
package app.gift2

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.result.Result
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreEntity
import sg.galreno.lib.streaming.model.GiftStoreModel
import sg.galreno.lib.streaming.model.GiftTabModel

class GetRedPackagesCoroutine(
    private val viewModel: DialogSendGiftViewModel,
    private val categoryName: String
) {

    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<GiftStoreModel?>>) {
        // catch sits after the mapping flow, so an exception thrown while mapping is logged the
        // same way as one thrown by the repository.
        RedPackagesFlow(viewModel.giftRepository.getRedPackage(), categoryName)
            .catch { RedPackagesErrorHandler().handle(it) }
            .collect(RedPackagesCollector(liveDataScope))
    }

    class RedPackagesFlow(
        private val upstream: Flow<Result<GiftStoreEntity>>,
        private val categoryName: String
    ) : Flow<Result<GiftStoreModel>> {
        /**
         * Each call to collect collects upstream again with a fresh mapping collector, so nothing
         * is fetched until this flow is collected.
         */
        override suspend fun collect(collector: FlowCollector<Result<GiftStoreModel>>) {
            upstream.collect(RedPackagesMapCollector(collector, categoryName))
        }

        class RedPackagesMapCollector(
            private val collector: FlowCollector<Result<GiftStoreModel>>,
            private val categoryName: String
        ) : FlowCollector<Result<GiftStoreEntity>> {
            override suspend fun emit(value: Result<GiftStoreEntity>) {
                // Red packages are wrapped into a single tab of the gift store
                val mapped: Result<GiftStoreModel> = when (value) {
                    is Result.Success -> {
                        val giftItems = value.data.giftItems
                        // The item objects from the entity are changed in place, and these same
                        // objects then go into the tab.
                        for (giftItem in giftItems) {
                            giftItem.giftType = GiftItemModel.GiftType.RED_PACKAGE
                        }
                        // The tab's title comes from categoryName, and the store keeps the
                        // entity's gem and gold totals unchanged.
                        val redPackageTab = GiftTabModel(-2, categoryName, 0, giftItems)
                        Result.Success(
                            GiftStoreModel(
                                value.data.totalGem,
                                value.data.totalGold,
                                listOf(redPackageTab)
                            )
                        )
                    }
                    is Result.Error -> Result.Error(value.error, value.message)
                    // States without data are passed through unchanged, while Error is rebuilt
                    // from its error and message so that it fits the model result type.
                    Result.Loading -> Result.Loading
                    Result.Idle -> Result.Idle
                    is Result.GenericError -> value
                }
                // Exactly one mapped result is emitted per upstream result, in the same order.
                collector.emit(mapped)
            }
        }
    }

    class RedPackagesCollector(
        private val liveDataScope: LiveDataScope<Result<GiftStoreModel?>>
    ) : FlowCollector<Result<GiftStoreModel>> {
        override suspend fun emit(value: Result<GiftStoreModel>) {
            // The result is widened to the nullable LiveData type; emit suspends until the
            // LiveData value has been set.
            liveDataScope.emit(value)
        }
    }

    class RedPackagesErrorHandler {
        fun handle(cause: Throwable) {
            Logger2.logError(cause)
        }
    }

}

/*
 * Sorts a successful top-up response by descending price before passing it on. Failures are
 * forwarded unchanged.
 */
package app.recharge

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.TopupListResponseModel

internal class TopupSortingMapper(private val collector: FlowCollector<Result<TopupListResponseModel>>) :
    FlowCollector<Result<TopupListResponseModel>> {

    override suspend fun emit(value: Result<TopupListResponseModel>) {
        if (value is Result.Success) {
            value.data.apply {
                // Reassigns the list on the response object itself, so every holder of that object
                // sees the sorted order. A null list stays null.
                topUpList = topUpList?.sortedWith(PriceDescendingComparator())
            }
        }
        collector.emit(value)
    }
}

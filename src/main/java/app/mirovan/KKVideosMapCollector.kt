/*
 * Sits between the flow and KKVideosCollector: a Success result's nextId becomes the view model's
 * next page cursor, and every result is then forwarded unchanged to the wrapped collector.
 */
package app.mirovan

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.KKVideoModel

class KKVideosMapCollector(
    private val collector: FlowCollector<Result<BaseDataPagingResponseModel<KKVideoModel>>>,
    private val viewModel: KKViewModel
) : FlowCollector<Result<BaseDataPagingResponseModel<KKVideoModel>>> {

    override suspend fun emit(value: Result<BaseDataPagingResponseModel<KKVideoModel>>) {
        if (value is Result.Success) {
            // The cursor is stored before forwarding, so an observer of videosLiveData that starts
            // another load already reads the new page id.
            viewModel.nextPageId = value.data.nextId
        }
        collector.emit(value)
    }
}

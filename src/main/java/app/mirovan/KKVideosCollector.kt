/*
 * Final stage of the video paging pipeline: clears the view model's loading flag on any result
 * other than Loading, then publishes every result, Loading included, to videosLiveData.
 */
package app.mirovan

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.KKVideoModel

class KKVideosCollector(private val viewModel: KKViewModel) : FlowCollector<Result<BaseDataPagingResponseModel<KKVideoModel>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<KKVideoModel>>) {
        if (value !is Result.Loading) {
            viewModel.isLoading = false
        }
        // Assigning value goes through LiveData setValue, so emit must run on the main thread.
        viewModel.videosLiveData.value = value
    }
}

/*
 * Loads one page of DrabeZo posts into the view model. A refresh first resets the page number to
 * 0, and the request uses the current page number. Errors thrown by the repository flow are logged
 * and end the load. Each result passes through DrabeZoFilterCollector before it is posted to the
 * view model's posts LiveData.
 */
package app.drabezo

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest

class DrabeZoLoadCoroutine(val refresh: Boolean, val viewModel: DrabeZoViewModel) {
    suspend fun run() {
        if (refresh) {
            viewModel.pageNumber = 0
        }
        viewModel.postRepository.getDrabeZo(
            DrabeZoRequest(
                viewModel.pageNumber
            )
        ).catch { e ->
            Logger2.error(e)
        }.collect(DrabeZoFilterCollector(object : FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>> {
            override suspend fun emit(value: Result<BaseDataPagingResponseModel<UserPostModel>>) {
                if (value is Result.Success) {
                    // A success stores nextId as the page to request on the next call that is not
                    // a refresh.
                    viewModel.pageNumber = value.data.nextId
                    value.data.isEnd
                }
                viewModel.mutablePostsResult.postValue(value)
            }

        }, refresh))
    }
}

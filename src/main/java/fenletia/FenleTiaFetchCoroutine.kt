/*
 * Fetches one page of FenleTia users into a LiveData builder scope. It uses the view model's
 * nextId as a paging cursor that persists between calls.
 */
package fenletia

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.logError
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.PostPaidUserModel
import sg.galreno.lib.streaming.model.PostPaidUserRequestModel

internal suspend fun LiveDataScope<Result<BaseDataPagingResponseModel<PostPaidUserModel>>>.fenleTiaFetchCoroutine(
    refresh: Boolean,
    viewModel: FenleTiaViewModel,
    limit: Int
) {

    // A refresh restarts paging from the first page.
    if (refresh) {
        viewModel.nextId = 0
    }
    // limit sets the page size, and the stored cursor selects which page is requested.
    val followingRequestModel = PostPaidUserRequestModel(limit)
    followingRequestModel.nextId = viewModel.nextId
    val flow = viewModel.postRepository
        .getFenleTia(followingRequestModel)
        .catch { cause: Throwable -> logError(cause) }
    flow.collect(object : FlowCollector<Result<BaseDataPagingResponseModel<PostPaidUserModel>>> {
        override suspend fun emit(value: Result<BaseDataPagingResponseModel<PostPaidUserModel>>) {
            if (value is Result.Success) {
                // Set on every success, so a non-refresh page is explicitly marked false.
                value.data.isRefreshed = refresh
                // Advances the cursor. For example, a page returning nextId 20 makes the next
                // non-refresh call request from 20.
                viewModel.nextId = value.data.nextId
            }
            // All results, including errors and loading states, are forwarded to the LiveData.
            this@fenleTiaFetchCoroutine.emit(value)
        }
    })
}

/*
 * Loads one page of users who liked a post and emits each result into a LiveData builder scope.
 * The view model's pageSize field is the paging cursor: it is sent as nextId and replaced by each
 * successful result's nextId. Upstream exceptions are only logged, so the flow ends without
 * emitting.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.PostLikedUserRequest
import sg.galreno.lib.streaming.model.SharedUserModel
import timber.log.Timber

class LikedUserLoader(
    private val refresh: Boolean,
    private val viewModel: DrabeZoViewModel,
    private val pageSize: Int
) {

    suspend fun load(scope: LiveDataScope<Result<BaseDataPagingResponseModel<SharedUserModel>>>) {
        if(refresh){
            // On refresh the request sends zero instead of the stored cursor.
            viewModel.pageSize = 0
        }

        viewModel.postRepository
            .getLikedUser(
                PostLikedUserRequest(pageSize).also {
                    // The constructor's pageSize sets the request size, while the view model's
                    // pageSize supplies the cursor.
                    it.nextId = viewModel.pageSize
                }
            )
            .catch {
                Timber.e(it)
            }
            .collect {
                // Remember the paging cursor for the next request
                if(it is Result.Success){
                    viewModel.pageSize = it.data.nextId
                }
                scope.emit(it)
            }
    }
}

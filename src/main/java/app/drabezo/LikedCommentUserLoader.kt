/*
 * Loads one page of users who liked a comment and emits each result into a LiveData builder scope.
 * The view model's totalPages field is the paging cursor: it is sent as nextId and replaced by
 * each successful result's nextId, so repeated calls move forward. Upstream exceptions are only
 * logged, so the flow ends without emitting.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.CommentLikedUserRequest
import sg.galreno.lib.streaming.model.SharedUserModel
import timber.log.Timber

class LikedCommentUserLoader(
    private val refresh: Boolean,
    private val viewModel: DrabeZoViewModel,
    private val pageSize: Int
) {

    suspend fun load(scope: LiveDataScope<Result<BaseDataPagingResponseModel<SharedUserModel>>>) {
        if(refresh){
            // On refresh the request sends zero instead of the stored cursor.
            viewModel.totalPages = 0
        }

        viewModel.postRepository
            .getLikedCommentUser(
                CommentLikedUserRequest(pageSize).also {
                    it.nextId = viewModel.totalPages
                }
            )
            .catch {
                Timber.e(it)
            }
            .collect {
                // Remember the paging cursor for the next request
                if(it is Result.Success){
                    viewModel.totalPages = it.data.nextId
                }
                // Non-success results are emitted too but leave the cursor unchanged.
                scope.emit(it)
            }
    }
}

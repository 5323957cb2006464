package app.comment.callbacks

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.request.CommentListOfPostRequestModel
import sg.galreno.lib.streaming.model.request.CommentListOfStreamRequestModel

/**
 * Loads one page of a post's comments (or of one comment's replies when parentId is a comment id),
 * or of a stream's when postId is null. Each comment is styled; the page says whether it was a
 * refresh.
 */
class GetCommentListCoroutine(
    private val refresh: Boolean,
    private val nextId: Int?,
    private val viewModel: CommentViewModel,
    private val parentId: String,
    private val streamId: Int,
    private val postId: Int?,
    private val limit: Int,
    private val context: Context
) {
    suspend fun run(scope: LiveDataScope<Result<BaseDataPagingResponseModel<ItemClassComments>>>) {
        val request = if (postId != null) {
            CommentListOfPostRequestModel(postId, CommentType.COMMENT_TYPE_POST.value, parentId.toIntOrNull())
        } else {
            CommentListOfStreamRequestModel(streamId.toString())
        }
        request.nextId = nextId ?: 0
        request.limit = limit
        viewModel.appLayerRepository.getComments(request)
            .catch { Logger2.log(it) }
            .collect {
                if (it is Result.Success) {
                    it.data.isRefreshed = refresh
                    it.data.result?.forEach { comment -> viewModel.styleComment(context, comment) }
                }
                scope.emit(it)
            }
    }
}

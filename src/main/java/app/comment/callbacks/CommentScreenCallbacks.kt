/*
 * Each function builds a new observer or click listener bound to the given CommentActivity. Every
 * call therefore yields a separate instance, and no state is shared between them.
 */
package app.comment.callbacks

import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import sg.galreno.klive.screen.commentScreen.CommentActivity
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.LikeCommentModel

/**
 * The comment screen's observers and click listeners of this package, which are package-private
 * Java classes, handed to CommentActivity under their public interfaces.
 */
object CommentScreenCallbacks {
    fun commentList(activity: CommentActivity): Observer<Result<BaseDataPagingResponseModel<ItemClassComments>>> = CommentListObserver(activity)

    fun newComment(activity: CommentActivity): Observer<ItemClassComments> = NewCommentObserver(activity)

    fun sendClick(activity: CommentActivity): View.OnClickListener = CommentReplyClickListener(activity)

    fun cancelReplyClick(activity: CommentActivity): View.OnClickListener = CancelReplyClickListener(activity)

    /**
     * The like result observer also holds the comment it concerns and the confirmation callback,
     * passed in the order listener, item, activity.
     */
    fun likeResult(listener: ConfirmationCallback, item: ItemClassComments, activity: CommentActivity): Observer<Result<LikeCommentModel>> =
        ActionResultObserver(listener, item, activity)
}

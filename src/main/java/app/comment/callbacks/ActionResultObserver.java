/*
 * Handles the result of a like or unlike request for one comment. On success it passes the
 * comment's liked flag, negated, and the server's like count to the confirmation callback. An Idle
 * result shows a network-error toast, and a GenericError shows its own message or a fallback
 * string. Loading results are ignored.
 */
package app.comment.callbacks;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.result.Result;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.commentScreen.CommentActivity;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.LikeCommentModel;

class ActionResultObserver implements Observer<Result<LikeCommentModel>> {


    private final ConfirmationCallback listener;
    private final CommentActivity activity;
    private final ItemClassComments itemClassComments;

    public ActionResultObserver(ConfirmationCallback listener, ItemClassComments itemComments, CommentActivity activity) {
        this.listener = listener;
        this.activity = activity;
        this.itemClassComments = itemComments;
    }
    @Override
    public void onChanged(Result<LikeCommentModel> result) {
        // Loading is skipped so that nothing is shown while the request is still in flight.
        if (result instanceof Result.Loading) {
            return;
        }

        if (result instanceof Result.Success) {
            LikeCommentModel likedCommentModel = ((Result.Success<LikeCommentModel>) result).data;
            int likedCount = likedCommentModel.getLikeCount();
            // The new liked state is computed by negating the comment's current flag, so the
            // comment must not be toggled before this runs. For example, isLiked() true with a
            // like count of 4 reports (false, 4).
            listener.onResult(!itemClassComments.isLiked(), likedCount);

        } else if (result instanceof Result.Idle) {
            // Idle is treated as a network failure here and shows a toast.
            String message = activity.getString(R.string.network_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.network_error)");
            ToastUtils.showToast$default(activity,message, 0, false, 6);

        } else if(result instanceof Result.GenericError) {
            String errorMessage = ((Result.GenericError) result).message;
            // A null server message falls back to the generic retry string, so the toast always
            // has text.
            if(errorMessage == null) {
                errorMessage = activity.getString(R.string.please_try_again_now);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.please_try_again_now)");
            }
            String message = errorMessage;
            ToastUtils.showToast$default(activity,message, 0, false, 6);
        }
    }
}

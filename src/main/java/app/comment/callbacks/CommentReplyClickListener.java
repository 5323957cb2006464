/*
 * Handles the comment composer. One listener sends the typed text as a new comment or a reply, and
 * the other leaves reply mode. Both work on CommentActivity state: replyingTo selects the reply
 * target, and binding holds the input field and the views that show the reply in progress.
 */
package app.comment.callbacks;

import android.view.View;
import android.widget.TextView;

import app.login2.ViewExtensionsKt;
import app.ui.binding.HostFollowBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText;
import sg.galreno.klive.screen.commentScreen.CommentActivity;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.request.AddCommentRequestModel;

class CommentReplyClickListener implements View.OnClickListener {

    private final CommentActivity activity;

    public CommentReplyClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommentActivity activity = this.activity;

        HostFollowBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The input text is trimmed at both ends before it is put in the request.
        String content = kotlin.text.StringsKt.trim(String.valueOf(((TaggableEditText) binding.followIcon).getText())).toString();
        int postId = activity.postId;
        // Replies always target a top-level comment. Replying to reply 42 whose parent is 7 sends
        // 7, and replying to top-level comment 7 sends 7 through its own id. With no replyingTo,
        // the id stays null and a top-level comment is posted.
        Integer replyCommentId = activity.replyingTo == null ? null : activity.replyingTo.getParentCommentId();
        if (replyCommentId == null) {
            replyCommentId = activity.replyingTo == null ? null : activity.replyingTo.getCommentId();
        }
        AddCommentRequestModel model = new AddCommentRequestModel(content, postId, replyCommentId, 0, activity.commentType.getValue());

        CommentViewModel viewModel = activity.getViewModel();
        ItemClassComments replyingTo = activity.replyingTo;
        // This listener does not clear replyingTo, so the next send still targets the same comment
        // unless it is cleared elsewhere, for example by CancelReplyClickListener. The input is
        // emptied after the request has been handed off.
        viewModel.addComment(activity, model, replyingTo);

        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((TaggableEditText) binding.followIcon).setText("");
    }
}




class CancelReplyClickListener implements View.OnClickListener {

    private final CommentActivity activity;

    public CancelReplyClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommentActivity activity = this.activity;

        ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
        // Clearing replyingTo makes the next send use a null reply id, which posts a top-level
        // comment.
        activity.replyingTo = null;

        HostFollowBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Hide the "replying to" indicator row
        ViewExtensionsKt.gone((TextView) binding.tvReplying);
        ViewExtensionsKt.gone((TextView) binding.tvDot);
        ViewExtensionsKt.gone(binding.tvCancel);
    }
}

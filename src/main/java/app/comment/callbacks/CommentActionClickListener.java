/*
 * Click listeners for the action views of one comment row. Each listener captures the row's
 * CommentViewHolder and the comment bound to it. On a click it forwards to the holder's callbacks
 * and reads the row position at that moment through getAbsoluteAdapterPosition(), rather than
 * storing the position. The more, retry and reply listeners call throttleClick on the clicked view
 * first. The retry listener acts only for comments flagged as sent, and it passes a
 * LikeUpdateListener into the confirmation step.
 */
package app.comment.callbacks;

import android.view.View;

import sg.galreno.lib.streaming.model.ItemClassComments;

import kotlin.jvm.internal.Intrinsics;
import app.login2.ViewExtensionsKt;

class CommentMoreClickListener implements View.OnClickListener {

    private final ItemClassComments itemClassComments;
    private final CommentViewHolder holder;

    public CommentMoreClickListener(CommentViewHolder holder, ItemClassComments itemClassComments) {
        this.holder = holder;
        this.itemClassComments = itemClassComments;
    }
    @Override
    public void onClick(View v) {
        CommentViewHolder holder=this.holder;
        ItemClassComments itemClassComments=this.itemClassComments;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(itemClassComments, "$itemClassComments");

        Intrinsics.checkNotNullExpressionValue(v, "it");
        // The view is throttled before the callback runs, so quick repeat taps are damped before
        // they reach onViewMoreReplies.
        ViewExtensionsKt.throttleClick$default(v, 0L, null, 3);

        // The position is read when the click happens, so it stays correct after rows above it are
        // inserted or removed. RecyclerView returns NO_POSITION if the row is no longer bound.
        holder.callbacks.onViewMoreReplies(holder.getAbsoluteAdapterPosition(), itemClassComments);
    }


}




class CommentRetryClickListener implements View.OnClickListener {

    private final ItemClassComments itemClassComments;
    private final CommentViewHolder holder;

    public CommentRetryClickListener(ItemClassComments itemClassComments, CommentViewHolder holder) {
        this.itemClassComments = itemClassComments;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        ItemClassComments itemClassComments=this.itemClassComments;
        CommentViewHolder holder=this.holder;


        Intrinsics.checkNotNullParameter(itemClassComments, "$itemClassComments");
        Intrinsics.checkNotNullParameter(holder, "this$0");

        Intrinsics.checkNotNullExpressionValue(v, "it");
        ViewExtensionsKt.throttleClick$default(v, 0L, null, 3);

        // Only comments with isSentSuccess() true ask for confirmation. For any other comment the
        // click has no effect beyond the throttle.
        if (itemClassComments.isSentSuccess()) {
            // The LikeUpdateListener is built from the same comment and holder and receives the
            // outcome of the confirmed action.
            holder.callbacks.askConfirmation(holder.getAbsoluteAdapterPosition(), itemClassComments, new LikeUpdateListener(itemClassComments, holder));
        }
    }


}




/**
 * Unlike the other comment actions here, this click does not call throttleClick. It passes the
 * row's position and the comment.
 */
class CommentLikeClickListener implements View.OnClickListener {

    private final CommentViewHolder holder;
    private final ItemClassComments itemClassComments;

    public CommentLikeClickListener(CommentViewHolder holder, ItemClassComments itemClassComments) {
        this.holder = holder;
        this.itemClassComments = itemClassComments;
    }

    @Override
    public void onClick(View v) {
        CommentViewHolder holder=this.holder;
        ItemClassComments itemClassComments=this.itemClassComments;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(itemClassComments, "$itemClassComments");

        holder.callbacks.onLikeClicked(holder.getAbsoluteAdapterPosition(), itemClassComments);
    }


}




class ReplyToCommentClickListener implements View.OnClickListener {

    private final CommentViewHolder holder;
    private final ItemClassComments itemClassComments;

    public ReplyToCommentClickListener(CommentViewHolder holder, ItemClassComments itemClassComments) {
        this.holder = holder;
        this.itemClassComments = itemClassComments;
    }
    @Override
    public void onClick(View v) {
        CommentViewHolder holder=this.holder;
        ItemClassComments itemClassComments=this.itemClassComments;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(itemClassComments, "$itemClassComments");

        Intrinsics.checkNotNullExpressionValue(v, "it");
        ViewExtensionsKt.throttleClick$default(v, 0L, null, 3);

        // This callback also receives the holder itself, and its argument order is comment first,
        // then position.
        holder.callbacks.onReplyRequested(itemClassComments, holder.getAbsoluteAdapterPosition(), holder);
    }


}

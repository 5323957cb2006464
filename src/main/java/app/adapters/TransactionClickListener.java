/*
 * Click handler for a transaction row that picks its action by mode: mode 1 opens the
 * transaction's post, while mode 0 and every other value open the sending user's profile through
 * the view holder's listener. The two-argument constructor always sets mode 1, and the
 * three-argument one takes the mode from the caller. All three fields are fixed at construction
 * and read on each click.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.analytics.TransactionsModel;

public final class TransactionClickListener implements View.OnClickListener {
    public final int mode;
    public final TransactionViewHolder owner;
    public final TransactionsModel item;

    public TransactionClickListener(TransactionsModel transactionsModel, TransactionViewHolder transactionViewHolder) {
        this.mode = 1;
        this.item = transactionsModel;
        this.owner = transactionViewHolder;
    }

    public TransactionClickListener(TransactionViewHolder transactionViewHolder, TransactionsModel transactionsModel, int mode) {
        this.mode = mode;
        this.owner = transactionViewHolder;
        this.item = transactionsModel;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        TransactionsModel transactionsModel = this.item;
        TransactionViewHolder transactionViewHolder = this.owner;
        switch (mode) {
            case 0:
                // Each null check throws NullPointerException if the holder or the item is null,
                // before the listener is reached.
                Intrinsics.checkNotNullParameter(transactionViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(transactionsModel, "$item");
                transactionViewHolder.getListener().openUserProfile(transactionsModel.getUserIdSend(), transactionsModel.getUserNameSend());
                return;
            case 1:
                Intrinsics.checkNotNullParameter(transactionsModel, "$item");
                Intrinsics.checkNotNullParameter(transactionViewHolder, "this$0");
                Number postId = transactionsModel.getPostId();
                // A transaction without a post id does nothing on click, so mode 1 is a silent
                // no-op for it rather than an error.
                if (postId != null) {
                    int intValue = postId.intValue();
                    transactionViewHolder.getListener().openPost(intValue);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(transactionViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(transactionsModel, "$item");
                transactionViewHolder.getListener().openUserProfile(transactionsModel.getUserIdSend(), transactionsModel.getUserNameSend());
                return;
        }
    }
}

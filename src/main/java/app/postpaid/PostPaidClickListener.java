/*
 * Click listener that carries a callback, one user model and an action code; each click first runs
 * the singleClick view extension and then hands the stored model to the callback method that the
 * code selects.
 */
package app.postpaid;

import android.view.View;

import app.login2.ViewExtensionsKt;

import sg.galreno.lib.streaming.model.PostPaidUserModel;

public final class PostPaidClickListener implements View.OnClickListener {
    public final int action;
    public final PostPaidActionListener callback;
    public final PostPaidUserModel item;

    @Override
    public final void onClick(View view) {
        // Only 0 calls onUserClicked; 1 and any other value call onUserDismissed. In every
        // case singleClick runs before the callback.
        switch (action) {
            case 0:
                ViewExtensionsKt.singleClick(view, 0L, null, 3);
                callback.onUserClicked(item);
                return;
            case 1:
                ViewExtensionsKt.singleClick(view, 0L, null, 3);
                callback.onUserDismissed(item);
                return;
            default:
                ViewExtensionsKt.singleClick(view, 0L, null, 3);
                callback.onUserDismissed(item);
                return;
        }
    }

    /**
     * Neither callback nor item is checked for null; a null callback surfaces only as a
     * NullPointerException on the first click, after singleClick has already run.
     */
    public PostPaidClickListener(PostPaidActionListener callback, PostPaidUserModel item, int action) {
        this.action = action;
        this.callback = callback;
        this.item = item;
    }
}

/*
 * Sends a pull-to-refresh to the fragment's refreshPosts and, when a dialog is dismissed, resumes
 * the player of the fragment's adapter.
 */
package app.drabezo;

import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * One object serves both the pull-to-refresh callback onRefresh() and onDismiss; both act on the owning
 * fragment.
 */
public final class RefreshDismissListener implements SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnDismissListener {
    public final DrabeZoFragment owner;

    public RefreshDismissListener(DrabeZoFragment owner, int i) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        DrabeZoFragment owner = this.owner;
        // Throws if the fragment reference is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.refreshPosts();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DrabeZoFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        DrabeZoAdapter adapter = owner.adapter;
        // If the fragment has no adapter, a dismissal does nothing.
        if (adapter != null) {
            adapter.resumePlayer();
        }
    }
}

/*
 * Connects two activity callbacks. A swipe-to-refresh reloads the posts with true, and a dialog
 * dismissal resumes the adapter's player when an adapter exists.
 */
package postlist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drabezo.DrabeZoAdapter;

import app.dialog.DismissListener;

import sg.galreno.klive.screen.postlist.PostListActivity;

public final class PostListRefreshListener
implements SwipeRefreshLayout.OnRefreshListener,
DismissListener {
    public final PostListActivity activity;

    /**
     * The int argument is not kept, so every instance behaves the same.
     */
    public PostListRefreshListener(PostListActivity postListActivity, int n) {
        this.activity = postListActivity;
    }

    @Override
    public final void onDismiss() {
        DrabeZoAdapter adapter = this.activity.adapter;
        // Before the adapter is set, a dismissal does nothing.
        if (adapter == null) return;
        adapter.resumePlayer();
    }

    @Override
    public final void onRefresh() {
        PostListActivity postListActivity = this.activity;
        postListActivity.loadPosts(true);
    }
}

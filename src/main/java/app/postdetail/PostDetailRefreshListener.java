/*
 * Forwards two callbacks to the post detail activity: a swipe-to-refresh gesture calls reloadPost,
 * and a dialog dismissal notifies the activity's dismiss handler.
 */
package app.postdetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.DismissListener;
import sg.galreno.klive.screen.postDetail.PostDetailActivity;

public final class PostDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DismissListener {
    public final PostDetailActivity activity;

    @Override
    public void onRefresh() {
        PostDetailActivity a = this.activity;
        a.reloadPost();
    }

    @Override
    public void onDismiss() {
        PostDetailActivity a = this.activity;
        a.getDismissHandler().onDismissed();
    }

    public PostDetailRefreshListener(PostDetailActivity activity, int mode) {
        this.activity = activity;
    }
}

/*
 * Handles clicks on views bound to one post on the post detail screen. The action number chooses
 * between a fee confirmation dialog, opening the post's media, a pay-per-view path and a user
 * dialog. Each branch reads the post captured at construction and hands the work to the activity
 * or its view model.
 */
package app.postdetail;

import android.view.View;

import app.drabezo.NordeNixConfirmDialog;
import util.DimensionUtils;

import sg.galreno.klive.screen.postDetail.PostDetailActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;

/**
 * Click handler for views bound to a single post on the post detail screen.
 */
public final class PostDetailActionListener implements View.OnClickListener {
    /**
     * 0 shows the confirmation dialog, 1 opens media, 2 takes the pay-per-view path, and any other
     * value opens the user dialog.
     */
    public final int action;
    public final PostDetailActivity activity;
    public final ItemModelClassNewsFeed post;

    public PostDetailActionListener(ItemModelClassNewsFeed newsFeed, PostDetailActivity postDetailActivity, int i) {
        this.action = i;
        this.post = newsFeed;
        this.activity = postDetailActivity;
    }

    /**
     * Sets the same fields as the other constructor; only the order of the arguments differs.
     */
    public PostDetailActionListener(PostDetailActivity postDetailActivity, ItemModelClassNewsFeed newsFeed, int i) {
        this.action = i;
        this.activity = postDetailActivity;
        this.post = newsFeed;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ItemModelClassNewsFeed newsFeed = this.post;
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                // The dialog receives the post's fee and, as its callback, a
                // PostDetailRefreshListener2 built from the activity and the post.
                NordeNixConfirmDialog newInstance = NordeNixConfirmDialog.Companion.newInstance(newsFeed.getNordeNixFee(), new PostDetailRefreshListener2(postDetailActivity, newsFeed));
                newInstance.show(postDetailActivity.getSupportFragmentManager(), "NordeNixConfirmationDialog");
                return;
            case 1:
                PostDetailActivity postDetailActivity2 = this.activity;
                ItemModelClassNewsFeed newsFeed2 = this.post;
                int i2 = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                // Media is opened by post id alone, and the three trailing arguments are passed as
                // null.
                postDetailActivity2.getViewModel().openMedia(postDetailActivity2, newsFeed2.getPostId(), null, null, null);
                return;
            case 2:
                ItemModelClassNewsFeed newsFeed3 = this.post;
                PostDetailActivity postDetailActivity3 = this.activity;
                int i3 = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                // Nothing happens unless the post has a positive pay-per-view count and the
                // activity reports it as unlocked. The room id comes from the activity, and the
                // image and count come from the post.
                if (newsFeed3.getPpvCount() > 0 && postDetailActivity3.isUnlocked(newsFeed3)) {
                    postDetailActivity3.getViewModel().openFenleTia(postDetailActivity3, postDetailActivity3.roomId, newsFeed3.getMediaImage(), newsFeed3.getPpvCount());
                    return;
                }
                return;
            default:
                PostDetailActivity postDetailActivity4 = this.activity;
                ItemModelClassNewsFeed newsFeed4 = this.post;
                int i4 = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                // The user dialog is keyed by the post author's id and user name.
                postDetailActivity4.getViewModel().openDialog(postDetailActivity4, newsFeed4.getUserId(), newsFeed4.getUserName());
                return;
        }
    }
}

/*
 * Handles two Result streams for the post detail screen, with the mode given at construction
 * choosing the branch. Mode 0 takes a view-count result, writes the count to the cached post and
 * republishes it as an edit event for the view section. Any other mode treats success by posting a
 * BLOCK_USER reload event that carries the stored post id, then closing the screen.
 */
package app.postdetail;

import androidx.lifecycle.Observer;

import java.util.Objects;

import app.result.Result;
import sg.galreno.klive.screen.postDetail.PostDetailActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.VideoPostViewCountModel;

public final class PostDetailViewCountObserver implements Observer<Object> {
    public final int mode;
    public final PostDetailActivity activity;
    /**
     * Captured at construction, so each emission is tied to the post id this observer was created
     * for, not to whatever post is cached later.
     */
    public final int postId;

    @Override
    public final void onChanged(Object o) {
        switch (this.mode) {
            case 0: {
                PostDetailActivity a = activity;
                int id = postId;
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                    int viewCount = ((VideoPostViewCountModel) ((Result.Success) result).data).getViewCount();
                    ItemModelClassNewsFeed post = a.post;
                    // requireNonNull throws if the view count arrives before any post has been
                    // loaded.
                    Objects.requireNonNull(post);
                    post.setViewCount(viewCount);
                    // The republished event carries the new count as its data and the stored post
                    // id, with POST_DETAIL as its origin.
                    a.getViewModel().getPostEvents()
                            .postValue(new PostEventWrapper(Integer.valueOf(viewCount),
                            PostEventWrapper.EventType.EDIT_POST, PostEventWrapper.RelatedScreens.POST_DETAIL,
                            PostEventWrapper.SectionEdited.SECTION_VIEW, id, null, -1));
                }
                return;
            }
            default: {
                PostDetailActivity a = activity;
                int id = postId;
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                    a.getViewModel().postReloadEvent(ReloadEventWrapper.Reasons.BLOCK_USER,
                            ReloadEventWrapper.RelatedScreens.POST_DETAIL_SCREEN, id);
                    // finish runs only after the reload event has been posted, and only on
                    // success.
                    a.finish();
                }
                return;
            }
        }
    }

    public PostDetailViewCountObserver(PostDetailActivity activity, int postId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.postId = postId;
    }
}

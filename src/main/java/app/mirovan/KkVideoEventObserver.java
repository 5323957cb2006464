/*
 * Reacts to LiveData emissions for the short-video feed, and the constructor's branch number fixes
 * which kind of value each instance expects: 0 takes paged Result values, 1 takes follow events, 2
 * takes post events, and any other number takes a release signal. Every branch works through the
 * shared LiveFeedFragment, mostly through the video list held by its VideoPagerAdapter. The follow
 * and like branches therefore only change videos that branch 0 has already loaded. The cast of obj
 * depends on branch, so an instance must observe LiveData of the matching type or the cast throws
 * ClassCastException.
 */
package app.mirovan;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.login2.ViewExtensionsKt;
import app.result.Result;
import app.ui.binding.MixedLayoutBinding;
import app.logging3.Logger2;
import toast.ToastUtils;
import video.VideoPagerAdapter;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.FollowEventWrapper;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.UserPostModel;

/**
 * Observer for the feed fragment: {@code branch} selects between paging results,
 * follow events, like events and the release signal.
 */
public final class KkVideoEventObserver implements Observer {
    /**
     * Set once at construction. 0, 1 and 2 select their own cases, and every other value falls
     * through to the player-release branch.
     */
    public final int branch;
    public final LiveFeedFragment fragment;

    public KkVideoEventObserver(LiveFeedFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.branch) {
            case 0:
                LiveFeedFragment fragment = this.fragment;
                Result result = (Result) obj;
                KKVideoModel kKVideoModel = LiveFeedFragment.pendingVideo;
                MixedLayoutBinding mixedLayoutBinding = fragment.binding;
                // The progress bar is hidden for every Result, including Loading, before the type
                // of the Result is examined.
                ProgressBar progressBar = (ProgressBar) mixedLayoutBinding.first;
                ViewExtensionsKt.gone(progressBar);
                if (result instanceof Result.Success) {
                    List<KKVideoModel> result2 = ((BaseDataPagingResponseModel) ((Result.Success) result).data).getResult();
                    if (result2 != null) {
                        VideoPagerAdapter videoPagerAdapter = fragment.adapter;
                        // A null or empty page changes nothing, and the adapter keeps its current
                        // list.
                        if (!result2.isEmpty()) {
                            // The first page replaces the whole view with notifyDataSetChanged.
                            // Later pages are appended, and only the new range is notified.
                            if (videoPagerAdapter.videos.isEmpty()) {
                                videoPagerAdapter.videos.addAll(result2);
                                videoPagerAdapter.notifyDataSetChanged();
                                return;
                            }
                            // The size is read before addAll, so it is the start index of the
                            // inserted range. For example, 10 existing videos plus 5 new ones
                            // gives notifyItemRangeInserted(10, 5).
                            int size = videoPagerAdapter.videos.size();
                            videoPagerAdapter.videos.addAll(result2);
                            videoPagerAdapter.notifyItemRangeInserted(size, result2.size());
                            return;
                        }
                        return;
                    }
                    return;
                } else if (result instanceof Result.GenericError) {
                    // A null message falls back to "unknown error" for both the toast and the log.
                    String str = ((Result.GenericError) result).message;
                    ToastUtils.showToast(fragment, str != null ? str : "unknown error", 0, false, 6);
                    Logger2.log(str != null ? str : "unknown error");
                    return;
                } else if (Objects.equals(result, Result.Loading.INSTANCE)) {
                    return;
                } else {
                    // Idle is logged as a network error with no toast. Loading and any other
                    // Result are ignored.
                    if (Objects.equals(result, Result.Idle.INSTANCE)) {
                        Logger2.log("network error");
                        return;
                    } else {
                        return;
                    }
                }
            case 1:
                LiveFeedFragment fragment2 = this.fragment;
                FollowEventWrapper followEventWrapper = (FollowEventWrapper) obj;
                KKVideoModel kKVideoModel2 = LiveFeedFragment.pendingVideo;
                // Null events and events raised on the KNOK_KNOK_SCREEN itself are skipped.
                if (followEventWrapper == null || followEventWrapper.getWhereMadeEvent() == FollowEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN) {
                    return;
                }
                VideoPagerAdapter videoPagerAdapter2 = fragment2.adapter;
                KKVideoModel kKVideoModel3 = null;
                // Only the first video whose user id equals the event's user id is updated. Any
                // other video from the same user keeps its old following flag.
                Iterator<KKVideoModel> it = videoPagerAdapter2.videos.iterator();
                while (it.hasNext()) {
                    KKVideoModel next = it.next();
                    if (next.getUserId() == followEventWrapper.getUserID()) {
                        kKVideoModel3 = next;
                        break;
                    }
                }
                if (kKVideoModel3 == null) {
                    return;
                }
                // The flag is written directly onto the model object held in the adapter's list.
                kKVideoModel3.setFollowing(followEventWrapper.isFollow());
                return;
            case 2:
                LiveFeedFragment fragment3 = this.fragment;
                PostEventWrapper postEventWrapper = (PostEventWrapper) obj;
                KKVideoModel kKVideoModel4 = LiveFeedFragment.pendingVideo;
                Object data = postEventWrapper == null ? null : postEventWrapper.getData();
                // post is non-null only when the wrapper and its data exist and the data is a
                // UserPostModel. As a result, the later calls on postEventWrapper cannot hit a
                // null wrapper.
                UserPostModel userPostModel = data instanceof UserPostModel ? (UserPostModel) data : null;
                ItemModelClassNewsFeed post = userPostModel != null ? userPostModel.getPost() : null;
                // Only like edits made on other screens are applied, and only while the fragment
                // is attached.
                if (fragment3.isAdded() && post != null && postEventWrapper.getWhereMadeEvent() != PostEventWrapper.RelatedScreens.KNOK_KNOK_SCREEN && postEventWrapper.getSectionEdited() == PostEventWrapper.SectionEdited.SECTION_LIKE) {
                    VideoPagerAdapter videoPagerAdapter3 = fragment3.adapter;
                    KKVideoModel kKVideoModel5 = null;
                    Iterator<KKVideoModel> it2 = videoPagerAdapter3.videos.iterator();
                    while (it2.hasNext()) {
                        KKVideoModel next2 = it2.next();
                        // Videos are matched by post id. The first match receives the like state
                        // and the like count copied from the event's post.
                        if (next2.getPostId() == post.getPostId()) {
                            kKVideoModel5 = next2;
                            break;
                        }
                    }
                    if (kKVideoModel5 == null) {
                        return;
                    }
                    kKVideoModel5.setLike(post.isLike());
                    kKVideoModel5.setLikeCount(post.getLikeCount());
                    return;
                }
                return;
            default:
                LiveFeedFragment fragment4 = this.fragment;
                // The Boolean value is never read, so any emission pauses, stops and releases the
                // player.
                Boolean bool = (Boolean) obj;
                KKVideoModel kKVideoModel6 = LiveFeedFragment.pendingVideo;
                SimpleExoPlayer xVar = fragment4.getPlayer();
                if (xVar != null) {
                    xVar.setPlayWhenReady(false);
                }
                // getPlayer() is called again for the stop step, so pause and stop are each
                // skipped on their own when no player exists.
                SimpleExoPlayer xVar2 = fragment4.getPlayer();
                if (xVar2 != null) {
                    xVar2.stop(false);
                }
                fragment4.releasePlayer("knock knock | releaseAllKkFragmentResources");
                return;
        }
    }
}

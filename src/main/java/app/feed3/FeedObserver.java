/*
 * Observes a feed fragment's data, with caseId choosing how each emitted value is handled. Cases 1
 * and 2 handle a page of posts in the same way: Success hands the page to showPosts, errors are
 * logged, and every non-Loading result then calls loadState.onError when a listener is set. Case 0
 * handles post events. ADD_POST puts a visible post at the top of the grid adapter, and
 * DELETE_POST logs the event and removes visible image or video posts. Every other caseId handles
 * a user update and passes it to the view model only when the name or avatar differs from the
 * current user.
 */
package app.feed3;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;


import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.MediaType;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserPostModel;

import kotlinx.coroutines.GlobalScope;
import app.list.LoadMoreAdapter;
import app.nordenix.adapter.NordeNixPostAdapter;
import app.nordenix.adapter.RemoveItemCoroutine;
import app.callback.StateListener;
import app.result.Result;
import app.logging3.Logger2;

public final class FeedObserver implements Observer {

    /**
     * Selects the switch branch: 0 for post events, 1 and 2 for post pages, and anything else for
     * user updates.
     */
    public final int caseId;
    public final NordeNixFragment fragment;

    public FeedObserver(NordeNixFragment nordeNixFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = nordeNixFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(this.caseId) {
            case 1:
                NordeNixFragment nordeNixFragment = this.fragment;
                Result result = (Result) obj;
                int zero = NordeNixFragment.ZERO;
                Intrinsics.checkNotNullParameter(nordeNixFragment, "this$0");
                if ((result instanceof Result.Success)) {
                    // The Success payload is expected to be a BaseDataPagingResponseModel; another
                    // type throws ClassCastException here.
                    nordeNixFragment.showPosts((BaseDataPagingResponseModel) ((Result.Success) result).data);
                } else if (result instanceof Result.GenericError) {
                    Logger2.logError(((Result.GenericError) result).message);
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    Logger2.logError("network error");
                }
                // Success is included here too: any result other than Loading ends by calling
                // onError on the load-state listener, if there is one.
                if (!(result instanceof Result.Loading)) {
                    StateListener stateListener = nordeNixFragment.loadState;
                    if (stateListener != null) {
                        stateListener.onError();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                NordeNixFragment nordeNixFragment2 = this.fragment;
                Result result2 = (Result) obj;
                int zero2 = NordeNixFragment.ZERO;
                Intrinsics.checkNotNullParameter(nordeNixFragment2, "this$0");
                if ((result2 instanceof Result.Success)) {
                    // Same handling as case 1, step for step.
                    nordeNixFragment2.showPosts((BaseDataPagingResponseModel) ((Result.Success) result2).data);
                } else if (result2 instanceof Result.GenericError) {
                    Logger2.logError(((Result.GenericError) result2).message);
                } else if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE) && Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
                    Logger2.logError("network error");
                }
                if (!(result2 instanceof Result.Loading)) {
                    StateListener stateListener2 = nordeNixFragment2.loadState;
                    if (stateListener2 != null) {
                        stateListener2.onError();
                        return;
                    }
                    return;
                }
                return;
            // The position of this label does not matter: default catches every caseId except 0, 1
            // and 2, even though case 0 is written after it.
            default:
                NordeNixFragment nordeNixFragment3 = this.fragment;
                UserModel userModel = (UserModel) obj;
                int zero3 = NordeNixFragment.ZERO;
                Intrinsics.checkNotNullParameter(nordeNixFragment3, "this$0");
                // A null user emitted by the source is ignored.
                if (userModel != null) {
                    UserModel userModel2 = nordeNixFragment3.getViewModel().getCurrentUser();
                    // Missing current-user fields become empty strings for the comparison. For
                    // example, a current avatar of null becomes "", so an incoming user whose
                    // avatar is null compares unequal and setUser still runs.
                    String currentAvatarUrl = "";
                    String currentDisplayName;
                    if (userModel2 == null || (currentDisplayName = userModel2.getDisplayName()) == null) {
                        currentDisplayName = "";
                    }
                    UserModel userModel3 = nordeNixFragment3.getViewModel().getCurrentUser();
                    if (userModel3 != null) {
                        String avatarUrl = userModel3.getAvatarUrl();
                        if (avatarUrl != null) {
                            currentAvatarUrl = avatarUrl;
                        }
                    }
                    // The grid's user is replaced only when the display name or the avatar URL
                    // differs.
                    if (!Intrinsics.areEqual(userModel.getDisplayName(), currentDisplayName) || !Intrinsics.areEqual(userModel.getAvatarUrl(), currentAvatarUrl)) {
                        nordeNixFragment3.getViewModel().setUser(userModel);
                        return;
                    }
                    return;
                }
                return;
            case 0:
                NordeNixFragment nordeNixFragment4 = this.fragment;
                PostEventWrapper postEventWrapper = (PostEventWrapper) obj;
                int zero4 = NordeNixFragment.ZERO;
                Intrinsics.checkNotNullParameter(nordeNixFragment4, "this$0");
                // Only ADD_POST and DELETE_POST are acted on; every other event type returns
                // without change.
                switch (postEventWrapper.getEventType()) {
                    case ADD_POST:
                        // Event data is expected to be a UserPostModel; a post-less model is
                        // skipped.
                        ItemModelClassNewsFeed post = ((UserPostModel) postEventWrapper.getData()).getPost();
                        // Visibility is decided by isNordeNixVisible from the post's user id and
                        // audience type, so hidden posts are never inserted.
                        if (post != null && nordeNixFragment4.isNordeNixVisible(post.getUserId(), post.getAudienceType())) {
                            LoadMoreAdapter loadMoreAdapter = nordeNixFragment4.gridAdapter;
                            if (loadMoreAdapter != null) {
                                loadMoreAdapter.addItemToTop(post);
                                return;
                            } else {
                                // A grid adapter that was never assigned throws rather than
                                // dropping the post.
                                Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                                throw null;
                            }
                        }
                        return;
                    case DELETE_POST:
                        UserPostModel userPostModel = (UserPostModel) postEventWrapper.getData();
                        ItemModelClassNewsFeed post2 = userPostModel.getPost();
                        if (post2 != null) {
                            // The debug line records the event type, the fragment's audience type,
                            // the post's audience type, the author id and the current user's id,
                            // which is printed as "null" when there is no current user.
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("feedGrid received post event delete = ");
                            sb2.append(postEventWrapper.getEventType());
                            sb2.append(' ');
                            sb2.append(nordeNixFragment4.audienceType);
                            sb2.append(' ');
                            sb2.append(post2.getAudienceType());
                            sb2.append(' ');
                            sb2.append(userPostModel.getAuthorUserId());
                            sb2.append(' ');
                            UserModel userModel4 = nordeNixFragment4.getViewModel().getCurrentUser();
                            sb2.append(userModel4 != null ? Integer.valueOf(userModel4.getUserId()) : null);
                            Logger2.tree.log(sb2.toString(), new Object[0]);
                            // Besides passing the visibility check, the post must be an image or a
                            // video; posts of other media types are left in the grid.
                            if (nordeNixFragment4.isNordeNixVisible(post2.getUserId(), post2.getAudienceType()) && (post2.getMediaType() == MediaType.TYPE_IMAGE || post2.getMediaType() == MediaType.TYPE_VIDEO)) {
                                NordeNixPostAdapter nordeNixPostAdapter = nordeNixFragment4.gridAdapter;
                                if (nordeNixPostAdapter != null) {
                                    // Removal is delegated to RemoveItemCoroutine, built from the
                                    // adapter and the full post model rather than the inner post.
                                    new RemoveItemCoroutine(nordeNixPostAdapter, userPostModel).invoke();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                                    throw null;
                                }
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}

/*
 * Turns values observed from LiveData into updates on a DrabeZoFragment's feed. The kind field
 * chooses which stream an instance handles: paged feed results, the current user's profile, post
 * events, reload events, or a result whose success reloads the posts. Every branch works through
 * the owner fragment's shared state, chiefly its adapter (the item list), its feedAdapter state
 * listener, its binding views and its stored user. Each instance is built with one fixed kind, and
 * onChanged casts the incoming object to the type that kind expects.
 */
package app.drabezo;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.callback.StateListener;
import app.list.LoadMoreAdapter;
import app.result.Result;
import app.ui.binding.MixedLayoutBinding2;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserPostModel;

public final class DrabeZoObserver implements Observer {
    /**
     * Branch selector fixed at construction: 0 paged results, 1 user model, 2 post event, 3 reload
     * event; any other value is a result that triggers refreshPosts on success.
     */
    public final int kind;
    /**
     * Fragment that every branch acts on; the observer keeps no state of its own beyond these two
     * fields.
     */
    public final DrabeZoFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                DrabeZoFragment drabeZoFragment = owner;
                Result result = (Result) obj;
                int i = DrabeZoFragment.INITIAL_INDEX;
                // Only a Success carries a page, and its data is read as a
                // BaseDataPagingResponseModel.
                if (result instanceof Result.Success) {
                    BaseDataPagingResponseModel pagingModel = (BaseDataPagingResponseModel) ((Result.Success) result).data;
                    // A refreshed page starts the list over: the listener gets onStopped, the
                    // items are replaced and the list scrolls back to the top. A page that is not
                    // refreshed is appended to the existing items after the listener gets onError.
                    if (pagingModel.isRefreshed()) {
                        StateListener stateListener = drabeZoFragment.feedAdapter;
                        if (stateListener != null) {
                            stateListener.onStopped();
                        }
                        List<UserPostModel> result2 = pagingModel.getResult();
                        if (result2 != null) {
                            DrabeZoAdapter feedAdapter = drabeZoFragment.adapter;
                            if (feedAdapter != null) {
                                // toMutableList hands replaceItems a new list, so changes the
                                // adapter makes to it do not touch the model's result list.
                                feedAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) result2));
                            }
                        }
                        // Scrolling to position 0 comes after the replacement so the first item of
                        // the fresh page is shown.
                        MixedLayoutBinding2 binding = drabeZoFragment.binding;
                        ((RecyclerView) binding.firstView).scrollToPosition(0);
                    } else {
                        StateListener stateListener2 = drabeZoFragment.feedAdapter;
                        if (stateListener2 != null) {
                            stateListener2.onError();
                        }
                        // A null result list skips the append, but the listener call above has
                        // already happened.
                        List<UserPostModel> result3 = pagingModel.getResult();
                        if (result3 != null) {
                            LoadMoreAdapter loadMoreAdapter = drabeZoFragment.adapter;
                            if (loadMoreAdapter != null) {
                                loadMoreAdapter.appendItems(result3);
                            }
                        }
                    }
                    // isEnd is checked after the items are placed, for refreshed and appended
                    // pages alike, and is signalled with onStarted.
                    if (pagingModel.isEnd()) {
                        StateListener stateListener3 = drabeZoFragment.feedAdapter;
                        if (stateListener3 != null) {
                            stateListener3.onStarted();
                        }
                    }
                    // The no-data view is rechecked after every Success, once the list holds its
                    // new items.
                    drabeZoFragment.updateNoDataView();
                } else if ((result instanceof Result.GenericError) || Intrinsics.areEqual(result, Result.Loading.INSTANCE) || Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                }
                // Loading returns here so the swipe spinner keeps turning; Success, GenericError,
                // Idle and any other result fall through to stop it.
                if (result instanceof Result.Loading) {
                    return;
                }
                MixedLayoutBinding2 binding2 = drabeZoFragment.binding;
                ((SwipeRefreshLayout) binding2.secondView).setRefreshing(false);
                // onError runs for every non-Loading result, so an appended Success calls it twice
                // in one pass: once above and once here.
                StateListener stateListener4 = drabeZoFragment.feedAdapter;
                if (stateListener4 != null) {
                    stateListener4.onError();
                    return;
                }
                return;
            case 1:
                DrabeZoFragment drabeZoFragment2 = owner;
                UserModel userModel = (UserModel) obj;
                int i2 = DrabeZoFragment.INITIAL_INDEX;
                // A null user is ignored.
                if (userModel != null) {
                    String displayName = userModel.getDisplayName();
                    UserModel userModel2 = drabeZoFragment2.user;
                    // The update is skipped only when both display name and avatar URL equal the
                    // stored user's; Intrinsics.areEqual treats two nulls as equal. Example: same
                    // name with a new avatar URL passes through and reaches updateDisplayName.
                    if (Intrinsics.areEqual(displayName, userModel2.getDisplayName())) {
                        String avatarUrl = userModel.getAvatarUrl();
                        UserModel userModel3 = drabeZoFragment2.user;
                        if (Intrinsics.areEqual(avatarUrl, userModel3.getAvatarUrl())) {
                            return;
                        }
                    }
                    // The new model is stored before the adapter call, so the next comparison uses
                    // it even when the adapter is null.
                    drabeZoFragment2.user = userModel;
                    int userId = userModel.getUserId();
                    String displayName2 = userModel.getDisplayName();
                    String avatarUrl2 = userModel.getAvatarUrl();
                    DrabeZoAdapter feedAdapter2 = drabeZoFragment2.adapter;
                    if (feedAdapter2 != null) {
                        feedAdapter2.updateDisplayName(userId, displayName2, avatarUrl2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DrabeZoFragment drabeZoFragment3 = owner;
                PostEventWrapper postEventWrapper = (PostEventWrapper) obj;
                int i3 = DrabeZoFragment.INITIAL_INDEX;
                // Events raised from the WALL_FEED screen are dropped before the log line.
                if (postEventWrapper.getWhereMadeEvent() == PostEventWrapper.RelatedScreens.WALL_FEED) {
                    return;
                }
                cv.a_2.b.a(Intrinsics.stringPlus("drabeZo received post event = ", postEventWrapper.getEventType()), new Object[0]);
                PostEventWrapper.EventType eventType = postEventWrapper.getEventType();
                switch (eventType) {
                    // A new post goes to the top of the list, then the no-data view is rechecked
                    // and refresh is called.
                    case ADD_POST: {
                        LoadMoreAdapter loadMoreAdapter2 = drabeZoFragment3.adapter;
                        if (loadMoreAdapter2 != null) {
                            loadMoreAdapter2.addItemToTop((UserPostModel) postEventWrapper.getData());
                        }
                        drabeZoFragment3.updateNoDataView();
                        drabeZoFragment3.refresh();
                        break;
                    }
                    case EDIT_POST: {
                        PostEventWrapper.SectionEdited sectionEdited = postEventWrapper.getSectionEdited();
                        // Branch index of the edited section, -1 when none is given
                        int i4 = -1;
                        // 1 and 2 replace the whole post; 3 carries a view count, 4 the comments, 5 the report flag.
                        if (sectionEdited != null) {
                            switch (sectionEdited) {
                                case SECTION_LIKE: i4 = 1; break;
                                case SECTION_CONTENT: i4 = 2; break;
                                case SECTION_VIEW: i4 = 3; break;
                                case SECTION_COMMENT: i4 = 4; break;
                                // Any section not listed above maps to 5, so its data must be a
                                // Boolean.
                                default: i4 = 5; break;
                            }
                        }
                        // An index of -1 matches none of these branches, so an edit without a
                        // section changes nothing.
                        if (i4 != 1) {
                            if (i4 == 2) {
                                DrabeZoAdapter feedAdapter4 = drabeZoFragment3.adapter;
                                if (feedAdapter4 != null) {
                                    feedAdapter4.updateItem((UserPostModel) postEventWrapper.getData());
                                }
                            } else if (i4 == 3) {
                                // The data is unboxed as an Integer; any other payload type throws
                                // ClassCastException.
                                int intValue = ((Integer) postEventWrapper.getData()).intValue();
                                DrabeZoAdapter feedAdapter5 = drabeZoFragment3.adapter;
                                if (feedAdapter5 != null) {
                                    int postId = postEventWrapper.getPostId();
                                    feedAdapter5.updateViewCount(postId, intValue);
                                }
                            } else if (i4 != 4) {
                                if (i4 == 5) {
                                    DrabeZoAdapter feedAdapter8 = drabeZoFragment3.adapter;
                                    if (feedAdapter8 != null) {
                                        int postId2 = postEventWrapper.getPostId();
                                        boolean booleanValue = ((Boolean) postEventWrapper.getData()).booleanValue();
                                        feedAdapter8.updateReport(postId2, booleanValue);
                                    }
                                }
                            } else {
                                // The comment payload supplies both the new count and the two
                                // latest comments, applied by post id.
                                PostEventWrapper.UpdateCommentPayload updateCommentPayload = (PostEventWrapper.UpdateCommentPayload) postEventWrapper.getData();
                                DrabeZoAdapter feedAdapter6 = drabeZoFragment3.adapter;
                                if (feedAdapter6 != null) {
                                    feedAdapter6.updateCommentByPostId(postEventWrapper.getPostId(), updateCommentPayload.getCommentCount(), updateCommentPayload.getTwoLastComments());
                                }
                            }
                        } else {
                            DrabeZoAdapter feedAdapter7 = drabeZoFragment3.adapter;
                            if (feedAdapter7 != null) {
                                feedAdapter7.updateItem((UserPostModel) postEventWrapper.getData());
                            }
                        }
                        break;
                    }
                    case DELETE_POST: {
                        // Deletion matches by the post model itself, unlike the view, comment and
                        // report edits, which match by post id.
                        DrabeZoAdapter feedAdapter3 = drabeZoFragment3.adapter;
                        if (feedAdapter3 != null) {
                            feedAdapter3.removeItem((UserPostModel) postEventWrapper.getData());
                        }
                        break;
                    }
                    // Other event types are logged above but change nothing.
                    default:
                        break;
                }
                return;
            case 3:
                DrabeZoFragment drabeZoFragment4 = owner;
                ReloadEventWrapper reloadEventWrapper = (ReloadEventWrapper) obj;
                int i5 = DrabeZoFragment.INITIAL_INDEX;
                ReloadEventWrapper.Reasons reason = reloadEventWrapper.getReason();
                // Only these three reasons reload the posts; every other reason is ignored.
                switch (reason) {
                    case BLOCK_USER:
                    case VIEWER_STREAM_ENDED_NORMALLY:
                    case LOGIN_FROM_GUEST:
                        drabeZoFragment4.refreshPosts();
                        break;
                    default:
                        break;
                }
                return;
            default:
                DrabeZoFragment drabeZoFragment5 = owner;
                Result result4 = (Result) obj;
                // Only a Success reloads the posts; GenericError, Loading, Idle and any other
                // result return without effect.
                if (!(result4 instanceof Result.Success)) {
                    if ((result4 instanceof Result.GenericError) || Intrinsics.areEqual(result4, Result.Loading.INSTANCE) || Intrinsics.areEqual(result4, Result.Idle.INSTANCE)) {
                        return;
                    }
                    return;
                }
                drabeZoFragment5.refreshPosts();
                return;
        }
    }

    /**
     * kind picks the onChanged branch and, being final, never changes afterwards.
     */
    public DrabeZoObserver(DrabeZoFragment drabeZoFragment, int i) {
        this.kind = i;
        this.owner = drabeZoFragment;
    }
}

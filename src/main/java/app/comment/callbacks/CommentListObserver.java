/*
 * Observers that keep CommentActivity's comment list in step with the view model.
 * CommentListObserver takes pages of comments: a refreshed page replaces the adapter contents, any
 * other page is appended, and each page calls the activity's state listener and updates the empty
 * state. NewCommentObserver places a newly posted comment either at the top of the list or inside
 * its parent's replies, then posts a follow-up runnable on a view. UpdatedCommentObserver swaps in
 * an edited comment wherever its creation date matches.
 */
package app.comment.callbacks;

import androidx.lifecycle.Observer;

import java.util.List;

import app.list.LoadMoreAdapter;
import app.adapters.MultiViewAdapter;
import app.callback.StateListener;
import app.data.SwitchRunnable;
import app.runnable.DelayedRunnable;
import app.ui.binding.HostFollowBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.commentScreen.CommentActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.ItemClassComments;
import app.result.Result;

class CommentListObserver implements Observer<Result<BaseDataPagingResponseModel<ItemClassComments>>> {

    private final CommentActivity activity;

    public CommentListObserver(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Result<BaseDataPagingResponseModel<ItemClassComments>> commentPagingResult) {
        if (commentPagingResult instanceof Result.Loading) {


        }
        else if (commentPagingResult instanceof Result.Success) {
            BaseDataPagingResponseModel<ItemClassComments> responseModel = ((Result.Success<BaseDataPagingResponseModel<ItemClassComments>>)commentPagingResult).data;

            // Refreshed pages call onStopped, and other pages call onError, before the items are
            // changed.
            if (responseModel.isRefreshed()) {
                StateListener stateListener= activity.stateListener;
                if (stateListener != null) {
                    stateListener.onStopped();
                }

                List<ItemClassComments> contents = responseModel.getResult();
                if (contents != null) {
                    // A refresh replaces the whole list
                    MultiViewAdapter adapter = activity.commentListAdapter;
                    // The page is reversed before display, so a server page [a, b, c] is shown as
                    // [c, b, a]. The items are copied into a new mutable list before they are
                    // handed to the adapter.
                    adapter.setItems((List) kotlin.collections.CollectionsKt.toMutableList(kotlin.collections.CollectionsKt.reversed(contents)));
                    adapter.notifyDataSetChanged();

                }

            } else {
                StateListener stateListener= activity.stateListener;
                if (stateListener != null) {
                    stateListener.onError();
                }
                List<ItemClassComments> contents = responseModel.getResult();
                if (contents != null) {
                    LoadMoreAdapter adapter = activity.commentListAdapter;
                    // A page that is not a refresh is reversed in the same way and appended after
                    // the rows already shown.
                    adapter.appendItems(kotlin.collections.CollectionsKt.reversed(contents));

                }
            }

            // onStarted is called when the response marks the last page, after the items have been
            // applied.
            if (responseModel.isEnd()) {
                StateListener stateListener= activity.stateListener;
                if (stateListener != null) {
                    stateListener.onStarted();
                }
            }

            // This runs on every successful page, after the adapter change, so the empty state
            // reflects the updated list.
            activity.refreshEmptyState();
        }
        else if (commentPagingResult instanceof Result.GenericError) {

        }

        // This runs after every result except Loading, including GenericError and Idle, so onError
        // is the last state-listener call even after a successful page.
        if(!(commentPagingResult instanceof Result.Loading)) {
            StateListener stateListener= activity.stateListener;
            if (stateListener != null) {
                stateListener.onError();
            }
        }


    }
}



class NewCommentObserver implements Observer<ItemClassComments> {

    private final CommentActivity activity;

    public NewCommentObserver(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ItemClassComments comment) {
            // A comment with a parent id is a reply and is merged into its parent's row. Any other
            // comment is a top-level comment and goes to the top of the list.
            if(comment.getParentCommentId() != null) {

                Integer parentCommentId = comment.getParentCommentId();
                int commentParentId = parentCommentId != null ? parentCommentId : comment.getCommentId();

                int position = activity.findPosition(commentParentId);

                MultiViewAdapter adapter = activity.commentListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                    throw null;
                }

                ItemClassComments parent = (ItemClassComments) (Object) adapter.getItem(position);
                if(parent != null) {
                    // The count is increased before the reply is prepended, so remainingData is
                    // the number of replies not yet loaded. For example, 5 replies with 2 loaded
                    // become 6 with 3 loaded, which leaves 3.
                    parent.setRepliesCount(parent.getRepliesCount() + 1);
                    parent.getComments().add(0, comment);
                    int remainingData = parent.getRepliesCount() - parent.getComments().size();
                    // A payload is passed so the adapter can rebind only the changed part of the
                    // parent row, with the new reply and the remaining count.
                    adapter.notifyItemChanged(position, new CommentEvent.CommentSelected(comment, remainingData));
                }
                HostFollowBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Posting to likeIcon runs DelayedRunnable, which is given the parent's position,
                // later on the UI thread, after this adapter change.
                binding.likeIcon.post(new DelayedRunnable(activity, position));


            } else {
                LoadMoreAdapter adapter = activity.commentListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                    throw null;
                }
                // The new top-level comment is inserted at the top, and SwitchRunnable is then
                // posted on likeIcon in the same way.
                adapter.addItemToTop(comment);


                HostFollowBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.likeIcon.post(new SwitchRunnable(activity));
            }

    }
}



/**
 * Only Success results change the list. Error, Loading and Idle results are matched but do
 * nothing.
 */
class UpdatedCommentObserver implements Observer<Result<? extends ItemClassComments>> {

    private final CommentActivity activity;

    public UpdatedCommentObserver(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Result<? extends ItemClassComments> commentPagingResult) {
         if (commentPagingResult instanceof Result.Success) {
            ItemClassComments comment = ((Result.Success<? extends ItemClassComments>) commentPagingResult).data;

            LoadMoreAdapter adapter = activity.commentListAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                throw null;
            }

            // Replace every listed comment with the same creation date
            List list = adapter.getItems();
            // Matching is by creation date, not by id. The loop walks from the last index to the
            // first and replaces every row that has an equal date with the returned comment.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (Intrinsics.areEqual(((ItemClassComments) list.get(i)).getCreatedDate(), comment.getCreatedDate())) {
                    adapter.updateItem(comment, i, null, true);
                }
            }


        } else {
            if (commentPagingResult instanceof Result.GenericError) {

            } else if (Intrinsics.areEqual(commentPagingResult, Result.Loading.INSTANCE)) {

            } else if (Intrinsics.areEqual(commentPagingResult, Result.Idle.INSTANCE)) {

            }
        }

    }
}

/*
 * Reacts to the Result stream of a post action taken on one list item, with kind choosing which
 * action it handles. On Success each kind changes the adapter or screen in its own way. Idle shows
 * a network error toast, and Error shows the server message or a try-again fallback. Loading is
 * ignored, except by kind 2, which shows a progress dialog. A value that is none of these four
 * Result types gets no feedback.
 */
package postlist;

import androidx.lifecycle.Observer;

import app.list.LoadMoreAdapter;
import app.result.Result;
import app.drabezo.DrabeZoAdapter;

import com.knockknock.live.R;

import sg.galreno.klive.screen.postlist.PostListActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.UserPostModel;

import toast.ToastUtils;

public final class PostListActionObserver implements Observer<Object> {
    /**
     * Chooses how a Success is handled: 0 clears the item's reported flag, 1 removes the item, 2
     * replaces its post data, 3 posts a block-user reload and closes the screen, and any other
     * value sets the reported flag.
     */
    public final int kind;
    public final PostListActivity activity;
    /**
     * Adapter index of the affected item. For kind 3 it is passed on as the value of the reload
     * event instead.
     */
    public final int position;

    /**
     * The argument order differs from the field order: the second argument is the position and the
     * third is the kind.
     */
    public PostListActionObserver(PostListActivity postListActivity, int n, int n2) {
        this.kind = n2;
        this.activity = postListActivity;
        this.position = n;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            // On Success the item at position is marked as not reported. A missing adapter skips
            // this quietly.
            case 0: {
                PostListActivity postListActivity = this.activity;
                int n = this.position;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    DrabeZoAdapter adapter = postListActivity.adapter;
                    if (adapter != null) {
                        adapter.setReported(n, false);
                    }
                } else if (!(result instanceof Result.Loading)) {
                    // Idle is shown as the generic network error, not as a pending state.
                    if (result instanceof Result.Idle) {
                        String string = postListActivity.getString(R.string.network_error);
                        ToastUtils.showToast(postListActivity, string, 0, false, 6);
                    } else if (result instanceof Result.Error) {
                        String message = ((Result.Error) result).message;
                        // A null server message falls back to the try-again string, so the toast
                        // never shows an empty message.
                        if (message == null) {
                            message = postListActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(postListActivity, message, 0, false, 6);
                    }
                }
                return;
            }
            // On Success the row is removed if the adapter exists, but the deletion toast shows
            // either way.
            case 1: {
                PostListActivity postListActivity = this.activity;
                int n = this.position;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    LoadMoreAdapter adapter = postListActivity.adapter;
                    if (adapter != null) {
                        adapter.removeItem(n);
                    }
                    String string = postListActivity.getString(R.string.your_post_has_delete);
                    ToastUtils.showToast(postListActivity, string, 0, false, 6);
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.Idle) {
                        String string = postListActivity.getString(R.string.network_error);
                        ToastUtils.showToast(postListActivity, string, 0, false, 6);
                    } else if (result instanceof Result.Error) {
                        String message = ((Result.Error) result).message;
                        if (message == null) {
                            message = postListActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(postListActivity, message, 0, false, 6);
                    }
                }
                return;
            }
            // Any result other than Loading first dismisses the progress dialog, so it cannot stay
            // up after Success, Idle or Error. For example, Loading then Error shows the dialog,
            // hides it, then shows the toast.
            case 2: {
                PostListActivity postListActivity = this.activity;
                int n = this.position;
                Result result = (Result) object;
                boolean isLoading = result instanceof Result.Loading;
                if (!isLoading) {
                    postListActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    DrabeZoAdapter adapter = postListActivity.adapter;
                    if (adapter != null) {
                        // The success payload is cast to ItemModelClassNewsFeed and written into
                        // the existing UserPostModel. Only that row is redrawn, and nothing
                        // happens if the position holds no item.
                        ItemModelClassNewsFeed newData = (ItemModelClassNewsFeed) ((Result.Success) result).data;
                        UserPostModel model = adapter.getItem(n);
                        if (model != null) {
                            model.setPost(newData);
                            adapter.notifyItemChanged(n);
                        }
                    }
                } else if (isLoading) {
                    // Repeated Loading values call this again each time.
                    BaseActivity.showDialogWithDefaults$default(postListActivity, false, null, null, 7, null);
                } else if (result instanceof Result.Idle) {
                    String string = postListActivity.getString(R.string.network_error);
                    ToastUtils.showToast(postListActivity, string, 0, false, 6);
                } else if (result instanceof Result.Error) {
                    Result.Error error = (Result.Error) result;
                    // A null code is handled like any code other than 2033 and gets the message
                    // toast.
                    Integer code = error.code;
                    // error 2033: not enough kookies, so offer a recharge instead of a toast
                    if (code == null || code.intValue() != 2033) {
                        String message = error.message;
                        if (message == null) {
                            message = postListActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(postListActivity, message, 0, false, 6);
                    } else {
                        String title = postListActivity.getString(R.string.insufficient_kookies);
                        String content = postListActivity.getString(R.string.insufficient_kookies_content);
                        String recharge = postListActivity.getString(R.string.recharge);
                        // The recharge popup replaces the toast. Its action is an OpenPostsAction
                        // built on this activity.
                        BaseActivity.showPopup1Option2$default(postListActivity, title, content, recharge, false, 0, new OpenPostsAction(postListActivity), 24, null);
                    }
                }
                return;
            }
            // On Success a block-user reload event for the profile list is posted through the
            // shared view model, then the screen closes. The event is posted before finish, so it
            // is sent even though the activity is closing.
            case 3: {
                PostListActivity postListActivity = this.activity;
                int n = this.position;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    postListActivity.getSharedViewModel().postReloadEvent(ReloadEventWrapper.Reasons.BLOCK_USER, ReloadEventWrapper.RelatedScreens.PROFILE_LIST, n);
                    postListActivity.finish();
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.Idle) {
                        String string = postListActivity.getString(R.string.network_error);
                        ToastUtils.showToast(postListActivity, string, 0, false, 6);
                    } else if (result instanceof Result.Error) {
                        String message = ((Result.Error) result).message;
                        if (message == null) {
                            message = postListActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(postListActivity, message, 0, false, 6);
                    }
                }
                return;
            }
            // Any kind other than 0 to 3 is the reverse of kind 0: on Success it marks the item as
            // reported.
            default: {
                PostListActivity postListActivity = this.activity;
                int n = this.position;
                Result result = (Result) object;
                if (result instanceof Result.Success) {
                    DrabeZoAdapter adapter = postListActivity.adapter;
                    if (adapter != null) {
                        adapter.setReported(n, true);
                    }
                } else if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.Idle) {
                        String string = postListActivity.getString(R.string.network_error);
                        ToastUtils.showToast(postListActivity, string, 0, false, 6);
                    } else if (result instanceof Result.Error) {
                        String message = ((Result.Error) result).message;
                        if (message == null) {
                            message = postListActivity.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(postListActivity, message, 0, false, 6);
                    }
                }
                return;
            }
        }
    }
}

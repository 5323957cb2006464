/*
 * Observes LiveData results for the broadcast chat activity, picking the handling by the integer
 * type given at construction. Type 0 takes paged chat history. A refreshed page replaces the
 * adapter items and toggles the empty view, a later page is handed to UiTaskRunnable, and the
 * load-more state is set from isEnd. Types 1 and 2 show a blocking dialog while the result is
 * Loading and dismiss it on any other result. On success, type 1 finishes the activity and type 2
 * calls updateStatus(true), and both toast on errors. Any other type upserts one new chat entry.
 * All branches cast the observed value to Result.
 */
package broadcast.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.knockknock.live.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.result.Result;

import app.list.LoadMoreAdapter;

import app.chat.media.ChatMessageAdapter;

import app.ui.binding.LiveCardBinding;

import app.dispatch.ActivityActionRunnable;

import app.chat4.UiTaskRunnable;

import app.logging3.Logger2;

import toast.ToastUtils;

import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.request.ChatHistory;

public final class ChatLiveDataObserver implements Observer {
    /**
     * Chooses the onChanged branch. Any value above 2, or any negative value, handles a single new
     * entry.
     */
    public final int type;
    public final BroadcastChatActivity activity;

    public ChatLiveDataObserver(BroadcastChatActivity broadcastChatActivity, int i2) {
        this.type = i2;
        this.activity = broadcastChatActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                // chat history page
                BroadcastChatActivity chatActivity = this.activity;
                // The observed value must be a Result, or the cast throws ClassCastException.
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    // A refreshed page replaces the adapter's items. A page that is not refreshed
                    // passes its list to UiTaskRunnable and leaves the current items to that
                    // runnable.
                    if (((BaseDataPagingResponseModel) success.data).isRefreshed()) {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.messageAdapter;
                        if (loadMoreAdapter != null) {
                            // onStopped runs before the list is touched, and messageAdapter may be
                            // null, which skips the adapter work.
                            loadMoreAdapter.onStopped();
                        }
                        List list = ((BaseDataPagingResponseModel) success.data).getResult();
                        if (list != null) {
                            ChatMessageAdapter messageAdapter = chatActivity.messageAdapter;
                            if (messageAdapter != null) {
                                // toMutableList hands the adapter a new mutable copy of the page.
                                messageAdapter.replaceItems(kotlin.collections.CollectionsKt.toMutableList(list));
                            }
                            // The post queues ActivityActionRunnable on the list view's message
                            // queue, so it runs after replaceItems has updated the adapter.
                            LiveCardBinding binding = chatActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RecyclerView) binding.textCount).post(new ActivityActionRunnable(chatActivity));
                        }
                        LiveCardBinding binding = chatActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        LinearLayout emptyLayout = (LinearLayout) binding.stubTwo;
                        // A null result hides the empty view, the same as a non-empty list does.
                        List list2 = ((BaseDataPagingResponseModel) success.data).getResult();
                        // the empty view shows only for a returned empty list
                        emptyLayout.setVisibility(list2 != null && list2.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.messageAdapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStopped();
                        }
                        // A later page with a null list only gets onStopped, and nothing is
                        // posted.
                        List list = ((BaseDataPagingResponseModel) success.data).getResult();
                        if (list != null) {
                            // The page list is posted to UiTaskRunnable to run on the list view's
                            // queue, not applied here.
                            LiveCardBinding binding = chatActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RecyclerView) binding.textCount).post(new UiTaskRunnable(chatActivity, list));
                        }
                    }
                    // A final page, whether refreshed or not, calls onStarted on the adapter.
                    if (((BaseDataPagingResponseModel) success.data).isEnd()) {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.messageAdapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStarted();
                        }
                    }
                } else if (result instanceof Result.GenericError) {
                    // Errors in this branch are only logged and never shown to the user.
                    Logger2.log(((Result.GenericError) result).message);
                } else if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    // Idle is treated as a network failure and logs the network_error string.
                    Logger2.log(chatActivity.getString(R.string.network_error));
                }
                // This runs for every non-Loading result except a final page, so a successful
                // later page calls loadMoreComplete twice. A final page keeps its loadMoreEnd.
                if (!(result instanceof Result.Loading) && !(result instanceof Result.Success
                        && ((BaseDataPagingResponseModel) ((Result.Success) result).data).isEnd())) {
                    LoadMoreAdapter loadMoreAdapter = chatActivity.messageAdapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.onStopped();
                    }
                }
                return;
            }
            case 1: {
                BroadcastChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                // Loading shows the dialog, and any other result dismisses it, Success included,
                // before it is handled below.
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(chatActivity, false, null, null, 7, null);
                } else {
                    chatActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // Success closes the activity.
                    chatActivity.finish();
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    // A GenericError without a message falls back to the please_try_again string.
                    if (message == null) {
                        message = chatActivity.getString(R.string.please_try_again);
                    }
                    ToastUtils.showToast(chatActivity, message, 0, false, 6);
                } else if (result instanceof Result.Idle) {
                    String string = chatActivity.getString(R.string.network_error);
                    ToastUtils.showToast(chatActivity, string, 0, false, 6);
                }
                return;
            }
            case 2: {
                BroadcastChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                // The dialog and toast handling matches type 1; only the success action differs.
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(chatActivity, false, null, null, 7, null);
                } else {
                    chatActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // Success calls updateStatus(true), and the activity stays open.
                    chatActivity.updateStatus(true);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = chatActivity.getString(R.string.please_try_again);
                    }
                    ToastUtils.showToast(chatActivity, message, 0, false, 6);
                } else if (result instanceof Result.Idle) {
                    String string = chatActivity.getString(R.string.network_error);
                    ToastUtils.showToast(chatActivity, string, 0, false, 6);
                }
                return;
            }
            default: {
                // a single new chat entry
                BroadcastChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                // Results other than Success are ignored here, with no dialog, log or toast.
                if (result instanceof Result.Success) {
                    ChatMessageAdapter messageAdapter = chatActivity.messageAdapter;
                    if (messageAdapter != null) {
                        // The ChatHistory payload is converted by the view model before the
                        // upsert. With a null messageAdapter the entry is dropped, but the empty
                        // view is still hidden.
                        messageAdapter.upsertMessage(chatActivity.getViewModel().toChatMessageModel((ChatHistory) ((Result.Success) result).data));
                    }
                    // The list holds a message now, so "No messages yet" goes.
                    ((LinearLayout) chatActivity.binding.stubTwo).setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}

/*
 * Reacts to observed values for the chat screen with one observer class, where the type given at
 * construction picks which of six kinds of value it handles. Conversation, page and action results
 * arrive as Result values and drive the ChatActivity. They set the view model's chat id and mute
 * state, fill or extend the message adapter, show or hide the progress dialog and toasts, and
 * reload the chat or close the screen. Single incoming messages are inserted, removed or marked
 * read in place in chatAdapter. Profile data builds a styled header message that is bound into a
 * lazily created messageHolder. The empty-state layout is refreshed after single messages and
 * after refreshed pages.
 */
package app.chat4;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.media.ChatMessageAdapter;
import app.chat.media.PreviewHolderBase;
import app.chat.ui.ChatMessageStyler;
import app.chat.view.BaseChatHolder;
import app.chat.view.ChatMessageHolder;
import app.chat.view.SectionKind;
import app.list.LoadMoreAdapter;
import app.result.Result;
import app.ui.binding.LiveCardBinding;
import bounds.CollectionIndexes;
import collections.CollectionSizeUtils;
import collections.ListUtils;
import com.knockknock.live.R;
import util.DimensionUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import sg.galreno.klive.screen.messagescreen.ChatActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.customview.prelive.StreamingMode;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.ChatFrameModel;
import sg.galreno.lib.streaming.model.ConversationModel;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserProfileResponseModel;
import sg.galreno.lib.streaming.model.chat.ChatMessageModel;
import sg.galreno.lib.streaming.model.request.ChatUserInfo;
import app.util.ContextUtils;
import toast.ToastUtils;

public final class ChatObserver implements Observer {
    // selects which of the chat screen's observed values this observer handles
    public final int type;
    /**
     * Screen whose view model, chatAdapter, bindings and messageHolder the cases read and update.
     */
    public final ChatActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                ChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // Only a successful conversation load acts. Loading and error results are ignored
                // here.
                if (result instanceof Result.Success) {
                    ChatViewModel chatViewModel = chatActivity.getChatViewModel();
                    Result.Success success = (Result.Success) result;
                    chatViewModel.setChatId(((ConversationModel) success.data).getId());
                    // The mute flag from the loaded conversation is copied into the view model,
                    // which the menu click later reads as is_muted.
                    chatActivity.getChatViewModel().setMuted(((ConversationModel) success.data).isMuted());
                    chatActivity.loadChat(true);
                }
                return;
            }

            case 1: {
                ChatActivity chatActivity = this.activity;
                Pair pair = (Pair) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // Both halves of the pair are cast to Result.Success without a check. This case
                // therefore expects emissions where both the profile and the badge list loaded;
                // any other result fails the cast.
                UserProfileResponseModel userProfileResponseModel = (UserProfileResponseModel) ((Result.Success) pair.getFirst()).data;
                List badgeUrls = (List) ((Result.Success) pair.getSecond()).data;
                UserModel user = userProfileResponseModel.getUser();
                ChatFrameModel chatFrame = userProfileResponseModel.getChatFrame();
                // The header holder is created only once, inside the binding's chat frame, and is
                // reused for every later emission.
                if (chatActivity.messageHolder == null) {
                    LiveCardBinding liveCardBinding = chatActivity.binding;
                    if (liveCardBinding != null) {
                        FrameLayout frameLayout = (FrameLayout) liveCardBinding.frameRoot;
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.chatFrame");
                        chatActivity.messageHolder = ChatMessageHolder.Companion.createHolder(frameLayout, SectionKind.HEADER);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Builds a message from the profile user's id, names, avatar and levels, with
                // fixed empty values for the rest, so the profile can be shown by the same holder
                // type as chat messages.
                ChatMessageModel chatMessageModel = new ChatMessageModel(user.getUserId(), user.getUserName(), user.getDisplayName(), user.getAvatarUrl(), null, null, 0, user.getLevel(), user.getLevelVip(), false, null, 0L, 1000, "", 0, null, null, null, 0L, "", "", new java.util.ArrayList<>(), 0, 0, new java.util.ArrayList<>(), 0, 0L, 0, 0, 0, 0, null, 0, 0L, ChatMessageModel.MESSAGE_TYPE_UNKNOWN);
                chatMessageModel.setBadgeUrl(user.getBadgeUrl());
                chatMessageModel.setBadgeUrls(badgeUrls);
                // Falls back to 0 when there is no chat frame or the frame has no image type.
                int imageType = 0;
                // Without a chat frame, every frame field is cleared: URLs and colours become null
                // and border thicknesses become 0.
                chatMessageModel.setFrameUrl(chatFrame == null ? null : chatFrame.getChatFrameUrl());
                chatMessageModel.setWebFrameUrl(chatFrame == null ? null : chatFrame.getWebChatFrameUrl());
                chatMessageModel.setChatFrameBorderThickness(chatFrame == null ? 0 : chatFrame.getChatFrameBorderThickness());
                chatMessageModel.setChatFrameWebBorderThickness(chatFrame == null ? 0 : chatFrame.getChatFrameWebBorderThickness());
                chatMessageModel.setChatTextColor(chatFrame == null ? null : chatFrame.getChatTextColor());
                chatMessageModel.setChatBackgroundColor(chatFrame == null ? null : chatFrame.getChatBackgroundColor());
                chatMessageModel.setImageExtend(chatFrame == null ? null : chatFrame.getImageExtend());
                Integer frameImageType;
                if (chatFrame != null && (frameImageType = chatFrame.getImageType()) != null) {
                    imageType = frameImageType;
                }
                chatMessageModel.setImageType(imageType);
                ((ChatMessageStyler) LazyKt.lazy(LazyThreadSafetyMode.NONE, new KoinDependencyProvider(chatActivity, null, null)).getValue()).styleMessage(chatMessageModel);
                // Example: a levelVip of 0 gives ADVANCE; only a negative value such as -1 gives
                // SIMPLE.
                StreamingMode mode = user.getLevelVip() >= 0 ? StreamingMode.ADVANCE : StreamingMode.SIMPLE;
                ChatMessageHolder messageHolder = chatActivity.messageHolder;
                if (messageHolder != null) {
                    // Binds with fixed dp sizes and a 0.58 ratio, and passes the holder's own
                    // horizontal padding back to it.
                    messageHolder.bindMessage(chatMessageModel, mode, true, true, DimensionUtils.dp(11), DimensionUtils.dp(1), DimensionUtils.dp(16), messageHolder.getPaddingHorizontal(), DimensionUtils.dp(4), 0.58f);
                }
                BaseChatHolder shimmerHolder = chatActivity.messageHolder;
                // The shimmer starts only when the holder has no shimmer task yet, so repeated
                // profile emissions don't start another one.
                if (shimmerHolder != null && !shimmerHolder.hasShimmerTask()) {
                    BaseChatHolder startHolder = chatActivity.messageHolder;
                    if (startHolder != null) {
                        startHolder.startShimmer();
                    }
                }
                return;
            }

            case 2: {
                ChatActivity chatActivity = this.activity;
                Boolean flag = (Boolean) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(flag, "it");
                // A null flag throws before the mute state is applied.
                chatActivity.updateMuteState(flag.booleanValue());
                return;
            }

            case 3: {
                ChatActivity chatActivity = this.activity;
                ChatMessageModel message = (ChatMessageModel) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                Logger.tree.debug("Debug " + message.getMessageId() + ' ' + message.getMessage() + ' ' + message.getMessageType(), new Object[0]);
                int messageType = message.getMessageType();
                // Type 1000 inserts or updates the message and then scrolls to the newest one.
                // Messages whose isOwner is false are also reported to the view model as seen.
                if (messageType == 1000) {
                    ChatMessageAdapter chatMessageAdapter = chatActivity.chatAdapter;
                    if (chatMessageAdapter != null) {
                        chatMessageAdapter.upsertMessage(message);
                    }
                    chatActivity.scrollToLatest();
                    if (!message.isOwner()) {
                        chatActivity.getChatViewModel().seenMessage(message);
                    }
                } else if (messageType == 1001) {
                    ChatMessageAdapter chatMessageAdapter = chatActivity.chatAdapter;
                    if (chatMessageAdapter != null) {
                        // Scans every item without stopping early, so when ids repeat, the last
                        // match is the one removed.
                        Iterator<ChatMessageModel> iterator = chatMessageAdapter.getItemsWithoutProgress().iterator();
                        int foundIndex = -1;
                        int index = 0;
                        while (iterator.hasNext()) {
                            ChatMessageModel next = iterator.next();
                            int nextIndex = index + 1;
                            // Guards against overflow of the running index, which can only happen
                            // past Integer.MAX_VALUE items.
                            if (index < 0) {
                                CollectionIndexes.throwIndexOverflow();
                                throw null;
                            }
                            if (next.getMessageId() == message.getMessageId()) {
                                foundIndex = index;
                            }
                            index = nextIndex;
                        }
                        if (foundIndex >= 0) {
                            // Example: removing index 2 of 5 refreshes index 1 and the item that
                            // moved into index 2. The second refresh runs only while getItemCount
                            // still reaches past the removed index, so removing the last item
                            // refreshes just its predecessor.
                            chatMessageAdapter.removeItem(foundIndex);
                            if (foundIndex > 0) {
                                chatMessageAdapter.notifyItemChanged(foundIndex - 1);
                            }
                            if (foundIndex < chatMessageAdapter.getItemCount()) {
                                chatMessageAdapter.notifyItemChanged(foundIndex);
                            }
                        }
                    }
                } else if (messageType == 1002 && !message.isOwner()) {
                    ChatMessageAdapter chatMessageAdapter = chatActivity.chatAdapter;
                    List<ChatMessageModel> items;
                    if (chatMessageAdapter != null && (items = chatMessageAdapter.getItemsWithoutProgress()) != null) {
                        // matchIndex ends as the first item with the incoming message id, or -1
                        // when none matches.
                        Iterator<ChatMessageModel> matchIterator = items.iterator();
                        int matchIndex = 0;
                        while (true) {
                            if (!matchIterator.hasNext()) {
                                matchIndex = -1;
                                break;
                            } else if (matchIterator.next().getMessageId() == message.getMessageId()) {
                                break;
                            } else {
                                matchIndex++;
                            }
                        }
                        // firstRead ends as the first item for which hasUnreadReceiver is false,
                        // or -1 when every item still has an unread receiver.
                        Iterator<ChatMessageModel> unreadIterator = items.iterator();
                        int firstRead = 0;
                        while (true) {
                            if (!unreadIterator.hasNext()) {
                                firstRead = -1;
                                break;
                            } else if (!chatMessageAdapter.hasUnreadReceiver(unreadIterator.next())) {
                                break;
                            } else {
                                firstRead++;
                            }
                        }
                        // Example: with unread items at 0 and 1 and a read item at 2, firstRead is
                        // 2, so a match at 4 walks 4, 3, 2. With no read item, the walk goes down
                        // to 0. A match below the bound, such as 1 here, marks nothing.
                        int lowerBound = Math.max(firstRead, 0);
                        // mark messages from the matched one back to the first read one as read
                        if (matchIndex >= 0 && matchIndex < items.size() && lowerBound <= matchIndex) {
                            while (true) {
                                int previousIndex = matchIndex - 1;
                                ChatMessageModel item = items.get(matchIndex);
                                // Items that already have no unread receiver are left alone, but
                                // the walk still passes through them toward the bound.
                                if (chatMessageAdapter.hasUnreadReceiver(item)) {
                                    List<ChatUserInfo> receivers = item.getReceivers();
                                    if (receivers != null) {
                                        // Looks for the receiver entry whose user id equals the
                                        // item's sender id.
                                        Iterator<ChatUserInfo> receiverIterator = receivers.iterator();
                                        int receiverIndex = 0;
                                        while (true) {
                                            if (!receiverIterator.hasNext()) {
                                                receiverIndex = -1;
                                                break;
                                            } else if (receiverIterator.next().getUserId() == item.getSenderUserId()) {
                                                break;
                                            } else {
                                                receiverIndex++;
                                            }
                                        }
                                        if (receiverIndex >= 0) {
                                            // Marks that entry read and stamps it with the current
                                            // time, formatted with a pattern that ends in a
                                            // literal Z.
                                            receivers.get(receiverIndex).setRead(true);
                                            receivers.get(receiverIndex).setReadDate(ContextUtils.INSTANCE.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                                        } else {
                                            // With no such entry, a new receiver that is already
                                            // read is appended, built from the item's sender
                                            // fields.
                                            item.getReceivers().add(new ChatUserInfo(item.getSenderUserId(), item.getSenderUserName(), item.getSenderDisplayName(), item.getSenderAvatar(), true, ContextUtils.INSTANCE.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
                                        }
                                    }
                                    // Passing a payload lets the adapter rebind this row partially
                                    // instead of redrawing it in full.
                                    chatMessageAdapter.notifyItemChanged(matchIndex, PreviewHolderBase.EmptyPreviewHolder.INSTANCE);
                                }
                                // Stops once lowerBound, the lowest index in the range, has been
                                // handled.
                                if (matchIndex == lowerBound) {
                                    break;
                                }
                                matchIndex = previousIndex;
                            }
                        }
                    }
                }
                // Runs after every message type. The empty layout shows only when the list has an
                // adapter with zero items; a missing adapter or any items hide it.
                LiveCardBinding liveCardBinding = chatActivity.binding;
                if (liveCardBinding != null) {
                    LinearLayout emptyLayout = (LinearLayout) liveCardBinding.stubTwo;
                    RecyclerView.Adapter adapter = ((RecyclerView) liveCardBinding.textCount).getAdapter();
                    boolean isEmpty = true;
                    if (adapter == null || adapter.getItemCount() != 0) {
                        isEmpty = false;
                    }
                    emptyLayout.setVisibility(isEmpty ? 0 : 8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            case 4: {
                ChatActivity chatActivity = this.activity;
                Result res = (Result) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // A Success carries a BaseDataPagingResponseModel whose isRefreshed flag chooses
                // between replacing the whole list and adding a page.
                if (res instanceof Result.Success) {
                    Logger.tree.debug("Debug", new Object[0]);
                    Result.Success success = (Result.Success) res;
                    if (((BaseDataPagingResponseModel) success.data).isRefreshed()) {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.chatAdapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStopped();
                        }
                        List refreshedResult = ((BaseDataPagingResponseModel) success.data).getResult();
                        if (refreshedResult != null) {
                            ChatMessageAdapter chatMessageAdapter = chatActivity.chatAdapter;
                            if (chatMessageAdapter != null) {
                                chatMessageAdapter.replaceItems(ListUtils.copyOf(refreshedResult));
                            }
                            // Scrolls to the newest message only when a refreshed result list
                            // exists.
                            chatActivity.scrollToLatest();
                        }
                        LiveCardBinding liveCardBinding = chatActivity.binding;
                        if (liveCardBinding != null) {
                            LinearLayout emptyLayout = (LinearLayout) liveCardBinding.stubTwo;
                            List visibleResult = ((BaseDataPagingResponseModel) success.data).getResult();
                            // A null result hides the empty layout just as a non-empty one does;
                            // only an empty list shows it.
                            emptyLayout.setVisibility(visibleResult != null && visibleResult.isEmpty() ? 0 : 8);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.chatAdapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStopped();
                        }
                        List pageResult = ((BaseDataPagingResponseModel) success.data).getResult();
                        if (pageResult != null) {
                            LiveCardBinding liveCardBinding = chatActivity.binding;
                            if (liveCardBinding != null) {
                                ((RecyclerView) liveCardBinding.textCount).post(new UiTaskRunnable(chatActivity, pageResult));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                    Iterable allResult = ((BaseDataPagingResponseModel) success.data).getResult();
                    if (allResult != null) {
                        // Collects the messages the user does not own, from both refreshed and
                        // paged results.
                        ArrayList receivedMessages = new ArrayList<>();
                        for (Object item : allResult) {
                            if (!((ChatMessageModel) item).isOwner()) {
                                receivedMessages.add(item);
                            }
                        }
                        for (Iterator iterator = ListUtils.toIterable(receivedMessages).iterator(); iterator.hasNext();) {
                            ChatMessageModel received = (ChatMessageModel) iterator.next();
                            Iterable receivers = received.getReceivers();
                            ArrayList readFlags = new ArrayList<>(CollectionSizeUtils.sizeOrDefault(receivers, 10));
                            for (ChatUserInfo info : (Iterable<ChatUserInfo>) receivers) {
                                readFlags.add(Boolean.valueOf(info.isRead()));
                            }
                            // A message is reported as seen when at least one receiver entry is
                            // unread. Messages with an empty receiver list produce no flags and
                            // are not reported.
                            if (readFlags.contains(Boolean.FALSE)) {
                                chatActivity.getChatViewModel().seenMessage(received);
                            }
                        }
                    }
                    // On the final page onStarted is called, and the check below then skips the
                    // onStopped that would otherwise follow.
                    if (((BaseDataPagingResponseModel) success.data).isEnd()) {
                        LoadMoreAdapter loadMoreAdapter = chatActivity.chatAdapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStarted();
                        }
                    }
                } else if (res instanceof Result.GenericError) {
                    String str = ((Result.GenericError) res).message;
                    // A GenericError without a message is logged as "unknown error".
                    Logger.error(str == null ? "unknown error" : str);
                } else if (!Intrinsics.areEqual(res, Result.Loading.INSTANCE) && Intrinsics.areEqual(res, Result.NetworkError.INSTANCE)) {
                    Logger.error("network error");
                }
                // Every outcome except Loading and a final page, errors included, ends the
                // load-more state, so a failed page doesn't leave it pending. A final page keeps
                // its load-more end.
                if (!(res instanceof Result.Loading) && !(res instanceof Result.Success
                        && ((BaseDataPagingResponseModel) ((Result.Success) res).data).isEnd())) {
                    LoadMoreAdapter loadMoreAdapter = chatActivity.chatAdapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.onStopped();
                    }
                }
                return;
            }

            case 5: {
                ChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // The progress dialog shows only while Loading. Every other result, Success
                // included, dismisses it.
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(chatActivity, false, null, null, 7, null);
                } else {
                    chatActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // A successful action reloads the chat so the list reflects it.
                    chatActivity.loadChat(true);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        // A GenericError without a message falls back to the please_try_again
                        // string before the toast is shown.
                        message = chatActivity.getString(R.string.please_try_again);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again)");
                    }
                    ToastUtils.showToast$default(chatActivity, message, 0, false, 6);
                } else if (result instanceof Result.NetworkError) {
                    // Network errors always show the fixed network_error text, never a message
                    // from the result.
                    String string = chatActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.showToast$default(chatActivity, string, 0, false, 6);
                }
                return;
            }

            default: {
                ChatActivity chatActivity = this.activity;
                Result result = (Result) obj;
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                if (result instanceof Result.Loading) {
                    BaseActivity.showDialogWithDefaults$default(chatActivity, false, null, null, 7, null);
                } else {
                    chatActivity.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // Success here closes the screen instead of reloading the chat as type 5 does.
                    // Dialog and error handling are the same as in type 5.
                    chatActivity.finish();
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = chatActivity.getString(R.string.please_try_again);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again)");
                    }
                    ToastUtils.showToast$default(chatActivity, message, 0, false, 6);
                } else if (result instanceof Result.NetworkError) {
                    String string = chatActivity.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                    ToastUtils.showToast$default(chatActivity, string, 0, false, 6);
                }
                return;
            }
        }
    }

    /**
     * The type is not validated, so any value other than 0 to 5 selects the closing action in the
     * default branch.
     */
    public ChatObserver(ChatActivity chatActivity, int type) {
        this.type = type;
        this.activity = chatActivity;
    }
}

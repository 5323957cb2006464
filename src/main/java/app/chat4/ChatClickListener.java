/*
 * Handles clicks on the chat screen's controls with one listener class, where the type fixed at
 * construction picks the action. The actions are going back, opening the anchored chat menu or
 * more-features dialog, focusing the input, opening the partner dialog through the view model,
 * sending, and reloading the chat. Every action reads or writes state owned by the ChatActivity
 * passed in, such as its view model, its actionBinding and its partner fields. Sending trims the
 * input, decides whether anything can go out, calls sendChatAttachment, and then resets the input
 * and the media preview list.
 */
package app.chat4;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.media.MediaPreviewAdapter;
import app.tracking.AppUtils;
import app.ui.binding.AchievementBoardBinding;
import chat.ChatMenuDialog;
import chat.ChatMoreFeaturesDialog;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;
import sg.galreno.klive.screen.messagescreen.ChatActivity;

public final class ChatClickListener implements View.OnClickListener {
    // selects which of the chat screen's click actions this listener performs
    public final int type;
    /**
     * Screen whose views, view model and dialogs every action works on. Each case checks it for
     * null first, so a null activity throws before any action runs.
     */
    public final ChatActivity activity;

    @Override
    public final void onClick(View it) {
        // Starts true. Only the send case clears it, and only when there is neither usable text
        // nor a preview item. The other cases ignore it.
        boolean canSend = true;
        // Stays null unless the preview list's adapter is a MediaPreviewAdapter; in that case the
        // send case clears that adapter after sending.
        MediaPreviewAdapter previewAdapter = null;
        switch (this.type) {
            case 0: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Behaves like the system back key, so whatever the activity does in onBackPressed
                // also runs here.
                this.activity.onBackPressed();
                return;
            }

            case 1: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The clicked view must be non-null because the menu dialog is anchored to it.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                ChatActivity chatActivity = this.activity;
                boolean isMuted = chatActivity.getChatViewModel().getMuted();

                ChatMenuDialog dialog = new ChatMenuDialog();
                // The current mute state from the view model goes in under the is_muted key. The
                // activity is set as listener, so menu choices are handled there.
                dialog.setArguments(BundleKt.bundleOf(new Pair("is_muted", Boolean.valueOf(isMuted))));
                dialog.setAnchorView(it);
                dialog.setListener(chatActivity);
                dialog.show(chatActivity.getSupportFragmentManager(), "ChatMenuDialog");
                return;
            }

            case 2: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AchievementBoardBinding actionBinding = this.activity.actionBinding;
                // A null actionBinding throws an uninitialized-property exception instead of being
                // skipped. The same check guards every later read of actionBinding in this class.
                if (actionBinding != null) {
                    ((AppCompatEditText) actionBinding.input).requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                    throw null;
                }
            }

            case 3: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ChatViewModel chatViewModel = this.activity.getChatViewModel();
                ChatActivity chatActivity = this.activity;
                int partnerUserId = chatActivity.partnerUserId;
                String partnerUserName = chatActivity.partnerUserName;
                // partnerUserName must already be set, while partnerUserId is passed as read with
                // no check of its own.
                if (partnerUserName != null) {
                    chatViewModel.openDialog(chatActivity, partnerUserId, partnerUserName);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("partnerUserName");
                    throw null;
                }
            }

            case 4: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AchievementBoardBinding actionBinding = this.activity.actionBinding;
                if (actionBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                    throw null;
                }
                String text = String.valueOf(((AppCompatEditText) actionBinding.input).getText());
                // trim characters <= ' ' from both ends
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Example: for "  hi\n", start stops at 2 on 'h', then end moves from 4 to 3 on
                // 'i', giving "hi". For all-space text, start runs past end and the result is
                // empty. For empty text, end is -1 and the loop never runs.
                while (start <= end) {
                    // Any char with code up to 32 counts as trimmable, so tabs, newlines and other
                    // control characters are removed along with spaces.
                    boolean isSpace = Intrinsics.compare((int) text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isSpace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isSpace) {
                        break;
                    } else {
                        end--;
                    }
                }
                String trimmed = text.subSequence(start, end + 1).toString();
                // blank text is sent only when the preview list has items
                if (!AppUtils.isNotBlank(trimmed)) {
                    AchievementBoardBinding previewBinding = this.activity.actionBinding;
                    if (previewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = ((RecyclerView) previewBinding.recyclerView).getAdapter();
                    // A missing adapter counts as zero items, so blank text with no adapter is not
                    // sent.
                    if ((adapter == null ? 0 : adapter.getItemCount()) <= 0) {
                        canSend = false;
                    }
                }
                if (canSend) {
                    // The trimmed text is passed even when blank, which happens when only preview
                    // items are present.
                    SendChatAttachmentCoroutineKt.sendChatAttachment(this.activity, trimmed);
                    AchievementBoardBinding inputBinding = this.activity.actionBinding;
                    if (inputBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                        throw null;
                    }
                    ((AppCompatEditText) inputBinding.input).setText("");
                    AchievementBoardBinding listBinding = this.activity.actionBinding;
                    if (listBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = ((RecyclerView) listBinding.recyclerView).getAdapter();
                    // Only a MediaPreviewAdapter gets its paths cleared and the list redrawn; any
                    // other adapter type is left as is.
                    if (adapter instanceof MediaPreviewAdapter) {
                        previewAdapter = (MediaPreviewAdapter) adapter;
                    }
                    if (previewAdapter != null) {
                        previewAdapter.getMediaPaths().clear();
                        previewAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            case 5: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Reloads with the true flag, the same call the chat observers make after a
                // conversation loads or an action succeeds.
                this.activity.loadChat(true);
                return;
            }

            default: {
                int classInit = ChatActivity.classInit;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");

                // Any type other than 0 to 5, negatives included, opens the more-features dialog
                // anchored to the clicked view.
                ChatMoreFeaturesDialog moreDialog = new ChatMoreFeaturesDialog();
                ChatActivity chatActivity = this.activity;
                moreDialog.setAnchorView(it);
                moreDialog.setListener(chatActivity);
                moreDialog.show(chatActivity.getSupportFragmentManager(), "ChatMoreMenuDialog");
                return;
            }
        }
    }

    /**
     * The type is not validated, so an unknown value falls through to the default more-features
     * action.
     */
    public ChatClickListener(ChatActivity chatActivity, int type) {
        this.type = type;
        this.activity = chatActivity;
    }
}

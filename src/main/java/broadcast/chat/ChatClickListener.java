/*
 * Handles three kinds of click for the broadcast chat screen, picked by the integer type given at
 * construction. Type 0 puts focus on the message input, and type 1 trims the typed text, sends it
 * when there is text or attached media, and then clears the input and the media previews. Any
 * other type opens a features dialog anchored to the clicked view, with the activity as its
 * listener. Types 0 and 1 read the activity's actionBinding, and each throws if that binding was
 * never set.
 */
package broadcast.chat;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.AchievementBoardBinding;

import app.chat.media.MediaPreviewAdapter;

import chat.ChatMoreFeaturesDialog;

import app.tracking.AppUtils;

import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 focuses the input, 1 sends, and every other value, negative
     * ones included, opens the dialog.
     */
    public final int type;

    public final BroadcastChatActivity activity;

    public ChatClickListener(BroadcastChatActivity broadcastChatActivity, int i) {
        this.type = i;
        this.activity = broadcastChatActivity;
    }

    @Override
    public final void onClick(View view) {
        MediaPreviewAdapter mediaPreviewAdapter = null;
        switch (this.type) {
            case 0:
                BroadcastChatActivity broadcastChatActivity = this.activity;
                int i = BroadcastChatActivity.DEFAULT_STATE;
                // Fails fast with an exception if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(broadcastChatActivity, "this$0");
                AchievementBoardBinding achievementBoardBinding = broadcastChatActivity.actionBinding;
                // An unset actionBinding is treated as an uninitialised property, so the click
                // throws instead of doing nothing.
                if (achievementBoardBinding != null) {
                    ((AppCompatEditText) achievementBoardBinding.editMessage).requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                    // The helper above always throws, so this throw only lets the branch end
                    // without a return.
                    throw null;
                }
            case 1:
                BroadcastChatActivity broadcastChatActivity2 = this.activity;
                int i2 = BroadcastChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(broadcastChatActivity2, "this$0");
                AchievementBoardBinding achievementBoardBinding2 = broadcastChatActivity2.actionBinding;
                if (achievementBoardBinding2 != null) {
                    String text = String.valueOf(((AppCompatEditText) achievementBoardBinding2.editMessage).getText());
                    // trim characters up to and including the space from both ends
                    int start = 0;
                    // With empty text, end is -1 and the loop never runs, so obj becomes "".
                    int end = text.length() - 1;
                    boolean startFound = false;
                    while (start <= end) {
                        // Any char with a code of 32 or less counts as blank. The scan moves start
                        // forward until it finds a non-blank char, then moves end back.
                        boolean isWhitespace = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else {
                            if (!isWhitespace) {
                                break;
                            }
                            end--;
                        }
                    }
                    // end is inclusive, hence end + 1. For "  hi ", start stops at 2 and end at 3,
                    // which gives "hi". For "   ", start reaches 3 past end 2, which gives "".
                    String obj = text.subSequence(start, end + 1).toString();
                    // send when there is text or at least one attached media item
                    boolean canSend = true;
                    if (!AppUtils.isNotBlank(obj)) {
                        RecyclerView.Adapter adapter = ((RecyclerView) achievementBoardBinding2.mediaList).getAdapter();
                        // A missing adapter counts as zero attached items, so blank text with no
                        // adapter sends nothing.
                        if ((adapter == null ? 0 : adapter.getItemCount()) <= 0) {
                            canSend = false;
                        } else {
                            canSend = true;
                        }
                    }
                    if (canSend) {
                        // The trimmed text is passed even when it is empty, which happens when
                        // only media is attached.
                        SendChatRoutineKt.launchSendChat(broadcastChatActivity2, obj);
                        ((AppCompatEditText) achievementBoardBinding2.editMessage).setText("");
                        RecyclerView.Adapter adapter2 = ((RecyclerView) achievementBoardBinding2.mediaList).getAdapter();
                        // Any adapter that is not a MediaPreviewAdapter leaves mediaPreviewAdapter
                        // null, and the preview clearing is skipped.
                        if (adapter2 instanceof MediaPreviewAdapter) {
                            mediaPreviewAdapter = (MediaPreviewAdapter) adapter2;
                        }
                        if (mediaPreviewAdapter != null) {
                            // The path list is emptied in place, so notifyDataSetChanged is needed
                            // to redraw every preview row.
                            mediaPreviewAdapter.getMediaPaths().clear();
                            mediaPreviewAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("actionBinding");
                throw null;
            default:
                BroadcastChatActivity broadcastChatActivity3 = this.activity;
                int i3 = BroadcastChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(broadcastChatActivity3, "this$0");
                // The clicked view must be non-null because it becomes the dialog's anchor.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ChatMoreFeaturesDialog chatMoreFeaturesDialog = new ChatMoreFeaturesDialog();
                chatMoreFeaturesDialog.setAnchorView(view);
                chatMoreFeaturesDialog.setListener(broadcastChatActivity3);
                // The tag names the dialog fragment inside the activity's fragment manager.
                chatMoreFeaturesDialog.show(broadcastChatActivity3.getSupportFragmentManager(), "ChatMoreMenuDialog");
                return;
        }
    }
}

/*
 * Click handler for UserProfileDialog controls, where phase chooses the action. Phase 0 closes the
 * dialog. Phase 1 opens a bottom sheet with mute and kick toggles. Phase 2 asks the listener to
 * follow or unfollow. Phase 3 opens the profile for non-hosts. Phase 4 reports a block, and any
 * other phase reports a secondary action. Apart from setting dismissRequested on close, it only
 * reads dialog state such as userModel, isMuted and isKicked, which ViewerStateObserver sets.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chat2.OptionsBottomSheet;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import kotlin.Pair;

import sg.galreno.lib.streaming.model.UserModel;

import viewmodel.BaseStreamViewModel;

public final class ViewerActionClickListener implements View.OnClickListener {
    public final int phase;
    public final UserProfileDialog form;

    @Override
    public final void onClick(View view) {
        if (phase != 0) {
            if (phase != 1) {
                if (phase != 2) {
                    if (phase != 3) {
                        if (phase != 4) {
                            // Phase outside 0 to 4: secondary action for the loaded user. Nothing
                            // happens while userModel is null or no listener is attached.
                            UserProfileDialog helper = form;
                            UserProfileDialog.Companion companion = UserProfileDialog.Companion;
                            Intrinsics.checkNotNullParameter(helper, "this$0");
                            UserModel pending = helper.userModel;
                            if (pending != null) {
                                UserProfileDialog.Listener listener = helper.listener;
                                if (listener != null) {
                                    listener.onSecondaryActionClicked(pending);
                                }
                            }
                        } else {
                            // Phase 4: block request, with the same null guards as the secondary
                            // action.
                            UserProfileDialog helper = form;
                            UserProfileDialog.Companion companion = UserProfileDialog.Companion;
                            Intrinsics.checkNotNullParameter(helper, "this$0");
                            UserModel pending = helper.userModel;
                            if (pending != null) {
                                UserProfileDialog.Listener listener = helper.listener;
                                if (listener != null) {
                                    listener.onBlockClicked(pending);
                                }
                            }
                        }
                    } else {
                        // Phase 3: a host never opens the profile from here. A viewer asks the
                        // view model to open it using the userId and userName stored by
                        // ViewerStateObserver's profile branch.
                        UserProfileDialog sheet = form;
                        UserProfileDialog.Companion this0 = UserProfileDialog.Companion;
                        Intrinsics.checkNotNullParameter(sheet, "this$0");
                        if (sheet.isHost) {
                            return;
                        }
                        BaseStreamViewModel streamViewModel = sheet.getViewModel();
                        FragmentActivity requireActivity = sheet.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        streamViewModel.openProfileIfNotSelf(requireActivity, sheet.userId, sheet.userName);
                    }
                } else {
                    // Phase 2: follow toggle. userModel must already be loaded, or checkNotNull
                    // throws.
                    UserProfileDialog sheet = form;
                    UserProfileDialog.Companion companion = UserProfileDialog.Companion;
                    Intrinsics.checkNotNullParameter(sheet, "this$0");
                    UserModel user = sheet.userModel;
                    Intrinsics.checkNotNull(user);
                    // The current follow flag decides which callback runs. This handler does not
                    // flip the flag itself, and followSource is passed along unchanged.
                    if (user.isFollowing()) {
                        UserProfileDialog.Listener listener = sheet.listener;
                        if (listener != null) {
                            UserModel followedUser = sheet.userModel;
                            Intrinsics.checkNotNull(followedUser);
                            listener.onUnfollowUser(followedUser, sheet.followSource);
                        }
                    } else {
                        UserProfileDialog.Listener listener = sheet.listener;
                        if (listener != null) {
                            UserModel followedUser = sheet.userModel;
                            Intrinsics.checkNotNull(followedUser);
                            listener.onFollowUser(followedUser, sheet.followSource);
                        }
                    }
                }
            } else {
                // Phase 1: builds the moderation options sheet for this user.
                UserProfileDialog sheet = form;
                UserProfileDialog.Companion actions = UserProfileDialog.Companion;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Labels reflect current state: if isMuted is true the first row offers unmute,
                // otherwise mute, and the second row does the same with isKicked.
                // ViewerStateObserver flips these flags on success, so the next sheet offers the
                // opposite action.
                String muteLabel = sheet.getString(sheet.isMuted ? R.string.bls_label_bottom_sheet_unMute : R.string.bls_label_bottom_sheet_mute);
                Intrinsics.checkNotNullExpressionValue(muteLabel, "getString(if (isMuted) R…_label_bottom_sheet_mute)");
                String kickLabel = sheet.getString(sheet.isKicked ? R.string.bls_label_bottom_sheet_unKick : R.string.bls_label_bottom_sheet_Kick);
                Intrinsics.checkNotNullExpressionValue(kickLabel, "getString(if (isKicked) …_label_bottom_sheet_Kick)");
                OptionsBottomSheet optionSheet = new OptionsBottomSheet();
                // CANCELABLE true is set through the argument bundle before the sheet is shown.
                Bundle args = androidx.core.os.BundleKt.bundleOf(new Pair("CANCELABLE", true));
                optionSheet.setArguments(args);
                OptionsBottomSheet.OptionItem muteItem =
                    new OptionsBottomSheet.OptionItem(muteLabel, new HostFollowTask(sheet));
                OptionsBottomSheet.OptionItem kickItem =
                    new OptionsBottomSheet.OptionItem(kickLabel, new FollowToggleTask(sheet));
                OptionsBottomSheet.OptionItem[] rowItems = new OptionsBottomSheet.OptionItem[]{muteItem, kickItem};
                // Rows are appended in order, mute first and kick second, each bound to its task
                // on this dialog.
                kotlin.collections.CollectionsKt.addAll(optionSheet.optionItems, rowItems);
                // Using the child fragment manager makes the sheet a child of this dialog.
                FragmentManager fragmentManager = sheet.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                optionSheet.showDialog(fragmentManager);
            }
        } else {
            UserProfileDialog dialog = form;
            UserProfileDialog.Companion companion = UserProfileDialog.Companion;
            Intrinsics.checkNotNullParameter(dialog, "this$0");
            // Phase 0: close. dismissRequested is set first, which stops ViewerStateObserver's
            // follow branch from updating the follow button. The state-loss dismissal does not
            // throw once state is saved.
            dialog.dismissRequested = true;
            dialog.dismissAllowingStateLoss();
        }
    }

    public ViewerActionClickListener(UserProfileDialog dialog, int i) {
        this.form = dialog;
        this.phase = i;
    }
}

/*
 * One listener class serves four click actions of a GiftDialog, chosen by the int given to the
 * constructor. Action 0 confirms the selected gift, 1 asks the dialog to close, 2 opens the
 * wallet, and any other value opens the level screen through the shared view model's navigator.
 * Actions 0 and 2 first check whether the host context is a HostScreenView with a pending PK, and
 * do nothing more while one is pending. The dialog's state, such as selectedGift, is read when the
 * click happens, not when the listener is built.
 */
package app.gift2;

import android.content.Context;
import android.view.View;

import com.knockknock.live.R;

import java.util.Objects;

import sg.galreno.lib.streaming.model.GiftItemModel;

import app.dialog.SingleActionDialog;
import app.login2.ViewExtensionsKt;
import app.viewer2.HostScreenView;
import viewmodel.BaseStreamViewModel;
import kotlin.jvm.internal.Intrinsics;

// Click handlers of GiftDialog; the action picks which one runs.
public final class GiftClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 and 2 each have their own handler, and every other value,
     * negative ones included, goes to the level-screen handler.
     */
    public final int action;
    public final GiftDialog fragment;

    public GiftClickListener(GiftDialog giftDialog, int i) {
        this.action = i;
        this.fragment = giftDialog;
    }

    @Override
    public final void onClick(View view) {
        HostScreenView hostScreenView;
        int i = this.action;
        // The two flags start on opposite defaults. Branch 0 sets canProceed only when no PK is
        // pending, and branch 2 clears pendingPk only in that same case, so each lets the action
        // run exactly when the host allows it.
        boolean pendingPk = true;
        boolean canProceed = false;
        if (i == 0) {
            GiftDialog giftDialog = this.fragment;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            // Fails at once if the dialog reference is null, before any dialog method is called.
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            Intrinsics.checkNotNullExpressionValue(view, "it");
            ViewExtensionsKt.throttleClick(view, 500L, null, 2);
            Context requireContext = giftDialog.requireContext();
            // Only a HostScreenView host can report a pending PK. Any other context counts as
            // having none, so the click goes ahead.
            if (requireContext instanceof HostScreenView) {
                hostScreenView = (HostScreenView) requireContext;
            } else {
                hostScreenView = null;
            }
            if (hostScreenView == null || !hostScreenView.hasPendingPk()) {
                canProceed = true;
            }
            // While a PK is pending, the click is ignored: no message is shown and nothing is
            // selected.
            if (canProceed) {
                GiftItemModel giftItemModel = giftDialog.selectedGift;
                // With no gift remembered, an information dialog with an empty title and an OK
                // button is shown instead, with NoOpCallback as its action. The early return keeps
                // selectGift from being called with null.
                if (giftItemModel == null) {
                    SingleActionDialog.Builder builder = new SingleActionDialog.Builder();
                    builder.setTitle("");
                    String message = giftDialog.requireContext().getString(R.string.bls_message_no_gift_selected);
                    Intrinsics.checkNotNullExpressionValue(message, "requireContext().getStri…message_no_gift_selected)");
                    builder.setMessage(message);
                    String okLabel = giftDialog.requireContext().getString(R.string.bls_label_ok);
                    Intrinsics.checkNotNullExpressionValue(okLabel, "requireContext().getString(R.string.bls_label_ok)");
                    builder.setOkLabel(okLabel);
                    builder.setAction(new NoOpCallback());
                    SingleActionDialog singleActionDialog = new SingleActionDialog(builder);
                    Context dialogContext = giftDialog.requireContext();
                    Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                    singleActionDialog.show(dialogContext);
                    return;
                }
                // Sends the remembered selection to selectGift. For most gift types that selection
                // is stored by GiftObserver's selection-event branch.
                giftDialog.selectGift(giftItemModel);
            }
        } else if (i == 1) {
            GiftDialog giftDialog = this.fragment;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            // Closing goes through dismissIfAllowed rather than a direct dismiss call.
            giftDialog.dismissIfAllowed();
        } else if (i == 2) {
            GiftDialog giftDialog = this.fragment;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            Context requireContext = giftDialog.requireContext();
            if (requireContext instanceof HostScreenView) {
                hostScreenView = (HostScreenView) requireContext;
            } else {
                hostScreenView = null;
            }
            if (hostScreenView == null || !hostScreenView.hasPendingPk()) {
                pendingPk = false;
            }
            // The wallet opens only when no PK is pending; otherwise the click does nothing.
            if (!pendingPk) {
                BaseStreamViewModel viewModel = giftDialog.getSharedViewModel();
                Context navigatorContext = giftDialog.requireContext();
                Intrinsics.checkNotNullExpressionValue(navigatorContext, "requireContext()");
                // Throws NullPointerException if the shared view model is null, before the
                // navigator is reached.
                Objects.requireNonNull(viewModel);
                viewModel.getNavigator().openWallet(navigatorContext);
            }
        } else {
            GiftDialog giftDialog = this.fragment;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            // Unlike requireContext, getContext returns null once the fragment is detached, so a
            // late click is skipped instead of throwing.
            Context context = giftDialog.getContext();
            if (context != null) {
                BaseStreamViewModel viewModel = giftDialog.getSharedViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.getNavigator().openMyLevel(context);
            }
        }
    }
}

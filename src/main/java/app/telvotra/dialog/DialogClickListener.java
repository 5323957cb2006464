/*
 * One click listener class serves a ShopDialog, with the action fixed at construction. Actions 0,
 * 1 and every value above 2 close the dialog with dismissAllowingStateLoss. Action 2 shows the
 * action button again and hides the root of the ChatDialogBinding returned by getDetailAdapter,
 * which InflateListener action 0 stores through setDetailAdapter.
 */
package app.telvotra.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.login2.ViewExtensionsKt;
import app.ui.binding.ChatDialogBinding;
import app.ui.binding.LiveCardBinding;
import kotlin.jvm.internal.Intrinsics;

// Click handlers of ShopDialog; the action picks which one runs.
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ShopDialog dialog;

    public DialogClickListener(ShopDialog shopDialog, int i) {
        this.action = i;
        this.dialog = shopDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DialogFragment dialogFragment = this.dialog;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw IllegalStateException.
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                DialogFragment dialogFragment = this.dialog;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            case 2: {
                ShopDialog shopDialog = this.dialog;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(shopDialog, "this$0");
                LiveCardBinding liveCardBinding = shopDialog.getBinding();
                // Throws if getBinding returns null.
                Intrinsics.checkNotNull(liveCardBinding);
                // The rootLayout field holds the action button, as the check message names it, and
                // the button is made visible again.
                MaterialButton materialButton = (MaterialButton) liveCardBinding.rootLayout;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnAction");
                ViewExtensionsKt.visible(materialButton);
                ChatDialogBinding chatDialogBinding = shopDialog.getDetailAdapter();
                // When getDetailAdapter returns null, or its root is null, only the button is
                // restored. Both checks end the click without an error.
                if (chatDialogBinding != null) {
                    View constraintLayout = chatDialogBinding.getRoot();
                    if (constraintLayout != null) {
                        ViewExtensionsKt.gone(constraintLayout);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                DialogFragment dialogFragment = this.dialog;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
        }
    }
}

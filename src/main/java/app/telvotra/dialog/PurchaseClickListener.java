/*
 * Click handler for a TermsPrivacyDialog: actions 0 and 1 close the dialog, and every other value
 * submits PDPA consent for the order of the dialog's product. Submitting disables the button
 * first. It then observes updateTelvoTraPDPA with PdpaObserver's submit-result branch, which turns
 * the button back on once a result other than Loading arrives.
 */
package app.telvotra.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// Click handlers of TermsPrivacyDialog; the action picks which one runs.
public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final TermsPrivacyDialog dialog;

    public PurchaseClickListener(TermsPrivacyDialog termsPrivacyDialog, int i) {
        this.action = i;
        this.dialog = termsPrivacyDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DialogFragment dialogFragment = this.dialog;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                DialogFragment dialogFragment = this.dialog;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            default: {
                TermsPrivacyDialog termsPrivacyDialog = this.dialog;
                Intrinsics.checkNotNullParameter(termsPrivacyDialog, "this$0");
                // Disabled before the request starts, so further taps cannot send the same order
                // again while it is pending.
                termsPrivacyDialog.setSubmitEnabled(false);
                PrivacyDialogViewModel privacyDialogViewModel = termsPrivacyDialog.getViewModel();
                String orderNumber = termsPrivacyDialog.product.getOrderNumber();
                Objects.requireNonNull(privacyDialogViewModel);
                // Throws if the product has no order number, before any request is made.
                Intrinsics.checkNotNullParameter(orderNumber, "orderNumber");
                // Action 1 selects PdpaObserver's submit-result branch. Using the view lifecycle
                // owner stops delivery once the view is destroyed.
                privacyDialogViewModel.updateTelvoTraPDPA(orderNumber).observe(termsPrivacyDialog.getViewLifecycleOwner(), new PdpaObserver(termsPrivacyDialog, 1));
                return;
            }
        }
    }
}

/*
 * Observes Result streams for a TermsPrivacyDialog, with the branch fixed by the constructor's
 * action. Action 0 handles the loaded PDPA content: on success it fills the web view, swaps the
 * spinner for the content, checkbox and submit button, and matches the submit state to the
 * checkbox. Any other action handles the result of the submit that PurchaseClickListener starts,
 * and on success marks the product redeemed and passes it to the purchase callback. In both
 * branches an error shows a toast, logs and closes the dialog, Idle logs a network error and
 * closes it, and Loading changes nothing.
 */
package app.telvotra.dialog;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel;

import app.logging3.Logger2;
import app.login2.ViewExtensionsKt;
import app.purchase.PurchaseListener;
import app.result.Result;
import toast.ToastUtils;
import app.ui.binding.LiveRoomBinding2;
import kotlin.jvm.internal.Intrinsics;

// Observers of TermsPrivacyDialog: action 0 shows the PDPA content, any other handles the submit result.
public final class PdpaObserver implements Observer {
    public final int action;
    public final TermsPrivacyDialog dialog;

    public PdpaObserver(TermsPrivacyDialog termsPrivacyDialog, int i) {
        this.action = i;
        this.dialog = termsPrivacyDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        // Default text for both the toast and the log when an error carries no message. The error
        // path replaces it with the real message before logging, if there is one.
        String fallbackMessage = "unknown error";
        if (i == 0) {
            TermsPrivacyDialog termsPrivacyDialog = this.dialog;
            Result result = (Result) obj;
            Intrinsics.checkNotNullParameter(termsPrivacyDialog, "this$0");
            if (result instanceof Result.Success) {
                String pdpaContent = ((TelvoTraPDPAContentModel) ((Result.Success) result).data).getPdpaContent();
                LiveRoomBinding2 binding = termsPrivacyDialog.getBinding();
                Intrinsics.checkNotNull(binding);
                ((WebView) binding.avatarCard).loadData(pdpaContent, null, null);
                ProgressBar progressBar = (ProgressBar) binding.tagText;
                Intrinsics.checkNotNullExpressionValue(progressBar, "loadingView");
                ViewExtensionsKt.gone(progressBar);
                WebView webView = (WebView) binding.avatarCard;
                Intrinsics.checkNotNullExpressionValue(webView, "webview");
                ViewExtensionsKt.visible(webView);
                CheckBox checkBox = (CheckBox) binding.postedTimeText;
                Intrinsics.checkNotNullExpressionValue(checkBox, "chkPrivacy");
                ViewExtensionsKt.visible(checkBox);
                MaterialButton materialButton = (MaterialButton) binding.avatarImage;
                Intrinsics.checkNotNullExpressionValue(materialButton, "btnSubmit");
                ViewExtensionsKt.visible(materialButton);
                LiveRoomBinding2 currentBinding = termsPrivacyDialog.getBinding();
                Intrinsics.checkNotNull(currentBinding);
                // Reads the checkbox again, so the submit button is enabled only if the box is
                // already ticked when the content arrives.
                termsPrivacyDialog.setSubmitEnabled(((CheckBox) currentBinding.postedTimeText).isChecked());
            } else if (result instanceof Result.GenericError) {
                Result.GenericError genericError = (Result.GenericError) result;
                String toastMessage = genericError.message;
                // A null message falls back to "unknown error" for both the toast and the log.
                if (toastMessage == null) {
                    toastMessage = fallbackMessage;
                }
                ToastUtils.showToast(termsPrivacyDialog, toastMessage, 0, false, 6);
                String logMessage = genericError.message;
                if (logMessage != null) {
                    fallbackMessage = logMessage;
                }
                Logger2.logError(fallbackMessage);
                // Content that fails to load closes the dialog after the error is reported.
                termsPrivacyDialog.dismissAllowingStateLoss();
            } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                // Idle counts as a lost request: it is logged as a network error and the dialog is
                // closed. Loading matches no branch, so the spinner keeps showing.
                Logger2.logError("network error");
                termsPrivacyDialog.dismissAllowingStateLoss();
            }
        } else {
            TermsPrivacyDialog termsPrivacyDialog = this.dialog;
            Result result = (Result) obj;
            Intrinsics.checkNotNullParameter(termsPrivacyDialog, "this$0");
            // Fails at once on a null Result, before the type checks.
            Objects.requireNonNull(result);
            // Every settled state turns the submit button back on after PurchaseClickListener
            // disabled it; it stays off only while the result is Loading.
            if (!(result instanceof Result.Loading)) {
                termsPrivacyDialog.setSubmitEnabled(true);
            }
            if (result instanceof Result.Success) {
                // Redeem status 1 is set on the dialog's own product before the callback, so the
                // listener receives the updated object.
                termsPrivacyDialog.product.setRedeemStatus(1);
                PurchaseListener purchaseListener = termsPrivacyDialog.callback;
                // The callback is optional; without one the dialog still closes.
                if (purchaseListener != null) {
                    purchaseListener.onPurchased(termsPrivacyDialog.product);
                }
                termsPrivacyDialog.dismissAllowingStateLoss();
            } else if (result instanceof Result.GenericError) {
                Result.GenericError genericError = (Result.GenericError) result;
                String toastMessage = genericError.message;
                if (toastMessage == null) {
                    toastMessage = fallbackMessage;
                }
                ToastUtils.showToast(termsPrivacyDialog, toastMessage, 0, false, 6);
                String logMessage = genericError.message;
                if (logMessage != null) {
                    fallbackMessage = logMessage;
                }
                Logger2.logError(fallbackMessage);
                termsPrivacyDialog.dismissAllowingStateLoss();
            } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                // As in the content branch, Idle logs a network error and closes the dialog.
                Logger2.logError("network error");
                termsPrivacyDialog.dismissAllowingStateLoss();
            }
        }
    }
}

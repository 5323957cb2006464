/*
 * Handles clicks for the shop management dialog, with one listener class serving several buttons
 * and an int kind choosing the action. Kind 0 passes the click to the dialog's close handler.
 * Kinds 1 and 2 throttle the view and tell the dialog's action listener to dismiss. Every other
 * kind throttles the view and then opens a non-cancelable confirmation whose confirm and cancel
 * listeners are created here.
 */
package app.live.product;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmationDialog;
import app.login2.ViewExtensionsKt;

import com.knockknock.live.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class ClickListener implements View.OnClickListener {
    public final ShopManagementDialog fragment;
    public final int kind;

    public ClickListener(ShopManagementDialog shopManagementDialog, int kind) {
        this.kind = kind;
        this.fragment = shopManagementDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind is fixed at construction, so each instance always takes the same branch, and any
        // value other than 0, 1 or 2 goes to the confirmation branch.
        switch (this.kind) {
            case 0:
                ShopManagementDialog.onCloseClicked(this.fragment, view);
                break;
            case 1:
                ShopManagementDialog shopManagementDialog = this.fragment;
                int initialValue = ShopManagementDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(shopManagementDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The mask 3 is Kotlin's default-argument bitmask, which makes throttleClick use
                // its own defaults for both trailing parameters, so the 0L and null passed here
                // are ignored.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                ProductActionListener productActionListener = shopManagementDialog.actionListener;
                // actionListener may be unset, and then the click only throttles the view and does
                // nothing else.
                if (productActionListener != null) {
                    productActionListener.onDismiss();
                    break;
                }
                break;
            // Kind 2 runs exactly the same steps as kind 1.
            case 2:
                ShopManagementDialog shopManagementDialog2 = this.fragment;
                int initialValue2 = ShopManagementDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(shopManagementDialog2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                ProductActionListener productActionListener2 = shopManagementDialog2.actionListener;
                if (productActionListener2 != null) {
                    productActionListener2.onDismiss();
                    break;
                }
                break;
            default:
                ShopManagementDialog shopManagementDialog3 = this.fragment;
                int initialValue3 = ShopManagementDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(shopManagementDialog3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                // getContext() is null while the dialog is not attached, and then no confirmation
                // is shown; the check also keeps requireContext() below from throwing.
                if (shopManagementDialog3.getContext() != null) {
                    ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder();
                    String string = shopManagementDialog3.getString(R.string.bls_message_delete_all);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_message_delete_all)");
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    // Upper-casing uses the device's default locale, so the title follows that
                    // locale's case rules rather than a fixed one.
                    String upperCase = string.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                    builder.title = upperCase;
                    builder.cancelable = false;
                    String string2 = shopManagementDialog3.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.ok)");
                    builder.okLabel = string2;
                    builder.hideCancel = false;
                    // Only the confirm listener is given the dialog, so any follow-up work on the
                    // dialog starts from confirmation, not from cancel.
                    builder.confirmListener = new DeleteAllConfirmListener(shopManagementDialog3);
                    builder.cancelListener = new DeleteAllCancelListener();
                    ConfirmationDialog dialog = new ConfirmationDialog(builder);
                    Context requireContext = shopManagementDialog3.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    // Every builder field is set before the dialog is created from the builder,
                    // and it is then shown with the fragment's context.
                    dialog.show(requireContext);
                    break;
                }
                break;
        }
    }
}

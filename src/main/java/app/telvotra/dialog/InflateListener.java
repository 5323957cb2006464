/*
 * Turns a freshly inflated ViewStub of ShopDialog into a typed binding and hands it to the dialog.
 * Action 0 needs a close button, a title and a web view, and stores a ChatDialogBinding through
 * setDetailAdapter. Any other action needs a close button, a success image, a note and a title,
 * and stores an AchievementBoardBinding through setFooterBinding. A missing child stops inflation
 * with a NullPointerException naming the resource of the first ID not found, in lookup order.
 */
package app.telvotra.dialog;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.knockknock.live.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AchievementBoardBinding;
import app.ui.binding.ChatDialogBinding;

// Binds the views of ShopDialog's stubs once they are inflated.
public final class InflateListener implements ViewStub.OnInflateListener {
    public final int action;
    public final ShopDialog dialog;

    public InflateListener(ShopDialog shopDialog, int i) {
        this.action = i;
        this.dialog = shopDialog;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        int i = this.action;
        // Starts as btnClose so that a failed first lookup reports that ID. Each later step sets
        // the ID it is about to miss before falling through to the throw.
        int missingId = R.id.btnClose;
        String message = "Missing required view with ID: ";
        if (i == 0) {
            ShopDialog shopDialog = this.dialog;
            ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
            Intrinsics.checkNotNullParameter(shopDialog, "this$0");
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.btnClose);
            if (closeButton != null) {
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (titleText != null) {
                    // The inflated root is cast to ConstraintLayout and passed twice to the
                    // binding; a root of another type would throw ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    // Set before the web view lookup, so a missing web view falls through to the
                    // throw with this ID.
                    missingId = R.id.webview;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
                    if (webView != null) {
                        shopDialog.setDetailAdapter(new ChatDialogBinding(constraintLayout, closeButton, titleText, constraintLayout, webView));
                        return;
                    }
                } else {
                    missingId = R.id.tvTitle;
                }
            }
            // getResourceName returns the full package:type/name form, so the message ends with
            // something like id/tvTitle after the package prefix.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException(message.concat(resourceName));
        }
        // Every action other than 0 binds the success layout.
        ShopDialog shopDialog = this.dialog;
        ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
        Intrinsics.checkNotNullParameter(shopDialog, "this$0");
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.btnClose);
        if (closeButton != null) {
            ImageView successImage = (ImageView) ViewBindings.findChildViewById(view, R.id.imgSuccess);
            if (successImage != null) {
                TextView noteText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNote);
                if (noteText != null) {
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (titleText != null) {
                        // As with the detail binding, the root view fills both the root and the
                        // layout argument.
                        shopDialog.setFooterBinding(new AchievementBoardBinding((ConstraintLayout) view, closeButton, successImage, noteText, titleText, (ConstraintLayout) view));
                        return;
                    }
                    missingId = R.id.tvTitle;
                } else {
                    missingId = R.id.tvNote;
                }
            } else {
                missingId = R.id.imgSuccess;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(message.concat(resourceName));
    }
}

/*
 * Click listener for the opponent-picker dialog, with behavior chosen by kind. Kind 0 closes the
 * dialog; kind 1 hands the dialog's config to the picker listener and closes it; any other value
 * slides the dialog's view switcher back to its previous panel.
 */
package app.pk.dialog;

import android.view.View;
import android.widget.ViewSwitcher;

import kotlin.jvm.internal.Intrinsics;
import com.knockknock.live.R;
import app.ui.binding.LiveCardBinding;
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig;
import app.login2.ViewExtensionsKt;

public final class PkPanelClickListener implements View.OnClickListener {
    public final int kind;
    public final PkOpponentPickerDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PkOpponentPickerDialog pkOpponentPickerDialog = this.owner;
                int i = PkOpponentPickerDialog.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(pkOpponentPickerDialog, "this$0");
                pkOpponentPickerDialog.dismiss();
                return;
            case 1:
                PkOpponentPickerDialog pkOpponentPickerDialog2 = this.owner;
                int i2 = PkOpponentPickerDialog.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(pkOpponentPickerDialog2, "this$0");
                // Kotlin null check on the clicked view, required before it can be passed to the
                // throttle helper.
                Intrinsics.checkNotNullExpressionValue(view, "view");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                PkOpponentPickerDialog.OnPkOpponentPickerDialog pickerListener = pkOpponentPickerDialog2.getPickerListener();
                if (pickerListener != null) {
                    PKConfig pKConfig = pkOpponentPickerDialog2.getPkConfig();
                    // The config must be non-null here, or checkNotNull throws; the config is read
                    // only when a picker listener is set.
                    Intrinsics.checkNotNull(pKConfig);
                    pickerListener.onOpponentPicked(pKConfig);
                }
                // Dismiss runs whether or not a listener exists.
                pkOpponentPickerDialog2.dismiss();
                return;
            default:
                PkOpponentPickerDialog pkOpponentPickerDialog3 = this.owner;
                int i3 = PkOpponentPickerDialog.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(pkOpponentPickerDialog3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                LiveCardBinding binding = pkOpponentPickerDialog3.getBinding();
                // A null binding makes checkNotNull throw, so this branch needs the dialog's view
                // binding to still be present.
                Intrinsics.checkNotNull(binding);
                ViewSwitcher viewSwitcher = (ViewSwitcher) binding.checkBox;
                // Animations are set on every click, before showPrevious, so this backward move
                // always slides in from the left and out to the right, whatever animations another
                // move set before.
                viewSwitcher.setInAnimation(viewSwitcher.getContext(), R.anim.slide_in_left);
                viewSwitcher.setOutAnimation(viewSwitcher.getContext(), R.anim.slide_out_right);
                // A ViewSwitcher holds at most two children, so showPrevious from the second child
                // returns to the first, and from the first it wraps around to the second.
                viewSwitcher.showPrevious();
                return;
        }
    }

    public PkPanelClickListener(PkOpponentPickerDialog pkOpponentPickerDialog, int i) {
        this.kind = i;
        this.owner = pkOpponentPickerDialog;
    }
}

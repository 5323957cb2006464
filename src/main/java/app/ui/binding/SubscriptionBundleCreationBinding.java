/*
 * Holds the bundle creation screen's toolbar, its two value texts and its save button. The caller
 * finds the views and passes them in, and the constructor stores each reference as given without
 * looking anything up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/** Views of the subscription bundle creation screen: its duration and discount pickers and save. */
public final class SubscriptionBundleCreationBinding implements ViewBinding {
    /**
     * Unlike the other views, the root is private, so other code reaches it only through getRoot,
     * which ViewBinding defines as the layout's outermost view.
     */
    private final ConstraintLayout rootView;
    public final CustomToolbar toolbar;
    public final TextView monthText;
    public final TextView percentText;
    public final AppCompatButton btnSave;

    public SubscriptionBundleCreationBinding(ConstraintLayout rootView, CustomToolbar toolbar, TextView monthText,
                                             TextView percentText, AppCompatButton btnSave) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.monthText = monthText;
        this.percentText = percentText;
        this.btnSave = btnSave;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds four views of a toolbar-and-list layout plus an int variant fixed at construction. Every
 * field is final, and no lookup happens here, so the caller supplies all the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * View holder whose getRoot() and getRoot() both return the constraint root.
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    // Index of the layout variant this binding was created for
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomToolbar toolbar;

    public ToolbarRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionButton,
            @NonNull RecyclerView recyclerView,
            @NonNull CustomToolbar toolbar,
            int variant) {
        this.variant = variant;
        // Both paths assign the same four references, so the stored views do not depend on
        // variant; only the variant field itself differs.
        if (variant != 1) {
            this.rootView = rootView;
            this.actionButton = actionButton;
            this.recyclerView = recyclerView;
            this.toolbar = toolbar;
            return;
        }
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Narrows ViewBinding's return type to ConstraintLayout so callers skip a cast; case 0 and
     * default both return rootView, so every variant gives the same root.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}

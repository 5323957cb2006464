package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * viewType is taken as given and never checked. Every branch of both getters returns the same
 * root, so any int value is accepted.
 */
public final class SimpleListBinding implements ViewBinding {
    public final int viewType;
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView listView;

    public SimpleListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RecyclerView recyclerView, int i) {
        this.viewType = i;
        this.root = constraintLayout;
        this.titleText = textView;
        this.listView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.viewType) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * Returns the same field as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        switch (this.viewType) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

}

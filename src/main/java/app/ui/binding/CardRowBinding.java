/*
 * Wraps an already-built row layout, a ConstraintLayout root holding one image and two text views,
 * together with an integer kind fixed at construction. The constructor stores the four views in
 * final fields, and getRoot hands the root to view-binding callers by way of getRootLayout.
 * Neither path changes its result with kind, so any kind value yields the same views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
    // Identifies which layout variant this binding wraps.
    public final int kind;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * Every branch assigns all four final fields before it returns, and Java's definite-assignment
     * check rejects the constructor if any branch skips one. Kind values outside 1 to 3 take the
     * default branch, with the same result.
     */
    public CardRowBinding(@NonNull ConstraintLayout root, @NonNull ImageView primaryImage, @NonNull TextView primaryText, @NonNull TextView secondaryText, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.root = root;
                this.primaryImage = primaryImage;
                this.primaryText = primaryText;
                this.secondaryText = secondaryText;
                return;
            case 2:
                this.root = root;
                this.primaryImage = primaryImage;
                this.primaryText = primaryText;
                this.secondaryText = secondaryText;
                return;
            case 3:
                this.root = root;
                this.primaryImage = primaryImage;
                this.primaryText = primaryText;
                this.secondaryText = secondaryText;
                return;
            default:
                this.root = root;
                this.primaryImage = primaryImage;
                this.primaryText = primaryText;
                this.secondaryText = secondaryText;
                return;
        }
    }

    /**
     * Returns the stored root for every kind, including 0, which the constructor's switch has no
     * case for.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        switch (this.kind) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Satisfies ViewBinding.getRoot by delegating to getRootLayout, so both methods return the
     * same ConstraintLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}

/*
 * Holds the views of a ConstraintLayout-rooted layout with three HoverIconTextView tabs. The
 * constructor fills the final fields once. getRoot() gives that ConstraintLayout to ViewBinding
 * callers through getRootLayout(). The only state the two methods share is variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.galreno.klive.common.view.HoverIconTextView;

public final class HoverIconBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Fixed at construction. Both getters switch on it, but every branch returns the same
     * rootLayout, so any int value yields the same root.
     */
    public final int variant;

    public final ConstraintLayout rootLayout;

    public final HoverIconTextView tabFirst;

    public final HoverIconTextView tabSecond;

    public final HoverIconTextView tabThird;

    /**
     * Both branches store the same four views, so variant changes only what getRoot() switches on, not
     * the fields.
     */
    public HoverIconBinding(ConstraintLayout constraintLayout, HoverIconTextView hoverIconTextView, HoverIconTextView hoverIconTextView2, HoverIconTextView hoverIconTextView3, ImageView imageView, int variant) {
        this.variant = variant;
        if (variant != 1) {
            this.rootLayout = constraintLayout;
            this.tabFirst = hoverIconTextView;
            this.tabSecond = hoverIconTextView2;
            this.tabThird = hoverIconTextView3;
        } else {
            this.rootLayout = constraintLayout;
            this.tabFirst = hoverIconTextView;
            this.tabSecond = hoverIconTextView2;
            this.tabThird = hoverIconTextView3;
        }
    }

    @Override
    public View getRoot() {
        // Delegates so that the root is read in one place, getRootLayout().
        switch (this.variant) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    public ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}

/*
 * Holds the two views of the free poke-back row. The constructor stores them as given, and getRoot
 * returns root for callers that see only ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The views of item_poke_free: the free poke-back button. */
public final class ItemPokeFreeBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final TextView label;

    public ItemPokeFreeBinding(FrameLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Holds the views of one paid poke row so callers reach them without lookups. The constructor only
 * stores the views it is given, and getRoot hands back the FrameLayout passed as root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of item_poke: one paid poke, its bean price and its name. */
public final class ItemPokeBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ImageView imgBean;
    public final TextView txtBean;
    public final TextView txtGiftName;
    public final ConstraintLayout viewPoke;

    public ItemPokeBinding(FrameLayout root, ImageView imgBean, TextView txtBean, TextView txtGiftName, ConstraintLayout viewPoke) {
        this.root = root;
        this.imgBean = imgBean;
        this.txtBean = txtBean;
        this.txtGiftName = txtGiftName;
        this.viewPoke = viewPoke;
    }

    /**
     * Code that sees only the ViewBinding interface attaches the row through this root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}

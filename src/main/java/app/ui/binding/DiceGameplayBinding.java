/*
 * Collects the views of the dice game's rules dialog, the big, small and triple entries with their
 * texts, as plain Views. The constructor looks each one up by id through find, which returns null
 * for an id that is missing, so every field may be null. bind is the only factory; it wraps a view
 * inflated elsewhere and does no inflation itself.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.knockknock.live.R;

/**
 * Views of the dice game's rules dialog (layout bls_dice_gameplay_dialog), found by id.
 */
public final class DiceGameplayBinding implements ViewBinding {

    @NonNull
    private final View root;

    /**
     * All fields are declared as View and looked up with View.class, so any view under the id is
     * accepted and callers must cast to reach text or image methods.
     */
    public final View imgBackGroundDialog;
    public final View imgBig;
    public final View imgClose;
    public final View imgDiceGamePlay;
    public final View imgSmall;
    public final View imgTriple;
    public final View layoutContent;
    public final View txtContentBig;
    public final View txtContentSmall;
    public final View txtContentTriple;
    public final View viewBig;
    public final View viewSmall;
    public final View viewTriple;

    /** The children are the required views the caller already found; the fields are looked up again by id. */
    public DiceGameplayBinding(@NonNull View root, @NonNull View... children) {
        this.root = root;
        imgBackGroundDialog = find(root, View.class, R.id.imgBackGroundDialog);
        imgBig = find(root, View.class, R.id.imgBig);
        imgClose = find(root, View.class, R.id.imgClose);
        imgDiceGamePlay = find(root, View.class, R.id.imgDiceGamePlay);
        imgSmall = find(root, View.class, R.id.imgSmall);
        imgTriple = find(root, View.class, R.id.imgTriple);
        layoutContent = find(root, View.class, R.id.layoutContent);
        txtContentBig = find(root, View.class, R.id.txtContentBig);
        txtContentSmall = find(root, View.class, R.id.txtContentSmall);
        txtContentTriple = find(root, View.class, R.id.txtContentTriple);
        viewBig = find(root, View.class, R.id.viewBig);
        viewSmall = find(root, View.class, R.id.viewSmall);
        viewTriple = find(root, View.class, R.id.viewTriple);
    }

    /** The first view of the given type found under one of the ids, in their order. */
    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int... ids) {
        // Stops at the first id whose view passes isInstance; a null from an id absent under root
        // never passes, so the method ends with null when no id matches.
        for (int id : ids) {
            View view = ViewBindings.findChildViewById(root, id);
            if (type.isInstance(view)) return type.cast(view);
        }
        return null;
    }

    @NonNull
    public static DiceGameplayBinding bind(@NonNull View view) {
        return new DiceGameplayBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

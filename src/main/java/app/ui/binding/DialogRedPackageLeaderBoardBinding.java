/*
 * Gathers the views of the red packet leader board dialog so callers can fill the three top
 * entries and the own-value area without searching the view tree themselves. The constructor
 * resolves every field once through find, which returns the first view under the given ids whose
 * class matches and null otherwise, so any field can be null. Both bind and inflate end in that
 * constructor. inflate inflates without attaching and then adds the root to the parent only when
 * asked and a parent exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.knockknock.live.R;
import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

/**
 * Views of the red packet leader board dialog (layout dialog_red_package_leader_board), found by id.
 */
public final class DialogRedPackageLeaderBoardBinding implements ViewBinding {

    @NonNull
    private final View root;

    /**
     * Each field below may be null, because find gives null when the id is absent or names a view
     * of another class, so callers check before use.
     */
    public final View btnClose;
    public final SVGAImageViewOptimized imgAnimatedAvatarFrame;
    public final ImageView imgBackground;
    public final TextView txtValue;
    public final TextView txtDescription;
    public final ImageView imgAvatar;
    public final TextView txtTop1Name;
    public final TextView txtTop1Value;
    public final TextView txtTop1ValueDescription;
    public final ImageView imgTop2Avatar;
    public final ImageView imgTop2Frame;
    public final TextView txtTop2Name;
    public final TextView txtTop2Value;
    public final TextView txtTop2ValueDescription;
    public final ImageView imgTop3Avatar;
    public final ImageView imgTop3Frame;
    public final TextView txtTop3Name;
    public final TextView txtTop3Value;
    public final TextView txtTop3ValueDescription;

    /** The children are the required views the caller already found; the fields are looked up again by id. */
    public DialogRedPackageLeaderBoardBinding(@NonNull View root, @NonNull View... children) {
        this.root = root;
        // btnClose is looked up as a plain View, so any view class under that id is accepted.
        btnClose = find(root, View.class, R.id.btnClose);
        // Typed lookups fail quietly: if imgAnimatedAvatarFrame exists but is a different view
        // class, isInstance rejects it and the field stays null instead of a ClassCastException.
        imgAnimatedAvatarFrame = find(root, SVGAImageViewOptimized.class, R.id.imgAnimatedAvatarFrame);
        imgBackground = find(root, ImageView.class, R.id.imgBackground);
        txtValue = find(root, TextView.class, R.id.txtValue);
        txtDescription = find(root, TextView.class, R.id.txtDescription);
        imgAvatar = find(root, ImageView.class, R.id.imgAvatar);
        txtTop1Name = find(root, TextView.class, R.id.txtTop1Name);
        txtTop1Value = find(root, TextView.class, R.id.txtTop1Value);
        txtTop1ValueDescription = find(root, TextView.class, R.id.txtTop1ValueDescription);
        imgTop2Avatar = find(root, ImageView.class, R.id.imgTop2Avatar);
        imgTop2Frame = find(root, ImageView.class, R.id.imgTop2Frame);
        txtTop2Name = find(root, TextView.class, R.id.txtTop2Name);
        txtTop2Value = find(root, TextView.class, R.id.txtTop2Value);
        txtTop2ValueDescription = find(root, TextView.class, R.id.txtTop2ValueDescription);
        imgTop3Avatar = find(root, ImageView.class, R.id.imgTop3Avatar);
        imgTop3Frame = find(root, ImageView.class, R.id.imgTop3Frame);
        txtTop3Name = find(root, TextView.class, R.id.txtTop3Name);
        txtTop3Value = find(root, TextView.class, R.id.txtTop3Value);
        txtTop3ValueDescription = find(root, TextView.class, R.id.txtTop3ValueDescription);
    }

    /** The first view of the given type found under one of the ids, in their order. */
    @Nullable
    private static <T extends View> T find(View root, Class<T> type, int... ids) {
        // Ids are tried in the given order and the loop stops at the first match; with the single
        // id each call here passes, it is a plain typed lookup.
        for (int id : ids) {
            // findChildViewById searches only the subtrees of root's children, so the root itself
            // never matches, and a root that is not a ViewGroup gives null for every id.
            View view = ViewBindings.findChildViewById(root, id);
            // isInstance is false for null, so an absent id moves on to the next id instead of
            // reaching the cast.
            if (type.isInstance(view)) return type.cast(view);
        }
        return null;
    }

    @NonNull
    public static DialogRedPackageLeaderBoardBinding bind(@NonNull View view) {
        // The varargs parameter receives an empty array here; the fields come only from the id
        // lookups.
        return new DialogRedPackageLeaderBoardBinding(view);
    }

    @NonNull
    public static DialogRedPackageLeaderBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still applies the parent's layout params to the root,
        // and inflate returns the inflated root itself.
        View root = inflater.inflate(R.layout.dialog_red_package_leader_board, parent, false);
        // Attaching happens by hand after inflation and is skipped when parent is null, even if
        // attachToParent is true.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Builds the views of one featured entry: a CardView root holding an avatar image, a flag image
 * and a display name text. inflate creates the tree, attaches it only on request, looks up the
 * three children by id and passes them to the constructor with viewType 0. getRoot and getCardView
 * return the card whatever viewType holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import androidx.viewbinding.ViewBindings;

public final class FeaturedItemBinding implements ViewBinding {
    /**
     * Stored only. Every branch of getRoot and getCardView returns the same cardView, so any int
     * gives the same root.
     */
    public final int viewType;
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView nationalFlagImage;

    @NonNull
    public final TextView displayNameText;

    public FeaturedItemBinding(@NonNull CardView cardView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, int i) {
        this.viewType = i;
        this.cardView = cardView2;
        this.imgAvatar = imageView;
        this.nationalFlagImage = imageView2;
        this.displayNameText = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.viewType) {
            case 0:
                return getCardView();
            default:
                return getCardView();
        }
    }

    @NonNull
    public CardView getCardView() {
        switch (this.viewType) {
            case 0:
                return this.cardView;
            default:
                return this.cardView;
        }
    }

    @NonNull
    public static FeaturedItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the card's layout parameters be resolved
        // against the parent without adding it yet. When z is true, viewGroup must be non-null, or
        // addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.bls_mainpage_featured_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i always holds the id being sought, and the nested checks stop at the first null. The
        // exception therefore names the first missing child, for example ivNationalFlag when the
        // avatar is found but the flag is not. The root must be a CardView, or the cast below
        // throws ClassCastException.
        int i = R.id.imgAvatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imgAvatar);
        if (imageView != null) {
            i = R.id.ivNationalFlag;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivNationalFlag);
            if (imageView2 != null) {
                i = R.id.tvDisplayName;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvDisplayName);
                if (textView != null) {
                    return new FeaturedItemBinding((CardView) inflate, imageView, imageView2, textView, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}

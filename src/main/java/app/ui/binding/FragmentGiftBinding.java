/*
 * Inflates the profile gift page and resolves its gem total and tab pager by id in the private
 * constructor. findViewById returns null for a missing id and that value is stored as is. The
 * pager is found under the giftPager id. attachToParent true needs a non-null parent, since the
 * root is added to it by hand.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.knockknock.live.R;

/**
 * Holds the views of the profile's gift page (fragment_gift): the gem balance and the gift tabs.
 */
public final class FragmentGiftBinding implements ViewBinding {

    @NonNull public final View rootLayout;
    @NonNull public final TextView txtTotalGem;
    @NonNull public final ViewPager2 viewPager;

    private FragmentGiftBinding(@NonNull View root) {
        rootLayout = root;
        txtTotalGem = root.findViewById(R.id.txtTotalGem);
        viewPager = root.findViewById(R.id.giftPager);
    }

    @NonNull
    public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentGiftBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

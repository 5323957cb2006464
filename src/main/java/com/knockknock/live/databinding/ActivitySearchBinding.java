/*
 * Binds the search screen. inflate builds the layout with no parent, finds the back button, the
 * search field, the suggestion label and the results list, and constructs the binding only after
 * all four lookups succeed.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

import sg.galreno.lib.core.view.CompoundDrawableEditText;

/** View binding of activity_search. */
public final class ActivitySearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton btnBack;
    public final CompoundDrawableEditText edSearch;
    public final TextView txtSuggestFriend;
    public final RecyclerView rvSearch;

    private ActivitySearchBinding(LinearLayout root, ImageButton btnBack, CompoundDrawableEditText edSearch,
                                  TextView txtSuggestFriend, RecyclerView rvSearch) {
        this.root = root;
        this.btnBack = btnBack;
        this.edSearch = edSearch;
        this.txtSuggestFriend = txtSuggestFriend;
        this.rvSearch = rvSearch;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater returns the layout's own root, which the later cast
        // treats as a LinearLayout.
        View view = inflater.inflate(R.layout.activity_search, null, false);
        ImageButton btnBack = ViewBindings.findChildViewById(view, R.id.btnBack);
        CompoundDrawableEditText edSearch = ViewBindings.findChildViewById(view, R.id.edSearch);
        TextView txtSuggestFriend = ViewBindings.findChildViewById(view, R.id.txtSuggestFriend);
        RecyclerView rvSearch = ViewBindings.findChildViewById(view, R.id.rvSearch);
        // All four lookups run before the check, so the exception does not say which id failed; it
        // names only the layout.
        if (btnBack == null || edSearch == null || txtSuggestFriend == null || rvSearch == null) {
            throw new NullPointerException("Missing required view in activity_search");
        }
        // The constructor is private, so inflate is the only way to obtain this binding.
        return new ActivitySearchBinding((LinearLayout) view, btnBack, edSearch, txtSuggestFriend, rvSearch);
    }
}

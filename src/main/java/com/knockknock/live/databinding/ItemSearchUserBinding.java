/*
 * Binds one user row of search results. inflate creates the row without attaching it, adds it to
 * parent on request, finds the display name, user name and follow button, and builds the binding
 * only if all three exist.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** View binding of item_search_user. */
public final class ItemSearchUserBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvDisplayName;
    public final TextView tvUserName;
    public final Button btnFollow;

    private ItemSearchUserBinding(LinearLayout root, TextView tvDisplayName, TextView tvUserName, Button btnFollow) {
        this.root = root;
        this.tvDisplayName = tvDisplayName;
        this.tvUserName = tvUserName;
        this.btnFollow = btnFollow;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemSearchUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row's own LinearLayout; with true it would
        // return parent.
        View view = inflater.inflate(R.layout.item_search_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        TextView tvDisplayName = ViewBindings.findChildViewById(view, R.id.tvDisplayName);
        TextView tvUserName = ViewBindings.findChildViewById(view, R.id.tvUserName);
        Button btnFollow = ViewBindings.findChildViewById(view, R.id.btnFollow);
        // The message names only the layout, so when it fires, the missing id has to be traced
        // back to one of the three lookups above.
        if (tvDisplayName == null || tvUserName == null || btnFollow == null) {
            throw new NullPointerException("Missing required view in item_search_user");
        }
        return new ItemSearchUserBinding((LinearLayout) view, tvDisplayName, tvUserName, btnFollow);
    }
}

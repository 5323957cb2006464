/*
 * Holds typed references to the delete-account screen's views. inflate builds the layout with no
 * parent, and the private constructor resolves the toolbar, the description text and the delete
 * button through ActivityPhoneLoginBinding.find, which throws if any id is absent.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;

/** View binding of layout/activity_delete_account.xml. */
public final class ActivityDeleteAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnDeleteAccount;
    public final CustomToolbar toolbar;
    public final TextView tvDescription;

    private ActivityDeleteAccountBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order and the first missing id throws, so a binding never exists
        // with a null view.
        this.btnDeleteAccount = ActivityPhoneLoginBinding.find(rootView, R.id.btnDeleteAccount);
        this.toolbar = ActivityPhoneLoginBinding.find(rootView, R.id.toolbar);
        this.tvDescription = ActivityPhoneLoginBinding.find(rootView, R.id.tvDescription);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeleteAccountBinding inflate(LayoutInflater inflater) {
        return new ActivityDeleteAccountBinding((LinearLayout) inflater.inflate(R.layout.activity_delete_account, null, false));
    }
}

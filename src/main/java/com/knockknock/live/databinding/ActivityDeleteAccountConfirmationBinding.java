/*
 * Binds the delete-account confirmation screen. inflate creates the LinearLayout-rooted layout
 * without a parent, and the constructor fetches the confirm button, checkbox, toolbar and terms
 * text, each through ActivityPhoneLoginBinding.find, so a missing id fails at construction rather
 * than later.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;

/** View binding of layout/activity_delete_account_confirmation.xml. */
public final class ActivityDeleteAccountConfirmationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnConfirmDelete;
    public final CheckBox cbConfirm;
    public final CustomToolbar toolbar;
    public final TextView tvTerms;

    private ActivityDeleteAccountConfirmationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // find's generic result is cast where it is assigned, so an id whose view is not the
        // field's type fails here with ClassCastException.
        this.btnConfirmDelete = ActivityPhoneLoginBinding.find(rootView, R.id.btnConfirmDelete);
        this.cbConfirm = ActivityPhoneLoginBinding.find(rootView, R.id.cbConfirm);
        this.toolbar = ActivityPhoneLoginBinding.find(rootView, R.id.toolbar);
        this.tvTerms = ActivityPhoneLoginBinding.find(rootView, R.id.tvTerms);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeleteAccountConfirmationBinding inflate(LayoutInflater inflater) {
        return new ActivityDeleteAccountConfirmationBinding((LinearLayout) inflater.inflate(R.layout.activity_delete_account_confirmation, null, false));
    }
}

/*
 * Binds the phone-login layout and also supplies find, the lookup helper that several other
 * bindings in this package call from their constructors. inflate builds the
 * ConstraintLayout-rooted tree without a parent, and the constructor then resolves seven views in
 * order; the first absent id throws.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.common.view.CustomToolbar;

/** View binding of layout/activity_phone_login.xml. */
public final class ActivityPhoneLoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final EditText actionButton;
    public final BelivePlayerPreview belivePlayerPreview;
    public final TextView btnForgotPassword;
    public final TextView btnLogin;
    public final ImageButton countText;
    public final EditText edtPhoneNumber;
    public final CustomToolbar toolbar;

    private ActivityPhoneLoginBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.actionButton = find(rootView, R.id.actionButton);
        this.belivePlayerPreview = find(rootView, R.id.belivePlayerPreview);
        this.btnForgotPassword = find(rootView, R.id.btnForgotPassword);
        this.btnLogin = find(rootView, R.id.btnLogin);
        this.countText = find(rootView, R.id.countText);
        this.edtPhoneNumber = find(rootView, R.id.edtPhoneNumber);
        this.toolbar = find(rootView, R.id.toolbar);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPhoneLoginBinding inflate(LayoutInflater inflater) {
        return new ActivityPhoneLoginBinding((ConstraintLayout) inflater.inflate(R.layout.activity_phone_login, null, false));
    }

    /**
     * Searches the descendants of root with ViewBindings.findChildViewById. The caller's
     * assignment target fixes T, and the unchecked cast is checked there, so a view of another
     * type fails at the caller with ClassCastException.
     */
    public static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into a readable name of the form
            // package:id/btnLogin, so the message says which view is missing.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
